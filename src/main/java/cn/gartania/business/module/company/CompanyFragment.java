/*
 * Company management home: entries for the wallet, the usage guide, certification, staff
 * management and coupons, plus a certification status line. initData asks CompanyPresenter to
 * loadRoleInfo and, when UserManager already holds role info, draws it at once through
 * refreshCompanyInfo. Opening the certification web page sets needsRefresh, so the next onShown
 * reloads role info once and clears the flag. openCouponPage and openCouponExplain push the coupon
 * list and coupon explanation pages.
 */
package cn.gartania.business.module.company;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.R;
import cn.gartania.business.module.company.coupon.CompanyCouponFragment;
import cn.gartania.business.module.company.coupon.CouponExplainFragment;
import cn.gartania.commom.base.CommonBaseFragment;
import cn.gartania.commom.constant.StatusBarConfig;
import cn.gartania.commom.util.UserManager;

import java.text.MessageFormat;

@Route(path = "/business/enterpriseManagerVc")
public class CompanyFragment extends BaseFragment<CompanyPresenter> {

    private View companyEntry;

    private View topImage;
    private TextView certificationStatusText;
    private boolean needsRefresh;

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_company;
    }


    @Override
    protected void initView2(Bundle savedInstanceState) {
        setClickListeners(companyEntry,
                findView(R.id.fl_guide),
                findView(R.id.ll_company_certification),
                findView(R.id.ll_company_manager),
                findView(R.id.ll_company_coupon));
        // Posted so the measured width is known after layout. Height is width / 2.77, cast down: a
        // 1080 px wide image becomes 389 px tall.
        topImage.post(new Runnable() {
            @Override
            public void run() {
                int width = topImage.getMeasuredWidth();
                double height = width / 2.77;
                topImage.getLayoutParams().height = (int) (height);
                topImage.requestLayout();
            }
        });
    }

    @Override
    protected void onShown() {
        super.onShown();
        // The flag is cleared before loading, so each certification visit causes only one reload.
        if (needsRefresh) {
            needsRefresh = false;
            presenter.loadRoleInfo();
        }
        StatusBarConfig.setStatusBarLight(activity, true);
    }

    @Override
    protected CompanyPresenter createPresenter() {
        return new CompanyPresenter(this);
    }


    @Override
    protected void initData() {
        presenter.loadRoleInfo();
        // Role info may still be null before the presenter's load, and refreshCompanyInfo reads it
        // without a check, so it is called only when present.
        if (UserManager.getRoleInfo() != null)
            refreshCompanyInfo();

        toolbarTitle.setText(getString(R.string.company_admin));
        ((ImageView) findView(R.id.iv_back)).setImageResource(R.drawable.back_button);
        toolbarTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
        findView(R.id.toolbar).setBackgroundColor(Color.parseColor("#0AA072"));
    }


    public void openCouponPage() {
        pushFragment(CompanyCouponFragment.newInstance());
    }

    public void openCouponExplain() {
        pushFragment(CouponExplainFragment.newExplainFragment(1));
    }

    /**
     * The wallet entry shows only when the role info marks a company wallet; the certification
     * line follows the company auth status.
     */
    public void refreshCompanyInfo() {
        if (UserManager.getRoleInfo().isCompanyWallet()) {
            setVisible(companyEntry);
        } else {
            setGone(companyEntry);
        }
        setCertificationStatus(UserManager.getRoleInfo().getCompanyAuthStatus());
    }

    /**
     * Statuses 1 to 4 each set a text and colour; any other value leaves the label unchanged.
     */
    private void setCertificationStatus(int status) {
        switch (status) {
            case 1:
                certificationStatusText.setTextColor(ContextCompat.getColor(activity, R.color.text_hint));
                certificationStatusText.setText(activity.getString(R.string.identification_no));
                break;
            case 2:
                certificationStatusText.setTextColor(ContextCompat.getColor(activity, R.color.car_green));
                certificationStatusText.setText(activity.getString(R.string.identification_ing));
                break;
            case 3:
                certificationStatusText.setTextColor(ContextCompat.getColor(activity, R.color.red_help_top));
                certificationStatusText.setText(activity.getString(R.string.identification_faild));
                break;
            case 4:
                certificationStatusText.setTextColor(ContextCompat.getColor(activity, R.color.car_green));
                certificationStatusText.setText(activity.getString(R.string.identification_success));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fl_company) {
            Tracker.trackEvent("J161140");
            pushFragment(AccountFragment.newInstance());
        } else if (v.getId() == R.id.ll_company_coupon) {
            // The coupon entry goes through the presenter instead of pushing a page directly.
            presenter.loadCoupons();
        } else if (v.getId() == R.id.ll_company_manager) {
            Tracker.trackEvent("J161163");
            // The staff page is obtained by router path and cast to CommonBaseFragment before
            // being pushed.
            pushFragment((CommonBaseFragment) Router.navigate("/businessCompany/staffMangerVc"));
        } else if (v.getId() == R.id.fl_guide) {
            Tracker.trackEvent("J161142");
            WebLinkHelper.openWebPageWithTitle("offical/market/bd-register/usage-step", true);
        } else if (v.getId() == R.id.ll_company_certification) {
            Tracker.trackEvent("J161141");
            // The certification page receives the company number, user id and token as query
            // parameters.
            WebLinkHelper.openWebPageWithTitle(
                    MessageFormat.format("offical/certification/index?companyNo={0}&uid={1}&token={2}",
                            UserManager.getCompanyNo(), UserManager.getUserId(), UserManager.getToken()),
                    true);
            // Marks the role info as stale, so the certification status is reloaded when this page
            // is shown again.
            needsRefresh = true;
        }
    }

    /**
     * Looks up the view fields that initView2, initData and refreshCompanyInfo use, so it has to
     * run before them.
     */
    @Override
    protected void setListeners() {
        companyEntry = findView(R.id.fl_company);
        topImage = findView(R.id.img_top);
        certificationStatusText = (TextView) findView(R.id.tv_certification_statu);
    }


}
