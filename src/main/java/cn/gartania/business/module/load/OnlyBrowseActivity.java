/*
 * Shows a browse-only screen built from two template views that share one bundled asset JSON.
 * onCreate sets a translucent status bar and the layout, then builds a full-screen background view
 * and a content view placed below the status bar. Gesture events on the content whose url contains
 * "disAgreeAlert" open the protocol dialog. Declining in that dialog opens the permission
 * description screen and closes this one; agreeing only dismisses the dialog.
 */
package cn.gartania.business.module.load;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.ui.common.util.StatusBarUtil;

import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.GXTemplateEngine;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OnlyBrowseActivity extends AppCompatActivity {

    /**
     * Holds the most recently shown dialog so dismissDialog can close it.
     */
    private UserProtocolDialog disagreeDialog;

    /**
     * Any error from dismiss is swallowed, including a null dialog.
     */
    private void dismissDialog() {
        try {
            disagreeDialog.dismiss();
        } catch (Throwable e) {

        }
    }

    private void initGaiaxView() {

        // The engine must be initialized before any template item or view is created below.
        GXTemplateEngine.Companion.getInstance().init(this);


        GXTemplateEngine.GXTemplateItem gxTemplateItem = new GXTemplateEngine.GXTemplateItem(this, "only", "GBPreviewOnlyHomeVCBgImage");

        GXTemplateEngine.GXTemplateItem gxTemplateItem_bg = new GXTemplateEngine.GXTemplateItem(this, "only", "GBPreviewOnlyHomeVC");
        // The background is measured to the full screen width and height.
        GXTemplateEngine.GXMeasureSize gxMeasureSizes_bg = new GXTemplateEngine.GXMeasureSize((float) DeviceUtil.getWidth(), (float) DeviceUtil.getHeight());
        JSONObject jsonObject_bg = readTemplateJson(this, "GBPreviewOnlyHomeVC.json");
        GXTemplateEngine.GXTemplateData gxTemplateData_bg = new GXTemplateEngine.GXTemplateData(jsonObject_bg);


        // Only the width is fixed; the null height leaves the height to the template.
        GXTemplateEngine.GXMeasureSize gxMeasureSize = new GXTemplateEngine.GXMeasureSize((float) DeviceUtil.getWidth(), null);
        GXTemplateEngine.GXTemplateData gxTemplateData = new GXTemplateEngine.GXTemplateData(jsonObject_bg);



        View bgView = GXTemplateEngine.Companion.getInstance().createView(gxTemplateItem, gxMeasureSizes_bg, null);

        //添加容器视图
        View contentView = GXTemplateEngine.Companion.getInstance().createView(gxTemplateItem_bg, gxMeasureSize, null);
        FrameLayout container = findViewById(R.id.bs_only_browse_container);
        // Both views are inserted at index 0, so bgView ends up first and is drawn behind
        // contentView.
        container.addView(contentView, 0);
        container.addView(bgView, 0);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // A top margin equal to the status bar height keeps the content clear of the translucent
        // status bar set in onCreate.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        contentView.setLayoutParams(layoutParams);

        // The listener is attached to the data object before bindData, so gestures on the bound
        // content reach it.
        gxTemplateData.setEventListener(new GXTemplateEngine.GXIEventListener() {
            @Override
            public void onGestureEvent(@NonNull GXTemplateEngine.GXGesture gxGesture) {
                if(gxGesture.getEventParams() != null){
                    try {
                        JSONObject event_params = gxGesture.getEventParams().getJSONObject("params");
                        String str = event_params.getString("url");
                        // A missing "params" object or url makes these lookups throw, and the
                        // catch below opens the dialog too.
                        if(str.contains("disAgreeAlert")){
                            showDisagreeDialog();
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        showDisagreeDialog();
                    }
                }
            }

            @Override
            public void onAnimationEvent(@NonNull GXTemplateEngine.GXAnimation gxAnimation) {

            }

            @Override
            public void onScrollEvent(@NonNull GXTemplateEngine.GXScroll gxScroll) {

            }
        });

        GXTemplateEngine.Companion.getInstance().bindData(bgView, gxTemplateData_bg, gxMeasureSizes_bg);
        GXTemplateEngine.Companion.getInstance().bindData(contentView, gxTemplateData, gxMeasureSize);

    }

    /**
     * Reads an asset file line by line into one string, dropping line breaks, and replaces each
     * "datetime_replace" placeholder with today's date before parsing. An empty file name returns
     * an empty object, and a read failure is only printed, leaving whatever text was read.
     */
    private JSONObject readTemplateJson(Context context, String assetJsonFileName) {

        if (TextUtils.isEmpty(assetJsonFileName)) {
            return new JSONObject();
        }

        StringBuilder stringBuilder = new StringBuilder();
        //资产目录下读取json文件
        try (InputStream is = context.getAssets().open(assetJsonFileName);
             BufferedReader bf = new BufferedReader(new InputStreamReader(is))) {
            String line;

            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //解析json字符串
        String jsonStr = stringBuilder.toString();
        try {
            // If formatting the date throws, the placeholder text stays in the JSON unchanged.
            jsonStr = jsonStr.replaceAll("datetime_replace", DateUtil2.formatWithPattern("MM月dd日  E", System.currentTimeMillis()));
        } catch (Throwable throwable) {
        }
        return JSON.parseObject(jsonStr);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qiu.niorgai.StatusBarCompat.translucentStatusBar(this, true);
        setContentView(R.layout.bs_layout_only_browse);

        // Any failure while building the template views is only printed, leaving the container
        // without them.
        try {
            initGaiaxView();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Each call builds a new dialog and replaces the held reference, so dismissDialog closes only
     * the latest one.
     */
    public void showDisagreeDialog() {
        disagreeDialog = new UserProtocolDialog(this,new UserProtocolDialog.ProtocolCallback() {
            @Override
            public void onAgree() {
                dismissDialog();

            }

            @Override
            public void onDisagree() {
                dismissDialog();
                Intent intent = new Intent(new Intent(OnlyBrowseActivity.this, PermissionDescriptionActvity.class));
                startActivity(intent);
                overridePendingTransition(R.anim.compat_anim_alpha_in, R.anim.compat_anim_alpha_out);
                finish();
            }
        });
        disagreeDialog.show();
    }
}
