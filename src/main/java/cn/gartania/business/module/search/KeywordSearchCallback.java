/*
 * Feeds the keyword-search API response into the Rx subscriber held for a
 * KeywordSearchOnSubscribe. A success is converted to an address list using the parent's type,
 * then emitted and completed. A failure hands the same subscriber to the presenter's map SDK POI
 * search, using the parent's city model.
 */
package cn.gartania.business.module.search;

import cn.gartania.business.DTO.response.SearchKeywordsResult;
import cn.gartania.business.helper.AddressConverter;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.http.BusinessSubscriber;

import java.util.ArrayList;

import rx.Subscriber;

class KeywordSearchCallback extends BusinessSubscriber<SearchKeywordsResult> {

    final KeywordSearchOnSubscribe parent;
    final Subscriber subscriber;

    KeywordSearchCallback(KeywordSearchOnSubscribe parent, Subscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    @Override
    protected void onCCSuccess(SearchKeywordsResult data) {
        ArrayList<AddressInfo> result = AddressConverter.fromSearchKeywordsResult(data, parent.type);
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    @Override
    protected void onFailed(int i, String errorMessage) {
        super.onFailed(i, errorMessage);
        // Reusing the downstream subscriber lets the zip in search receive the map SDK result in
        // place of the API's.
        parent.presenter.searchPoi(parent.model, subscriber);
    }
}
