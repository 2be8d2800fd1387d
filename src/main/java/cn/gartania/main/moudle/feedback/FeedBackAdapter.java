/*
 * Binds the feedback categories, one row per category with its name, an arrow and a nested
 * RecyclerView of its questions. Each category's businessSelect flag sets the arrow rotation (270
 * when true, 90 when false) and whether the nested list is visible. Nested FeedItemAdapters are
 * cached per position in subAdapters so rebinding reuses them. A tap on a question is passed
 * through ItemSelectListener to the screen.
 */
package cn.gartania.main.moudle.feedback;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.main.R;
import cn.gartania.main.dto.FeedbackQuestionsBean;

import java.util.ArrayList;

public class FeedBackAdapter extends BaseAdapter<FeedbackQuestionsBean>{
    private ItemSelectListener itemSelectListener;
    /**
     * Keyed by adapter position; each cached adapter holds a copy of the category's question list
     * taken when that position was first bound.
     */
    SparseArray<FeedItemAdapter> subAdapters = new SparseArray<>();
    public FeedBackAdapter(Context context, ArrayList<FeedbackQuestionsBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convert(BaseHolder holder, final FeedbackQuestionsBean feedbackQuestionsBean, final int position) {
        holder.setText2(R.id.tv_item_feedback, feedbackQuestionsBean.getName())
                .setRotation2(R.id.img_feedback, feedbackQuestionsBean.businessSelect ? 270 : 90);

        RecyclerView recyclerView = (RecyclerView) holder.creatView(R.id.item_feed_recycler);
        // Rows are recycled, so the layout manager is added only the first time this nested
        // RecyclerView is bound.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }

        // Categories with null or empty questions hide the nested list and never get a
        // sub-adapter.
        if (feedbackQuestionsBean.getQuestions() == null || feedbackQuestionsBean.getQuestions().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        FeedItemAdapter adapter = subAdapters.get(position);
        if (adapter == null) {
            adapter = new FeedItemAdapter(context, new ArrayList<FeedbackQuestionsBean>(feedbackQuestionsBean.getQuestions()), R.layout.home_item_feed);
            final FeedItemAdapter finalAdapter = adapter;
            adapter.setChildClickListener(new OnChildClickListener() {
                @Override
                public void onClick2(BaseHolder holder, View view, int position) {
                    // This position belongs to the nested adapter, so the question is read from
                    // that adapter's own data.
                    FeedbackQuestionsBean questionsBean = finalAdapter.getDatas().get(position);
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelected(questionsBean);
                    }
                }
            }, R.id.tv_feed_back_item);
            recyclerView.setAdapter(adapter);
            subAdapters.put(position, adapter);
        }
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Visibility follows businessSelect, so flipping the flag and refreshing the row expands
        // or collapses the category.
        if (!feedbackQuestionsBean.businessSelect) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public interface ItemSelectListener{
        void onItemSelected(FeedbackQuestionsBean questionsBean);
    }
}
