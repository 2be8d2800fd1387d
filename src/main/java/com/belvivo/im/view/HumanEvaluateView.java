/*
 * Shows a satisfaction survey for a human agent's service and keeps it in step with a
 * HumanEvaluateMessageData. setData redraws the widget from the message's selectedType code: 10
 * means nothing chosen, 11 satisfied with thanks, 12 or 13 unsatisfied with a grid of labels and a
 * submit button, and 14 unsatisfied and submitted with thanks. Clicks write the new code and the
 * clickSubmit flag back into that same data object, post a HumanEvaluateClickEvent on the default
 * EventBus, and record the click through EmbedmentUtil. Once clickSubmit is set, taps on either
 * choice only show a toast. setData must run before any click, since the handlers dereference
 * mMsgData.
 */
package com.belvivo.im.view;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import com.belvivo.im.R;
import com.belvivo.im.debug.IMLogUtil;
import com.belvivo.im.event.HumanEvaluateClickEvent;
import com.belvivo.im.imui.adapter.HumanEvaluateLabelAdapter;
import com.belvivo.im.imui.bean.HumanEvaluateMessageData;
import com.belvivo.im.imui.bean.HumanSecondEvaluateBean;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.util.EmbedmentUtil;
import com.belvivo.im.imui.view.EvaluateItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HumanEvaluateView extends LinearLayout implements View.OnClickListener {

    public static final String TAG = "HumanEvaluateView";

    private Context mContext;

    private View rootView;

    private TextView mTitleTv;
    /**
     * Captured from the inflated layout before any setText, so setData can restore it when no
     * employee id is given.
     */
    private CharSequence mDefaultTitle;
    private TextView mOkTv;
    private TextView mNokTv;

    private ViewGroup mOkVr;
    private ViewGroup mNokVr;

    private RecyclerView mSecondRv;
    private TextView mSubmitTv;
    private TextView mThanksTv;

    private HumanEvaluateLabelAdapter mAdapter;

    private ViewGroup secondEvaluateVr;

    /**
     * Replaced by the message's label list in setData; getSelectedData reads the isSelected flags
     * stored in these beans.
     */
    List<HumanSecondEvaluateBean> mDatas = new ArrayList<>();

    private HumanEvaluateMessageData mMsgData = null;

    private GridLayoutManager mLayoutManager;


    /**
     * Used as the grid's span count and passed to the item decoration, so labels are laid out two
     * to a row.
     */
    int ROW_NUM = 2;

    public HumanEvaluateView(Context context) {
        super(context);
        init(context);
    }

    public HumanEvaluateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HumanEvaluateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.humanEvaluateOkVr) {
            //选择满意
            onClickOkVr();
        } else if (v.getId() == R.id.humanEvaluateNokVr) {

            onClickNokVr();
        } else if (v.getId() == R.id.humanEvaluateSubmitTv) {
            //选择提交
            onClickSubmitTv();
        }
    }


    /**
     * The switch sets the checked state of both choices and which of the label area, submit button
     * and thanks text are visible; an unknown code leaves the views as they were.
     */
    public void setData(HumanEvaluateMessageData msgData) {
        mMsgData = msgData;

        //标题是否显示服务工号
        if (!TextUtils.isEmpty(msgData.getEmployeeId())) {
            mTitleTv.setText(String.format(mContext.getString(R.string.sdk_im_are_you_satisfied_with_the_service_provided_by_job_number), msgData.getEmployeeId()));
        } else {
            mTitleTv.setText(mDefaultTitle);
        }

        mDatas = mMsgData.getLabelList();

        switch (msgData.getSelectedType()) {
            case 10:

                // Code 10 clears both choices and hides the label area and the thanks text.
                setOkSelectedStatus(false);
                setNoOkSelectedStatus(false);
                secondEvaluateVr.setVisibility(GONE);
                mThanksTv.setVisibility(GONE);
                break;
            case 11:
                //选择满意

                setOkSelectedStatus(true);
                setNoOkSelectedStatus(false);
                secondEvaluateVr.setVisibility(GONE);
                mThanksTv.setVisibility(VISIBLE);
                break;
            case 12:
            case 13:

                setOkSelectedStatus(false);
                setNoOkSelectedStatus(true);

                // Codes 12 and 13 both rebuild the label grid and keep submit visible, so labels
                // can still be chosen.
                displayRvAndAdapter();
                mSubmitTv.setVisibility(VISIBLE);
                mThanksTv.setVisibility(GONE);
                break;
            case 14:

                // Code 14 is a finished unsatisfied rating: the labels stay on show, submit is
                // hidden and thanks appears.
                setOkSelectedStatus(false);
                setNoOkSelectedStatus(true);

                displayRvAndAdapter();
                mSubmitTv.setVisibility(GONE);
                mThanksTv.setVisibility(VISIBLE);
                break;
            default:
                break;
        }

        // The adapter stays null until the label grid has been built once, as with codes 10 and 11
        // on a fresh view; otherwise it gets the new data and redraws.
        if (mAdapter != null) {
            mAdapter.setMsgData(mMsgData);
            mAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Changes the submit button only while it is on screen. Its selected state is what
     * onClickSubmitTv checks, so this is the switch that arms submission. The adapter receives
     * this view through setEvaluateView.
     */
    public void setSubmitStatus(boolean clickSubmit) {

        if (mSubmitTv.isShown()) {
            mSubmitTv.setSelected(clickSubmit);
        }
    }

    private void init(Context context) {

        mContext = context;
        initView();
        initListener();

    }

    private void initView() {

        // Inflates into this layout with attachToRoot true, so rootView is this view itself.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_human_evaluate_view, this, true);

        mTitleTv = rootView.findViewById(R.id.humanEvaluateTitleTv);
        mDefaultTitle = mTitleTv.getText();
        mOkTv = rootView.findViewById(R.id.humanEvaluateOkTv);
        mNokTv = rootView.findViewById(R.id.humanEvaluateNokTv);

        mOkVr = rootView.findViewById(R.id.humanEvaluateOkVr);
        mNokVr = rootView.findViewById(R.id.humanEvaluateNokVr);

        mSecondRv = rootView.findViewById(R.id.humanEvaluateSecondRv);
        mSubmitTv = rootView.findViewById(R.id.humanEvaluateSubmitTv);
        mThanksTv = rootView.findViewById(R.id.humanEvaluateThanksTv);

        secondEvaluateVr = rootView.findViewById(R.id.humanEvaluateSecondEvaluateVr);

        // Submit starts unselected, so tapping it does nothing until setSubmitStatus(true).
        mSubmitTv.setSelected(false);

    }

    private void initListener() {
        mOkVr.setOnClickListener(this);
        mNokVr.setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);
    }


    /**
     * Called on every unsatisfied tap and on each setData with codes 12 to 14. Each call builds a
     * new layout manager and adapter, while the decoration count check keeps the spacing from
     * being added more than once.
     */
    private void displayRvAndAdapter() {

        secondEvaluateVr.setVisibility(VISIBLE);

        if (mSecondRv.getItemDecorationCount() == 0) {
            mSecondRv.addItemDecoration(new EvaluateItemDecoration(SizeUtil.dpToPx(4),ROW_NUM));
        }

        mLayoutManager = new GridLayoutManager(mContext, ROW_NUM);

        mAdapter = new HumanEvaluateLabelAdapter(mContext);
        mSecondRv.setLayoutManager(mLayoutManager);
        mAdapter.setEvaluateView(this);
        mAdapter.setMsgData(mMsgData);

        mSecondRv.setAdapter(mAdapter);

        mThanksTv.setVisibility(GONE);

    }

    private List<Integer> getSelectedData() {

        List<Integer> list = new ArrayList<>();

        for (HumanSecondEvaluateBean humanSecondEvaluateBean : mDatas) {
            if (humanSecondEvaluateBean.isSelected()) {
                list.add(humanSecondEvaluateBean.getTagId());
            }
        }

        return list;

    }

    /**
     * Choosing satisfied is final at once: clickSubmit is set together with code 11, so later taps
     * on either choice only show the toast.
     */
    private void onClickOkVr() {
        if (mMsgData.isClickSubmit()) {
            showHaveEvaluateToast();
        } else {
            mMsgData.setClickSubmit(true);
            mMsgData.setSelectedType(11);

            mThanksTv.setVisibility(VISIBLE);

            setOkSelectedStatus(true);
            setNoOkSelectedStatus(false);
            secondEvaluateVr.setVisibility(GONE);
            mThanksTv.setVisibility(VISIBLE);
            HumanEvaluateClickEvent event = new HumanEvaluateClickEvent();
            event.setType(11);
            event.setMsgData(mMsgData);
            EventBus.getDefault().post(event);
            EmbedmentUtil.click("E048001", "0");
        }
    }

    /**
     * Choosing unsatisfied is not final: clickSubmit stays false, so the user may still switch to
     * satisfied, or pick labels and submit.
     */
    private void onClickNokVr() {
        if (mMsgData.isClickSubmit()) {
            showHaveEvaluateToast();
        } else {
            mMsgData.setSelectedType(12);

            displayRvAndAdapter();

            setOkSelectedStatus(false);
            setNoOkSelectedStatus(true);

            HumanEvaluateClickEvent event = new HumanEvaluateClickEvent();
            event.setType(12);
            event.setMsgData(mMsgData);
            EventBus.getDefault().post(event);
            EmbedmentUtil.click("E048001", "1");

        }
    }

    private void onClickSubmitTv() {
        // Ignored while the button is unselected, so nothing is sent until submission has been
        // armed.
        if (!mSubmitTv.isSelected()) {
            IMLogUtil.i(TAG, "选择提交，但是 当前应该没有被选中");
            return;
        } else {
            // Submitting sets the final code 14 and locks both choices. The event carries the tag
            // ids of every label whose bean is selected, which can be an empty list.
            mMsgData.setClickSubmit(true);

            mMsgData.setSelectedType(14);

            IMLogUtil.i(TAG, "选择提交 -> " + "选择数据是=" + getSelectedData().toString());
            mSubmitTv.setVisibility(GONE);


            mThanksTv.setVisibility(VISIBLE);

            HumanEvaluateClickEvent event = new HumanEvaluateClickEvent();
            event.setType(14);
            event.setMsgData(mMsgData);
            event.setSelectedTagIds(getSelectedData());
            EventBus.getDefault().post(event);

            EmbedmentUtil.click("E048003");
        }
    }


    /**
     * Reads the same flag the click handlers check, so it must not be called before setData.
     */
    public boolean isClickSubmit() {
        return mMsgData.isClickSubmit();
    }

    public void showHaveEvaluateToast() {
        ImToast.showToast(mContext.getString(R.string.sdk_im_you_have_evaluated));
    }

    private void setOkSelectedStatus(boolean isSelect) {
        mOkVr.setSelected(isSelect);
        mOkTv.setSelected(isSelect);
    }

    private void setNoOkSelectedStatus(boolean isSelect) {
        mNokVr.setSelected(isSelect);
        mNokTv.setSelected(isSelect);

    }
}
