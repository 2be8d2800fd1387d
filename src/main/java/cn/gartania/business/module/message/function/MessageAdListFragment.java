/*
 * Shows the paged list of message ads. requestData hands the page number to MessageAdPresenter,
 * whose results come back through showAdList into the base list handling. A tap on an ad image
 * logs a click event and opens the ad's link.
 */
package cn.gartania.business.module.message.function;

import android.os.Bundle;
import android.view.View;

import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.RouteHelper;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BaseAdapter;

public class MessageAdListFragment extends BaseListFragment<MessageAdPresenter, AdInfo> implements BaseAdapter.OnChildClickListener {

    @Override
    protected MessageAdPresenter createPresenter() {
        return new MessageAdPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meassage_ad_list;
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected BaseAdapter createAdapter() {
        return new MessageAdAdapter(activity, dataList, R.layout.rv_item_ad);
    }

    @Override
    protected void requestData(int pageNo) {
        presenter.loadPage(pageNo);
    }

    @Override
    public void onClick2(final BaseAdapter.BaseHolder holder, View parentView, int viewType) {
        // The third callback argument is used as the index into dataList, so it has to match the
        // tapped row's position.
        final AdInfo data = dataList.get(viewType);
        Tracker.trackClickWithParams("J161177", null, RouteHelper.toAdParams(data));
        RouteHelper.route(activity, data.getLinkUrl());

    }

    @Override
    protected void initPresenter() {
        // Ties onClick2 to the ad image view in each row through the adapter.
        adapter.setChildClickListener(this, R.id.iv_ad);
    }

    public void showAdList(BaseListDTO<AdInfo> messagesList) {
        onDataLoaded(messagesList);
    }
}
