/*
 * Shows a payment page given as an HTML string in the base web view and registers handlers for
 * success and error. Intent extras are read before super.onCreate, so the fields hold their values
 * before the base setup runs. With no network a placeholder page is shown instead.
 */
package belvivo.sdk.payui.yinlian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import belvivo.sdk.payui.yinlian.helper.PayErrorHandler;
import belvivo.sdk.payui.yinlian.helper.PaySuccessHandler;

import cn.belvivo.pay.base.WebViewBasePayActivity;
import cn.gartania.commom.util.GpsAndNetWorkUtils;

public class YinLianPayWebViewActivity extends WebViewBasePayActivity {
    private String htmlCode;
    private boolean isCharge;
    private int rechargeType;

    public static void start(Activity activity, String htmlCode, boolean isCharge, int rechargeType) {
        Intent intent = new Intent(activity, YinLianPayWebViewActivity.class);
        intent.putExtra("HTMLCODE", htmlCode);
        intent.putExtra("isCharge", isCharge);
        intent.putExtra("rechargetype", rechargeType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        htmlCode = getIntent().getStringExtra("HTMLCODE");
        isCharge = getIntent().getBooleanExtra("isCharge",false);
        // rechargeType defaults to 1 when the extra is absent.
        rechargeType = getIntent().getIntExtra("rechargetype", 1);
        super.onCreate(savedInstanceState);

        // isCharge and rechargeType from the intent are handed to the success handler.
        registerHandler(new PaySuccessHandler(this, isCharge,rechargeType));
        registerHandler(new PayErrorHandler(this));
    }

    @Override
    protected void initData() {
        if (!GpsAndNetWorkUtils.isNetworkConnected(this)) {
            showNoNetWorkPage(null, "无网络连接，请检查网络设置");
        }
        else{
            // The progress bar's maximum is 1000; empty HTML loads nothing.
            mPbProgress.setMax(1000);
            if(!TextUtils.isEmpty(htmlCode)){
                loadUrl(htmlCode);
            }

        }
    }

    @Override
    protected void loadUrl(String htmlCode) {
         // The string is loaded as markup with a null base URL, not fetched as an address.
         mWvContent.loadDataWithBaseURL(null, htmlCode, "text/html", "UTF-8", null);
    }

    @Override
    public void onBackPressedSupport() {
        // Back closes the page at once, without web view history navigation.
        finish();
    }
}
