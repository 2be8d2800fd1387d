package cn.gartania.company.moudle;

import static cn.gartania.company.SignedInCompany.text;
import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.open;
import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.company.R;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.UpmsRuleDto;
import cn.gartania.company.moudle.rule.RuleActivity;
import cn.gartania.company.moudle.rule.person.RulePersonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        waitFor(() -> "蓝维多科技有限公司".equals(text(page, R.id.et_company_name)));
        page.findViewById(R.id.tv_add_rule).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();

        RuleActivity rules = Robolectric.buildActivity(RuleActivity.class, picker.intent).setup().get();
        // the pager gets its pages once the situations have loaded
        waitFor(() -> rules.findViewById(R.id.recycler_list) != null);
        rowOf(rules.findViewById(R.id.recycler_list), R.id.tv_item_rule, "加班打车规则").performClick();
        rules.findViewById(R.id.tv_rule_confirm).performClick();
        ShadowActivity result = shadowOf(rules);
        ArrayList<UpmsRuleDto> picked = result.getResultIntent().getParcelableArrayListExtra("resultRuleInfo");
        assertEquals(101, picked.get(0).getRuleId());

        shadowOf(page).receiveResult(picker.intent, result.getResultCode(), result.getResultIntent());
        page.findViewById(R.id.tv_company_confirm).performClick();
        waitFor(() -> {
            ArrayList<UpmsRuleDto> saved = await(CompanyRepository.getInstance().getCompanyInfo()).getRuleList();
            return saved.size() == 1 && saved.get(0).getRuleId() == 101;
        });
    }

    @Test
    public void anEmployeeChoosesTheirOwnRuleOfASituation() {
        Intent intent = new Intent().putExtra("situationId", 1).putExtra("ruleId", 0L);
        RulePersonActivity page = Robolectric.buildActivity(RulePersonActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_list);
        rowOf(list, R.id.tv_item_rule, "加班打车规则").performClick();
        page.findViewById(R.id.tv_rule_confirm).performClick();
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        CustomerRuleBean rule = (CustomerRuleBean) shadowOf(page).getResultIntent().getSerializableExtra("rule");
        assertEquals(101, rule.getRuleId());
    }
}
