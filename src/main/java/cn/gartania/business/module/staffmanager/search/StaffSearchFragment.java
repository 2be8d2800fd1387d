/*
 * Searches staff by the typed text, lists the results with page-by-page loading as the user
 * scrolls, and opens the staff detail screen when a result is tapped. searchStaff always restarts
 * at firstPageNo. The scroll listener requests the next page when the list is near its end, and
 * showStaffList merges each page that comes back into staffs, the adapter's backing list.
 * hasNextPage also acts as a guard: it is cleared when a page is requested and set again only by
 * showStaffList. setLoadingText and hideResults update the footer text and the hint.
 */
package cn.gartania.business.module.staffmanager.search;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.event.StaffDelete;
import cn.gartania.biz.common.DTO.response.StaffList;
import cn.gartania.biz.common.DTO.response.StaffList.Staff;
import cn.gartania.business.R;
import cn.gartania.business.view.LineDecoration;
import cn.gartania.commom.listener.SimpleTextWatcher;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.base.BasePresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/business/searchStaffVc")
public class StaffSearchFragment extends BaseFragment {
    /**
     * The page number that showStaffList treats as a new search, clearing the list and scrolling
     * back to the top.
     */
    private int firstPageNo = 1;

    /**
     * Set only from the last response; the scroll listener clears it before requesting, so
     * scrolling starts no further load until showStaffList sets it again.
     */
    protected boolean hasNextPage;
    private ArrayList<Staff> staffs;
    private StaffSearchAdapter adapter;
    private TextView hintView;
    private View footerView;
    private EditText searchInput;
    /**
     * The last page requested; searchStaff resets it, and only the scroll listener increments it.
     */
    private int pageNo = firstPageNo;
    private LinearLayoutManager layoutManager;
    private RecyclerView resultList;
    private TextView loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_staff;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return createPresenter();
    }


    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }

    protected StaffSearchPresenter createPresenter() {
        return new StaffSearchPresenter(this);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // The keyboard is shown and the fragment is registered with EventBus here; onDestroyView
        // undoes both, so the two must stay paired.
        showSoftInput(searchInput);
        EventBus.getDefault().register(this);
        setClickViews(new View[]{findView(R.id.tv_search_cancel)});
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is also accepted, the action id used for a plain Enter key press;
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    String searText = searchInput.getText().toString();
                    searchStaff(searText);
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Clearing the box runs a search with the empty string; typing anything else only
                // empties the shown results, and the real search waits for the search action.
                if (TextUtils.isEmpty(s)) {
                    searchStaff(s.toString());
                } else if (staffs.size() > 0) {
                    staffs.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page when nearing the end of the list
                if (hasNextPage) {
                    // With 20 staff rows, size minus 3 is 17, so a load starts once position 18 or
                    // later is completely visible.
                    int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (staffs.size() > 0 && lastItemPosition > staffs.size() - 3) {
                        setLoadingText("正在加载中...");
                        // hasNextPage is cleared before the request so that more onScrolled calls
                        // during the load do not repeat it.
                        hasNextPage = false;
                        pageNo++;
                        ((StaffSearchPresenter) presenter).search(searchInput.getText().toString(), pageNo);
                    }

                }

            }
        });


        adapter.setOnItemChildClickListener(new BaseAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter.BaseHolder holder, View view, int position) {
                // Positions at or beyond staffs.size() are ignored, so only rows backed by a staff
                // item open the detail screen.
                if (staffs.size() > position) {
                    Staff item = staffs.get(position);
                    context.closeKeyboard();
                    // The detail screen is found by route path and gets the staff id as a long
                    // under "staff_id"; the keyboard is closed before it opens.
                    BaseFragment staffVc = (BaseFragment) Router.navigation("/businessCompany/staffDetail");
                    Bundle bundle = new Bundle();
                    bundle.putLong("staff_id", item.getId());
                    staffVc.setArguments(bundle);
                    startFragment(staffVc);
                }
            }
        }, new int[]{R.id.rv_staff});
    }

    /**
     * Starts a new search: hides the list, shows the searching hint and requests firstPageNo, so
     * showStaffList will replace the old results.
     */
    protected void searchStaff(String searText) {
        resultList.setVisibility(View.INVISIBLE);
        hintView.setText(context.getString(R.string.search_ing));
        hintView.setVisibility(View.VISIBLE);
        pageNo = firstPageNo;
        ((StaffSearchPresenter) presenter).search(searText, pageNo);
    }

    @Override
    protected void initData() {
        staffs = new ArrayList<>();
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        layoutManager = new LinearLayoutManager(getContext(), 1, false);
        resultList.setLayoutManager(layoutManager);
        resultList.addItemDecoration(new LineDecoration(context, ContextCompat.getColor(context, R.color.line), 1, 15, 0));
        adapter = new StaffSearchAdapter(context, staffs, R.layout.rv_item_staff_search);
        resultList.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        searchInput = (EditText) findView(R.id.et_search);
        resultList = (RecyclerView) findView(R.id.recycle_search);
        hintView = (TextView) findView(R.id.tv_hint);
    }

    public void showStaffList(StaffList result) {
        // A first page resets the list and its scroll position; later pages are appended.
        if (result.getPageNo() == firstPageNo) {
            resultList.scrollToPosition(0);
            staffs.clear();
        }
        staffs.addAll(result.getList());
        // The footer is created on the first non-empty result and reused after that.
        if (staffs.size() > 0) {
            addLoadingFooter();
        }
        this.hasNextPage = result.isHasNextPage();

        // An empty result keeps the list hidden, and the hint that searchStaff made visible now
        // shows the no-staff text.
        if (staffs.size() == 0) {
            resultList.setVisibility(View.INVISIBLE);

            hintView.setText(context.getString(R.string.no_staff));
        } else {
            footerView.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.INVISIBLE);

        }
        // With no more pages the footer shows the no-data text, but it is hidden when page 1 was
        // also the last page, e.g. one page of 5 staff shows no footer while a final page 3 keeps
        // it.
        if (!this.hasNextPage) {
            setLoadingText(getString(R.string.NO_DATA));

            if (footerView != null) {
                footerView.setVisibility(result.getPageNo() == firstPageNo ? View.GONE : View.VISIBLE);
            }

        }
        adapter.notifyDataSetChanged();
    }

    protected void addLoadingFooter() {

        // footerView is created only once; its text view becomes loadingView, which setLoadingText
        // later writes to.
        if (footerView == null) {
            footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_triplist_bottom, resultList, false);
            loadingView = (TextView) footerView.findViewById(R.id.tv_loading);
            setReloadView(loadingView);
            adapter.addFooterView(footerView);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_search_cancel) {
            goBack();
        }
    }

    public void setLoadingText(String msg) {
        // The network-error message also updates the hint when nothing is listed, so a failed
        // first search shows the search-error text; the footer text changes whenever the footer
        // exists.
        if (msg.equals("网络连接错误,点击重新加载")) {
            if (staffs.size() == 0) {
                resultList.setVisibility(View.INVISIBLE);

                hintView.setText(context.getString(R.string.search_error));
            }
        }
        if (loadingView != null) {
            loadingView.setText(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void staffDelete(StaffDelete delete) {
        // A staff deletion only sets needRefresh; the refresh itself is not done here.
        needRefresh = true;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches initListener: the keyboard is hidden and the EventBus registration is removed
        // when the view is destroyed.
        hideSoftInput();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hides both the list and the hint, so neither results nor a message are visible.
     */
    public void hideResults() {
        resultList.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
    }
}
