/*
 * Searches staff by keyword and lists the results page by page, with a footer for loading, retry
 * and end-of-list messages. A search key press runs performSearch from the first page. Clearing
 * the text asks StaffSearchPresenter to hide results, while other edits clear the shown list until
 * the next search. Scrolling near the end requests the next page. The presenter answers through
 * showStaffList, showFooterMessage or hideResults. Tapping a row opens the staff detail fragment,
 * and an EventBus StaffDelete event, received between initView2 and onDestroyView, sets
 * needFinish.
 */
package cn.gartania.company.moudle.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.session.TextWatcherAdapter;
import cn.gartania.company.R;
import cn.gartania.company.dto.StaffList;
import cn.gartania.company.dto.event.StaffDelete;
import cn.gartania.company.view.LineDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/businessCompany/searchStaffVc")
public class StaffSearchFragment extends BaseFragment<StaffSearchPresenter> {

    private EditText searchEditText;
    private RecyclerView recyclerView;
    private TextView hintView;
    private StaffSearchAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * currentPageNo is the last page requested: performSearch resets it to 1, scrolling increments
     * it and a retry reuses it.
     */
    private int firstPageNo = 1;
    private int currentPageNo = 1;
    private ArrayList<StaffList.Staff> staffList;
    /**
     * The presenter sets this to false before each request, so the scroll listener cannot request
     * another page while one is pending.
     */
    protected boolean hasNextPage;
    /**
     * The footer is created lazily, the first time a result list is non-empty.
     */
    private View footerView;
    private TextView footerLoadingText;

    @Override
    protected int getLayoutId() {
        return R.layout.company_frg_search_staff;
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected void setListeners() {
        searchEditText = (EditText) findView(R.id.et_search);
        recyclerView = (RecyclerView) findView(R.id.recycle_search);
        hintView = (TextView) findView(R.id.tv_hint);
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroyView.
        showSoftKeyboard(searchEditText);
        EventBus.getDefault().register(this);
        setClickListeners(findView(R.id.tv_search_cancel));
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers an Enter key that comes without a search action, so both start
                // the search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    String searchValue = searchEditText.getText().toString();
                    performSearch(searchValue);
                    return true;
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Empty text goes through performSearch with an empty keyword, which the presenter
                // turns into hideResults. Non-empty text only clears the old results until a
                // search is sent.
                if (TextUtils.isEmpty(s)) {
                    performSearch(s.toString());
                } else {
                    if (staffList.size() > 0) {
                        staffList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the list is scrolled near its end
                if (hasNextPage) {
                    // For example, with 20 rows and row 18 fully visible, 18 > 17, so the next
                    // page is requested.
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (staffList.size() > 0 && lastVisibleItem > staffList.size() - 3) {
                        showFooterMessage("正在加载中...");
                        presenter.search(searchEditText.getText().toString(), ++currentPageNo);
                    }
                }
            }
        });
        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View v, int position) {
                // Positions past the data, such as the footer row, are ignored.
                if (staffList.size() <= position) {
                    return;
                }
                StaffList.Staff taxiPriceBean = staffList.get(position);
                activity.hideKeyboard();
                // The detail fragment comes from the router and receives the tapped staff id under
                // "staff_id".
                BaseFragment staffDetailFragment = (BaseFragment) Router.navigation("/businessCompany/staffDetail");
                Bundle bundle = new Bundle();
                bundle.putLong("staff_id", taxiPriceBean.getId());
                staffDetailFragment.setArguments(bundle);
                pushFragment(staffDetailFragment);
            }
        }, R.id.rv_staff);
    }

    @Override
    protected void initData() {
        staffList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LineDecoration(fragmentActivity, ContextCompat.getColor(fragmentActivity, R.color.line), 1, 15.0F, 0.0F));
        adapter = new StaffSearchAdapter(fragmentActivity, staffList, R.layout.company_rv_item_staff_search);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Inflates the footer once, hooks its text up for retry clicks and attaches it to the adapter.
     */
    protected void ensureFooterView() {
        if (footerView == null) {
            footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_triplist_bottom, recyclerView, false);
            footerLoadingText = footerView.findViewById(R.id.tv_loading);
            setClickListeners(footerLoadingText);
            adapter.setFooterView(footerView);
        }
    }

    @Override
    protected StaffSearchPresenter createPresenter() {
        return new StaffSearchPresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_search_cancel) {
            finish();
        } else if (v.getId() == R.id.tv_loading && "网络连接错误,点击重新加载".equals(footerLoadingText.getText().toString())) {
            showFooterMessage("正在加载中...");
            presenter.search(searchEditText.getText().toString(), currentPageNo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideSoftKeyboard();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The presenter calls this for an empty keyword, which hides both the list and the hint.
     */
    public void hideResults() {
        recyclerView.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
    }

    protected void performSearch(String keyword) {
        recyclerView.setVisibility(View.INVISIBLE);
        hintView.setText(fragmentActivity.getString(R.string.company_search_ing));
        hintView.setVisibility(View.VISIBLE);
        // currentPageNo is reset to firstPageNo in the same call that sends the request.
        presenter.search(keyword, currentPageNo = firstPageNo);
    }

    public void showStaffList(StaffList staffList) {
        // A first-page result replaces the list and scrolls to the top, while later pages are
        // appended.
        if (staffList.getPageNo() == firstPageNo) {
            recyclerView.scrollToPosition(0);
            this.staffList.clear();
        }
        this.staffList.addAll(staffList.getList());
        if (this.staffList.size() > 0) {
            // The footer exists whenever the list is non-empty, which makes the footerView use in
            // the else branch below valid.
            ensureFooterView();
        }
        this.hasNextPage = staffList.isHasNextPage();
        // With no results, the hint switches to the no-staff text and keeps the visibility
        // performSearch gave it.
        if (this.staffList.size() == 0) {
            recyclerView.setVisibility(View.INVISIBLE);
            hintView.setText(fragmentActivity.getString(R.string.company_no_staff));
        } else {
            footerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.INVISIBLE);
        }
        // At the end of the results the footer shows the end text. It is hidden when everything
        // fitted on the first page and shown after later pages.
        if (!hasNextPage) {
            showFooterMessage(getString(R.string.NO_DATA));
            if (footerView != null) {
                footerView.setVisibility(staffList.getPageNo() == firstPageNo ? View.GONE : View.VISIBLE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void showFooterMessage(String msg) {
        // A network error with nothing listed replaces the hint with the search error text;
        // otherwise only the footer text changes, if the footer exists.
        if (msg.equals("网络连接错误,点击重新加载") && this.staffList.size() == 0) {
            recyclerView.setVisibility(View.INVISIBLE);
            hintView.setText(fragmentActivity.getString(R.string.company_search_error));
        }
        if (footerLoadingText != null) {
            footerLoadingText.setText(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void staffDelete(StaffDelete staffDelete) {
        needFinish = true;
    }
}
