/*
 * A compound LinearLayout that inflates four text views and uses refreshUi to decide, from a
 * busy-status config, which service choices to show. The self-service text comes from
 * ServiceHelper. The smart-service and separator texts are left as inflated, and the hint view is
 * never changed here.
 */
package com.belvivo.im.imui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvivo.im.ImStartServiceConfig;
import com.belvivo.im.R;
import com.belvivo.im.imui.util.ServiceHelper;

public class MixModeBusyStatusSelectView extends LinearLayout {

    private Context mContext;

    public static final String TAG = "MixModeBusyStatusSelectView";

    private TextView mHintTv;
    public TextView mSelfTv;
    private TextView mOrTv;
    public TextView mSmartTv;

    private View mView;

    public MixModeBusyStatusSelectView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MixModeBusyStatusSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public MixModeBusyStatusSelectView(Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // When attachToRoot is true, inflate returns the root, so mView is this layout itself.
        mView = LayoutInflater.from(mContext)
            .inflate(R.layout.sdk_im_mix_mode_busy_status_selected_view_default,
                this, true);
        mHintTv = mView.findViewById(R.id.tv_im_queue_hit_or);
        mSelfTv = mView.findViewById(R.id.tv_im_queue_select);
        mOrTv = mView.findViewById(R.id.im_queue_or_tv);
        mSmartTv = mView.findViewById(R.id.im_queue_select_smart_tv);
    }

    public void refreshUi(ImStartServiceConfig.MixModeBusyStatusSelectConfig config) {
        // 如果不存在配置项目, 或者 自助和机器人都为false, 则隐藏
        if (null == config || (!config.isShowSelfService() && !config.isShowSmartService())) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            // 其他位置隐藏
            mSelfTv.setVisibility(GONE);
            mOrTv.setVisibility(GONE);
            mSmartTv.setVisibility(GONE);

            // 自助，机器人各自显示隐藏
            if (config.isShowSelfService() && config.isShowSmartService()) {
                mSelfTv.setVisibility(VISIBLE);
                mSelfTv.setText(ServiceHelper.getBusyStatusSelectConfigSelfText(mContext, config));
                mOrTv.setVisibility(VISIBLE);
                mSmartTv.setVisibility(VISIBLE);
            } else if (config.isShowSelfService() && !config.isShowSmartService()) {
                mSelfTv.setVisibility(VISIBLE);
                mSelfTv.setText(ServiceHelper.getBusyStatusSelectConfigSelfText(mContext, config));
                mOrTv.setVisibility(GONE);
                mSmartTv.setVisibility(GONE);
            } else if (!config.isShowSelfService() && config.isShowSmartService()) {
                mSelfTv.setVisibility(GONE);
                mOrTv.setVisibility(GONE);
                mSmartTv.setVisibility(VISIBLE);
            }
        }
    }
}
