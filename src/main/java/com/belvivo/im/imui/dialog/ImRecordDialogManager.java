/*
 * Keeps one shared voice-recording overlay in static fields: a context, the inflated view and the
 * AlertDialog built from it. init must run first, since show, updateShowStatus and
 * updateRecordTime do nothing until the dialog and view exist. init builds them once and ignores
 * later calls until destroy clears all three. updateShowStatus and updateRecordTime only change
 * the view while the dialog is showing.
 */
package com.belvivo.im.imui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvivo.im.R;
import com.belvivo.im.imui.util.LocaleUtil;

public class ImRecordDialogManager {

    private static final String TAG = ImRecordDialogManager.class.getSimpleName();
    /**
     * Set by init and nulled by destroy; string lookups and dimension reads go through it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    /**
     * 上滑取消
     */
    public static final int STATUS_UP_CANCEL = 2;
    /**
     * 普通状态
     */
    public static final int STATUS_NOMAL = 1;
    /**
     * 时间太短
     */
    public static final int STATUS_UP_SHORT = 3;

    /**
     * 出现错误
     */
    public static final int STATUS_RECORD_ERROR = 4;

    @SuppressLint("StaticFieldLeak")
    private static View view;
    private static AlertDialog dialog;


    /**
     * 覆盖状态
     */
    private static void coverStatus(int status) {
        // view and dialog are set together in init and cleared together in destroy, so a non-null
        // view means dialog is non-null too.
        if (null == view)
            return;
        if (!dialog.isShowing())
            return;
        // 在每次开始设置状态时候，先讲全部是视图隐藏
        RelativeLayout upCanvelLay = view.findViewById(R.id.im_voice_up_cancel);
        RelativeLayout shortLay = view.findViewById(R.id.im_voice_short);
        RelativeLayout releaseLay = view.findViewById(R.id.im_voice_release_cancel);
        // All three panels are hidden first so that exactly one is visible afterwards; an unknown
        // status leaves none shown.
        upCanvelLay.setVisibility(View.INVISIBLE);
        shortLay.setVisibility(View.INVISIBLE);
        releaseLay.setVisibility(View.INVISIBLE);
        switch (status) {
            case STATUS_NOMAL:
                upCanvelLay.setVisibility(View.VISIBLE);
                break;
            case STATUS_UP_CANCEL:
                releaseLay.setVisibility(View.VISIBLE);
                break;
            case STATUS_UP_SHORT:
                shortLay.setVisibility(View.VISIBLE);
                TextView tvShort = view.findViewById(R.id.im_voice_tv_short);
                tvShort.setText(
                        LocaleUtil.getLocalContext(context).getString(R.string.im_voice_time_short));
                break;

            case STATUS_RECORD_ERROR:
                // Errors reuse the too-short panel and only swap its text, so both states share
                // one layout.
                shortLay.setVisibility(View.VISIBLE);
                TextView textView = view.findViewById(R.id.im_voice_tv_short);
                textView.setText(
                        LocaleUtil.getLocalContext(context).getString(R.string.im_voice_record_error));
                break;
            default:
                break;
        }

    }


    /**
     * 回收资源
     */
    public static void destroy() {
        if (dialog != null) {
            // The fields are cleared only when a dialog exists; after destroy, init builds a fresh
            // view and dialog with the new context.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            view = null;
            context = null;
        }
    }

    /**
     * Unlike destroy, keeps the dialog and view so the next show reuses them.
     */
    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static synchronized void init(Context contexts) {
        // The context is stored only when building; a second init with another context is ignored
        // while the dialog exists.
        if (dialog == null) {
            context = contexts;
            dialog = initAlertDialog();
        }

    }

    private static AlertDialog initAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        view = LayoutInflater.from(context).inflate(R.layout.sdk_im_voice_record_dialog_default,null);

        builder.setView(view);
        dialog = builder.create();
        if (dialog.getWindow() != null) {
            // A dim amount of 0 keeps the screen behind the overlay undimmed.
            dialog.getWindow().setDimAmount(0);
        }
        ((TextView) view.findViewById(R.id.text_cancel)).setText(LocaleUtil.getLocalContext(context).getString(R.string.status_nomal));
        ((TextView) view.findViewById(R.id.im_voice_tv_short)).setText(LocaleUtil.getLocalContext(context).getString(R.string.im_voice_time_short));
        ((TextView) view.findViewById(R.id.im_voice_tv_release)).setText(LocaleUtil.getLocalContext(context).getString(R.string.release_hand_send));
        ((TextView) view.findViewById(R.id.text_cancel)).setText(LocaleUtil.getLocalContext(context).getString(R.string.status_nomal));

        ((TextView) view.findViewById(R.id.text_cancel)).setText(LocaleUtil.getLocalContext(context).getString(R.string.status_nomal));

        return dialog;
    }
    /**
     * 显示对话框
     */
    public static void show() {

        // Showing an already visible dialog is skipped, so the layout tweaks below run once per
        // appearance.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();

            //Get the LayoutParams of View
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            int menuDialogSize = (int) context.getResources().getDimension(R.dimen.im_voice_dialog_size);
            lp.gravity = Gravity.CENTER;
            lp.width = menuDialogSize;
            dialog.setCanceledOnTouchOutside(false);
            final Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            /**
             * Set the opacity of the dialog background to 0.
             **/
            window.setBackgroundDrawable(new ColorDrawable(0));

        }
    }


    /**
     * 更新显示时间
     */
    public static void updateRecordTime(long s) {

        if (view != null && dialog.isShowing()) {
            try {
                TextView tvLastTime = view.findViewById(R.id.im_tv_last_time);
                // The time is written only while the countdown view is visible; otherwise the call
                // does nothing.
                if (tvLastTime.getVisibility() == View.VISIBLE) {
                    String second;
                    // The long is narrowed to int and single digits get a leading zero, e.g. 5
                    // gives "05" and 12 gives "12", before going into the format string.
                    int i = (int) s;
                    if (i < 10) {
                        second = "0" + i;
                    }
                    else {
                        second = String.valueOf(i);
                    }
                    String format = String.format(context.getString(R.string.im_voice_record_last_time), second);
                    tvLastTime.setText(format);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void updateShowStatus(int type) {
        coverStatus(type);
    }
}
