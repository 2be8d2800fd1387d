/*
 * Finds a starting position in a city and loads address-limit rules for SearchMapFragment.
 * searchKeywordAddress asks the business API for keyword results: it sends the first converted one
 * to fragment.moveToAddress, and an empty result to moveToCity. A failed request falls back to a
 * POI search for the city name plus a government keyword, whose first hit also goes to
 * moveToAddress, with onPoiNotFound on no hit or error. loadRule fetches a situation's rule and
 * passes its address limit to updateAddressRule only when every level is present. Network calls
 * are bound to bindUntilDestroyView.
 */
package cn.gartania.business.module.search;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;
import belvivo.sdk.map.cmap.search.CCSearch;

import cn.gartania.business.DTO.response.SearchKeywordsResult;
import cn.gartania.business.DTO.response.SituationRuler;
import cn.gartania.business.R;
import cn.gartania.business.helper.AddressConverter;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.base.BsConfig;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.UserManager;

import java.util.ArrayList;
import java.util.List;

public class SearchMapPresenter extends BasePresenter2<SearchMapFragment> implements
        CaocaoSearchListener {

    public SearchMapPresenter(SearchMapFragment fragment) {
        super(fragment);
    }


    /**
     * Fallback used when the keyword request fails; the query text is the city name followed by a
     * localized government keyword.
     */
    private void searchGovernment(CityModel city) {
        String keyword = city.getCityName() + getString2(R.string.government);

        CaocaoSearchQuery queryOption = SearchPresenter
                .buildSearchQuery(keyword, "", city.getCityCode(), 1, 0, true,
                        false);
        CaocaoAddressInfo currentAddress = UserManager.getAddressInfo();
        // The user's position is attached only when both coordinates are non-zero and the
        // sort-rule setting is on.
        if (currentAddress != null && currentAddress.getLat() != 0 && currentAddress.getLng() != 0
                && BsConfig.isSortRuleEnabled()) {
            CaocaoLatLng location = new CaocaoLatLng();
            location.setLat(currentAddress.getLat());
            location.setLng(currentAddress.getLng());
            queryOption.setLocation(location);
        }

        // Results arrive in onPoiSearched on this presenter.
        CCSearch.getInstance().createSearchManager()
                .searchPOI(fragment.activity, queryOption, null, this);
    }

    @Override
    public void onPoiSearched(@Nullable List<CaocaoSearchAddressInfo> poiItems, int code) {
        // Results that arrive while the fragment is not visible are dropped without any callback.
        if (!fragment.isVisible()) {
            //忽略没必要的回调
            return;
        }

        if (code == 1000) {
            if (poiItems == null || poiItems.size() == 0) {
                //没有搜索到位置
                fragment.onPoiNotFound();
                return;
            }
            // Only the first hit is used; the fragment moves the map there or shows it directly.
            fragment.moveToAddress(poiItems.get(0));
        } else {
            //搜索位置失败
            fragment.onPoiNotFound();
        }
    }

    public void loadRule(int situationId) {
        BusinessApi2.getInstance()
                .querySituationRule(situationId, null, null, null)
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<SituationRuler>() {
                    @Override
                    protected void onCCSuccess(SituationRuler result) {
                        // Any missing level leaves the fences unchanged; only a complete address
                        // limit reaches the fragment.
                        if (result == null) {
                            return;
                        }

                        if (result.getUpmsRuleAddressLimitDto() == null) {
                            return;
                        }

                        if (result.getUpmsRuleAddressLimitDto().getAddressList() == null) {
                            return;
                        }
                        fragment.updateAddressRule(result.getUpmsRuleAddressLimitDto());
                    }
                });
    }

    public void searchKeywordAddress(final CityModel city, final int pageType) {
        // The user's current address goes with the city code.
        BusinessApi2.getInstance().searchKeywords(city.getCityCode(), "", UserManager.getAddressInfo(),
                pageType)
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<SearchKeywordsResult>() {
                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        searchGovernment(city);
                    }

                    @Override
                    protected void onCCSuccess(SearchKeywordsResult result) {

                        ArrayList<AddressInfo> addressInfos = AddressConverter
                                .fromSearchKeywordsResult(result, pageType);

                        // No usable results moves the map to the city coordinates or their
                        // fallbacks instead.
                        if (addressInfos == null || addressInfos.size() == 0) {
                            fragment.moveToCity(city);
                            return;
                        }

                        // Copies the first result into the SDK address type that moveToAddress and
                        // showAddress accept.
                        CaocaoSearchAddressInfo addressInfo = new CaocaoSearchAddressInfo();
                        AddressInfo firstInfo = addressInfos.get(0);
                        addressInfo.setLat(firstInfo.getLat());
                        addressInfo.setLng(firstInfo.getLng());
                        addressInfo.setAdCode(firstInfo.getAdCode());
                        addressInfo.setAddress(firstInfo.getAddress());
                        addressInfo.setAdName(firstInfo.getAdName());
                        addressInfo.setCityCode(firstInfo.getCityCode());
                        addressInfo.setCityName(firstInfo.getCityName());
                        addressInfo.setPoiId(firstInfo.getPoiId());

                        fragment.moveToAddress(addressInfo);
                    }
                });
    }
}
