/*
 * Hosts RuleListPersonFragment in R.id.fl_fragment and forwards the launch intent's situationId
 * and ruleId to it; the screen is reachable through its router path. It has no presenter, and the
 * other lifecycle hooks do nothing.
 */
package cn.gartania.company.moudle.rule.person;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.company.R;

@Route(path = "/businessCompany/ruleListPersonVc")
public class RulePersonActivity extends BaseActivity {
    private int situationId;
    private long ruleId;

    @Override
    protected void bindEvents() {
        // Missing extras default to 0, and the fragment passes them on to the rule request
        // unchanged.
        situationId = getIntent().getIntExtra("situationId", 0);
        ruleId = getIntent().getLongExtra("ruleId", 0);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_fragment, RuleListPersonFragment.newInstance(situationId, ruleId))
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rule_person;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public int getPageId() {
        return 0;
    }
}
