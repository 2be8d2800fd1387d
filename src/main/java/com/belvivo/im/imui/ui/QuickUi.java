/*
 * Drives the quick-reply panel of the conversation screen: a list of replies, a button that opens
 * QuickDialog to add one, and swipe-to-delete on rows. setLyout() must run first; it binds the
 * views and builds the adapter over mDatas, the list that setData(), addQuickReply() and delete
 * change. Tapping a row's content asks ConversationActivity to send that reply. Adding and
 * deleting go through ImServer requests whose callbacks update the list and the dialog's loading
 * state.
 */
package com.belvivo.im.imui.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.belvivo.im.R;
import com.belvivo.im.custom.ImUILayoutFactory;
import com.belvivo.im.debug.IMLogUtil;
import com.belvivo.im.imui.ImServer;
import com.belvivo.im.imui.adapter.BaseAdapter;
import com.belvivo.im.imui.adapter.QuickAdapter;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.dialog.QuickDialog;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.util.LocaleUtil;
import com.belvivo.im.imui.view.MyItemDecoration;
import com.belvivo.im.imui.view.SwipeView;
import com.belvivo.im.imui.view.HeightLimitRecyclerView;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.rxretrofit.RxRequestHelper;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;

import java.util.ArrayList;

/**
 * 会话页 -- 快捷回复框
 */
public class QuickUi implements View.OnClickListener, BaseAdapter.OnItermChildClickListener {
    public final static String TAG = "QuickUi";
    private QuickAdapter mAdapter;
    /**
     * Created once and never reassigned, so the adapter built in setLyout keeps referring to this
     * list.
     */
    private ArrayList<QuickReply> mDatas=new ArrayList<>();
    private HeightLimitRecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private ConversationActivity mActivity;
    private TextView mTvAdd;
    private QuickDialog mAddQuickReplyDialog;

    public void setLyout(ConversationActivity mAtivity, View mQuickRoot) {
        this.mActivity = mAtivity;
        mRecyclerView = (HeightLimitRecyclerView) mQuickRoot.findViewById(R.id.recy_quick);
        mTvAdd = (TextView) mQuickRoot.findViewById(R.id.tv_add_quick);
        mTvAdd.setOnClickListener(this);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new QuickAdapter(mActivity, mDatas, ImUILayoutFactory.getInstance().getLayoutConfig(BasicInfoManager.getInstance().getAppType(), BasicInfoManager.getInstance().getBizLine()).getRv_item_quick_reply());
        mRecyclerView.setAdapter(mAdapter);
        // Both the delete button and the content text of each row report to onItermChildClick,
        // which tells them apart by view id.
        mAdapter.addOnItermChildClickListener(this, R.id.tv_item_quick_delete);
        mAdapter.addOnItermChildClickListener(this, R.id.tv_item_quick_content);
        MyItemDecoration divider =new MyItemDecoration(mActivity, mActivity.getResources().getColor(R.color.sdk_im_line_dddee1), 1);
        mRecyclerView.addItemDecoration(divider);
    }

    @Override
    public void onItermChildClick(BaseAdapter.MyHolder holder, View v, int position) {
        // Ignores positions outside the list, e.g. -1, or 5 when the list holds 5 items.
        if (position < 0 || mDatas.size() - 1 < position) {
            return;
        }
        if (v.getId() == R.id.tv_item_quick_delete) {
            // Replies of replyType 1 may not be deleted: the swipe row is closed again and a toast
            // explains it, with no request sent.
            if (mDatas.get(position).getReplyType() == 1) {
                SwipeView view= (SwipeView) holder.creatView(R.id.swipeView);
                view.close();
                ImToast.showToast(LocaleUtil.getLocalContext(mActivity).getString(R.string.im_no_deleate));
                return;
            }
            delQuickReply(position);
        } else {
            // Sends only when haseClose() returns false; otherwise the tap is not forwarded.
            if (!mAdapter.haseClose()) {
                mActivity.sendContentWithFrequentlyCheck(mDatas.get(position));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Built lazily on the first add tap and reused, so text kept by dismiss(false) reappears
        // on the next open.
        if (mAddQuickReplyDialog == null) {
            mAddQuickReplyDialog = new QuickDialog();
            mAddQuickReplyDialog.setDiaologListener(new QuickDialog.DiaologListener() {
                @Override
                public void dismiss() {
                    IMLogUtil.i(TAG, "快捷回复语  dialog 解散");
                    // false keeps the unfinished text for the next open.
                    mAddQuickReplyDialog.dismiss(false);
                }

                @Override
                public void ok(String content) {
                    // Switches the dialog to its spinner before the request; addQuickReply's
                    // callbacks undo it with stop() or dismiss(true).
                    mAddQuickReplyDialog.loading();
                    addQuickReply(content);
                }
            });
        }
        mAddQuickReplyDialog.show(mActivity);
    }

    private void delQuickReply(final int position) {
        // The loading overlay is keyed by the activity's mTag and hidden again in onFinish.
        ImToast.showLoading(mActivity, false, mActivity.mTag);
        RxRequestHelper.create(ImServer
                .server()
                .delQuickReply(BasicInfoManager.getInstance().getUid(),mDatas.get(position).getReplyId()))
                .subscribe(new CCSubscriber<Object>() {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        ImToast.showToast(LocaleUtil.getLocalContext(mActivity).getString(R.string.im_deleate_failed));
                    }

                    @Override
                    protected void onCCSuccess(Object obj) {
                        ImToast.showToast(LocaleUtil.getLocalContext(mActivity).getString(R.string.im_deleate_success));
                        // Removes the row at the position captured when the request was made, then
                        // closes any open swipe row.
                        mAdapter.delete(position);
                        mAdapter.close();
                        mRecyclerView.requestLayout();
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        ImToast.hideLoading(mActivity.mTag);
                    }
                });
    }

    /**
     * 请求服务端 添加快捷回复语
     */
    private void addQuickReply(String content) {
        // Sends the uid, the compatible user type, the raw biz line, the order status as a string
        // and the trimmed text.
        RxRequestHelper.create(
                ImServer.server().addQuickReply
                        (BasicInfoManager.getInstance().getUid(),
                                ConversationImHepler.getUserTypeCompatibleBizLineForQuickReply(mActivity.mBizLine, mActivity.mStartImConfig),
                                mActivity.mBizLine, "" + mActivity.mOrderChatInfo.getOrderStatus(), content)
        ).subscribe(new CCSubscriber<QuickReply>() {
            @Override
            protected void onCCSuccess(QuickReply obj) {
                IMLogUtil.i(TAG, "添加快捷回复语 成功 ->" + obj);
                ImToast.showToast(LocaleUtil.getLocalContext(mActivity).getString(R.string.sdk_im_add_succ));
                // The reply returned by the server goes to the top, matching
                // notifyItemInserted(0), and the list scrolls to it; dismiss(true) then clears the
                // input for the next add.
                mDatas.add(0, obj);
                mAdapter.notifyItemInserted(0);
                mRecyclerView.scrollToPosition(0);
                mAddQuickReplyDialog.dismiss(true);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // Failure restores the confirm button but leaves the dialog open with its text,
                // and shows the server message.
                mAddQuickReplyDialog.stop();
                ImToast.showToast(message);
            }
        });
    }

    public void setData(ArrayList<QuickReply> datas) {
        // Null or empty input is ignored, so the rows already shown stay; otherwise the list
        // contents are replaced in place and the adapter is told to redraw.
        if (datas == null || datas.size() == 0)
            return;
        mDatas.clear();
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    public void close() {
        mAdapter.close();
    }

    public QuickDialog getAddQuickReplyDialog() {
        return mAddQuickReplyDialog;
    }
}
