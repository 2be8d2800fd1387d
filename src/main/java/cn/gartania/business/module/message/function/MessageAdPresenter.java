/*
 * Loads message ads page by page, ten per request, and converts each response into a BaseListDTO
 * for the fragment. It logs a show event for the ads of the first successful response that carries
 * a list. A failure puts a retry message in the list footer, and onFinish stops the refresh
 * indicator. The exposureTracked flag lives as long as the presenter, so later pages and reloads
 * do not log again.
 */
package cn.gartania.business.module.message.function;

import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.response.MessageAdList;
import cn.gartania.biz.common.RouteHelper;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;

class MessageAdPresenter extends BasePresenter2<MessageAdListFragment> {
    private boolean exposureTracked;//埋点已经曝光

    public MessageAdPresenter(MessageAdListFragment view) {
        super(view);
    }

    public void loadPage(final int pageNo) {

        BusinessApi.getInstance().fetchMessageAds(pageNo, 10)
                .compose(this.<BaseEntity<MessageAdList>>bindUntilHide())
                .subscribe(new BusinessSubscriber<MessageAdList>() {

                    @Override
                    protected void onCCSuccess(MessageAdList data) {
                        if (!exposureTracked && data.getDetail() != null) {
                            exposureTracked = true;
                            for (int i = 0; i < data.getDetail().size(); i++) {
                                // At most the first ten items are logged, the same as the page
                                // size.
                                if (i < 10) {
                                    Tracker.trackShowWithParams("J161176", null, RouteHelper.toAdParams(data.getDetail().get(i)));
                                }
                            }
                        }
                        BaseListDTO<AdInfo> listDTO = new BaseListDTO<>();
                        // A missing list becomes an empty one, so the size check below and the
                        // fragment never see null.
                        listDTO.setList(data.getDetail() != null ? data.getDetail() : new ArrayList<AdInfo>());
                        listDTO.setPageNo(pageNo);
                        // A full page means more may follow: 10 items gives true, while 7 or 0
                        // items gives false.
                        listDTO.setHasNextPage((listDTO.getList().size() < 10) ? false : true);
                        fragment.showAdList(listDTO);
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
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
