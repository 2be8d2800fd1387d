/*
 * Screen that loads feedback categories and returns the question the user picks. initData builds
 * the empty questions list and the adapter that shares it. bindEvents wires the clicks and starts
 * the first load, and because it uses feedbackAdapter and errorView it needs findView and initData
 * to have run. The presenter answers with showQuestions or showError. Picking a question puts it
 * into the result extra "questions" with RESULT_OK and closes the screen.
 */
package cn.gartania.main.moudle.feedback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.view.BusinessErrorNoneView;
import cn.gartania.main.R;
import cn.gartania.main.dto.FeedBackQuestion;
import cn.gartania.main.dto.FeedbackQuestionsBean;
import cn.gartania.main.view.LineDecoration;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListActivity extends BaseActivity<FeedBackListPresenter>{

    private RecyclerView feedbackList;
    private FeedBackAdapter feedbackAdapter;
    private ArrayList<FeedbackQuestionsBean> questions;
    private BusinessErrorNoneView errorView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_list;
    }

    @Override
    protected void bindEvents() {
        showLoading();
        feedbackAdapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View view, int position) {
                // Tapping a category title flips its businessSelect flag and rebinds that row,
                // which expands or collapses its questions in FeedBackAdapter.
                questions.get(position).businessSelect = !questions.get(position).businessSelect;
                feedbackAdapter.notifyItemChanged(position);
            }
        }, R.id.tv_item_feedback);

        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View errorView) {
                // Retrying reuses the same path as the first load.
                showLoading();
            }
        });

        feedbackAdapter.setItemSelectListener(new FeedBackAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(FeedbackQuestionsBean questionsBean) {
               Intent intent = new Intent();
               intent.putExtra("questions",questionsBean);
               setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

    }

    private void showLoading() {
        errorView.setVisibility(View.VISIBLE);
        // Sets the error view to page status 4 before the request goes out.
        errorView.setPageStatus(4);
        presenter.loadQuestions();
    }

    public void showError() {
        errorView.setPageError();
    }
    public void showQuestions(FeedBackQuestion questions) {
        errorView.setVisibility(View.GONE);
        feedbackList.setVisibility(View.VISIBLE);
        List<FeedbackQuestionsBean> feedbackQuestions = questions.getFeedbackQuestions();
        // Appends to the same list object the adapter was built on, so notifyDataSetChanged is
        // enough for the adapter to see the new rows.
        this.questions.addAll(feedbackQuestions);
        feedbackAdapter.notifyDataSetChanged();
    }

    @Override
    protected FeedBackListPresenter createPresenter() {
        return new FeedBackListPresenter(this);
    }

    @Override
    protected void findView() {
        feedbackList = (RecyclerView) getChildView(R.id.rv_feed_back);
        errorView = (BusinessErrorNoneView) getChildView(R.id.tv_retry);
    }

    @Override
    protected void initData() {
        toolbarTitle.setText("问题分类");

        questions = new ArrayList<>();

        feedbackList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        feedbackAdapter = new FeedBackAdapter(this, questions, R.layout.home_item_feed_list);
        feedbackList.setAdapter(feedbackAdapter);
        feedbackList.addItemDecoration(new LineDecoration(this, ContextCompat.getColor(this, R.color.home_line_ffededed), 1, 24, 24));

    }

    @Override
    public int getPageId() {
        return 0;
    }
}
