/*
 * Contract between the customer-service screen and its presenter. The view receives errors, robot
 * info, VIP text, tips and business-type lists with orders. The presenter fetches the service
 * config and VIP rights and decides whether and how human and smart-service evaluation prompts are
 * shown.
 */
package com.belvivo.im.imui.ui;

import androidx.annotation.NonNull;

import com.belvivo.im.imui.bean.HumanEvaluateMessageData;
import com.belvivo.im.imui.bean.IMOrder;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.SmartEvaluateMessageData;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeParsetTmpResponse;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.bean.response.SmartServiceTipsResponse;
import com.belvivo.im.imui.mvp.BasePresenter;
import com.belvivo.im.imui.mvp.BaseView;
import com.belvivo.im.websocket.bean.response.EndTalkResponse;
import com.belvivo.im.websocket.bean.response.SmartServiceP2pResponse;

import java.util.ArrayList;
import java.util.List;

public interface CustomerServiceIMContract {
    interface View extends BaseView<Presenter> {
        void showError();
        void updateRobotInfo(SmartServiceSelectBusinessTypeParsetTmpResponse.RobotDto robotDto, String cardCodeName);
        void setVipDisplayDes(String displayDes);
        void showTips(SmartServiceTipsResponse smartServiceTipsResponse);
        void addBusinessTypeAndPrepareShow(ArrayList<SmartServiceSelectBusinessTypeResponse> businessTypeList, List<IMOrder> imOrders, IMOrder autoSendOrder);
    }

    abstract class Presenter extends BasePresenter {

        /**
         * These two are package-private, so only classes in this package can implement or call
         * them.
         */
        abstract void getServiceConfig(String orderId, String guestId, boolean isSelectBusiness);
        abstract void getVipRigth();
        /**
         * Decides from an end-talk response whether human evaluation is shown;
         * getHumanEvaluateData requires a non-null response.
         */
        public abstract boolean isShowHumanEvaluateContent(EndTalkResponse endTalkResponse);
        public abstract HumanEvaluateMessageData getHumanEvaluateData(@NonNull EndTalkResponse response, Message imlatestEvaluateMessage);

        /**
         * The overloads take either the whole smart-service response or only its extra string,
         * each together with the parsed content.
         */
        public abstract boolean isShowSmartEvaluateContent(SmartServiceP2pResponse smartServiceP2pResponse, SmartServiceP2pResponse.SmartP2pContent smartP2pContent);
        public abstract boolean isShowSmartEvaluateContent(String extra, SmartServiceP2pResponse.SmartP2pContent smartP2pContent);
        public abstract SmartEvaluateMessageData getSmartEvaluateData(SmartServiceP2pResponse.SmartP2pContent smartP2pContent,Message imlatestEvaluateMessage, String extra );
    }
}
