/*
 * Binds each question of a category to a row that shows only its name in tv_feed_back_item;
 * FeedBackAdapter attaches the click handling to that view.
 */
package cn.gartania.main.moudle.feedback;

import android.content.Context;

import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.main.R;
import cn.gartania.main.dto.FeedbackQuestionsBean;

import java.util.ArrayList;

public class FeedItemAdapter extends BaseAdapter<FeedbackQuestionsBean>{
    public FeedItemAdapter(Context context, ArrayList<FeedbackQuestionsBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convert(BaseHolder holder, FeedbackQuestionsBean feedbackQuestionsBean, int position) {
        holder.setText2(R.id.tv_feed_back_item,feedbackQuestionsBean.getName());
    }
}
