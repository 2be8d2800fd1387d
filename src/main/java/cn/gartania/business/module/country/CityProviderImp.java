/*
 * Supplies the hot-city and open-city lists to a single CityListener, taken from a JSON cache file
 * in the app's files directory and from the network. loadCities picks the path from the stored
 * new-city time: 0 goes straight to the network; otherwise the cache is read on an io thread,
 * delivered on the main thread, and a network fetch follows in every case. A network result
 * borrows any missing list from the cache, stores its refresh time, rewrites the cache and is
 * reported through onCitiesLoaded. init must set the context before any load.
 */
package cn.gartania.business.module.country;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.DTO.response.CityList;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.provider.CityProvider;
import cn.gartania.commom.util.FileUtils;
import cn.gartania.commom.util.JsonUtils;

import java.io.File;
import java.util.Iterator;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 城市选择
 */
@Route(path = "/business/CityListData")
public class CityProviderImp implements CityProvider {

    /**
     * Each loadCities call replaces the listener, so results from earlier requests go to the
     * newest caller.
     */
    private CityProvider.CityListener callback;
    private Context context;
    private String cacheFileName = "newCiTyList";
    /**
     * Set only by loadCachedCities and left null on the network-only path; the network callbacks
     * use it both as a fallback and to decide whether to report onLoading.
     */
    private CityList cachedCityList;


    /**
     * 只保留开通城市列表中存在的热门城市，并用开通城市的数据补全（保留热门城市的名称）
     */
    private void mergeHotCities(CityList cityList) {
        if (cityList.getHotCityDTOList() == null || cityList.getOpenCityDTOList() == null) {
            return;
        }

        Iterator<CityModel> iterator = cityList.getHotCityDTOList().iterator();
        while (iterator.hasNext()) {
            CityModel hotCity = iterator.next();
            boolean remove = true;

            if (hotCity.getCityCode() != null) {
                for (CityModel openCity : cityList.getOpenCityDTOList()) {
                    if (hotCity.getCityCode().equals(openCity.getAdCode())) {
                        remove = false;
                        String name = hotCity.getCityName();
                        CityModel.copyTwo2One(hotCity, openCity);
                        hotCity.setCityName(name);
                        break;
                    }
                }
            }

            if (remove) {
                iterator.remove();
            }
        }
    }

    private void cacheCityList(final CityList cityList) {
        // Writes the cache on an io thread with no subscriber callbacks, so the caller neither
        // waits for the write nor hears about it.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                File filesDir = context.getFilesDir();
                File cacheFile = new File(filesDir, cacheFileName);
                FileUtils.write(cacheFile, JsonUtils.toJson(cityList));
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    public void init(Context context) {
        this.context = context;
        // A null context falls back to the global context from CommonUtil.
        if (this.context == null) {
            this.context = CommonUtil.getContext();
        }
    }

    public void loadCities(CityListener callback) {
        this.callback = callback;
        if (this.callback == null) {
            return;
        }

        // 0 means no refresh time is stored, so there is no cache worth reading.
        if (0 == AppConfigPrefs.getNewCityTime()) {
            fetchCityListFromNetwork();
        } else {
            loadCachedCities();
        }
    }

    protected void loadCachedCities() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                File filesDir = context.getFilesDir();
                File cacheFile = new File(filesDir, cacheFileName);
                String cacheJson = FileUtils.read(cacheFile);
                if (!TextUtils.isEmpty(cacheJson)) {
                    cachedCityList = JsonUtils.parseObject(cacheJson, CityList.class);
                }
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String o) {
                        // A cache that is empty or could not be read resets the stored time to 0,
                        // so the next load goes straight to the network.
                        if (cachedCityList != null) {
                            if (callback != null) {
                                callback.onCitiesChanged(cachedCityList.getHotCityDTOList(), cachedCityList.getOpenCityDTOList());
                            }
                        } else {
                            AppConfigPrefs.setNewCityTime(0);
                        }
                        // The network is asked in both branches, so shown cached data is refreshed
                        // right after.
                        fetchCityListFromNetwork();
                    }
                });
    }

    public void fetchCityListFromNetwork() {
        BusinessApi.getInstance().fetchCityList().subscribe(new BusinessSubscriber<CityList>() {
            @Override
            protected void onFailed(int code, String errorMessage) {
                super.onFailed(code, errorMessage);
                if (callback != null) {
                    // onLoading is reported only when no cached list has been shown, so a failed
                    // refresh leaves cached data on screen.
                    if (cachedCityList == null) {
                        callback.onLoading();
                    }
                }
            }

            @Override
            protected void onCCSuccess(CityList data) {
                // 回调数据为null且本地也没有缓存
                if (data == null && cachedCityList == null) {
                    if (callback != null) {
                        callback.onLoading();
                    }
                    return;
                }

                // Null data with a cache present keeps the cached lists and reports nothing new.
                if (data == null) {
                    return;
                }

                boolean isOpenListChanged = false;
                if (cachedCityList != null) {
                    if (data.getHotCityDTOList() == null) {
                        data.setHotCityDTOList(cachedCityList.getHotCityDTOList());
                    }

                    // A missing or empty open list is replaced by the cached one, and the hot
                    // cities are then pruned against it by mergeHotCities.
                    if (data.getOpenCityDTOList() == null || data.getOpenCityDTOList().size() == 0) {
                        data.setOpenCityDTOList(cachedCityList.getOpenCityDTOList());
                        isOpenListChanged = true;
                    }
                }

                // The stored time becomes the server's refresh time, so later loads read the cache
                // first whenever this value is not 0.
                AppConfigPrefs.setNewCityTime(data.getRefreshTimestamp());
                if (isOpenListChanged) {
                    mergeHotCities(data);
                }
                cacheCityList(data);

                if (callback != null) {
                    callback.onCitiesLoaded(data.getHotCityDTOList(), data.getOpenCityDTOList());
                }
            }
        });
    }
}
