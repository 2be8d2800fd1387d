/*
 * Loads the menu's remote data for MenuFragment and passes each successful result to one of its
 * display methods. Special-visitor and gift-config requests are skipped when the user is logged
 * out. The ad request runs until it succeeds once.
 */
package cn.gartania.main.moudle.menu;

import cn.gartania.biz.common.DTO.response.HomeAd;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.UserManager;
import cn.gartania.main.dto.MenuConfig;
import cn.gartania.main.dto.SpecialVisitor;
import cn.gartania.main.home.HomeRepository;

import java.util.List;

public class MenuPresenter extends BasePresenter2<MenuFragment> {

    /**
     * Set only on a successful ad response, even an empty one. A failed request is retried on the
     * next loadAd call, while a success stops all later ones.
     */
    private boolean adLoaded;

    public MenuPresenter(MenuFragment fragment) {
        super(fragment);
    }


    public void loadCouponCount(){
        HomeRepository.getInstance().getMenuConfig()
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<MenuConfig>() {
                    @Override
                    protected void onCCSuccess(MenuConfig menuConfig) {
                        // Passes personalCouponCount straight to the badge, which hides itself for
                        // counts of zero or less.
                        fragment.showCouponCount(menuConfig.personalCouponCount);
                    }
                });
    }

    public void loadAd() {
        if (adLoaded) {
            return;
        }

        BusinessApi.getInstance().fetchHomeAdsByPosition("103", "00")
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<List<HomeAd>>() {
                    @Override
                    protected void onCCSuccess(List<HomeAd> data) {
                        adLoaded = true;
                        if (data == null || data.size() == 0) {
                            return;
                        }

                        // Only the first ad and its first detail are shown; a null or empty list
                        // at either level shows nothing.
                        HomeAd ad = data.get(0);

                        if (ad.getDetail() == null || ad.getDetail().size() == 0) {
                            return;
                        }

                        AdInfo adInfo = ad.getDetail().get(0);
                        fragment.showAd(adInfo);
                    }
                });
    }

    //神访人员入口
    public void loadSpecialVisitor(final boolean isLogin){
        // isLogin is passed on as handleSpecialVisitor's isClick flag. It is false from page setup
        // and visibility changes, and true from the entry's click.
        if(UserManager.isLoggedOut()){
            return;
        }

        HomeRepository.getInstance().getSpecialVisitor(UserManager.getUserId(),UserManager.getCompanyNo())
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<SpecialVisitor>() {
                    @Override
                    protected void onCCSuccess(SpecialVisitor specialVisitor) {
                        fragment.handleSpecialVisitor(specialVisitor,isLogin);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMesg) {
                        super.onFailed(errCode, errMesg);

                        // Error code 10016 reaches the fragment as a missing visitor, so a click
                        // shows the failure toast. Other failures go only to the base handler.
                        if(errCode == 10016){
                            fragment.handleSpecialVisitor(null,isLogin);
                        }
                    }
                });
    }

    public void loadGiftConfig(){
        if(UserManager.isLoggedOut()){
            return;
        }

        HomeRepository.getInstance().getAdInfo(UserManager.getUserId(), UserManager.getCompanyNo())
                .compose(this.bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onFailed(int errCode, String errMesg) {
                        super.onFailed(errCode, errMesg);
                    }
                    
                    @Override
                    protected void onCCSuccess(String adInfo) {
                        // The raw config string goes to showGiftEntry, which parses it as JSON.
                        fragment.showGiftEntry(adInfo);
                    }
                });
    }

}
