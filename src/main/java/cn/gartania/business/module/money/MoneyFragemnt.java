/*
 * Shows the wallet: the personal balance, the usable company amount, a banner ad, and links to
 * payment details and personal coupons, with an error view for failed loads. MoneyPresenter makes
 * the requests and calls back into showMoney, showAd, showErrorView and hideErrorView. The ad is
 * requested once during view setup. The balances are requested 300 ms after each time the page is
 * shown and again when the error view is tapped.
 */
package cn.gartania.business.module.money;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.UXImageView;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.AllMoney;
import cn.gartania.biz.common.RouteHelper;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.constant.StatusBarConfig;
import cn.gartania.commom.util.ImageLoader;
import cn.gartania.commom.util.PriceFormatter;
import cn.gartania.commom.view.BusinessErrorNoneView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

@Route(path = "/business/walletViewFragment")
public class MoneyFragemnt extends BaseFragment<MoneyPresenter> {

    TextView personBalanceText;
    TextView canUseMoneyText;
    private UXImageView adImage;
    private BusinessErrorNoneView errorView;
    private View moneyLayout;
    private TextView couponCountText;
    private AdInfo adInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_money;
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    private void showNoneState() {
        errorView.setPageStatus(4);
    }

    @Override
    protected void initView2(Bundle state) {
        StatusBarConfig.setStatusBarLight(activity, true);

        showNoneState();

        // Uses the views found in setListeners; taps on these three views arrive in onClick below.
        setClickListeners(adImage, findView(R.id.tv_pay_detail), findView(R.id.ll_person_coupon));

        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View v) {
                // A retry first resets the error view, then asks for the balances again.
                showNoneState();
                presenter.loadMoney();
                presenter.refreshData();
            }
        });
        presenter.loadAdInfo();
        // The height is set in a posted task because the width has not been measured yet during
        // setup; a 1000 px wide banner gets a height of 361 px.
        adImage.post(new Runnable() {
            @Override
            public void run() {
                int imageWidth = adImage.getMeasuredWidth();
                ViewGroup.LayoutParams layoutParams = adImage.getLayoutParams();
                layoutParams.height = (int) (imageWidth * 0.3618);
                adImage.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void onShown() {
        super.onShown();
        // Each time the page is shown, the balances reload 300 ms later, with the timer composed
        // through the presenter's bindUntilDestroyView.
        Observable.timer(300L, TimeUnit.MILLISECONDS).compose(presenter.bindUntilDestroyView()).subscribe(
            new Action1<Long>() {
                @Override
                public void call(Long result) {
                    presenter.loadMoney();
                    presenter.refreshData();
                }
            }
        );
    }

    @Override
    protected void initData() {
        // The toolbar is restyled for this page: a white title and the back button icon on a green
        // bar.
        toolbarTitle.setText(getString(R.string.bs_wallet));
        ((ImageView) findView(R.id.iv_back)).setImageResource(R.drawable.back_button);
        toolbarTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
        findView(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(activity, R.color.car_green));
    }

    @Override
    protected void setListeners() {
        canUseMoneyText = (TextView) findView(R.id.tv_can_use_money);
        errorView = (BusinessErrorNoneView) findView(R.id.business_error_out);
        personBalanceText = (TextView) findView(R.id.tv_person_balance);
        moneyLayout = findView(R.id.ll_money_view);
        adImage = (UXImageView) findView(R.id.img_money);
        couponCountText = (TextView) findView(R.id.tv_coupon_count);
    }

    /**
     * INVISIBLE keeps the error view's space in the layout, unlike GONE.
     */
    public void hideErrorView() {
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected MoneyPresenter createPresenter() {
        return new MoneyPresenter(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.tv_pay_detail) {
            Tracker.trackClickEvent("J161165", null);
            pushFragment(PayListFragment.newInstance());

        } else if (viewId == R.id.ll_person_coupon) {
            Tracker.trackClickEvent("J161166", null);
            Router.navigate("/business/persionEfCouponVc");


        } else if (viewId == R.id.img_money) {
            // Nothing happens until showAd has stored an ad.
            if (adInfo == null) {
                return;
            }
            String linkUrl;
            Tracker.trackClickWithParams("J161175", null, RouteHelper.toAdParams(adInfo));
            linkUrl = adInfo.getLinkUrl();
            RouteHelper.route(activity, linkUrl);
        }
    }

    public void showErrorView() {
        // Replaces the balances with the error page; a later successful load brings them back
        // through hideErrorView and showMoney.
        moneyLayout.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setPageError();
    }

    public void showAd(AdInfo adInfo) {
        // With no ad, the banner is removed from the layout. A non-null ad is stored for the click
        // handler before its image loads.
        if (adInfo == null) {
            adImage.setVisibility(View.GONE);
            return;
        }
        this.adInfo = adInfo;
        ImageLoader.loadImage(activity, adImage, adInfo.getMaterialUrl());
    }

    public void showMoney(AllMoney money) {
        moneyLayout.setVisibility(View.VISIBLE);
        personBalanceText.setText(PriceFormatter.formatPrice(money.getPersonalBalance()));
        // The checks run in order. With noRule set, the usable amount is 0.00 whatever the limit.
        // Otherwise a total limit of 0 shows the unlimited text, and any other limit shows the
        // formatted company balance.
        if (money.getNoRule()) {
            canUseMoneyText.setText("0.00");
        } else if (money.getTotalLimit() == 0) {
            canUseMoneyText.setText(getString(R.string.unlimited));
        } else {
            canUseMoneyText.setText(PriceFormatter.formatPrice(money.getCompanyBalance()));
        }
    }
}
