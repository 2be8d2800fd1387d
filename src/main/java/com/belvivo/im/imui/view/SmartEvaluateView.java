/*
 * A two-button rating view that reads and writes the selection on a SmartEvaluateMessageData.
 * setData restores the buttons from the stored selection type: 0 is none, 1 is mUseTv and 2 is
 * mNoUseTv. The first click records the choice on the data object, hides the other button and
 * posts a SmartEvaluateClickEvent on the default EventBus. Later clicks only show an
 * already-evaluated toast. setData must run before any click, because onClick reads the data
 * object directly.
 */
package com.belvivo.im.imui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.belvivo.im.R;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.imui.bean.SmartEvaluateMessageData;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.event.SmartEvaluateClickEvent;

import org.greenrobot.eventbus.EventBus;

public class SmartEvaluateView extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    public static final String TAG = "SmartEvaluateView";

    private View mNoUseTv;
    private View mUseTv;

    /**
     * Holds the item being rated; setData sets it, and clicking changes it in place.
     */
    private SmartEvaluateMessageData mMessageData = null;


    public SmartEvaluateView(Context context) {
        super(context);
        mContext = context;
        initView();
        initListener();
    }

    public SmartEvaluateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initListener();
    }

    public SmartEvaluateView(Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initListener();
    }

    /**
     * This view handles clicks on both buttons and tells them apart by id.
     */
    private void initListener() {
        mNoUseTv.setOnClickListener(this);
        mUseTv.setOnClickListener(this);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext)
            .inflate(R.layout.sdk_im_smart_evaluate_view,
                this, true);
        mNoUseTv = view.findViewById(R.id.imEvaluateNoUseTv);
        mUseTv = view.findViewById(R.id.imEvaluateUseTv);
    }


    private void showHaveEvaluateToast() {
        ImToast.showToast(mContext.getString(R.string.sdk_im_you_have_evaluated));
    }


    @Override
    public void onClick(View v) {

        // The clicked flag is stored on the data object, not in this view, so the one-time rule
        // holds for that item even after the view is rebound.
        if (v.getId() == R.id.imEvaluateNoUseTv) {
            ImLogger.print(TAG, "点击没用 = " + mNoUseTv.isSelected());
            if (mMessageData.isClickEvaluate()) {
                showHaveEvaluateToast();
                return;
            }
            mMessageData.setClickEvaluate(true);
            mMessageData.setSelectedType(2);

            mNoUseTv.setSelected(true);
            mUseTv.setSelected(false);

            mNoUseTv.setVisibility(VISIBLE);
            mUseTv.setVisibility(GONE);

            SmartEvaluateClickEvent event = new SmartEvaluateClickEvent();
            // The event type matches the selection type just stored: 2 here, and 1 for the other
            // button.
            event.setType(2);
            event.setMessageData(mMessageData);
            EventBus.getDefault().post(event);

        } else if (v.getId() == R.id.imEvaluateUseTv) {
            ImLogger.print(TAG, "点击有用");
            if (mMessageData.isClickEvaluate()) {
                showHaveEvaluateToast();
                return;
            }
            mMessageData.setClickEvaluate(true);
            mMessageData.setSelectedType(1);

            mNoUseTv.setSelected(false);
            mUseTv.setSelected(true);

            mNoUseTv.setVisibility(GONE);
            mUseTv.setVisibility(VISIBLE);

            SmartEvaluateClickEvent event = new SmartEvaluateClickEvent();
            event.setType(1);
            event.setMessageData(mMessageData);
            EventBus.getDefault().post(event);

        }


    }

    /**
     * Any type other than 0, 1 or 2 changes no views, so a reused view keeps whatever it showed
     * before.
     */
    public void setData(SmartEvaluateMessageData messageData) {
        this.mMessageData = messageData;
        int type = mMessageData.getSelectedType();
        switch (type) {
            case 0:
                mNoUseTv.setSelected(false);
                mUseTv.setSelected(false);

                mNoUseTv.setVisibility(VISIBLE);
                mUseTv.setVisibility(VISIBLE);
                break;
            case 1:
                mNoUseTv.setSelected(false);
                mUseTv.setSelected(true);

                mNoUseTv.setVisibility(GONE);
                mUseTv.setVisibility(VISIBLE);
                break;
            case 2:
                mNoUseTv.setSelected(true);
                mUseTv.setSelected(false);

                mNoUseTv.setVisibility(VISIBLE);
                mUseTv.setVisibility(GONE);
                break;
        }
    }
}
