/*
 * Keeps one static voice-recording dialog and switches its content as recording moves through
 * normal, cancel, too-short and error states. init must run first: it stores the context and
 * inflates the layout chosen by ImUILayoutFactory for the current app type and business line.
 * Later init calls do nothing until destroy clears the static dialog, view and context. show sizes
 * and centers the dialog. updateShowStatus and updateRecordTime change its content only while it
 * is showing, and dismiss stops the microphone animation before hiding it.
 */
package com.belvivo.im.view.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.log.Logger;

import com.belvivo.im.R;
import com.belvivo.im.custom.ImUILayoutFactory;
import com.belvivo.im.imui.util.LocaleUtil;
import com.belvivo.im.util.BasicInfoManager;

/**
 *  跟Dialog UI相关 ，封装
 */
public class ImRecordDialogManager {
    private static final String TAG = "ImRecordDialogManager";

    /**
     * The dialog, view and context are held statically so every caller shares one instance;
     * destroy is the only place that drops them.
     */
    private static AlertDialog dialog;
    @SuppressLint("StaticFieldLeak")
    private static View view;

    /**
     * Values accepted by updateShowStatus; each selects one of the dialog's overlay layouts.
     */
    public final static int STATUS_NOMAL=1;//正常

    public final static int STATUS_UP_CANCEL=2;//向上滑动取消

    public final static int STATUS_UP_SHORT=3;//录音时间太短

    public final static int STATUS_RECORD_ERROR=4;//录音失败


    @SuppressLint("StaticFieldLeak")
    public static Context context;


    /**
     * Synchronized so concurrent first calls create only one dialog; a context passed after the
     * first successful call is ignored.
     */
    public static synchronized void init(Context mContext){
        if(dialog==null){
            context=mContext;
            dialog = initAlertDialog();
        }
    }

    /**
     * Builds the dialog from the static context, so init must assign context before calling this.
     */
    private static AlertDialog initAlertDialog(){
        AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(context);
        view= LayoutInflater.from(context).inflate(ImUILayoutFactory.getInstance().getLayoutConfig(BasicInfoManager.getInstance().getAppType(),BasicInfoManager.getInstance().getBizLine()).getVoice_record_dialog(),null);
        AlertDialogBuilder.setView(view);
        dialog = AlertDialogBuilder.create();
        //去掉遮罩
        if (dialog.getWindow() != null) {
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            dialog.getWindow().setDimAmount(0);
        }
        ((TextView)view.findViewById(R.id.text_cancel)).setText(LocaleUtil.getLocalContext(context).getString(R.string.status_nomal));
        ((TextView)view.findViewById(R.id.im_voice_tv_short)).setText(LocaleUtil.getLocalContext(context).getString(R.string.im_voice_time_short));
        ((TextView)view.findViewById(R.id.im_voice_tv_release)).setText(LocaleUtil.getLocalContext(context).getString(R.string.release_hand_send));
        ((TextView)view.findViewById(R.id.text_cancel)).setText(LocaleUtil.getLocalContext(context).getString(R.string.status_nomal));
        ((TextView)view.findViewById(R.id.text_cancel)).setText(LocaleUtil.getLocalContext(context).getString(R.string.status_nomal));
        return dialog;
    }

    /**
     * 显示Dialog
     */
    public static void show(){
        // Skips when init has not run or the dialog is already up, so repeated calls do not
        // reapply the layout.
        if(dialog!= null && !dialog.isShowing()) {
            dialog.show();
            // The layout params exist only after show attaches the view, which is why sizing
            // follows dialog.show. The cast assumes the dialog places the view inside a
            // FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

            int size = (int) (context.getResources().getDimension(R.dimen.im_voice_dialog_size));
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = size;
            dialog.setCanceledOnTouchOutside(false);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // A transparent window background leaves only the inflated layout visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Logger.log(TAG," 140 index is:"+size);
        }
    }

    /**
     * 当麦克风显示后  做一些UI上的处理
     */
    private static void showCycle(ImageView mIv_voice){
        // Loads and starts the linear rotation the first time. Afterwards it reuses the attached
        // animation and starts it only if it has not started, so repeated normal-state updates do
        // not restart a running spin.
        if(mIv_voice.getAnimation() == null){
            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.sdk_im_voice_record_rotate);
            operatingAnim.setInterpolator(new LinearInterpolator());
            mIv_voice.setAnimation(operatingAnim);
            mIv_voice.startAnimation(operatingAnim);
        }else{
            if(!mIv_voice.getAnimation().hasStarted()){
                mIv_voice.startAnimation(mIv_voice.getAnimation());
            }else{
                Logger.log(TAG, "动画已存在并已运行");
            }
        }
    }

    public static void updateShowStatus(int status){
        coverStatus(status);
    }

    /**
     * 更新UI上的倒计时
     * @param recordSeconds
     */
    public static void updateRecordTime(long recordSeconds){
        // No-op before init or while hidden; view becomes non-null only in init, where dialog is
        // set too.
        if(view!=null && dialog.isShowing()) {
            try {

                int currentLastMill=(int) recordSeconds;
                TextView last_time = ((TextView)view.findViewById(R.id.im_tv_last_time));
                // Updates only while the countdown text is visible; otherwise the value is
                // dropped.
                if(last_time.getVisibility()==View.VISIBLE) {
                    // Pads to two digits, so 7 becomes "07" and 12 stays "12", before the value
                    // goes into the format string.
                    String showTime = currentLastMill < 10 ? "0" + currentLastMill : currentLastMill + "";
                    String formatInfo =context.getString(R.string.im_voice_record_last_time);
                    String allInfo = String.format(formatInfo, showTime);
                    last_time.setText(allInfo);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides all three overlays first so at most one is visible afterwards; an unrecognized status
     * leaves all hidden.
     */
    private static void coverStatus(int status){
        if(view!=null && dialog.isShowing()) {//判断dialog是否已经打开

            RelativeLayout upCancelLayout=view.findViewById(R.id.im_voice_up_cancel);
            RelativeLayout shortlayout=view.findViewById(R.id.im_voice_short);
            RelativeLayout cancelLayout=view.findViewById(R.id.im_voice_release_cancel);

            upCancelLayout.setVisibility(View.INVISIBLE);
            shortlayout.setVisibility(View.INVISIBLE);
            cancelLayout.setVisibility(View.INVISIBLE);
            switch (status){
                case STATUS_NOMAL:
                    upCancelLayout.setVisibility(View.VISIBLE);
                    showCycle((ImageView) view.findViewById(R.id.im_iv_voice_record));
                    break;
                // The error and too-short states share one layout and differ only in the text set
                // into it.
                case STATUS_RECORD_ERROR:
                    //录音失败
                    shortlayout.setVisibility(View.VISIBLE);
                    ((TextView)view.findViewById(R.id.im_voice_tv_short)).setText(LocaleUtil.getLocalContext(context).getString(R.string.im_voice_record_error));
                    break;
                case STATUS_UP_CANCEL:
                    //发送切换成取消
                    cancelLayout.setVisibility(View.VISIBLE);
                    break;
                case STATUS_UP_SHORT:
                    //录制时间太短
                    shortlayout.setVisibility(View.VISIBLE);
                    ((TextView)view.findViewById(R.id.im_voice_tv_short)).setText(LocaleUtil.getLocalContext(context).getString(R.string.im_voice_time_short));
                    break;
            }
        }
    }

    /**
     * 停止麦克风上正在播放的动画
     */
    private static void clearResource(){
        // The rotation runs only in the normal state, so it is cleared only when that layout is
        // visible.
        if(view!=null) {
            RelativeLayout upCancelLayout = view.findViewById(R.id.im_voice_up_cancel);
            if (upCancelLayout != null) {
                if (upCancelLayout.getVisibility() == View.VISIBLE) {
                    //关闭正在播放的动画
                    ((ImageView)view.findViewById(R.id.im_iv_voice_record)).clearAnimation();
                }
            }
        }
    }

    /**
     * 关闭Dialog 页面和动画初始化状态
     */
    public static void dismiss(){
        if(dialog!=null && dialog.isShowing()){
            clearResource();
            dialog.dismiss();
        }
    }

    /**
     * 销毁相关资源
     */
    public static void destroy(){
        // After this, the next init builds a new dialog with the context it is given; nulling the
        // statics also releases the old context.
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog=null;
            view=null;
            context=null;
        }
    }


}
