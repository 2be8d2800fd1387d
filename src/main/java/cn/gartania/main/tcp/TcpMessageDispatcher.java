/*
 * Dispatches messages from the NettyManager connection by the absolute value of their command
 * number. Depending on the command, a message becomes an EventBus post, a skin reload, a cancel
 * dialog or a delayed recovery call. register connects and adds this process-wide singleton as a
 * listener, and unregister removes it and stops the bound service. Most branches parse the message
 * content as JSON into a DTO before posting it. Commands that are not listed fall through to
 * posting the raw Msg.
 */
package cn.gartania.main.tcp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.sdk.log.Logger;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.recovery.dto.RecoveryInfo;
import belvivo.sdk.recovery.dto.RecoveryInfoData;

import cn.gartania.biz.common.DTO.event.SecurityEvent;
import cn.gartania.biz.common.DTO.response.ConditionCardsBean;
import cn.gartania.biz.common.cancel.CancelOrderHelper;
import cn.gartania.biz.common.skin.SkinLoader2;
import cn.gartania.commom.DTO.CancelSystem;
import cn.gartania.commom.DTO.PayNotOnline;
import cn.gartania.commom.DTO.SoketSuccess;
import cn.gartania.commom.DTO.event.RouteSelectEvent;
import cn.gartania.commom.DTO.event.SmartCarStatusChange;
import cn.gartania.commom.DTO.response.ApprovalCount;
import cn.gartania.commom.DTO.response.ApprovalTcp;
import cn.gartania.commom.DTO.response.OrderMessage;
import cn.gartania.commom.DTO.response.PayBill;
import cn.gartania.commom.DTO.response.QueueUp;
import cn.gartania.commom.base.NettyManager;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.main.dto.TcpSituation;

import com.alibaba.fastjson.JSON;

import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class TcpMessageDispatcher implements NettyManager.MessageListener {
    private static TcpMessageDispatcher instance;
    /**
     * Bound to the main looper, so the delayed recovery task runs on the UI thread whatever thread
     * delivered the message.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private TcpMessageDispatcher() {

    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two racing threads from each creating one.
     */
    public static TcpMessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (TcpMessageDispatcher.class) {
                if (instance == null) {
                    instance = new TcpMessageDispatcher();
                }
            }
        }
        return instance;
    }

    private void postOrderMessage(OrderMessage orderMessage) {
        EventBus.getDefault().post(orderMessage);
    }

    /**
     * Connects first and then adds the listener on the same NettyManager instance obtained from
     * this context.
     */
    public void register(Context mContext) {
        NettyManager.getInstance(mContext).connect(mContext);
        NettyManager.getInstance(mContext).addListener(this);
    }

    /**
     * Reverses register: the listener is removed before the service is stopped.
     */
    public void unregister(Context mContext) {
        NettyManager.getInstance(mContext).removeListener(this);
        NettyManager.getInstance(mContext).stopBindService(mContext);
    }

    /**
     * 按 cmd 分发 TCP 消息
     */
    @Override
    public boolean onMessage(Msg msg) {
        OrderMessage orderMessage;
        // Math.abs makes a negative command number match the same case as its positive value, for
        // example -1112 is handled as 1112. Cases that return exit with true, and cases that break
        // reach the final return false.
        switch (Math.abs(msg.getCmd())) {
            case 4200:
                EventBus.getDefault().post(new SmartCarStatusChange());
                break;
            case 4301:
                Logger.i("BusNetty", "收到消息条更新");
                SkinLoader2.loadSkin();
                break;
            case 4307:
                Logger.i("BusNetty", "收到夜间安全异常事件tcp");
                EventBus.getDefault().post(new SecurityEvent());
                break;
            // 排队消息
            case 1084:
                QueueUp queueUp = JsonUtils.parseObject(msg.getContent(), QueueUp.class);
                EventBus.getDefault().post(queueUp);
                return true;
            case 4500:
                EventBus.getDefault().post(JsonUtils.parseObject(msg.getContent(), ConditionCardsBean.class));
                break;
            case 5105:
                Logger.i("BusNetty", "收到应用恢复tcp");
                if (mainHandler != null) {
                    // 随机延迟 1~300 秒后处理
                    int delaySecond = new Random().nextInt(300) + 1;
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.i("BusNetty", "收到应用恢复tcp");
                            RecoveryInfo recoveryInfo = new RecoveryInfo();
                            try {
                                RecoveryInfoData data = JSON.parseObject(msg.getContent(), RecoveryInfoData.class);
                                recoveryInfo.setCode(0);
                                recoveryInfo.setData(data);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            } finally {
                                // Runs in finally, so a parse failure still reports a
                                // RecoveryInfo, with no data and no code set.
                                RecoveryManager.onTcpRecovery(recoveryInfo);
                            }
                        }
                    }, delaySecond * 1000L);
                }

                break;
            case 1525:
            case 1526:
                // The cast prints the command as an int. The event receives the original value,
                // which may be negative.
                Logger.i("BusNetty", "tcp route cmd:" + (int) msg.getCmd());
                EventBus.getDefault().post(new RouteSelectEvent(msg.getCmd()));
                break;
            case 1112:
            case 1114:
            case 1115:
            case 1120:
            case 2122:
                orderMessage = JsonUtils.parseObject(msg.getContent(), OrderMessage.class);
                // A null parse result and orders whose origin is 7 or 9 are consumed without
                // posting.
                if (orderMessage == null || orderMessage.getOrigin() == 7 || orderMessage.getOrigin() == 9) {
                    return true;
                }
                postOrderMessage(orderMessage);
                return true;
            // Consumed with nothing posted.
            case 1113:
                return true;
            case 1109:
                PayNotOnline notOnline = new PayNotOnline();
                // The raw content is used directly as the order number, with no JSON parsing.
                notOnline.setOrderNo(msg.getContent());
                EventBus.getDefault().post(notOnline);
                return true;
            case 1101:
                String resultCode = JsonUtils.getString3(msg.getContent(), "code");
                // String.valueOf turns a null code into "null", so a missing code reaches default
                // instead of throwing in the string switch. Only "0" posts SoketSuccess.
                switch (String.valueOf(resultCode)) {
                    case "0":
                        SoketSuccess soketSuccess = new SoketSuccess();
                        EventBus.getDefault().post(soketSuccess);
                        break;
                    default:
                        break;
                }
                break;
            case 1116:
                PayBill bill = JsonUtils.parseObject(msg.getContent(), PayBill.class);
                // Uses the same origin filter as the order messages: a null bill or an origin of 7
                // or 9 posts nothing.
                if (bill == null || bill.getOrigin() == 7 || bill.getOrigin() == 9) {
                    return true;
                }
                EventBus.getDefault().post(bill);
                return true;
            case 2200:
                try {
                    // A null parse result makes result.get throw, and the catch below logs that
                    // exception instead of showing a dialog.
                    Map<String,Object> result = JsonUtils.parseObject(msg.getContent(),Map.class);
                    //强制取消订单重大提醒
                    CancelOrderHelper.showCancelDialog(String.valueOf(result.get("orderNo")),(String) result.get("showMsg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2201:
                try {
                    Map<String,Object> result = JsonUtils.parseObject(msg.getContent(),Map.class);
                    //调度取消订单tcp
                    String orderNo = String.valueOf(result.get("orderNo"));
                    CancelSystem cancelSystem = new CancelSystem(orderNo);
                    EventBus.getDefault().post(cancelSystem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10000:
            case 10001:
            case 10002:
                EventBus.getDefault().post(new ApprovalTcp());
                return true;

            case 10003:
                EventBus.getDefault().post(new ApprovalCount());
                return true;

            case 10004:
                EventBus.getDefault().post(JsonUtils.parseObject(msg.getContent(), ApprovalCount.class));
                return true;

            case 10005:
                String pushType = JsonUtils.getString3(msg.getContent(), "pushType");
                // Only push types beginning with 1 or 2 are parsed and posted, for example "101"
                // passes and "301" is dropped. Either way the message counts as handled.
                if (!TextUtils.isEmpty(pushType) && (pushType.startsWith("1") || pushType.startsWith("2"))) {

                    TcpSituation orderChange = JsonUtils.parseObject(msg.getContent(), TcpSituation.class);

                    EventBus.getDefault().post(orderChange);
                }
                return true;

            default:
                // Unknown commands are posted as the raw Msg, so subscribers for Msg see every
                // code not matched above.
                EventBus.getDefault().post(msg);
                break;
        }
        return false;
    }
}
