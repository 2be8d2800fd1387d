/*
 * Drives an address search screen along two paths that share cached lists. With no keyword,
 * loadSearchData can first fetch fixed and common addresses; loadRecommendations then zips fence
 * recommendations, nearby or city-wide hot POIs from the map SDK, and server history, and
 * onHotLoaded assembles them into displayList. With a keyword, search zips keyword-based fence
 * recommendations with the keyword API, which falls back to the map SDK, and writes the merged
 * list into resultList. resultList belongs to the caller and is only cleared and refilled in
 * place. searchText decides whether a finished recommendation load may replace it.
 */
package cn.gartania.business.module.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchBound;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.response.CommonAddressIntegration;
import cn.gartania.biz.common.DTO.response.FixedAddress;
import cn.gartania.biz.common.DTO.response.FixedLineAddress;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.DTO.FenceRecommend;
import cn.gartania.business.DTO.response.AddressIntegration;
import cn.gartania.business.DTO.response.HisAddresses;
import cn.gartania.business.R;
import cn.gartania.business.helper.AddressCache;
import cn.gartania.business.helper.AddressConverter;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.base.BsConfig;
import cn.gartania.commom.base.Event;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.TimeTracker;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.ResultSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

class SearchPresenter extends BasePresenter2<SearchFragment> {
    /**
     * 热门POI分类：每类最多取的条数，与对应的类型码前缀
     */
    private static int[] categoryLimits = {2, 2, 2, 2, 10};
    /**
     * Row i is read together with categoryLimits[i] by searchHotByCity, which loops over
     * categoryLimits.length, so this array needs at least as many rows as there are limits.
     */
    private static String[][] categoryTypeCodes = {
            {"1502"},
            {"15010"},
            {"1300", "1301", "1304"},
            {"14"},
            {"0600", "0601"}
    };

    /**
     * Only search assigns this, and cancelPendingSearch unsubscribes it before each new search so
     * an older response cannot land after a newer one.
     */
    private Subscription searchSubscription;
    /**
     * Server history for one city; loadRecommendations refetches it when it is null, empty, or its
     * first entry's city code differs from the requested city.
     */
    private List<AddressInfo> historyList;
    /**
     * Null from the start of loadRecommendations until its zip completes; search treats null as
     * "recommendations not ready" and asks the fragment to refresh instead of showing displayList.
     */
    private ArrayList<AddressInfo> nearbyList;
    private ArrayList<AddressInfo> resultList;
    private ArrayList<AddressInfo> displayList;
    /**
     * Replaced only when a fence response succeeds; otherwise it keeps whatever is left after
     * loadRecommendations clears it.
     */
    private ArrayList<AddressInfo> fenceRecommendList;
    /**
     * Stays null until a fixed-address request succeeds; once non-null, loadHomeAddress skips both
     * of its requests and goes straight to recommendations.
     */
    private ArrayList<AddressInfo> fixedAddresses;
    /**
     * Entries appended by loadNormalHome and updated from the common-address response;
     * saveAddressOfType and hasAddressOfType match entries here by type.
     */
    private ArrayList<AddressInfo> homeList;
    /**
     * Null until initMapChoiceAddress runs, and addMapChoiceItem adds nothing while it is null.
     */
    private AddressInfo mapChoiceAddress;
    /**
     * Set by search before any keyword request starts; KeywordSearchOnSubscribe and searchPoi read
     * it as the query, and recommendation callbacks only touch resultList or the hint when it is
     * empty.
     */
    String searchText;

    public SearchPresenter(ArrayList<AddressInfo> addressInfos, SearchFragment fragment) {
        super(fragment);
        // The caller's list is kept by reference; every later update clears and refills it rather
        // than reassigning the field.
        this.resultList = addressInfos;
        displayList = new ArrayList<>();
        homeList = new ArrayList<>();
    }

    //关键词接口失败时，通过地图SDK搜索POI
    final void searchPoi(CityModel model, Subscriber<? super ArrayList<AddressInfo>> subscriber) {
        // Queries searchText in the city: page size 30, page 0, an empty strategy, no city limit,
        // child POIs requested.
        CaocaoSearchQuery caocaoSearchQuery = buildSearchQuery(searchText, "", model.getCityCode(), 30, 0, false, true);
        CaocaoAddressInfo location = UserManager.getAddressInfo();
        //排序开关打开且有定位时，按当前位置排序
        if (location != null && location.getLat() != 0 && location.getLng() != 0 && BsConfig.isSortRuleEnabled()) {
            // Reached only when the stored location has both latitude and longitude non-zero; a 0
            // in either leaves the query without a location.
            CaocaoLatLng lng = new CaocaoLatLng();
            lng.setLat(location.getLat());
            lng.setLng(location.getLng());
            caocaoSearchQuery.setLocation(lng);
        }
        if (location == null) {
            Logger.i("RuleSwitch", "location:is null, "
                    + "isSortRuleSwitchOpen:" + BsConfig.isSortRuleEnabled() + " searchText:" + searchText);
        } else {
            Logger.i("RuleSwitch", "location:not null, "
                    + "isSortRuleSwitchOpen:" + BsConfig.isSortRuleEnabled() + " searchText:" + searchText);
        }
        CCSearch.getInstance().createSearchManager().searchPOI(fragment.activity, caocaoSearchQuery, null, new CaocaoSearchListener() {
            @Override
            public void onPoiSearched(List<CaocaoSearchAddressInfo> poiList, int rCode) {
                // Any rCode other than 1000 emits null, which the zip in search turns into a null
                // result and the search error hint.
                if (rCode != 1000) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param1", rCode + "");
                    Tracker.onEventWithParams("J163179", null, map);
                    subscriber.onNext(null);
                } else {
                    ArrayList<AddressInfo> addressInfos = new ArrayList<>();
                    // A null list with rCode 1000 emits an empty list instead, so search shows the
                    // no-address hint unless fence points fill the result.
                    if (poiList == null) {
                        subscriber.onNext(addressInfos);
                    } else {
                        // Every returned POI is kept, bounded only by the query's page size of 30,
                        // converted with the flag true and tagged type -3.
                        for (CaocaoSearchAddressInfo CaocaoSearchAddressInfo : poiList) {
                            AddressInfo addressInfo = AddressConverter.fromSearchAddressInfo(CaocaoSearchAddressInfo, true);
                            addressInfo.setType(-3);
                            addressInfos.add(addressInfo);
                        }
                        subscriber.onNext(addressInfos);
                    }
                }
            }
        });
    }

    /**
     * A null POI leaves both coordinates at 0, which String.valueOf sends as "0.0". The
     * description is null and the method is 0, unlike search, which sends a keyword and null
     * coordinates.
     */
    private Observable<BaseEntity<FenceRecommend>> fetchFenceRecommend(boolean normalView, AddressInfo poiAddress, CityModel model) {
        Logger.i("SearchP", "searchCCRecommend");
        double poiLng = 0, poiLat = 0;
        if (poiAddress != null) {
            poiLng = poiAddress.getLng();
            poiLat = poiAddress.getLat();
        }
        return requestFenceRecommend(model.getCityCode(), String.valueOf(poiLat), String.valueOf(poiLng), null, 0);
    }

    /**
     * normalView picks the city-wide hot POI search; otherwise POIs within 1000 m of poiAddress.
     */
    private Observable<ArrayList<AddressInfo>> fetchPoiByMode(boolean normalView, AddressInfo poiAddress, CityModel model) {
        if (normalView) {
            return searchHotByCity(model);
        }
        return searchNear(poiAddress);
    }

    private void loadRecommendations(boolean normalView, AddressInfo address, CityModel city) {
        //搜索推荐列表
        Logger.i("SearchP", "searchRecommend");
        fragment.resetWithHint(getString2(R.string.search_ing));
        // Dropping to null lets search, when called with an empty keyword before this load
        // finishes, ask the fragment to refresh instead of showing a stale displayList.
        if (nearbyList != null) {
            nearbyList.clear();
            nearbyList = null;
        }
        // Cleared but not nulled, so a failed fence response leaves it empty and buildDisplayList
        // adds nothing from it.
        if (fenceRecommendList != null) {
            fenceRecommendList.clear();
        }
        Observable<BaseEntity<AddressIntegration>> commonObservable = null;
        // Example: history cached for city A and a request for city B clears the cache and
        // requests the integration for B. Clearing is needed because loadHisAddresses appends.
        if (historyList == null || historyList.size() <= 0 || !city.getCityCode().equals(historyList.get(0).getCityCode())) {
            if (historyList != null) {
                historyList.clear();
            }
            commonObservable = requestAddressIntegration(city.getCityCode(), 10);
        }
        // With history reused, an observable that emits null and completes still lets the
        // three-way zip fire; the zip handler skips a null entity.
        if (commonObservable == null) {
            commonObservable = Observable.create(new OnSubscribe<BaseEntity<AddressIntegration>>() {
                @Override
                public void call(Subscriber<? super BaseEntity<AddressIntegration>> subscriber) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            });
        }
        //page==1时获取对应poi的场站推荐(电子围栏地址)
        Observable<BaseEntity<FenceRecommend>> fenceRecommendObservable = Observable.create(new OnSubscribe<BaseEntity<FenceRecommend>>() {
            @Override
            public void call(Subscriber<? super BaseEntity<FenceRecommend>> subscriber) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
        // Other pages, or a null address, keep the null-emitting observable, so fenceRecommendList
        // stays as cleared above.
        if (fragment.page == 1 && address != null) {
            fenceRecommendObservable = fetchFenceRecommend(normalView, address, city);
        }
        //当前位置附近或城市热门poi
        Observable<ArrayList<AddressInfo>> poiObservable;
        // With POI search off, emptyPoiObservable supplies an empty list, so nearbyList becomes
        // empty rather than staying null.
        if (fragment.isPoiSearchEnabled()) {
            Logger.i("SearchP", "进行高德附近poi搜索");
            poiObservable = fetchPoiByMode(normalView, address, city);
        } else {
            Logger.i("SearchP", "不响应高德附近poi搜索");
            poiObservable = emptyPoiObservable();
        }
        //三个请求合并处理
        Observable.zip(fenceRecommendObservable, poiObservable, commonObservable, new Func3<BaseEntity<FenceRecommend>,
                ArrayList<AddressInfo>, BaseEntity<AddressIntegration>, ArrayList<AddressInfo>>() {

            // Fires once every source has emitted. It only updates the shared fields and returns
            // null, so onNext gets null and onHotLoaded rebuilds from the fields. A non-zero code
            // on the fence or history entity leaves that list unchanged.
            @Override
            public ArrayList<AddressInfo> call(BaseEntity<FenceRecommend> fenceRecommendBaseEntity,
                                               ArrayList<AddressInfo> poiList,
                                               BaseEntity<AddressIntegration> commonEntity) {
                // A map SDK failure arrives as null; swapping in an empty list makes nearbyList
                // non-null, which marks the load as finished for search.
                if (poiList == null) {
                    poiList = new ArrayList<>();
                }
                nearbyList = poiList;
                if (fenceRecommendBaseEntity != null && fenceRecommendBaseEntity.code == 0) {
                    fenceRecommendList = convertFenceRecommend(fenceRecommendBaseEntity.data);
                }
                if (commonEntity != null && commonEntity.code == 0) {
                    loadHisAddresses(commonEntity.data);
                }
                return null;
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<AddressInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // The error hint appears only while no keyword is active, so a failing
                    // background load does not replace keyword results on screen.
                    @Override
                    public void onError(Throwable e) {
                        Tracker.onEvent("F200048");
                        if (TextUtils.isEmpty(searchText)) {
                            fragment.resetWithHint(getString2(R.string.search_error));
                        }
                    }

                    @Override
                    public void onNext(ArrayList<AddressInfo> poiList) {
                        TimeTracker.reportTimer(fragment.timerKey, "F210008");
                        onHotLoaded();
                    }
                });
    }

    /**
     * The tracking event fires only when the previous search was still running; unsubscribing an
     * already finished one has no effect on the lists.
     */
    private void cancelPendingSearch() {
        if (searchSubscription != null) {
            if (!searchSubscription.isUnsubscribed()) {
                Tracker.onEvent("F200052");
            }
            searchSubscription.unsubscribe();
        }
    }

    public void onCityChanged(CityModel cityModel) {

    }

    /**
     * Keeps only entries whose type suits the current page (see isFixedAddressType). Entries with
     * a positive radius are skipped, so only zero- or negative-radius points are listed. Requires
     * fixedAddresses to be non-null, which loadHomeAddress ensures before calling.
     */
    private void addFixedAddresses(FixedAddress fixedAddress) {
        Logger.i("SearchP", "addFixedAddress 规定地点");
        if (isFixedAddressType(fixedAddress.getType()) && fixedAddress.getAddressList() != null) {
            for (FixedAddress.AddressListBean addressListBean : fixedAddress.getAddressList()) {
                if (addressListBean.getRadius() > 0) {
                    continue;
                }
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.setCityCode(addressListBean.getCityCode());
                addressInfo.setPoiId(addressListBean.getPoiId());
                // Lt and Lg are copied into latitude and longitude respectively.
                addressInfo.setLat(addressListBean.getLt());
                addressInfo.setLng(addressListBean.getLg());
                addressInfo.setName(addressListBean.getAddressName());
                addressInfo.setType(-7);
                fixedAddresses.add(addressInfo);
            }
        }
    }

    /**
     * Page 1 adds each route's start, page 2 its end, and lineType 2 also adds the opposite end
     * afterwards. Example: on page 2, a route with lineType 1 contributes only its end, and one
     * with lineType 2 contributes its end then its start. Other pages add nothing.
     */
    private void addFixedLineAddresses(List<FixedLineAddress> list) {
        Logger.i("SearchP", "addFixedLineAddress 规定路线地点");
        if (fragment.page == 1) {
            for (FixedLineAddress fixedLineLocation : list) {
                AddressInfo addressInfo = AddressConverter.fromFixedLineStart(fixedLineLocation);
                // The converter can return null for one end; that end is skipped but the other end
                // is still tried.
                if (addressInfo != null) {
                    addressInfo.setType(-7);
                    fixedAddresses.add(addressInfo);
                }
                if (fixedLineLocation.getLineType() != 2) {
                    continue;
                }
                addressInfo = AddressConverter.fromFixedLineEnd(fixedLineLocation);
                if (addressInfo != null) {
                    addressInfo.setType(-7);
                    fixedAddresses.add(addressInfo);
                }
            }
        } else if (fragment.page == 2) {
            for (FixedLineAddress fixedLineLocation : list) {
                AddressInfo addressInfo = AddressConverter.fromFixedLineEnd(fixedLineLocation);
                if (addressInfo != null) {
                    addressInfo.setType(-7);
                    fixedAddresses.add(addressInfo);
                }
                if (fixedLineLocation.getLineType() != 2) {
                    continue;
                }
                addressInfo = AddressConverter.fromFixedLineStart(fixedLineLocation);
                if (addressInfo != null) {
                    addressInfo.setType(-7);
                    fixedAddresses.add(addressInfo);
                }
            }
        }
    }

    /**
     * Appends in this order: for firstPageType 0, fixed addresses and home entries; then the map
     * choice item; for type 0, fence recommendations; then history and nearby POIs. It never
     * clears, so refreshDisplay and onHotLoaded clear displayList first. Example: type 1 yields
     * only map choice, history and nearby entries.
     */
    private void buildDisplayList(int firstPageType) {
        if (firstPageType == 0) {
            if (fixedAddresses != null) {
                displayList.addAll(fixedAddresses);
            }
            displayList.addAll(homeList);
        }
        addMapChoiceItem(firstPageType);
        if (firstPageType == 0 && fenceRecommendList != null) {
            displayList.addAll(fenceRecommendList);
        }
        if (historyList != null) {
            displayList.addAll(historyList);
        }
        if (nearbyList != null) {
            displayList.addAll(nearbyList);
        }
    }

    /**
     * For firstPageType 0 the map choice row appears only on page 2; for any other type it appears
     * on every page. Both cases need mapChoiceAddress initialised and fragment.showMapSelect true.
     */
    private void addMapChoiceItem(int firstPageType) {
        if (firstPageType == 0
                && fragment.page == 2
                && mapChoiceAddress != null
                && fragment.showMapSelect) {
            displayList.add(mapChoiceAddress);
            return;
        }
        if (firstPageType != 0
                && mapChoiceAddress != null
                && fragment.showMapSelect) {
            displayList.add(mapChoiceAddress);
        }
    }

    /**
     * Failures are turned into an ordinary BaseEntity carrying the error code and message instead
     * of an Rx error, so the zip in loadHomeAddress still fires and can use the fixed-address half
     * alone.
     */
    private Observable<BaseEntity<CommonAddressIntegration>> fetchCommonAddresses(final String cityCode) {
        return Observable.create(new OnSubscribe<BaseEntity<CommonAddressIntegration>>() {
            @Override
            public void call(final Subscriber<? super BaseEntity<CommonAddressIntegration>> subscriber) {
                BusinessApi.getInstance()
                        .fetchCommonAddress(cityCode)
                        .subscribe(new BusinessSubscriber<CommonAddressIntegration>() {
                            @Override
                            protected void onCCSuccess(CommonAddressIntegration data) {
                                BaseEntity<CommonAddressIntegration> result = new BaseEntity<>();
                                result.code = 0;
                                result.data = data;
                                subscriber.onNext(result);
                                subscriber.onCompleted();
                            }

                            @Override
                            protected void onFailed(int i, String errorMessage) {
                                super.onFailed(i, errorMessage);
                                BaseEntity<CommonAddressIntegration> result = new BaseEntity<>();
                                result.code = i;
                                result.data = null;
                                result.message = errorMessage;
                                subscriber.onNext(result);
                                subscriber.onCompleted();
                            }
                        });
            }
        });
    }

    /**
     * Map SDK search within 1000 m of the address's coordinates, limited to its city, page size
     * 10, page 0. rCode other than 1000 emits null and a null list emits an empty one; results are
     * delivered on the main thread.
     */
    private Observable<ArrayList<AddressInfo>> searchNearbyPoi(final AddressInfo address) {
        return Observable.create(new OnSubscribe<ArrayList<AddressInfo>>() {
            @Override
            public void call(final Subscriber<? super ArrayList<AddressInfo>> subscriber) {
                CaocaoSearchBound searchBound = CCSearch.getInstance()
                        .createSearchBound();
                searchBound.setmCenterLat(address.getLat());
                searchBound.setmCenterLng(address.getLng());
                searchBound.setmRadiusInMeters(1000);
                CaocaoSearchQuery searchQuery = buildSearchQuery(
                        "",
                        "",
                        address.getCityCode(),
                        10, 0, true, true
                );
                CCSearch.getInstance()
                        .createSearchManager()
                        .searchPOI(fragment.activity, searchQuery, searchBound, new CaocaoSearchListener() {
                            @Override
                            public void onPoiSearched(List<CaocaoSearchAddressInfo> poiList, int rCode) {
                                if (rCode != 1000) {
                                    subscriber.onNext(null);
                                } else if (poiList == null) {
                                    subscriber.onNext(new ArrayList<AddressInfo>());
                                } else {
                                    ArrayList<AddressInfo> addressInfos = new ArrayList<>();
                                    for (int i = 0; i < poiList.size(); i++) {
                                        // Caps the result at 10 entries, matching the page size;
                                        // each is converted with the flag false and tagged type
                                        // -3.
                                        if (addressInfos.size() == 10) {
                                            break;
                                        }
                                        AddressInfo addressInfo = AddressConverter.fromSearchAddressInfo(poiList.get(i), false);
                                        addressInfo.setType(-3);
                                        addressInfos.add(addressInfo);
                                    }
                                    subscriber.onNext(addressInfos);
                                }
                            }
                        });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Copies each argument into a new SDK query. code goes to the search strategy, which
     * searchHotByCity fills with a pipe-separated code list and the other callers leave empty.
     */
    @NonNull
    public static CaocaoSearchQuery buildSearchQuery(
            String keyWords,
            String code,
            String mCityCode,
            int pageSize,
            int pageNum,
            boolean cityLimit,
            boolean isRequireChild
    ) {
        CaocaoSearchQuery searchQuery = CCSearch.getInstance().createSearchQuery();
        searchQuery.setSearchKey(keyWords);
        searchQuery.setSearchStrategy(code);
        searchQuery.setSearchCity(mCityCode);
        searchQuery.setPageSize(pageSize);
        searchQuery.setpageNum(pageNum);
        searchQuery.setIsCityLimit(cityLimit);
        searchQuery.setIsRequireChild(isRequireChild);
        return searchQuery;
    }

    /**
     * Same failure-to-entity wrapping as fetchCommonAddresses, so a failed fence request never
     * errors the zip. The entity's code is 0 on success and the server's code on failure.
     */
    private Observable<BaseEntity<FenceRecommend>> requestFenceRecommend(final String cityCode,
                                                                         final String addressLt,
                                                                         final String addressLg,
                                                                         final String description,
                                                                         final int method) {
        return Observable.create(new OnSubscribe<BaseEntity<FenceRecommend>>() {
            @Override
            public void call(final Subscriber<? super BaseEntity<FenceRecommend>> subscriber) {
                BusinessApi2.getInstance().recommendPointByWord(cityCode, addressLt, addressLg, description, method)
                        .subscribe(new BusinessSubscriber<FenceRecommend>() {
                            @Override
                            protected void onCCSuccess(FenceRecommend data) {
                                BaseEntity<FenceRecommend> results = new BaseEntity<>();
                                results.code = 0;
                                results.data = data;
                                subscriber.onNext(results);
                                subscriber.onCompleted();
                            }

                            @Override
                            protected void onFailed(int i, String errorMessage) {
                                super.onFailed(i, errorMessage);
                                BaseEntity<FenceRecommend> results = new BaseEntity<>();
                                results.code = i;
                                results.data = null;
                                results.message = errorMessage;
                                subscriber.onNext(results);
                                subscriber.onCompleted();
                            }
                        });
            }
        });
    }

    /**
     * Emits one empty list without completing; that is enough for zip, which only needs one item
     * from each source.
     */
    private Observable<ArrayList<AddressInfo>> emptyPoiObservable() {
        return Observable.create(new OnSubscribe<ArrayList<AddressInfo>>() {

            @Override
            public void call(Subscriber<? super ArrayList<AddressInfo>> subscriber) {
                subscriber.onNext(new ArrayList<AddressInfo>());
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same failure-to-entity wrapping as fetchCommonAddresses. The method argument is passed
     * through unchanged; loadRecommendations uses 10.
     */
    private Observable<BaseEntity<AddressIntegration>> requestAddressIntegration(final String cityCode, final int method) {
        return Observable.create(new OnSubscribe<BaseEntity<AddressIntegration>>() {
            @Override
            public void call(final Subscriber<? super BaseEntity<AddressIntegration>> subscriber) {
                BusinessApi2.getInstance().queryAddressIntegration(cityCode, method)
                        .subscribe(new BusinessSubscriber<AddressIntegration>() {
                            @Override
                            protected void onCCSuccess(AddressIntegration data) {
                                BaseEntity<AddressIntegration> result = new BaseEntity<>();
                                result.code = 0;
                                result.data = data;
                                subscriber.onNext(result);
                                subscriber.onCompleted();
                            }

                            @Override
                            protected void onFailed(int i, String errorMessage) {
                                super.onFailed(i, errorMessage);
                                BaseEntity<AddressIntegration> result = new BaseEntity<>();
                                result.code = i;
                                result.data = null;
                                result.message = errorMessage;
                                subscriber.onNext(result);
                                subscriber.onCompleted();
                            }
                        });
            }
        });
    }

    /**
     * Returns 1 when homeList holds an entry of the given type with a non-empty city code, and 0
     * otherwise. The value is passed straight to the save API by saveAddressOfType.
     */
    private int hasAddressOfType(int type) {
        for (AddressInfo addressInfo : homeList) {
            if (addressInfo.getType() == type
                    && !TextUtils.isEmpty(addressInfo.getCityCode())) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Must run before a list build for the map choice row to appear.
     */
    protected void initMapChoiceAddress() {
        mapChoiceAddress = new AddressInfo();
        mapChoiceAddress.setType(-5);
        mapChoiceAddress.setName(getString2(R.string.choice_map));
    }

    /**
     * Unlike onHotLoaded, this copies displayList into resultList even while a keyword is active.
     */
    public void refreshDisplay(int selectType) {
        displayList.clear();
        resultList.clear();
        buildDisplayList(selectType);
        resultList.addAll(displayList);
        fragment.refreshList();
    }

    /**
     * The observable is cold: every subscription calls the keyword API again and reads searchText
     * at that moment; firstPageType is used as the search type.
     */
    private Observable<ArrayList<AddressInfo>> searchKeywords(CityModel city, int firstPageType) {
        return Observable.create(new KeywordSearchOnSubscribe(this, city, firstPageType));
    }

    /**
     * An empty keyword makes no request and emits code -1 with no data, so loadHomeAddress leaves
     * fixedAddresses untouched. If it was null, the next load fetches both sources again.
     */
    private Observable<BaseEntity<FixedAddress>> fetchFixedAddress(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return Observable.create(new OnSubscribe<BaseEntity<FixedAddress>>() {
                @Override
                public void call(Subscriber<? super BaseEntity<FixedAddress>> subscriber) {
                    BaseEntity<FixedAddress> data = new BaseEntity<>();
                    data.code = -1;
                    data.data = null;
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                }
            });
        } else {
            return Observable.create(new OnSubscribe<BaseEntity<FixedAddress>>() {
                @Override
                public void call(final Subscriber<? super BaseEntity<FixedAddress>> subscriber) {
                    BusinessApi.getInstance()
                            .fetchFixedAddress(keyword)
                            .subscribe(new BusinessSubscriber<FixedAddress>() {
                                @Override
                                protected void onCCSuccess(FixedAddress data) {
                                    BaseEntity<FixedAddress> result = new BaseEntity<>();
                                    result.code = 0;
                                    result.data = data;
                                    subscriber.onNext(result);
                                    subscriber.onCompleted();
                                }

                                @Override
                                protected void onFailed(int i, String errorMessage) {
                                    super.onFailed(i, errorMessage);
                                    BaseEntity<FixedAddress> result = new BaseEntity<>();
                                    result.code = i;
                                    result.data = null;
                                    result.message = errorMessage;
                                    subscriber.onNext(result);
                                    subscriber.onCompleted();
                                }
                            });
                }
            });
        }
    }

    /**
     * Once fixed addresses exist, both requests are skipped. Otherwise fixed and common addresses
     * are fetched together, homeList and fixedAddresses are updated inside the zip, and only a
     * successful result continues to loadRecommendations. An error shows the error hint and stops
     * there.
     */
    protected void loadHomeAddress(final boolean normalView, final AddressInfo currentAddress, final CityModel city, final String keyword) {
        Logger.i("SearchP", "getHomeAddress");
        if (fixedAddresses != null) {
            loadRecommendations(normalView, currentAddress, city);
            return;
        }
        Observable.zip(fetchFixedAddress(keyword), fetchCommonAddresses(city.getCityCode()), new Func2<BaseEntity<FixedAddress>,
                BaseEntity<CommonAddressIntegration>, List<AddressInfo>>() {
            @Override
            public List<AddressInfo> call(BaseEntity<FixedAddress> fixedAddressBaseEntity, BaseEntity<CommonAddressIntegration> commonBaseEntity) {
                //处理常用地址
                if (commonBaseEntity.code == 0) {
                    CommonAddressIntegration commonModel = commonBaseEntity.data;
                    // A null payload becomes an empty integration so that the cache update still
                    // runs.
                    if (commonModel == null) {
                        commonModel = new CommonAddressIntegration();
                    }
                    AddressCache.updateAddressesFromIntegration(homeList, commonModel);
                }

                //处理规定地点
                if (fixedAddressBaseEntity.code == 0) {
                    FixedAddress fixedAddress = fixedAddressBaseEntity.data;
                    // Any successful response makes fixedAddresses non-null, even an empty one,
                    // and that stops later loads from fetching again.
                    if (fixedAddresses == null) {
                        fixedAddresses = new ArrayList<>();
                    } else {
                        fixedAddresses.clear();
                    }
                    // Type 0 adds nothing, type 5 takes the route list, and any other type goes
                    // through the point handler, which also filters by page.
                    if (fixedAddress != null && fixedAddress.getType() != 0) {
                        if (fixedAddress.getType() == 5) {
                            addFixedLineAddresses(fixedAddress.getRouteList());
                        } else {
                            addFixedAddresses(fixedAddress);
                        }
                    }
                    // The fix tip is enabled only when at least one address was added.
                    if (fixedAddresses.size() > 0) {
                        fragment.enableFixTip();
                    }
                }
                // The zip's value is unused; the subscriber's success path ignores it.
                return null;
            }
        })
                .compose(bindUntilHide())
                .subscribe(new ResultSubscriber<List<AddressInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        UXDetector.event("J46004442");
                        fragment.resetWithHint(getString2(R.string.search_error));
                    }

                    @Override
                    protected void onSuccess(List<AddressInfo> addressInfoList) {
                        loadRecommendations(normalView, currentAddress, city);
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    /**
     * Always returns a non-null list: empty for null data or no points. Points that the converter
     * maps to null are dropped.
     */
    private ArrayList<AddressInfo> convertFenceRecommend(FenceRecommend fenceRecommend) {
        Logger.i("SearchP", "handleCCRecommend 曹操场站数据处理");
        ArrayList<AddressInfo> recommendList = new ArrayList<>();
        if (fenceRecommend == null) {
            return recommendList;
        }
        List<FenceRecommend.Point> points = fenceRecommend.getPoiRecommends();
        if (points == null || points.size() == 0) {
            return recommendList;
        }
        for (FenceRecommend.Point point : points) {
            AddressInfo addressInfo = AddressConverter.fromFenceRecommendPoint(point);
            if (addressInfo == null) {
                continue;
            }
            recommendList.add(addressInfo);
        }
        return recommendList;
    }

    /**
     * Appends without clearing, so loadRecommendations clears historyList before asking again.
     * Null data leaves the list as it was, which may still be null.
     */
    private void loadHisAddresses(AddressIntegration value) {
        if (value == null || value.getHisAddresses() == null) {
            return;
        }
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        for (HisAddresses hisAddress : value.getHisAddresses()) {
            historyList.add(AddressConverter.fromHisAddresses(hisAddress));
        }
    }

    /**
     * The result is only logged; no local list is changed on success or failure.
     */
    public void saveHistory(AddressInfo addressInfo) {
        Logger.i("SearchP", "saveHistory:" + addressInfo);
        BusinessApi2.getInstance()
                .submitAddressInfo(addressInfo)
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onFailed(int i, String errorMessage) {
                        super.onFailed(i, errorMessage);
                        Logger.i("SearchP", "saveHistory: onFailed");
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        Logger.i("SearchP", "saveHistory: success");
                    }
                });
    }

    /**
     * && binds tighter than ||: page 1 accepts types 1, 3 and 4, page 2 accepts 2, 3 and 4, and
     * any other page accepts none. Example: type 3 on page 2 gives true, while type 1 on page 2
     * gives false.
     */
    private boolean isFixedAddressType(int i) {
        return fragment.page == 1
                && (i == 1 || i == 3 || i == 4)
                || (fragment.page == 2
                && (i == 2 || i == 3 || i == 4));
    }

    /**
     * Rebuilds displayList from the lists just loaded. resultList and the hint change only when no
     * keyword is active, so a load that finishes during a keyword search refreshes the view
     * without replacing the search results.
     */
    private void onHotLoaded() {
        Tracker.onEvent("F200040");
        Logger.i("SearchP", "loadHotSuccess");
        displayList.clear();
        buildDisplayList(fragment.selectType);
        if (TextUtils.isEmpty(searchText)) {
            fragment.resetWithHint(null);
            resultList.clear();
            resultList.addAll(displayList);
        }
        fragment.refreshList();
        fragment.updateFixTipVisibility();
        Tracker.onEvent("F200041");
    }

    /**
     * Destroying the view, destroying and detaching all count as stop events.
     */
    @Override
    protected boolean isStopEvent(Event event) {
        return event == Event.DESTROY_VIEW || event == Event.DESTROY
                || event == Event.DETACH;
    }

    /**
     * With every true, a type -6 entry is appended before the default addresses, and homeList is
     * never cleared here, so each such call adds another one.
     */
    public void loadNormalHome(boolean every) {
        Logger.i("SearchP", "loadNormalHome");
        if (every) {
            AddressInfo item = new AddressInfo();
            item.setType(-6);
            item.setName(getString2(R.string.call_car_every));
            homeList.add(item);
        }
        AddressCache.addDefaultAddresses(homeList);
    }

    /**
     * Asks the rules API about the address and passes the fragment a boolean along with it; an API
     * failure passes false.
     */
    public void checkGetOffRule(final AddressInfo addressInfo, int pageType) {
        BusinessApi2.getInstance()
                .queryAddressRules(addressInfo, pageType, true)
                .compose(bindUntilHide())
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onFailed(int i, String errorMessage) {
                        super.onFailed(i, errorMessage);
                        ((SearchFragment) fragment).handleSearchClick(false, addressInfo);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        try {
                            // Non-empty subs use existFlag as given; otherwise the flag is the
                            // inverse of skipGetOff. Since a missing key reads as false, an absent
                            // skipGetOff passes true.
                            boolean hasExistOn = addressInfo.getSubs() != null && !addressInfo.getSubs().isEmpty();
                            JSONObject jsonObject = JSON.parseObject(data);
                            if (hasExistOn) {
                                boolean isExistFlag = jsonObject.getBooleanValue("existFlag");
                                ((SearchFragment) fragment).handleSearchClick(isExistFlag, addressInfo);
                            } else {
                                boolean skipGetOff = jsonObject.getBooleanValue("skipGetOff");
                                ((SearchFragment) fragment).handleSearchClick(!skipGetOff, addressInfo);
                            }
                        } catch (Throwable t) {
                            // Any exception while parsing, including a null body, falls back to
                            // false so the click still completes.
                            t.printStackTrace();
                            ((SearchFragment) fragment).handleSearchClick(false, addressInfo);
                        }
                    }
                });
    }

    /**
     * The loader is hidden as soon as the callback arrives, whatever the outcome. Success needs
     * rcode 1000 and a non-null result; the address is then updated in place and returned to the
     * fragment.
     */
    public void regeocodeAddress(final AddressInfo addressInfo) {
        Logger.i("SearchP", "regeocodeSearch 逆地理:" + addressInfo);
        DialogUtils.showLoadingCurrent();
        CaocaoLatLng latLng = new CaocaoLatLng(addressInfo.getLat(), addressInfo.getLng());
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(fragment.getActivity(), latLng, new CaocaoOnRegeoListener() {
            @Override
            public void onRegeocodeSearched(CaocaoAddressInfo regeocodeResult, CaocaoLatLng latLng, int rcode) {
                DialogUtils.hideLoadingCurrent();
                if (rcode == 1000 && regeocodeResult != null) {
                    addressInfo.setCityName(regeocodeResult.getCityName());
                    addressInfo.setCityCode(regeocodeResult.getCityCode());
                    addressInfo.setAdCode(regeocodeResult.getAdCode());
                    addressInfo.setAdName(regeocodeResult.getAdName());
                    // An existing poiId is kept; only an empty one is replaced by the geocoder's.
                    addressInfo.setPoiId(TextUtils.isEmpty(addressInfo.getPoiId()) ?
                            regeocodeResult.getPoiId() : addressInfo.getPoiId());
                    ((SearchFragment) fragment).returnResult(addressInfo, true);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param1", rcode + "");
                    Tracker.onEventWithParams("J163180", null, map);
                    ToastHelper.showMessage(getString2(R.string.business_show_net_error));
                }
            }
        });
    }

    /**
     * Cancels the previous keyword search and clears resultList before choosing a path. An empty
     * keyword restores the recommendation list if it is loaded; otherwise the keyword API result
     * is zipped with keyword-based fence recommendations.
     */
    public void search(final String keyword, final CityModel city, final int firstPageType) {
        cancelPendingSearch();
        resultList.clear();
        // Must be set before poiObservable is subscribed, because KeywordSearchOnSubscribe reads
        // searchText at subscribe time.
        searchText = keyword;
        if (TextUtils.isEmpty(keyword)) {
            // Null means loadRecommendations has not finished, so displayList may be stale or
            // empty and the fragment is asked to refresh its state.
            if (nearbyList == null) {
                fragment.refreshAddressState();
            } else {
                resultList.addAll(displayList);
                fragment.resetWithHint(null);
                fragment.refreshList();
            }
        } else {
            fragment.resetWithHint(getString2(R.string.search_ing));
            fragment.refreshList();
            Observable<ArrayList<AddressInfo>> poiObservable;
            poiObservable = searchKeywords(city, firstPageType);
            // The fence request never errors the zip, so the result depends only on the keyword
            // list: null from it reports an error even when fence points came back.
            searchSubscription = Observable.zip(requestFenceRecommend(city.getCityCode(), null, null, keyword, 0), poiObservable, new Func2<BaseEntity<FenceRecommend>, ArrayList<AddressInfo>, ArrayList<AddressInfo>>() {
                @Override
                public ArrayList<AddressInfo> call(BaseEntity<FenceRecommend> fenceRecommendBaseEntity,
                                                   ArrayList<AddressInfo> poiList) {
                    ArrayList<AddressInfo> result = poiList;
                    if (result == null) {
                        Tracker.onEvent("F200055");
                        return null;
                    }
                    // This local list shadows the field of the same name, so keyword searches
                    // never change the recommendation list built for an empty keyword.
                    ArrayList<AddressInfo> fenceRecommendList = null;
                    if (fenceRecommendBaseEntity.code == 0) {
                        fenceRecommendList = convertFenceRecommend(fenceRecommendBaseEntity.data);
                    } else {
                        Tracker.onEvent("F200057");
                    }
                    // Fence points come first and keyword POIs follow. Example: 2 points and 5
                    // POIs give 7 entries with the points first. A failed fence request leaves the
                    // POI list as the result.
                    if (fenceRecommendList != null) {
                        fenceRecommendList.addAll(poiList);
                        result = fenceRecommendList;
                    }
                    // Tracks an empty result only when the fence request failed with a code other
                    // than -1002.
                    if (fenceRecommendBaseEntity.code != -1002 && result.size() == 0 && fenceRecommendBaseEntity.code != 0) {
                        Tracker.onEvent("F200052");
                        UXDetector.event("J46004441");
                    }
                    return result;
                }
            })
                    .compose(bindUntilDestroyView())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ArrayList<AddressInfo>>() {
                        @Override
                        public void onCompleted() {
                            Logger.i("SearchP", "search: key: onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.i("SearchP", "search onError key:" + keyword);
                            fragment.resetWithHint(getString2(R.string.search_error));
                        }

                        @Override
                        public void onNext(ArrayList<AddressInfo> poiList) {
                            Logger.i("SearchP", "search: key:" + keyword);
                            // resultList was already cleared at the start of search, so the error
                            // hint shows over an empty list.
                            if (poiList == null) {
                                Tracker.onEvent("F200053");
                                fragment.resetWithHint(getString2(R.string.search_error));
                                return;
                            }
                            Tracker.onEvent("F200051");
                            resultList.clear();
                            resultList.addAll(poiList);
                            // An empty result shows the no-address hint; a non-empty one removes
                            // the hint.
                            if (resultList.size() == 0) {
                                fragment.resetWithHint(getString2(R.string.search_no_address));
                            } else {
                                fragment.resetWithHint(null);
                            }
                            fragment.filterList();
                            fragment.refreshList();
                            Tracker.onEvent("F200052");
                        }
                    });
        }
    }

    /**
     * Clears the cached list in place; displayList holds its own references to the entries, so it
     * is not emptied by this.
     */
    public Observable<ArrayList<AddressInfo>> searchNear(AddressInfo address) {
        Logger.i("SearchP", "searchByNear: " + address);
        if (nearbyList != null) {
            nearbyList.clear();
        }
        return searchNearbyPoi(address);
    }

    /**
     * When a nearby list exists, it is cleared and the list view refreshed at once. The query is
     * city-limited, with 30 results and the pipe-separated strategy codes. Rows are then picked by
     * type-code prefix per category into at most 10 entries.
     */
    public Observable<ArrayList<AddressInfo>> searchHotByCity(final CityModel city) {
        Logger.i("SearchP", "searchHotByCity");
        if (nearbyList != null) {
            nearbyList.clear();
            fragment.refreshList();
        }
        return Observable.create(new OnSubscribe<ArrayList<AddressInfo>>() {
            @Override
            public void call(final Subscriber<? super ArrayList<AddressInfo>> subscriber) {
                CaocaoSearchQuery searchQuery = buildSearchQuery("", "150200|150104|130000|130100|140100|140000|060100", city.getCityCode(), 30, 0, true, true);
                CCSearch.getInstance().createSearchManager().searchPOI(fragment.activity, searchQuery, null, new CaocaoSearchListener() {
                    @Override
                    public void onPoiSearched(List<CaocaoSearchAddressInfo> poiList, int rCode) {
                        if (rCode != 1000) {
                            subscriber.onNext(null);
                        } else if (poiList == null) {
                            subscriber.onNext(new ArrayList<AddressInfo>());
                        } else {
                            ArrayList<CaocaoSearchAddressInfo> categoryPoiList = new ArrayList<>();
                            // Categories are filled in order, each scanning the whole result list
                            // for prefix matches. Example: if the first four categories each find
                            // 2, the last has room for only 2 of its limit of 10 before the total
                            // reaches 10.
                            for (int i = 0; i < categoryLimits.length; i++) {
                                int limit = categoryLimits[i];
                                String codes[] = categoryTypeCodes[i];
                                int count = 0;
                                poiLoop:
                                for (CaocaoSearchAddressInfo address : poiList) {
                                    for (String typeCode : codes) {
                                        //按类型码前缀筛选当前分类
                                        if (address != null && address.getTypeCode() != null
                                                && address.getTypeCode().startsWith(typeCode)) {
                                            categoryPoiList.add(address);
                                            count++;
                                            // The labelled break leaves both inner loops, ending
                                            // this category early; the outer loop then moves on to
                                            // the next category.
                                            if (count >= limit || categoryPoiList.size() == 10) {
                                                break poiLoop;
                                            }
                                        }
                                    }
                                }
                            }
                            //将CaocaoSearchAddressInfo 转成自定义
                            ArrayList<AddressInfo> addressInfoList = new ArrayList<>();
                            for (int i = 0; i < categoryPoiList.size(); i++) {
                                if (historyList != null && addressInfoList.size() == 10) {
                                    break;
                                }
                                CaocaoSearchAddressInfo searchAddressInfo = categoryPoiList.get(i);
                                // Each picked POI is converted with the flag false and tagged type
                                // -3, keeping the category order.
                                AddressInfo addressInfo = AddressConverter.fromSearchAddressInfo(searchAddressInfo, false);
                                addressInfo.setType(-3);
                                addressInfoList.add(addressInfo);
                            }
                            subscriber.onNext(addressInfoList);
                        }
                    }
                });
            }
        });
    }

    /**
     * The loading hint is shown first; homeLoaded true routes through loadHomeAddress before
     * recommendations, and false goes straight to them.
     */
    public void loadSearchData(boolean homeLoaded, boolean normalView, AddressInfo address, CityModel city, String keyword) {
        Logger.i("SearchP", "searchNormal");
        fragment.resetWithHint(getString2(R.string.search_ing));
        if (homeLoaded) {
            loadHomeAddress(normalView, address, city, keyword);
        } else {
            loadRecommendations(normalView, address, city);
        }
    }

    /**
     * hasAddressOfType is computed before the request, from homeList as it is now; the loader is
     * hidden in onFinish.
     */
    public void saveAddressOfType(AddressInfo addressInfo, final int addressType) {
        DialogUtils.showLoadingCurrent();
        BusinessApi.getInstance()
                .saveAddress(addressInfo, hasAddressOfType(addressType), addressType)
                .compose(bindUntilHide())
                .subscribe(new BusinessSubscriber<String>(true) {
                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        // Types 1 and 2 each record their own event before the default business
                        // error handling runs.
                        if (addressType == 1) {
                            UXDetector.event("J46004438");
                        }
                        if (addressType == 2) {
                            UXDetector.event("J46004439");
                        }
                        return super.onBizError(entity);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoadingCurrent();
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        for (AddressInfo addressInfoOfHome : homeList) {
                            if (addressInfoOfHome.getType() == addressType) {
                                // The type is set again after the copy, so the entry keeps
                                // addressType before it is cached.
                                AddressConverter.copyAddressInfo(addressInfoOfHome, addressInfo);
                                addressInfoOfHome.setType(addressType);
                                AddressCache.cacheAddress(addressInfoOfHome);
                                // On page 4 or 5, the first matching entry is returned to the
                                // fragment and the method ends; on other pages, every matching
                                // entry is updated and the select type switches to 0.
                                if (fragment.page == 5
                                        || fragment.page == 4) {
                                    ((SearchFragment) fragment).returnResult(addressInfoOfHome, true);
                                    return;
                                }
                            }
                        }
                        ((SearchFragment) fragment).switchSelectType(0);
                    }
                });
    }
}
