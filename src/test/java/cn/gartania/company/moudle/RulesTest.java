/*
 * Covers three views of travel rules for a signed-in user. The first test saves a rule picked on
 * the rule screen into the company settings, handing results between activities by hand through
 * Robolectric shadows. The second changes the employee's rule from the home page's rule card. The
 * third binds a rule's content straight into a LinearLayout, with no page involved.
 */
package cn.gartania.company.moudle;

import static cn.gartania.business.module.home.HomeSession.locateAt;
import static cn.gartania.business.module.home.HomeSession.openHome;
import static cn.gartania.company.SignedInCompany.text;
import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.open;
import static cn.lanvedor.user.AppSession.pause;
import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.tap;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.module.home.HomeFragment;
import cn.gartania.company.R;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.UpmsRuleDto;
import cn.gartania.company.dto.UpmsRuleInfo;
import cn.gartania.company.moudle.rule.RuleAdapter;
import cn.gartania.company.moudle.rule.RuleActivity;
import cn.gartania.company.moudle.rule.person.RulePersonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void setUp() {
        signIn();
    }

    @Test
    public void aRulePickedOnTheRuleScreenIsSavedAsACompanyDefault() {
        FmActivity page = open("/businessCompany/enterpriseSeting");
        // Waiting for the company name means the settings have loaded before a rule is added.
        waitFor(() -> "蓝维多科技有限公司".equals(text(page, R.id.et_company_name)));
        page.findViewById(R.id.tv_add_rule).performClick();
        // The add button starts the rule picker for a result; Robolectric records the intent
        // instead of launching it, so the picker is built from that intent here.
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();

        RuleActivity rules = Robolectric.buildActivity(RuleActivity.class, picker.intent).setup().get();
        // the pager gets its pages once the situations have loaded
        waitFor(() -> rules.findViewById(R.id.recycler_list) != null);
        RecyclerView list = rules.findViewById(R.id.recycler_list);
        rowOf(list, R.id.tv_item_rule, "加班打车规则").performClick();
        // the list has asked for its next page once its end showed: the situation's one rule and the footer
        pause(1000);
        assertEquals(2, list.getAdapter().getItemCount());
        rules.findViewById(R.id.tv_rule_confirm).performClick();
        ShadowActivity result = shadowOf(rules);
        ArrayList<UpmsRuleDto> picked = result.getResultIntent().getParcelableArrayListExtra("resultRuleInfo");
        // The first picked rule must have id 101, the same id checked later among the saved rules.
        assertEquals(101, picked.get(0).getRuleId());

        // The two activities are built separately, so the settings page gets the picker's result
        // only through receiveResult.
        shadowOf(page).receiveResult(picker.intent, result.getResultCode(), result.getResultIntent());
        page.findViewById(R.id.tv_company_confirm).performClick();
        // Each poll fetches the saved list again, until it holds exactly that one rule.
        waitFor(() -> {
            ArrayList<UpmsRuleDto> saved = await(CompanyRepository.getInstance().getCompanyInfo()).getRuleList();
            return saved.size() == 1 && saved.get(0).getRuleId() == 101;
        });
    }

    @Test
    public void anEmployeeWithTwoRulesOfASituationChangesTheirRuleFromTheHomeRuleCard() {
        locateAt(30.2451, 120.2101, 12f);
        HomeFragment home = openHome("商务出行");
        TextView card = home.activity.findViewById(R.id.tv_company_ruler);
        // The card shows the current rule once the home page has loaded for the located position.
        waitFor(() -> "商务接送规则".equals(card.getText().toString()));
        tap(home.activity.findViewById(R.id.ll_company_rulers));
        ShadowActivity.IntentForResult picker = shadowOf(home.activity).getNextStartedActivityForResult();
        // The person-rule picker is opened from the recorded intent, in the same way as the rule
        // screen above.
        RulePersonActivity page = open(RulePersonActivity.class, picker.intent);
        rowOf(page.findViewById(R.id.recycler_list), R.id.tv_item_rule, "商务经济规则").performClick();
        page.findViewById(R.id.tv_rule_confirm).performClick();
        waitFor(page::isFinishing);
        // After the result is handed back, the card shows the newly picked rule.
        shadowOf(home.activity).receiveResult(picker.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("商务经济规则", card.getText().toString());
    }

    @Test
    public void anOpenTravelRuleWithOnlyInCityUseShowsTheInCityFields() {
        UpmsRuleInfo.UpmsRuleDto inCity = new UpmsRuleInfo.UpmsRuleDto();
        inCity.cityTypeStr = "北京市";
        UpmsRuleInfo.UpmsRuleDto rule = new UpmsRuleInfo.UpmsRuleDto();
        rule.situationId = 8;
        // Only insideCitySub is set on the rule, so only in-city content is bound.
        rule.insideCitySub = inCity;
        LinearLayout content = new LinearLayout(RuntimeEnvironment.getApplication());
        RuleAdapter.bindRuleContent(content, rule);
        // The last child added is expected to show the in-city city name.
        assertEquals("北京市", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
    }
}
