/*
 * Starts a keyword search each time it is subscribed. It logs, records a tracking event and calls
 * the keyword API with the city code, the presenter's current searchText, the user's stored
 * location and the type. Results go through a KeywordSearchCallback, which reads this object's
 * presenter, model and type.
 */
package cn.gartania.business.module.search;

import belvivo.sdk.log.Logger;
import belvivo.sdk.track.Tracker;

import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.util.UserManager;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * Data required for request API address search include searchText,type and cityModel
 */
class KeywordSearchOnSubscribe implements Observable.OnSubscribe<ArrayList<AddressInfo>> {

    final SearchPresenter presenter;
    final CityModel model;
    final int type;

    KeywordSearchOnSubscribe(SearchPresenter presenter, CityModel model, int type) {
        this.presenter = presenter;
        this.model = model;
        this.type = type;
    }

    @Override
    public void call(final Subscriber<? super ArrayList<AddressInfo>> subscriber) {
        Logger.i("SearchP", "search: call");
        Tracker.onEvent("F200049");
        // searchText is read at subscribe time, not at construction, so the presenter must set it
        // before subscribing, as search does.
        BusinessApi2.getInstance()
                .searchKeywords(model.getCityCode(), presenter.searchText, UserManager.getAddressInfo(), type)
                .subscribe(new KeywordSearchCallback(this, subscriber));
    }


}
