/*
 * Fetches a city's airports and reshapes the response into a single-page list for
 * TravelAirportFragment. On success, airports sharing a flightArr are placed next to each other,
 * keeping the first-seen order of groups and of items within each group. The result is then passed
 * to onAirportsLoaded, marked as the first page with no next page. On failure the list footer
 * shows a reload message, and onFinish stops the refresh indicator.
 */
package cn.gartania.business.module.travelairport;

import cn.gartania.biz.common.DTO.response.AirportInfo;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TravelAirportPresenter extends BasePresenter2<TravelAirportFragment> {

    public TravelAirportPresenter(TravelAirportFragment view) {
        super(view);
    }

    /**
     *
     * @param cityCode 根据城市code查机场列表
     */
    public void queryAirports(String cityCode) {
        BusinessApi.getInstance().fetchAirportInfo(cityCode, 1)
                .subscribe(new BusinessSubscriber<AirportInfo>() {


                    @Override
                    protected void onCCSuccess(AirportInfo response) {
                        BaseListDTO<AirportInfo.AirportsBean> result = new BaseListDTO<>();
                        List<AirportInfo.AirportsBean> airportsBeans = response.getAirportInfoVOs();
                        // A null list from the server becomes an empty page.
                        if (airportsBeans == null) {
                            airportsBeans = new ArrayList<>();
                        }
                        // Group airports that share the same flightArr next to each other
                        List<AirportInfo.AirportsBean> list = new ArrayList<>();
                        // Each pass takes the first remaining bean, removes it and every later
                        // bean with the same flightArr, and appends them in order. Example: A1,
                        // B1, A2, C1, B2 becomes A1, A2, B1, B2, C1. The response's own list is
                        // emptied by this loop.
                        while (airportsBeans.size() > 0) {
                            Iterator<AirportInfo.AirportsBean> iterator = airportsBeans.iterator();
                            AirportInfo.AirportsBean initBean = iterator.next();
                            iterator.remove();
                            list.add(initBean);
                            while (iterator.hasNext()) {
                                AirportInfo.AirportsBean next = iterator.next();
                                // equals is called on the first bean's flightArr, so that value
                                // must not be null.
                                if (initBean.getFlightArr().equals(next.getFlightArr())) {
                                    iterator.remove();
                                    list.add(next);
                                }
                            }
                        }
                        result.setList(list);
                        result.setHasNextPage(false);
                        // The result is marked as the first page, matching the single request made
                        // by requestData.
                        result.setPageNo(fragment.firstPageNo);
                        fragment.onAirportsLoaded(result);
                    }


                    @Override
                    protected void onFailed(int retcode, String msg) {
                        super.onFailed(retcode, msg);
                        fragment.showFooterMessage("网络连接错误,点击重新加载");
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        fragment.stopRefreshing();
                    }
                });
    }

}
