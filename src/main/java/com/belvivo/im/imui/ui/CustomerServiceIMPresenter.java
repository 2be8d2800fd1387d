/*
 * Presenter for the customer-service chat screen. It loads the service configuration together with
 * either the user's order list or one order's detail, then hands tips, robot info, business types
 * and orders to the activity. It also keeps the smart and human evaluation tag lists that the
 * evaluation checks read later. Those checks return false until a configuration has arrived, and a
 * failed configuration clears the lists again. Each of the two requests keeps its subscription, so
 * a repeat call or onDestroy can cancel the earlier one, and both deliver their results on the
 * main thread.
 */
package com.belvivo.im.imui.ui;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.ListUtils;
import belvivo.sdk.recycler.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.ImAppInfo;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.imui.ImServer;
import com.belvivo.im.imui.bean.HumanEvaluateMessageData;
import com.belvivo.im.imui.bean.HumanSecondEvaluateBean;
import com.belvivo.im.imui.bean.IMOrder;
import com.belvivo.im.imui.bean.IMOrderResult;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.ServiceConfig;
import com.belvivo.im.imui.bean.SmartEvaluateMessageData;
import com.belvivo.im.imui.bean.SmartSecondEvaluateBean;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeParsetTmpResponse;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.bean.response.SmartServiceTipsResponse;
import com.belvivo.im.imui.util.EmbedmentUtil;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.IMContainerProxy;
import com.belvivo.im.websocket.bean.response.EndTalkResponse;
import com.belvivo.im.websocket.bean.response.SmartServiceP2pResponse;
import com.belvivo.im.websocket.callback.MessageSendCallBack;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RxRequestHelper;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerServiceIMPresenter extends CustomerServiceIMContract.Presenter {

    public static final String TAG = "CustomerServiceIMPresenter";
    /**
     * Receives every result of this presenter; it is set once in the constructor.
     */
    private final CustomerServiceIMActivity mActivity;
    /**
     * Filled from the config's smart tag list; stays null until a config arrives and is reset to
     * null when the config request fails, which makes isShowSmartEvaluateContent return false.
     */
    private List<SmartSecondEvaluateBean> mSmartSecondEvaluateList;
    /**
     * Filled from the config's receptionist tag list, null before a config and after a failed one;
     * isShowHumanEvaluateContent and cloneHumanSecondEvaluateList depend on it.
     */
    private List<HumanSecondEvaluateBean> mHumanSecondEvaluateList;
    /**
     * Kept so a new getServiceConfig call or onDestroy can cancel a merge that is still running.
     */
    private Subscription mConfigSubscription;
    private Subscription mVipRigthSubscription;

    public CustomerServiceIMPresenter(CustomerServiceIMActivity activity) {
        mActivity = activity;
    }

    /**
     * Builds one response object per parsed entry, in the same order; an empty source gives an
     * empty list, while a null source throws a NullPointerException in the for-each loop.
     */
    public static ArrayList<SmartServiceSelectBusinessTypeResponse> SmartServiceTmpResponse2TypeResponse(List<SmartServiceSelectBusinessTypeParsetTmpResponse> source) {
        ArrayList<SmartServiceSelectBusinessTypeResponse> target = new ArrayList<>();
        for (SmartServiceSelectBusinessTypeParsetTmpResponse parset : source) {
            target.add(new SmartServiceSelectBusinessTypeResponse(parset));
        }
        return target;
    }

    @Override
    void getServiceConfig(String orderId, String guestId, boolean isSelectBusiness) {

        Observable<BaseEntity<ServiceConfig>> observable1 = ImServer.server().getServiceConfig(BasicInfoManager.getInstance().getUid(),
                ImAppInfo.getType(),
                ImAppInfo.getServiceBizLine(),
                ImAppInfo.getAppType(),
                ImAppInfo.getLanguage());

        Observable<BaseEntity<IMOrderResult>> observable2 = ImServer.server().getOrderList(
                BasicInfoManager.getInstance().getUid(),
                2,
                "",
                ImAppInfo.getOrderType());

        // The order detail request is subscribed only when isSelectBusiness is true; otherwise the
        // order list request is used instead.
        Observable<BaseEntity<IMOrder>> orderInfoObservable = ImServer.server().getOrderDetail(BasicInfoManager.getInstance().getUid(),
                orderId,
                guestId);

        // 两个请求的结果分别存放，全部结束后统一处理
        final ServiceConfig[] serviceConfig = new ServiceConfig[1];
        // One-element arrays let the anonymous subscriber store results, because captured locals
        // must be effectively final; onNext fills the slots and onCompleted or onError reads them
        // together.
        final IMOrderResult[] imOrderDTOs = new IMOrderResult[1];
        IMOrder[] orderInfo = new IMOrder[1];

        // Cancels a previous request so a late response from it cannot overwrite the results of
        // this call.
        if (mConfigSubscription != null && !mConfigSubscription.isUnsubscribed()) {
            mConfigSubscription.unsubscribe();
        }

        EmbedmentUtil.click("F000313");
        // Merge emits each response as it arrives, in any order, and ends with onError as soon as
        // either request fails. Because only one of the order requests is subscribed, the other
        // order slot always stays null.
        mConfigSubscription = Observable.merge(observable1, isSelectBusiness ? orderInfoObservable : observable2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // The online command is sent only after both requests have completed
                        // without error, and before the results reach the UI.
                        sendOnLine();
                        setServiceConfigResult(serviceConfig[0], imOrderDTOs[0], orderInfo[0]);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ImLogger.log(TAG, "getServiceConfig() getOrderList 获取配置接口 -> onFailed() -> ， message=" + e.getMessage());
                        // Partial results are still applied; if the config had not arrived before
                        // the failure, setServiceConfigResult shows the error page.
                        setServiceConfigResult(serviceConfig[0], imOrderDTOs[0], orderInfo[0]);
                    }

                    @Override
                    public void onNext(Object s) {

                        // The merged stream is typed Object, so each response is sorted by the
                        // type of its data. An entity with null data matches no branch and leaves
                        // its slot null.
                        if (s instanceof BaseEntity && ((BaseEntity) s).data instanceof ServiceConfig) {
                            serviceConfig[0] = ((BaseEntity<ServiceConfig>) s).data;
                        }

                        if (s instanceof BaseEntity && ((BaseEntity) s).data instanceof IMOrderResult) {
                            imOrderDTOs[0] = ((BaseEntity<IMOrderResult>) s).data;
                        }

                        if (s instanceof BaseEntity && ((BaseEntity) s).data instanceof IMOrder) {
                            orderInfo[0] = ((BaseEntity<IMOrder>) s).data;
                        }
                    }
                });


    }

    /**
     * 发送上线命令，发送失败展示错误页面
     */
    private void sendOnLine() {
        ImLogger.log(TAG, "在P层中 发送上线命令");
        // A send failure replaces the chat with the error page; success is only logged.
        IMContainerProxy.sendOnlineMessage(new MessageSendCallBack() {
            @Override
            public void onSuccessSend(String data, String msgId, byte cmd) {
                ImLogger.log(TAG, "------- cmd=2 发送成功");
            }

            @Override
            public void onFailureSend(int code, String data, String msgId, byte cmd) {

                ImLogger.log(TAG, "------- cmd=2 发送失败，展示错误页面");
                mActivity.showError();
            }
        });
    }

    private void setServiceConfigResult(ServiceConfig serviceConfig, IMOrderResult imOrderDTOS, IMOrder orderInfo) {
        // Skips all UI work once the activity is finishing, for example when a response lands
        // after the user has left.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // A null config means the config request failed or returned no data; the tag lists are
        // cleared so later evaluation checks fail instead of using stale tags.
        if (serviceConfig == null) {
            // 配置接口请求失败
            EmbedmentUtil.click("F000315");
            mSmartSecondEvaluateList = null;
            mHumanSecondEvaluateList = null;

            mActivity.showError();
        } else {
            EmbedmentUtil.click("F000314");
            ImLogger.log(TAG, "getServiceConfig() 获取配置接口 -> onCCSuccess() -> ，" +
                    " serviceConfig=" + serviceConfig);

            // Tips and robot info are pushed first, then business types with orders, and the
            // evaluation tag lists are stored last.
            setTips(serviceConfig);
            updateRobot(serviceConfig);

            // Orders are combined as in-service first, then waiting, then finished. In-service
            // orders get status 2 and waiting orders get status 1, on the same objects, while
            // finished orders keep theirs. For example, 1 in-service and 2 waiting orders give a
            // list of 3: status 2, then 1, then 1.
            List<IMOrder> currentOrders = new ArrayList<>();
            if (imOrderDTOS != null) {
                if (!CollectionUtils.isEmpty(imOrderDTOS.getInService())) {
                    currentOrders.addAll(imOrderDTOS.getInService());
                    for (IMOrder dto : imOrderDTOS.getInService()) {
                        dto.setServiceStatus(2);
                    }
                }
                if (!CollectionUtils.isEmpty(imOrderDTOS.getWaitService())) {
                    currentOrders.addAll(imOrderDTOS.getWaitService());
                    for (IMOrder dto : imOrderDTOS.getWaitService()) {
                        dto.setServiceStatus(1);
                    }
                }
                if (!CollectionUtils.isEmpty(imOrderDTOS.getFinished())) {
                    currentOrders.addAll(imOrderDTOS.getFinished());
                }
            }

            // orderInfo is non-null only on the isSelectBusiness path, and imOrderDTOS only on the
            // other path.
            setBusinessTypeList(serviceConfig, currentOrders, orderInfo);

            setSmartEvaluateTagList(serviceConfig);
            setHumanEvaluateTagList(serviceConfig);

        }
    }

    private void setSmartEvaluateTagList(ServiceConfig serviceConfig) {
        mSmartSecondEvaluateList = serviceConfig.getSmartTagConfigList();

        ImLogger.log(TAG, "onCCSuccess() -> 得到 智能客服评价列表 ->" + mSmartSecondEvaluateList);
    }

    private void setHumanEvaluateTagList(ServiceConfig serviceConfig) {
        mHumanSecondEvaluateList = serviceConfig.getReceptionistTagConfigList();

        ImLogger.log(TAG, "onCCSuccess() -> 得到 人工 客服评价列表 ->" + mHumanSecondEvaluateList);
    }

    private void setBusinessTypeList(ServiceConfig serviceConfig, List<IMOrder> currentOrders, IMOrder orderInfo) {
        // A missing business-line list becomes an empty list, so the conversion and the toString
        // call in the tracking event do not throw.
        List<SmartServiceSelectBusinessTypeParsetTmpResponse> typeList = serviceConfig.getSmartscBizLineList() != null
                ? serviceConfig.getSmartscBizLineList() : new ArrayList<SmartServiceSelectBusinessTypeParsetTmpResponse>();
        ImLogger.log(TAG, "onCCSuccess() -> 得到客服 业务类型列表 ->" + typeList);
        mActivity.addBusinessTypeAndPrepareShow(SmartServiceTmpResponse2TypeResponse(typeList), currentOrders, orderInfo);

        EmbedmentUtil.click("F000021", "setBusinessTypeList", typeList.toString());

    }

    @Override
    public boolean isShowHumanEvaluateContent(EndTalkResponse endTalkResp) {

        // True only when the response and its content exist, the human tag list is non-empty, a
        // session id and an employee id are present, and isEvaluate equals "0"; any other
        // isEvaluate value suppresses the evaluation.
        if (endTalkResp == null || endTalkResp.getContent() == null ||
                ListUtils.isEmpty(mHumanSecondEvaluateList) ||
                TextUtils.isEmpty(endTalkResp.getContent().getSessionId()) ||
                !TextUtils.equals(endTalkResp.getContent().getIsEvaluate(), "0") ||
                TextUtils.isEmpty(endTalkResp.getContent().getEmployeeId())) {
            return false;
        }

        return true;
    }

    /**
     * Creates a new bean for each tag so every evaluation message owns its own label objects. The
     * list must be non-null here, which holds after isShowHumanEvaluateContent returned true.
     */
    private List<HumanSecondEvaluateBean> cloneHumanSecondEvaluateList() {
        List<HumanSecondEvaluateBean> list = new ArrayList<>();
        for (HumanSecondEvaluateBean me : mHumanSecondEvaluateList) {
            list.add(new HumanSecondEvaluateBean(me.getTagId(), me.getTagName(), me.getTagType()));
        }

        return list;
    }

    @Override
    public boolean isShowSmartEvaluateContent(SmartServiceP2pResponse response, SmartServiceP2pResponse.SmartP2pContent content) {

        if (response == null) {
            return false;
        }

        // A null response is rejected here; otherwise the decision rests entirely on the
        // response's extra string.
        return isShowSmartEvaluateContent(response.getExtra(), content);
    }

    @Override
    public boolean isShowSmartEvaluateContent(String extra, SmartServiceP2pResponse.SmartP2pContent content) {
        // The empty checks short-circuit before extra is parsed as JSON. The result is true only
        // when the smart tag list is non-empty, the content has a problem id, and the subDisplay
        // field of extra equals "0".
        if (TextUtils.isEmpty(extra) || content == null || ListUtils.isEmpty(mSmartSecondEvaluateList) ||
                TextUtils.isEmpty(content.getProblemId()) ||
                !TextUtils.equals(JSON.parseObject(extra).getString("subDisplay"), "0")
        ) {
            return false;
        }
        return true;
    }

    /**
     * tipsResponse may be null and is passed to the activity as is; the tracking event then
     * records an empty string.
     */
    private void setTips(ServiceConfig serviceConfig) {
        SmartServiceTipsResponse tipsResponse = serviceConfig.getSmartscTipsDTO();
        ImLogger.log(TAG, "tipsResponse = " + tipsResponse);
        mActivity.showTips(tipsResponse);

        EmbedmentUtil.click("F000021", "getSmartscTipsV2", tipsResponse == null ? "" : tipsResponse.toString());
    }

    /**
     * The robot and welcome message come only from the first business line. When the list is
     * missing or empty, both are null, but the activity is still called so it can update its robot
     * info.
     */
    private void updateRobot(ServiceConfig serviceConfig) {
        String wellcomeMsg = null;
        SmartServiceSelectBusinessTypeParsetTmpResponse.RobotDto robotDto = null;
        if (serviceConfig != null && !CollectionUtils.isEmpty(serviceConfig.getSmartscBizLineList())) {
            robotDto = ((SmartServiceSelectBusinessTypeParsetTmpResponse) serviceConfig.getSmartscBizLineList().get(0)).getRobotDTO();
            wellcomeMsg = ((SmartServiceSelectBusinessTypeParsetTmpResponse) serviceConfig.getSmartscBizLineList().get(0)).getSmartWelcomeMsg();
        }

        mActivity.updateRobotInfo(robotDto, wellcomeMsg);
    }

    @Override
    public HumanEvaluateMessageData getHumanEvaluateData(@NonNull EndTalkResponse endTalkResp, Message message) {

        // Returns null when there is no content. message must be non-null, since its msgId is
        // read.
        if (endTalkResp == null || endTalkResp.getContent() == null) {
            return null;
        }

        HumanEvaluateMessageData data = new HumanEvaluateMessageData();
        data.setEmployeeId(endTalkResp.getContent().getEmployeeId());
        data.setLabelList(cloneHumanSecondEvaluateList());
        data.setMsgId(message.msgId);
        data.setSessionId(endTalkResp.getContent().getSessionId());
        return data;
    }

    @Override
    public SmartEvaluateMessageData getSmartEvaluateData(SmartServiceP2pResponse.SmartP2pContent p2pResponse, Message message, String extra) {
        // Unlike the human path, the presenter's smart tag list is handed over by reference, so
        // this data shares it with the presenter.
        SmartEvaluateMessageData data = new SmartEvaluateMessageData();
        data.setProblemId(p2pResponse.getProblemId());
        data.setSmartSecondEvaluateList(mSmartSecondEvaluateList);
        data.setMsgId(message.msgId);
        data.setSessionId(p2pResponse.getSessionId());
        data.setExtra(extra);
        return data;
    }

    @Override
    void getVipRigth() {

        // Cancels a previous rights request so only the latest one can update the activity.
        if (mVipRigthSubscription != null && !mVipRigthSubscription.isUnsubscribed()) {
            mVipRigthSubscription.unsubscribe();
        }

        mVipRigthSubscription = RxRequestHelper.wrap(ImServer.server().queryVipRight(BasicInfoManager.getInstance().getUid(),
                ImAppInfo.getType(),
                ImAppInfo.getServiceBizLine(),
                ImAppInfo.getAppType(),
                ImAppInfo.getLanguage())).subscribe(new CCSubscriber<String>() {
            @Override
            protected void onCCSuccess(String obj) {
                ImLogger.log(TAG, "onCCSuccess() -> 获取会员权益， data=" + obj);
                // The description is forwarded only when it contains the "{rank}" placeholder. For
                // example, "Your {rank} benefits" is shown, while "Your benefits" or an empty
                // value leaves the activity unchanged.
                if (!TextUtils.isEmpty(obj)) {
                    JSONObject jsonObject = JSON.parseObject(obj);
                    String displayDes = jsonObject.getString("displayDes");
                    if (!TextUtils.isEmpty(displayDes) && displayDes.indexOf("{rank}") >= 0) {
                        mActivity.setVipDisplayDes(displayDes);
                        EmbedmentUtil.click("F000021", "displayDes", displayDes);

                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {

        // Both requests are cancelled so no callback reaches the activity after it is destroyed.
        if (mConfigSubscription != null && !mConfigSubscription.isUnsubscribed()) {
            mConfigSubscription.unsubscribe();
        }

        if (mVipRigthSubscription != null && !mVipRigthSubscription.isUnsubscribed()) {
            mVipRigthSubscription.unsubscribe();
        }
    }
}
