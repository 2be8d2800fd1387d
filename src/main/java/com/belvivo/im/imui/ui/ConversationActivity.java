/*
 * Runs a one-to-one chat screen on top of a websocket connection. On creation it reads an
 * ImStartImConfig from the intent and goes online. The cmd 2 reply then builds a session, and
 * history is paged backwards 20 entries at a time into mDatas, the list behind ChatAdapter. Text
 * and quick replies are sent through the presenter. Voice and photo messages are uploaded first
 * and then sent with the returned URL. Pushes arrive in onWebSocketNotification, keyed by a cmd
 * byte, and update mDatas, the unread lists and read receipts, while chat config decides which
 * input controls are enabled.
 */
package com.belvivo.im.imui.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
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
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.ListUtils;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger;
import belvivo.sdk.osp.upload.UploadResultDTO;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.SimpleCallback;
import belvivo.sdk.router.facade.annotation.Route;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.R;
import com.belvivo.im.UxImConstant;
import com.belvivo.im.bean.ConversationPromptInfo;
import com.belvivo.im.bean.ConversationWalkInfo;
import com.belvivo.im.common.ImClock;
import com.belvivo.im.common.ImInitializer;
import com.belvivo.im.util.ImJsonUtil;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.imui.ImServer;
import com.belvivo.im.imui.adapter.ChatAdapter;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.response.ChatConfigDto;
import com.belvivo.im.imui.bean.response.PhotoUrl;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.constant.AppTypeEnum;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.constant.UserIdentitySubtypeEnum;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.imui.dialog.ImRecordDialogManager;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.event.AudioRecordFailedEvent;
import com.belvivo.im.imui.event.CloseConversationEvent;
import com.belvivo.im.imui.event.ImMutliReplyClickEvent;
import com.belvivo.im.imui.event.QuickDialogCloseEvent;
import com.belvivo.im.imui.event.SystemPromptClickEvent;
import com.belvivo.im.imui.event.UpdateImOrderChatEvent;
import com.belvivo.im.imui.util.AudioCacheUtil;
import com.belvivo.im.imui.util.BitmapUtil;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.util.EmbedmentUtil;
import com.belvivo.im.imui.util.ImAudioRecordPermission;
import com.belvivo.im.imui.util.ImHelper;
import com.belvivo.im.imui.util.ImSpUtil;
import com.belvivo.im.imui.util.ImTrackUtil;
import com.belvivo.im.imui.util.LocaleUtil;
import com.belvivo.im.imui.util.MessageWrapUtil;
import com.belvivo.im.imui.util.OssServerManager;
import com.belvivo.im.imui.util.PhotoPlugin;
import com.belvivo.im.imui.util.ServiceHelper;
import com.belvivo.im.imui.util.UiData;
import com.belvivo.im.imui.util.UiThread;
import com.belvivo.im.imui.view.CatchLinearLayoutManager;
import com.belvivo.im.imui.view.ImageViewVoiceButton;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.IMContainerProxy;
import com.belvivo.im.websocket.bean.request.AnswerQuickReplyRequest;
import com.belvivo.im.websocket.bean.request.P2pRequest;
import com.belvivo.im.websocket.bean.response.MessageInfoResponse;
import com.belvivo.im.websocket.bean.response.MessageIsReadResponse;
import com.belvivo.im.websocket.bean.response.OnlineResponse;
import com.belvivo.im.websocket.bean.response.P2pResponse;
import com.belvivo.im.websocket.bean.response.ReceivedMessage;
import com.belvivo.im.websocket.bean.response.TalkCreateResponse;
import com.belvivo.im.websocket.callback.ImPushMessageObserver;
import com.belvivo.im.websocket.callback.ImWebSocketStatusChangedListener;
import com.belvivo.im.websocket.callback.MessageSendCallBack;
import com.belvivo.im.websocket.utils.MessageGenerator;
import com.belvivo.im.websocket.utils.MessageIdGenerator;
import com.belvivo.rxretrofit.RxRequestHelper;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides being the contract's View, the class is its own text watcher, click listener, push
 * observer and websocket status listener. The push observer, status listener and text watcher
 * registered during setup are removed again in onDestroy.
 */
@Route(path = "/im/chat")
public class ConversationActivity extends BaseActivity implements TextWatcher, View.OnClickListener, ImPushMessageObserver, ImWebSocketStatusChangedListener, ConversationContract.View {

    private static final String TAG = "ConversationActivity";

    //图片压缩的最大限制
    private static final int PICTURE_MAX_SIZE = 600;

    private ImageView mIvBack;

    /**
     * Close and full-chat are only visible in half-screen mode; switchFullUIChat shows them or the
     * back button, never both.
     */
    private ImageView mIvClose;

    private TextView mTvFullChat;

    /**
     * Made visible only by setImSVipTag, and only for the app types and identity value it checks.
     */
    private ImageView mIvSvipTag;

    /**
     * The error overlay is made visible by showError only while mDatas is empty. registerListener
     * makes it clickable so it consumes touches itself.
     */
    private View mViewError;

    //标题
    private TextView mTitle;

    //不能输入等提示
    private TextView mTvNotChat;

    /**
     * The camera button is disabled in findView and enabled only when
     * refreshBottomInputUiDependStatus sees NORMAL_CHAT. enableTakePhoto sets its visibility
     * separately.
     */
    private ImageView im_img_camera;

    //语音按钮
    private ImageViewVoiceButton mTvVoice;

    //RecyclerView
    public RecyclerView mRecyclerView;

    //editText
    private EditText mEditText;

    //发送按钮
    private View mBtSend;

    //快捷Ui选择
    private ImageView im_img_quick_select;

    //快捷Ui view
    private View mScroolQuick;

    /**
     * Loading placeholder for the quick-reply area, hidden as soon as refreshQuickUi receives any
     * result, even an empty one.
     */
    private FrameLayout im_fr_quick_load;

    //切换快捷回复或者键盘
    private KPSwitchPanelLinearLayout mPanelRoot;

    /**
     * This is looked up inside mPanelRoot by mPanelRoot's own id, and View.findViewById matches
     * the view itself first, so it is the panel root. It is the sub-panel given to
     * KPSwitchConflictUtil and the target of showPanel and hidePanelAndKeyboard.
     */
    private View quickLayout;

    /**
     * Entry for adding a custom quick reply; refreshQuickAddVrDependStatus shows it only when the
     * start config allows custom replies and the chat isn't limited to system replies.
     */
    private ViewGroup mQuickAddVr;

    //新消息提示
    private TextView mTvNewMessage;

    /**
     * The whole input bar, hidden while a session is being built and shown once
     * processBottomStatus receives BOTTOM_STATUS_BUILD_SUCC_2.
     */
    private View mBottom;

    /**
     * Its height is reset to WRAP_CONTENT on every keyboard show or hide reported in initKeyboard.
     */
    private View mBottomContainer;

    //拍照功能底部提示tips
    private View fl_photo_tips;
    /**
     * Text inside fl_photo_tips, replaced by enableTakePhoto according to the user type.
     */
    private TextView tv_photo_tips;

    //当显示键盘时，添加了占位的view
    private View mBottomMarginViewWhenKeyboardShow;

    /**
     * Created in initView as a CatchLinearLayoutManager. Besides laying out the list, it supplies
     * the visible positions that drive paging, read receipts and the new-message banner.
     */
    protected LinearLayoutManager mLayoutManager;

    /**
     * Kept so initKeyboard can detach the previous keyboard listener when initData runs again, and
     * so onDestroy can detach it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    /**
     * Set to the time at which initView ran. It identifies this screen's loading indicator in
     * ImToast.showLoading and hideLoading.
     */
    public long mTag;

    //初始数据，其他页面传递过来的
    public ImStartImConfig mStartImConfig;
    /**
     * The other party's user id, which decides which side each message is drawn on. buildSession
     * overwrites it with the uid the server returns, when that uid is non-empty.
     */
    public String mOppositeId = "";
    /**
     * Only a default; resetData replaces it with the biz line from the intent.
     */
    public String mBizLine = BizLineEnum.ZHUAN_CHE.value;

    /**
     * Empty until the first successful buildSession reply. While empty, scroll paging is skipped
     * and incoming pushes never match the current session.
     */
    private String mSessionId = "";

    /**
     * Id of the latest try-talk request. A failure callback shows the error page only when its
     * msgId equals this one, so failures of older attempts are ignored.
     */
    private String mbuildSessionMsgId;
    /**
     * Taken from the start config in resetData and replaced by onUpdateOrderChatStatus. Several
     * methods read it without a null check: getExtra, hidePanelAndKeyboard, setImStatus,
     * updateTripStatus and the empty branch of refreshQuickUi.
     */
    public ImStartImConfig.OrderChatInfo mOrderChatInfo;

    /**
     * The other party's type, sent as text with the try-talk and photo requests and possibly
     * replaced by the utype in the session reply.
     */
    public int mOppositeType;

    /**
     * The single list behind ChatAdapter. History is inserted at index 0 and new messages are
     * appended at the end. While more history exists, index 0 holds a placeholder Message whose
     * isLoading is set.
     */
    public ArrayList<Message> mDatas = new ArrayList<>();
    /**
     * Own sent messages the other side hasn't read yet (sendtype 2). A cmd 7 receipt sets each one
     * to sendtype 1 and removes it.
     */
    private ArrayList<Message> mUnReadMessages = new ArrayList<>();
    /**
     * Ids of received messages of types 0, 1, 14 and 1005 that still need our read receipt.
     * sendRead sends them and removes those ids once the send succeeds.
     */
    private ArrayList<String> mUnReadList = new ArrayList<>();

    /**
     * History page counter starting at 1. Page 1 scrolls to the bottom and sends receipts; later
     * pages first remove the previous placeholder at index 0.
     */
    private int page = 1;
    /**
     * Cleared when a history page returns fewer than 20 entries or none. After that, neither
     * scrolling nor onResume requests more.
     */
    private boolean hasNext = true;
    /**
     * Paging cursor: the timestamp of the last entry processed in the previous history page,
     * passed to sendReadMoreMessage.
     */
    private long mLastTime = 0;
    /**
     * Counts messages that arrived while the list wasn't at the bottom, for the banner text.
     * sendRead resets it to 0, but only when it has ids to send.
     */
    int mNewcount = 0;
    /**
     * Holds the draft while voice mode is on; onClick restores it when switching back.
     */
    private String mImMessage;

    /**
     * User type read from ImAppInfo in resetData and passed into every outgoing extra by getExtra.
     */
    public int userType;
    /**
     * Own avatar URL from ConversationImHepler.getMyAvatarUrl, stamped on every outgoing message.
     */
    private String myUrl;
    /**
     * The other party's avatar, null until getPhotoUrl returns and after clearData. Messages built
     * before it loads keep a null url.
     */
    private String mOtherUrl;
    /**
     * Input-bar states for processBottomStatus; only values 1 and 2 change anything there.
     */
    public static final int BOTTOM_STATUS_BUILD_TALKING_1 = 1;//正在建立会话

    public static final int BOTTOM_STATUS_BUILD_SUCC_2 = 2;//成功建立会话
    @Deprecated
    public static final int BOTTOM_STATUS_BUILD_FAIL_3 = 3;//失败
    @Deprecated
    public static final int BOTTOM_STATUS_LOADING_OVER_4 = 4;//请求其他数据结束

    /**
     * Set only in addMessageToChatRvAndSend. The send button and quick replies refuse a new send
     * within MIN_TIME of it.
     */
    private long mLastSendTime;
    @Deprecated
    public static final String HIS_UID = "his_uid";
    public static final String ORDER_ID = "order_id";
    /**
     * Throttle window in milliseconds shared by the send button and
     * sendContentWithFrequentlyCheck.
     */
    private final static long MIN_TIME = 400;
    /**
     * Ids of other parties with unseen messages. Entries come from pushes for another session, or
     * from resetData when the previous conversation had a non-zero new-message count; clearData
     * removes the current party.
     */
    private HashSet<String> mThirds = new HashSet<>();
    private Context context;
    /**
     * A synchronized list holding finished voice messages. onRecordComplete adds the new message
     * and then immediately removes the head to upload it.
     */
    private List<Message> uploadList = Collections.synchronizedList(new ArrayList<>());
    /**
     * True while a history page request is in flight. It blocks sendReadMore from both the scroll
     * listener and onResume until the reply clears it.
     */
    private boolean isRequest;
    /**
     * Set between onStop and onStart. While true, refreshCmd0MsgUi doesn't auto-read new messages
     * and shows the banner instead.
     */
    private boolean isStop;
    /**
     * Comes from pageStyle == 1 in the intent, or from saved state when the screen is recreated.
     * Cleared once the user taps full chat.
     */
    private boolean isHalfScreen = false;

    /**
     * Voice guide dialog, built lazily by showGuideDialog and reused afterwards.
     */
    private AppCompatDialog guideDialog;
    /**
     * Main-thread handler, set to null in onDestroy. Compression callbacks check it, so work that
     * finishes after destruction posts nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    //防抖动
    private int mHeight;
    /**
     * lastPosition and lastOffset are the first visible item's adapter position and top, captured
     * in beforeTextChanged. onTextChanged restores them, adjusted by the input's height change.
     */
    int lastPosition;
    int lastOffset;

    /**
     * Created in onCreate before super.onCreate and released in onDestroy. It wraps and sends
     * messages and loads chat config and quick replies.
     */
    private ConversationContract.Presenter mPresenter;

    /**
     * Quick-reply panel controller bound to mScroolQuick in initView. refreshQuickUi feeds it
     * data, and onBackPressed checks its add dialog first.
     */
    private QuickUi mQuickUiAdapter;

    /**
     * Last config given to setImStatus, possibly null. enableTakePhoto reads imChatStatus from it
     * to decide on the photo tip.
     */
    private ChatConfigDto.ImActiveConfig imActiveConfig;


    /**
     * Websocket status callback. When the connection comes back and the list is visible with at
     * least one message, it fetches what arrived after the newest local item.
     */
    @Override
    public void onUserOnline(String frame) {
        ImLogger.d(TAG, "onUserOnline() ");
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            if (mDatas.size() > 0) {
                ImLogger.d(TAG, "onUserOnline() 执行 requstNewData() ");
                requstNewData();
            }
        }
    }

    /**
     * 拉取最后一条消息之后的未读消息
     */
    private void requstNewData() {
        // The index is clamped at 0, but get(0) still needs a non-empty list; onUserOnline checks
        // the size before calling.
        int lastIndex = mDatas.size() - 1;
        Message lastMessage = mDatas.get(lastIndex < 0 ? 0 : lastIndex);
        // The newest local item's time is the cursor. That item may be our own message or a voice
        // preview, since both are appended at the end.
        IMContainerProxy.sendPullUnReadMessages(MessageIdGenerator.makeStringId(), mSessionId, "" + lastMessage.time,
                new MessageSendCallBack() {
                    @Override
                    public void onSuccessSend(String json, String msgId, byte cmd) {
                        EmbedmentUtil.click("F000022", "succ cmd=" + cmd, json, msgId);
                        ArrayList<MessageInfoResponse.Content> contents = ImJsonUtil.fromJson(json, MessageInfoResponse.class).getContent();
                        if (contents == null || contents.size() == 0) {
                            return;
                        }
                        // The response is walked from its last entry to its first, so appended
                        // messages come out in reverse response order: [A, B, C] is added as C, B,
                        // A.
                        for (int i = contents.size() - 1; i >= 0; i--) {
                            MessageInfoResponse.Content content = contents.get(i);
                            Message message = getMessage(content);
                            // Only entries from the other party, or of data type 7, are kept;
                            // every other entry is skipped and never shown.
                            if (mOppositeId.equals(content.getUid()) || content.getDataType().equals("7")) {
                                message.url = mOtherUrl;
                                message.isLeft = true;
                                message.sendtype = 2;
                                // Type 7 is relabelled to local type -5 with sendtype -10. Its
                                // link is the extra's recommended route URL, or an empty string
                                // when the extra parses to null.
                                if (message.messageType.equals("7")) {
                                    message.messageType = "-5";
                                    message.sendtype = -10;
                                    ImExtra imExtra = ImJsonUtil.fromJson(content.getExtra(), ImExtra.class);
                                    message.link = imExtra != null ? imExtra.getRecommendAboardRouteUrl() : "";
                                }
                                // Queued for our receipt before the low-version rewrite changes
                                // messageType, so the check in addUnreadList sees the server type.
                                addUnreadList(message);
                                if (ImHelper.isRemindVersionLowMsgType(message.messageType)) {
                                    message = ImHelper.setMsgTypeOtherAndUpgradeContent(message, ConversationActivity.this);
                                }
                                mDatas.add(message);
                            }
                        }
                        // Refreshes the whole list, jumps to the newest item, then sends receipts
                        // for the ids collected in the loop.
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(mDatas.size() - 1);
                        sendRead();
                    }

                    @Override
                    public void onFailureSend(int error, String msg, String msgId, byte cmd) {
                        // Failures are only reported to tracking; nothing is retried and the list
                        // is left as it was.
                        EmbedmentUtil.click("F000022", "fail cmd=" + cmd, msg, msgId);
                    }
                });
    }

    private ChatAdapter mAdapter;

    /**
     * The order matters. The initializer and presenter are set up before super.onCreate; the
     * content view comes before EventBus registration and the close broadcast; retrieveData then
     * fills the config that initView and initData read; listeners are attached last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ImLogger.d(TAG, this + "onCreate---11");

        ImInitializer.init();
        mPresenter = new ConversationPresenter(this);

        super.onCreate(savedInstanceState);

        //Android 8.0 上不固定屏幕方向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // A recreated screen keeps its previous half or full mode; a fresh launch reads pageStyle,
        // where 1 selects half screen.
        if (savedInstanceState != null) {
            isHalfScreen = savedInstanceState.getBoolean("half_screen");
        } else {
            isHalfScreen = getIntent().getIntExtra("pageStyle", 0) == 1;
        }
        // In half-screen mode an exposure event is tracked with the app type.
        if (isHalfScreen) {
            HashMap<String, String> param = new HashMap<>();
            param.put("param1", com.belvivo.im.ImAppInfo.getAppType());
            belvivo.sdk.track.Tracker.show("E053311", null, param);
        }

        belvivo.sdk.track.Tracker.event("F000303", null);
        // Dark status-bar icons; the status-bar colour is transparent in half screen and white
        // otherwise.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, isHalfScreen ? R.color.sdk_im_transparent : android.R.color.white).init();
        setContentView(R.layout.sdk_im_activity_im_conversation_default);

        // Registers once, then posts CloseConversationEvent with this instance's hash. Every other
        // registered conversation screen finishes in onCloseConversationEvent, so at most one
        // stays open.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EventBus.getDefault().post(new CloseConversationEvent(hashCode()));

        //获取参数
        retrieveData(savedInstanceState);

        // retrieveData may already have called finish for missing extras; initView and
        // registerListener still run afterwards.
        initView();

        registerListener();
    }

    /**
     * Receives this screen's own broadcast too, recognised by the equal hash and ignored; any
     * other instance closes itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseConversationEvent(CloseConversationEvent event) {
        ImLogger.d(TAG, "onCloseConversationEvent");
        if (event.getActivityHash() == this.hashCode()) {
            return;
        }
        finish();
    }

    /**
     * Wires clicks, text watching, touch-to-dismiss, the voice recording lifecycle and
     * scroll-driven paging and receipts, then subscribes to pushes and websocket status.
     */
    protected void registerListener() {
        findViewById(R.id.tv_send).setOnClickListener(this);
        mTvNewMessage.setOnClickListener(this);
        im_img_camera.setOnClickListener(this);
        mBtSend.setOnClickListener(this);
        findViewById(R.id.im_tv_retry).setOnClickListener(this);
        mEditText.addTextChangedListener(this);
        mViewError.setClickable(true);
        // A touch-down on the list closes the keyboard and quick panel. Returning false leaves the
        // event to the RecyclerView, so scrolling still works.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hidePanelAndKeyboard();
                }
                return false;
            }
        });
        // Recording lifecycle: a preview bubble is appended at the start, removed on cancel or a
        // bad recording, and completed in place and uploaded when recording finishes.
        mTvVoice.setRecordListener(new ImageViewVoiceButton.RecordListener() {
            @Override
            public void onStartRecording() {
                // Any voice message being played is stopped before recording begins.
                mAdapter.stopPlayProxy();
                ImLogger.d(TAG, "[===开始录音===]");
                ImRecordDialogManager.show();
                ImRecordDialogManager.updateShowStatus(1);
                addPreViewRecord();
            }

            @Override
            public void havingRecordingEvent() {
                ImLogger.d(TAG, "司乘IM页面 当前有其他录音活动，所以不能发送语音");
                ImToast.showToast(LocaleUtil.getLocalContext(null).getString(R.string.sdk_im_current_have_other_recording_so_not_send_voice));
            }

            @Override
            public boolean havePermissionsDeny() {
                // The result comes from ImAudioRecordPermission, which checks the audio permission
                // and, by its name, requests it.
                return ImAudioRecordPermission.checkAndRequestAudioPermission(ConversationActivity.this);
            }

            @Override
            public void onRecordNormal() {
                ImLogger.d(TAG, "[===正常录音录音===]");
                // Dialog state 1 is the normal recording view; state 2 below is the
                // release-to-cancel view.
                ImRecordDialogManager.updateShowStatus(1);

            }

            @Override
            public void onRecordTransformCancel() {
                ImLogger.d(TAG, "[===松手取消===]");
                ImRecordDialogManager.updateShowStatus(2);
            }

            @Override
            public void onRecordCancel() {
                ImLogger.d(TAG, "[===取消录音===]");
                cancelRecord();
            }

            @Override
            public void onRecording(long percent) {
                ImLogger.d(TAG, "[====录音时间：===]" + percent);
                ImRecordDialogManager.updateRecordTime(percent);
            }

            @Override
            public void onBadRecording(int tooShort) {
                removePreViewRecord();
                // Codes 17 and 19 select dialog states 3 and 4; any other code only removes the
                // preview. The dialog is dismissed one second later in every case.
                if (tooShort == 17) {
                    ImRecordDialogManager.updateShowStatus(3);
                } else if (tooShort == 19) {
                    ImRecordDialogManager.updateShowStatus(4);
                }

                mTvVoice.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImRecordDialogManager.dismiss();
                    }
                }, 1000);
            }

            @Override
            public void onRecordComplete(long duration, String path, int cancelReal) {
                // The adapter's preview item is reused, so the bubble already in the list turns
                // into the real voice message in place.
                mTvVoice.setSelected(false);
                File file = new File(path);
                ImLogger.d(TAG, "[====录音结束===]" + duration + "[code] " + cancelReal);
                ImLogger.d(TAG, "[====录音文件存在否===]" + file.exists() + " 文件大小:" + file.length());
                ImRecordDialogManager.dismiss();
                // Only a non-empty recording file fills in the preview and queues it for upload.
                if (file.exists() && file.length() > 0) {
                    Message mResultMessage = mAdapter.getPreViewItem();

                    mResultMessage.messageType = "2";
                    mResultMessage.isPreview = false;
                    mResultMessage.isLeft = false;
                    mResultMessage.hasSensitive = false;
                    // sendtype -1 is also given to new image messages in uploadLocalImage before
                    // their send completes.
                    mResultMessage.sendtype = -1;
                    mResultMessage.msgId = MessageIdGenerator.makeStringId();
                    mResultMessage.content = "";
                    mResultMessage.url = myUrl;
                    mResultMessage.time = getTime();
                    mResultMessage.voicePath = path;
                    mResultMessage.voiceInterval = (int) duration;
                    mResultMessage.voiceName = new File(path).getName();
                    // The position is found by identity in mDatas. The list auto-scrolls only when
                    // the voice bubble is the last item, after a 100 ms delay.
                    int dataIndex = mDatas.indexOf(mResultMessage);
                    mAdapter.notifyItemChanged(dataIndex);
                    if (dataIndex == mDatas.size() - 1) {
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.scrollToPosition(mDatas.size() - 1);
                            }
                        }, 100);
                    }
                    // Added to the queue here and removed again just below, so each completed
                    // recording uploads the queue's head.
                    uploadList.add(mResultMessage);
                    try {
                        // Touches the file in AudioCacheUtil's LRU disk usage; any exception is
                        // printed and otherwise ignored.
                        AudioCacheUtil.getLruDiskUsage().touch(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ImLogger.d(TAG, "onEncodeComplete");
                // Runs even when no file was produced, taking one message off the queue if one is
                // waiting.
                if (uploadList != null && uploadList.size() > 0) {
                    Message messages = uploadList.remove(0);
                    upLoad(messages);
                }
            }
        });
        // Paging trigger: when a session exists, no request is in flight and more history remains,
        // any scroll that leaves position 0 to 3 as the first visible item loads the next older
        // page.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                if (!TextUtils.isEmpty(mSessionId)) {
                    if (!isRequest) {
                        if (firstVisibleItemPosition <= 3) {
                            if (hasNext) {
                                sendReadMore();
                            }
                        }
                    }
                }
                // Having the last item visible sends receipts for all pending ids.
                if (mLayoutManager.findLastVisibleItemPosition() == mDatas.size() - 1) {
                    sendRead();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mLayoutManager.findLastVisibleItemPosition() == mDatas.size() - 1) {
                        sendRead();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //hide keyboard when scroll
                    hidePanelAndKeyboard();
                }
            }
        });
        // Push and status listeners are registered last, after the views they update exist.
        com.belvivo.im.UxImApi.addPushMessageObserver(this);
        com.belvivo.im.UxImApi.addWebSocketStatusListener(this);
    }

    /**
     * Hides the banner and sends one receipt covering all pending ids. The ids are copied first,
     * so ids added while the request is in flight stay for the next call; only the copied ids are
     * removed on success, and a failure keeps all of them.
     */
    private void sendRead() {
        mTvNewMessage.setVisibility(View.GONE);
        if (mUnReadList.size() == 0) {
            return;
        }
        // The banner count is reset here only when there are pending ids; an empty list returns
        // before this.
        mNewcount = 0;
        final ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(mUnReadList);
        IMContainerProxy.sendReadMessage(mSessionId, arrayList, new MessageSendCallBack() {
            @Override
            public void onSuccessSend(String json, String msgId, byte cmd) {
                mUnReadList.removeAll(arrayList);
            }

            @Override
            public void onFailureSend(int error, String msg, String msgId, byte cmd) {

            }
        });
    }

    /**
     * Appends a placeholder voice bubble with isPreview set and a 1-second interval, and registers
     * it with the adapter. onRecordComplete later fills it in, or removePreViewRecord drops it.
     */
    private void addPreViewRecord() {
        Message preViewRecordMessage = new Message();
        preViewRecordMessage.messageType = "2";
        preViewRecordMessage.isLeft = false;
        preViewRecordMessage.hasSensitive = false;
        preViewRecordMessage.sendtype = -1;
        preViewRecordMessage.msgId = MessageIdGenerator.makeStringId();
        preViewRecordMessage.content = "";
        preViewRecordMessage.url = myUrl;
        preViewRecordMessage.time = getTime();
        preViewRecordMessage.voicePath = "";
        preViewRecordMessage.voiceInterval = 1;
        preViewRecordMessage.isPreview = true;
        mDatas.add(preViewRecordMessage);
        mAdapter.setPreViewItem(preViewRecordMessage);
        int position = mDatas.size() - 1;
        mAdapter.notifyItemInserted(position);
        mRecyclerView.scrollToPosition(position);
    }

    private void removePreViewRecord() {
        mAdapter.removePreView();
    }

    /**
     * Without extras the screen finishes. savedInstanceState isn't read here, so a recreated
     * screen reloads from the launching intent.
     */
    protected void retrieveData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            resetData(bundle, false);
        } else {
            finish();
        }
    }

    /**
     * Reads the start config and biz line from the bundle and derives the other party, its type,
     * the order info and the own avatar URL. Passing true also clears the list and reloads;
     * retrieveData passes false.
     */
    private void resetData(Bundle bundle, boolean isFromOnNewIntent) {
        // Before the fields are replaced, a non-zero new-message count records the previous party
        // in mThirds.
        if (mNewcount > 0) {
            mThirds.add(mOppositeId);
        }
        mStartImConfig = bundle.getParcelable("key_start_im_conversation_config");
        ImLogger.d(TAG, "resetData() -> ImStartImConfig = " + mStartImConfig);

        // With no start config the screen finishes and nothing below runs.
        if (mStartImConfig == null) {
            ImLogger.e(TAG, "传递的 mStartImConfig 为null");
            finish();
            return;
        }
        // The intent's biz line replaces the default and is also stored in ImAppInfo, which other
        // calls such as sendMessage read.
        String bizlineFromIntent = bundle.getString("key_start_im_biz_line");
        mBizLine = bizlineFromIntent;
        com.belvivo.im.ImAppInfo.setBizLine(bizlineFromIntent);

        //检查 ImStartConfig
        ConversationImHepler.checkImConfig(this, mStartImConfig, mBizLine);

        mOppositeId = mStartImConfig.getOppositeId();
        userType = com.belvivo.im.ImAppInfo.getUserType();

        mOppositeType = mStartImConfig.getOppositeType();

        mOrderChatInfo = mStartImConfig.getOrderChatInfo();

        myUrl = ConversationImHepler.getMyAvatarUrl(mBizLine);

        if (isFromOnNewIntent) {
            clearData();
        }
    }

    /**
     * Resets the list, unread state, other avatar, page (to 1), cursor (to 0) and banner count,
     * and drops the current party from mThirds. The adapter is refreshed only once it exists, then
     * initData starts a new load.
     */
    public void clearData() {
        mDatas.clear();
        mUnReadMessages.clear();
        mUnReadList.clear();
        mOtherUrl = null;
        page = 1;
        mLastTime = 0;
        mNewcount = 0;
        mThirds.remove(mOppositeId);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        initData();
    }

    /**
     * Binds the views. The list starts INVISIBLE and is revealed by the first history reply. The
     * voice button starts unclickable and the camera disabled, until the chat status enables them.
     */
    private void findView() {
        mIvBack = (ImageView) findViewById(R.id.bt_back);
        findViewById(R.id.bt_back).setOnClickListener(this);

        mIvClose = findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        mTvFullChat = findViewById(R.id.tv_full_chat);

        mTvFullChat.setOnClickListener(this);
        mIvSvipTag = findViewById(R.id.iv_svip);
        mRecyclerView = (RecyclerView) findViewById(R.id.im_talk_rv);
        mRecyclerView.setVisibility(View.INVISIBLE);
        mEditText = (EditText) findViewById(R.id.im_et);
        mScroolQuick = findViewById(R.id.scrool_quick);
        im_fr_quick_load = findViewById(R.id.im_fr_quick_load);
        mTvNewMessage = findViewById(R.id.tv_new_message);
        mBottom = findViewById(R.id.im_talk_bottom);
        mBtSend = findViewById(R.id.bt_send);
        im_img_quick_select = findViewById(R.id.im_img_quick_select);
        im_img_camera = findViewById(R.id.iv_camera);

        fl_photo_tips = findViewById(R.id.fl_photo_tips);
        tv_photo_tips = findViewById(R.id.tv_photo_tips);

        mViewError = findViewById(R.id.im_chat_error);
        mTitle = (TextView) findViewById(R.id.im_tv_title);
        mTvNotChat = (TextView) findViewById(R.id.im_tv_route_complete);
        mTvVoice = (ImageViewVoiceButton) findViewById(R.id.im_tv_voice);
        mTvVoice.setClickable(false);
        im_img_camera.setEnabled(false);
        mPanelRoot = findViewById(R.id.panel_root);
        quickLayout = mPanelRoot.findViewById(R.id.panel_root);
        mQuickAddVr = findViewById(R.id.im_fr_quick_add);
        mBottomContainer = findViewById(R.id.bottom_layout);
        mBottomMarginViewWhenKeyboardShow = findViewById(R.id.im_chat_keyboard_show_bottom_margin_view);

    }

    /**
     * 切换全屏或半屏样式
     */
    private void switchFullUIChat(boolean isFullScreen) {
        // Half screen dims the window behind to 0.5 and uses a card with rounded top corners, a
        // 100 dp top margin and a 57 dp toolbar, with the close and full-chat buttons. Full screen
        // uses a white background, no margin, a 44 dp toolbar and the back button.
        isHalfScreen = !isFullScreen;
        if (!isFullScreen) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.dimAmount = 0.5f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(attributes);
            findViewById(R.id.chat).setBackgroundResource(R.drawable.sdk_im_shape_white_top_r16);
            ((FrameLayout.LayoutParams) findViewById(R.id.chat).getLayoutParams()).topMargin = SizeUtil.dpToPx(100f);
            findViewById(R.id.fl_toolbar).getLayoutParams().height = SizeUtil.dpToPx(57f);
            mTvFullChat.setVisibility(View.VISIBLE);
            mIvClose.setVisibility(View.VISIBLE);
            mIvBack.setVisibility(View.GONE);
            mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            findViewById(R.id.chat).setBackgroundColor(Color.WHITE);
            ((FrameLayout.LayoutParams) findViewById(R.id.chat).getLayoutParams()).topMargin = SizeUtil.dpToPx(0f);
            findViewById(R.id.fl_toolbar).getLayoutParams().height = SizeUtil.dpToPx(44f);
            mTvFullChat.setVisibility(View.GONE);
            mIvClose.setVisibility(View.GONE);
            mIvBack.setVisibility(View.VISIBLE);
            mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Builds the UI once. findView must run before anything touches the views. The adapter is
     * created over mDatas before initData, because the avatar and history callbacks notify it.
     */
    protected void initView() {
        context = this;
        ImRecordDialogManager.init(this);
        mTag = System.currentTimeMillis();
        findView();
        // isHalfScreen was settled in onCreate, so the first layout matches the launch mode.
        switchFullUIChat(!isHalfScreen);

        mLayoutManager = new CatchLinearLayoutManager(this);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new ChatAdapter(this, mDatas, 1);
        mRecyclerView.setAdapter(mAdapter);
        mQuickUiAdapter = new QuickUi();
        mQuickUiAdapter.setLyout(this, mScroolQuick);

        ((TextView) findViewById(R.id.error_fail_try_agin_tv)).setText(LocaleUtil.getLocalContext(this).getString(R.string.sdk_im_get_conversation_fail_please_try_again));
        ((TextView) findViewById(R.id.im_tv_retry)).setText(LocaleUtil.getLocalContext(this).getString(R.string.im_btn_tip_retry_conversation));
        ((EditText) findViewById(R.id.im_et)).setHint(LocaleUtil.getLocalContext(this).getString(R.string.sdk_im_please_input_content));
        ((TextView) findViewById(R.id.tv_send)).setText(LocaleUtil.getLocalContext(this).getString(R.string.im_send_conversation));
        ((TextView) findViewById(R.id.im_tv_route_complete)).setText(LocaleUtil.getLocalContext(this).getString(R.string.sdk_im_current_order_status_cannot_chat));
        ((TextView) findViewById(R.id.tv_add_quick)).setText(LocaleUtil.getLocalContext(this).getString(R.string.im_add));
        ((TextView) findViewById(R.id.im_fr_quick_load_tv)).setText(LocaleUtil.getLocalContext(this).getString(R.string.loading_quick_text));
        ((TextView) findViewById(R.id.tv_new_message)).setText(LocaleUtil.getLocalContext(this).getString(R.string.new_message_conversation));

        // Clears the server's unread badge for this party and order before the conversation loads.
        clearUnread();
        initData();
    }


    /**
     * Starts a load cycle. It resets the keyboard hooks, sets a provisional title, fetches the
     * avatar, hides the input bar, goes online, requests chat config, refreshes the upload URL and
     * may show the voice guide. The retry button and clearData both run it again.
     */
    private void initData() {
        initKeyboard();
        im_img_quick_select.setSelected(true);
        mTitle.setText(UiData.getTitle(this, mOppositeType, null,
                ConversationImHepler.getBizLineCompatibleUserSubtype(mBizLine, mStartImConfig)));
        getPhotoUrl();
        processBottomStatus(BOTTOM_STATUS_BUILD_TALKING_1);
        // Only sends the online request. Session building continues when its cmd 2 reply reaches
        // onWebSocketNotification.
        onLineForBuildTalk();
        getChatConfig();
        //每次进入会话中心，都刷新一次配置
        OssServerManager.getInstance().refreshOssUrl();
        //首次进入时弹出语音引导层
        handleFirstVoice();
    }

    /**
     * Any earlier layout listener is detached first, so repeated initData calls don't stack
     * keyboard listeners.
     */
    private void initKeyboard() {
        mPanelRoot.setIgnoreRecommendHeight(true);
        if (mOnGlobalLayoutListener != null) {
            KeyboardUtil.detach(this, mOnGlobalLayoutListener);
        }
        mOnGlobalLayoutListener = KeyboardUtil.attach(this, mPanelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(final boolean isShowing) {
                // Posted so the jump to the newest message runs after this callback returns, both
                // on show and on hide.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToBottom();
                    }
                });
                // When the keyboard shows, the quick panel is hidden and a spacer the keyboard's
                // height is shown; when it hides, the spacer is removed.
                if (!isShowing) {
                    mBottomMarginViewWhenKeyboardShow.setVisibility(View.GONE);
                } else {
                    hidePanel();
                    mBottomMarginViewWhenKeyboardShow.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = mBottomMarginViewWhenKeyboardShow.getLayoutParams();
                    layoutParams.height = KeyboardUtil.getKeyboardHeight(getApplicationContext());
                    mBottomMarginViewWhenKeyboardShow.setLayoutParams(layoutParams);
                }
                ViewGroup.LayoutParams layoutParams = mBottomContainer.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mBottomContainer.setLayoutParams(layoutParams);
                // When the keyboard has hidden and the panel is gone too, the selector is left as
                // it was. Otherwise the selector is selected exactly while the keyboard is hidden.
                if (mPanelRoot.getVisibility() == View.GONE && !isShowing) {
                    return;
                }
                im_img_quick_select.setSelected(isShowing ? false : true);
            }
        });
        // Tapping im_img_quick_select switches between quickLayout and the keyboard. Going to the
        // keyboard shows the spacer 250 ms later, sized by KeyboardUtil's height; going to the
        // panel hides it at once.
        KPSwitchConflictUtil.attach(mPanelRoot, mEditText,
                new KPSwitchConflictUtil.SwitchClickListener() {
                    @Override
                    public void onClickSwitch(View view, boolean switchToPanel) {
                        if (switchToPanel) {
                            mBottomMarginViewWhenKeyboardShow.setVisibility(View.GONE);
                        } else {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mBottomMarginViewWhenKeyboardShow.setVisibility(View.VISIBLE);
                                    ViewGroup.LayoutParams layoutParams = mBottomMarginViewWhenKeyboardShow.getLayoutParams();
                                    layoutParams.height = KeyboardUtil.getKeyboardHeight(getApplicationContext());
                                    mBottomMarginViewWhenKeyboardShow.setLayoutParams(layoutParams);
                                }
                            }, 250);

                        }
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollToBottom();
                            }
                        });
                        // The selector ends up selected after a switch in either direction.
                        im_img_quick_select.setSelected(true);

                        ImLogger.d(TAG, "[onClickSwitch] is switchToPanel:" + switchToPanel);
                        if (switchToPanel) {
                            ImLogger.d(TAG, "[onClickSwitch] 111");
                        } else {
                            ImLogger.d(TAG, "[onClickSwitch] 222");
                        }
                    }
                },
                new KPSwitchConflictUtil.SubPanelAndTrigger(quickLayout, im_img_quick_select)
        );
    }

    /**
     * Guards the empty list, so it can be called before any history has loaded.
     */
    private void scrollToBottom() {
        if (mDatas != null && mDatas.size() >= 1) {
            int position = mDatas.size() - 1;
            mRecyclerView.scrollToPosition(position);
        }
    }

    private void shutDownResource() {
    }

    /**
     * Sends the clear-red-count message with the order id, or an empty string when there is no
     * order info; both callbacks ignore the result.
     */
    private void clearUnread() {
        String orderId = "";
        if (mOrderChatInfo != null) {
            orderId = mOrderChatInfo.getOrderId();
        }
        IMContainerProxy.sendClearRedCountMessage(mOppositeId, mOppositeType, orderId, new MessageSendCallBack() {
            @Override
            public void onSuccessSend(String json, String msgId, byte cmd) {
            }

            @Override
            public void onFailureSend(int error, String msg, String msgId, byte cmd) {
            }
        });
    }

    /**
     * Dispatches clicks by view id. Sending is throttled and validated here; back and close end
     * the conversation; the remaining ids toggle voice mode, start the camera, expand to full
     * screen or dismiss tips.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_new_message) {
            // The banner jumps to the newest message and sends receipts, which also hides it.
            int size = mDatas.size();
            mRecyclerView.scrollToPosition(size - 1);
            sendRead();
        } else if (v.getId() == R.id.tv_send) {


            //防暴力点击
            if ((System.currentTimeMillis() - mLastSendTime) < MIN_TIME) {
                // Throttle example: with the last send at 10,000 ms and a tap at 10,300 ms, 300 is
                // less than 400, so the toast shows and nothing is sent.
                ImToast.showToast(LocaleUtil.getLocalContext(ConversationActivity.this).getString(R.string.im_time_low));
                return;
            }

            String content = mEditText.getText().toString();
            // Empty text is ignored without a toast.
            if (!TextUtils.isEmpty(content)) {
                // The length check comes before the blank check, so 101 spaces get the too-long
                // toast rather than the empty-input one.
                if (content.length() > 100) {
                    ImToast.showToast(getString(R.string.sdk_im_message_is_to_long_more_than_word_limit));
                    return;
                }

                if (content.trim().length() == 0) {
                    ImToast.showToast(LocaleUtil.getLocalContext(ConversationActivity.this).getString(R.string.sdk_im_input_content_can_not_empty));
                    return;
                }

                // The field is cleared before the presenter wraps the text with the own avatar and
                // no quick reply.
                mEditText.setText("");
                mPresenter.wrapMessage(content, myUrl, null);
            }


        } else if (v.getId() == R.id.bt_back || v.getId() == R.id.iv_close) {
                //埋点
                if (v.getId() == R.id.iv_close) {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("param1", com.belvivo.im.ImAppInfo.getAppType());
                    belvivo.sdk.track.Tracker.click("E053313", null, param);
                }

                // Back and close both hide the keyboard, clear the unread badge and finish; close
                // also records a tracking click.
                hideKeyboard(this);
                clearUnread();
                finish();

        } else if (v.getId() == R.id.im_tv_retry) {
            // Retry runs initData again; mSessionId is kept, so a session that already exists goes
            // straight to paging.
            initData();
        } else if (v.getId() == R.id.im_img_voice) {
            // A selected toggle means voice mode is on. Tapping it restores the stashed draft and
            // cursor; otherwise the draft is stashed, the field cleared and disabled and the send
            // button hidden. The selected state flips last.
            if (v.isSelected()) {
                mEditText.setEnabled(true);
                mEditText.setVisibility(View.VISIBLE);
                mEditText.setText(mImMessage);
                mEditText.setSelection(mImMessage.length());
            } else {
                hideKeyboard(this);
                mImMessage = mEditText.getText().toString();
                mEditText.setText("");
                mEditText.setEnabled(false);
                mBtSend.setVisibility(View.GONE);
            }
            v.setSelected(!v.isSelected());
        } else if (v.getId() == R.id.iv_camera) {
            // Tracks the tap with app type, biz line and user type, asks for the camera permission
            // and hides the photo tip for good.
            HashMap<String, String> param = new HashMap<>(3);
            param.put("param1", com.belvivo.im.ImAppInfo.getAppType());
            param.put("param2", com.belvivo.im.ImAppInfo.getBizLine());
            param.put("param3", ConversationImHepler.getUserTypeCompatibleBizLineForQuickReply(com.belvivo.im.ImAppInfo.getBizLine(), mStartImConfig));

            belvivo.sdk.track.Tracker.click("E051502", null, param);
            startCamera();
            fl_photo_tips.setVisibility(View.GONE);


            // A second, order-scoped tracking event is sent only when order info exists.
            if (mOrderChatInfo != null) {
                HashMap<String, String> paramCons = new HashMap<>();
                paramCons.put("param1", mOrderChatInfo.getOrderId());
                paramCons.put("param2", com.belvivo.im.ImAppInfo.getAppType());
                belvivo.sdk.track.Tracker.click("F5803323", null, paramCons);

            }

        } else if (v.getId() == R.id.tv_full_chat) {
            // Expanding is one-way for this instance. isHalfScreen becomes false, so finish no
            // longer plays the bottom slide animation and the saved state records full screen.
            KeyboardUtil.hideKeyboard(getCurrentFocus());
            switchFullUIChat(true);
            ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, R.color.im_white).init();

            //埋点
            HashMap<String, String> param = new HashMap<>();
            param.put("param1", com.belvivo.im.ImAppInfo.getAppType());
            belvivo.sdk.track.Tracker.click("E053312", null, param);
        } else if (v.getId() == R.id.fl_photo_tips) {
            // Tapping the tip only hides it; enableTakePhoto has already stored the flag that
            // keeps it from showing again.
            fl_photo_tips.setVisibility(View.GONE);
        }
    }

    /**
     * 普通消息构建
     *
     * @param messageType
     * @return
     */
    private Message produceCommonMsg(String messageType) {
        // Builds a new Message stamped with ImClock's time and the given type; the overload below
        // stamps an existing one.
        return produceCommonMsg(new Message(), messageType);
    }

    private Message produceCommonMsg(Message message, String messageType) {
        message.time = getTime();
        message.messageType = messageType;
        return message;
    }

    /**
     * Outgoing messages use ImClock rather than the device clock directly;
     * createwWalkInfoOrSystemPromptView is the one place that uses System.currentTimeMillis.
     */
    private long getTime() {
        return ImClock.now();
    }

    /**
     * 发送消息QuickReply产生的实际的数据补充
     */
    private String getExtra(int timer, @Nullable QuickReply quickReply, int width, int height) {
        // Builds the extra JSON from biz line, order id and status, user type and subtype, voice
        // length, quick reply and image size. It reads mOrderChatInfo without a check, so order
        // info must exist.
        return UiData.getImExtra(mBizLine, mOrderChatInfo.getOrderId(), mOrderChatInfo.getOrderStatus(), userType,
                timer, mStartImConfig.getUserSubtype(), quickReply, width, height);
    }


    /**
     * Loads the other party's avatar and name, and only the first entry is used. The avatar goes
     * into mOtherUrl and the adapter is refreshed. The name goes into the title, except on the
     * CEEU biz line, where the title is built without it. An empty reply leaves the provisional
     * title.
     */
    public void getPhotoUrl() {
        // The opposite type, as text, is mapped by ConversationImHepler to the uid type the photo
        // list API expects.
        String uid = "" + mOppositeType;
        String uidForPhotoListApi = ConversationImHepler.getPhotoUidTypeForImPhotoListApi(uid, mBizLine, mStartImConfig);
        RxRequestHelper.request(ImServer.server().getPhotoUrl(BasicInfoManager.getInstance().getUid(), uidForPhotoListApi
                , mOppositeId))
                .subscribe(new CCSubscriber<ArrayList<PhotoUrl>>() {
                    @Override
                    protected void onCCSuccess(ArrayList<PhotoUrl> photoList) {
                        if (photoList != null && photoList.size() != 0) {
                            mOtherUrl = photoList.get(0).getPhoto();
                            mAdapter.notifyDataSetChanged();

                            String name = photoList.get(0).getName();
                            //中约单独处理
                            if (TextUtils.equals(mBizLine, BizLineEnum.CEEU.value)) {
                                name = null;
                            }
                            String title = UiData.getTitle(ConversationActivity.this,
                                    mOppositeType, name, ConversationImHepler.getBizLineCompatibleUserSubtype(mBizLine, mStartImConfig));

                            mTitle.setText(title);
                        }
                    }
                });
    }

    /**
     * Before the text changes, this records the input's visible height and the first visible
     * item's position and top. onTextChanged compares against these.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        View firstView = mLayoutManager.getChildAt(0);
        int lineCount = mEditText.getLineCount();
        int lineHeight = mEditText.getLineHeight();
        int maxLines = mEditText.getMaxLines();
        // The height is capped at maxLines. For example, 5 lines with maxLines 4 and a 40 px line
        // height give 4 × 40 = 160 px.
        mHeight = (lineCount > maxLines ? maxLines : lineCount) * lineHeight;

        if (firstView != null) {
            lastOffset = firstView.getTop();
            lastPosition = mLayoutManager.getPosition(firstView);
        }
    }

    /**
     * Marks a request as in flight and asks for 20 messages from the mLastTime cursor; the reply
     * goes to messageListCallBack.
     */
    private void sendReadMore() {
        isRequest = true;
        IMContainerProxy.sendReadMoreMessage(mSessionId, mLastTime + "", 20, messageListCallBack);
    }

    /**
     * Handles every history page. Each entry is converted and given its side, avatar and read
     * state. Special types are remapped, duplicates are dropped and the rest are inserted at index
     * 0. A loading placeholder is kept on top while hasNext holds.
     */
    private MessageSendCallBack messageListCallBack = new MessageSendCallBack() {
        @Override
        public void onSuccessSend(String json, String msgId, byte cmd) {
            // Every reply, even an empty one, ends the loading indicator and reveals the list.
            ImToast.hideLoading(mTag);
            mRecyclerView.setVisibility(View.VISIBLE);
            ImLogger.d("___IM ", "获取数据  " + json);
            // An empty body clears isRequest but keeps hasNext, so scrolling near the top can ask
            // again.
            if (TextUtils.isEmpty(json)) {
                isRequest = false;
                return;
            }
            ArrayList<MessageInfoResponse.Content> contents = null;
            try {
                contents = ImJsonUtil.fromJson(json, MessageInfoResponse.class).getContent();
            } catch (Exception e) {
                ImLogger.e(TAG, "历史数据错误  ");
                e.printStackTrace();
                isRequest = false;
                return;
            }
            // When no entries come back, the top placeholder is removed if present and hasNext
            // becomes false, which stops further paging.
            if (contents == null || contents.size() == 0) {
                if (mDatas.size() > 1) {
                    boolean loading = mDatas.get(0).isLoading;
                    if (loading) {
                        mAdapter.delete(0);
                        mAdapter.notifyItemChanged(0);
                    }
                }
                hasNext = false;
                return;
            }
            // A page shorter than the 20 requested is treated as the last one.
            if (contents.size() < 20) {
                hasNext = false;
            }

            // Later pages start by removing the placeholder the previous page left at index 0.
            if (page != 1) {
                mAdapter.delete(0);
            }

            // Each entry is inserted at index 0, so the page ends up reversed above the existing
            // items: [C, B, A] becomes A, B, C.
            for (int i = 0; i < contents.size(); i++) {
                Message message;
                try {
                    MessageInfoResponse.Content content = contents.get(i);
                    // After the loop, mLastTime holds the last entry's timestamp, which becomes
                    // the next page's cursor.
                    mLastTime = content.getTimestamp();

                    message = MessageWrapUtil.conversationHistoryResponseContent2Message(content, mStartImConfig, !TextUtils.equals(mOppositeId, content.getUid()));

                    // Own messages unread by the other side get sendtype 2 and wait in
                    // mUnReadMessages for a cmd 7 receipt; read ones get 1. The other party's
                    // unread messages are queued for our receipt through addUnreadList.
                    if (!mOppositeId.equals(content.getUid())) {
                        message.isLeft = false;
                        message.url = myUrl;
                        if (content.getIsRead().equals("0")) {
                            message.sendtype = 2;
                            mUnReadMessages.add(message);
                        } else {
                            message.sendtype = 1;
                        }
                    } else {
                        message.isLeft = true;
                        message.url = mOtherUrl;
                        if (content.getIsRead().equals("0")) {
                            message.sendtype = 2;
                            addUnreadList(message);
                        } else {
                            message.sendtype = 1;
                        }
                    }

                    // Type 7 becomes local type -5 with the route link, as in requstNewData; if
                    // still unread, its receipt is sent at once and on its own.
                    if (message.messageType.equals("7")) {
                        message.messageType = "-5";
                        message.sendtype = -10;
                        ImExtra imExtra = ImJsonUtil.fromJson(content.getExtra(), ImExtra.class);
                        message.link = imExtra != null ? imExtra.getRecommendAboardRouteUrl() : "";
                        if (TextUtils.equals(content.getIsRead(), "0")) {
                            sendRead(message);
                        }
                    }

                    // Type 9 carries a system prompt extra. Its link is the extra's click URL, and
                    // it is acknowledged at once when unread.
                    if (message.messageType.equals("9")) {
                        ImExtra imExtra = ImJsonUtil.fromJson(content.getExtra(), ImExtra.class);
                        message = appendMessageForSystemPrompt(message, imExtra);
                        if (TextUtils.equals(content.getIsRead(), "0")) {
                            sendRead(message);
                        }
                    }

                    // Types flagged by ImHelper as too new are rewritten by
                    // ImHelper.setMsgTypeOtherAndUpgradeContent before display.
                    if (ImHelper.isRemindVersionLowMsgType(message.messageType)) {
                        message = ImHelper.setMsgTypeOtherAndUpgradeContent(message, ConversationActivity.this);
                    }

                    // An entry whose msgId is already in the list is skipped. An exception inside
                    // the loop only skips that entry.
                    if (!isMessageDuplicate(message)) {
                        mDatas.add(0, message);
                        mAdapter.notifyItemInserted(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The first page jumps to the newest message and sends collected receipts; both pages
            // add a fresh placeholder on top when more history exists.
            if (page == 1) {
                int size = mDatas.size();
                mRecyclerView.scrollToPosition(size - 1);
                sendRead();
                if (hasNext) {
                    Message message = new Message();
                    message.isLoading = true;
                    mDatas.add(0, message);
                    mAdapter.notifyItemInserted(0);
                }
            } else {
                if (hasNext) {
                    Message message = new Message();
                    message.isLoading = true;
                    mDatas.add(0, message);
                    mAdapter.notifyItemInserted(0);
                }
            }
            // The page number advances and the request guard is released only after a non-empty
            // page.
            page++;
            isRequest = false;
        }

        @Override
        public void onFailureSend(int error, String msg, String msgId, byte cmd) {
            // On failure, when the top item is visible the list is moved to position 1. The error
            // page then appears only if the list is empty.
            if (mDatas.size() != 0 && mLayoutManager.findFirstVisibleItemPosition() == 0) {
                mLayoutManager.scrollToPositionWithOffset(1, 0);
            }
            isRequest = false;
            showError();
        }
    };

    /**
     * 建立连接，获取数据
     */
    private void buildSession() {
        // Each attempt gets a new id, which the failure callback compares against.
        mbuildSessionMsgId = MessageIdGenerator.makeStringId();
        ImLogger.d("___IM ", "buildSession() ->发送数据 cmd=8 ");
        EmbedmentUtil.click("F000307", "buildSession", mbuildSessionMsgId);

        IMContainerProxy.sendTryTalkMessage(
                mbuildSessionMsgId,
                mOppositeId,
                "" + mOppositeType,
                mBizLine,
                mStartImConfig,
                new MessageSendCallBack() {
                    @Override
                    public void onSuccessSend(String json, String msgId, byte cmd) {
                        EmbedmentUtil.click("F000308", "succ cmd=" + cmd, json, "msgId=" + msgId);
                        ImLogger.d("___IM ", "buildSession() -> 会话成功  " + json + "\t mSessionId=" + mSessionId);
                        // Only the first successful reply is used; once a session id is stored,
                        // later replies return here.
                        if (!TextUtils.isEmpty(mSessionId)) {
                            return;
                        }
                        TalkCreateResponse.Content content = ImJsonUtil.fromJson(json, TalkCreateResponse.class).getContent();
                        if (content == null) {
                            return;
                        }
                        String sessionId = content.getSessionId();
                        if (sessionId == null) {
                            return;
                        }
                        // When the server names a uid, it replaces the other party's id and type
                        // both here and in mStartImConfig, so later requests and side checks use
                        // it.
                        mSessionId = content.getSessionId();
                        if (!TextUtils.isEmpty(content.getUid())) {
                            mOppositeId = content.getUid();
                            mOppositeType = content.getUtype();

                            mStartImConfig.setOppositeId(content.getUid());
                            mStartImConfig.setOppositeType(content.getUtype());
                        }


                        // With mSessionId now set, requestSessionData shows the input bar and
                        // loads the first page.
                        requestSessionData();
                    }

                    @Override
                    public void onFailureSend(int error, String msg, String msgId, byte cmd) {
                        ImLogger.d(TAG, "buildSession() -> 会话失败  " + msg);
                        if (!TextUtils.isEmpty(mSessionId)) {
                            return;
                        }
                        if (!msgId.equals(mbuildSessionMsgId)) {
                            return;
                        }
                        showError();
                        EmbedmentUtil.click("F000309", "fail  cmd=" + cmd, msg, "msgId=" + msgId);
                    }
                });

    }

    /**
     * Two-step entry point. Without a session it builds one, and that success calls back here;
     * with a session it shows the input bar and fetches the first page.
     */
    private void requestSessionData() {
        //隐藏error页面
        mViewError.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mSessionId)) {
            buildSession();
        } else {
            processBottomStatus(BOTTOM_STATUS_BUILD_SUCC_2);
            sendReadMore();
        }
    }

    /**
     * Always ends the loading indicator. The overlay appears only when nothing is loaded, so an
     * existing conversation stays on screen after a later failure.
     */
    private void showError() {
        ImToast.hideLoading(mTag);
        if (mDatas.size() > 0) {
            return;
        }
        mViewError.setVisibility(View.VISIBLE);
        ImLogger.d(TAG, "showError() -> 显示错误页面");
    }

    /**
     * Linear scan by msgId, skipping items with a null msgId such as the loading placeholder. A
     * 20-entry page over n items costs up to 20 × n comparisons.
     */
    private boolean isMessageDuplicate(Message message) {
        if (mDatas == null || mDatas.size() < 1) {
            return false;
        } else {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).msgId == null) {
                    continue;
                }
                if (mDatas.get(i).msgId.equals(message.msgId)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Builds a local message from a cmd 55 or 56 push, stamped with the device clock. It appends
     * the message, smooth-scrolls to it and sends a single receipt right away.
     */
    private void createwWalkInfoOrSystemPromptView(P2pResponse response, int cmd) {
        Message message = new Message();
        message.time = System.currentTimeMillis();
        message.msgId = response.getMsgId();

        //文本
        String content = response.getContent().getMsg();
        message.content = content;

        //extra
        ImExtra imExtra = ImJsonUtil.fromJson(response.getExtra(), ImExtra.class);

        // cmd 56 becomes type -5 with the route link; cmd 55 becomes type 9 carrying the whole
        // extra and its click URL; any other cmd is only logged, and the message is still
        // appended.
        if (cmd == 56) {
            message.messageType = "-5";

            appendMessageForWalkInfo(message, imExtra);

        } else if (cmd == 55) {
            message.messageType = "9";

            appendMessageForSystemPrompt(message, imExtra);
        } else {
            //不应走到这里，出现时提示开发者
            ImLogger.w(getString(R.string.sdk_im_debug_create_walk_info_system_prompt_view_error_call) + response);
        }


        mDatas.add(message);
        mAdapter.notifyItemInserted(mDatas.size() - 1);
        mRecyclerView.smoothScrollToPosition(mDatas.size() - 1);

        sendRead(message);
    }

    /**
     * The link becomes null when the extra is missing, unlike the empty string used for type 7 in
     * history.
     */
    private Message appendMessageForWalkInfo(Message message, ImExtra imExtra) {
        message.link = imExtra != null ? imExtra.getRecommendAboardRouteUrl() : null;
        return message;
    }

    /**
     * The extra is stored even when null, and only a non-null extra sets the link.
     */
    private Message appendMessageForSystemPrompt(Message message, ImExtra imExtra) {
        if (imExtra != null) {
            message.link = imExtra.getSysClickUrl();
        }
        message.imExtra = imExtra;
        return message;
    }

    /**
     * Returns early in CHAT_ONLY_WITH_SYSTEM_QUICK_REPLY, where text, voice and camera are
     * disabled and the panel stays open. It reads mOrderChatInfo without a check, so order info
     * must exist.
     */
    private void hidePanelAndKeyboard() {
        if (mOrderChatInfo.getChatStatus() == UxImConstant.ChatStatus.CHAT_ONLY_WITH_SYSTEM_QUICK_REPLY) {
            ImLogger.d(TAG, "CHAT_ONLY_WITH_SYSTEM_QUICK_REPLY 状态，不可隐藏键盘 ");
            return;
        }

        ImLogger.d(TAG, "hidePanelAndKeyboard()");
        KPSwitchConflictUtil.hidePanelAndKeyboard(quickLayout);
        im_img_quick_select.setSelected(false);
    }

    /**
     * Only hides the panel view; the selector state is handled by the keyboard listener that calls
     * this.
     */
    private void hidePanel() {
        mPanelRoot.setVisibility(View.GONE);
    }


    /**
     * Another part of the app reports a recording already in progress; the same toast is shown as
     * for the button's own havingRecordingEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHavingOtherRecording(AudioRecordFailedEvent event) {
        ImLogger.d(TAG, "onHavingOtherRecording  拥有其他录音互动 ");
        ImToast.showToast(LocaleUtil.getLocalContext(ConversationActivity.this).getString(R.string.sdk_im_current_have_other_recording_so_not_send_voice));
    }


    /**
     * Quick replies use the same 400 ms throttle as the send button; the reply object is passed
     * along so its data reaches the message extra.
     */
    public void sendContentWithFrequentlyCheck(QuickReply quickReply) {

        if ((System.currentTimeMillis() - mLastSendTime) < MIN_TIME) {
            ImToast.showToast(LocaleUtil.getLocalContext(ConversationActivity.this).getString(R.string.im_time_low));
            return;
        }
        mPresenter.wrapMessage(quickReply.getContent(), myUrl, quickReply);
    }


    /**
     * Resends a failed message. It clears the sensitive flag and moves the message to the end
     * unless it is already last. Then it picks the path by type: re-upload, resend the image, or
     * resend the stored socket request.
     */
    @Override
    public void repeatMessage(final Message message) {
        message.hasSensitive = false;
        int position = mDatas.indexOf(message);

        // Moving the message means removing and re-appending it, with matching adapter
        // notifications, then jumping to the bottom 50 ms later.
        if (position != (mDatas.size() - 1)) {
            mDatas.remove(message);
            mAdapter.notifyItemRemoved(position);
            mDatas.add(message);
            mAdapter.notifyItemInserted(mDatas.indexOf(message));
            smoothScrollToBottom(50);
        }

        // A voice message with empty content never got its upload URL, so it is uploaded again.
        // One that has content falls through and resends its stored request.
        if ("2".equals(message.messageType) && TextUtils.isEmpty(message.content)) {
            if (TextUtils.isEmpty(message.content)) {
                upLoad(message);
                return;
            }
        } else if ("1".equals(message.messageType)) {
            // An image whose upload failed is uploaded again from its local imagePath. An uploaded
            // one is only sent again as cmd 1.
            if (!message.isImageUploaded) {
                File failImageCache = new File(message.imagePath);
                realUploadImage(failImageCache, message);
                return;
            } else {
                sendMessage(1, message);
                return;
            }
        }

        mPresenter.sendMessageWithCallback(message.socketMessage, message);

    }

    /**
     * Builds the P2P request with type argument 0 and the message's voice length and quick reply,
     * stores it on the message for resends, appends the message and stamps the throttle time
     * before sending.
     */
    @Override
    public void addMessageToChatRvAndSend(Message message) {
        String extra = getExtra(message.voiceInterval, message.quickReply, 0, 0);

        P2pRequest p2pRequest = MessageGenerator.conversationP2pRequest(extra, NumberUtil.toInt("0"), mSessionId, mBizLine, message, mStartImConfig);
        message.socketMessage = p2pRequest;

        addMessageToChatRv(message);
        mLastSendTime = System.currentTimeMillis();

        mPresenter.sendMessageWithCallback(p2pRequest, message);
    }


    /**
     * Appends the message, notifies one insertion and jumps to it; nothing is sent from here.
     */
    @Override
    public void addMessageToChatRv(Message message) {
        mDatas.add(message);
        int position = mDatas.size() - 1;
        mAdapter.notifyItemInserted(position);
        mRecyclerView.scrollToPosition(position);
    }

    /**
     * Only statuses 1 and 2 change anything: 1 hides the input bar and 2 shows it. Any other value
     * is only logged.
     */
    @Override
    public void processBottomStatus(int bottomStatus) {
        ImLogger.e(TAG, "[processBottomStatus]:" + bottomStatus);
        if (bottomStatus == BOTTOM_STATUS_BUILD_TALKING_1) {
            mBottom.setVisibility(View.GONE);
        } else if (bottomStatus == BOTTOM_STATUS_BUILD_SUCC_2) {
            mBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Shows the send button only for non-empty text. Then it re-anchors the list so the first
     * visible item moves with the input's height change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            mBtSend.setVisibility(View.GONE);
        } else {
            if (mBtSend.getVisibility() != View.VISIBLE) {
                mBtSend.setVisibility(View.VISIBLE);
            }
        }
        //防抖动
        int lineCount = mEditText.getLineCount();
        int currentHeight = mHeight;
        int lineHeight = mEditText.getLineHeight();
        int maxLines = mEditText.getMaxLines();
        int newHeight = (lineCount > maxLines ? maxLines : lineCount) * lineHeight;
        // Example with a 40 px line height: growing from 1 to 2 lines gives 40 − 80 = −40, so the
        // anchor item is placed 40 px higher than before.
        mLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset + currentHeight - newHeight);
    }

    /**
     * Sends a receipt for one message right away. The id isn't added to mUnReadList, and the
     * result is ignored.
     */
    @Override
    public void sendRead(Message message) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(message.msgId);
        ImLogger.d(TAG, "sendRead = " + message.msgId);
        IMContainerProxy.sendReadMessage(mSessionId, arrayList, new MessageSendCallBack() {
            @Override
            public void onSuccessSend(String json, String msgId, byte cmd) {
            }

            @Override
            public void onFailureSend(int error, String msg, String msgId, byte cmd) {

            }
        });
    }

    /**
     * Only types 0, 1, 14 and 1005 are queued for our receipt; every other type is ignored here.
     */
    private void addUnreadList(Message message) {
        if ("0".equals(message.messageType)) {
            mUnReadList.add(message.msgId);
            return;
        }
        if (TextUtils.equals("1005", message.messageType)) {
            mUnReadList.add(message.msgId);
            return;
        }
        if (TextUtils.equals("1", message.messageType)) {
            mUnReadList.add(message.msgId);
            return;
        }
        if (TextUtils.equals("14", message.messageType)) {
            mUnReadList.add(message.msgId);
            return;
        }
    }

    /**
     * Shows the loading indicator keyed by mTag before going online. Success is only tracked,
     * because the flow continues in the cmd 2 branch of onWebSocketNotification; failure shows the
     * error page.
     */
    private void onLineForBuildTalk() {
        ImToast.showLoading(this, true, mTag);
        EmbedmentUtil.click("F000304");
        IMContainerProxy.sendOnlineMessage(new MessageSendCallBack() {
            @Override
            public void onSuccessSend(String json, String msgId, byte cmd) {
                ImLogger.d(TAG, "onLineForBuildTalk  cmd=2,  发送成功 ");
                EmbedmentUtil.click("F000305");
            }

            @Override
            public void onFailureSend(int error, String msg, String msgId, byte cmd) {
                ImLogger.d(TAG, "onLineForBuildTalk  cmd=2,  发送失败 ");
                EmbedmentUtil.click("F000306");
                showError();
            }
        });

    }

    /**
     * Jumps with scrollToPosition after the delay, not a smooth scroll. The list size is read when
     * the runnable runs, so messages added meanwhile are included.
     */
    private void smoothScrollToBottom(long delayMillis) {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int size = mDatas.size();
                mRecyclerView.scrollToPosition(size - 1);
            }
        }, delayMillis);
    }


    /**
     * Also called from onPause, so leaving the screen stops any recording and drops its preview
     * bubble.
     */
    private void cancelRecord() {
        ImRecordDialogManager.dismiss();
        mTvVoice.cancelRecord();
        removePreViewRecord();
    }

    /**
     * Applies only to the order this screen shows. It replaces the order info with the event's
     * copy and refreshes input, panel and add-reply state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOrderChatStatus(UpdateImOrderChatEvent event) {
        ImLogger.d(TAG, "onUpdateOrderChatStatus  接收到 EventBus 信息 = " + event);
        if (event == null || event.getOrderChatInfo() == null) {
            return;
        }

        if (mOrderChatInfo == null) {
            return;
        }
        if (!TextUtils.equals(mOrderChatInfo.getOrderId(), event.getOrderChatInfo().getOrderId())) {
            return;
        }
        mOrderChatInfo = event.getOrderChatInfo();
        updateTripStatus();
    }

    /**
     * Forwards a tapped system prompt to the configured callback with its URL, extra, biz line and
     * start config. It does nothing when no callback is set, and it needs the event to carry an
     * extra.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickSysPrompt(SystemPromptClickEvent event) {
        ImLogger.d(TAG, "onClickSysPrompt() 接收到 点击 系统提示消息内容 " + event);

        if (ServiceHelper.sServiceCbConfig != null && ServiceHelper.sServiceCbConfig.getSystemPromptCallBack() != null) {
            ConversationPromptInfo conversationPromptInfo = new ConversationPromptInfo();
            conversationPromptInfo.setUrl(event.getImExtra().getSysClickUrl());
            conversationPromptInfo.setImExtra(event.getImExtra());
            conversationPromptInfo.setBizline(com.belvivo.im.ImAppInfo.getBizLine());
            conversationPromptInfo.setStartImConfig(mStartImConfig);

            ServiceHelper.sServiceCbConfig.getSystemPromptCallBack().handle(conversationPromptInfo);
        }
    }

    /**
     * Sends the chosen answer as a new message and clears the answer list on the source message's
     * extra, then refreshes that row. This path sets no throttle time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMultiReplyClick(ImMutliReplyClickEvent event) {
        ImLogger.d(TAG, " 快捷回复语的点击 -> " + event.getAnswersBean());
        Message message = MessageWrapUtil.wrapClickAnswerQuickReply25Message(event, myUrl);
        AnswerQuickReplyRequest request = MessageGenerator.wrapAnswerQuickReply25Requeset(getExtra(message.voiceInterval, null, 0, 0),
                mSessionId, mBizLine, message, mStartImConfig, event);
        event.getMessage().imExtra.setAnswersList(null);
        mAdapter.notifyItemChanged(event.getMsgPosition());
        message.socketMessage = request;
        addMessageToChatRv(message);
        mPresenter.sendMessageWithCallback(request, message);
    }

    /**
     * Minimal conversion used by requstNewData. It copies content, time, id and type, and for
     * voice (type 2) takes the length from the extra when it parses.
     */
    @NonNull
    private Message getMessage(MessageInfoResponse.Content content) {
        Message message = new Message();
        message.content = content.getContent();
        message.time = content.getTimestamp();
        message.msgId = content.getMsgId();
        message.messageType = content.getDataType();
        if ("2".equals(message.messageType)) {
            //从extra里面获取语音时长
            ImExtra im = ImJsonUtil.fromJson(content.getExtra(), ImExtra.class);
            if (im != null) {
                message.voiceInterval = im.getVoiceLength();
            }
        }
        return message;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Tears down in order: EventBus, presenter and queued handler tasks (the handler is then
     * nulled so late compression callbacks post nothing). Then the keyboard listener, record
     * dialog, audio player, toasts, UiThread callbacks, push listeners and text watcher.
     */
    @Override
    protected void onDestroy() {
        ImLogger.d(TAG, this + "onDestroy---11");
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
        if (mOnGlobalLayoutListener != null) {
            KeyboardUtil.detach(this, mOnGlobalLayoutListener);
        }
        ImRecordDialogManager.destroy();
        mAdapter.releaseAudioPlayer();
        ImToast.onDestyoy();
        UiThread.clearCallBack();
        com.belvivo.im.UxImApi.removePushMessageObserver(this);
        com.belvivo.im.UxImApi.removeWebSocketStatusListener(this);
        mEditText.removeTextChangedListener(this);

        super.onDestroy();
    }


    /**
     * Leaving the foreground cancels any recording and its preview, stops playback and stops the
     * voice button's counter.
     */
    @Override
    protected void onPause() {
        ImLogger.d(TAG, this + "onPause---11");
        cancelRecord();
        mAdapter.stopPlayProxy();
        mTvVoice.stopCount();
        super.onPause();
    }

    /**
     * Reopens the quick panel after the add-reply dialog closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickDialogCloseEvent(QuickDialogCloseEvent event) {
        if (im_img_quick_select == null) {
            return;
        }
        KPSwitchConflictUtil.showPanel(quickLayout);
    }


    /**
     * Server replies are copied, and local defaults are appended when none of them is a system
     * reply. With no server replies, a local list for the user type, order status and subtype is
     * used instead, which needs order info.
     */
    @Override
    public void refreshQuickUi(ArrayList<QuickReply> quickReplies) {
        im_fr_quick_load.setVisibility(View.GONE);
        if(!ListUtils.isEmpty(quickReplies)){
            ArrayList<QuickReply> realReplies = new ArrayList<>();
            realReplies.addAll(quickReplies);
            boolean hasSystem = UiData.hasSystemQuickReply(realReplies);
            if (!hasSystem){
                realReplies.addAll(UiData.getLocalDefaultQuick(this,com.belvivo.im.ImAppInfo.getUserType(), ConversationImHepler.getBizLineCompatibleUserSubtype(mBizLine, mStartImConfig)));
            }
            mQuickUiAdapter.setData(realReplies);

        } else {
            mQuickUiAdapter.setData(UiData.getLocalQuick(this, com.belvivo.im.ImAppInfo.getUserType(), mOrderChatInfo.getOrderStatus(), ConversationImHepler.getBizLineCompatibleUserSubtype(mBizLine, mStartImConfig)));
        }
    }

    /**
     * Reads the server's ack for a sent message. With no content the message gets sendtype 2 and
     * waits for the other side's read receipt. With content it starts at -10. Codes 202 and 203
     * mark it sensitive: 202 uses the local sensitive text, while 203 keeps the server's text and
     * sets sendtype 3.
     */
    @Override
    public void textMsgSuccSend(final Message message, ReceivedMessage receivedMessage) {

        if (receivedMessage.getContent() == null) {
            message.sendtype = 2;
            mUnReadMessages.add(message);
            int indexOf = mDatas.indexOf(message);
            mAdapter.notifyItemChanged(indexOf);
            return;
        }

        message.sendtype = -10;
        if (receivedMessage.getContent().getCode() == 202 || receivedMessage.getContent().getCode() == 203) {
            message.hasSensitive = true;
            message.sensitiveMsg = receivedMessage.getContent().getMessage();

            if (receivedMessage.getContent().getCode() == 202) {
                message.sensitiveMsg = CommonUtil.getContext().getString(R.string.im_Sensitive);
            } else {
                message.sendtype = 3;
            }

            mAdapter.notifyItemChanged(mDatas.indexOf(message));
            //防止item显示不完整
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

    /**
     * sendtype 3 is the same value used for failed voice uploads and for code 203.
     */
    @Override
    public void textMsgFailSend(Message message) {
        message.sendtype = 3;
        mAdapter.notifyItemChanged(mDatas.indexOf(message));
    }

    /**
     * Appends a received message and queues its receipt. If the item just before it was the last
     * visible one and the screen isn't stopped, it reads at once and scrolls. Example: items 0 to
     * 9 visible and the new one at index 10 gives 9 + 1 == 10, so it is auto-read.
     */
    @Override
    public void refreshCmd0MsgUi(Message message) {

        mDatas.add(message);
        addUnreadList(message);
        if (mLayoutManager.findLastVisibleItemPosition() + 1 == mDatas.size() - 1 && !isStop) {
            sendRead();

            mAdapter.notifyItemInserted(mDatas.size() - 1);
            mRecyclerView.scrollToPosition(mDatas.size() - 1);

        } else {
            mAdapter.notifyItemInserted(mDatas.size() - 1);

            mTvNewMessage.setVisibility(View.VISIBLE);
            mNewcount++;
            // A count of 1 or less uses the singular string; anything larger uses the plural one.
            String newCount = mNewcount <= 1 ? mNewcount + LocaleUtil.getLocalContext(this).getString(R.string.sdk_im_several_new_message_conversation_single) :
                    mNewcount + LocaleUtil.getLocalContext(this).getString(R.string.sdk_im_several_new_message_conversation_multi);
            mTvNewMessage.setText(newCount);
        }
    }

    /**
     * Dispatches pushes by cmd. Any exception is printed and the push is dropped.
     */
    @Override
    public void onWebSocketNotification(String json) {
        try {
            byte cmd = ImJsonUtil.getByte(json, "cmd");

            if (cmd == 0) {
                P2pResponse response = ImJsonUtil.fromJson(json, P2pResponse.class);
                P2pResponse.Content content = response.getContent();
                if (response.getContent() == null) {
                    return;
                }
                // Category 1 pushes are ignored entirely, including for tracking.
                if (response.getContent().getCategory() == 1) {
                    return;
                }
                // Messages for the current session are handed to the presenter with the other
                // avatar. For any other session only the sender is recorded in mThirds.
                if (mSessionId.equals(content.getSessionId())) {
                    mPresenter.assemblyReceiveCmd0Response(response, mOtherUrl);
                } else {
                    mThirds.add(content.getFuid());
                }

                // The receive-tracking event fires for data type 1 whatever the session.
                if (response.getDataType() == 1) {
                    //接收到简单文本消息
                    if (null != mOrderChatInfo) {
                        HashMap<String, String> param = new HashMap<>();
                        param.put("param1", mOrderChatInfo.getOrderId());
                        param.put("param2", com.belvivo.im.ImAppInfo.getAppType());
                        belvivo.sdk.track.Tracker.show("F5803325", null, param);
                    }
                }

            } else if (cmd == 55 || cmd == 56) {
                //系统提示/步行引导
                P2pResponse data = ImJsonUtil.fromJson(json, P2pResponse.class);

                // Walk guides and system prompts are shown only for the current session.
                if (!TextUtils.equals(mSessionId, data.getContent().getSessionId())) {
                    ImLogger.e(TAG, "收到步行引导/系统提示, 但是sessionId 不同，所以直接返回");
                    return;
                }
                createwWalkInfoOrSystemPromptView(data, cmd);

            } else if (cmd == 2) {
                //上线
                ImLogger.d(TAG, "接收 到cmd=2的回执 ");
                OnlineResponse onlineResponse = ImJsonUtil.fromJson(json, OnlineResponse.class);

                // A missing reply or a non-zero code shows the error page. Success refreshes the
                // upload URL and continues with requestSessionData.
                if (onlineResponse == null || onlineResponse.getContent() == null || onlineResponse.getContent().getCode() != 0) {
                    ImLogger.e(TAG, "接收 到cmd=2的回执, 但是走向了else 逻辑，显示错误页面");
                    showError();
                    return;
                }
                OssServerManager.getInstance().refreshOssUrl();
                requestSessionData();

            } else if (cmd == 7) {
                //确认已读
                MessageIsReadResponse messageIsReadResponse = ImJsonUtil.fromJson(json, MessageIsReadResponse.class);

                MessageIsReadResponse.Content content = messageIsReadResponse.getContent();

                if (null == content) {

                    return;
                }
                String sessionId = content.getSessionId();
                // Receipts for the current session remove each id from the pending list and set
                // the first matching unread sent message to read (sendtype 1), redrawing its row.
                if (mSessionId.equals(sessionId)) {

                    List<String> ids = content.getMsgIds();
                    if (ids == null || ids.size() == 0) {
                        return;
                    }
                    for (String s : ids) {
                        mUnReadList.remove(s);
                        Iterator<Message> iterator = mUnReadMessages.iterator();
                        while (iterator.hasNext()) {
                            Message message = iterator.next();
                            if (message.msgId.equals(s)) {
                                message.sendtype = 1;
                                iterator.remove();

                                int indexOf = mDatas.indexOf(message);
                                mAdapter.notifyItemChanged(indexOf);
                                break;
                            }
                        }

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a page event each time the window gains focus, not just on first entry.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            UXDetector.eventPage("F5732540", this, null);
        }
    }

    /**
     * Only successful results go further. The camera result takes its path from PhotoPlugin rather
     * than from the intent, compresses it and tracks the tap for the order when known.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        //如果是 是其他的result,那么就直接过
        if (resultCode != RESULT_OK) {
            return;
        }

        //拍照返回
        if (requestCode == 124) {
            String filePath = PhotoPlugin.getImage_path();
            ImLogger.d(TAG, "CAMERA_RESULT  image:" + filePath);
            compressImage(filePath, false);
            if (mOrderChatInfo != null) {
                HashMap<String, String> param = new HashMap<>();
                param.put("param1", mOrderChatInfo.getOrderId());
                param.put("param2", com.belvivo.im.ImAppInfo.getAppType());
                belvivo.sdk.track.Tracker.click("F5803324", null, param);
            }
        }
    }

    //压缩图片
    private void compressImage(String imagePath, boolean isNeedCheckSize) {

        // Compression runs on AsyncTask's shared thread pool. A missing file is skipped without
        // any message.
        synchronized (CustomerServiceIMActivity.class) {
            try {
                File localFile = new File(imagePath);
                if (localFile.exists()) {//压缩图片
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new CompressRunnable(imagePath, isNeedCheckSize));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Compresses the file to PICTURE_MAX_SIZE off the main thread. On success the upload is posted
     * to the main thread; on error PhotoPlugin.lastRetryCompressImage is tried once and its file,
     * if any, is uploaded.
     */
    class CompressRunnable implements Runnable {

        private String filePath;

        CompressRunnable(String filePath, boolean isNeedCheckSize) {
            this.filePath = filePath;
        }

        @Override
        public void run() {
            PhotoPlugin.compressImage(filePath, PICTURE_MAX_SIZE, new PhotoPlugin.OnCompressListener() {
                // 压缩成功后调用，返回压缩后的图片文件
                @Override
                public void onSuccess(final File file) {
                    // The handler is read into a local once, so the null check and the post use
                    // the same reference even if onDestroy clears the field in between.
                    final Handler mainHandler = handler;
                    if (mainHandler == null || file == null) {
                        Logger.i(TAG, "图片压缩成功，file 为空");
                        return;
                    }
                    Logger.i(TAG, "origin filePath:" + filePath);
                    Logger.i(TAG, "图片压缩成功，file size:" + file.length() + " file:" + file.getAbsolutePath());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadLocalImage(file);
                        }
                    });
                }

                // 当压缩过程出现问题时调用
                @Override
                public void onError(Throwable e) {
                    Logger.i(TAG, "图片压缩失败，" + e.getMessage());
                    final File retryFile = PhotoPlugin.lastRetryCompressImage(filePath, PICTURE_MAX_SIZE);
                    if (retryFile != null && handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                uploadLocalImage(retryFile);
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * 压缩完本地图片后，本地显示并上传
     */
    private void uploadLocalImage(File file) {
        // Shows the compressed image locally and then uploads it. A file that has already
        // disappeared is ignored.
        if (!file.exists()) {
            return;
        }
        Message message = produceCommonMsg("1");

        // result[0] is used as the width and result[1] as the height; they go into the message and
        // later into the extra.
        int[] result = BitmapUtil.getPictureSizeWithDegree(file.getAbsolutePath());
        int imageWidth = result[0];
        int imageHeight = result[1];

        message.imageWidth = imageWidth;
        message.imageHeight = imageHeight;



        message.isPreview = false;
        message.isLeft = false;
        message.hasSensitive = false;
        message.sendtype = -1;
        message.msgId = MessageIdGenerator.makeStringId();
        message.content = "";
        message.url = myUrl;
        message.voicePath = "";
        message.voiceInterval = 0;

        // imagePath is what repeatMessage re-uploads from. content starts as the local path so the
        // bubble can draw before the upload finishes.
        message.imagePath = file.getAbsolutePath();

        //本地显示
        message.content = file.getAbsolutePath();
        message.isImageReady = true;
        message.isImageUploaded = false;

        mDatas.add(message);
        mAdapter.notifyItemInserted(mDatas.size() - 1);

        smoothFitContent();

        realUploadImage(file, message);
    }

    /**
     * Jumps to the bottom after a 100 ms delay, through smoothScrollToBottom.
     */
    public void smoothFitContent() {
        smoothScrollToBottom(100);
    }

    /**
     * 上传图片，成功后发送图片消息
     *
     * @param file
     * @param message
     */
    private void realUploadImage(final File file, final Message message) {

        // A missing file, an empty result list and an upload failure all mark the bubble through
        // mAdapter.uploadImageFailed. Success stores the first result's URL as both imageUrl and
        // content and sends the message as cmd 1.
        if (file == null || !file.exists()) {
            message.isImageUploaded = false;
            mAdapter.uploadImageFailed(message.msgId);
            return;
        }

        Logger.i(TAG, "realUploadImage size:" + file.length() + "  " + file.getAbsolutePath());

        belvivo.sdk.osp.OspUploader.init(com.belvivo.im.ImAppInfo.getAppCode(), BasicInfoManager.getInstance().getToken(), "");
        belvivo.sdk.osp.OspUploader.upload("im", file, new belvivo.sdk.osp.upload.UploadCallback() {
            @Override
            public void onSuccess(List<UploadResultDTO> list) {
                if (list == null || list.size() <= 0) {
                    ImLogger.d(TAG, "upload photo onFailed");
                    message.isImageUploaded = false;
                    mAdapter.uploadImageFailed(message.msgId);
                    return;
                }
                Logger.i(TAG, "图片压缩，上传成功");
                ImLogger.d(TAG, ImJsonUtil.toJson(list));
                UploadResultDTO dto = list.get(0);
                message.imageUrl = dto.getUrl();
                message.content = dto.getUrl();
                // isImageUploaded lets repeatMessage resend without uploading again.
                message.isImageUploaded = true;

                sendMessage(1, message);
            }

            @Override
            public void onFail(int status, String s) {
                ImLogger.d(TAG, "upload photo onFailed");
                message.isImageUploaded = false;
                mAdapter.uploadImageFailed(message.msgId);
                ImTrackUtil.trackUploadFailed("upload photo failed, msg: " + s);
            }
        });
    }


    /**
     * Uploads a voice file, then sends it as a type 2 request with the voice length in the extra.
     * The request is stored on the message for resends. Failure sets sendtype 3 and leaves content
     * empty, so a retry uploads again.
     */
    private void upLoad(final Message message) {
        File file = new File(message.voicePath);
        belvivo.sdk.osp.OspUploader.init(com.belvivo.im.ImAppInfo.getAppCode(), BasicInfoManager.getInstance().getToken(), "");
        belvivo.sdk.osp.OspUploader.upload("im", file, new belvivo.sdk.osp.upload.UploadCallback() {
            @Override
            public void onSuccess(List<UploadResultDTO> list) {
                if (list == null || list.size() <= 0) {
                    message.sendtype = 3;
                    mAdapter.notifyItemChanged(mDatas.indexOf(message));
                    return;
                }
                UploadResultDTO dto = list.get(0);
                message.content = dto.getUrl();

                String nwExtra = getExtra(message.voiceInterval, null, 0, 0);
                P2pRequest msgNew = MessageGenerator.conversationP2pRequest(nwExtra, 2, mSessionId, mBizLine, message, mStartImConfig);
                message.socketMessage = msgNew;
                mPresenter.sendMessageWithCallback(msgNew, message);
            }

            @Override
            public void onFail(int status, String s) {
                message.sendtype = 3;
                mAdapter.notifyItemChanged(mDatas.indexOf(message));
                ImTrackUtil.trackUploadFailed("upload voice file failed, msg: " + s);
            }
        });

    }


    /**
     * The camera starts only after the permission is granted; a refusal does nothing further.
     */
    private void startCamera() {

        PermissionRequest.with(this)
                .permission(Manifest.permission.CAMERA)
                .request(new SimpleCallback() {

                    @Override
                    public void onSuccess() {
                        PhotoPlugin.startForCamera(ConversationActivity.this);
                    }

                    @Override
                    public void onFail() {
                        super.onFail();

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    //打开路由
    public void onItemClickWalk(final String imageUrl) {
        // Receives a walk-guide link and forwards it, with the biz line and start config, to the
        // configured walk listener.
        ImLogger.d(TAG, " 点击步行引导 ");
        // Without a configured walk listener the tap is only logged.
        if (ServiceHelper.sServiceCbConfig != null && ServiceHelper.sServiceCbConfig.getWalkListener() != null) {
            ConversationWalkInfo conversationWalkInfo = new ConversationWalkInfo();
            conversationWalkInfo.setBizline(com.belvivo.im.ImAppInfo.getBizLine());
            conversationWalkInfo.setPath(imageUrl);
            conversationWalkInfo.setStartImConfig(mStartImConfig);

            ServiceHelper.sServiceCbConfig.getWalkListener().onConversationWalk(conversationWalkInfo);


        } else {
            ImLogger.w(getString(R.string.sdk_im_debug_business_not_config_walk_guide));
        }
    }

    /**
     * Ignored when there is no order info.
     */
    public void setLatestOrderStatus(int orderStatus) {
        if (mOrderChatInfo != null) {
            mOrderChatInfo.setOrderStatus(orderStatus);
        }
    }

    /**
     * Maps imChatStatus 0 to CAN_NOT_CHAT, 2 to system-reply-only and anything else to
     * NORMAL_CHAT. A non-normal status with a non-empty holdPlace uses it as the bottom prompt. A
     * null config keeps the current status but still refreshes the UI.
     */
    public void setImStatus(ChatConfigDto.ImActiveConfig configDto) {
        imActiveConfig = configDto;
        if (configDto != null) {
            int imChatStatus = configDto.getImChatStatus();
            int chatStatus = UxImConstant.ChatStatus.NORMAL_CHAT;
            if (imChatStatus == 0) {
                chatStatus = UxImConstant.ChatStatus.CAN_NOT_CHAT;
            } else if (imChatStatus == 2) {
                chatStatus = UxImConstant.ChatStatus.CHAT_ONLY_WITH_SYSTEM_QUICK_REPLY;
            }
            mOrderChatInfo.setChatStatus(chatStatus);

            if (chatStatus != UxImConstant.ChatStatus.NORMAL_CHAT) {
                if (!TextUtils.isEmpty(configDto.getHoldPlace())) {
                    String tip = configDto.getHoldPlace();
                    mOrderChatInfo.setBottomInputPromptTextIfCannotChat(tip);
                }
            }
        }
        updateTripStatus();

    }

    /**
     * Refreshes the input controls, the quick panel and the add-reply entry from the current chat
     * status; it needs order info.
     */
    private void updateTripStatus() {
        int chatStatus = mOrderChatInfo.getChatStatus();
        refreshBottomInputUiDependStatus(chatStatus);
        refreshPanelDependStatus();
        refreshQuickAddVrDependStatus();

    }


    /**
     * Without order info no config is requested, so setImStatus-driven state changes don't happen.
     */
    public void getChatConfig() {
        if (mOrderChatInfo == null) {
            return;
        }
        mPresenter.getChatConfig(mOrderChatInfo.getOrderId(), mBizLine, mOrderChatInfo.getOrderStatus(), mStartImConfig);
    }


    /**
     * NORMAL_CHAT enables text, quick replies, voice and camera. CAN_NOT_CHAT only shows the
     * prompt over the input and leaves the controls as they are. System-reply-only disables text,
     * the quick-select button, voice and camera, and puts the prompt in the hint.
     */
    private void refreshBottomInputUiDependStatus(int chatStatus) {
        switch (chatStatus) {
            case UxImConstant.ChatStatus.NORMAL_CHAT:
                mTvNotChat.setVisibility(View.INVISIBLE);
                mEditText.setEnabled(true);
                mEditText.setHint(LocaleUtil.getLocalContext(ConversationActivity.this).getString(R.string.sdk_im_please_input_content));
                im_img_quick_select.setEnabled(true);

                mTvVoice.setEnabled(true);
                mTvVoice.setClickEffect(true);
                im_img_camera.setEnabled(true);
                break;
            case UxImConstant.ChatStatus.CAN_NOT_CHAT:
                mTvNotChat.setVisibility(View.VISIBLE);
                mTvNotChat.setText(getBottomInputPromptTextIfCannotInput());
                break;
            case UxImConstant.ChatStatus.CHAT_ONLY_WITH_SYSTEM_QUICK_REPLY:
                mTvNotChat.setVisibility(View.INVISIBLE);
                mEditText.setEnabled(false);

                mEditText.setHint(getBottomInputPromptTextIfCannotInput());

                im_img_quick_select.setEnabled(false);

                mTvVoice.setEnabled(false);
                mTvVoice.setClickEffect(false);
                im_img_camera.setEnabled(false);

                break;
        }
    }

    /**
     * The status is read from the start config's order info and treated as normal chat when that
     * is missing.
     */
    private void refreshQuickAddVrDependStatus() {
        int chatStatus = UxImConstant.ChatStatus.NORMAL_CHAT;
        if (mStartImConfig != null && mStartImConfig.getOrderChatInfo() != null) {
            chatStatus = mStartImConfig.getOrderChatInfo().getChatStatus();
        }

        if (!mStartImConfig.isAddCustomQuickReply()
                || chatStatus == UxImConstant.ChatStatus.CHAT_ONLY_WITH_SYSTEM_QUICK_REPLY) {
            mQuickAddVr.setVisibility(View.GONE);
        } else {
            mQuickAddVr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order of preference: the server's hold-place text, then the system-reply-only string for
     * that status, then the generic cannot-chat string.
     */
    private String getBottomInputPromptTextIfCannotInput() {
        if (mOrderChatInfo != null && !TextUtils.isEmpty(mOrderChatInfo.getBottomInputPromptTextIfCannotChat())) {
            return mOrderChatInfo.getBottomInputPromptTextIfCannotChat();
        }

        if (mOrderChatInfo != null && mOrderChatInfo.getChatStatus() == UxImConstant.ChatStatus.CHAT_ONLY_WITH_SYSTEM_QUICK_REPLY) {

            return LocaleUtil.getLocalContext(ConversationActivity.this).getString(R.string.sdk_im_before_trip_you_can_chat_only_with_sytem_quick_reply);
        }
        return LocaleUtil.getLocalContext(ConversationActivity.this).getString(R.string.sdk_im_current_order_status_cannot_chat);
    }


    /**
     * Any status other than CAN_NOT_CHAT opens the quick panel; CAN_NOT_CHAT closes the panel and
     * keyboard.
     */
    private void refreshPanelDependStatus() {
        if (mOrderChatInfo.getChatStatus() != UxImConstant.ChatStatus.CAN_NOT_CHAT) {
            KPSwitchConflictUtil.showPanel(quickLayout);
        } else {
            hidePanelAndKeyboard();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back first dismisses an open add-reply dialog, then closes an open panel unless replies are
     * system-only. Only after that does it leave the conversation.
     */
    @Override
    public void onBackPressed() {
        //先取消弹窗
        if (mQuickUiAdapter != null && mQuickUiAdapter.getAddQuickReplyDialog() != null && mQuickUiAdapter.getAddQuickReplyDialog().isShowing()) {
            mQuickUiAdapter.getAddQuickReplyDialog().dismiss(false);
            return;
        }

        if (mPanelRoot.getVisibility() == View.VISIBLE && mOrderChatInfo != null && mOrderChatInfo.getChatStatus() != UxImConstant.ChatStatus.CHAT_ONLY_WITH_SYSTEM_QUICK_REPLY) {
            hidePanelAndKeyboard();
            return;
        }

        // closeConversation already calls finish; super.onBackPressed still runs afterwards.
        closeConversation();

        super.onBackPressed();
    }

    /**
     * Clears the unread badge before finishing, like the back and close buttons.
     */
    private void closeConversation() {

        clearUnread();
        shutDownResource();
        finish();
    }


    /**
     * When the last item is visible on return (last visible + 1 == size), pending receipts are
     * sent.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isStop = false;
        if (mLayoutManager.findLastVisibleItemPosition() + 1 == mDatas.size()) {
            sendRead();
        }

    }

    /**
     * Only flags the screen as stopped, so new messages go to the banner instead of being
     * auto-read.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImLogger.d(TAG, this + "onResume---11");
        // Returning with loaded data requests another page from the mLastTime cursor when no
        // request is in flight and more history remains.
        if (null != mDatas && mDatas.size() > 0 && !isRequest && hasNext) {
            sendReadMore();

        }

    }

    /**
     * Does nothing when no view has focus, or when the input method manager isn't active.
     */
    public void hideKeyboard(Context context) {
        ImLogger.d(TAG, "hideKeyboard()");
        Activity activity = (Activity) context;
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (activity.getCurrentFocus() == null) {
                return;
            }
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Saves the current half-screen mode for onCreate to restore.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("half_screen", isHalfScreen);
    }

    /**
     * The bottom slide animation is used only while still in half-screen mode.
     */
    @Override
    public void finish() {
        super.finish();
        if (isHalfScreen) {
            overridePendingTransition(R.anim.sdk_im_bottom_in, R.anim.sdk_im_bottom_out);
        }
    }

    /**
     * Safe to call before the dialog exists.
     */
    private void hideGuideDialog() {
        if (guideDialog == null) {
            return;
        }
        if (guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
    }

    /**
     * The dialog is built once: it is shown first, then stretched to full screen and filled with
     * localized texts and image. It isn't cancelable, so only a tap on its root or the button
     * closes it. Later calls only show it again.
     */
    private void showGuideDialog() {
        if (guideDialog == null) {
            guideDialog = new AppCompatDialog(this, R.style.im_full_screen_dialog);

            guideDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            guideDialog.setContentView(R.layout.sdk_im_voice_full_screen_guide_default);
            guideDialog.setCancelable(false);
            guideDialog.show();
            guideDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Window window = guideDialog.getWindow();

            View okTip = window.findViewById(R.id.im_btn_known);
            View root = window.findViewById(R.id.im_dialog_root);

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideGuideDialog();
                }
            });
            okTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideGuideDialog();
                }

            });

            TextView title = (TextView) window.findViewById(R.id.fullScreenGuideTitleTv);
            String titleText = LocaleUtil.getLocalContext(this).getString(R.string.sdk_im_guide_record_voice_guide);
            title.setText(titleText);

            TextView okBtnText = (TextView) window.findViewById(R.id.im_btn_known);
            String okBtnTextv = LocaleUtil.getLocalContext(this).getString(R.string.sdk_im_guide_i_known);
            okBtnText.setText(okBtnTextv);

            TextView fristText = (TextView) window.findViewById(R.id.im_dialog_guide_text);
            String fristTextv = LocaleUtil.getLocalContext(this).getString(R.string.sdk_im_guide_1_up_down_scorll_cancel_send);
            fristText.setText(fristTextv);

            TextView secondText = (TextView) window.findViewById(R.id.im_dialog_guide_2_text);
            String secondTextv = LocaleUtil.getLocalContext(this).getString(R.string.sdk_im_guide_2_long_press_can_record_voice);
            secondText.setText(secondTextv);

            TextView threeText = (TextView) window.findViewById(R.id.im_dialog_guide_3_text);
            String threeTextv = LocaleUtil.getLocalContext(this).getString(R.string.sdk_im_guide_3_release_hand_can_send_voice);
            threeText.setText(threeTextv);

            ImageView img = (ImageView) window.findViewById(R.id.im_divider_image);
            Drawable drawable = LocaleUtil.getLocalContext(this).getResources().getDrawable(R.drawable.sdk_im_img_guide);
            img.setBackground(drawable);
        }
        if (guideDialog.isShowing()) {
            return;
        }

        guideDialog.show();
    }

    /**
     * Shows the voice guide once. The first_in flag is saved as "first" before the dialog opens,
     * and any later read of that value skips it.
     */
    private void handleFirstVoice() {
        String isFirstShow = ImSpUtil.getString("first_in", "null");

        if (!isFirstShow.equals("first")) {
            ImSpUtil.saveString(context, "first_in", "first");
            showGuideDialog();
        }

    }

    /**
     * @param messageCmd 发送的指令
     * @desc 发送消息
     */
    private void sendMessage(int messageCmd, final Message message) {
        // Used for images. It builds a request with the image size in the extra and ImAppInfo's
        // biz line, and the ack goes through textMsgSuccSend or textMsgFailSend. The request isn't
        // stored on the message, because repeatMessage rebuilds it through this method.
        P2pRequest socketMessage = MessageGenerator.conversationP2pRequest(getExtra(0, null, message.imageWidth, message.imageHeight),
                (byte) messageCmd, mSessionId, com.belvivo.im.ImAppInfo.getBizLine(), message, mStartImConfig);
        IMContainerProxy.sendCSMessage(socketMessage, new MessageSendCallBack() {
            @Override
            public void onSuccessSend(String jsonString, String msgId, byte cmd) {
                ReceivedMessage receivedMessage = ImJsonUtil.fromJson(jsonString, ReceivedMessage.class);

                textMsgSuccSend(message, receivedMessage);
            }

            @Override
            public void onFailureSend(int error, String msg, String msgId, byte cmd) {
                textMsgFailSend(message);
            }
        });
    }

    /**
     * Sets the camera button's visibility and tracks its exposure when shown. The photo tip
     * appears at most once: only when the camera is enabled, imChatStatus is 1 and the stored flag
     * isn't 1, and the flag is saved as soon as it shows.
     */
    public void enableTakePhoto(boolean isEnable) {
        im_img_camera.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        if (isEnable) {
            HashMap<String, String> param = new HashMap<>(3);
            param.put("param1", com.belvivo.im.ImAppInfo.getAppType());
            param.put("param2", com.belvivo.im.ImAppInfo.getBizLine());
            param.put("param3", ConversationImHepler.getUserTypeCompatibleBizLineForQuickReply(com.belvivo.im.ImAppInfo.getBizLine(), mStartImConfig));
            belvivo.sdk.track.Tracker.show("E051501", null, param);
        }

        if (isEnable && imActiveConfig != null && imActiveConfig.getImChatStatus() == 1
                && ImSpUtil.getLong("is_show_photo_tips") != 1) {
            fl_photo_tips.setVisibility(View.VISIBLE);
            fl_photo_tips.setOnClickListener(this);
            ImSpUtil.saveLong(this, "is_show_photo_tips", 1);
            // The tip text is chosen by user type; any other type keeps the layout's text.
            if (com.belvivo.im.ImAppInfo.getUserType() == UserIdentityTypeEnum.PASSENGER_1.value) {
                tv_photo_tips.setText("迷路时，可拍摄周围照片给司机");
            } else if (com.belvivo.im.ImAppInfo.getUserType() == UserIdentityTypeEnum.DRIVER_2.value) {
                tv_photo_tips.setText("拍摄周围照片，更快会面");
            }
        }
    }


    /**
     * Passenger app: in SHUN_FENG_CHE with the owner subtype, the other side's identity 2 sets the
     * title tag and the adapter's other-side flag; otherwise the own identity 2 sets only the
     * adapter's own flag. ZHONG_YUE driver app: the other side's identity 2 drives both. Other app
     * types change nothing.
     */
    public void setImSVipTag(ChatConfigDto.ImUserInfo imUserInfo) {
        if (imUserInfo == null) {
            return;
        }

        if (TextUtils.equals(com.belvivo.im.ImAppInfo.getAppType(), AppTypeEnum.ZHUAN_CHE_PASSENGER.value)) {
            if (TextUtils.equals(mBizLine, BizLineEnum.SHUN_FENG_CHE.value)
                    && mStartImConfig.getUserSubtype() == UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value) {
                boolean isShowSVipTag = imUserInfo.getOtherSideUserIdentity() == 2;
                mIvSvipTag.setVisibility(isShowSVipTag ? View.VISIBLE : View.GONE);
                mAdapter.setSVipTag(isShowSVipTag, false);
            } else {
                boolean isShowSVipTag = imUserInfo.getUserIdentity() == 2;
                mAdapter.setSVipTag(false, isShowSVipTag);
            }
        } else if (TextUtils.equals(com.belvivo.im.ImAppInfo.getAppType(), AppTypeEnum.ZHONG_YUE_DRIVER.value)) {
            boolean isShowSVipTag = imUserInfo.getOtherSideUserIdentity() == 2;
            mIvSvipTag.setVisibility(isShowSVipTag ? View.VISIBLE : View.GONE);
            mAdapter.setSVipTag(isShowSVipTag, false);
        }


    }

}
