/*
 * Builds the form fields for a union-pay request from the channel currently selected in PayConfig.
 * It returns an empty map, never null, when no channel is selected or the selected one is not
 * union pay, and logs that case. Otherwise it starts from the channel's base parameters and adds
 * the four optional fields.
 */
package belvivo.sdk.payui.yinlian.helper;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import belvivo.sdk.log.Logger;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.config.PayConfig;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;

import java.util.HashMap;
import java.util.Map;

public class YinLianParamHelper {
	public static final String TAG ="YinLianParamHelper";

	public static Map<String, String> createPayParamMap(@Nullable String unionPayNo, @Nullable String bankCardNo,
														@Nullable String unionPayToken, @Nullable String smsCode){
		Map<String,String> paramsMap=new HashMap<>();

		PayChannelAdapterDto dto = PayConfig.getSelectedChannel();
		if(dto==null || dto.getPayChannel().getChannelType() != UXPayUIConstant.PayChannelEnum.YIN_LIAN.getValue()){
			Logger.log(TAG," 错误，这里选择的不是银联 yinLianDto＝"+dto);
			return paramsMap;
		}
		// Base parameters go in first, so an optional field added below replaces a base entry with
		// the same key.
		paramsMap.putAll(PayConfig.buildPayParams(dto));
		// Null or empty values are left out of the map; for example, an smsCode of "" adds no
		// smsCode key.
		if(!TextUtils.isEmpty(unionPayNo)){
			paramsMap.put("unionPayNo", unionPayNo);
		}
		if(!TextUtils.isEmpty(bankCardNo)){
			paramsMap.put("bankCardNo", bankCardNo);
		}
		if(!TextUtils.isEmpty(unionPayToken)){
			paramsMap.put("unionPayToken", unionPayToken);
		}
		if(!TextUtils.isEmpty(smsCode)){
			paramsMap.put("smsCode", smsCode);
		}

		return paramsMap;
	}
}
