package cn.gartania.business.module.message;

import cn.gartania.biz.common.DTO.response.ImListMessage;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;

class MessagePresenter extends BasePresenter2<MessageListFragment> {

    public MessagePresenter(MessageListFragment fragment) {
        super(fragment);
    }

    /**
     * On failure a retry footer is shown. onFinish stops the refresh indicator after either
     * outcome.
     */
    public void loadMessages(int pageId) {
        BusinessApi.getInstance().fetchImMessages(pageId)
                .compose(bindToLifecycle())
                .subscribe(new BusinessSubscriber<ImListMessage>() {
                    @Override
                    protected void onCCSuccess(ImListMessage result) {
                        fragment.onMessagesLoaded(result);
                    }

                    @Override
                    protected void onFailed(int code, String errorMessage) {
                        super.onFailed(code, errorMessage);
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
