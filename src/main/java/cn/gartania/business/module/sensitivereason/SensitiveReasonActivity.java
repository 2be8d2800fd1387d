/*
 * start packs the order number and the broken-rule list into the intent; initData reads them back
 * and shows the rules one per line. On submit the trimmed reason is checked for text and saved for
 * the order through BusinessApi2; success shows a toast and closes the page. No presenter is made,
 * so the page calls the API itself.
 */
package cn.gartania.business.module.sensitivereason;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import belvivo.sdk.router.facade.annotation.Route;
import cn.gartania.business.DTO.response.OutCompanyRuleDTO;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.ToastHelper;

/**
 * The reason a rider gives for a trip over the company's standard: the page shows the broken rules
 * of the order ("orderNo", "sensitiveOrderRuleList") and saves the typed reason for it.
 */
@Route(path = "/business/SensitiveReasonActivity")
public class SensitiveReasonActivity extends BaseActivity<BaseActivityPresenter> {
    private EditText reasonEdit;
    /**
     * Read in initData; 0 when the intent carries none.
     */
    private long orderNo;

    public static void start(Context context, OutCompanyRuleDTO rule, long orderNo) {
        Intent intent = new Intent(context, SensitiveReasonActivity.class);
        intent.putExtra("orderNo", orderNo);
        // A null rule gives a null list, which initData shows as empty text.
        intent.putStringArrayListExtra("sensitiveOrderRuleList", rule == null ? null : rule.getSensitiveOrderRuleList());
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_activity_sensitive_reason;
    }

    @Override
    protected void findView() {
        reasonEdit = getChildView(R.id.et_sensitive_reason);
    }

    @Override
    protected void initData() {
        toolbarTitle.setText("超标说明");
        orderNo = getIntent().getLongExtra("orderNo", 0);
        // Rules are joined with line breaks; no list means an empty text.
        ArrayList<String> rules = getIntent().getStringArrayListExtra("sensitiveOrderRuleList");
        ((TextView) getChildView(R.id.tv_sensitive_rules)).setText(rules == null ? "" : TextUtils.join("\n", rules));
    }

    @Override
    protected void bindEvents() {
        // Only back and submit take clicks; after super.onClick, every view but submit is ignored
        // here.
        setClickListeners(toolbarBack, getChildView(R.id.tv_sensitive_submit));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.tv_sensitive_submit) {
            return;
        }
        // Trimming makes a reason of spaces count as empty, so nothing is sent.
        String reason = reasonEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastHelper.showMessage("请填写超出标准的原因");
            return;
        }
        // Only success is handled here: it confirms and closes the page; otherwise the page stays
        // open with the typed reason.
        BusinessApi2.getInstance().saveSensitiveOrderReason(orderNo, reason).subscribe(new BusinessSubscriber<String>(true) {
            @Override
            protected void onCCSuccess(String data) {
                ToastHelper.showMessage("提交成功");
                finish();
            }
        });
    }

    @Override
    public int getPageId() {
        return 0;
    }
}
