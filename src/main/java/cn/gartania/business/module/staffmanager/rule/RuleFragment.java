/*
 * Shows a picker screen with situations in one column and the rules of the selected situation in
 * the other; tapping a rule sends it back to the caller as a result and closes the screen. While
 * the situation list is empty, requestPage asks RulePresenter for situations. showSituations fills
 * that list and shows the rules that came with it, and after that requestPage loads rules page by
 * page for the selected situation, with appendRules or showRuleError handling the response. Each
 * situation keeps its loaded rules and page number in its own UpmsRuleInfo, so switching back to a
 * situation shows them without a new request. The situations list, selectedSituation and the
 * inherited ruleList and pageNo are shared by all of these paths.
 */
package cn.gartania.business.module.staffmanager.rule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.response.RuleSituation;
import cn.gartania.biz.common.DTO.response.UpmsRuleDto;
import cn.gartania.biz.common.DTO.response.UpmsRuleInfo;
import cn.gartania.business.R;
import cn.gartania.business.view.BusinessSmallErrorNoneView;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/business/ruleListVc")
public class RuleFragment extends BaseListFragment {
    private RecyclerView situationRecycler;
    private BusinessSmallErrorNoneView errorView;
    private SituationAdapter situationAdapter;
    /**
     * Backing list of situationAdapter, created in initData and empty until showSituations fills
     * it; requestPage uses that emptiness to decide between loading situations and loading rules.
     */
    private ArrayList<RuleSituation> situations;
    /**
     * The one situation whose select flag is set; it stays null until showSituations runs, and the
     * click handler clears the old flag before setting the new one so at most one row is
     * highlighted.
     */
    private RuleSituation selectedSituation;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ruler;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return createPresenter();
    }

    /**
     * Once situations exist, every page is requested with the selected situation's id, so paging
     * always follows the highlighted situation.
     */
    @Override
    protected void requestPage(int page) {
        // Situations are loaded first; rules are then loaded per selected situation
        if (situations.size() == 0) {
            ((RulePresenter) presenter).loadSituations();
        } else {
            ((RulePresenter) presenter).loadRules(selectedSituation.getSituationId(), page);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter is built over the inherited ruleList, so each clear or addAll on ruleList in
        // this class changes what the rule column shows once the adapter is notified.
        return new RuleAdapter(context, ruleList, R.layout.rv_item_rule);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Retrying puts the error view into status 4, hides the rule list and requests the current
        // pageNo again through the inherited loadPage.
        errorView.setClickListener(new BusinessSmallErrorNoneView.ErrorClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setPageStatus(4);
                ruleListView.setVisibility(View.INVISIBLE);
                loadPage(pageNo);
            }
        });

    }

    @Override
    protected void initItemClick() {
        situationAdapter.setOnItemChildClickListener(new BaseAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter.BaseHolder holder, View view, int position) {
                // Tapping the situation that is already selected does nothing; any other tap moves
                // the highlight and rebuilds the rule column for the new situation.
                if (!situations.get(position).isSeclect()) {
                    selectedSituation.setSeclect(false);
                    selectedSituation = situations.get(position);
                    selectedSituation.setSeclect(true);
                    situationAdapter.notifyDataSetChanged();

                    // ruleList is emptied before either branch refills it, and the pending request
                    // is cancelled because appendRules caches whatever arrives under the current
                    // selectedSituation.
                    ruleList.clear();
                    ((RulePresenter) presenter).cancelRequest();
                    UpmsRuleInfo upmsRuleInfo = selectedSituation.getUpmsRuleInfo();
                    if (upmsRuleInfo != null) {
                        // Show the rules cached for this situation
                        pageNo = upmsRuleInfo.getPageNo();
                        ruleList.addAll(upmsRuleInfo.getList());
                        ruleAdapter.notifyDataSetChanged();
                        if (!upmsRuleInfo.isHasNextPage()) {
                            setFooterText("");
                        }

                        if (ruleList.size() > 0) {
                            ruleListView.setVisibility(View.VISIBLE);
                            // Scrolling to the top stops the previous situation's scroll offset
                            // from carrying over to the new list.
                            ruleRecycler.scrollToPosition(0);
                        } else {
                            // An empty cached list shows the error view with status 1, the same
                            // status that showSituations and appendRules use for an empty rule
                            // list.
                            errorView.setVisibility(View.VISIBLE);
                            errorView.setPageStatus(1);
                            ruleListView.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        // Nothing is cached yet, so paging restarts at firstPageNo, the emptied
                        // list stays hidden while loading, and appendRules creates the cache when
                        // the response arrives.
                        pageNo = firstPageNo;
                        ruleListView.setVisibility(View.INVISIBLE);
                        ruleAdapter.notifyDataSetChanged();
                        errorView.setPageStatus(4);
                        loadPage(pageNo);
                    }
                }
            }
        }, new int[]{R.id.tv_item_situation});

        ruleAdapter.setOnItemChildClickListener(new BaseAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter.BaseHolder holder, View view, int position) {
                Intent intent = new Intent();
                // The cast holds as long as ruleList holds only UpmsRuleInfo.UpmsRuleDto items,
                // which is all that the adapter and the caches in this class supply.
                UpmsRuleInfo.UpmsRuleDto dto = (UpmsRuleInfo.UpmsRuleDto) ruleList.get(position);
                // The selected situation's name is set on the row's DTO, then UpmsRuleDto.copy
                // fills a new response-package UpmsRuleDto from it, and that object is returned
                // under the "RuleInfo" key.
                dto.setSituationName(selectedSituation.getName());
                UpmsRuleDto ruleDto = new UpmsRuleDto();
                UpmsRuleDto.copy(ruleDto, dto);
                intent.putExtra("RuleInfo", ruleDto);
                // The result goes to the caller with requestCode and RESULT_OK, and goBack closes
                // the picker, so each rule tap ends the screen.
                deliverResult(requestCode, Activity.RESULT_OK, intent);
                goBack();
            }
        }, new int[]{R.id.tv_item_rule});
    }

    @Override
    protected void initView() {
        super.initView();
        situationRecycler = (RecyclerView) findView(R.id.rv_ruler_left);
        errorView = (BusinessSmallErrorNoneView) findView(R.id.business_error_small);
    }

    @Override
    protected void initData() {
        showTitleBar = true;
        super.initData();
        titleText = "";
        titleView.setText(context.getString(R.string.callcar_rule));
        // situations and its adapter are created here, so requestPage, showSituations and the
        // click handlers depend on initData having run.
        situations = new ArrayList<>();
        situationAdapter = new SituationAdapter(context, situations, R.layout.rv_item_situation);
        situationRecycler.setAdapter(situationAdapter);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        situationRecycler.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
    }

    protected RulePresenter createPresenter() {
        return new RulePresenter(this);
    }


    /**
     * datum must hold at least one situation, because the first one is selected without a check.
     * The rules that arrive with it are shown and cached on the first situation, so later pages
     * are added to them.
     */
    public void showSituations(UpmsRuleInfo ruleInfo, List<RuleSituation> datum) {
        situationRecycler.setVisibility(View.VISIBLE);
        situations.addAll(datum);
        situations.get(0).setSeclect(true);
        selectedSituation = situations.get(0);
        // A new list is filled from the response instead of reusing ruleInfo's list, so
        // appendRules can later clear and extend the cache without changing the response object; a
        // null response list leaves the cache empty.
        UpmsRuleInfo cachedInfo = new UpmsRuleInfo();
        cachedInfo.setList(new ArrayList<UpmsRuleInfo.UpmsRuleDto>());
        if (ruleInfo.getList() != null) {
            cachedInfo.getList().addAll(ruleInfo.getList());
        }
        cachedInfo.setPageNo(ruleInfo.getPageNo());
        cachedInfo.setHasNextPage(ruleInfo.isHasNextPage());
        selectedSituation.setUpmsRuleInfo(cachedInfo);
        handleListData(ruleInfo);
        // The error view is made visible even when rules exist; status 1 is set only when the
        // response list is null or empty.
        errorView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        if (ruleInfo.getList() == null || ruleInfo.getList().size() == 0) {
            errorView.setPageStatus(1);
        }
    }

    /**
     * After a failed situation load the column is hidden and the footer shows the network-error
     * message; situations stays empty, so the next requestPage asks for situations again.
     */
    public void showSituationError() {
        situationRecycler.setVisibility(View.INVISIBLE);
        setFooterText("网络连接错误,点击重新加载");
    }

    @Override
    protected void initRootView() {
        super.initRootView();
        rootView.setBackgroundColor(Color.WHITE);
    }

    /**
     * If rules are already shown, only the footer text changes so the loaded rows stay visible;
     * with no rules, the error view's error state replaces the hidden list.
     */
    public void showRuleError() {
        if (ruleList.size() > 0) {
            setFooterText("网络连接错误,点击重新加载");
        } else {
            errorView.setPageError();
            ruleListView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Merges a page of rules into the selected situation's cache and then into the displayed list.
     */
    public void appendRules(UpmsRuleInfo ruleInfo) {
        // Cache the loaded rules on the selected situation
        UpmsRuleInfo upmsRuleInfo = selectedSituation.getUpmsRuleInfo();
        // The cache is created here for situations first opened through the click handler's
        // uncached branch.
        if (upmsRuleInfo == null) {
            upmsRuleInfo = new UpmsRuleInfo();
            selectedSituation.setUpmsRuleInfo(upmsRuleInfo);
            upmsRuleInfo.setList(new ArrayList<UpmsRuleInfo.UpmsRuleDto>());
        }

        // A first page replaces the cache and any other page is appended, so pages 1 and 2 of 20
        // rows each leave 40 cached rows.
        if (ruleInfo.getPageNo() == firstPageNo) {
            upmsRuleInfo.getList().clear();
        }
        upmsRuleInfo.getList().addAll(ruleInfo.getList());
        upmsRuleInfo.setPageNo(ruleInfo.getPageNo());
        upmsRuleInfo.setHasNextPage(ruleInfo.isHasNextPage());
        handleListData(ruleInfo);
        ruleListView.setVisibility(View.VISIBLE);
        // If the list is still empty after handleListData, the list and progress are hidden and
        // status 1 is shown, as in the click handler's empty case.
        if (ruleList.size() == 0) {
            errorView.setVisibility(View.VISIBLE);
            ruleListView.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.INVISIBLE);
            errorView.setPageStatus(1);
        }
    }
}
