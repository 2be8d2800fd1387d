/*
 * Runs the customer-service chat screen, where the user talks to a smart bot first and can be
 * handed to a human agent or to a queue. Push frames from the socket reach
 * onWebSocketNotification, which dispatches on the cmd field to handlers. These handlers change
 * USER_ANCHOR, mSessionStatus and mSessionId, edit the mDatas list that ServiceChatAdapter draws,
 * and usually end with showBottomView, which chooses between the input bar and a hint. Startup
 * runs onCreate, retrieveData, initView and buildTalk, and the presenter then calls back showTips,
 * addBusinessTypeAndPrepareShow, updateRobotInfo and setVipDisplayDes. The mFlags bits order the
 * greeting, the business-type card and the session restart. Outgoing text, voice and image
 * messages enter mDatas at once with a pending send state, and upload and send callbacks later
 * update that state.
 */
package com.belvivo.im.imui.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.ListUtils;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.osp.UploadHelper;
import belvivo.sdk.osp.upload.UploadCallback;
import belvivo.sdk.osp.upload.UploadResultDTO;
import belvivo.sdk.permission.PermissionManager;
import belvivo.sdk.permission.callback.SimpleCallback;
import belvivo.sdk.recycler.RecyclerUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.alibaba.fastjson.JSON;
import com.belvivo.im.ImAppInfo;
import com.belvivo.im.ImStartServiceConfig;
import com.belvivo.im.R;
import com.belvivo.im.ServiceTypeHolder;
import com.belvivo.im.UxImApi;
import com.belvivo.im.bean.ServiceClickLinkInfo;
import com.belvivo.im.event.HumanEvaluateClickEvent;
import com.belvivo.im.common.ImClock;
import com.belvivo.im.ImConfig;
import com.belvivo.im.common.ImInitializer;
import com.belvivo.im.util.ImJsonUtil;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.imui.ImServer;
import com.belvivo.im.imui.adapter.BaseAdapter;
import com.belvivo.im.imui.adapter.HorizontalServiceLineTagAdapter;
import com.belvivo.im.imui.adapter.ServiceChatAdapter;
import com.belvivo.im.imui.bean.HumanEvaluateMessageData;
import com.belvivo.im.imui.bean.IMOrder;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.SmartEvaluateMessageData;
import com.belvivo.im.imui.bean.SmartSecondEvaluateBean;
import com.belvivo.im.imui.bean.SystemQueueItemSelectTextState;
import com.belvivo.im.imui.bean.response.SessionStatus;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeParsetTmpResponse;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.bean.response.SmartServiceTipsResponse;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.constant.ContentCategoryEnum;
import com.belvivo.im.imui.dialog.IMConfirmDialog;
import com.belvivo.im.imui.dialog.ImRecordDialogManager;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.dialog.SelectImageDialog;
import com.belvivo.im.imui.event.AudioRecordFailedEvent;
import com.belvivo.im.imui.event.CloseCustomerServiceEvent;
import com.belvivo.im.imui.event.ServiceChatItemActionClickEvent;
import com.belvivo.im.imui.event.ServiceChatItemSelectBusinessTypeEvent;
import com.belvivo.im.imui.event.ServiceChatItemSmartAnswerClickLinkEvent;
import com.belvivo.im.imui.event.ServiceChatItemSmartAnswerClickRecommendEvent;
import com.belvivo.im.imui.event.ServiceChatItemSystemClickActionEvent;
import com.belvivo.im.imui.event.SmartEvaluateClickEvent;
import com.belvivo.im.imui.order.OrderListActivity;
import com.belvivo.im.imui.util.AudioCacheUtil;
import com.belvivo.im.imui.util.BitmapUtil;
import com.belvivo.im.imui.util.EmbedmentUtil;
import com.belvivo.im.imui.util.ImAudioRecordPermission;
import com.belvivo.im.imui.util.ImHelper;
import com.belvivo.im.imui.util.ImTrackUtil;
import com.belvivo.im.imui.util.ImagePathUtil;
import com.belvivo.im.imui.util.InputUtils;
import com.belvivo.im.imui.util.OssServerManager;
import com.belvivo.im.imui.util.PhotoPlugin;
import com.belvivo.im.imui.util.ServiceHelper;
import com.belvivo.im.imui.util.UiThread;
import com.belvivo.im.imui.view.CatchLinearLayoutManager;
import com.belvivo.im.imui.view.ImDefaultItemAnimator;
import com.belvivo.im.imui.view.ImVoiceButton;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.IMContainerProxy;
import com.belvivo.im.websocket.bean.request.P2pRequest;
import com.belvivo.im.websocket.bean.request.SmartServiceBizSelectRequest;
import com.belvivo.im.websocket.bean.response.CreateTalkAgainResponse;
import com.belvivo.im.websocket.bean.response.CustomerAssignResponse;
import com.belvivo.im.websocket.bean.response.EndTalkResponse;
import com.belvivo.im.websocket.bean.response.MessageInfoResponse;
import com.belvivo.im.websocket.bean.response.MessageIsReadResponse;
import com.belvivo.im.websocket.bean.response.P2pResponse;
import com.belvivo.im.websocket.bean.response.QueueNumberResponse;
import com.belvivo.im.websocket.bean.response.ReceivedMessage;
import com.belvivo.im.websocket.bean.response.SmartServiceP2pResponse;
import com.belvivo.im.websocket.callback.ImPushMessageObserver;
import com.belvivo.im.websocket.callback.ImWebSocketStatusChangedListener;
import com.belvivo.im.websocket.callback.MessageSendCallBack;
import com.belvivo.im.websocket.utils.MessageGenerator;
import com.belvivo.im.websocket.utils.MessageIdGenerator;
import com.belvivo.rxretrofit.RxRequestHelper;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/online_service/open")
public class CustomerServiceIMActivity extends BaseActivity implements View.OnClickListener, ImPushMessageObserver, CustomerServiceIMContract.View {

    /**
     * Created in onCreate before super.onCreate, so it already exists when initView calls
     * buildTalk. It supplies VIP rights, service config and the evaluation card data, and it
     * reports back through the View methods below. onDestroy releases it.
     */
    private CustomerServiceIMContract.Presenter mPresenter;

    /**
     * 标志位，用来判断 智能客服 迎宾方法 是否已展示
     */
    private static final int FLAG_SMART_SERVICE_GREETING_HAD_SHOW = 0x01;
    /**
     * 标志位，判断 智能客服 进入后，底部输入栏 是否展示
     */
    private static final int FLAG_BOTTOM_INPUT_HAD_SHOW = 0x02;

    /**
     * 标志位，智能客服 都进入后，业务类型 从接口请求回来后，是否展示过
     */
    private static final int FLAG_SMART_SERVICE_BUSINESS_TYPE_HAD_SHOW = 0x04;

    /**
     * 标志位，获取会话状态是否已成功
     */
    private static final int FLAG_GET_LAST_SESSION_HAD_SUCC_SHOULD_RESTART = 0x08;

    /**
     * 标志位，是否已选择过业务类型
     */
    private static final int FLAG_SMART_SERVICE_BIZ_HAD_SELECT = 0x40;

    /**
     * 用户已点击结束排队，向服务端发送了结束排队请求， 需要短时间内屏蔽掉 ，服务端同时发送的会话结束命令
     */
    private static final int FLAG_HAD_POST_SERVER_STOP_QUEUE = 0x20;

    private static final String TAG = "CustomerServiceIMActy";
    /**
     * Minimum gap in milliseconds between two sends from the send button. onClick compares it with
     * mLastSendTime, which sendContent and sendSmartContent both stamp, so a bot question also
     * blocks a text sent right after it.
     */
    private static final long MIN_TIME = 400L;
    private RecyclerView mRecyclerView;
    private View mBtSend, mTalkBottom, im_talk_bottom_hit;
    private ImageView bt_back, bt_close, im_select_img;
    private View mViewError;
    private TextView im_tv_new_message, tv_send;
    private ImageView im_img_voice;
    private EditText im_edit_input;
    /**
     * History page size passed to each pull request. A reply shorter than this clears hasNext in
     * messageListCallBack: 20 items means more may exist, while 19 means the oldest page has been
     * reached and no loading row is added.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Size cap handed to the image compressor in CompressRunnable through setMaxSize; no other
     * code reads it.
     */
    private static final int PICTURE_MAX_SIZE = 600;
    private ImVoiceButton im_tv_voice;
    private TextView im_tv_talk_bottom;
    private InputMethodManager inputMethodManager;
    private DefaultItemAnimator mDefaultItemAnimator;
    private Dialog mEndSessionDialog;
    private SelectImageDialog mSelectImageDialog;
    private View mEndSessionView;
    private ImDefaultItemAnimator mQueueSwitchQueryAnimator;

    /**
     * Backing list of the chat adapter, shared by reference, so every change here must be followed
     * by the matching notify call. The oldest message is at index 0 and the newest at the end.
     * History pages are inserted at index 0, and a loading placeholder may sit at index 0 while
     * more pages exist, which is why some position checks below skip index 0 or 1.
     */
    private ArrayList<Message> mDatas = new ArrayList<>();
    /**
     * Own outgoing messages whose send reply showed them as not yet read (sendtype 2). A cmd 7
     * receipt finds them here, switches them to sendtype 1 and removes them.
     */
    private ArrayList<Message> mUnReadMessages = new ArrayList<>();
    /**
     * Ids of incoming messages that still need a read receipt. addUnreadList only admits types 0,
     * 1 and 13. sendRead sends a copy of the list and removes the copied ids only after a
     * successful send, so a failed send leaves them for the next attempt.
     */
    private ArrayList<String> mUnReadList = new ArrayList<>();
    /**
     * Synchronized queue of finished voice messages waiting for upload. onRecordComplete appends
     * the new recording and removes the head item in the same call, so in practice it holds at
     * most one item between calls.
     */
    private List<Message> uploadList = Collections.synchronizedList(new ArrayList<Message>());

    private ServiceChatAdapter mAdapter;
    /**
     * Collects sender ids from cmd 30 frames whose session id differs from the current one, and
     * mOtherUid in retrieveData when mNewcount is positive. The shown code only adds to it.
     */
    private HashSet<String> mThirds = new HashSet<>();
    /**
     * Count shown in the new-message banner. receiveMessage increments it when the user is not at
     * the bottom or the page is stopped; sendRead resets it only when receipts are pending.
     */
    private int mNewcount = 0;
    private Context context;
    /**
     * Session id used for sends, read receipts, the end-talk request and stop-queue. It is filled
     * from status replies and push frames, and set to null when a session ends, which is why
     * sendRead and sendRead(Message) test it with isEmpty before sending.
     */
    private String mSessionId = "";
    /**
     * While true, scrolling near the top requests another history page. It is cleared when a page
     * comes back empty or shorter than PAGE_SIZE, and nothing in the shown code sets it back to
     * true.
     */
    private boolean hasNext = true;
    /**
     * Page counter for history loading. Page 1 is the first load, which scrolls to the newest
     * message and sends receipts instead of removing a loading row at the top.
     */
    private int page = 1;
    /**
     * Cursor sent with each history request. Every item of a page overwrites it, so after a page
     * it holds the timestamp of that page's last item. cmd 3 and cmd 6 frames also overwrite it
     * with the timestamp in their content.
     */
    private long mLastTime = 0;
    private long mLastSendTime;
    private String myAvatarUrl;
    private View mBottomView;
    private CatchLinearLayoutManager mLayoutManager;
    protected String lastKeyword;
    private Activity activity;
    private View mlayoutBottomTalkInfo;

    /**
     * Added to mThirds in retrieveData only when mNewcount is positive; nothing shown assigns it
     * another value.
     */
    private String mOtherUid = "-1";

    private String mOtherNick = "";
    /**
     * Order the presenter wants attached to the first business-type send.
     * sendSmartBizContentAndShowHorizontalBizRv uses it once, when the chosen type carries no
     * order, and then clears it so later selections go without it.
     */
    private IMOrder mAutoSendOrder;
    /**
     * Business types from the presenter. The horizontal tag adapter holds this same instance, so
     * addBusinessTypeAndPrepareShow clears and refills it in place instead of replacing it.
     */
    private ArrayList<SmartServiceSelectBusinessTypeResponse> mSmartBusinessTypeList = new ArrayList<>();
    private String uid = "";
    /**
     * Time of the last online event handled while the chat list was hidden; it debounces buildTalk
     * in statusChangedListener.
     */
    private long mLastOnLineTime;
    /**
     * Main-thread handler for delayed UI steps. onDestroy removes all its callbacks and then sets
     * it to null, so trySendKeyword and CompressRunnable test it before posting to avoid touching
     * a destroyed page.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String mSmartGreetings = null;
    /**
     * Which option the user tapped while queuing, either "service_queue_select_smart" or
     * "service_queue_select_self". It decides the text of the switch-query item and what a
     * confirmed switch does, and it is cleared when the user declines or after a self-service
     * switch.
     */
    private String mQueueLastSelectedType = null;
    /**
     * Last business type that was sent; onItemReconnect reuses it in mix mode to ask the server
     * again without showing the card.
     */
    private SmartServiceSelectBusinessTypeResponse mLastSelectedBusinessType = null;
    /**
     * Time of the last stop-queue request. Together with FLAG_HAD_POST_SERVER_STOP_QUEUE it lets
     * onWebSocketNotification_end_talk_9 drop one end frame that arrives within 15000 ms of the
     * request.
     */
    private long mLastSendStopQueueTime = 0;

    /**
     * Start configuration taken from the intent, or a default mix-mode config built in
     * checkServiceConfig. Nearly every handler and produceCommonMsg read it, so retrieveData must
     * run before initView.
     */
    private ImStartServiceConfig mStartServiceConfig;

    /**
     * 用来 做一些标志，主要是，不同的操作 的顺序 不一样，有些动作，在别的动作已发生时，不应该再发生
     */
    private int mFlags = 0;

    /**
     * Adapter and layout manager for the horizontal row of business-type tags shown in smart mode;
     * both are built in initRvAdapter over mSmartBusinessTypeList.
     */
    private HorizontalServiceLineTagAdapter mHorizontalServiceTagAdapter;
    private CatchLinearLayoutManager mHorizontalSlideTagLayoutManager;

    private RecyclerView horizontal_slide_tag_rv;
    private ViewGroup horizontal_slide_tag_vr;

    /**
     * Guards history paging: sendReadMore sets it and both outcomes of messageListCallBack clear
     * it, so onScrolled does not start overlapping requests while one is in flight.
     */
    private boolean isRequest;
    /**
     * True between onStop and onStart. While set, receiveMessage shows the new-message banner
     * instead of sending read receipts and scrolling.
     */
    private boolean isStop;

    /**
     * Last known session status. getSessionStatus returns early when the server reports the same
     * value, so the push handlers set it too to keep that comparison current. End handlers store 6
     * in human-service mode, and cmd 22 stores 8.
     */
    private int mSessionStatus;
    private ViewGroup top_hint_rl;
    private TextView top_hint_tv;
    /**
     * Orders from the presenter. The first one prefills the business-type card, and more than one
     * sets the card's has-more flag.
     */
    private List<IMOrder> mIMOrders;

    /**
     * vip 所拥有的服务权益的 文本
     */
    private String mVipDisplayDesc = null;

    /**
     * Key for the loading toast, set to the creation time in initView, so hideTalkLoading only
     * hides the loading indicator this page showed.
     */
    private long mTag;

    // 会话锚点状态：2 排队中，4 人工服务中，21 人工繁忙，22 坐席下线，23 智能建会话，24 选择业务类型，25 智能问答，26 会话结束
    private int USER_ANCHOR;

    /**
     * Updated by the keyboard listener set up in onCreate; evaluateKeyBoardShow reads it to hide
     * the bottom bar while an evaluation item is being edited.
     */
    private boolean isKeyBoardShow = false;

    /**
     * Type id of the business type last chosen through the chat card, sent as a tracking parameter
     * by the end-session button and dialog. It stays null until such a choice is made.
     */
    private String selectedBizTypeId;

    /**
     * Reacts to the socket coming online. If the chat list is not visible, which happens after
     * showError, the talk is rebuilt, at most once per 500 ms. Otherwise, when messages are
     * already shown, only the messages missed while offline are pulled.
     */
    private ImWebSocketStatusChangedListener statusChangedListener = new ImWebSocketStatusChangedListener() {
        @Override
        public void onUserOnline(String frame) {
            ImLogger.info(TAG, " enter statusChangedListener -> onUserOnline ()");
            if (mRecyclerView.getVisibility() != View.VISIBLE) {
                // Example: two online events 300 ms apart trigger buildTalk only once. The
                // timestamp is refreshed even when the call is skipped, so events arriving every
                // 300 ms keep suppressing it.
                if (System.currentTimeMillis() - mLastOnLineTime > 500) {
                    buildTalk();
                }
                mLastOnLineTime = System.currentTimeMillis();
            } else if (mDatas.size() > 0) {
                requestUnReadData();
            }
        }
    };

    /**
     * Connects the voice button to the record dialog and the chat list. onStartRecording adds a
     * preview bubble; completion turns that bubble into a real voice message before the upload;
     * cancel or a bad recording removes it again.
     */
    private ImVoiceButton.RecordListener recordListener = new ImVoiceButton.RecordListener() {
        @Override
        public boolean havePermissionsDeny() {
            // The button asks this before recording; the audio permission helper both checks and
            // requests the permission and supplies the result.
            return ImAudioRecordPermission.checkAndRequestAudioPermission(CustomerServiceIMActivity.this);
        }

        @Override
        public void havingRecordingEvent() {
            ImLogger.info(TAG, "客服页面  当前有其他录音活动，所以不能发送语音");
            ImToast.showToast(getString(R.string.sdk_im_current_have_other_recording_so_not_send_voice));
        }

        @Override
        public void onBadRecording(int code) {
            // Codes 17 and 19 pick dialog states 3 and 4; any other code only resets the button
            // and removes the preview. The dialog is dismissed after one second so the chosen
            // state stays readable.
            if (code == 17) {
                ImRecordDialogManager.updateShowStatus(3);
            } else if (code == 19) {
                ImRecordDialogManager.updateShowStatus(4);
            }
            im_tv_voice.setText(context.getString(R.string.im_voice_pressed));
            im_tv_voice.setSelected(false);
            removePreViewRecord();
            im_tv_voice.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImRecordDialogManager.dismiss();
                }
            }, 1000);
        }

        @Override
        public void onRecordCancel() {
            ErrorLogger.log(TAG, "[===取消录音===]");
            cancelRecord();
        }

        @Override
        public void onRecordComplete(long duration, String voicePath, int code) {
            // Only a recording file that exists and is non-empty becomes a message; otherwise only
            // the dialog and button are reset here.
            File file = new File(voicePath);
            ErrorLogger.log(TAG, "[====录音结束===]" + duration + "[code] " + code);
            ErrorLogger.log(TAG, "[====录音文件存在否===]" + file.exists() + " 文件大小:" + file.length());
            ImRecordDialogManager.dismiss();
            im_tv_voice.setText(context.getString(R.string.im_voice_pressed));
            im_tv_voice.setSelected(false);
            if (file.exists() && file.length() > 0) {
                // The preview bubble added in addPreViewRecord is reused in place. Its position is
                // looked up, and produceCommonMsg mutates that same object and returns it, so
                // notifyItemChanged redraws the preview as a real voice message without any
                // insert.
                int position = mDatas.indexOf(mAdapter.getPreViewItem());
                Message message = produceCommonMsg(mDatas.get(position), "2");
                message.isPreview = false;
                message.isLeft = false;
                message.hasSensitive = false;
                // sendtype -1 is the state every freshly created outgoing text, voice or image
                // message starts in; send callbacks later move it to 2 for delivered but unread or
                // 3 for failed.
                message.sendtype = -1;
                message.msgId = MessageIdGenerator.makeStringId();
                message.content = "";
                message.url = myAvatarUrl;
                message.voicePath = voicePath;
                message.voiceInterval = (int) duration;
                message.voiceName = new File(voicePath).getName();
                mAdapter.notifyItemChanged(position);
                // The list is scrolled only when the voice bubble is the last row, and only after
                // 100 ms so the change animation has laid the row out.
                if (position == mDatas.size() - 1) {
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.scrollToPosition(mDatas.size() - 1);
                        }
                    }, 100);
                }
                uploadList.add(message);
                try {
                    // Touching the file in the disk LRU cache marks it as recently used, so the
                    // cache keeps the new recording; any failure is only printed.
                    AudioCacheUtil.getLruDiskUsage().touch(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The queue is drained one item per completion; the head message gets its image path
            // and URL blanked and goes to upLoadVoiceFile.
            if (uploadList != null && uploadList.size() > 0) {
                Message uploadMessage = uploadList.remove(0);
                uploadMessage.imagePath = "";
                uploadMessage.imageUrl = "";
                upLoadVoiceFile(uploadMessage);
            }
        }

        @Override
        public void onRecordNormal() {
            ErrorLogger.log(TAG, "[===正常录音录音===]");
            ImRecordDialogManager.updateShowStatus(1);
        }

        @Override
        public void onRecordTransformCancel() {
            ErrorLogger.log(TAG, "[===松手取消===]");
            ImRecordDialogManager.updateShowStatus(2);
        }

        @Override
        public void onRecording(long time) {
            ErrorLogger.log(TAG, "[====录音时间：===]" + time);
            ImRecordDialogManager.updateRecordTime(time);
        }

        @Override
        public void onStartRecording() {
            mAdapter.stopPlayProxy();
            im_tv_voice.setText(context.getString(R.string.im_voice_up));
            im_tv_voice.setSelected(true);
            ImRecordDialogManager.show();
            ImRecordDialogManager.updateShowStatus(1);
            addPreViewRecord();
        }
    };

    /**
     * Handles one page of history requested by sendReadMore, and both outcomes clear isRequest.
     */
    private MessageSendCallBack messageListCallBack = new MessageSendCallBack() {
        @Override
        public void onFailureSend(int code, String data, String msgId, byte cmd) {
            hideTalkLoading();
            // On failure the list is moved to position 1 when the top row is visible, so the user
            // has to scroll up again to trigger the next attempt; clearing isRequest then allows
            // that attempt.
            if (mDatas.size() != 0 && mLayoutManager.findFirstVisibleItemPosition() == 0) {
                mLayoutManager.scrollToPositionWithOffset(1, 0);
            }
            isRequest = false;
        }

        @Override
        public void onSuccessSend(String data, String msgId, byte cmd) {
            hideTalkLoading();
            // Every item is inserted at index 0, so the last item of the reply ends up at the top
            // of the list and its timestamp becomes the next cursor.
            ArrayList<MessageInfoResponse.Content> contents = ImJsonUtil.fromJson(data, MessageInfoResponse.class).getContent();
            if (contents == null || contents.size() == 0) {
                // With no items, a loading row at index 0 is removed only when at least two rows
                // exist; hasNext is then false, so no further page is requested.
                if (mDatas.size() > 1 && mDatas.get(0).isLoading) {
                    mAdapter.delete(0);
                    mAdapter.notifyItemChanged(0);
                }
                hasNext = false;
                return;
            }
            // Example: with PAGE_SIZE 20, a reply of 12 items marks this as the oldest page, so no
            // new loading row is added after it.
            if (contents.size() < PAGE_SIZE) {
                hasNext = false;
            }
            // Later pages first remove the loading row that the previous page placed at the top,
            // then insert older messages above the existing ones.
            if (page != 1) {
                mAdapter.delete(0); // 移除顶部的加载中条目
            }
            for (int i = 0; i < contents.size(); i++) {
                MessageInfoResponse.Content content = contents.get(i);
                mLastTime = content.getTimestamp();
                Message message = transformMessage(content);
                message.mixModeBusyStatusSelectConfig = mStartServiceConfig.getMixModeBusyStatusSelecteConfig();
                // Messages from this user go on the right. Those not yet read by the agent are
                // kept in mUnReadMessages so a later cmd 7 receipt can mark them read.
                if (uid.equals(content.getUid())) {
                    message.isLeft = false;
                    message.url = myAvatarUrl;
                    if (content.getIsRead().equals("0")) {
                        message.sendtype = 2;
                        mUnReadMessages.add(message);
                    } else {
                        message.sendtype = 1;
                    }
                } else {
                    message.isLeft = true;
                    message.url = mOtherUrl;
                    // Incoming unread messages need a receipt from this user, except types 50 and
                    // 51; addUnreadList narrows this further to types 0, 1 and 13.
                    if (content.getIsRead().equals("0")
                            && !TextUtils.equals(message.messageType, "50")
                            && !TextUtils.equals(message.messageType, "51")) {
                        message.sendtype = 2;
                        addUnreadList(message);
                    } else {
                        message.sendtype = 1;
                    }
                }
                // Types 50 and 51 are bot traffic. Incoming ones become bot answers (1003) with
                // their action lists cleared and evaluation data attached when the presenter asks;
                // outgoing ones become user questions (1004) whose text and id come from the JSON
                // content.
                if (TextUtils.equals(message.messageType, "50") || TextUtils.equals(message.messageType, "51")) {
                    if (message.isLeft) {
                        message.messageType = "1003";
                        SmartServiceP2pResponse.SmartP2pContent smartContent =
                                ImJsonUtil.fromJson(message.content, SmartServiceP2pResponse.SmartP2pContent.class);
                        if (smartContent != null && smartContent.getTextBox() != null) {
                            smartContent.getTextBox().setActionList(null);
                        }
                        message.smartP2pContent = smartContent;
                        if (mPresenter.isShowSmartEvaluateContent(content.getExtra(), smartContent)) {
                            message.smartEvaluateMessageData =
                                    mPresenter.getSmartEvaluateData(smartContent, message, content.getExtra());
                        }
                    } else {
                        message.messageType = "1004";
                        SmartServiceBizSelectRequest.Content.ProblemBean problemBean =
                                ImJsonUtil.fromJson(message.content, SmartServiceBizSelectRequest.Content.ProblemBean.class);
                        message.content = problemBean.getText();
                        message.smartContentId = problemBean.getId();
                        // An order stored under orderInfo in the extra JSON is attached to the
                        // question when the message has none. For special passenger apps its
                        // status name is blanked, and parse failures are only printed.
                        if (message.getIMOrder() == null && content.getExtra() != null) {
                            try {
                                IMOrder order = JSON.parseObject(JSON.parseObject(content.getExtra()).getString("orderInfo"), IMOrder.class);
                                if (order != null) {
                                    if (ImAppInfo.isSpecialPassengerApp()) {
                                        order.setStatusName("");
                                    }
                                    message.setIMOrder(order);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (ImHelper.isRemindVersionLowMsgType(message.messageType)) {
                    ImLogger.warn(TAG, "messageListCallBack() 历史消息中，出现 了无法正常显示的消息类型, 第 "
                            + i + "个, -> " + content);
                    message = ImHelper.setMsgTypeOtherAndUpgradeContent(message, CustomerServiceIMActivity.this);
                }
                // dataType "-1" always wins and turns the item into type -3, the type
                // createJobNumberView also uses.
                if (content.getDataType().equals("-1")) {
                    message.messageType = "-3";
                }
                // Deduplication by msgId against the whole list, so a page that overlaps messages
                // already shown does not add them twice.
                if (!isMessageDuplicate(message)) {
                    mDatas.add(0, message);
                    mAdapter.notifyItemInserted(0);
                }
            }
            // On the first page the list jumps to the newest message and receipts go out for the
            // unread ids collected above.
            if (page == 1) {
                mRecyclerView.scrollToPosition(mDatas.size() - 1);
                sendRead();
            }
            if (hasNext) {
                Message loadingMessage = new Message();
                loadingMessage.isLoading = true;
                mDatas.add(0, loadingMessage);
                mAdapter.notifyItemInserted(0);
            }
            page++;
            isRequest = false;
            // page has already been incremented, so this test is true only right after the first
            // page has been added.
            if (page - 1 <= 1) {
                smoothFitContent();
            }
        }
    };

    /**
     * Shows the send button only while the input holds text and scrolls to the bottom after each
     * edit so the newest message stays above the keyboard.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                mBtSend.setVisibility(View.GONE);
            } else if (mBtSend.getVisibility() != View.VISIBLE) {
                mBtSend.setVisibility(View.VISIBLE);
            }
            smoothFitContent();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    };

    /**
     * Adds a placeholder voice bubble at the end while recording. The adapter records it as its
     * preview item, which lets onRecordComplete find and convert it and lets removePreViewRecord
     * delete it.
     */
    private void addPreViewRecord() {
        Message message = produceCommonMsg("2");
        message.isLeft = false;
        message.hasSensitive = false;
        message.sendtype = -1;
        message.msgId = MessageIdGenerator.makeStringId();
        message.content = "";
        message.url = myAvatarUrl;
        message.voicePath = "";
        message.voiceInterval = 1;

        message.isPreview = true;
        mDatas.add(message);
        mAdapter.setPreViewItem(message);
        int position = mDatas.size() - 1;
        mAdapter.notifyItemInserted(position);
        mRecyclerView.scrollToPosition(position);
    }

    /**
     * Ids already present are ignored. Only types 0, 1 and 13 are tracked, so voice (2) and every
     * other type never get a read receipt through this list.
     */
    private void addUnreadList(Message message) {
        if (mUnReadList.contains(message.msgId)) {
            return;
        }
        if ("0".equals(message.messageType)) {
            mUnReadList.add(message.msgId);
        }
        if ("1".equals(message.messageType)) {
            mUnReadList.add(message.msgId);
        }
        if ("13".equals(message.messageType)) {
            mUnReadList.add(message.msgId);
        }
    }

    /**
     * 键盘弹出时，底部输入栏 和 结束服务按钮 不应该显示
     *
     * @param isKeyBoardShow 键盘是否弹出
     */
    private void bottomViewChangeWhenKeyBoardShow(boolean isKeyBoardShow) {
        if (isKeyBoardShow) {
            mBottomView.setVisibility(View.GONE);
            mEndSessionView.setVisibility(View.GONE);
        } else {
            mBottomView.setVisibility(View.VISIBLE);

            // The end-session button returns only outside smart mode while a human agent is
            // serving (anchor 4), the same rule showBottomView applies.
            if (ServiceTypeHolder.getServiceType() != ImConfig.TYPE_MIX_SERVICE_MODE_SMART && USER_ANCHOR == 4) {
                mEndSessionView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts or restarts the page: refreshes the upload URL, shows loading and asks the presenter
     * for VIP rights and the service config. Called from initView, the retry button and online
     * events.
     */
    private void buildTalk() {
        ImLogger.info(TAG, " enter buildTalk(), 发送三个接口，获取相关http请求 ");
        OssServerManager.getInstance().refreshOssUrl();
        showTalkLoading();
        mPresenter.getVipRigth();

        // useOrderCard needs all four conditions; for example an order id with auto-send switched
        // off gives false, and the presenter still receives both ids.
        boolean useOrderCard = mStartServiceConfig.isUseOrderCard()
                && !TextUtils.isEmpty(mStartServiceConfig.getSelectedOrderId())
                && mStartServiceConfig.isAutoSendBusinessType()
                && !TextUtils.isEmpty(mStartServiceConfig.getSelectedBusinessTypeId());
        mPresenter.getServiceConfig(mStartServiceConfig.getSelectedOrderId(),
                mStartServiceConfig.getSelectedBusinessTypeId(), useOrderCard);
    }

    /**
     * Also runs from onPause, so leaving the page in the middle of a recording discards it
     * together with its preview bubble.
     */
    private void cancelRecord() {
        ImRecordDialogManager.dismiss();
        im_tv_voice.setText(context.getString(R.string.im_voice_pressed));
        im_tv_voice.setSelected(false);
        im_tv_voice.cancelRecord();
        removePreViewRecord();
    }

    /**
     * Without an intent config, a default in mix mode is built with both the smart and the
     * self-service option on when agents are busy. ServiceHelper then checks the config in either
     * case.
     */
    private void checkServiceConfig() {
        if (mStartServiceConfig == null) {
            ImLogger.info(TAG, "checkServiceConfig");
            mStartServiceConfig = new ImStartServiceConfig();
            mStartServiceConfig.setMode(ImStartServiceConfig.ModeEnum.MIX_SERVICE);
            ImStartServiceConfig.MixModeBusyStatusSelectConfig mixModeBusyStatusSelectConfig = new ImStartServiceConfig.MixModeBusyStatusSelectConfig();
            mixModeBusyStatusSelectConfig.setShowSmartService(true);
            mixModeBusyStatusSelectConfig.setShowSelfService(true);
            mStartServiceConfig.setMixModeBusyStatusSelecteConfig(mixModeBusyStatusSelectConfig);
        }
        ServiceHelper.checkServiceConfig(this, mStartServiceConfig);

        ImLogger.info(TAG, "retrieveData()-> uid=" + uid + "\t mStartServiceConfig=" + mStartServiceConfig);
    }

    /**
     * The switch-query item is appended 500 ms after the queue item was redrawn, using whatever
     * animator is set at that time.
     */
    private void clickQueueSelectCreateSwitchQueryView() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createQueueSwitchQueryView();
            }
        }, 500);

    }

    /**
     * Compression runs on the shared AsyncTask pool. The class lock covers only the existence
     * check and the submission, not the compression itself, and a missing file is ignored without
     * any message to the user.
     */
    private void compressImage(final String file, boolean compressCamera) {
        synchronized (CustomerServiceIMActivity.class) {
            try {
                File inputFile = new File(file);
                if (inputFile.exists()) {
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new CompressRunnable(file, compressCamera));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void createEmptyDataView() {
        Message message = produceCommonMsg("-4");
        message.content = "";
        mDatas.add(0, message);
        mAdapter.notifyItemInserted(0);
    }

    /**
     * Appends an end-talk item (type 20) at the bottom; hideEndTalkOrClientLeaveView removes it
     * again when a new agent message arrives.
     */
    private void createEndTalkView() {
        Message message = produceCommonMsg("20");
        message.content = "";
        mDatas.add(message);
        mAdapter.notifyItemInserted(mDatas.size() - 1);
        smoothFitContent();
    }

    /**
     * Appends a type 1006 evaluation card built by the presenter from the end-talk data. The card
     * gets its own msgId so later clicks can be found again through getMsgPositionInAdapter.
     */
    private void createHumanEvaluateView(EndTalkResponse endTalkResponse) {
        Message message = produceCommonMsg("1006");
        message.msgId = MessageIdGenerator.makeStringId();
        HumanEvaluateMessageData messageData = mPresenter.getHumanEvaluateData(endTalkResponse, message);
        message.humanEvaluateMessageData = messageData;
        mDatas.add(message);
        mAdapter.notifyItemInserted(mDatas.size() - 1);
        smoothFitContent();
    }

    /**
     * Type -3 item carrying the agent assignment text from cmd 3 or cmd 6.
     */
    private void createJobNumberView(String message) {
        Message _message = produceCommonMsg("-3");
        _message.content = message;
        mDatas.add(_message);
        mAdapter.notifyItemInserted(mDatas.size() - 1);
        smoothFitContent();
    }

    /**
     * Appends a client-leave item (type -2), used when the end frame carries endType 2.
     */
    private void createLeaveView() {
        Message message = produceCommonMsg("-2");
        message.content = "";
        mDatas.add(message);
        mAdapter.notifyItemInserted(mDatas.size() - 1);
        smoothFitContent();
    }

    private void createOfflineView() {
        Message message = produceCommonMsg("12");
        mDatas.add(message);
        mAdapter.notifyItemInserted(mDatas.size() - 1);
        smoothFitContent();
    }

    /**
     * Type 1100 asks whether to leave the queue. Its text names self-service from the busy-status
     * config when that option was tapped, and the bot otherwise.
     */
    private void createQueueSwitchQueryView() {
        Message message = produceCommonMsg("1100");
        if (TextUtils.equals(mQueueLastSelectedType, "service_queue_select_self")) {
            message.content = ServiceHelper.getBusyStatusSelectConfigSelfText(this, mStartServiceConfig.getMixModeBusyStatusSelecteConfig());
        } else {
            message.content = getString(R.string.sdk_im_smart_service_xiao_qiao);
        }
        mDatas.add(message);
        mAdapter.notifyItemInserted(mDatas.size() - 1);
        smoothFitContent();
    }

    /**
     * Sets anchor and status to 2. If the last row is already a queue item (type 18) it is updated
     * in place; otherwise a new one is appended. Both the self-service and the smart option start
     * enabled, and the VIP rights text is copied in.
     */
    private void createQueueView(int queueNum) {
        USER_ANCHOR = 2;
        mSessionStatus = 2;
        Message message;
        boolean newCreate = false;
        if (!RecyclerUtil.isEmpty(mDatas) && mDatas.get(mDatas.size() - 1).messageType == "18") {
            message = mDatas.get(mDatas.size() - 1);
        } else {
            message = produceCommonMsg("18");
            newCreate = true;
        }
        message.content = String.valueOf(queueNum);
        message.queueTextState = new SystemQueueItemSelectTextState(true, true);

        message.serviceVipRightDesc = mVipDisplayDesc;

        if (newCreate) {
            mDatas.add(message);
            mAdapter.notifyItemInserted(mDatas.size() - 1);
        } else { // 已有 排队消息时，拿到 view 所在位置
            mAdapter.notifyItemChanged(mDatas.indexOf(message));
        }
        smoothFitContent();
    }

    private void createServiceBusyView() {
        Message message = produceCommonMsg("21");
        message.content = "";
        mDatas.add(message);
        mAdapter.notifyItemInserted(mDatas.size() - 1);
        smoothFitContent();
    }

    private void createSmartBusinessTypeSelectView() {
        createSmartBusinessTypeSelectView(false);
    }

    /**
     * 对用户的评价生成应答消息
     */
    private void createSmartEvaluateAutoReply(String autoReply) {
        // This left-side reply carries no avatar URL and does not scroll; the click handler
        // scrolls when the rated message is near the end.
        Message message = produceCommonMsg("1002");
        message.msgId = MessageIdGenerator.makeStringId();
        message.isLeft = true;
        message.content = autoReply;
        mDatas.add(message);
        mAdapter.notifyItemInserted(mDatas.size() - 1);
    }

    /**
     * The greeting-shown bit is set first because showBusinessTypeAfterShowGreetingAndGetSession
     * and createSmartBusinessTypeSelectView both require it. Anchor 23 makes showBottomView hide
     * the input bar behind a hint until a business type is chosen.
     */
    private void createSmartGreetingView() {
        mFlags |= FLAG_SMART_SERVICE_GREETING_HAD_SHOW;

        Message message = produceCommonMsg("1002");
        message.isLeft = true;
        message.url = mOtherUrl;
        message.content = mSmartGreetings;
        USER_ANCHOR = 23;
        mDatas.add(message);
        mAdapter.notifyItemInserted(mDatas.size() - 1);
        smoothScrollToBottom(600);
    }

    /**
     * Human-service mode only marks the greeting as shown so the business-type step is not
     * blocked. Other modes show it once the greeting text is known and a restarted session was
     * reported. Because showTips and getSessionStatus both call it, the greeting appears after
     * whichever of the two supplies the missing condition.
     */
    private void createSmartGreetingViewAfterGetSession() {
        if (mStartServiceConfig.getMode() == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
            mFlags |= FLAG_SMART_SERVICE_GREETING_HAD_SHOW;
            return;
        }
        if (!TextUtils.isEmpty(mSmartGreetings) && (mFlags & FLAG_GET_LAST_SESSION_HAD_SUCC_SHOULD_RESTART) != 0) {
            createSmartGreetingView();
        }
    }

    /**
     * Removes an older switch-query item below the queue item, disables the self-service option
     * and leaves smart enabled, then schedules a fresh query. Nothing happens when no queue item
     * is shown.
     */
    private void dealClickQueueSelectSelf() {
        int queueViewPosition = mAdapter.getQueueViewPosition();
        if (queueViewPosition < 0) {
            return;
        }
        hideLastQueueSwitchQueueView(queueViewPosition);

        mDatas.get(queueViewPosition).queueTextState.setSelfTextEnable(false);
        mDatas.get(queueViewPosition).queueTextState.setSmartTextEnable(true);
        mAdapter.notifyItemChanged(queueViewPosition);
        clickQueueSelectCreateSwitchQueryView();
    }

    /**
     * Mirror of dealClickQueueSelectSelf: the smart option is disabled and self-service stays
     * enabled before the query is scheduled.
     */
    private void dealClickQueueSelectSmart() {
        int queueViewPosition = mAdapter.getQueueViewPosition();
        if (queueViewPosition < 0) {
            return;
        }
        hideLastQueueSwitchQueueView(queueViewPosition);

        mDatas.get(queueViewPosition).queueTextState.setSelfTextEnable(true);
        mDatas.get(queueViewPosition).queueTextState.setSmartTextEnable(false);
        mAdapter.notifyItemChanged(queueViewPosition);
        clickQueueSelectCreateSwitchQueryView();
    }

    /**
     * Frames that involve a human agent or the queue switch the service type to the together mode
     * and hide the business-type tag row. cmd 0 and 1 reach the dispatcher's default branch but
     * still change the mode here.
     */
    private void dealHorizontalBizStateOnWebSocketNotification(byte cmd) {
        if (cmd == 30 || cmd == 16 || cmd == 15 || cmd == 14 || cmd == 6 || cmd == 3 || cmd == 1 || cmd == 0) {
            ServiceTypeHolder.setServiceMode(mStartServiceConfig.getMode(), ImConfig.TYPE_MIX_SERVICE_MODE_TOGETHER);
            if (horizontal_slide_tag_vr.getVisibility() == View.VISIBLE) {
                setHorizontalBizRvAnimVisible(View.GONE);
            }
        }
    }

    /**
     * Nothing happens unless an option was tapped first. Yes stops queuing on the server; for
     * self-service the page then closes and notifies the start listener, while for smart the
     * stop-queue success callback rebuilds the smart view. No deletes the query item, enables both
     * options again and forgets the choice. The default animator is restored in both cases.
     */
    private void dealQueueSwitchQuery(boolean yesQueue) {

        if (TextUtils.isEmpty(mQueueLastSelectedType)) {
            return;
        }
        if (yesQueue) {
            stopQueueToServer();
            if (TextUtils.equals(mQueueLastSelectedType, "service_queue_select_self")) { // 当点击 自助服务并点击切换 时，需要结束当前页面
                mQueueLastSelectedType = null;
                finishSelf(true);
            }
        } else {
            int queueSwitchQueryViewPosition = mAdapter.getQueueSwitchQueryViewPosition();
            if (queueSwitchQueryViewPosition > 0) {
                mAdapter.delete(queueSwitchQueryViewPosition);
            }
            int queueViewPosition = mAdapter.getQueueViewPosition();
            if (queueViewPosition >= 0) {
                mDatas.get(queueViewPosition).queueTextState.setSelfTextEnable(true);
                mDatas.get(queueViewPosition).queueTextState.setSmartTextEnable(true);
                mAdapter.notifyItemChanged(queueViewPosition);
            }

            mQueueLastSelectedType = null;

        }
        mRecyclerView.setItemAnimator(mDefaultItemAnimator);
    }

    private void dismissEndSessionDialog() {
        if (mEndSessionDialog != null && mEndSessionDialog.isShowing()) {
            mEndSessionDialog.dismiss();
        }
    }

    /**
     * While queuing with no pending switch query, leaving asks for confirmation, because
     * confirming stops the queue; in every other state the page closes at once.
     */
    private void finishByBack(boolean isChange) {
        hideTalkLoading();
        if (USER_ANCHOR == 2
                && mAdapter.getQueueSwitchQueryViewPosition() == -1) {
            showExitQueueDialog();
        } else {
            finishSelf(isChange);
        }
    }

    /**
     * When isChange is true, the start-service listener receives the start config and the business
     * line before the page closes.
     */
    private void finishSelf(boolean isChange) {
        if (isChange) {
            if (ServiceHelper.sServiceCbConfig != null && ServiceHelper.sServiceCbConfig.getStartServiceListener() != null) {
                ServiceHelper.sServiceCbConfig.getStartServiceListener().onStartService(mStartServiceConfig, ImAppInfo.getServiceBizLine());
            }
        }

        finish();
    }

    /**
     * 获取扩展信息
     */
    private String getExtra(Message message) {
        ImExtra extra = new ImExtra();
        int voiceInterval = message.voiceInterval;
        // Fields are set only when positive; for example a text message with voiceInterval 0 and
        // no image size serializes an ImExtra with none of them set.
        if (voiceInterval > 0) {
            extra.setVoiceLength(voiceInterval);
        }
        int imageWidth = message.imageWidth;
        if (imageWidth > 0 && message.imageHeight > 0) {
            extra.setImageWidth(imageWidth);
            extra.setImageHeight(message.imageHeight);
        }
        return ImJsonUtil.toJson(extra);
    }

    /**
     * Linear search by msgId; returns -1 for an empty id, an empty list or no match.
     */
    private int getMsgPositionInAdapter(String targetMsgId) {
        if (TextUtils.isEmpty(targetMsgId) || ListUtils.isEmpty(mDatas)) {
            return -1;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            if (TextUtils.equals(targetMsgId, mDatas.get(i).msgId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取会话状态
     */
    private void getSessionStatus() {
        // Each outcome reports its own tracking event, and a failure shows the error view unless
        // messages are already on screen.
        EmbedmentUtil.click("F000310");
        ImLogger.info(TAG, " enter getSessionStatus() ");
        HashMap<String, String> params = new HashMap<>(9);
        params.put("uid", BasicInfoManager.getInstance().getUid());
        params.put("token", BasicInfoManager.getInstance().getToken());
        params.put("utype", String.valueOf(ImAppInfo.getType()));
        RxRequestHelper.create(ImServer.server().getSessionStatus(params)).subscribe(new CCSubscriber<SessionStatus>() {

            @Override
            protected void onFailed(int code, String msg) {
                EmbedmentUtil.click("F000312");
                ImLogger.info(TAG, "getSessionStatus()  onFailed");
                hideTalkLoading();
                showError();
                super.onFailed(code, msg);

            }

            @Override
            protected void onCCSuccess(SessionStatus data) {

                EmbedmentUtil.click("F000311");
                hideError();
                hideTalkLoading();
                int sessionStatus = data.getSessionStatus();
                ImLogger.info(TAG, "getSessionStatus() -> data=" + data);

                // A repeated status is ignored, so the branches below run only on a change; push
                // handlers that store mSessionStatus themselves therefore suppress a later
                // identical report.
                if (mSessionStatus == sessionStatus) {
                    return;
                }
                if (USER_ANCHOR == -1 && sessionStatus == 6) {
                    USER_ANCHOR = -1;
                } else {
                    USER_ANCHOR = sessionStatus;
                }
                mSessionStatus = sessionStatus;
                // History is requested on every status change, before the views for the new state
                // are built.
                sendReadMore();
                if (USER_ANCHOR == 4 || USER_ANCHOR == 2) {//4:人工服务，2：排队中
                    mSessionId = String.valueOf(data.getSessionId()); //获取到mSesionId,否则无法发送消息
                    // Queuing (2) and human service (4) both switch to the together mode; queuing
                    // refreshes the queue item with the waiting count, while service removes it.
                    ServiceTypeHolder.setServiceMode(mStartServiceConfig.getMode(), ImConfig.TYPE_MIX_SERVICE_MODE_TOGETHER);
                    if (USER_ANCHOR == 2) { // 排队中，需要刷新下 排队信息
                        createQueueView(data.getWaitCount());
                    } else if (USER_ANCHOR == 4) {
                        removeQueueView();
                    }
                } else if (USER_ANCHOR == 6) {
                    mSessionId = String.valueOf(data.getSessionId());
                    EndTalkResponse message = new EndTalkResponse();
                    message.onCmdEndTalk_9();
                    message.setMsgId(MessageIdGenerator.makeStringId());
                    message.setTimestamp(System.currentTimeMillis());
                    EndTalkResponse.Content content = new EndTalkResponse.Content();
                    content.setSessionId(mSessionId);
                    content.setEndTime(System.currentTimeMillis());
                    if (ImConfig.isEvaluateEnabled()) {
                        String staffWorkNo = data.getStaffWorkNo();
                        if (!TextUtils.isEmpty(staffWorkNo)) {
                            content.setEmployeeId(staffWorkNo);
                        }
                        content.setIsEvaluate(String.valueOf(data.getIsEvaluate()));
                    } else {
                        content.setIsEvaluate("0");
                    }
                    content.setEndType("1");
                    message.setContent(content);
                    onWebSocketNotification_end_talk_9(ImJsonUtil.toJson(message));
                    return;
                } else {
                    // Any other status restarts from scratch: with evaluation enabled a pending
                    // evaluation of the previous session may be shown, then the mode goes to
                    // smart, the anchor to -1 and the flags to only the restart bit, and the
                    // greeting and business-type steps are retried.
                    if (ImConfig.isEvaluateEnabled()) {
                        int isEvaluate = data.getIsEvaluate();
                        String staffWorkNo = data.getStaffWorkNo();
                        String sessionIdStr = data.getSessionIdStr();
                        if (mSessionStatus == 6
                                && isEvaluate == 0
                                && !TextUtils.isEmpty(staffWorkNo)
                                && !TextUtils.isEmpty(sessionIdStr)) {
                            ImLogger.info(TAG, "getSessionStatus() -> 创建历史评价View");
                            EndTalkResponse.Content content = new EndTalkResponse.Content();
                            content.setSessionId(sessionIdStr);
                            content.setEmployeeId(staffWorkNo);
                            content.setIsEvaluate(String.valueOf(isEvaluate));
                            EndTalkResponse endTalkResponse = new EndTalkResponse();
                            endTalkResponse.setContent(content);
                            createHumanEvaluateView(endTalkResponse);
                        }
                    }
                    ImLogger.info(TAG, "getSessionStatus() -> 完全重新建立会话");
                    ServiceTypeHolder.setServiceMode(mStartServiceConfig.getMode(), ImConfig.TYPE_MIX_SERVICE_MODE_SMART);
                    USER_ANCHOR = -1; // 需要在createSmartGreetingViewAfterGetSession 前
                    // Clearing mFlags re-arms the greeting, input-bar and business-type bits for
                    // the new session.
                    mFlags = 0;
                    mFlags |= FLAG_GET_LAST_SESSION_HAD_SUCC_SHOULD_RESTART;

                    createSmartGreetingViewAfterGetSession();
                    showBusinessTypeAfterShowGreetingAndGetSession();
                    switchTextInputIfVoiceVisible();
                    KeyboardUtil.hideKeyboard(getCurrentFocus());

                }
                showBottomView();
            }
        });
    }

    private void hideBottomView() {
        im_talk_bottom_hit.setVisibility(View.GONE);
        mTalkBottom.setVisibility(View.GONE);
    }

    private void hideEndTalkOrClientLeaveView() {
        // Removes the end-talk and client-leave items at the positions the adapter reports, before
        // a new agent message is shown.
        int endPosition = mAdapter.getDataTypePosition("20");
        if (endPosition > 1) { // >1 是避免去掉 下拉的loadmore
            mAdapter.delete(endPosition);
        }
        int leavePosition = mAdapter.getDataTypePosition("-2");
        if (leavePosition > 1) { // >1 是避免去掉 下拉的loadmore
            mAdapter.delete(leavePosition);
        }
    }

    private void hideError() {
        mViewError.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        showBottomView();
    }

    /**
     * Deletes the switch-query item only when it sits below the given queue item; with the queue
     * at 5, a query at 6 is deleted, while one at 3 is left.
     */
    private void hideLastQueueSwitchQueueView(int queuePosition) {
        int queueSwitchQueryViewPosition = mAdapter.getQueueSwitchQueryViewPosition();
        if (queuePosition >= 0 && queueSwitchQueryViewPosition > 0 && queuePosition < queueSwitchQueryViewPosition) {
            mAdapter.delete(queueSwitchQueryViewPosition);
        }
    }

    private void hideTalkLoading() {
        ImToast.hideLoading(mTag);
    }

    /**
     * Restores the input mode saved by onDestroy. The strings appended to the buffer only feed the
     * log line.
     */
    private void initInputType() {
        context = this;
        activity = this;
        ImRecordDialogManager.init(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        long currentInputType = InputUtils.getStatus();
        StringBuilder buffer = new StringBuilder(" initInputType() ");
        // 2 is the value onDestroy saves when the voice button was selected, so voice input is
        // shown, the text input and send button are hidden, and the keyboard is closed after 200
        // ms. Any other value shows the text input.
        if (currentInputType == 2L) {
            buffer.append("  333 ");
            im_edit_input.setVisibility(View.GONE);
            im_tv_voice.setVisibility(View.VISIBLE);
            mBtSend.setVisibility(View.GONE);
            im_img_voice.setSelected(true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.hideKeyboard(getCurrentFocus());
                }
            }, 200);
        } else {
            buffer.append("  444 else ");
            im_edit_input.setVisibility(View.VISIBLE);
            im_tv_voice.setVisibility(View.INVISIBLE);
            im_img_voice.setSelected(false);
        }

        ImLogger.info(TAG, buffer.toString());
    }

    /**
     * Two item animators are kept: the custom 200 ms one is swapped in while queue-switch items
     * appear, and the default one is restored by removeSystemView and the queue handlers.
     */
    private void initRvAdapter() {
        mLayoutManager = new CatchLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new ServiceChatAdapter(this, mDatas, 1);
        mRecyclerView.setAdapter(mAdapter);

        mQueueSwitchQueryAnimator = new ImDefaultItemAnimator();
        mQueueSwitchQueryAnimator.setAddDuration(200);
        mQueueSwitchQueryAnimator.setMoveDuration(200);
        mDefaultItemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(mDefaultItemAnimator);


        mHorizontalSlideTagLayoutManager = new CatchLinearLayoutManager(this);
        mHorizontalSlideTagLayoutManager.setOrientation(CatchLinearLayoutManager.HORIZONTAL);
        horizontal_slide_tag_rv.setLayoutManager(mHorizontalSlideTagLayoutManager);
        mHorizontalServiceTagAdapter = new HorizontalServiceLineTagAdapter(this, mSmartBusinessTypeList, 1);
        horizontal_slide_tag_rv.setAdapter(mHorizontalServiceTagAdapter);
    }

    /**
     * Compares msgId against every item. Items without an id never match, and a message whose own
     * id is null is never reported as a duplicate.
     */
    private boolean isMessageDuplicate(Message message) {
        if (mDatas == null || mDatas.size() < 1) {
            return false;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).msgId != null && mDatas.get(i).msgId.equals(message.msgId)) {
                return true;
            }
        }

        return false;
    }

    private InputMethodManager obtainInputMethodManager() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return inputMethodManager;
    }

    /**
     * cmd 22 supplies a new session id; anchor -1 and status 8 make showBottomView show the hint
     * bar without text until the next state arrives.
     */
    private void onWebSocketNotification_create_talk_again_22(String text) {
        CreateTalkAgainResponse createTalkAgainResponse = ImJsonUtil.fromJson(text, CreateTalkAgainResponse.class);
        mSessionId = createTalkAgainResponse.getContent().getSessionId();
        ImLogger.info(TAG, "收到cmd＝22， 重新获取sessionId,  againContent=" + createTalkAgainResponse.getContent());
        USER_ANCHOR = -1;
        mSessionStatus = 8;
        showBottomView();
    }

    /**
     * Agent-to-user message. Category 0 content is dropped, and a message for another session only
     * records the sender in mThirds; an empty mSessionId accepts any session. Supported types copy
     * the text or URL, and images and voice read their size or length from the extra JSON.
     */
    private void onWebSocketNotification_cs_p2p_30(String text) {
        P2pResponse p2pResponse = ImJsonUtil.fromJson(text, P2pResponse.class);
        P2pResponse.Content content = p2pResponse.getContent();
        if (content == null) {
            return;
        }
        if (content.getCategory() == 0) {
            return;
        }
        hideEndTalkOrClientLeaveView();

        if (!mSessionId.equals("") && !mSessionId.equals(content.getSessionId())) {
            mThirds.add(content.getFuid());
            return;
        }
        Message message = produceCommonMsg("" + p2pResponse.getDataType());
        message.isLeft = true;
        message.msgId = p2pResponse.getMsgId();
        message.url = mOtherUrl;
        switch (message.messageType) {
            case "1":
                message.imageUrl = content.getMsg();

                message.content = content.getMsg();

                ImExtra imExtra = ImJsonUtil.fromJson(p2pResponse.getExtra(), ImExtra.class);
                if (imExtra != null && imExtra.getImageHeight() > 0 && imExtra.getImageWidth() > 0) {
                    message.imageWidth = imExtra.getImageWidth();
                    message.imageHeight = imExtra.getImageHeight();
                }
                break;
            case "0":
            case "13":
                message.content = content.getMsg();
                break;

            case "2":
                ImExtra voiceExtra = ImJsonUtil.fromJson(p2pResponse.getExtra(), ImExtra.class);
                if (voiceExtra != null) {
                    message.voiceInterval = voiceExtra.getVoiceLength();
                }
                message.content = content.getMsg();
                break;
            case "-1":
                message.content = content.getMsg();
                break;
            default:
                ImLogger.warn(TAG, "onWebSocketNotification_cs_p2p_30() -> 暂不支持的消息类型 -> " + message);
                if (ImHelper.isRemindVersionLowMsgType(message.messageType)) {
                    message = ImHelper.setMsgTypeOtherAndUpgradeContent(message, this);
                }
                break;
        }
        // Already shown ids are skipped, so a frame delivered again by the socket does not add a
        // second bubble.
        if (!isMessageDuplicate(message)) {
            ImLogger.info(TAG, "onWebSocketNotification_cs_p2p_30() cmd=30，添加消息-> message=" + message);
            receiveMessage(message);
        }

    }

    private void onWebSocketNotification_cs_transfer_6(String text) {
        // Transfer to another agent: anchor and status move to 4 before the content is checked, so
        // they change even when the frame carries no content.
        USER_ANCHOR = 4;
        mSessionStatus = 4;

        CustomerAssignResponse customerAssignResponse = ImJsonUtil.fromJson(text, CustomerAssignResponse.class);

        if (customerAssignResponse.getContent() == null) {
            return;
        }
        mLastTime = (Long.parseLong(customerAssignResponse.getContent().getTimestamp()));
        removeSystemView();
        showBottomView();
        ImLogger.info(TAG, "客服转接");
        createJobNumberView(customerAssignResponse.getContent().getMsg());
    }

    /**
     * Dispatch result from the agent request. A positive waiting count puts the user in the queue
     * (anchor 2); zero or less means an agent is assigned (anchor 4) and the job number text is
     * shown. For example waitePeople 3 shows a queue item with 3.
     */
    private void onWebSocketNotification_dispatch_cs_3(String text) {
        hideTalkLoading();
        ImLogger.info(TAG, "收到cmd=3,  申请在线客服 success");
        CustomerAssignResponse customerAssignResponse = ImJsonUtil
                .fromJson(text, CustomerAssignResponse.class);

        if (customerAssignResponse.getContent() == null) {
            return;
        }
        removeSystemView();
        int queMember = customerAssignResponse.getContent().getWaitePeople();
        mSessionId = customerAssignResponse.getContent().getSessionId();
        mLastTime = (Long.parseLong(customerAssignResponse.getContent().getTimestamp()));
        ImLogger.warn(TAG, "收到cmd=3, mSessionId:" + mSessionId);
        if (queMember > 0) {
            ImLogger.info(TAG, "收到cmd=3,  需要排队");
            USER_ANCHOR = 2;
            mSessionStatus = 2;
            createQueueView(queMember);
        } else {
            USER_ANCHOR = 4;
            mSessionStatus = 4;
            removeSystemView();
            ImLogger.info(TAG, "收到cmd=3,  不需要排队");
            createJobNumberView(customerAssignResponse.getContent().getMsg());
        }
        KeyboardUtil.hideKeyboard(getCurrentFocus());
        showBottomView();
    }

    private void onWebSocketNotification_end_talk_9(String text) {
        // Ends the session: mode back to smart, anchor 25 or 26 depending on the mode, session id
        // cleared.
        ServiceTypeHolder.setServiceMode(mStartServiceConfig.getMode(), ImConfig.TYPE_MIX_SERVICE_MODE_SMART);
        USER_ANCHOR = ServiceHelper.getAnchorIsSmartNormalAskAnswer25_Or_ServiceOver26DependMode(mStartServiceConfig.getMode());

        if (mStartServiceConfig.getMode() == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
            mSessionStatus = 6;
        }

        mSessionId = null;

        // If a stop-queue request went out less than 15 s ago, this end frame is consumed silently
        // and the flag cleared, so only the first such frame is hidden. Past 15 s the flag stays
        // set and the frame is shown normally.
        if ((mFlags & FLAG_HAD_POST_SERVER_STOP_QUEUE) != 0) {
            if (System.currentTimeMillis() - mLastSendStopQueueTime < 15000) {
                ImLogger.info(TAG, " 收到cmd=9， 结束命令，但是 属于选择选择智能客服模式，不应该 被显示，所以拦截了 ");
                mFlags &= ~FLAG_HAD_POST_SERVER_STOP_QUEUE;
                return;
            }
        }

        removeSystemView();

        final EndTalkResponse endTalkResponse = ImJsonUtil.fromJson(text, EndTalkResponse.class);
        // A frame without content shows the end-talk item; endType "2" shows the client-leave item
        // instead.
        if (endTalkResponse == null || endTalkResponse.getContent() == null) {
            createEndTalkView();
        } else {
            EndTalkResponse.Content content = endTalkResponse.getContent();
            if (content.getEndType().equals("2")) {
                createLeaveView();
            } else {
                createEndTalkView();
            }
        }
        showBottomView();

        setHorizontalBizRvAnimVisible(View.VISIBLE);

        switchTextInputIfVoiceVisible();
        KeyboardUtil.hideKeyboard(getCurrentFocus());

        // The evaluation card follows 300 ms later, only when the presenter decides the end data
        // calls for one.
        if (mPresenter.isShowHumanEvaluateContent(endTalkResponse)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    createHumanEvaluateView(endTalkResponse);
                }
            }, 300);
        }
    }

    /**
     * Read receipts count only for the current session. Each listed id leaves mUnReadList and, if
     * it belongs to an own unread message, that message turns read and is redrawn; the inner loop
     * stops at the first match for each id.
     */
    private void onWebSocketNotification_is_read_7(String text) {
        MessageIsReadResponse messageIsReadResponse = ImJsonUtil.fromJson(text, MessageIsReadResponse.class);
        MessageIsReadResponse.Content content = messageIsReadResponse.getContent();
        if (content == null) {
            return;
        }
        //判断当前sessionId与收到消息中sessionId是否一致
        if (mSessionId.equals(content.getSessionId())) {
            List<String> readList = content.getMsgIds();
            if (readList == null || readList.size() == 0) {
                return;
            }
            for (String s : readList) {
                mUnReadList.remove(s);
                Iterator<Message> iterator = mUnReadMessages.iterator();
                while (iterator.hasNext()) {
                    Message message = iterator.next();
                    if (message.msgId.equals(s)) {
                        message.sendtype = 1;
                        iterator.remove();
                        mAdapter.notifyItemChanged(mDatas.indexOf(message));
                        break;
                    }
                }
            }
        } else {
            ImLogger.warn(TAG, "cmd=7, onWebSocketNotification_is_read_7 -> session不等"
                    + "\t" + " mSessionId=" + mSessionId
                    + "\t" + " IsReadResponseContent=" + content);
        }
    }

    /**
     * The session status is re-read only after the presenter has delivered business types; before
     * that the list is empty and nothing is requested.
     */
    private void onWebSocketNotification_online_2(String text) {
        if (!RecyclerUtil.isEmpty(mSmartBusinessTypeList)) {
            getSessionStatus();
        }
    }

    /**
     * Client leave: like cmd 9, but it always adds the end-talk item, skips the stop-queue check
     * and never adds an evaluation card.
     */
    private void onWebSocketNotification_send_client_leave_17(String text) {
        ServiceTypeHolder.setServiceMode(mStartServiceConfig.getMode(), ImConfig.TYPE_MIX_SERVICE_MODE_SMART);
        mSessionId = null;

        removeSystemView();
        createEndTalkView();

        USER_ANCHOR = ServiceHelper.getAnchorIsSmartNormalAskAnswer25_Or_ServiceOver26DependMode(mStartServiceConfig.getMode());

        if (mStartServiceConfig.getMode() == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
            mSessionStatus = 6;
        }

        showBottomView();

        setHorizontalBizRvAnimVisible(View.VISIBLE);

        switchTextInputIfVoiceVisible();
        KeyboardUtil.hideKeyboard(getCurrentFocus());
    }

    /**
     * 接收到当前客服繁忙
     */
    private void onWebSocketNotification_send_cs_busy_14(String text) {
        // Anchor 21 makes showBottomView show the busy hint; the busy item replaces whatever
        // system items were shown.
        USER_ANCHOR = 21;
        hideTalkLoading();
        removeSystemView();
        createServiceBusyView();
        showBottomView();
        KeyboardUtil.hideKeyboard(getCurrentFocus());
    }

    private void onWebSocketNotification_send_cs_offline_16(String text) {
        // Anchor 22 makes showBottomView show the offline hint above the new offline item.
        USER_ANCHOR = 22;
        hideTalkLoading();
        removeSystemView();
        createOfflineView();
        showBottomView();
        KeyboardUtil.hideKeyboard(getCurrentFocus());
    }

    /**
     * Queue count update: the existing queue item in the last or second-to-last row is updated, or
     * a new one is created. A frame without content only refreshes the bottom bar and closes the
     * keyboard.
     */
    private void onWebSocketNotification_send_queue_number_15(String text) {
        hideTalkLoading();
        removeSystemView();

        QueueNumberResponse queueNumberResponse = ImJsonUtil.fromJson(text, QueueNumberResponse.class);
        if (queueNumberResponse != null && queueNumberResponse.getContent() != null) {
            int queueNumber = queueNumberResponse.getContent().getWaitePeople();
            mSessionId = queueNumberResponse.getContent().getSessionId();

            USER_ANCHOR = 2;
            mSessionStatus = 2;

            ImLogger.info(TAG, "排队人数为：" + queueNumber);
            updateQueueView(queueNumber);
        }

        showBottomView();
        KeyboardUtil.hideKeyboard(getCurrentFocus());
    }

    /**
     * Bot answer. The session id is taken from the content, and anchor 25 is set only in smart
     * mode; in human-service mode the frame is logged as an error but still shown.
     */
    private void onWebSocketNotification_smart_service_p2p_21(String text) {
        SmartServiceP2pResponse smartP2pResponse = ImJsonUtil.fromJson(text, SmartServiceP2pResponse.class);
        SmartServiceP2pResponse.SmartP2pContent smartContent =
                ImJsonUtil.fromJson(smartP2pResponse.getContent(), SmartServiceP2pResponse.SmartP2pContent.class);

        ImLogger.info(TAG, " onWebSocketNotification_smart_service_p2p_21() -> 接收到智能客服 p2p 消息，"
                + " smartP2pResponse= " + smartP2pResponse);
        ImLogger.info(TAG, " onWebSocketNotification_smart_service_p2p_21() -> 接收到智能客服 p2p 消息，"
                + " smartContent= " + smartContent);

        if (smartContent == null) {
            return;
        }
        mSessionId = smartContent.getSessionId();

        Message message = produceCommonMsg("1003");
        message.isLeft = true;
        message.url = mOtherUrl;
        message.msgId = smartP2pResponse.getMsgId();


        if (ServiceTypeHolder.getServiceType() == ImConfig.TYPE_MIX_SERVICE_MODE_SMART) {
            USER_ANCHOR = 25;
        } else if (mStartServiceConfig.getMode() == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
            ImLogger.error(getString(R.string.sdk_im_debug_on_web_socket_notification_smart_service_p2p_21_human_mode_should_not_receive_smart_msg) + text);
        }

        // 收到智能客服回复后，底部输入栏需要展示
        showBottomInputViewAfterSelectSmartBiz();

        // A switch-query item in the last row is dropped so the answer does not appear below an
        // open question.
        if (mAdapter.isLastQueueSwitchQueryShow()) { // 智能客服 中途插入排队切换询问时
            mAdapter.delete(mDatas.size() - 1);
        }

        message.smartP2pContent = smartContent;
        if (mPresenter.isShowSmartEvaluateContent(smartP2pResponse, smartContent)) {
            message.smartEvaluateMessageData =
                    mPresenter.getSmartEvaluateData(smartContent, message, smartP2pResponse.getExtra());

        }

        if (!isMessageDuplicate(message)) {
            receiveMessage(message);
        }

        // A keyword waiting to be asked is sent only after the first bot answer has arrived.
        trySendKeyword();

        // type=3 时打开订单列表选择订单
        if (TextUtils.equals(smartContent.getType(), "3")) {
            OrderListActivity.startOrderList(CustomerServiceIMActivity.this, 10013);
        }
    }

    /**
     * Toggles between voice and text input. Switching to text shows the send button even when the
     * input is empty; the watcher hides it again on the next edit that leaves the input empty.
     */
    private void processBottomButton() {
        StringBuilder sb = new StringBuilder("processBottomButton()-> ");
        if (im_edit_input.getVisibility() == View.VISIBLE) {
            im_edit_input.setVisibility(View.GONE);
            im_tv_voice.setVisibility(View.VISIBLE);
            im_img_voice.setSelected(true);
            mBtSend.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(getCurrentFocus());
            smoothFitContent();
        } else {
            im_edit_input.setVisibility(View.VISIBLE);
            mBtSend.setVisibility(View.VISIBLE);
            im_tv_voice.setVisibility(View.INVISIBLE);
            im_img_voice.setSelected(false);
            KeyboardUtil.showKeyboard(im_edit_input);
            smoothScrollToBottom(200);
        }
        ImLogger.info(TAG, sb.toString());
    }

    private void processNewMessages() {
        mRecyclerView.scrollToPosition(mDatas.size() - 1);
        sendRead();
    }

    /**
     * The produceCommonMsg overloads stamp the time from ImClock and the busy-status config, then
     * set the type. The message passed in is changed and returned, not copied.
     */
    private Message produceCommonMsg(String messageType) {
        Message message = produceCommonMsg(new Message(), messageType);
        return message;
    }

    /**
     * 真实的 去请求 上传图片， 上传成功后 需要向服务端发消息
     */
    private void realUploadImage(final File file, final Message m) {
        // repeatMessage may pass a file that no longer exists, in which case the bubble is marked
        // failed without any upload.
        if (file == null || !file.exists()) {
            m.isImageUploaded = false;
            mAdapter.uploadImageFailed(m.msgId);
            return;
        }
        // The upload helper is initialised before every upload with the current token.
        UploadHelper.init(ImAppInfo.isDebugMode(), BasicInfoManager.getInstance().getToken(), "");
        UploadHelper.upload("im", file, new UploadCallback() {
            @Override
            public void onFail(int errorCode, String path) {
                ImLogger.info(TAG, "upload photo onFailed");
                m.isImageUploaded = false;
                mAdapter.uploadImageFailed(m.msgId);
                ImTrackUtil.trackUploadFailed("upload photo failed, msg: " + path);
            }

            @Override
            public void onSuccess(List<UploadResultDTO> result) {
                if (result != null && result.size() > 0) {
                    ImLogger.info(TAG, ImJsonUtil.toJson(result));

                    // Only the first result is used: its URL becomes both the image URL and the
                    // content, and sendMessage then sends the message as type 1.
                    UploadResultDTO uploadBean = result.get(0);
                    m.imageUrl = uploadBean.getUrl();
                    m.content = uploadBean.getUrl();
                    m.isImageUploaded = true;
                    sendMessage(1, m);
                } else {
                    ImLogger.info(TAG, "upload photo onFailed");
                    m.isImageUploaded = false;
                    mAdapter.uploadImageFailed(m.msgId);
                }

            }
        });

    }

    private Message produceCommonMsg(Message message, String messageType) {

        message = produceCommonMsg(message);

        message.messageType = messageType;

        return message;

    }

    /**
     * The adapter owns the preview reference, so removal goes through it instead of mDatas.
     */
    private void removePreViewRecord() {
        mAdapter.removePreView();
    }

    /**
     * Walks backwards so removing an item does not shift the indices still to be visited;
     * exceptions from removal are swallowed.
     */
    private void removeQueueView() {
        for (int i = mDatas.size() - 1; i >= 0; i--) {
            if (mDatas.get(i).messageType == "18") {
                try {
                    mDatas.remove(i);
                    mAdapter.notifyItemRemoved(i);
                } catch (Exception e) {
                }
            }
        }
    }

    private void removeSystemView() {
        if (!(mRecyclerView.getItemAnimator() instanceof DefaultItemAnimator)) { // 排队切换询问时使用了自定义动画，这里切回默认动画
            mRecyclerView.setItemAnimator(mDefaultItemAnimator);
        }
        mAdapter.removeSystemView();
    }

    /**
     * Pulls messages newer than the time of the last row. Its only caller runs it when mDatas is
     * non-empty, so the clamp to index 0 is only a guard.
     */
    private void requestUnReadData() {
        int size = mDatas.size() - 1;
        if (size < 0) {
            size = 0;
        }
        Message message = mDatas.get(size);
        message.mixModeBusyStatusSelectConfig = mStartServiceConfig.getMixModeBusyStatusSelecteConfig();
        IMContainerProxy.sendPullUnReadMessages(MessageIdGenerator.makeStringId(), mSessionId, message.time + "", new MessageSendCallBack() {

            @Override
            public void onSuccessSend(String data, String msgId, byte cmd) {
                MessageInfoResponse messageInfoResponse = ImJsonUtil.fromJson(data, MessageInfoResponse.class);
                ArrayList<MessageInfoResponse.Content> contents = messageInfoResponse
                        .getContent();
                if (contents == null || contents.size() == 0) {
                    return;
                }
                // Replies are walked from the end and appended at the bottom. Bot-type messages
                // are skipped, and every other one becomes an incoming unread message; one
                // notifyDataSetChanged covers all additions.
                for (int i = contents.size() - 1; i >= 0; i--) {

                    MessageInfoResponse.Content content = contents.get(i);
                    Message message = transformMessage(content);
                    message.mixModeBusyStatusSelectConfig = mStartServiceConfig.getMixModeBusyStatusSelecteConfig();
                    if (ServiceHelper.isSmartServiceMessageType(message.messageType)) {
                        ImLogger.warn(TAG, "requestUnReadData() -> 智能客服 出现了 暂不支持查看此消息的type,"
                                + " -> " + message);
                        continue;
                    }

                    message.url = mOtherUrl;
                    message.isLeft = true;
                    message.sendtype = 2;
                    addUnreadList(message);
                    if (ImHelper.isRemindVersionLowMsgType(message.messageType)) {
                        message = ImHelper.setMsgTypeOtherAndUpgradeContent(message, CustomerServiceIMActivity.this);
                    }
                    if (!isMessageDuplicate(message)) {
                        mDatas.add(message);
                    }
                }
                mAdapter.notifyDataSetChanged();
                mRecyclerView.scrollToPosition(mDatas.size() - 1);
                sendRead();
            }

            @Override
            public void onFailureSend(int code, String data, String msgId, byte cmd) {
            }
        });
    }

    private void saveBitmapToFile(Bitmap bitmap, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a message that is already on screen, with data type 0 for text, 1 for image and 2 for
     * voice, as its callers pass them. Failure sets sendtype 3.
     */
    private void sendMessage(int type, final Message message) {
        String extra = getExtra(message);
        IMContainerProxy.sendCSMessage(MessageGenerator.customerP2pRequest(
                message.msgId, message.content, mSessionId, extra, (byte) (type)), new MessageSendCallBack() {

            @Override
            public void onFailureSend(int code, String data, String msgId, byte cmd) {
                message.sendtype = 3;
                mAdapter.notifyItemChanged(mDatas.indexOf(message));
            }

            @Override
            public void onSuccessSend(String data, String msgId, byte cmd) {
                ReceivedMessage receivedMessage;
                receivedMessage = ImJsonUtil.fromJson(data, ReceivedMessage.class);
                // A reply without content means delivered but unread (sendtype 2); code 202 sets
                // hasSensitive and scrolls the message into view after 100 ms; any other reply
                // only redraws the row.
                if (receivedMessage.getContent() == null) {
                    message.sendtype = 2;
                    mUnReadMessages.add(message);
                    mAdapter.notifyItemChanged(mDatas.indexOf(message));
                } else if (receivedMessage.getContent().getCode() == 202) {
                    message.hasSensitive = true;
                    mAdapter.notifyItemChanged(mDatas.indexOf(message));
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.scrollToPosition(mDatas.indexOf(message));
                        }
                    }, 100);
                } else {
                    mAdapter.notifyItemChanged(mDatas.indexOf(message));
                }
            }
        });

    }

    /**
     * Marks a request as in flight and asks for PAGE_SIZE messages from the mLastTime cursor in
     * the current mode; messageListCallBack handles the reply.
     */
    private void sendReadMore() {
        ImLogger.info(TAG, "获取历史消息 -> 在第" + page + "页");
        isRequest = true;
        IMContainerProxy.sendServicePullHistoryListMessage(mLastTime, PAGE_SIZE, mStartServiceConfig.getMode(), messageListCallBack);
    }

    /**
     * 需要在 延时后 才发送消息
     * 因为在 点击业务类型 横向RV 之前是 选择业务类型列表显示ing,
     * 如果立即去发送业务类型选择，没有 动画效果，非常突兀
     */
    private void sendSmartBizContentAndShowHorizontalBizRv(final SmartServiceSelectBusinessTypeResponse bizResponse, boolean showHorizontalAnim) {
        // The biz-selected bit is set before the delay, so link and recommendation clicks are
        // accepted at once.
        mFlags |= FLAG_SMART_SERVICE_BIZ_HAD_SELECT;

        setHorizontalBizRvAnimVisible(View.VISIBLE);

        mLastSelectedBusinessType = bizResponse;

        // The send waits for the tag-row animation duration plus 100 ms. A type without its own
        // order takes the pending auto-send order once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                IMOrder imOrder = bizResponse.getImOrder();
                if (bizResponse.getImOrder() == null && mAutoSendOrder != null) {
                    imOrder = mAutoSendOrder;
                    mAutoSendOrder = null;
                }
                sendSmartContent(bizResponse.getTypeName(), null, bizResponse.getTypeId(),
                        ServiceHelper.getSelectBusinessTypeRequestTypeByMode(mStartServiceConfig.getMode()),
                        imOrder,
                        false);
            }
        }, getResources().getInteger(R.integer.sdk_im_horizontal_biz_rv_anim_duration) + 100);
    }

    /**
     * Short form for free text: request type "2", no order and no order flag.
     */
    private void sendSmartContent(String content, String toBot, @Nullable String smartContentId) {
        sendSmartContent(content, toBot, smartContentId, "2", null, false);
    }

    private void setBottomVoiceAndSelectImgAlpha() {
        // Smart mode hides the voice and image buttons; every other mode shows them.
        if (ServiceTypeHolder.getServiceType() == ImConfig.TYPE_MIX_SERVICE_MODE_SMART) {
            im_img_voice.setVisibility(View.GONE);
            im_select_img.setVisibility(View.GONE);
        } else {
            im_img_voice.setVisibility(View.VISIBLE);
            im_select_img.setVisibility(View.VISIBLE);
        }
    }

    private void setHorizontalBizRvAnimVisible(int visibility) {
        // Showing the row is refused outside smart mode, with no business types, or when the start
        // config forbids it; in those cases both views are hidden instead.
        if (visibility == View.VISIBLE) {// 显示时，一定要判断下什么状态下 不能显示
            if (ServiceTypeHolder.getServiceType() != ImConfig.TYPE_MIX_SERVICE_MODE_SMART
                    || mSmartBusinessTypeList == null || mSmartBusinessTypeList.size() == 0 || mStartServiceConfig.isPreventHorizontalBusinessTypeDisplay()) {
                horizontal_slide_tag_vr.setVisibility(View.GONE);
                horizontal_slide_tag_rv.setVisibility(View.GONE);
                return;
            }
            mHorizontalServiceTagAdapter.notifyDataSetChanged();
        }
        horizontal_slide_tag_vr.setVisibility(visibility);
        horizontal_slide_tag_rv.setVisibility(visibility);
        smoothFitContent();
    }

    private void showBottomInputViewAfterSelectSmartBiz() {
        // Shows the bottom bar only on the first call after each reset of mFlags.
        if ((mFlags & FLAG_BOTTOM_INPUT_HAD_SHOW) != 0) {
            return;
        }

        mFlags |= FLAG_BOTTOM_INPUT_HAD_SHOW;

        showBottomView();

    }

    /**
     * 根据 USER_ANCHOR 刷新底部输入区域
     */
    private void showBottomView() {
        StringBuilder sb = new StringBuilder("showBottomView() -> USER_ANCHOR =" + USER_ANCHOR + "\t ");

        // This first switch only builds the log line; the visible state is chosen by the anchor
        // below.
        switch (ServiceTypeHolder.getServiceType()) {
            case ImConfig.TYPE_HUMAN_SERVICE_MODE_STAFF:
                sb.append(" 人工 ");
                break;
            case ImConfig.TYPE_MIX_SERVICE_MODE_SMART:
                sb.append(" mode_smart");
                break;
            case ImConfig.TYPE_MIX_SERVICE_MODE_TOGETHER:
                sb.append(" mode_mix");
                break;
            default:
                break;
        }

        ImLogger.info(TAG, sb.toString());

        // Every anchor with a hint hides the input bar and shows the hint text. 24 hides both
        // while the type card is up. Anchors without a case, such as 4 and 25, fall to the default
        // and show the input bar.
        switch (USER_ANCHOR) {
            case -1:
            case 0:
                mTalkBottom.setVisibility(View.GONE);
                im_talk_bottom_hit.setVisibility(View.VISIBLE);
                im_tv_talk_bottom.setText(null);
                break;
            case 1:
            case 8:
                mTalkBottom.setVisibility(View.GONE);
                im_talk_bottom_hit.setVisibility(View.VISIBLE);
                im_tv_talk_bottom.setText(getString(R.string.sdk_im_staff_offline_please_wait));
                break;
            case 2:
                mTalkBottom.setVisibility(View.GONE);
                im_talk_bottom_hit.setVisibility(View.VISIBLE);
                im_tv_talk_bottom.setText(getString(R.string.sdk_im_queue_ing_please_wait));
                break;
            case 5:
            case 6:
                mTalkBottom.setVisibility(View.GONE);
                im_talk_bottom_hit.setVisibility(View.VISIBLE);
                im_tv_talk_bottom.setText(getString(R.string.sdk_im_please_select_query_content_first));
                break;
            case 21:
                mTalkBottom.setVisibility(View.GONE);
                im_talk_bottom_hit.setVisibility(View.VISIBLE);
                im_tv_talk_bottom.setText(getString(R.string.sdk_im_staff_buy_please_wait));
                break;
            case 22:
                mTalkBottom.setVisibility(View.GONE);
                im_talk_bottom_hit.setVisibility(View.VISIBLE);
                im_tv_talk_bottom.setText(getString(R.string.sdk_im_staff_offline_please_wait));
                break;
            case 23:
                mTalkBottom.setVisibility(View.GONE);
                im_talk_bottom_hit.setVisibility(View.VISIBLE);
                im_tv_talk_bottom.setText(getString(R.string.sdk_im_staff_offline_please_wait));
                break;
            case 24:
                mTalkBottom.setVisibility(View.GONE);
                im_talk_bottom_hit.setVisibility(View.GONE);
                im_tv_talk_bottom.setText(getString(R.string.sdk_im_please_select_biz_line));
                break;
            case 26:
                mTalkBottom.setVisibility(View.GONE);
                im_talk_bottom_hit.setVisibility(View.VISIBLE);
                im_tv_talk_bottom.setText(getString(R.string.sdk_im_conversation_is_over));
                break;
            default:
                mTalkBottom.setVisibility(View.VISIBLE);
                im_talk_bottom_hit.setVisibility(View.GONE);
                break;
        }
        setBottomVoiceAndSelectImgAlpha();
        // The end-session button and a 45 dp bottom padding that keeps the last message above it
        // exist only while a human agent serves outside smart mode. Otherwise the padding is 5 dp
        // and an open end-session dialog is dismissed.
        if (ServiceTypeHolder.getServiceType() != ImConfig.TYPE_MIX_SERVICE_MODE_SMART && USER_ANCHOR == 4) {
            mEndSessionView.setVisibility(View.VISIBLE);
            mRecyclerView.setPadding(0, 0, 0, SizeUtil.dpToPx(45));
            mRecyclerView.setClipToPadding(false);
        } else {
            mEndSessionView.setVisibility(View.GONE);
            mRecyclerView.setPadding(0, 0, 0, SizeUtil.dpToPx(5));
            mRecyclerView.setClipToPadding(true);
            dismissEndSessionDialog();
        }
    }

    /**
     * 迎宾语已展示、会话状态已获取且业务类型尚未展示时，延迟展示业务类型选择
     */
    private void showBusinessTypeAfterShowGreetingAndGetSession() {
        if ((mFlags & FLAG_SMART_SERVICE_BUSINESS_TYPE_HAD_SHOW) == 0
                && (mFlags & FLAG_SMART_SERVICE_GREETING_HAD_SHOW) != 0
                && (mFlags & FLAG_GET_LAST_SESSION_HAD_SUCC_SHOULD_RESTART) != 0) {
            ImLogger.info(TAG, "showBusinessTypeAfterShowGreetingAndGetSession() -> 准备发送 handler.postDelay");
            // The type card appears 300 ms after the greeting has been added.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    createSmartBusinessTypeSelectView();
                }
            }, 300);
        }
    }

    /**
     * Confirm sends the end-talk request, and both send callbacks are empty, so the page only
     * changes through later push frames. Both buttons report the click, with param3 "1" for
     * confirm and "2" for cancel.
     */
    private void showEndSessionDialog() {

        if (isFinishing()) {
            return;
        }

        IMConfirmDialog.Builder mBuilder = new IMConfirmDialog.Builder(this);
        mBuilder.setTitle(getString(R.string.sdk_im_stop_service_dialog_title));
        mBuilder.setPositiveButton(getString(R.string.sdk_im_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //结束服务-确定
                Map<String, String> map = new HashMap<>();
                map.put("param1", ImAppInfo.getAppType());
                map.put("param2", selectedBizTypeId);
                map.put("param3", "1");
                Tracker.clickWithParams("E050602", "", map);

                IMContainerProxy.sendEndTalkMessage(mSessionId, new MessageSendCallBack() {
                    @Override
                    public void onSuccessSend(String data, String msgId, byte cmd) {

                    }

                    @Override
                    public void onFailureSend(int code, String data, String msgId, byte cmd) {

                    }
                });
            }
        });
        mBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //结束服务-取消
                Map<String, String> map = new HashMap<>();
                map.put("param1", ImAppInfo.getAppType());
                map.put("param2", selectedBizTypeId);
                map.put("param3", "2");
                Tracker.clickWithParams("E050602", "", map);
                dialog.dismiss();
            }
        });
        mEndSessionDialog = mBuilder.create();
        mEndSessionDialog.show();
    }

    /**
     * Confirm stops queuing on the server and closes the page without notifying the start
     * listener; cancel leaves everything as it was.
     */
    private void showExitQueueDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setTitle("");
        mBuilder.setMessage(getString(R.string.sdk_im_now_is_queue_leave_will_queue_again));
        mBuilder.setPositiveButton(getString(R.string.sdk_im_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stopQueueToServer();
                CustomerServiceIMActivity.this.finish();
            }
        });
        mBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        mBuilder.show();
    }

    /**
     * Ignored while the page is finishing or while a dialog opened here is still showing; the
     * callbacks forward to the camera or gallery flow.
     */
    private void showSelectImageDialog() {
        if (isFinishing()) {
            return;
        }
        if (mSelectImageDialog != null && mSelectImageDialog.isShowing()) {
            return;
        }
        mSelectImageDialog = new SelectImageDialog(context);
        mSelectImageDialog.setSelectImageCallback(new SelectImageDialog.SelectImageCallback() {
            @Override
            public void callCamera() {
                startCamera();
            }

            @Override
            public void callGallery() {
                //启动图库
                startGallery();
            }
        });
        mSelectImageDialog.show();
    }

    private void showTalkLoading() {
        ImToast.showLoading(this, true, mTag);
    }

    /**
     * Scrolls by Integer.MAX_VALUE, which RecyclerView limits to the remaining content, after the
     * given delay so newly inserted rows are laid out first.
     */
    private void smoothScrollToBottom(long delay) {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollBy(0, Integer.MAX_VALUE);
            }
        }, delay);
    }

    private void startCamera() {

        // The camera opens only after the permission is granted; the fail and finish callbacks
        // keep the default behaviour.
        PermissionManager.with(this)
                .permission(Manifest.permission.CAMERA)
                .callback(new SimpleCallback() {
                    @Override
                    public void onFail() {
                        super.onFail();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess() {
                        PhotoPlugin.startForCamera(activity);
                    }
                });
    }

    //启动图库
    private void startGallery() {
        // The gallery opens only after storage read permission is granted.
        PermissionManager.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new SimpleCallback() {
                    @Override
                    public void onFail() {
                        super.onFail();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess() {
                        PhotoPlugin.startForGalley(activity);
                    }
                });
    }

    private void stopQueueToServer() {
        HashMap<String, String> params = new HashMap<>(9);
        params.put("sessionId", mSessionId);
        params.put("token", BasicInfoManager.getInstance().getToken());
        ImLogger.info(TAG, "调用停止排队接口 -> stopQueueToServer mSessionId:" + mSessionId);
        // The flag and time are set before the request, so an end frame that arrives before the
        // HTTP reply is already suppressed.
        mFlags |= FLAG_HAD_POST_SERVER_STOP_QUEUE;
        mLastSendStopQueueTime = System.currentTimeMillis();
        RxRequestHelper.create(ImServer.server().sendStopWait(params)).subscribe(new CCSubscriber<Object>() {
            @Override
            protected void onCCSuccess(Object o) {
                ImLogger.info(TAG, "调用停止排队接口 -> onCCSuccess()  " + o + "\t" + " mQueueLastSelectedType = " + mQueueLastSelectedType);

                // After a switch to smart, the query and queue items are deleted, the greeting is
                // added again, and the mode and anchor move to smart. The bottom bar and default
                // animator are refreshed for every successful reply; a failed request changes
                // nothing on screen.
                if (TextUtils.equals(mQueueLastSelectedType, "service_queue_select_smart")) { // 排队中选择智能客服，需要隐藏相关排队信息
                    int queueSwitchQueryViewPosition = mAdapter.getQueueSwitchQueryViewPosition();
                    if (queueSwitchQueryViewPosition > 0) {
                        mAdapter.delete(queueSwitchQueryViewPosition);
                    }
                    int queueViewPosition = mAdapter.getQueueViewPosition();
                    if (queueViewPosition >= 0) {
                        mAdapter.delete(queueViewPosition);
                    }

                    ImLogger.info(TAG, "调用停止排队接口() -> queuePosition=" + queueViewPosition + "\t" + " switchPosition=" + queueSwitchQueryViewPosition);

                    createSmartGreetingView();

                    ServiceTypeHolder.setServiceMode(mStartServiceConfig.getMode(), ImConfig.TYPE_MIX_SERVICE_MODE_SMART);

                    USER_ANCHOR = ServiceHelper.getAnchorIsSmartNormalAskAnswer25_Or_ServiceOver26DependMode(mStartServiceConfig.getMode());

                    if (mStartServiceConfig.getMode() == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
                        mSessionStatus = 6;
                    }

                    setHorizontalBizRvAnimVisible(View.VISIBLE);
                }
                showBottomView();
                smoothFitContent();
                mRecyclerView.setItemAnimator(mDefaultItemAnimator);

            }
        });


    }

    /**
     * 语音输入可见时切换为文字输入
     */
    private void switchTextInputIfVoiceVisible() {
        if (im_tv_voice.getVisibility() == View.VISIBLE) {
            im_edit_input.setVisibility(View.VISIBLE);
            im_tv_voice.setVisibility(View.INVISIBLE);
            im_img_voice.setSelected(false);
        }
    }

    /**
     * Builds a display message from a history or unread entry. Voice length and image size come
     * from the extra JSON when present, and images need both sides positive.
     */
    @NonNull
    private Message transformMessage(MessageInfoResponse.Content content) {
        Message message = produceCommonMsg(content.getDataType());
        message.content = content.getContent();
        message.time = (content.getTimestamp());
        message.msgId = (content.getMsgId());
        if ("2".equals(message.messageType)) { //是语音消息 获取语音时间
            ImExtra extra = ImJsonUtil.fromJson(content.getExtra(), ImExtra.class);
            if (extra != null) {
                message.voiceInterval = extra.getVoiceLength();
            }
        } else if ("1".equals(message.messageType)) {
            ImExtra extra = ImJsonUtil.fromJson(content.getExtra(), ImExtra.class);
            if (extra != null) {
                if (extra.getImageHeight() > 0 && extra.getImageWidth() > 0) {
                    message.imageWidth = extra.getImageWidth();
                    message.imageHeight = extra.getImageHeight();
                }
            }
        }
        return message;
    }

    /**
     * Sends lastKeyword once, 150 ms after it is triggered, only if the page is still in smart
     * mode; the keyword is cleared in either case.
     */
    private void trySendKeyword() {
        if (TextUtils.isEmpty(lastKeyword)) {
            return;
        }
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ServiceTypeHolder.getServiceType() == ImConfig.TYPE_MIX_SERVICE_MODE_SMART) {
                        sendSmartContent(lastKeyword, null, null);
                    }
                    lastKeyword = null;
                }
            }, 150);
        }
    }

    /**
     * Uploads the recorded file; its URL becomes the content and sendMessage sends type 2. Failure
     * or an empty result sets sendtype 3 with content still empty, which makes repeatMessage
     * upload again on retry.
     */
    private void upLoadVoiceFile(final Message message) {
        File file = new File(message.voicePath);
        UploadHelper.init(ImAppInfo.isDebugMode(), BasicInfoManager.getInstance().getToken(), "");
        UploadHelper.upload("im", file, new UploadCallback() {

            @Override
            public void onFail(int errorCode, String path) {
                message.sendtype = 3;
                mAdapter.notifyItemChanged(mDatas.indexOf(message));
                ImTrackUtil.trackUploadFailed("upload voice file failed, msg: " + path);
            }

            @Override
            public void onSuccess(List<UploadResultDTO> result) {
                if (result != null && result.size() > 0) {
                    UploadResultDTO uploadBean = result.get(0);
                    message.content = (uploadBean.getUrl());
                    sendMessage(2, message);
                } else {
                    message.sendtype = (3);
                    mAdapter.notifyItemChanged(mDatas.indexOf(message));
                }
            }
        });
    }

    /**
     * 更新 排队视图，不存在时创建
     */
    private void updateQueueView(int queueNumber) {
        // Both the last and the second-to-last row are checked for an existing queue item before a
        // new one is created.
        if (mAdapter.isQueueShown() || mAdapter.isPenultQueueShow()) {
            mAdapter.updateQueue(queueNumber);
        } else {
            createQueueView(queueNumber);
        }
    }

    /**
     * Adds a right-side image bubble that shows the local file, then uploads it. A null file from
     * failed compression adds nothing.
     */
    private void uploadLocalImage(final File file) {
        if (file == null || !file.exists()) {
            return;
        }
        Message message = produceCommonMsg("1");
        // Width and height are measured from the file so the bubble can be sized before the upload
        // finishes, and they are later sent in the extra JSON.
        int[] bitmapWidthAndHeight = BitmapUtil.getPictureSizeWithDegree(file.getAbsolutePath());
        message.imageWidth = bitmapWidthAndHeight[0];
        message.imageHeight = bitmapWidthAndHeight[1];

        message.isPreview = false;
        message.isLeft = false;
        message.hasSensitive = false;
        message.sendtype = -1;
        message.msgId = MessageIdGenerator.makeStringId();
        message.content = "";
        message.url = myAvatarUrl;
        message.voicePath = "";
        message.voiceInterval = 0;
        message.imagePath = file.getAbsolutePath();
        message.content = (file.getAbsolutePath());
        message.isImageReady = true;
        message.isImageUploaded = false;

        mDatas.add(message);
        mAdapter.notifyItemInserted(mDatas.size() - 1);
        smoothFitContent();
        realUploadImage(file, message);
    }

    /**
     * 添加业务类型 列表，然后判断 满足什么情况 需要 展示 业务类型
     */
    @Override
    public void addBusinessTypeAndPrepareShow(ArrayList<SmartServiceSelectBusinessTypeResponse> businessTypeList, List<IMOrder> imOrders, IMOrder autoSendOrder) {
        ImLogger.info(TAG, "addBusinessTypeAndPrepareShow() -> 得到客服 业务类型列表 ->" + businessTypeList);
        // Clearing and refilling keeps the list instance that the tag adapter holds.
        mSmartBusinessTypeList.clear();
        mSmartBusinessTypeList.addAll(businessTypeList);
        mIMOrders = imOrders;
        mAutoSendOrder = autoSendOrder;

        if (!RecyclerUtil.isEmpty(imOrders)) {
            Tracker.show("E050605", null);
        }

        // The type card appears only if the greeting and the session restart have already
        // happened; otherwise the later of those two steps triggers it.
        showBusinessTypeAfterShowGreetingAndGetSession();
    }

    /**
     * After 200 ms, scrolls so the bottom of the item lines up with the bottom of the list; an
     * item not in the list, or the last one, is simply scrolled to the end. Example: item bottom
     * at 1500 px and list bottom at 1400 px scrolls down by 100 px.
     */
    public void evaluateKeyBoardShow(final Message message) {
        if (message == null) {
            return;
        }

        if (isKeyBoardShow) {
            bottomViewChangeWhenKeyBoardShow(true);
        }

        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int position = mDatas.indexOf(message);
                if (position < 0 || position == mDatas.size() - 1) {
                    mRecyclerView.scrollBy(0, Integer.MAX_VALUE);
                    return;
                }
                int[] recyclerPosition = new int[2];
                mRecyclerView.getLocationOnScreen(recyclerPosition);

                int[] itemPosition = new int[2];
                RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(position);
                viewHolder.itemView.getLocationOnScreen(itemPosition);
                int recyclerBottomY = recyclerPosition[1] + mRecyclerView.getHeight();
                int targetItemBottomY = itemPosition[1] + viewHolder.itemView.getHeight();

                int dy = targetItemBottomY - recyclerBottomY;
                mRecyclerView.smoothScrollBy(0, dy);
            }
        }, 200);
    }

    @Override
    public void finish() {
        // Every finish, including those from other pages' close events, uses the left-in and
        // right-out transition.
        overridePendingTransition(R.anim.sdk_im_conversation_from_left_in, R.anim.sdk_im_conversation_toright_out);
        super.finish();
    }

    /**
     * Binds views, resets anchor and status to -1, builds the adapters and starts buildTalk.
     * retrieveData must already have set mStartServiceConfig, because produceCommonMsg and
     * buildTalk read it.
     */
    protected void initView() {
        mEndSessionView = findViewById(R.id.fl_end_session);
        mEndSessionView.setOnClickListener(this);
        im_tv_new_message = ((TextView) findViewById(R.id.im_tv_new_message));
        tv_send = ((TextView) findViewById(R.id.tv_send));
        im_img_voice = ((ImageView) findViewById(R.id.im_img_voice));
        bt_back = ((ImageView) findViewById(R.id.bt_back));
        bt_close = (ImageView) findViewById(R.id.im_btn_close);
        im_select_img = ((ImageView) findViewById(R.id.im_select_img));
        im_edit_input = (EditText) findViewById(R.id.im_edit_input);
        im_tv_voice = (ImVoiceButton) findViewById(R.id.im_tv_voice);
        mRecyclerView = (RecyclerView) findViewById(R.id.im_talk_rv);
        mViewError = (View) findViewById(R.id.im_chat_error);
        mTalkBottom = (View) findViewById(R.id.im_talk_bottom);
        mBottomView = findViewById(R.id.im_fr_index);
        im_talk_bottom_hit = findViewById(R.id.im_talk_bottom_hit);
        im_tv_talk_bottom = (TextView) findViewById(R.id.im_tv_talk_bottom);
        mBtSend = (View) findViewById(R.id.bt_send);
        mlayoutBottomTalkInfo = findViewById(R.id.im_talk_info);
        horizontal_slide_tag_rv = (RecyclerView) findViewById(R.id.horizontal_slide_tag_rv);
        horizontal_slide_tag_vr = (ViewGroup) findViewById(R.id.horizontal_slide_tag_vr);
        top_hint_rl = (ViewGroup) findViewById(R.id.customer_top_hint_rl);
        top_hint_tv = findViewById(R.id.sdk_im_custom_server_hint_tv);

        USER_ANCHOR = -1;
        mSessionStatus = -1;
        mViewError.setVisibility(View.GONE);
        mTag = System.currentTimeMillis();
        initInputType();
        initRvAdapter();

        buildTalk();
    }

    /**
     * Non-OK results are ignored. 123 and 124 compress the chosen or captured image. 10012
     * attaches the chosen order to the newest business-type card and selects through the same
     * handler as a card click. 10013 and 10014 send the business type matching the order's biz id;
     * only 10013 marks the order as chosen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) { //用户取消了操作
            return;
        }
        String image_path;
        switch (requestCode) {
            case 123: // 相册
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        image_path = ImagePathUtil.getPath(context, uri);
                        ImLogger.info(TAG, "GALLEY_RESULT image:" + image_path);
                        compressImage(image_path, false);
                    }
                }
                break;
            case 124:    // 拍照
                image_path = PhotoPlugin.getImage_path();
                ImLogger.info(TAG, "CAMERA_RESULT  image:" + image_path);
                compressImage(image_path, true);
                break;

            case 10012:
                IMOrder selectImOrder = data.getParcelableExtra("select_order");

                for (int i = mAdapter.getDatas().size() - 1; i >= 0; i--) {
                    Message message = mAdapter.getDatas().get(i);
                    if ("1101".equals(message.messageType)) {
                        message.setIMOrder(selectImOrder);
                        mAdapter.notifyItemChanged(i);

                        //发送选择订单的指令
                        SmartServiceSelectBusinessTypeResponse bizResopne = new SmartServiceSelectBusinessTypeResponse();
                        bizResopne.setImOrder(selectImOrder);

                        onChatItemClickSelectSmartBizEvent(new ServiceChatItemSelectBusinessTypeEvent(bizResopne));

                        break;
                    }
                }
                break;
            case 10013:
                IMOrder selectImOrder1 = data.getParcelableExtra("select_order");
                SmartServiceSelectBusinessTypeResponse matchResopne = ServiceHelper.getMatchBizResopneCompareId(selectImOrder1.getBiz() + "", mSmartBusinessTypeList);
                if (matchResopne != null) {
                    sendSmartContent(matchResopne.getTypeName(), null, matchResopne.getTypeId(), ServiceHelper.getSelectBusinessTypeRequestTypeByMode(mStartServiceConfig.getMode()), selectImOrder1, true);
                }
                break;

            case 10014:
                IMOrder selectImOrder2 = data.getParcelableExtra("select_order");
                SmartServiceSelectBusinessTypeResponse matchResopne1 = ServiceHelper.getMatchBizResopneCompareId(selectImOrder2.getBiz() + "", mSmartBusinessTypeList);
                if (matchResopne1 != null) {
                    sendSmartContent(matchResopne1.getTypeName(), null, matchResopne1.getTypeId(), ServiceHelper.getSelectBusinessTypeRequestTypeByMode(mStartServiceConfig.getMode()), selectImOrder2, false);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatItemActionClick(ServiceChatItemActionClickEvent event) {
        if (event.getAction() == null) {
            return;
        }
        // Forward-URL actions open a route; send-text actions send the action's description with
        // the param text as the toBot value. Any exception is printed.
        try {
            if (TextUtils.equals(event.getAction().getAction(), SmartServiceP2pResponse.SmartP2pContent.Action.ACTION_FORWARDURL)) {
                Router.open(event.getAction().getParam().getUrl());
            } else if (TextUtils.equals(event.getAction().getAction(), SmartServiceP2pResponse.SmartP2pContent.Action.ACTION_SENDTEXT)) {
                sendSmartContent(event.getAction().getDescribe(), event.getAction().getParam().getText(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHumanEvaluateClickEvent(HumanEvaluateClickEvent event) {
        onChatItemClickHumanEvaluateEvent(event.getType(), event.getMsgData(), event.getSelectedTagIds());
    }

    /**
     * Type 11 sends flag "0" with no tags or text; type 14 sends flag "1" with the selected tags
     * and text; other types send nothing. In every case the list scrolls if the card is the last
     * row.
     */
    public void onChatItemClickHumanEvaluateEvent(int type, HumanEvaluateMessageData messageData, List<Integer> selectedTagId) {
        ImLogger.debug(TAG, "onChatItemClickHumanEvaluateEvent() -> 点击 人工客服评价  ＝ " + messageData);
        if (messageData == null) {
            return;
        }

        if (type == 11) {
            IMContainerProxy.sendHumanServiceEvaluate(messageData.getSessionId(), "0", null, null);
        } else if (type == 14) {
            IMContainerProxy.sendHumanServiceEvaluate(messageData.getSessionId(), "1", selectedTagId, messageData.getEvaluateStr());
        }
        if (getMsgPositionInAdapter(messageData.getMsgId()) == mDatas.size() - 1) {
            smoothScrollToBottom(100);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatItemClickLinkEvent(ServiceChatItemSmartAnswerClickLinkEvent event) {
        ImLogger.debug(TAG, "onChatItemSystemActionClickEvent() -> 接收到 超链接的 点击操作 ＝ " + event);

        // 机器人回复中超链接点击上报
        Map<String, String> params = new HashMap<>();
        params.put("param1", "1");
        params.put("param2", event.getUrl());
        Tracker.clickWithParams("E052202", null, params);

        // In smart mode a link opens only after a business type was chosen; the click has already
        // been reported either way.
        if (ServiceTypeHolder.getServiceType() == ImConfig.TYPE_MIX_SERVICE_MODE_SMART && (mFlags & FLAG_SMART_SERVICE_BIZ_HAD_SELECT) == 0) {
            ImToast.showToast(getString(R.string.sdk_im_please_select_biz_first));
            return;
        }

        if (ServiceHelper.sServiceCbConfig == null || ServiceHelper.sServiceCbConfig.getClickLinkListener() == null) {
            ImLogger.error(getString(R.string.sdk_im_debug_not_set_click_link_callback));
            return;
        }

        // The link is handed to the host's click-link listener together with the biz line and
        // start config; without a listener only an error is logged.
        ServiceClickLinkInfo info = new ServiceClickLinkInfo(event.getTitle(), event.getUrl());
        info.setBizLine(ImAppInfo.getServiceBizLine());
        info.setStartServiceConfig(mStartServiceConfig);
        ServiceHelper.sServiceCbConfig
                .getClickLinkListener().onServiceClickLink(info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatItemClickRecommendEvent(ServiceChatItemSmartAnswerClickRecommendEvent event) {
        ImLogger.debug(TAG, "onChatItemSystemActionClickEvent() -> 接收到 推荐问题的 点击操作 ＝ " + event);

        // Same guard as links: in smart mode a recommended question is sent only after a business
        // type has been chosen.
        if (ServiceTypeHolder.getServiceType() == ImConfig.TYPE_MIX_SERVICE_MODE_SMART && (mFlags & FLAG_SMART_SERVICE_BIZ_HAD_SELECT) == 0) {
            ImToast.showToast(getString(R.string.sdk_im_please_select_biz_first));
            return;
        }

        sendSmartContent(event.getName(), null, event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatItemClickSelectSmartBizEvent(ServiceChatItemSelectBusinessTypeEvent event) {
        ImLogger.debug(TAG, "onChatItemClickSelectSmartBizEvent() -> 点击 客服  业务类型 ＝ " + event);

        boolean containSelectBizType = false;

        // With an order attached, its type must match a configured type; a ZHONG_YUE order also
        // matches a configured ZHUAN_CHE entry, and the configured name replaces the event's name.
        if (event.getBizResponse().getImOrder() != null) {
            for (SmartServiceSelectBusinessTypeResponse businessTypeResponse : mSmartBusinessTypeList) {
                if (businessTypeResponse.getTypeId().equals(event.getBizResponse().getTypeId())
                        || (TextUtils.equals(businessTypeResponse.getTypeId(), BizLineEnum.ZHUAN_CHE.value) && TextUtils.equals(event.getBizResponse().getTypeId(), BizLineEnum.ZHONG_YUE.value))) {
                    containSelectBizType = true;
                    //使用客服配置的类型名称
                    event.getBizResponse().setTypeName(businessTypeResponse.getTypeName());
                    break;
                }
            }
            // No match: the order is reported, cleared from the newest business-type card, and
            // nothing is sent.
            if (!containSelectBizType) {
                Map<String, String> params = new HashMap<>();
                params.put("param1", event.getBizResponse().getImOrder().getOrderNo());
                params.put("param2", event.getBizResponse().getImOrder().getBiz() + "");
                Tracker.clickWithParams("F000110", null, params);

                //清空订单卡片上的订单
                for (int i = mAdapter.getDatas().size() - 1; i >= 0; i--) {
                    Message message = mAdapter.getDatas().get(i);
                    if ("1101".equals(message.messageType)) {
                        message.setIMOrder(null);
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                return;
            }
        }

        final SmartServiceSelectBusinessTypeResponse bizResponse = event.getBizResponse();
        int businessViewPosition = mAdapter.getDataTypePosition("1101");
        // The card is removed unless it sits at index 0, and the chosen type is sent after the
        // tag-row animation.
        if (businessViewPosition > 0) {
            mAdapter.delete(businessViewPosition);
        }

        selectedBizTypeId = bizResponse.getTypeId();
        sendSmartBizContentAndShowHorizontalBizRv(bizResponse, true);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatItemClickSmartEvaluateEvent(SmartEvaluateClickEvent event) {
        ImLogger.debug(TAG, "onChatItemClickSmartEvaluateEvent() -> 点击  ＝ " + event);
        SmartEvaluateMessageData smartEvaluateData = event.getMessageData();
        if (smartEvaluateData == null) {
            ImLogger.warn(TAG, "onChatItemClickSmartEvaluateEvent() -> smartEvaluateData == null");
            return;
        }
        // The choice is stored on the data so the card can show it. Types 1 and 2 append an auto
        // reply and send the rating with "0" or "1".
        smartEvaluateData.setSelectedType(event.getType());
        if (event.getType() == 1) { //满意
            createSmartEvaluateAutoReply(getString(R.string.sdk_im_thank_you_for_your_support_i_will_word_hard_server_you));
            IMContainerProxy.sendSmartServiceEvaluate(smartEvaluateData.getSessionId(), smartEvaluateData.getMsgId(), "0", smartEvaluateData.getProblemId(), null, smartEvaluateData.getExtra());
        } else if (event.getType() == 2) { //不满意
            createSmartEvaluateAutoReply(getString(R.string.sdk_im_sorry_not_resolve_you_promble_i_will_study_hard, TextUtils.isEmpty(mOtherNick) ? "小乔" : mOtherNick));
            IMContainerProxy.sendSmartServiceEvaluate(smartEvaluateData.getSessionId(), smartEvaluateData.getMsgId(), "1", smartEvaluateData.getProblemId(), null, smartEvaluateData.getExtra());
        }
        int clickEvaluatePosition = getMsgPositionInAdapter(smartEvaluateData.getMsgId());
        // The reply was appended after the rated message, so it scrolls when that message is now
        // last or second to last; for example rated at 8 in a list of 10 rows.
        if (clickEvaluatePosition + 1 == mDatas.size() - 1 || clickEvaluatePosition == mDatas.size() - 1) { // 当点击的 消息是 最后一条或者 点击的消息的下一条 是最后一条
            smoothScrollToBottom(100);
        }
        String satisfy = event.getType() == 1 ? "1" : "2";
        String tagName = null;
        String tagId = null;
        SmartSecondEvaluateBean evaluateBean = event.getEvaluateBean();
        if (evaluateBean != null) {
            tagName = event.getEvaluateBean().getTagName();
            tagId = event.getEvaluateBean().getTagId() + "";
        }
        EmbedmentUtil.click("E047901", smartEvaluateData.getProblemId(), satisfy, tagName, tagId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatItemSystemClickActionEvent(ServiceChatItemSystemClickActionEvent event) {
        ImLogger.debug(TAG, "onChatItemSystemActionClickEvent() -> 接收到系统消息 某些行为的点击操作 ＝ " + event);
        switch (event.getType()) {
            case "service_queue_select_smart":
                ImLogger.debug(TAG, "点击 选择 排队中的 智能客服");
                mQueueLastSelectedType = event.getType();
                dealClickQueueSelectSmart();
                mRecyclerView.setItemAnimator(mQueueSwitchQueryAnimator);
                break;
            case "service_queue_select_self":
                ImLogger.debug(TAG, "点击 排队中的 自助服务");
                mQueueLastSelectedType = event.getType();
                mRecyclerView.setItemAnimator(mQueueSwitchQueryAnimator);
                dealClickQueueSelectSelf();
                break;
            case "service_queue_switch_query_yes":
                ImLogger.info(TAG, "点击 确认切换 mQueueLastSelectedType=" + mQueueLastSelectedType);
                dealQueueSwitchQuery(true);
                break;
            case "service_queue_switch_query_no":
                ImLogger.info(TAG, "点击 暂不切换  mQueueLastSelectedType=" + mQueueLastSelectedType);
                dealQueueSwitchQuery(false);
                break;
            case "service_select_smart":
                // Drops the last row, switches to smart with anchor 25, shows the tag row and a
                // new greeting, and clears the session id.
                mAdapter.delete(mDatas.size() - 1);
                ServiceTypeHolder.setServiceMode(mStartServiceConfig.getMode(), ImConfig.TYPE_MIX_SERVICE_MODE_SMART);
                USER_ANCHOR = 25;

                showBottomView();

                setHorizontalBizRvAnimVisible(View.VISIBLE);

                createSmartGreetingView();
                mSessionId = null;
                break;
            case "service_select_self":
                finishByBack(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_tv_new_message) {
            if (v.getVisibility() == View.VISIBLE) {
                processNewMessages();
                v.setVisibility(View.GONE);
            }

        } else if (v.getId() == R.id.im_img_voice) {

            if (ServiceTypeHolder.getServiceType() == ImConfig.TYPE_MIX_SERVICE_MODE_SMART) {
                ImLogger.info(TAG, " 语音按钮，处于 智能客服 状态，点击无效 ");
            } else {
                processBottomButton();
            }

        } else if (v.getId() == R.id.bt_back) {
            // 退出
            Tracker.click("E051402", null);
            finishByBack(false);
        } else if (v.getId() == R.id.im_btn_close) {
            finishByBack(false);
        } else if (v.getId() == R.id.tv_send) {
            // Sends within MIN_TIME of the previous send are refused with a toast; for example 300
            // ms after the last send.
            if (System.currentTimeMillis() - mLastSendTime < MIN_TIME) {
                ImToast.showToast(getString(R.string.im_time_low));
                return;
            }
            String content = im_edit_input.getText().toString();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // Text over 100 characters is refused and kept in the input; text of only whitespace
            // is cleared without sending.
            if (content.length() > 100) {
                ImToast.showToast(getString(R.string.sdk_im_message_is_to_long_more_than_word_limit));
                return;
            }
            if (content.trim().length() != 0) {
                im_edit_input.setText("");
                // Smart mode sends the text as a bot question; other modes send it as a plain type
                // 0 message to the agent.
                if (ServiceTypeHolder.getServiceType() == ImConfig.TYPE_MIX_SERVICE_MODE_SMART) {
                    sendSmartContent(content, null, null);
                } else {
                    sendContent(content);
                }
            } else {
                im_edit_input.setText("");
            }
        } else if (v.getId() == R.id.im_tv_retry) {
            hideError();
            buildTalk();
        } else if (v.getId() == R.id.im_select_img) {

            if (ServiceTypeHolder.getServiceType() == ImConfig.TYPE_MIX_SERVICE_MODE_SMART) {
                ImLogger.info(TAG, " 选择图像 按钮，处于 智能客服 状态，点击无效 ");
            } else {
                KeyboardUtil.hideKeyboard(getCurrentFocus());
                showSelectImageDialog();
            }

        } else if (v.getId() == R.id.sdk_im_custom_server_hint_close_iv) {
            top_hint_rl.setVisibility(View.GONE);
        } else if (v.getId() == R.id.fl_end_session) {
            Map<String, String> map = new HashMap<>();
            map.put("param1", ImAppInfo.getAppType());
            map.put("param2", selectedBizTypeId);
            Tracker.clickWithParams("E050601", "", map);
            showEndSessionDialog();
        }
    }

    /**
     * 其他客服页面打开时，关闭此界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseCustomerServiceEvent(CloseCustomerServiceEvent event) {
        ImLogger.info(TAG, "onCloseConversationEvent");
        // Each page posts its own hash when created, so a page ignores its own event and closes
        // only for another page's event.
        if (event.getActivityHash() == hashCode()) {
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Order matters: the presenter exists before super.onCreate, and registration precedes
        // posting the close event, so other open pages close while this one stays. retrieveData
        // must run before initView.
        ImLogger.info(TAG, " enter onCreate ");
        ImInitializer.init();

        mPresenter = new CustomerServiceIMPresenter(this);

        super.onCreate(savedInstanceState);

        Tracker.show("E051401", null);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

                        CustomerServiceIMActivity.this.isKeyBoardShow = isPopup;

                        if (im_edit_input == null) {
                            return;
                        }

                        // A keyboard shown without the input having focus, such as for an
                        // evaluation field, hides the bottom bar; closing it restores the bar and
                        // clears focus.
                        if (isPopup) {
                            // 弹出键盘时，输入框未获取焦点，需要隐藏底部view
                            if (!im_edit_input.hasFocus()) {
                                bottomViewChangeWhenKeyBoardShow(true);
                            }
                        } else {
                            bottomViewChangeWhenKeyBoardShow(false);
                            if (getCurrentFocus() != null) {
                                getCurrentFocus().clearFocus();// 既然键盘隐藏了 ，就应该清理下焦点，否则一直有光标
                            }
                        }

                    }
                })
                .fitsSystemWindows(true, android.R.color.white)
                .init();

        setContentView(R.layout.sdk_im_activity_mix_customer_service_default);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EventBus.getDefault().post(new CloseCustomerServiceEvent(hashCode()));
        retrieveData(savedInstanceState);
        initView();
        registerListener();
    }

    @Override
    protected void onDestroy() {
        // Teardown releases the bar helper, the event subscription, the presenter, the handler
        // callbacks, audio, toasts and the push and status observers.
        ImmersionBar.with(this).destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ImRecordDialogManager.destroy();
        mAdapter.releaseAudioPlayer();
        ImToast.onDestyoy();
        UiThread.clearCallBack();
        UxImApi.removePushMessageObserver2(this);
        UxImApi.removeWebSocketStatusChangedListener2(statusChangedListener);

        hideTalkLoading();

        // Saves the input mode read back by initInputType: 2 when the voice button is selected, 1
        // otherwise.
        InputUtils.saveStatus(context, im_img_voice.isSelected() ? 2L : 1L);

        im_edit_input.removeTextChangedListener(watcher);
        super.onDestroy();
        dismissEndSessionDialog();

        if (mSelectImageDialog != null && mSelectImageDialog.isShowing()) {
            mSelectImageDialog.dismiss();
            mSelectImageDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHavingOtherRecording(AudioRecordFailedEvent event) {
        ImLogger.info(TAG, "onHavingOtherRecording  拥有其他录音互动 ");
        ImToast.showToast(getString(R.string.sdk_im_current_have_other_recording_so_not_send_voice));
    }

    /**
     * Mix mode asks the server again with the last chosen type. Other modes clear the type-shown
     * bit and show the type card again without auto-selection, unless a card is already the last
     * row.
     */
    public void onItemReconnect() {
        ImLogger.info(TAG, "点击了 再次咨询 onItemReconnect");
        if (mStartServiceConfig.getMode() == ImStartServiceConfig.ModeEnum.MIX_SERVICE) { // mix模式直接重新发起咨询请求
            IMContainerProxy.sendQueryAgain(mLastSelectedBusinessType, null);
        } else {
            mFlags &= ~FLAG_SMART_SERVICE_BUSINESS_TYPE_HAD_SHOW;
            try {
                if (mAdapter.isLastSelectBusinessTypeShow()) {
                    return;
                }
                createSmartBusinessTypeSelectView(true);
            } catch (Exception e) {
                ImLogger.error(getString(R.string.sdk_im_debug_human_mode_click_ask_again_exception));
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finishByBack so the queue confirmation applies; returning false
        // without calling super keeps the default back handling from finishing the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishByBack(false);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        ImLogger.info(TAG, "[onPause]");
        // Pausing cancels any recording and stops playback and the record timer.
        cancelRecord();
        mAdapter.stopPlayProxy();
        im_tv_voice.stopCount();
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStop = false;
        // If the newest row is visible when the page returns, pending receipts are sent.
        if (mLayoutManager.findLastVisibleItemPosition() + 1 == mDatas.size()) {
            sendRead();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    /**
     * Dispatches push frames by cmd after updating the tag-row state. Parse or handler exceptions
     * are logged with the raw text and swallowed, so one bad frame does not stop later ones.
     */
    @Override
    public void onWebSocketNotification(String text) {
        try {
            byte cmd = ImJsonUtil.getByte(text, "cmd");

            ImLogger.info(TAG, "onWebSocketNotification() 长链接接收到消息. cmd=" + cmd + "\t" + " msg=" + text);

            dealHorizontalBizStateOnWebSocketNotification(cmd);

            switch (cmd) {
                case 3: //客服接待响应
                    onWebSocketNotification_dispatch_cs_3(text);
                    break;
                case 6: // 客服转接
                    onWebSocketNotification_cs_transfer_6(text);
                    break;
                case 30:
                    onWebSocketNotification_cs_p2p_30(text);
                    break;
                case 2://在线
                    ImLogger.info(TAG, "onWebSocketNotification(), 收到了cmd＝2， 返回的信息 -> " + text);
                    onWebSocketNotification_online_2(text);
                    break;

                case 9:

                    onWebSocketNotification_end_talk_9(text);
                    break;
                //服务排队
                case 15:
                    onWebSocketNotification_send_queue_number_15(text);
                    break;
                case 7: //已读未读
                    onWebSocketNotification_is_read_7(text);
                    break;
                case 17: // 客户离开
                    onWebSocketNotification_send_client_leave_17(text);
                    break;
                case 16:
                    onWebSocketNotification_send_cs_offline_16(text);
                    break;
                case 14: // 客服繁忙
                    onWebSocketNotification_send_cs_busy_14(text);
                    break;

                case 21:
                    onWebSocketNotification_smart_service_p2p_21(text);
                    break;
                case 22:
                    onWebSocketNotification_create_talk_again_22(text);
                    break;
                default:
                    ImLogger.warn(TAG, "onWebSocketNotification() 出现了未知的cmd类型 ＝ " + text);
                    break;
            }
        } catch (Exception e) {
            ImLogger.warn(TAG, "onWebSocketNotification() 出现了异常 ＝ " + text);
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            UXDetector.eventPage("F5732539", this, null);
        }
    }

    /**
     * Bot answers (1003) never enter mUnReadList. If the row before the new one was the last
     * visible and the page is in front, receipts are sent and the list scrolls; otherwise the
     * banner counts the message. Example: 10 rows with 9 last visible, add one to get 11, and 9 +
     * 1 equals 10, so it scrolls.
     */
    public void receiveMessage(Message message) {
        mDatas.add(message);
        if (!TextUtils.equals("1003", message.messageType)) {
            addUnreadList(message);
        }

        if (mLayoutManager.findLastVisibleItemPosition() + 1 == mDatas.size() - 1 && !isStop) {
            sendRead();
            mAdapter.notifyItemInserted(mDatas.size() - 1);
            mRecyclerView.scrollToPosition(mDatas.size() - 1);
        } else {
            mAdapter.notifyItemInserted(mDatas.size() - 1);
            mNewcount++;
            im_tv_new_message.setVisibility(View.VISIBLE);
            im_tv_new_message.setText(mNewcount + getString(R.string.sdk_im_several_new_message));
        }
    }

    protected void registerListener() {
        im_tv_new_message.setOnClickListener(this);
        im_img_voice.setOnClickListener(this);
        im_select_img.setOnClickListener(this);
        mBtSend.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        bt_back.setOnClickListener(this);
        bt_close.setOnClickListener(this);

        findViewById(R.id.im_tv_retry).setOnClickListener(this);
        findViewById(R.id.sdk_im_custom_server_hint_close_iv).setOnClickListener(this);

        im_tv_voice.setRecordListener(recordListener);
        UxImApi.addWebSocketStatusChangedListener2(statusChangedListener);
        UxImApi.addPushMessageObserver2(this);
        // 触摸任意地方，隐藏键盘
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch down on the list closes the keyboard, and returning false leaves
                // scrolling and item clicks to the list.
                int action = MotionEventCompat.getActionMasked(event);
                if (action == MotionEvent.ACTION_DOWN) {
                    KeyboardUtil.hideKeyboard(getCurrentFocus());
                }
                return false;

            }
        });

        //判断recyclerview不再滚动状态
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops on the newest row, pending receipts are sent; starting
                    // a drag while the input has focus closes the keyboard.
                    if (mLayoutManager.findLastVisibleItemPosition() == mDatas.size() - 1) {
                        sendRead();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (im_edit_input.hasFocus()) {
                        KeyboardUtil.hideKeyboard(getCurrentFocus());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstCompletelyVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                // Paging starts when the first visible position is at most 3, no request is in
                // flight and more pages exist.
                if (!isRequest && firstCompletelyVisibleItemPosition <= 3 && hasNext) {
                    sendReadMore();
                }

                if (mLayoutManager.findLastVisibleItemPosition() == mDatas.size() - 1) {
                    sendRead();
                }
            }
        });

        im_edit_input.addTextChangedListener(watcher);
        im_edit_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImLogger.info(TAG, "" + motionEvent.getAction());
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    smoothScrollToBottom(200);
                }
                return false;
            }
        });

        mHorizontalServiceTagAdapter.setOnItermClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The type id is parsed as a number; 127 opens the order list with request code
                // 10014, whose result sends the matching type with the chosen order.
                int typeId = NumberUtil.toInt(mSmartBusinessTypeList.get(position).getTypeId());
                if (typeId == 127) { // 需要先选择订单
                    OrderListActivity.startOrderList(CustomerServiceIMActivity.this, 10014);
                } else {
                    // Other types are sent at once without an order and become the type reused by
                    // onItemReconnect.
                    mFlags |= FLAG_SMART_SERVICE_BIZ_HAD_SELECT;
                    sendSmartContent(mSmartBusinessTypeList.get(position).getTypeName(), null, mSmartBusinessTypeList.get(position).getTypeId(), ServiceHelper.getSelectBusinessTypeRequestTypeByMode(mStartServiceConfig.getMode()), null, false);
                    mLastSelectedBusinessType = mSmartBusinessTypeList.get(position);
                }
            }
        });
    }

    @Override
    public void repeatMessage(final Message message) {
        // Retry first moves a message that is not the last row to the end, so the retried bubble
        // appears as the newest.
        int position = mDatas.indexOf(message);
        if (position != mDatas.size() - 1) {
            mDatas.remove(message);
            mAdapter.notifyItemRemoved(position);
            mDatas.add(message);
            mAdapter.notifyItemInserted(mDatas.indexOf(message));
            smoothScrollToBottom(50);
        }
        P2pRequest messageRequest = new P2pRequest();

        ImLogger.info(TAG, " repeatMessage（）-> message= " + message);
        // Voice without an uploaded URL and images not yet uploaded go back to the upload step;
        // bot types 50, 51 and 1004 resend through repeatSmartServiceMessage.
        if ("2".equals(message.messageType)) {
            messageRequest.setDataType((byte) 2);
            if (TextUtils.isEmpty(message.content)) {
                upLoadVoiceFile(message);
                return;
            }
        } else if ("0".equals(message.messageType)) {
            messageRequest.setDataType((byte) 0);
        } else if ("1".equals(message.messageType)) {

            messageRequest.setDataType((byte) 1);
            if (!message.isImageUploaded) {
                File file = new File(message.imagePath);
                realUploadImage(file, message);
                return;
            }
        } else if (TextUtils.equals("50", message.messageType)
                || TextUtils.equals("51", message.messageType)
                || TextUtils.equals("1004", message.messageType)) {
            repeatSmartServiceMessage(message);
            return;
        }

        // Other types resend as a customer-category P2P request with the original id and time, so
        // the server can match it to the first attempt.
        messageRequest.onCmdP2p_0();

        P2pRequest.Content msgContent = new P2pRequest.Content();

        msgContent.setSessionId(mSessionId);
        msgContent.setMsg(message.content);
        msgContent.setCategory(ContentCategoryEnum.customer_1.value);
        messageRequest.setContent(msgContent);
        messageRequest.setCosp(true);
        messageRequest.setTimestamp(message.time);
        messageRequest.setMsgId(message.msgId);

        String extra = getExtra(message);
        IMContainerProxy.sendRetryMessage(messageRequest, message.msgId, extra, new MessageSendCallBack() {
            @Override
            public void onFailureSend(int code, String data, String msgId, byte cmd) {
                message.sendtype = 3;
                mAdapter.notifyItemChanged(mDatas.indexOf(message));
            }

            @Override
            public void onSuccessSend(String data, String msgId, byte cmd) {
                ReceivedMessage receivedMessage = ImJsonUtil.fromJson(data, ReceivedMessage.class);
                // Unlike sendMessage, this callback does not scroll to a flagged message; it
                // redraws the row in every case.
                if (receivedMessage.getContent() == null) {
                    message.sendtype = 2;
                    mUnReadMessages.add(message);
                } else if (receivedMessage.getContent().getCode() == 202) {
                    message.hasSensitive = true;
                }
                mAdapter.notifyItemChanged(mDatas.indexOf(message));
            }
        });
    }

    /**
     * Resends a bot question with its stored request type. Success sets sendtype -10, the value
     * sendSmartContent starts with, and failure sets 3.
     */
    public void repeatSmartServiceMessage(final Message message) {
        ImLogger.info(TAG, "repeatSmartServiceMessage() mSessionId=" + mSessionId + "\t" + " Message=" + message);
        IMContainerProxy.sendSmartServiceContent(message, mSessionId, message.smartServiceRequestType, new MessageSendCallBack() {
            @Override
            public void onFailureSend(int code, String data, String msgId, byte cmd) {
                ImLogger.warn(TAG, "repeatSmartServiceMessage()->  onFailureSend() msgId= " + msgId);

                message.sendtype = 3;
                mAdapter.notifyItemChanged(mDatas.indexOf(message));
            }

            @Override
            public void onSuccessSend(String data, String msgId, byte cmd) {
                ImLogger.info(TAG, "repeatSmartServiceMessage()->  onSuccessSend() msgId= " + msgId);

                hideTalkLoading();

                message.sendtype = -10;
                mAdapter.notifyItemChanged(mDatas.indexOf(message));
            }
        });
    }

    /**
     * Reads the avatar and uid, then the start config and biz line from the intent. Without extras
     * only the default config is built.
     */
    protected void retrieveData(Bundle savedInstanceState) {
        if (mNewcount > 0) {
            mThirds.add(mOtherUid);
        }
        myAvatarUrl = BasicInfoManager.getInstance().getAvatar();
        uid = BasicInfoManager.getInstance().getUid();

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            checkServiceConfig();
            return;
        }
        mStartServiceConfig = (ImStartServiceConfig) bundle.getSerializable("key_start_service_config");
        ImAppInfo.setServiceBizLine(bundle.getString("key_start_service_biz_line"));
        checkServiceConfig();
    }

    /**
     * Adds the text bubble, scrolls to it, stamps mLastSendTime for the MIN_TIME check and sends
     * it as type 0.
     */
    public void sendContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Message message = produceCommonMsg("0");
        message.isLeft = false;
        message.content = content;
        message.sendtype = -1;
        message.msgId = MessageIdGenerator.makeStringId();
        message.url = myAvatarUrl;
        mDatas.add(message);
        int position = mDatas.size() - 1;
        mAdapter.notifyItemInserted(position);
        mRecyclerView.scrollToPosition(position);

        mLastSendTime = System.currentTimeMillis();

        sendMessage(0, message);
    }

    /**
     * 发送已读包
     */
    @Override
    public void sendRead(Message message) {
        if (!TextUtils.isEmpty(mSessionId)) {
            ImLogger.info(TAG, "sendRead(Message)");
            final ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(message.msgId);
            IMContainerProxy.sendReadMessage(mSessionId, arrayList, new MessageSendCallBack() {
                @Override
                public void onSuccessSend(String data, String msgId, byte cmd) {
                    mUnReadList.removeAll(arrayList);
                }

                @Override
                public void onFailureSend(int code, String data, String msgId, byte cmd) {
                }
            });
        } else {
            ImLogger.warn(TAG, "sendRead(Message) mSessionId=null");
        }
    }

    @Override
    public void setVipDisplayDes(String servieVipRights) {
        mVipDisplayDesc = servieVipRights;

        if (mAdapter.isQueueShown()) {
            mDatas.get(mDatas.size() - 1).serviceVipRightDesc = mVipDisplayDesc;
            mAdapter.notifyItemChanged(mDatas.size() - 1);
        }
        if (mAdapter.isPenultQueueShow()) {
            mDatas.get(mDatas.size() - 2).serviceVipRightDesc = mVipDisplayDesc;
            mAdapter.notifyItemChanged(mDatas.size() - 2);
        }
    }

    @Override
    public void showError() {
        hideTalkLoading();
        if (mDatas.size() > 0) { //本地存在聊天记录不显示错误页
            return;
        }
        mViewError.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
        hideBottomView();
    }

    /**
     * 顶部提示语和迎宾语信息
     */
    @Override
    public void showTips(SmartServiceTipsResponse response) {
        // The top hint shows only when content is non-empty; the greeting text is stored and both
        // greeting steps are retried.
        if (!TextUtils.isEmpty(response.getContent())) {
            top_hint_rl.setVisibility(View.VISIBLE);
            top_hint_tv.setText(response.getContent());
        }
        mSmartGreetings = response.getGreetings();
        createSmartGreetingViewAfterGetSession();
        showBusinessTypeAfterShowGreetingAndGetSession();
    }

    /**
     * Shared scroll used after most inserts, with a 100 ms delay.
     */
    public void smoothFitContent() {
        smoothScrollToBottom(100);
    }

    @Override
    public void updateRobotInfo(SmartServiceSelectBusinessTypeParsetTmpResponse.RobotDto robot, String smartGreetings) {
        // The greeting is replaced only when non-empty. Title, avatar and nickname are applied
        // only when a robot is given, and the nickname later fills the unsatisfied-rating reply.
        if (!TextUtils.isEmpty(smartGreetings)) {
            mSmartGreetings = smartGreetings;
        }
        if (robot == null) {
            return;
        }
        if (!TextUtils.isEmpty(robot.getTitle())) {
            ((TextView) findViewById(R.id.im_tv_title)).setText(robot.getTitle());
        }
        mOtherUrl = robot.getRobotIcon();
        mOtherNick = robot.getRobotNick();
    }

    /**
     * 迎宾语已展示且业务类型未展示过时，自动发送匹配的业务类型或展示业务类型选择
     */
    private void createSmartBusinessTypeSelectView(boolean createByUserReconnect) {
        // The filtered list must be non-empty, the greeting must have been shown and the card must
        // not yet have been shown this session.
        ArrayList<SmartServiceSelectBusinessTypeResponse> filterSmartBusinessTypeList = ServiceHelper.filterSmartServiceBusinessType(mSmartBusinessTypeList);
        if (filterSmartBusinessTypeList == null || filterSmartBusinessTypeList.size() == 0) {
            return;
        }

        //需要前提条件是 客服首先发送了迎宾语句
        if ((mFlags & FLAG_SMART_SERVICE_GREETING_HAD_SHOW) == 0
                || (mFlags & FLAG_SMART_SERVICE_BUSINESS_TYPE_HAD_SHOW) != 0) {
            return;
        }
        mFlags |= FLAG_SMART_SERVICE_BUSINESS_TYPE_HAD_SHOW;
        ImLogger.info(TAG, "createSmartBusinessTypeSelectView() -> mBizLineIdFromOnCreate=" + mStartServiceConfig.getSelectedBusinessTypeId() + "准备 显示 业务线 列表->filterSmartBusinessTypeList=" + filterSmartBusinessTypeList);

        SmartServiceSelectBusinessTypeResponse autoFilledBizType = null;
        if (!createByUserReconnect) { // 非用户重新咨询时，根据启动配置匹配需要自动发送的业务类型
            autoFilledBizType = ServiceHelper.getMatchBizResopneCompareId(mStartServiceConfig, filterSmartBusinessTypeList);
        }

        // A type matching the start config is sent at once; otherwise a type 1101 card with the
        // filtered types is appended.
        if (autoFilledBizType != null) {
            sendSmartBizContentAndShowHorizontalBizRv(autoFilledBizType, false);
        } else {
            Message message = produceCommonMsg("1101");
            message.BusinessTypeSelectList = (filterSmartBusinessTypeList);

            if (!RecyclerUtil.isEmpty(mIMOrders)) { // 当前有订单，使用订单选择卡片
                message.setIMOrder(mIMOrders.get(0));
                message.setHasMoreOrder(mIMOrders.size() > 1);
            }

            mDatas.add(message);
            mAdapter.notifyItemInserted(mDatas.size() - 1);
        }

        // Anchor 24 is set in both cases, so showBottomView hides the input bar and the hint.
        USER_ANCHOR = 24;

        showBottomView();

        smoothScrollToBottom(600);

    }

    /**
     * Base of the produceCommonMsg chain; every new message reads the start config here, so it
     * must exist before any message is built.
     */
    private Message produceCommonMsg(Message message) {
        message.time = ImClock.now();
        message.mixModeBusyStatusSelectConfig = mStartServiceConfig.getMixModeBusyStatusSelecteConfig();
        return message;
    }

    /**
     * ZHONG_YUE ids are sent as ZHUAN_CHE. The order is attached only for a real order with a type
     * id and request type "3". The bubble appears before sending; failure sets 3, and code 202
     * sets hasSensitive and scrolls to it.
     */
    private void sendSmartContent(String content, String toBot, @Nullable String smartContentId,
                                  String smartServiceRequestType,
                                  IMOrder order,
                                  boolean hasSelectOrder) {

        Message message = produceCommonMsg("1004");
        message.isLeft = false;
        message.content = content;
        message.toBot = toBot;
        message.isSmartService = true;
        if (TextUtils.equals(smartContentId, BizLineEnum.ZHONG_YUE.value)) {
            smartContentId = BizLineEnum.ZHUAN_CHE.value;
        }
        if (!TextUtils.isEmpty(smartContentId)) {
            message.smartContentId = smartContentId;
        }
        message.sendtype = -10;
        message.msgId = MessageIdGenerator.makeStringId();
        message.smartServiceRequestType = smartServiceRequestType;
        message.url = myAvatarUrl;

        if (order != null && order.isRealOrder() && !TextUtils.isEmpty(smartContentId) && TextUtils.equals("3", smartServiceRequestType)) {
            order.setBizName(order.getBizName());
            message.setIMOrder(order);
            message.setSelectOrder(hasSelectOrder);
        }

        mDatas.add(message);
        int position = mDatas.size() - 1;
        mAdapter.notifyItemInserted(position);
        smoothFitContent();
        mLastSendTime = System.currentTimeMillis();

        ImLogger.info(TAG, "sendSmartContent() -> content=" + content + "\t id=" + smartContentId + "\t mSessionId=" + mSessionId);
        IMContainerProxy.sendSmartServiceContent(message, mSessionId, smartServiceRequestType, new MessageSendCallBack() {
            @Override
            public void onFailureSend(int code, String data, String msgId, byte cmd) {
                message.sendtype = 3;
                mAdapter.notifyItemChanged(mDatas.indexOf(message));
            }

            @Override
            public void onSuccessSend(String data, String msgId, byte cmd) {
                hideTalkLoading();
                ReceivedMessage receivedMessage = ImJsonUtil.fromJson(data, ReceivedMessage.class);
                if (receivedMessage != null && receivedMessage.getContent() != null && receivedMessage.getContent().getCode() == 202) {
                    message.hasSensitive = true;
                    mAdapter.notifyItemChanged(mDatas.indexOf(message));
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.scrollToPosition(mDatas.indexOf(message));
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * Hides the banner and sends every pending id as a copy, so ids added during the call stay for
     * next time. mNewcount resets only when ids were pending, and without a session id nothing is
     * sent and the ids stay.
     */
    private void sendRead() {
        im_tv_new_message.setVisibility(View.GONE);
        if (mUnReadList.size() == 0) {
            return;
        }
        mNewcount = 0;
        final ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(mUnReadList);
        if (!TextUtils.isEmpty(mSessionId)) {
            ImLogger.info(TAG, "sendRead() normal");
            IMContainerProxy.sendReadMessage(mSessionId, arrayList, new MessageSendCallBack() {
                @Override
                public void onSuccessSend(String data, String msgId, byte cmd) {
                    mUnReadList.removeAll(arrayList);
                }

                @Override
                public void onFailureSend(int code, String data, String msgId, byte cmd) {
                }
            });
        } else {
            ImLogger.warn(TAG, "sendRead() mSessionId=null");
        }
    }

    /**
     * Runs on the pool: compresses into the cache dir, watermarks camera photos except in special
     * passenger apps, then posts uploadLocalImage to the main thread unless the page was
     * destroyed. After an IOException outFile stays null.
     */
    class CompressRunnable implements Runnable {

        private String filePath;
        private boolean isCamera;

        CompressRunnable(String filePath, boolean isCamera) {
            this.filePath = filePath;
            this.isCamera = isCamera;
        }

        @Override
        public void run() {

            File outFile = null;
            try {
                List<File> compress = top.zibin.lubanv1.Luban.with(CommonUtil.getContext()).load(filePath)
                        .setTargetDir(AudioCacheUtil.getCacheDir().getAbsolutePath())//压缩过后的文件
                        .setMaxSize(PICTURE_MAX_SIZE).get();
                if (compress != null && compress.size() > 0) {
                    outFile = compress.get(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (isCamera && !ImAppInfo.isSpecialPassengerApp()) {
                outFile = BitmapUtil.getWaterMarkBitmap(outFile);
            }

            // The field is read once into a local, so a null set by onDestroy after this check
            // cannot cause a null dereference on the post.
            final Handler mainHandler = handler;
            if (mainHandler == null) { // 防止退出页面时，handler已经释放
                return;
            }

            final File finalOutFile = outFile;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    uploadLocalImage(finalOutFile);
                }
            });
        }
    }
}
