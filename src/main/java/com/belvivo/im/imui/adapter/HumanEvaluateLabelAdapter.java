/*
 * Shows evaluation labels as tappable text items and keeps each label's selection in two places:
 * the selected flag on each label item and the selected tag id list held by the message data.
 * setMsgData loads the labels from the message, and setEvaluateView supplies the view that says
 * whether the evaluation was already submitted and that receives the submit button state. A tap is
 * refused with a toast once submitted; otherwise it flips the label, updates the id list and then
 * recomputes the submit state from the items' flags. On bind, a label's checked look comes from
 * the message's id list.
 */
package com.belvivo.im.imui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivo.im.R;
import com.belvivo.im.imui.bean.HumanEvaluateMessageData;
import com.belvivo.im.imui.bean.HumanSecondEvaluateBean;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.util.EmbedmentUtil;
import com.belvivo.im.view.HumanEvaluateView;

import java.util.ArrayList;
import java.util.List;

public class HumanEvaluateLabelAdapter extends
        RecyclerView.Adapter<HumanEvaluateLabelAdapter.LabelHolder> {
    public static final String TAG = "SecondEvaluateLabelAdapter";
    /**
     * Starts empty, so getItemCount is 0 until setMsgData or setData is called.
     */
    private List<HumanSecondEvaluateBean> mDatas = new ArrayList<>();
    private Context mContext;
    private HumanEvaluateMessageData mMsgData;
    private HumanEvaluateView mEvaluateView;

    public HumanEvaluateLabelAdapter(Context context) {
        mContext = context;
    }

    public void setEvaluateView(HumanEvaluateView evaluateView) {
        mEvaluateView = evaluateView;
    }

    public void setMsgData(HumanEvaluateMessageData msgData) {
        mMsgData = msgData;
        // Copies the label references into the adapter's own list, so toggles change the same
        // label objects the message holds, while the message's list itself is not resized.
        mDatas.clear();
        mDatas.addAll(msgData.getLabelList());
    }

    @NonNull
    @Override
    public LabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_item_human_evaluate_label, parent, false);
        return new LabelHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LabelHolder holder, int position) {
        final HumanSecondEvaluateBean data = mDatas.get(position);
        holder.evaluateTv.setText(data.getTagName());
        holder.evaluateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickSubmit()) {
                    ImToast.showToast(mContext.getString(R.string.sdk_im_you_have_evaluated));
                    return;
                } else {
                    // Read at click time because the bound position can be stale; NO_POSITION
                    // means the row is leaving or a data change is pending, and the tap is dropped
                    // without touching the submit state.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The view's selected state, not the item's flag, decides whether this tap
                    // selects or deselects.
                    if (holder.evaluateTv.isSelected()) {
                        holder.evaluateTv.setSelected(false);
                        mDatas.get(pos).setSelected(false);
                        removeSelectedTagId(data.getTagId());
                    } else {
                        holder.evaluateTv.setSelected(true);
                        mDatas.get(pos).setSelected(true);
                        addSelectedTagId(data.getTagId());
                        // Only runs when a label becomes selected; deselecting never resets the
                        // selection type or reports an event.
                        setSelectedTypeSecondEvaluate();
                        EmbedmentUtil.click("E048002", data.getTagName(), data.getTagId() + "");
                    }
                }
                // Reached after either toggle branch, but not after the submitted toast or a
                // dropped tap, which both return first.
                setSubmitStatus();
            }
        });
        // The checked look is taken from the message's id list, so a recycled holder shows the
        // cached selection of the label it now holds.
        if (isContainTagIds(data.getTagId())) {
            holder.evaluateTv.setSelected(true);
        } else {
            holder.evaluateTv.setSelected(false);
        }
        setSubmitStatus();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class LabelHolder extends RecyclerView.ViewHolder {
        View root;
        TextView evaluateTv;

        public LabelHolder(View itemView) {
            super(itemView);
            root = itemView;
            evaluateTv = itemView.findViewById(R.id.humanEvaluateLabelTv);
        }
    }

    public void setData(List<HumanSecondEvaluateBean> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Built from the item flags in list order; with tags 3, 5 and 7 where 5 and 7 are selected it
     * returns [5, 7].
     */
    public List<Integer> getSelectedData() {
        List<Integer> data = new ArrayList<>();
        for (HumanSecondEvaluateBean temp : mDatas) {
            if (temp.isSelected()) {
                data.add(temp.getTagId());
            }
        }
        return data;
    }

    /**
     * With no evaluate view set, taps are never blocked.
     */
    public boolean isClickSubmit() {
        if (mEvaluateView != null) {
            return mEvaluateView.isClickSubmit();
        }
        return false;
    }

    private boolean isContainTagIds(int tagId) {
        if (mMsgData != null) {
            List<Integer> selectedIds = mMsgData.getSelectedTagIds();
            return selectedIds.contains(tagId);
        }
        return false;
    }

    /**
     * 设置提交按钮状态
     */
    private void setSubmitStatus() {
        if (mEvaluateView != null) {
            // Submit is enabled exactly when at least one label flag is set.
            mEvaluateView.setSubmitStatus(!getSelectedData().isEmpty());
        }
    }

    /**
     * 点击同步缓存时加入selectedTagIds
     */
    private void addSelectedTagId(int tagId) {
        if (mMsgData != null) {
            List<Integer> selectedIds = mMsgData.getSelectedTagIds();
            // The contains check keeps each tag id at most once in the list before it is written
            // back to the message.
            if (!selectedIds.contains(tagId)) {
                selectedIds.add(tagId);
                mMsgData.setSelectedTagIds(selectedIds);
            }
        }
    }

    private void removeSelectedTagId(int tagId) {
        if (mMsgData != null) {
            List<Integer> selectedIds = mMsgData.getSelectedTagIds();
            if (selectedIds.contains(tagId)) {
                // Boxing the id makes this remove(Object) rather than remove(int); with the int
                // overload, tag 3 would remove the fourth element instead of the value 3.
                selectedIds.remove(new Integer(tagId));
                mMsgData.setSelectedTagIds(selectedIds);
            }
        }
    }

    private void setSelectedTypeSecondEvaluate() {
        if (mMsgData != null) {
            // Called only from the select branch, so the type stays set after a later deselect.
            mMsgData.setSelectedType(13);
        }
    }
}
