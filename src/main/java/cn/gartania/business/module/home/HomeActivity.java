/*
 * Hosts the home screen. initData copies the launch intent's extras into fields, and onFallback
 * reads only those fields to decide what to show. A link URL takes priority and is handed to the
 * presenter, which fetches the data and shows the fragment itself. Otherwise a situation, or
 * failing that a customer rule, is packed into arguments for the routed home fragment here. The
 * presenter built by createPresenter holds this activity and calls back into it to show the
 * fragment or an error page.
 */
package cn.gartania.business.module.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.UserManager;

@Route(path = "/business/mapUseCarNow")
public class HomeActivity extends FmActivity<HomeActivityPresenter> {

    /**
     * Read from the SITUATION extra; the customer-rule branch of onFallback builds its own
     * instance in this field instead.
     */
    private SituationsBean situation;
    /**
     * Comes from the url extra; when non-null, the situation and rule are not used at all.
     */
    private String targetUrl;
    private CustomerRuleBean customerRule;
    private String situationName;
    /**
     * Defaults to 0 when the extra is absent. Both local branches of onFallback pass it to the
     * fragment unchanged.
     */
    private long preRuleReceiptId;


    /* Opens the home fragment from the link, the situation or the customer rule passed in. */
    @Override
    protected void onFallback() {
        super.onFallback();

        // Branch order sets priority: link first, then situation, then customer rule. With none of
        // the three, no fragment is shown.
        if (targetUrl != null) {
            Uri uri = Uri.parse(targetUrl);
            presenter.handleDeepLink(uri);

        } else if (situation != null) {
            BaseFragment fragment = (BaseFragment) Router.navigation("/business/HomeFragment");
            Bundle args = new Bundle();
            args.putSerializable("situationsBean", JsonUtils.deepCopy(situation));
            args.putLong("preRuleReceiptId", preRuleReceiptId);
            fragment.setArguments(args);
            showFragmentHidingError(fragment);

        }else if(customerRule!=null){
            BaseFragment fragment = (BaseFragment) Router.navigation("/business/HomeFragment");
            Bundle args = new Bundle();
            if(situation==null){
                situation = new SituationsBean();
            }
            // A non-numeric company number leaves companyId at 0 and the fragment still opens.
            long companyId = 0L;
            try {
                companyId = Long.parseLong(UserManager.getCompanyNo());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            situation.setCompanyId(companyId);
            situation.setCustomerRule(customerRule);
            situation.setId(customerRule.getSituationId());
            situation.setName(situationName);
            situation.setHasMoreRules(false);
            args.putSerializable("situationsBean", situation);
            // startEnd is stored as an explicit null here, whereas the situation branch leaves the
            // key out.
            args.putSerializable("startEnd", null);
            args.putLong("preRuleReceiptId", preRuleReceiptId);
            fragment.setArguments(args);
            showFragmentHidingError(fragment);
        }
    }



    @Override
    protected HomeActivityPresenter createPresenter() {
        return new HomeActivityPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        pageType = 4;

        targetUrl = getIntent().getStringExtra("url");
        situation = (SituationsBean) getIntent().getSerializableExtra("SITUATION");
        customerRule = (CustomerRuleBean) getIntent().getSerializableExtra("customerRuleBean");
        preRuleReceiptId = getIntent().getLongExtra("preRuleReceiptId", 0);
        situationName = getIntent().getStringExtra("situationName");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
