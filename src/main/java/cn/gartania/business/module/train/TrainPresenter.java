/*
 * Fetches the station list for TrainFragment in a single request. It wraps the result in a
 * one-page BaseListDTO so the fragment's list handling can treat it like paged data.
 */
package cn.gartania.business.module.train;

import cn.gartania.business.DTO.response.TrainDTO;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;

import java.util.ArrayList;

public class TrainPresenter extends BasePresenter2<TrainFragment> {
    public TrainPresenter(TrainFragment fragment) {
        super(fragment);
    }

    public void loadTrains(String cityCode, int type) {
        BusinessApi2.getInstance().queryTrainList(cityCode, type).compose(bindUntilDestroyView()).subscribe(new BusinessSubscriber<ArrayList<TrainDTO>>() {
            @Override
            protected void onFailed(int errCode, String err) {
                super.onFailed(errCode, err);
                // On failure, a tap-to-retry message is shown in the list footer; stopRefreshing
                // is left to onFinish.
                fragment.showFooterMessage("网络连接错误,点击重新加载");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                fragment.stopRefreshing();
            }

            @Override
            protected void onCCSuccess(ArrayList<TrainDTO> data) {
                BaseListDTO<TrainDTO> listDTO = new BaseListDTO<>();
                // There is no paging: hasNextPage is false and pageNo is the fragment's first page
                // number, so every successful load is delivered as both the first and the last
                // page.
                listDTO.setHasNextPage(false);
                listDTO.setList(data);
                listDTO.setPageNo(fragment.firstPageNo);
                fragment.showTrains(listDTO);
            }
        });
    }
}
