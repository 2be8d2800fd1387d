package cn.gartania.business.module.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.event.EventBusIMMsg;
import cn.gartania.biz.common.DTO.response.ImListMessage;
import cn.gartania.biz.common.DTO.response.ImListMessage.ListBean;
import cn.gartania.biz.common.im.ImHelper2;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.response.OrderMessage;
import cn.gartania.commom.DTO.response.PayBill;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.JsonUtils;

import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.websocket.bean.response.P2pResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/business/messageVc")
public class MessageListFragment extends BaseListFragment<MessagePresenter, ListBean> {

    // 正在聊天的司机编号
    private String currentDriverNo;
    /**
     * The server list is treated as a single page, so load-more is never requested.
     */
    public void onMessagesLoaded(ImListMessage data) {
        data.setHasNextPage(false);
        onDataLoaded(data);
    }
    @Override
    protected void initArguments(Bundle arguments) {
    }
    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }
    @Override
    protected void initView2(Bundle savedInstanceState) {
        super.initView2(savedInstanceState);
        // Paired with unregister in onDestroyView. Registering twice makes EventBus throw, so keep
        // both calls on the view lifecycle.
        EventBus.getDefault().register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ImMessage(EventBusIMMsg imMsg) {
        String driverNo = imMsg.getDriverNo();
        if(TextUtils.isEmpty(driverNo)){
            return;
        }

        if(driverNo.equals(currentDriverNo)){
            return;
        }
        ListBean chatBean = null;
        for (ListBean listBean : dataList) {
            if (driverNo.equals(listBean.getDriverNo())) {
                chatBean = listBean;
                break;
            }
        }
        if(chatBean == null) {
            try {
                dataList.add(0, buildMessageBean(imMsg));
                adapter.notifyItemInserted(0);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            dataList.remove(chatBean);
            dataList.add(0,buildMessageBean(imMsg));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onShown() {
        // currentDriverNo is set only after a chat is opened, so returning from it clears the mark
        // and reloads once.
        super.onShown();
        if(currentDriverNo != null){
            currentDriverNo = null;
            refreshData();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderMessage(OrderMessage message) {
        updateOrderStatus(message.getDriverNo(), message.getOrderNo(), message.getOrderStatus());
    }

    @Override
    protected BaseAdapter createAdapter() {
        // An empty list shows no placeholder text.
        noDataText = "";
        return new MessageListAdapter(activity, dataList, R.layout.item_message);
    }

    @Override
    protected void requestData(int pageNo) {
        presenter.loadMessages(pageNo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusChange(PayBill payBill) {
        updateOrderStatus(payBill.getDriverNo(), payBill.getOrderNo(), payBill.getOrderStatus());
    }

    /**
     * A zero driver number is ignored. Only the first row for the driver is checked, and it
     * changes only when the order number matches. No adapter notify is made here, so the row shows
     * the new status when it is next bound.
     */
    private void updateOrderStatus(long driverNo, long orderNo, int orderStatus) {
        if (driverNo == 0) {
            return;
        }

        String driverNoStr = String.valueOf(driverNo);
        for (ListBean listBean : dataList) {
            if (driverNoStr.equals(listBean.getDriverNo())) {
                if (orderNo == listBean.getOrderNo()) {
                    listBean.setOrderStatus(orderStatus);
                }
                break;
            }
        }
    }
    @Override
    protected void initPresenter() {
        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {

            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View view, int position) {
                Tracker.trackClick("J163157",null);
                ListBean listBean = dataList.get(position);
                ImExtra imExtra = JsonUtils.parseObject(listBean.getExtra(), ImExtra.class);
                listBean.setIsRead(1);
                listBean.setCounter(0);
                currentDriverNo = listBean.getDriverNo();
                ImHelper2.startChat(activity,currentDriverNo,imExtra.getOrderId(),listBean.getOrderStatus(),listBean.getSessionId());
                adapter.notifyItemChanged(position);
            }

        }, R.id.rv_message);
    }

    private ListBean buildMessageBean(EventBusIMMsg imMsg){
        P2pResponse.Content content = imMsg.getP2pResponse().getContent();
        ImExtra imExtra = imMsg.getImExtra();
        ListBean chatBean = new ListBean();
        chatBean.setContent(content.getText());
        // An unparsable count leaves the counter at its default.
        try {
            chatBean.setCounter(Integer.valueOf(content.getCount()));
        }catch (Exception e){
            e.printStackTrace();
        }
        chatBean.setDataType(imMsg.getP2pResponse().getDataType());
        chatBean.setDriverName(imExtra.getName());
        chatBean.setDriverPhoto(imExtra.getUrl());
        chatBean.setDriverNo(content.getFuid());
        // Stored as JSON because the click handler and the preview parse it back into ImExtra.
        chatBean.setExtra(JsonUtils.toJson(imMsg.getImExtra()));
        chatBean.setIsRead(0);
        chatBean.setMsgId(imMsg.getP2pResponse().getMsgId());
        chatBean.setSessionId(content.getSessionId());
        chatBean.setTimestamp(imMsg.getP2pResponse().getTimestamp());
        return chatBean;
    }

    @Override
    protected int getLayoutId() {
        Tracker.trackShow("J163156",null);
        return R.layout.fragment_message_list;
    }
}
