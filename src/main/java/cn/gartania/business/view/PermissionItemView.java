/*
 * A LinearLayout that stacks one row per permission, each inflated from bs_item_permission and
 * showing a name, a tip and a status label. The key "business_permission" turns the row into a
 * privacy-policy withdrawal entry whose label opens a confirm dialog. Every other key is stored as
 * the row's tag, and its status is computed from whether it is granted. refreshAllStatus re-runs
 * that status check on every child. setPermissionStatus skips rows without a String tag, which
 * leaves the withdrawal row unchanged.
 */
package cn.gartania.business.view;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import belvivo.sdk.log.Logger;
import belvivo.sdk.permission.PermissionSettings;
import belvivo.sdk.router.Router;
import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.business.R;
import cn.gartania.commom.base.AppActivityTracker;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.AppSettingsIntents;
import cn.gartania.commom.util.PermissionUtil;
import cn.gartania.commom.util.UserManager;

/**
 * @Description 权限申请界面的自定义view
 */
public class PermissionItemView extends LinearLayout {

    public PermissionItemView(@NonNull Context context) {
        this(context, null);
    }

    public PermissionItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here; no children are created until addPermissionItem is called.
     */
    public PermissionItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 添加一个权限组件
     *
     * @param permission 权限名称
     * @param name       名称
     * @param tip        说明
     */
    public void addPermissionItem(String permission, String name, final CharSequence tip) {
        // Inflated without attaching and added at the end with addView, so rows appear in call
        // order.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.bs_item_permission, this, false);
        ((TextView) itemView.findViewById(R.id.tv_permission_name)).setText(name);
        TextView tipTv = ((TextView) itemView.findViewById(R.id.tv_permission_content));
        tipTv.setText(tip);
        if ("business_permission".equals(permission)) {
            // LinkMovementMethod lets clickable spans inside the tip text respond to taps.
            tipTv.setMovementMethod(LinkMovementMethod.getInstance());
            TextView statusTv = ((TextView) itemView.findViewById(R.id.tv_permission_status));
            statusTv.setText("去撤回");
            // The dialog casts getContext() to Activity, so this view must be hosted directly in
            // an Activity context.
            statusTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 弹框提示用户
                    DialogUtils.showConfirm((Activity) getContext(), "确认撤回隐私政策吗？", "撤回后，将无法正常使用星河商务版", "我再想想", "确认撤回",
                            true, true, false, new DialogUtils.DialogListener() {

                                @Override
                                public boolean onRightClick() {
                                    // On confirm, the protocol flag and the current user are
                                    // cleared. Next, every tracked activity is finished, and then
                                    // the load route is opened, so it becomes the remaining
                                    // screen.
                                    AppConfigPrefs.setNewProtocol(false);
                                    // 退出登陆
                                    UserManager.setUser(null);
                                    Logger.e("BusinessLog", "关闭所有页面");
                                    AppActivityTracker.finishAll();
                                    Router.open("/business/LoadActivity");
                                    return true;
                                }
                            });
                }
            });
            // Uses the same accent colour as an unopened permission's label.
            statusTv.setTextColor(ContextCompat.getColor(getContext(), R.color.business_color_ff19a67e));
        } else {// 设置权限状态
            // The tag is what setPermissionStatus reads back; the withdrawal row gets no tag and
            // is skipped there.
            itemView.setTag(permission);
            setPermissionStatus(itemView);
        }
        addView(itemView);
    }

    /**
     * 刷新所有权限的状态
     */
    public void refreshAllStatus() {
        // Visits every child row, including the withdrawal row, which the tag check then ignores.
        for (int i = 0; i < getChildCount(); i++) {
            setPermissionStatus(getChildAt(i));
        }
    }

    /**
     * 处理权限状态
     */
    public void setPermissionStatus(View itemView) {
        Object tagObj = itemView.getTag();
        // Non-String or missing tags mean the row has no permission to check.
        if (!(tagObj instanceof String)) {
            return;
        }
        final String permission = ((String) tagObj);
        boolean havePermission;
        // Notifications are checked through NotificationManagerCompat; every other key goes to
        // PermissionUtil.hasPermission.
        if ("business_notification".equals(permission)) {
            NotificationManagerCompat from = NotificationManagerCompat.from(getContext());
            havePermission = from.areNotificationsEnabled();
        } else {
            havePermission = PermissionUtil.hasPermission(permission);
        }

        TextView statusTv = (TextView) itemView.findViewById(R.id.tv_permission_status);
        // If the row layout lacks a status label, nothing is updated.
        if (statusTv == null) {
            return;
        }

        // Granted rows show "已开启" in grey; ungranted rows show "去开启 " in the accent colour.
        statusTv.setText(havePermission ? "已开启" : "去开启 ");
        statusTv.setTextColor(ContextCompat.getColor(getContext(), havePermission ? R.color.text_ff9b9ba5 : R.color.business_color_ff19a67e));
        // The listener is set whether or not the permission is granted, and each refresh replaces
        // the previous listener.
        statusTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("business_notification".equals(permission)) {
                    // startActivity throws if nothing handles the settings intent; the exception
                    // is printed and the tap has no effect.
                    try {
                        getContext().startActivity(AppSettingsIntents.notificationSettings(PermissionItemView.this.getContext()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Every non-notification key opens the same settings screen through
                    // PermissionSettings.
                    PermissionSettings.open(PermissionItemView.this.getContext());
                }
            }
        });
    }
}
