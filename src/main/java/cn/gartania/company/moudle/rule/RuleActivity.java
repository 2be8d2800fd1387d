/*
 * Shows the company's car-use rules grouped by situation, with one tab and one RuleListFragment
 * page per situation, and lets the user pick rules to return to the caller. The presenter fetches
 * the situations, and showSituations builds the tabs and pages, which two listeners keep in step.
 * Each page's fragment reports toggled rows through updateSelectedRules. RuleListPresenter reads
 * selectedRules directly to pre-mark rows, so that list is the selection state the whole screen
 * shares. Confirm returns the list as the activity result and closes the screen.
 */
package cn.gartania.company.moudle.rule;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.view.BusinessErrorNoneView;
import cn.gartania.company.R;
import cn.gartania.company.dto.RuleSituation;
import cn.gartania.company.dto.UpmsRuleDto;
import cn.gartania.company.dto.UpmsRuleInfo;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 规则列表
 */
@Route(path = "/businessCompany/ruleListVc")
public class RuleActivity extends BaseActivity<RuleActivityPresenter> {
    private List<RuleSituation> situations;
    private BusinessErrorNoneView errorView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View confirmView;
    private ArrayList<Fragment> fragments;
    protected RulerViewPageAdapter pagerAdapter;
    /**
     * Rules picked across all situation tabs, matched by situation id plus rule id. It starts from
     * the caller's "RuleInfo" extra.
     */
    protected ArrayList<UpmsRuleDto> selectedRules;

    @Override
    protected int getLayoutId() {
        return R.layout.aompany_act_rule;
    }

    @Override
    protected void findView() {
        tabLayout = (TabLayout) getChildView(R.id.rule_tab);
        viewPager = (ViewPager) getChildView(R.id.v_view_page);
        errorView = (BusinessErrorNoneView) getChildView(R.id.business_error);
        confirmView = getChildView(R.id.tv_rule_confirm);
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(getString(R.string.company_car_rule));
        // A caller may pass no extra, so a null list is replaced by an empty one that later code
        // can add to and send back.
        selectedRules = getIntent().getParcelableArrayListExtra("RuleInfo");
        if (null == selectedRules) {
            selectedRules = new ArrayList<>();
        }
        fragments = new ArrayList<>();
    }

    @Override
    protected void bindEvents() {
        setClickListeners(confirmView);
        // Tapping a tab moves the pager to the same index. Tab and page indexes match because
        // showSituations adds both in the same loop.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tabLayout.getSelectedTabPosition();
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping selects the matching tab. Selecting a tab that is already selected goes
                // to onTabReselected, which does nothing, so the two listeners do not keep calling
                // each other.
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (null != tab) {
                        tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadSituations();
                errorView.setPageStatus(4);
            }
        });
        // Initial fetch; the result arrives later in showSituations or showError.
        presenter.loadSituations();
        errorView.setPageStatus(4);
    }

    @Override
    public int getPageId() {
        return 0;
    }

    /**
     * Called by a page's fragment after it has already flipped item.nativeIsSelect. Selecting adds
     * a copy unless the same situation id and rule id is present, so repeated selects never
     * duplicate. Deselecting removes the first match. Example: the list holds (situation 7, rule
     * 12); deselecting that rule empties the list and disables confirm.
     */
    public void updateSelectedRules(UpmsRuleInfo.UpmsRuleDto item) {
        if (null == selectedRules) {
            selectedRules = new ArrayList<>();
        }
        if (item.nativeIsSelect) {
            boolean isAdd = true;
            for (UpmsRuleDto ruleDto : selectedRules) {
                if (ruleDto.getSituationId() == item.situationId && ruleDto.getRuleId() == item.ruleId) {
                    isAdd = false;
                    break;
                }
            }
            if (isAdd)
                selectedRules.add(UpmsRuleDto.copy2UpmsRuleDto(item));
        } else {
            for (UpmsRuleDto selectedRule : selectedRules) {
                if (selectedRule.getSituationId() == item.situationId && selectedRule.getRuleId() == item.ruleId) {
                    // Breaking right after the removal stops the for-each loop from advancing over
                    // the list it has just changed.
                    selectedRules.remove(selectedRule);
                    break;
                }
            }
        }
        confirmView.setEnabled(selectedRules.size() > 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_rule_confirm) {
            Intent intent = new Intent();
            // The selection, possibly empty, goes back under "resultRuleInfo" with RESULT_OK.
            intent.putExtra("resultRuleInfo", selectedRules);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected RuleActivityPresenter createPresenter() {
        return new RuleActivityPresenter(this);
    }

    public void showError() {
        errorView.setPageError();
    }

    /**
     * Adds one fragment and one custom tab per situation, in list order, then builds the pager
     * adapter over that same fragments list. The type label shows only for ids that
     * isSpecialSituation accepts (7 and 8).
     */
    public void showSituations(List<RuleSituation> situations) {
        errorView.setVisibility(View.GONE);
        this.situations = situations;
        for (RuleSituation situation : situations) {
            RuleListFragment fragment = RuleListFragment.newInstance(situation);
            fragments.add(fragment);
            TabLayout.Tab tab = tabLayout.newTab();
            View view = LayoutInflater.from(this).inflate(R.layout.company_tab_item_situation, null, false);
            TextView tvItemSituation = (TextView) view.findViewById(R.id.tv_item_situation);
            TextView tvItemType = (TextView) view.findViewById(R.id.tv_item_type);
            tvItemSituation.setText(situation.getName());
            tvItemType.setVisibility(SituationAdapter.isSpecialSituation(situation.getSituationId()) ? View.VISIBLE : View.GONE);
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }
        pagerAdapter = new RulerViewPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

}
