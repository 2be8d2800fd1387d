/*
 * A router service that launches a WeChat mini-program using keys from the call map. The call
 * method checks for a name, builds an IWXAPI on an application context and checks that WeChat is
 * installed. It then fills a launch request and reports the outcome as a UXServiceResult.
 */
package cn.gartania.main.route;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Opens a WeChat mini-program through WeChat's open SDK, for links such as
 * /weixin/program?miniProgramName=gh_xxx&path=pages/index&miniProgramType=0 (the side menu's gift
 * entry, after JumpNoticeDialog). Answers code 1 when WeChat is not installed or no program is named.
 */
@Route(path = "/weixin/program", name = "打开微信小程序")
public class OpenWechatMiniProgramService extends UXService {
    /**
     * Set by init. If call runs while this is still null, CommonUtil.getContext() is used instead.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public UXServiceResult call(Map<String, Object> map) {
        // Map values are cast to String, so a non-string value under this key throws
        // ClassCastException.
        String name = (String) map.get("miniProgramName");
        if (TextUtils.isEmpty(name)) {
            return new UXServiceResult(1, "no mini-program");
        }
        Context from = context != null ? context : CommonUtil.getContext();
        IWXAPI api = WXAPIFactory.createWXAPI(from.getApplicationContext(), "YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {
            return new UXServiceResult(1, "WeChat is not installed");
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = name;
        // The path may be null; it is passed on without a check.
        req.path = (String) map.get("path");
        String type = (String) map.get("miniProgramType");
        // A missing or empty type falls back to the release type. Any other text is parsed as an
        // int, so "0" gives 0, and text that isn't a number throws NumberFormatException.
        req.miniprogramType = TextUtils.isEmpty(type) ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE : Integer.parseInt(type);
        // Success here only means that sendReq returned true.
        return api.sendReq(req) ? new UXServiceResult() : new UXServiceResult(1, "WeChat refused the request");
    }
}
