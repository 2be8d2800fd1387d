/*
 * Builds the privacy and permission settings screen. setListeners finds a PermissionItemView
 * container, and initData fills it with five device-permission rows, a heading row and a
 * privacy-policy row whose second line opens a web page. Each time the screen is shown again, the
 * container is asked to refresh the status of every row. The fragment creates no presenter.
 */
package cn.gartania.business.module.setting.permission;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.RouteHelper;
import cn.gartania.business.R;
import cn.gartania.business.view.PermissionItemView;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.ViewUtils2;

@Route(path = "/business/PermissionManagerPage")
public class PermissionManagerFragment extends BaseFragment {

    /**
     * This stays null until setListeners assigns it; initData uses it without a check, and onShown
     * checks it first.
     */
    private PermissionItemView permissionItemView;

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_layout_permission;
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        ViewUtils2.setTextSafely(toolbarTitle, getString(R.string.bs_privacy_center));
    }

    @Override
    protected void onShown() {
        super.onShown();
        if (permissionItemView != null) {
            permissionItemView.refreshAllStatus();
        }
    }

    @Override
    protected void initData() {
        // Each row takes a key, a title and a description. Four of the keys are standard Android
        // permission names; the first key here and the policy row's key are not.
        permissionItemView.addPermissionItem("business_notification", "推送通知", "用于给您推送司机服务状态变化及相关活动通知");
        permissionItemView.addPermissionItem("android.permission.ACCESS_FINE_LOCATION", "地理位置", "开启地理位置权限，以便您在使用APP时司机可以更好的为您服务");
        permissionItemView.addPermissionItem("android.permission.CAMERA", "相机", "用于您在问题反馈和司乘聊天过程中，拍照发送图片");
        permissionItemView.addPermissionItem("android.permission.RECORD_AUDIO", "麦克风", "用于您在问题反馈和司乘聊天过程中，发送语音消息");
        permissionItemView.addPermissionItem("android.permission.WRITE_EXTERNAL_STORAGE", "存储", "用于您在问题反馈和司乘聊天过程中，发送相册图片");

        // The container is passed as the parent only so the heading gets the right layout params;
        // with attachToRoot false, the heading has to be added with addView on the next lines.
        TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.bs_layout_permiss_title, permissionItemView, false);
        textView.setText("协议授权");
        permissionItemView.addView(textView);

        SpannableString ss = new SpannableString("撤回后，将无法正常使用示例出行版\n《示例出行版个人信息保护及隐私政策》");

        ClickableSpan cc = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The URL is the configured H5 base URL plus a fixed path, so it follows whatever
                // base ApiConfig returns.
                RouteHelper.routeFromApp(ApiConfig.getH5BaseUrl() + "offical/basic/secret");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // This replaces the default link style with the R.color.text_ff19a67e colour and
                // no underline.
                ds.setColor(ContextCompat.getColor(activity, R.color.text_ff19a67e));
                ds.setUnderlineText(false);
            }
        };
        // the second line (the policy title) is the clickable link
        ss.setSpan(cc, 17, 35, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // This row gets the spanned text rather than a plain string, which keeps the ClickableSpan
        // active in the row.
        permissionItemView.addPermissionItem("business_permission", "隐私政策", ss);
    }

    @Override
    protected void setListeners() {
        permissionItemView = (PermissionItemView) findView(R.id.ll_permission);
    }
}
