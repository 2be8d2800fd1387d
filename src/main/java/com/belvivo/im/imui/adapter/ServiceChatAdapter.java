/*
 * Binds every row of a customer-service chat: voice, picture, text, hyperlink, smart-service
 * answers, order cards and system notices such as queueing, busy, offline and service end.
 * bindView picks a binder from each Message's string messageType. It then applies the send state
 * or sensitive-word notice, width limits and the date header. Taps on registered child views come
 * back through onItermChildClick, which resends messages, plays voice through the shared
 * AudioPlayer and opens image previews. Choices made inside rows are posted to EventBus or handed
 * to the owning BaseActivity, and public helpers let that activity find, update or remove queue,
 * preview and system rows.
 */
package com.belvivo.im.imui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DateUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.recycler.ListUtils;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXRoundImageView;

import com.alibaba.fastjson.JSON;
import com.belvivo.im.ImAppInfo;
import com.belvivo.im.R;
import com.belvivo.im.ImConfig;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.imui.bean.IMOrder;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.SystemQueueItemSelectTextState;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.event.ServiceChatItemActionClickEvent;
import com.belvivo.im.imui.event.ServiceChatItemSelectBusinessTypeEvent;
import com.belvivo.im.imui.event.ServiceChatItemSmartAnswerClickLinkEvent;
import com.belvivo.im.imui.event.ServiceChatItemSmartAnswerClickRecommendEvent;
import com.belvivo.im.imui.event.ServiceChatItemSystemClickActionEvent;
import com.belvivo.im.imui.order.OrderListActivity;
import com.belvivo.im.imui.order.OrderListAdapter;
import com.belvivo.im.imui.preview.ImageInfo;
import com.belvivo.im.imui.preview.ImagePreview;
import com.belvivo.im.imui.ui.BaseActivity;
import com.belvivo.im.imui.ui.CustomerServiceIMActivity;
import com.belvivo.im.imui.util.AudioCacheUtil;
import com.belvivo.im.imui.util.AudioPlayer;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.util.OssServerManager;
import com.belvivo.im.imui.util.ViewUtils;
import com.belvivo.im.imui.util.html.Html;
import com.belvivo.im.imui.util.html.ImageGetter;
import com.belvivo.im.imui.util.html.ImgTagHandler;
import com.belvivo.im.view.CoverProgressImageView;
import com.belvivo.im.view.HumanEvaluateView;
import com.belvivo.im.view.ImInterpolator;
import com.belvivo.im.imui.view.LinkMovementMethodEx;
import com.belvivo.im.imui.view.MixModeBusyStatusSelectView;
import com.belvivo.im.imui.view.SmartEvaluateView;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.bean.response.SmartServiceP2pResponse;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The adapter registers itself as the child-click listener. The three view ids registered in the
 * constructor, and chat_item_fail registered in bindView_deal_no_sensitive, therefore all arrive
 * at onItermChildClick together with the row position.
 */
public class ServiceChatAdapter extends ImAdapter implements BaseAdapter.OnItermChildClickListener {

    private static final String TAG = "ServiceChatAdapter";
    /**
     * A compile-time switch; because it is true, every isDebug-guarded log in the click handlers
     * below is written.
     */
    private static final boolean isDebug = true;

    /**
     * Gap after which a row gets its own date header: 15 * 60 * 1000 = 900000 ms. A message 16
     * minutes after the previous row shows a header; one 10 minutes after does not.
     */
    private long showTime = 15 * 60 * 1000L;
    /**
     * Screen width in pixels, cached on the first bind that finds it 0. Text bubbles and order
     * cards are capped at this width minus 110dp.
     */
    private int mWith;

    /**
     * Pixel bounds for picture rows, set in the constructor from 150x100dp and 37x25dp.
     * bindView_PICTURE scales image dimensions into this box.
     */
    private int maxHeight, maxWidth;
    private int minHeight, minWidth;

    /**
     * Milliseconds in a day; setTime divides shifted timestamps by it to get whole day numbers.
     */
    private long ONEDAY = 24 * 3600 * 1000L;
    private BaseActivity mActivity;

    /**
     * Row currently showing the recording preview; it is set from outside through setPreViewItem
     * and cleared only by removePreView.
     */
    private Message mPreviewMessage = null;

    /**
     * One interpolator shared by the recording pulse in bindView and by the download pulse in
     * setAlphaAnimation.
     */
    private ImInterpolator imInterpolator = new ImInterpolator();
    /**
     * Process-wide player from getInstance(); stopPlayProxy, releaseAudioPlayer and the voice taps
     * all act on this same instance.
     */
    private AudioPlayer audioPlayer = AudioPlayer.getInstance();

    /**
     * 排队选项文字颜色
     */
    private int queueTextEnableColor;
    /**
     * 排队选项文字颜色 - 被拦截
     */
    private int queueTextDisableColor;

    /**
     * 您可能想咨询
     */
    private String you_may_want_to_ask;

    /**
     * @param activity
     * @param datas    adapter 初始化的数据
     * @param layout   item 布局
     */
    public ServiceChatAdapter(BaseActivity activity, ArrayList<Message> datas, int layout) {
        super(activity, datas, layout);
        this.mActivity = activity;
        // Taps on the bubble, the voice icon and the picture view are routed to onItermChildClick.
        // The fail icon is registered later, only when a row reaches sendtype 3.
        addOnItermChildClickListener(this, R.id.chat_item_layout_content);
        addOnItermChildClickListener(this, R.id.chat_item_content_image);
        addOnItermChildClickListener(this, R.id.item_image_content);
        //定义最大高度和最小高度、最大宽度和最小宽度
        maxHeight = SizeUtil.dpToPx(100, activity);
        // Because dpToPx scales by screen density, these bounds grow with density: at 3x, maxWidth
        // is 450px and minHeight is 75px.
        maxWidth = SizeUtil.dpToPx(150, activity);
        minHeight = SizeUtil.dpToPx(25, activity);
        minWidth = SizeUtil.dpToPx(37, activity);

        // Queue-row option colors: the enabled color is used when SystemQueueItemSelectTextState
        // allows self or smart service, and the dialog-title color is used when it blocks the
        // option.
        queueTextEnableColor = activity.getResources().getColor(R.color.im_color_22c655);
        queueTextDisableColor = activity.getResources().getColor(R.color.im_diaolog_title);
        // Default heading above the recommended questions in smart answers, used unless the answer
        // is type 2 with its own msg.
        you_may_want_to_ask = activity.getString(R.string.you_may_want_to_ask);
    }

    /**
     * Binds one row in three passes: the type binder chosen by messageType, then the status
     * decoration, then widths and the date header. The order matters because later passes
     * overwrite views set earlier. A voice row's width, for example, is set again by the width
     * pass after the preview branch has set it.
     */
    @Override
    public void bindView(MyHolder holder,final Message t, final int position) {
        // Loading placeholder rows get no binding at all, not even the date header.
        if (t.isLoading) {
            return;
        }
        // messageType must be non-null because it is compared with equals. Each branch maps one
        // type string to its binder, and unknown types fall through to the plain text branch at
        // the end.
        if (t.messageType.equals("2")) {
            //语音
            initImge(holder, t);
            // Preview row while the user is still recording: the bubble pulses with the recording
            // alpha animation, the text view gets a width computed as for an interval of 5, and no
            // duration is shown.
            if (t.isPreview) {
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.sdk_imo_anim_recording_alpha);
                // Recreated if it has been cleared, so setInterpolator always receives an
                // instance.
                if (imInterpolator == null) {
                    imInterpolator = new ImInterpolator();
                }
                animation.setInterpolator(imInterpolator);
                TextView tv = holder.creatView(R.id.smart_item_content_tv);
                final ViewGroup.LayoutParams params = tv.getLayoutParams();
                params.width = ViewUtils.adapterVoiceWidth(mActivity, DeviceUtil.getWidth(), 5);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.setLayoutParams(params);
                holder.creatView(R.id.chat_item_layout_content).startAnimation(animation);
                holder.setTvText(R.id.smart_item_content_tv, "");
            } else {
                // Finished voice: the duration is shown followed by a double-quote mark, so
                // voiceInterval 12 shows as 12". Any pulse left on this recycled view from an
                // earlier preview is cancelled.
                holder.setTvText(R.id.smart_item_content_tv, t.voiceInterval + "\"");
                View view = holder.creatView(R.id.chat_item_layout_content);
                if (null != view && null != view.getAnimation() && view.getAnimation().hasStarted()) {
                    view.getAnimation().cancel();
                }
            }
            // Incoming and outgoing voice use mirrored drawables. isPlaying picks the animated or
            // the static icon, so the rebind triggered by setMsgIsPlayingStatusAndNotify shows the
            // current playback state.
            if (t.isLeft) {
                if (t.isPlaying) {
                    playLeftVoice((ImageView) holder.creatView(R.id.chat_item_content_image));
                } else {
                    pauseLeftVoice((ImageView) holder.creatView(R.id.chat_item_content_image));
                }
            } else {
                // Only outgoing rows can fail, so only they get a retry handler. repeatMessage
                // updates the status views immediately instead of waiting for a rebind.
                holder.creatView(R.id.chat_item_fail).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        repeatMessage(holder, position, t);
                    }
                });
                if (t.isPlaying) {
                    playRightVoice((ImageView) holder.creatView(R.id.chat_item_content_image));
                } else {
                    pauseRightVoice((ImageView) holder.creatView(R.id.chat_item_content_image));
                }
            }
        } else if (t.messageType.equals("1")) {
            //图片
            bindView_PICTURE(holder, t, position);

        } else if (t.messageType.equals("12")) {
            //用户离线
            bindView_SYSTEM_OFFLINE(holder, t, position);
        } else if (t.messageType.equals("18")) {
            //排队
            bindView_SYSTEM_QUEUE(holder, t, position);
        } else if (t.messageType.equals("-3")) {
            //客服工号展示
            bindView_SYSTEM_JOB_NUMBER(holder, t, position);
        } else if (t.messageType.equals("20")) {
            //服务结束
            ((TextView) holder.creatView(R.id.imChatServiceEndFirstLineTv)).setText(R.string.sdk_im_service_end_expect_talk_with_you_next);
            // Types 20 and -2 share the end-of-service layout. They differ only in the first-line
            // text, which is set just before this shared binder runs.
            bindView_SYSTEM_END_TALK(holder, t, position);

        } else if (t.messageType.equals("21")) {
            //客服忙碌展示
            bindView_SYSTEM_SERVICE_BUSY(holder, t, position);
        } else if (t.messageType.equals("-2")) {
            //长时间未响应， 不再服务中
            ((TextView) holder.creatView(R.id.imChatServiceEndFirstLineTv)).setText(R.string.sdk_im_because_you_long_time_no_reply_human_service_end);
            bindView_SYSTEM_END_TALK(holder, t, position);

        } else if (t.messageType.equals("-4")) {
            //隐藏时间
            holder.creatView(R.id.chat_item_date).setVisibility(View.GONE);
        } else if (t.messageType.equals("1002")) {
            //智能客服纯文本
            bindView_SMART_SERVICE_ONLY_TEXT(holder, t, position);
            // Smart-service rows replace the avatar after the binder has run, so the smart
            // portrait or the activity's mOtherUrl takes the place of what the binder set.
            updateSmartAvatar(holder, t);
        } else if (t.messageType.equals("1003")) {
            //smart service anwser
            bindView_SMART_SERVICE_MIX(holder, t, position);
            updateSmartAvatar(holder, t);
        } else if (t.messageType.equals("1100")) {
            //智能客服转人工再次确认
            bindView_QUEUE_SWITCH_QUERY(holder, t, position);
        } else if (t.messageType.equals("1101")) {
            //智能客服转人工选择业务类型
            bindView_SMART_SERVICE_SELECT_BUSINESS_TYPE(holder, t, position);
        } else if (t.messageType.equals("1006")) {
            //人工评价
            bindView_HUMAN_SERVICE_EVALUATE(holder, t, position);
        } else if (t.messageType.equals("13")) {
            //超链接消息
            bindView_HYPER_LINK(holder, t, position);
        } else if (t.messageType.equals("1004")) {
            //智能客服服务消息
            bindView_SMART_SERVICE(holder, t, position);
        } else {
            // Fallback for every other type, including plain text 0 and -1000: outgoing rows get a
            // retry handler, the content is shown as text and the avatar is loaded.
            if (!t.isLeft) {
                holder.creatView(R.id.chat_item_fail).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        repeatMessage(holder, position, t);
                    }
                });
            }
            holder.setTvText(R.id.smart_item_content_tv, t.content);
            initImge(holder, t);
        }
        //消息状态处理
        if (t.hasSensitive) {
            // A message flagged as sensitive hides the progress, failure and read markers whatever
            // its sendtype, and then shows the notice next to the bubble.
            holder.setVisibility(R.id.chat_item_progress, View.GONE)
                    .setVisibility(R.id.chat_item_fail, View.GONE)
                    .setVisibility(R.id.tv_message_read, View.GONE);
            //有敏感词不论什么消息都显示
            hasSensitive(holder, t);
        } else {
            //非敏感词状态处理
            bindView_deal_no_sensitive(holder, t, position);
        }
        // Initialises DeviceUtil with the row's context and caches the screen width once; later
        // binds reuse mWith.
        if (mWith == 0) {
            DeviceUtil.init(holder.context);
            mWith = DeviceUtil.getWidth();
        }
        //聊天体内容区域长度处理
        if (t.messageType.equals("2")) {
            //语音
            TextView tv = holder.creatView(R.id.smart_item_content_tv);
            // This runs after the type binder, so for voice rows the width computed here from
            // voiceInterval replaces the width set in the preview branch.
            final ViewGroup.LayoutParams params = tv.getLayoutParams();
            params.width = ViewUtils.adapterVoiceWidth(mActivity, DeviceUtil.getWidth(), t.voiceInterval);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv.setLayoutParams(params);
            ErrorLogger.info(TAG, "is visi:" + (holder.creatView(R.id.chat_item_content_image).getVisibility() == View.VISIBLE));
        } else if (t.messageType.equals("0") || TextUtils.equals(t.messageType, "1002")) {
            //文字
            TextView tv = holder.creatView(R.id.smart_item_content_tv);
            // Text bubbles for types 0 and 1002 are capped at the screen width minus 110dp. At
            // density 3 on a 1080px screen the cap is 1080 - 330 = 750px.
            tv.setMaxWidth(mWith - SizeUtil.dpToPx(110, holder.context));
        }
        //时间处理
        if (position == 0 && !t.messageType.equals("-4") && !t.messageType.equals("1100")) {
            //第一条，have to set content
            setTime(holder, t);
            // The first row always shows a date header, unless it is a hidden-date (-4) row or a
            // switch-confirm (1100) row.
            int resId = R.id.chat_item_date;
            //show time
            holder.setVisibility(resId, View.VISIBLE).creatView(resId);
        } else {
            // Clamps the previous index. Position 0 with type -4 or 1100 ends up here and compares
            // with itself, so the gap is 0 and the header stays hidden.
            int pos = position - 1;
            if (pos <= 0) {
                pos = 0;
            }
            // Switch-confirm rows leave the date view as the layout has it.
            if (!t.messageType.equals("1100")) {
                // A header is shown only when more than showTime milliseconds separate this row
                // from the previous one. Messages at 09:00 and 09:16 show a header on the second;
                // 09:00 and 09:10 do not.
                if (t.time - mDatas.get(pos).time > showTime) {
                    int resId = R.id.chat_item_date;
                    // setTime runs only when this layout has a date view to fill.
                    if (holder.setVisibility(resId, View.VISIBLE).creatView(resId) != null) {
                        setTime(holder, t);
                    }
                } else {
                    holder.setVisibility(R.id.chat_item_date, View.GONE);
                }
            }
            // Voice rows after the first: a preview hides the date, the progress bar and the icon
            // (INVISIBLE keeps the icon's space). Otherwise the icon is shown and isDown decides
            // whether the download pulse runs.
            if (t.messageType.equals("2")) {
                if (t.isPreview) {
                    holder.setVisibility(R.id.chat_item_date, View.GONE)
                            .setVisibility(R.id.chat_item_progress, View.GONE)
                            .setVisibility(R.id.chat_item_content_image, View.INVISIBLE);
                } else {
                    holder.setVisibility(R.id.chat_item_content_image, View.VISIBLE);
                }
                if (!t.isPreview) {
                    if (t.isDown) {
                        setAlphaAnimation(holder, true);
                    } else {
                        setAlphaAnimation(holder, false);
                    }
                }
            }
        }
    }

    /**
     * Sets the text and, for incoming rows with a round avatar view, the square human-service
     * portrait. bindView then calls updateSmartAvatar, which loads the smart portrait over it.
     */
    private void bindView_SMART_SERVICE_ONLY_TEXT(MyHolder holder, Message message, int position) {
        holder.setTvText(R.id.smart_item_content_tv, message.content);
        if (message.isLeft) {
            View avatarIv = holder.creatView(R.id.smart_item_avatar_iv);
            if (avatarIv instanceof UXRoundImageView) {
                ((UXRoundImageView) avatarIv).setCircle(false);
                ((ImageView) avatarIv).setImageResource(R.drawable.sdk_im_portrait_human_service);
            }
        }
    }


    /**
     * 无敏感词消息的状态和背景处理
     */
    private void bindView_deal_no_sensitive(MyHolder holder, Message message, int position) {
        // Incoming rows only choose a bubble background: the normal one for voice and text, the
        // tap variant for -1000. Other types keep the background from their layout.
        if (message.isLeft) {
            switch (message.messageType) {
                case "2":
                case "0":
                    holder.setBgRes(R.id.chat_item_layout_content, R.drawable.sdk_im_imbg);
                    break;
                case "-1000":
                    holder.setBgRes(R.id.chat_item_layout_content, R.drawable.sdk_im_imbg_tap);
                    break;
                default:
            }
        } else {
            // For outgoing rows, sendtype drives the status markers: -1 sending, 1 read, 2 unread,
            // 3 failed. Any other value hides all three markers.
            switch (message.sendtype) {
                case -1:
                    // Pictures show their progress on the image view itself, so the row spinner
                    // stays hidden while they are sending.
                    if (message.messageType.equals("1")) {
                        holder.setVisibility(R.id.chat_item_progress, View.GONE);
                    } else {
                        holder.setVisibility(R.id.chat_item_progress, View.VISIBLE);
                    }
                    holder.setVisibility(R.id.chat_item_fail, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.GONE);
                    break;
                case 1:
                    // Read and unread share one label and differ only in text and color: the
                    // im_read color versus green.
                    holder.setVisibility(R.id.chat_item_progress, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.VISIBLE)
                            .setVisibility(R.id.chat_item_fail, View.GONE)
                            .setTvText(R.id.tv_message_read, holder.context.getString(R.string.im_read))
                            .setTextColor(R.id.tv_message_read, holder.context.getResources().getColor(R.color.im_read));
                    break;
                case 2:
                    holder.setVisibility(R.id.chat_item_progress, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.VISIBLE)
                            .setVisibility(R.id.chat_item_fail, View.GONE)
                            .setTvText(R.id.tv_message_read, holder.context.getString(R.string.im_un_read))
                            .setTextColor(R.id.tv_message_read, holder.context.getResources().getColor(R.color.im_color_22c655));
                    break;
                case 3:
                    holder.setVisibility(R.id.chat_item_progress, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.GONE)
                            .setVisibility(R.id.chat_item_fail, View.VISIBLE);
                    // Registering the fail icon here makes a tap on it reach the resend branch of
                    // onItermChildClick.
                    addOnItermChildClickListener(this, R.id.chat_item_fail);
                    break;
                default:
                    holder.setVisibility(R.id.chat_item_progress, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.GONE)
                            .setVisibility(R.id.chat_item_fail, View.GONE);
            }
            // Smart-service rows (1004) never show a read or unread label, whatever sendtype says.
            if (TextUtils.equals(message.messageType, "1004")) {
                holder.setVisibility(R.id.tv_message_read, View.GONE);
            }

            // Hides any sensitive notice left on a recycled view and sets outgoing backgrounds:
            // green for voice and the green tap variant for -1000.
            switch (message.messageType) {
                case "0":
                case "1004":
                    holder.setVisibility(R.id.tv_im_Sensitive, View.GONE);
                    break;
                case "2":
                    holder.setVisibility(R.id.tv_im_Sensitive, View.GONE);
                    holder.setBgRes(R.id.chat_item_layout_content, R.drawable.sdk_im_imbg_g);
                    break;
                case "-1000":
                    holder.setBgRes(R.id.chat_item_layout_content, R.drawable.sdk_im_imbg_g_tap);
                    break;
                default:
            }
        }
    }

    /**
     * 无敏感字词展示
     */
    private void hasSensitive(MyHolder holder, Message message) {
        // The margin math below needs mWith, so the width is initialised here in case this runs
        // before bindView's own initialisation.
        if (mWith == 0) {
            DeviceUtil.init(holder.context);
            mWith = DeviceUtil.getWidth();
        }
        TextView textView = holder.creatView(R.id.smart_item_content_tv);
        // Measures the content with the bubble's own paint and adds its horizontal padding, giving
        // the width the bubble will draw.
        float contextlen = textView.getPaint().measureText(message.content);
        int conWidth = (int) contextlen + textView.getPaddingRight() + textView.getPaddingLeft();
        TextView tvImSensitive = holder.creatView(R.id.tv_im_Sensitive);
        // An empty sensitiveMsg is replaced with the default im_Sensitive string and stored back
        // on the message, so later binds reuse it.
        if (TextUtils.isEmpty(message.sensitiveMsg)) {
            message.sensitiveMsg = CommonUtil.getContext().getString(R.string.im_Sensitive);
        }
        float imSensitiveLen = tvImSensitive.getPaint().measureText(message.sensitiveMsg);
        // When the bubble is wider than the notice, the right margin grows with the difference.
        // Example at density 1 with mWith 1080, conWidth 300 and a 100px notice: w is 200, which
        // is below 1080 - 110 - 100 = 870, so rightMargin = 200 + 60 = 260. A w above that cap
        // uses mWith - 73dp - notice width instead.
        if (conWidth > (int) imSensitiveLen) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.creatView(R.id.tv_im_Sensitive).getLayoutParams();
            int l = (int) imSensitiveLen;
            int w = conWidth - l;
            if (w > (mWith - SizeUtil.dpToPx(110, holder.context)) - l) {
                params.rightMargin = mWith - SizeUtil.dpToPx(73, holder.context) - l;
            } else {
                params.rightMargin = w + SizeUtil.dpToPx(60, holder.context);
            }
            holder.creatView(R.id.tv_im_Sensitive).setLayoutParams(params);
        } else {
            // When the bubble is no wider than the notice, a fixed 53dp right margin is used.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.creatView(R.id.tv_im_Sensitive).getLayoutParams();
            params.rightMargin = SizeUtil.dpToPx(53, holder.context);
            holder.creatView(R.id.tv_im_Sensitive).setLayoutParams(params);
        }
        holder.setTvText(R.id.tv_im_Sensitive, message.sensitiveMsg)
                .setVisibility(R.id.tv_im_Sensitive, View.VISIBLE);
    }

    /**
     * 智能客服消息
     *
     * @param holder
     * @param message
     * @param position
     */
    private void bindView_SMART_SERVICE(MyHolder holder, final Message message, final int position) {
        if (!message.isLeft) {
            holder.creatView(R.id.chat_item_fail).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    repeatMessage(holder, position, message);
                }
            });
        }

        initImge(holder, message);

        // A 1004 row becomes an order card when getIMOrder() returns an order. Otherwise it falls
        // back to plain text capped like the other text bubbles.
        IMOrder imOrder = message.getIMOrder();
        if (imOrder != null) {
            int llOrderCardRes = R.id.ll_order_card;
            // The card width matches the text cap, screen width minus 110dp, and is written
            // straight into the existing LayoutParams.
            holder.creatView(llOrderCardRes).getLayoutParams().width = mWith - SizeUtil.dpToPx(110, holder.context);
            holder.setVisibility(R.id.smart_item_content_tv, View.GONE);
            holder.setVisibility(llOrderCardRes, View.VISIBLE);
            // There are two card layouts. The general one has status, labels, a multi-destination
            // mark and a route; the special passenger app's layout is driven by biz and orderType.
            if (!ImAppInfo.isSpecialPassengerApp()) {
                holder.setTvText(R.id.tv_order_status, imOrder.getStatusName());

                // Null or empty labels are replaced with an empty list stored on the order, so the
                // label loop below never meets null.
                if (ListUtils.isEmpty(imOrder.getLabels())) {
                    imOrder.setLabels(new ArrayList<>());
                }

                List<TextView> tvList = new ArrayList<>();

                tvList.add(holder.creatView(R.id.tv_label1));
                tvList.add(holder.creatView(R.id.tv_label2));
                tvList.add(holder.creatView(R.id.tv_label3));
                tvList.add(holder.creatView(R.id.tv_label4));

                if (imOrder.getExtendInfo() != null) {

                    // multiDest is derived once from the extendInfo JSON and cached as Y or N. The
                    // object stored under the key equal to biz (key "1" for biz 1) supplies
                    // hasMultiDest. A parse error, a missing key or a missing flag lands in the
                    // catch and yields N.
                    if (TextUtils.isEmpty(imOrder.getMultiDest())) {
                        try {
                            imOrder.setMultiDest(JSON.parseObject(imOrder.getExtendInfo()).getJSONObject("" + imOrder.getBiz()).getBoolean("hasMultiDest") ? "Y" : "N");
                        } catch (Exception e) {
                            e.printStackTrace();
                            imOrder.setMultiDest("N");
                        }
                    }

                    if (TextUtils.equals(imOrder.getMultiDest(), "Y")) {
                        holder.setVisibility(R.id.tv_multi_end, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.tv_multi_end, View.GONE);
                    }
                } else {
                    holder.setVisibility(R.id.tv_multi_end, View.GONE);
                }


                // Four label slots: slot i shows label i when that label exists and is hidden
                // otherwise, so an order with 2 labels shows only tv_label1 and tv_label2. Labels
                // are disabled when serviceStatus is 3.
                for (int i = 0; i < tvList.size(); i++) {
                    if (imOrder.getLabels().size() > i) {
                        tvList.get(i).setVisibility(View.VISIBLE);
                        tvList.get(i).setText(imOrder.getLabels().get(i));
                        tvList.get(i).setEnabled(!(imOrder.getServiceStatus() == 3));
                    } else {
                        tvList.get(i).setVisibility(View.GONE);
                    }
                }
                holder.setTvText(R.id.tv_time, imOrder.getFormatUseTime());
                holder.setTvText(R.id.tv_start, imOrder.getStartPoint());
                // An empty endPoint shows a fixed no-destination text instead of a blank line.
                if (TextUtils.isEmpty(imOrder.getEndPoint())) {
                    holder.setTvText(R.id.tv_end, "暂无目的地");
                } else {
                    holder.setTvText(R.id.tv_end, imOrder.getEndPoint());
                }

            } else {
                // groupType 1 shows a fixed resource name instead of the order's bizName.
                if (imOrder.getGroupType() == 1) {
                    holder.setTvTextRes(R.id.tv_biz_name, R.string.im_order_type_nurce);
                } else {
                    holder.setTvText(R.id.tv_biz_name, imOrder.getBizName());
                }

                holder.setTvText(R.id.tv_order_status, imOrder.getStatusName());
                holder.setTvText(R.id.tv_order_time, imOrder.getFormatUseTime());
                TextView tvWait = holder.creatView(R.id.iv_rent_time);
                TextView tvStart = holder.creatView(R.id.tv_start_address);
                TextView tvEnd = holder.creatView(R.id.tv_end_address);
                // biz 9 shows start and end without dot icons. biz 1, 2 or 80 with orderType 5 or
                // 6 shows the rent description (6 half-day, 5 full-day) and only the start
                // address. All other orders show both points with start and end dots.
                if (imOrder.getBiz() == 9) {
                    tvWait.setVisibility(View.GONE);
                    tvStart.setVisibility(View.VISIBLE);
                    // Icons and padding are reset explicitly because a recycled view may still
                    // carry the dots from another order type.
                    tvStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvStart.setCompoundDrawablePadding(0);
                    tvStart.setText(imOrder.getStartPoint());
                    tvEnd.setVisibility(View.VISIBLE);
                    tvEnd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvEnd.setCompoundDrawablePadding(0);
                    tvEnd.setText(imOrder.getEndPoint());
                } else if ((imOrder.getBiz() == 1 || imOrder.getBiz() == 2 || imOrder.getBiz() == 80)
                        && (imOrder.getOrderType() == 5 || imOrder.getOrderType() == 6)) {
                    //日租、 半日租
                    tvWait.setVisibility(View.VISIBLE);
                    tvWait.setText(imOrder.getOrderType() == 6 ? R.string.im_half_day_rent_describe : R.string.im_day_rent_describe);
                    tvStart.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_item_end_circle, 0, 0, 0);
                    tvStart.setCompoundDrawablePadding(SizeUtil.dpToPx(10));
                    tvStart.setText(imOrder.getStartPoint());

                    tvEnd.setVisibility(View.GONE);
                } else {
                    tvWait.setVisibility(View.GONE);
                    tvStart.setVisibility(View.VISIBLE);
                    tvStart.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_item_start_circle, 0, 0, 0);
                    tvStart.setCompoundDrawablePadding(SizeUtil.dpToPx(10));
                    tvStart.setText(imOrder.getStartPoint());
                    tvEnd.setVisibility(View.VISIBLE);
                    tvEnd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_item_end_circle, 0, 0, 0);
                    tvEnd.setCompoundDrawablePadding(SizeUtil.dpToPx(10));
                    tvEnd.setText(imOrder.getEndPoint());
                }
            }
        } else {
            // No order: the text content is shown and the card is hidden, undoing any card state a
            // recycled view carried.
            int smartItemContentTvRes = R.id.smart_item_content_tv;
            ((TextView) holder.creatView(smartItemContentTvRes)).setMaxWidth(mWith - SizeUtil.dpToPx(110, holder.context));
            holder.setVisibility(smartItemContentTvRes, View.VISIBLE)
                    .setTvText(smartItemContentTvRes, message.content);
            holder.setVisibility(R.id.ll_order_card, View.GONE);
        }
    }

    /**
     * 智能客服 消息
     */
    private void bindView_SMART_SERVICE_MIX(MyHolder holder, Message message, final int position) {
        // Rows of type 1003 must carry a non-null smartP2pContent, since every field read below
        // goes through it.
        final SmartServiceP2pResponse.SmartP2pContent smartContent = message.smartP2pContent;
        ImLogger.d(TAG, " bindView_SMART_SERVICE_MIX() -> smartContent=" + smartContent);

        TextView smartItemContentTv = holder.creatView(R.id.smart_item_content_tv);
        // A textBox with content overrides htmlDetail, so the HTML path below renders the textBox
        // text.
        if (smartContent.getTextBox() != null && !TextUtils.isEmpty(smartContent.getTextBox().getContent())) {
            smartContent.setHtmlDetail(smartContent.getTextBox().getContent());
        }
        if (!TextUtils.isEmpty(smartContent.getHtmlDetail())) {
            smartItemContentTv.setVisibility(View.VISIBLE);
            // The parsed span is cached on smartContent after the first bind. Scrolling back sets
            // the same span again without parsing the HTML again.
            if (smartContent.getHtmlDetailSpan() != null) {
                smartItemContentTv.setHighlightColor(CommonUtil.getContext().getResources().getColor(R.color.sdk_im_transparent));
                smartItemContentTv.setText(smartContent.getHtmlDetailSpan());
                smartItemContentTv.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // Inline images are resolved only when ImConfig.imageEnabled is set; otherwise
                // Html.fromHtml gets a null getter and a null tag handler.
                ImageGetter imageGetter = ImConfig.imageEnabled ? new ImageGetter(smartItemContentTv) : null;
                ImgTagHandler imgTagHandler = ImConfig.imageEnabled ? new ImgTagHandler() : null;
                Spanned spanned = Html.fromHtml(smartContent.getHtmlDetail(), imageGetter, imgTagHandler);
                SpannableStringBuilder mySpannable = new SpannableStringBuilder(spanned);
                // Each URLSpan is swapped for a ClickableSpan and a color span over the same range
                // with the same flags, and the original is removed. A click opens the URL through
                // Router only when canOpen accepts it. Any exception is swallowed, so a link
                // Router rejects does nothing.
                URLSpan[] urlSpans = mySpannable.getSpans(0, spanned.length(), URLSpan.class);
                for (URLSpan url : urlSpans) {
                    ClickableSpan myURLSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            try {
                                if (Router.canOpen(url.getURL())) {
                                    Router.open(url.getURL());
                                }
                            } catch (Exception e) {

                            }
                        }
                    };
                    int start = mySpannable.getSpanStart(url);
                    int end = mySpannable.getSpanEnd(url);
                    int flag = mySpannable.getSpanFlags(url);
                    mySpannable.setSpan(myURLSpan, start, end, flag);
                    mySpannable.setSpan(new ForegroundColorSpan(CommonUtil.getContext().getResources().getColor(R.color.sdk_im_green_3f7efd)), start, end, flag);
                    mySpannable.removeSpan(url);
                }
                // Setting a transparent highlight turns off the tap highlight on links.
                // LinkMovementMethod is what delivers taps to the clickable spans.
                smartItemContentTv.setHighlightColor(CommonUtil.getContext().getResources().getColor(R.color.sdk_im_transparent));
                smartItemContentTv.setText(mySpannable);
                smartItemContentTv.setMovementMethod(LinkMovementMethod.getInstance());
                smartContent.setHtmlDetailSpan(mySpannable);
            }
        } else if (!TextUtils.isEmpty(smartContent.getDetail())) {
            // Plain detail text: links go through LinkMovementMethodEx. Its listener tracks
            // E052301 only when the link splits on ':' into exactly two parts, so "a:b" sends
            // param1 "b" and "a:b:c" is not tracked. The listener always returns false.
            smartItemContentTv.setVisibility(View.VISIBLE);
            smartItemContentTv.setText(smartContent.getDetail());
            smartItemContentTv.setMovementMethod(new LinkMovementMethodEx(new LinkMovementMethodEx.LinkClickListener() {
                @Override
                public boolean onLinkClick(String link) {
                    if (!TextUtils.isEmpty(link)) {
                        String[] split = link.split(":");
                        if (split != null && split.length == 2) {
                            Map<String, String> param = new HashMap<>();
                            param.put("param1", split[1]);
                            Tracker.track("E052301", null, param);
                        }
                    }
                    return false;
                }
            }));
        } else {
            smartItemContentTv.setVisibility(View.GONE);
        }

        // The title row shows the textBox title when one exists and is hidden otherwise.
        if (smartContent.getTextBox() != null && !TextUtils.isEmpty(smartContent.getTextBox().getTitle())) {
            int smartMarkTvRes = R.id.smart_item_title_tv;
            holder.creatView(smartMarkTvRes).setVisibility(View.VISIBLE);
            holder.setTvText(smartMarkTvRes, smartContent.getTextBox().getTitle());
        } else {
            holder.creatView(R.id.smart_item_title_tv).setVisibility(View.GONE);
        }

        //超链接
        int smartLinkTvRes = R.id.smart_item_link_tv;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.creatView(smartLinkTvRes).getLayoutParams();
        // A 6dp gap sits above the link row only when the content text is visible.
        params.topMargin = SizeUtil.dpToPx(smartItemContentTv.getVisibility() == View.VISIBLE ? 6 : 0);
        // The link row needs both a title and a URL. A click posts
        // ServiceChatItemSmartAnswerClickLinkEvent for the screen to handle, rather than opening
        // the URL here.
        if (TextUtils.isEmpty(smartContent.getTitle()) || TextUtils.isEmpty(smartContent.getUrl())) {
            holder.setVisibility(smartLinkTvRes, View.GONE);
        } else {
            holder.setVisibility(smartLinkTvRes, View.VISIBLE)
                    .setTvText(smartLinkTvRes, smartContent.getTitle());
            holder.creatView(smartLinkTvRes).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceChatItemSmartAnswerClickLinkEvent event = new ServiceChatItemSmartAnswerClickLinkEvent(smartContent.getTitle(), smartContent.getUrl());
                    if (isDebug) {
                        ImLogger.d(TAG, "推荐问题，点击 超链接 ->" + event);
                    }
                    EventBus.getDefault().post(event);
                }
            });
        }

        //推荐问题
        if (smartContent.getAllRecommendList() == null) {
            // The merged recommendation list is built only once and then cached on smartContent.
            // recommendList entries come first, then connQuestionList, and either source may be
            // null.
            List<SmartServiceP2pResponse.SmartP2pContent.RecommendContent> allRecommendList = new ArrayList<>();
            if (smartContent.getRecommendList() != null) {
                allRecommendList.addAll(smartContent.getRecommendList());
            }
            if (smartContent.getConnQuestionList() != null) {
                allRecommendList.addAll(smartContent.getConnQuestionList());
            }
            smartContent.setAllRecommendList(allRecommendList);
        }


        final List<SmartServiceP2pResponse.SmartP2pContent.RecommendContent> recommendList = smartContent.getAllRecommendList();
        int[] recommendTvResIds = new int[]{
                R.id.smart_item_recommend_0_tv, R.id.smart_item_recommend_1_tv, R.id.smart_item_recommend_2_tv
                , R.id.smart_item_recommend_3_tv, R.id.smart_item_recommend_4_tv
        };
        // An empty merged list hides both the heading and the container.
        if (recommendList == null || recommendList.size() == 0) {
            holder.setVisibility(R.id.smart_item_recommend_ll, View.GONE);
            holder.setVisibility(R.id.smart_item_recommend_title_tv, View.GONE);
        } else {
            holder.setVisibility(R.id.smart_item_recommend_ll, View.VISIBLE);
            int smartMarkTvRes = R.id.smart_item_recommend_title_tv;
            holder.setVisibility(smartMarkTvRes, View.VISIBLE);
            // The heading uses msg only for type "2" with a non-empty msg; type "1" and every
            // other case use the default ask heading.
            if (TextUtils.equals(smartContent.getType(), "1")) {
                holder.setTvText(smartMarkTvRes, you_may_want_to_ask);
            } else if (TextUtils.equals(smartContent.getType(), "2") && !TextUtils.isEmpty(smartContent.getMsg())) {
                holder.setTvText(smartMarkTvRes, smartContent.getMsg());
            } else {
                holder.setTvText(smartMarkTvRes, you_may_want_to_ask);
            }
            // All five slots are hidden first, then the first min(size, 5) are filled. A list of 7
            // shows items 0 to 4; a list of 2 leaves slots 2 to 4 hidden.
            for (int resId : recommendTvResIds) {
                holder.setVisibility(resId, View.GONE);
            }
            for (int i = 0; i < recommendList.size() && i < recommendTvResIds.length; i++) {
                holder.setTvText(recommendTvResIds[i], recommendList.get(i).getName()).setVisibility(recommendTvResIds[i], View.VISIBLE);
                // finalI and the final recommendList let each click send the id and name of the
                // tapped item.
                final int finalI = i;
                holder.creatView(recommendTvResIds[i]).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceChatItemSmartAnswerClickRecommendEvent event = new ServiceChatItemSmartAnswerClickRecommendEvent(recommendList.get(finalI).getId(), recommendList.get(finalI).getName());
                        ImLogger.d(TAG, " 点击 推荐问题列表 第" + finalI + "个 -> " + event);
                        EventBus.getDefault().post(event);
                    }
                });
            }
        }

        //底部按钮
        if (smartContent.getTextBox() != null && !ListUtils.isEmpty(smartContent.getTextBox().getActionList())) {
            holder.creatView(R.id.ll_action_list).setVisibility(View.VISIBLE);
            SmartServiceP2pResponse.SmartP2pContent.Action action1 = smartContent.getTextBox().getActionList().get(0);
            holder.creatView(R.id.tv_action1).setVisibility(View.VISIBLE);
            holder.setTvText(R.id.tv_action1, action1.getDescribe());
            holder.creatView(R.id.tv_action1).setOnClickListener(new ClickProxy(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Either action clears actionList and rebinds the row at its bind-time
                    // position, which then hides ll_action_list. The actions of an answer can
                    // therefore be used only once. The chosen action goes out as
                    // ServiceChatItemActionClickEvent.
                    smartContent.getTextBox().setActionList(null);
                    notifyItemChanged(position);
                    EventBus.getDefault().post(new ServiceChatItemActionClickEvent(action1));
                }
            }));

            if (smartContent.getTextBox().getActionList().size() > 1) {
                final SmartServiceP2pResponse.SmartP2pContent.Action action2 = smartContent.getTextBox().getActionList().get(1);
                holder.creatView(R.id.tv_action2).setVisibility(View.VISIBLE);
                holder.setTvText(R.id.tv_action2, action2.getDescribe());
                holder.creatView(R.id.tv_action2).setOnClickListener(new ClickProxy(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        smartContent.getTextBox().setActionList(null);
                        notifyItemChanged(position);
                        EventBus.getDefault().post(new ServiceChatItemActionClickEvent(action2));
                    }
                }));
            } else {
                holder.creatView(R.id.tv_action2).setVisibility(View.GONE);
            }
        } else {
            holder.creatView(R.id.ll_action_list).setVisibility(View.GONE);
        }

        // The smart evaluation widget appears only when the message carries
        // smartEvaluateMessageData.
        if (message.smartEvaluateMessageData != null ) {
            int smartEvaluateViewRes = R.id.smartEvaluateView;
            SmartEvaluateView smartEvaluateView = holder.creatView(smartEvaluateViewRes);
            smartEvaluateView.setData(message.smartEvaluateMessageData);
            holder.creatView(smartEvaluateViewRes).setVisibility(View.VISIBLE);
        } else {
            holder.creatView(R.id.smartEvaluateView).setVisibility(View.GONE);
        }
    }

    /**
     * 系统_机器人人工客服评价
     */
    private void bindView_HUMAN_SERVICE_EVALUATE(MyHolder holder, Message message, int position) {
        // Human-service evaluation rows hand all rendering to HumanEvaluateView with the message's
        // data.
        HumanEvaluateView evaluateView = holder.creatView(R.id.human_evaluate_view);
        evaluateView.setData(message.humanEvaluateMessageData);
    }

    /**
     * 超链接消息
     */
    private void bindView_HYPER_LINK(MyHolder holder, Message message, int position) {
        // Same span conversion as the smart-answer HTML path, but clicks go to processHyperLink,
        // which tracks the tap and shows a toast for links Router cannot open. The result is
        // cached on message.hyperLinkSpan.
        initImge(holder, message);

        final TextView smartItemContentTv = holder.creatView(R.id.smart_item_content_tv);
        if (message.hyperLinkSpan != null) {
            smartItemContentTv.setText(message.hyperLinkSpan);
            smartItemContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            ImageGetter imageGetter = ImConfig.imageEnabled ? new ImageGetter(smartItemContentTv) : null;
            ImgTagHandler imgTagHandler = ImConfig.imageEnabled ? new ImgTagHandler() : null;
            Spanned spanned = Html.fromHtml(message.content, imageGetter, imgTagHandler);
            SpannableStringBuilder mySpannable = new SpannableStringBuilder(spanned);
            URLSpan[] urlSpans = mySpannable.getSpans(0, spanned.length(), URLSpan.class);
            for (URLSpan url : urlSpans) {
                ClickableSpan myURLSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        processHyperLink(url.getURL());
                    }
                };
                int start = mySpannable.getSpanStart(url);
                int end = mySpannable.getSpanEnd(url);
                int flag = mySpannable.getSpanFlags(url);
                mySpannable.setSpan(myURLSpan, start, end, flag);
                mySpannable.setSpan(new ForegroundColorSpan(CommonUtil.getContext().getResources().getColor(R.color.sdk_im_green_3f7efd)), start, end, flag);
                mySpannable.removeSpan(url);
            }
            smartItemContentTv.setHighlightColor(CommonUtil.getContext().getResources().getColor(R.color.sdk_im_transparent));
            smartItemContentTv.setText(mySpannable);
            smartItemContentTv.setMovementMethod(LinkMovementMethod.getInstance());
            message.hyperLinkSpan = mySpannable;
        }
    }

    /**
     * 系统_智能客服转人工选择业务类型
     */
    private void bindView_SMART_SERVICE_SELECT_BUSINESS_TYPE(MyHolder holder, final Message t, int position) {
        setTime(holder, t);
        RecyclerView selectBusinessTypeGridview = holder.creatView(R.id.selectBusinessTypeGridview);
        // The business types are laid out in a three-column grid.
        selectBusinessTypeGridview.setLayoutManager(new GridLayoutManager(mContext, 3));
        // A recycled row keeps its decorations, so the divider is added only when none exists;
        // adding it on every bind would stack dividers.
        if (selectBusinessTypeGridview.getItemDecorationCount() == 0) {
            selectBusinessTypeGridview.addItemDecoration(new GridSpacingItemDecoration(3, 1, mContext.getResources().getColor(R.color.im_color_e7e7e8), false));
        }

        SelectBusinessTypeGridAdapter gridAdapter = null;

        ArrayList<SmartServiceSelectBusinessTypeResponse> data = t.BusinessTypeSelectList;
        // The grid adapter is built on each bind from BusinessTypeSelectList and starts expanded
        // or collapsed according to the flag on the message.
        if (data != null && data.size() > 0) {
            int resId = R.layout.sdk_im_grid_item_select_business_type_default;
            gridAdapter = new SelectBusinessTypeGridAdapter(mContext, data, resId);
            gridAdapter.setExpanded(t.isBizExpanded());
            selectBusinessTypeGridview.setAdapter(gridAdapter);
        }

        View ivExpend = holder.creatView(R.id.iv_expend);

        // The expand arrow appears only with more than 6 types while collapsed: 8 collapsed types
        // show it, 6 types never do.
        if (data != null && data.size() > 6 && !t.isBizExpanded()) {
            ivExpend.setVisibility(View.VISIBLE);
        } else {
            ivExpend.setVisibility(View.GONE);
        }

        SelectBusinessTypeGridAdapter finalGridAdapter = gridAdapter;
        ivExpend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expansion is stored on the message, so later binds rebuild the adapter already
                // expanded. When the host is CustomerServiceIMActivity, it then scrolls to fit the
                // taller row.
                if (finalGridAdapter != null) {
                    finalGridAdapter.setExpanded(true);
                    t.setBizExpanded(true);
                    ivExpend.setVisibility(View.GONE);

                    if (mActivity instanceof CustomerServiceIMActivity) {
                        ((CustomerServiceIMActivity) mActivity).smoothFitContent();
                    }
                }
            }
        });

        View llSelectOrder = holder.creatView(R.id.ll_select_order);

        // The order section shows the message's IMOrder as a one-item list. An OrderListAdapter
        // already on the recycled view is cleared and refilled rather than replaced.
        if (t.getIMOrder() != null) {
            llSelectOrder.setVisibility(View.VISIBLE);
            RecyclerView rvSelectOrder = holder.creatView(R.id.rv_select_order);
            rvSelectOrder.setLayoutManager(new LinearLayoutManager(mContext));
            if (rvSelectOrder.getAdapter() != null) {
                OrderListAdapter adapter = (OrderListAdapter) rvSelectOrder.getAdapter();
                adapter.clear();
                adapter.add(t.getIMOrder());
            } else {
                OrderListAdapter orderListAdapter = new OrderListAdapter(mContext);
                orderListAdapter.add(t.getIMOrder());
                rvSelectOrder.setAdapter(orderListAdapter);
            }
            holder.creatView(R.id.tv_send_order).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sending the order posts a select-business-type event whose response carries
                    // only the order, then tracks E050606 with the app type.
                    SmartServiceSelectBusinessTypeResponse response = new SmartServiceSelectBusinessTypeResponse();
                    response.setImOrder(t.getIMOrder());

                    EventBus.getDefault().post(new ServiceChatItemSelectBusinessTypeEvent(response));


                    Map<String, String> param = new HashMap<>();
                    param.put("param1", ImAppInfo.getAppType());
                    Tracker.track("E050606", null, param);

                }
            });
            int tvChangeOrderRes = R.id.tv_change_order;
            // The change-order link shows only when the message says more orders exist. A tap
            // tracks biz, order number and app type, then opens OrderListActivity for a result.
            holder.creatView(tvChangeOrderRes).setVisibility(t.isHasMoreOrder() ? View.VISIBLE : View.GONE);
            holder.creatView(tvChangeOrderRes).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Map<String, String> param = new HashMap<>();
                    param.put("param1", (t.getIMOrder().getBiz() + ""));
                    param.put("param2", t.getIMOrder().getOrderNo());
                    param.put("param3", ImAppInfo.getAppType());
                    Tracker.track("E050607", null, param);
                    OrderListActivity.startOrderList(mActivity, 10012);
                }
            });
        } else {
            llSelectOrder.setVisibility(View.GONE);
        }

    }

    /**
     * Labels the date header by calendar-day distance in the device zone, where local day number =
     * (millis + raw offset) / ONEDAY. With a +8h offset, a message at 23:30 local yesterday and
     * now at 00:10 local today differ by -1, giving the yesterday prefix plus 23:30.
     */
    private void setTime(MyHolder holder, Message message) {
        String formatTime = "";
        int zoneOffset = Calendar.getInstance().getTimeZone().getRawOffset();
        int intevalDays = (int) ((message.time + zoneOffset) / ONEDAY
                - (System.currentTimeMillis() + zoneOffset) / ONEDAY);
        // Only 0, -1 and -2 get short labels. Older messages, and any whose day number is ahead of
        // today, keep the empty string.
        switch (intevalDays) {
            case 0:
                formatTime = DateUtil.format(message.time, "HH:mm");
                break;
            case -1:
                formatTime = mContext.getString(R.string.sdk_im_yesterday_with_space) + (DateUtil.format(message.time, "HH:mm"));
                break;
            case -2:
                formatTime = mContext.getString(R.string.sdk_im_the_day_after_yesterday_with_space) + (DateUtil.format(message.time, "HH:mm"));
                break;
        }
        // An empty label means the full date with year, month, day and time.
        if (TextUtils.isEmpty(formatTime)) {
            holder.setTvText(R.id.chat_item_date, DateUtil.format(message.time, "yyyy年MM月dd日 HH:mm"));
        } else {
            holder.setTvText(R.id.chat_item_date, formatTime);
        }
    }

    /**
     * Stops the shared player through its recording-specific stop.
     */
    public void stopPlayProxy() {
        if (audioPlayer != null) {
            audioPlayer.stopPlayWhileRecording();
        }
    }

    /**
     * Set message item alpha animation.
     *
     * @param holder
     * @param isShow true show, false hide.
     */
    private void setAlphaAnimation(MyHolder holder, boolean isShow) {
        // One AlphaAnimation is created lazily and shared by every row: opacity goes from 0.5 to
        // 1.0 over 600 ms, restarting forever until cleared.
        if (animation == null) {
            animation = new AlphaAnimation(0.5f, 1.0f);
            animation.setRepeatMode(Animation.RESTART);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(imInterpolator);
            animation.setDuration(600);
        }
        // While downloading, the voice icon and duration are made INVISIBLE (their space is kept)
        // and the bubble pulses. Stopping restores both and clears the animation from this bubble.
        if (isShow) {
            holder.setVisibility(R.id.chat_item_content_image, View.INVISIBLE)
                    .setVisibility(R.id.smart_item_content_tv, View.INVISIBLE)
                    .creatView(R.id.chat_item_layout_content).startAnimation(animation);
        } else {
            holder.setVisibility(R.id.chat_item_content_image, View.VISIBLE)
                    .setVisibility(R.id.smart_item_content_tv, View.VISIBLE)
                    .creatView(R.id.chat_item_layout_content).clearAnimation();
        }
    }

    private AlphaAnimation animation;

    /**
     * Linear search by msgId. It returns 0 for a match in the first row and also when the list is
     * empty or nothing matches.
     */
    private int getChangePosition(String msgId) {
        if (mDatas == null || mDatas.size() < 1) {
            return 0;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).msgId.equals(msgId)) {
                return i;
            }
        }
        return 0;
    }

    private void initImge(MyHolder holder, Message message) {
        // Incoming rows with a round avatar view get the square human-service portrait and return
        // before any network load or VIP badge.
        if (message.isLeft) {
            View avatarIv = holder.creatView(R.id.smart_item_avatar_iv);
            if (avatarIv instanceof UXRoundImageView) {
                ((UXRoundImageView) avatarIv).setCircle(false);
                ((ImageView) avatarIv).setImageResource(R.drawable.sdk_im_portrait_human_service);
                return;
            }
        }
        // For other rows, the placeholder is the passenger or driver drawable, chosen by comparing
        // the app's user type as a string with PASSENGER_1.value.
        int defaultImg = R.drawable.sdk_im_driver;
        if (("" + ImAppInfo.getType()).equals(UserIdentityTypeEnum.PASSENGER_1.value)) {
            defaultImg = R.drawable.sdk_im_passenger;
        }
        View avatarIv = holder.creatView(R.id.smart_item_avatar_iv);
        if (avatarIv instanceof UXRoundImageView) {
            ((UXRoundImageView) avatarIv).setCircle(true);
        }
        // The avatar is loaded from message.url; when this line is reached, the avatar view must
        // be a UXImageView.
        UXImageLoader.with(((UXImageView) avatarIv)).placeholder(defaultImg).url(message.url).apply().show();

        UXImageView ivVipLevel = (UXImageView) holder.creatView(R.id.iv_vip_level);
        if (ivVipLevel != null) {
            // VIP levels 1 to 5 map to their badge drawables; any other level, including 0, hides
            // the badge. The level comes from BasicInfoManager rather than the message, so every
            // row bound here shows the same badge.
            int vipLevel = BasicInfoManager.getInstance().getVipLevel();
            int levelIconRes = 0;
            if (vipLevel == 1) {
                levelIconRes = R.drawable.sdk_im_user_level_v1;
            } else if (vipLevel == 2) {
                levelIconRes = R.drawable.sdk_im_user_level_v2;
            } else if (vipLevel == 3) {
                levelIconRes = R.drawable.sdk_im_user_level_v3;
            } else if (vipLevel == 4) {
                levelIconRes = R.drawable.sdk_im_user_level_v4;
            } else if (vipLevel == 5) {
                levelIconRes = R.drawable.sdk_im_user_level_v5;
            }

            if (levelIconRes == 0) {
                ivVipLevel.setVisibility(View.GONE);
            } else {
                ivVipLevel.setVisibility(View.VISIBLE);
                UXImageLoader.with(ivVipLevel).res(levelIconRes)
                        .scaleType(ImageView.ScaleType.FIT_CENTER)
                        .show();

            }

        }
    }

    /**
     * 智能客服头像
     */
    private void updateSmartAvatar(MyHolder holder, Message message) {
        // Incoming smart rows show the activity's mOtherUrl when it is set, with the smart
        // portrait as placeholder. Otherwise they show the smart portrait alone.
        View avatarIv = holder.creatView(R.id.smart_item_avatar_iv);
        if (message.isLeft && avatarIv instanceof UXImageView) {
            if (TextUtils.isEmpty(mActivity.mOtherUrl)) {
                UXImageLoader.with((UXImageView) avatarIv).res(R.drawable.sdk_im_portrait_smart_service).show();
            } else {
                UXImageLoader.with((UXImageView) avatarIv).url(mActivity.mOtherUrl)
                        .placeholder(R.drawable.sdk_im_portrait_smart_service).show();
            }
        }
    }

    /**
     * The play helpers set the animated drawable for their side and start it through ViewUtils;
     * the pause helpers abort that animation and set the static icon.
     */
    private void playRightVoice(ImageView img) {
        img.setImageResource(R.drawable.sdk_im_anim_voice_play_right);
        ViewUtils.startVoicePlayAnimation(img);
    }

    private void pauseRightVoice(ImageView img) {
        ViewUtils.abortAnimation(img);
        img.setImageResource(R.drawable.sdk_im_icon_voice_1);
    }

    private void playLeftVoice(ImageView img) {
        img.setImageResource(R.drawable.sdk_im_anim_voice_play_left);
        ViewUtils.startVoicePlayAnimation(img);
    }

    private void pauseLeftVoice(ImageView img) {
        ViewUtils.abortAnimation(img);
        img.setImageResource(R.drawable.sdk_im_icon_voice_gray_3);
    }

    /**
     * Tracks each tap as E052202 with param1 "2" and the URL, then opens the URL through Router. A
     * URL Router rejects, or one that throws, goes to urlNotSupport, which tracks F000134 and
     * shows a toast.
     */
    private void processHyperLink(String linkUrl) {
        Map<String, String> param1 = new HashMap<>();
        param1.put("param1", "2");
        param1.put("param2", linkUrl);
        Tracker.track("E052202", null, param1);
        try {
            if (Router.canOpen(linkUrl)) {
                Router.open(linkUrl);
            } else {
                urlNotSupport(linkUrl);
            }
        } catch (Exception e) {
            urlNotSupport(linkUrl);
        }
    }

    private void urlNotSupport(String weburl) {
        Map<String, String> params = new HashMap<>();
        params.put("param1", weburl);
        Tracker.track("F000134", null, params);
        ImToast.showToast("链接不正确，请与客服确认");
    }

    /**
     * True when the last row is the switch-confirm prompt (1100).
     */
    public boolean isLastQueueSwitchQueryShow() {
        return mDatas != null
                && mDatas.size() >= 1
                && mDatas.get(mDatas.size() - 1).messageType.equals("1100");
    }

    public int getQueueSwitchQueryViewPosition() {
        return getDataTypePosition("1100");
    }

    /**
     * Same check for the business-type selection row (1101).
     */
    public boolean isLastSelectBusinessTypeShow() {
        return mDatas != null
                && mDatas.size() >= 1
                && mDatas.get(mDatas.size() - 1).messageType.equals("1101");
    }

    /**
     * 客服排队状态展示( 也是 系统消息 - type 18)
     */
    public boolean isQueueShown() {
        return mDatas != null
                && mDatas.size() >= 1
                && mDatas.get(mDatas.size() - 1).messageType.equals("18");
    }

    /**
     * 倒数第二条是否是排队消息
     */
    public boolean isPenultQueueShow() {
        return mDatas != null
                && mDatas.size() >= 2
                && mDatas.get(mDatas.size() - 2).messageType.equals("18");
    }

    /**
     * Writes the new queue count into the queue row's content and rebinds it;
     * bindView_SYSTEM_QUEUE renders that content inside the queue sentence. Only the last row,
     * then the second-to-last, are checked; if neither is type 18 nothing changes.
     */
    public void updateQueue(int count) {
        if (mDatas != null && mDatas.size() >= 1) {
            int size = mDatas.size();
            if (mDatas.get(size - 1).messageType.equals("18")) {
                mDatas.get(size - 1).content = String.valueOf(count);
                notifyItemChanged(mDatas.size() - 1);
            } else if (mDatas.size() >= 2) {
                if (mDatas.get(size - 2).messageType.equals("18")) {
                    mDatas.get(size - 2).content = String.valueOf(count);
                    notifyItemChanged(mDatas.size() - 2);
                }
            }
        }
    }

    /**
     * Marks the first row with this msgId as failed (sendtype 3) and rebinds it, which shows the
     * fail icon. Rows with a null msgId are skipped.
     */
    public void uploadImageFailed(final String msgId) {
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).msgId != null && mDatas.get(i).msgId.equals(msgId)) {
                mDatas.get(i).sendtype = 3;
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Called when a picture finishes loading. A picture still sending (sendtype -1) is not marked
     * ready, so its progress keeps showing until sending ends.
     */
    private void processImageResourceReady(Message message) {
        if (message == null) {
            return;
        }
        if (message.sendtype != -1) {
            message.isImageReady = true;
        }
    }

    /**
     * Progress is hidden for a null message, for an uploaded image, or for one that is ready and
     * not sending.
     */
    private boolean shouldHideProcess(Message message) {
        if (message == null) {
            return true;
        }

        if (message.isImageUploaded) {
            return true;
        }

        if (message.sendtype != -1 && message.isImageReady) {
            return true;
        }
        return false;
    }


    /**
     * 图片信息展示bindview逻辑处理
     */
    private void bindView_PICTURE(final MyHolder holder, final Message t, final int position) {
        if (!t.isLeft) {
            holder.creatView(R.id.chat_item_fail).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    repeatMessage(holder, position, t);
                }
            });
        }
        initImge(holder, t);
        final CoverProgressImageView imageView = holder.creatView(R.id.item_image_content);
        // At bind time, only a picture that is still sending keeps its progress overlay.
        if (t.sendtype != -1) {
            imageView.hideProgressBar();
        }
        ImLogger.d(TAG, "bindView_PICTURE() ");
        // Known dimensions are fitted into the bounds, keeping the aspect ratio with integer math.
        // At density 1 (max 150x100), a 200x400 tall image becomes 50x100 and a 600x200 wide one
        // becomes 150x50. Zero dimensions keep the layout's size.
        if (t.imageWidth > 0 && t.imageHeight > 0) {//图片宽高处理
            int imgWidth = t.imageWidth;
            int imgHeight = t.imageHeight;
            if (imgHeight > maxHeight || imgWidth > maxWidth) {
                if (imgHeight > imgWidth) {
                    imgWidth = maxHeight * imgWidth / imgHeight;
                    imgHeight = maxHeight;
                } else {
                    imgHeight = maxWidth * imgHeight / imgWidth;
                    imgWidth = maxWidth;
                }
            } else if (imgHeight < minHeight || imgWidth < minWidth) {
                // Too-small images are scaled up so the short side meets its minimum: 20x10
                // becomes 50x25 at density 1.
                if (imgHeight < imgWidth) {
                    imgWidth = minHeight * imgWidth / imgHeight;
                    imgHeight = minHeight;
                } else {
                    imgHeight = minWidth * imgHeight / imgWidth;
                    imgWidth = minWidth;
                }
            }
            //设置图片的宽高
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Padding is added because the computed size is for the drawn image, not the whole
            // view.
            params.height = imgHeight + imageView.getPaddingBottom() + imageView.getPaddingTop();
            params.width = imgWidth + imageView.getPaddingLeft() + imageView.getPaddingRight();
            imageView.setLayoutParams(params);
        }
        //设置图片数据
        if (!TextUtils.isEmpty(t.imagePath)) {
            // A local file path takes priority over the server URL, so the sender sees its own
            // picture while it uploads. Otherwise the URL comes from OssServerManager.
            holder.creatView(R.id.im_item_image_failed).setVisibility(View.GONE);
            String localUrl = Uri.fromFile(new File(t.imagePath)).toString();
            loadImageWithUrl(holder, mContext, localUrl, imageView, position, t);
        } else {
            String url = OssServerManager.getInstance().getOspUrl(t);
            loadImageWithUrl(holder, mContext, url, imageView, position, t);
        }
    }

    /**
     * 加载图片，左侧消息靠左显示，右侧消息靠右显示
     */
    private void loadImageWithUrl(final MyHolder holder, Context context, String url,
            final CoverProgressImageView imageView, int position, final Message picMsg) {
        ImLogger.d(TAG, "loadImageWithUrl() ->   url= " + url);
        ImageView.ScaleType defaultScaleType = ImageView.ScaleType.FIT_CENTER;
        // Incoming pictures align to the start and outgoing ones to the end, so the image sits on
        // the bubble's side.
        ImageView.ScaleType scaleType = picMsg.isLeft ? ImageView.ScaleType.FIT_START : ImageView.ScaleType.FIT_END;
        UXImageLoader.with(imageView).url(url).scaleType(scaleType).listener(new UXImageLoader.LoadListener() {
            @Override
            public void onStart(String id) {
                ImLogger.d(TAG, "loadImageWithUxImage() ->    onStart = ");
                // The progress bar shows whenever a load starts, including reloads after a
                // failure.
                imageView.showProgressBar();
            }

            @Override
            public void onLoaded(String id, Bitmap bitmap, Animatable animatable) {
                ImLogger.d(TAG, "loadImageWithUxImage() ->    onLoaded = ");
                // A successful load hides any failure mark left from an earlier attempt before the
                // ready and progress checks.
                holder.creatView(R.id.im_item_image_failed).setVisibility(View.GONE);
                processImageResourceReady(picMsg);
                if (shouldHideProcess(picMsg)) {
                    imageView.hideProgressBar();
                }
            }

            @Override
            public void onFailed(Throwable e) {
                ImLogger.e(TAG, "loadImageWithUxImage() ->    onFailed = ");
                // A failure sets isImageDownloadException, so a later tap on the picture reloads
                // it instead of previewing. It also clears the ready flag, hides progress and
                // shows the failure mark.
                picMsg.isImageDownloadException = true;
                if (e != null) {
                    e.printStackTrace();
                }
                picMsg.isImageReady = false;
                imageView.hideProgressBar();
                holder.creatView(R.id.im_item_image_failed).setVisibility(View.VISIBLE);
            }
        }).show();
    }

    @Override
    public void onItermChildClick(MyHolder holder, View child, final int position) {
        // Handles taps on the views registered in the constructor and on chat_item_fail: resend,
        // voice playback, and picture preview or reload.
        ErrorLogger.info(TAG, "onItemChildClick");
        int viewId = child.getId();
        int failResId = R.id.chat_item_fail;
        if (viewId == failResId) {
            //发送失败，重发
            holder.setVisibility(R.id.chat_item_progress, View.VISIBLE)
                    .setVisibility(failResId, View.GONE)
                    .setVisibility(R.id.tv_message_read, View.GONE);
            // The message is marked as sending before the activity is asked to resend, so any
            // rebind shows the spinner.
            mDatas.get(position).sendtype = -1; //发送中
            mActivity.repeatMessage(mDatas.get(position));
        } else if (child.getId() == R.id.chat_item_layout_content) {
            //语音点击时间
            final MyHolder myHolder = holder;
            // Only view types 4 and 5 are treated as voice taps; other rows ignore taps on the
            // bubble.
            if (holder.getItemViewType() == 4 || holder.getItemViewType() == 5) {
                // ConversationImHepler.canPlayVoice decides whether playback may start; when it
                // refuses, a toast asks the user to wait and try again.
                if (!ConversationImHepler.canPlayVoice(mDatas.get(position))) {
                    ImToast.showToast(mContext.getString(R.string.sdk_im_please_wait_system_voice_end_try_again));
                    return;
                }
                String voicePath = mDatas.get(position).voicePath;
                // A cached voicePath plays at once with the adapter's listener.
                if (AudioCacheUtil.isCached(voicePath)) {
                    audioPlayer.play(mDatas.get(position).msgId, voicePath, position, listener);
                } else {
                    // Without an OSS server URL the remote URL cannot be built, so a refresh is
                    // requested and this tap is dropped.
                    if (TextUtils.isEmpty(OssServerManager.getInstance().getOssServerUrl())) {
                        OssServerManager.getInstance().refreshOssUrl();
                        return;
                    }
                    // If the remote file is not cached either, the row is marked as downloading
                    // and the bubble pulses until onStart, onError or onAbort.
                    if (!AudioCacheUtil.isCached(OssServerManager.getInstance().getOspUrl(mDatas.get(position)))) {
                        mDatas.get(position).isDown = true;
                        setAlphaAnimation(holder, true);
                    }
                    //发已读回执
                    if (mDatas.get(position).isLeft) {
                        // Incoming voice played from the remote URL sends a read receipt through
                        // the activity.
                        mActivity.sendRead(mDatas.get(position));
                    }
                    // The callbacks use the layout position and holder captured at tap time. Each
                    // clears isDown, stops the pulse and updates isPlaying through
                    // setMsgIsPlayingStatusAndNotify, setting it true only in onStart.
                    final int realPos = holder.getLayoutPosition();
                    AudioPlayer.OnCompletionListener listener1 = new AudioPlayer.OnCompletionListener() {
                        @Override
                        public void onAbort(String msgId, int position) {
                            ImLogger.d(TAG, "[onAbort]" + realPos);
                            mDatas.get(realPos).isDown = false;
                            setAlphaAnimation(myHolder, false);
                            setMsgIsPlayingStatusAndNotify(msgId, realPos, false);
                        }

                        @Override
                        public void onCompletion(String msgId, String path, int position) {
                            ImLogger.d(TAG, "msgId:" + msgId + "   path:" + path);
                            try {
                                mDatas.get(realPos).isDown = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setAlphaAnimation(myHolder, false);
                            setMsgIsPlayingStatusAndNotify(msgId, realPos, false);
                        }

                        @Override
                        public void onError(String msgId, String url, int what, int position) {
                            ImLogger.e(TAG, "onError code:" + what);
                            ImToast.showToast("语音文件下载失败，请重试");
                            mDatas.get(realPos).isDown = false;
                            setAlphaAnimation(myHolder, false);
                            setMsgIsPlayingStatusAndNotify(msgId, realPos, false);
                        }

                        @Override
                        public void onStart(String msgId, String path, int position) {
                            mDatas.get(realPos).isDown = false;
                            setAlphaAnimation(myHolder, false);
                            setMsgIsPlayingStatusAndNotify(msgId, realPos, true);
                        }
                    };
                    audioPlayer.play(mDatas.get(position).msgId, OssServerManager.getInstance().getOspUrl(mDatas.get(position)), position, listener1);
                }
            }
        } else if (child.getId() == R.id.chat_item_content_image) {
            //图片点击事件, 暂无功能处理
            if (holder.getItemViewType() == 4) {
            } else if (holder.getItemViewType() == 5) {
            }
        } else if (child.getId() == R.id.item_image_content) {
            Message msg = mDatas.get(position);
            // The preview opens when the picture is available: downloaded (ready with no local
            // path) or a local file that still exists. Otherwise, after a failed download, the row
            // is rebound to reload.
            if ((msg.isImageReady && TextUtils.isEmpty(msg.imagePath)) ||
                    (!TextUtils.isEmpty(msg.imagePath) && new File(msg.imagePath).exists())) {
                // 展示图片预览
                List<ImageInfo> imgList = new ArrayList<>();
                int index = 0;
                boolean flag = false;
                // The preview list is built from every picture row (type 1) in order, and index
                // counts the pictures before the tapped one. For types [0,1,0,1,1] with the fourth
                // row tapped, three images are listed and index is 1.
                for (Message message : mDatas) {
                    if (TextUtils.equals("1", message.messageType)) {
                        imgList.add(new ImageInfo(OssServerManager.getInstance().getOspUrl(message), message.imagePath, message.imageWidth, message.imageHeight));
                        if (msg.equals(message)) {
                            flag = true;
                        }
                        if (!flag) {
                            index += 1;
                        }
                    }
                }
                // The preview is launched from the host activity without an indicator and with a
                // download button, starting at the tapped picture.
                ImagePreview
                        .getInstance()
                        .setActivity(mActivity)
                        .setImageInfoList(imgList)
                        .setShowIndicator(false)
                        .setShowDownButton(true)
                        .setIndex(index)
                        .start();
            } else if (mDatas.get(position).isImageDownloadException) {
                // Clearing isImageReady and rebinding restarts the load through bindView_PICTURE.
                mDatas.get(position).isImageReady = false;

                ImLogger.d(TAG, "【重新下载图片】");

                notifyItemChanged(position);
            }
        }
    }

    private void bindView_(MyHolder holder, Message m, int position) {
    }

    public Message getPreViewItem() {
        return mPreviewMessage;
    }

    public void setPreViewItem(Message mPreviewItem) {
        this.mPreviewMessage = mPreviewItem;
    }

    /**
     * Shared by the retry listeners in the binders: shows the spinner, hides the fail and read
     * markers, marks the message as sending and lets the activity resend it.
     */
    private void repeatMessage(MyHolder holder, int position, Message t) {
        holder.setVisibility(R.id.chat_item_progress, View.VISIBLE)
                .setVisibility(R.id.chat_item_fail, View.GONE)
                .setVisibility(R.id.tv_message_read, View.GONE);
        t.sendtype = -1; //发送中
        mActivity.repeatMessage(t);
    }

    /**
     * Stops the shared player with a plain stop, unlike the recording-specific stop in
     * stopPlayProxy.
     */
    public void releaseAudioPlayer() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Removes the recording preview row only if it is still in the list and still flagged
     * isPreview; otherwise mPreviewMessage stays set.
     */
    public void removePreView() {
        int position = -1;
        if (mPreviewMessage == null) {
            return;
        }
        if (mDatas != null) {
            position = mDatas.indexOf(mPreviewMessage);
        }
        if (position >= 0) {
            if (mPreviewMessage.isPreview) {
                notifyItemChanged(position);
                mDatas.remove(position);
                notifyItemRemoved(position);
                mPreviewMessage = null;
            }
        }
    }

    /**
     * Removes every system row in one pass through the iterator, which keeps iteration valid while
     * removing, then refreshes the whole list.
     */
    public void removeSystemView() {
        if (mDatas == null || mDatas.size() < 1) {
            return;
        } else {
            Iterator<Message> it = mDatas.iterator();
            while (it.hasNext()) {
                Message message = it.next();
                if (isSystemView(message.messageType)) {
                    it.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * System rows are 1100, 1101, -2 and any numeric type from 4 to 29. Queue 18, end 20, busy 21,
     * offline 12 and hyperlink 13 are removed; text 0, picture 1, voice 2, -3, -4 and 1002 to 1006
     * stay. A non-numeric type makes Integer.valueOf throw NumberFormatException.
     */
    private boolean isSystemView(String messageType) {
        return TextUtils.equals("1100", messageType) || TextUtils.equals("1101", messageType)
                || TextUtils.equals("-2", messageType) ||
                (!TextUtils.isEmpty(messageType)  && Integer.valueOf(messageType) > 3 && Integer.valueOf(messageType) < 30);
    }

    /**
     * 从后往前查找该消息类型出现的位置
     */
    public int getDataTypePosition(String type) {
        // Searches from the end so the newest row of that type wins. Returns -1 when there is no
        // data, the type is empty or nothing matches.
        if (mDatas == null || mDatas.size() < 1 || TextUtils.isEmpty(type)) {
            return -1;
        }
        for (int i = mDatas.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(type, mDatas.get(i).messageType)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取系统消息 中 排队顺序 类型位置
     *
     * @return
     */
    public int getQueueViewPosition() {
        return getDataTypePosition("18");
    }


    private void setSystemItemSelectSelfClick(MixModeBusyStatusSelectView mixModeBusyStatusSelectView) {

        // Attaches the self-service click only if the option is visible at bind time, so callers
        // run it after refreshUi. A tap posts service_select_self.
        TextView selfTv = mixModeBusyStatusSelectView.mSelfTv;
        if (selfTv.getVisibility() != View.VISIBLE) {
            return;
        }
        selfTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ServiceChatItemSystemClickActionEvent event = new ServiceChatItemSystemClickActionEvent("service_select_self");
                if (isDebug) {
                    ImLogger.d(TAG, " setSystemItemSelectSelfClick(), 点击 选择 自助服务的操作 -> " + event);
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    private void setSystemItemSelectSmartClick(MixModeBusyStatusSelectView mixModeBusyStatusSelectView) {

        // Same pattern for the smart-service option, which posts service_select_smart.
        TextView smartTv = mixModeBusyStatusSelectView.mSmartTv;
        if (smartTv.getVisibility() != View.VISIBLE) {
            return;
        }
        smartTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceChatItemSystemClickActionEvent event = new ServiceChatItemSystemClickActionEvent("service_select_smart");
                if (isDebug) {
                    ImLogger.d(TAG, " setSystemItemSelectSmartClick(), 点击 选择 智能客服小乔 -> " + event);
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 系统消息_客服忙碌
     */
    private void bindView_SYSTEM_SERVICE_BUSY(MyHolder holder, Message t, int i) {
        // Busy row: date, options configured from mixModeBusyStatusSelectConfig, then the click
        // handlers for both options.
        setTime(holder, t);
        MixModeBusyStatusSelectView imStaffBusySelectView = holder.creatView(R.id.imStaffBusySelectView);
        imStaffBusySelectView.refreshUi(t.mixModeBusyStatusSelectConfig);

        setSystemItemSelectSmartClick(imStaffBusySelectView);
        setSystemItemSelectSelfClick(imStaffBusySelectView);
    }

    /**
     * 系统消息_ 服务结束
     */
    private void bindView_SYSTEM_END_TALK(MyHolder holder, Message t, int i) {
        setTime(holder, t);
        // The select-again button asks a CustomerServiceIMActivity host to reconnect; under any
        // other activity the tap does nothing.
        holder.creatView(R.id.tv_im_select_again).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity instanceof CustomerServiceIMActivity) {
                    ((CustomerServiceIMActivity) mActivity).onItemReconnect();
                }
            }
        });

        // mixModeBusyStatusSelectConfig must be set on end-of-service rows; it decides whether the
        // auto-switch-to-smart notice appears.
        if (t.mixModeBusyStatusSelectConfig.isShowSmartService()) {
            holder.creatView(R.id.autoSwithSmartServiceTv).setVisibility(View.VISIBLE);
        } else {
            holder.creatView(R.id.autoSwithSmartServiceTv).setVisibility(View.GONE);
        }

    }

    /**
     * 系统消息_客服工号
     */
    private void bindView_SYSTEM_JOB_NUMBER(MyHolder holder, Message t, int i) {
        setTime(holder, t);
        // The agent job-number row shows the message content as is, below the date.
        TextView textView = holder.creatView(R.id.im_item_chat_date_job_no);
        textView.setText(t.content);
    }

    /**
     * 系统消息_智能客服转人工再次确认
     */
    private void bindView_QUEUE_SWITCH_QUERY(MyHolder holder, Message t, int i) {

        ImLogger.d(TAG, "bindView_QUEUE_SWITCH_QUERY() -> 进入 智能客服切换问询页面");

        // The confirm text is a format string with t.content inserted. Yes and no post different
        // action events, and the screen decides what follows.
        String formattormat = mContext.getString(R.string.sdk_im_after_switch_may_need_queue_again);
        String content = String.format(formattormat, t.content);
        holder.setTvText(R.id.sdk_im_switch_confirm_title_tv, content);
        holder.creatView(R.id.system_switch_query_yes_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceChatItemSystemClickActionEvent event = new ServiceChatItemSystemClickActionEvent("service_queue_switch_query_yes");
                ImLogger.d(TAG, " 排队询问 二次确认 点击 yes = " + event);
                EventBus.getDefault().post(event);
            }
        });
        holder.creatView(R.id.system_switch_query_no_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceChatItemSystemClickActionEvent event = new ServiceChatItemSystemClickActionEvent("service_queue_switch_query_no");
                ImLogger.d(TAG, " 排队询问 二次确认 点击 no = " + event);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 系统消息_用户离线
     */
    private void bindView_SYSTEM_OFFLINE(MyHolder holder, Message t, int i) {
        // Offline row: the same option view and handlers as the busy row, bound from the same
        // config field.
        setTime(holder, t);
        MixModeBusyStatusSelectView imStaffOfflineSelectView = holder.creatView(R.id.imStaffOfflineSelectView);
        imStaffOfflineSelectView.refreshUi(t.mixModeBusyStatusSelectConfig);
        setSystemItemSelectSelfClick(imStaffOfflineSelectView);
        setSystemItemSelectSmartClick(imStaffOfflineSelectView);
    }

    /**
     * 系统消息_排队
     */
    private void bindView_SYSTEM_QUEUE(MyHolder holder, Message t, int i) {
        setTime(holder, t);
        TextView textView = holder.creatView(R.id.tv_im_queue_num);

        StringBuilder sb = new StringBuilder();
        // Without a VIP description, the sentence is a fixed template with the count wrapped in a
        // colored span.
        if (TextUtils.isEmpty(t.serviceVipRightDesc)) {
            sb.append("当前排队 <span style='color: #00BB2C;'>");
            sb.append(t.content);
            sb.append("</span>");
            sb.append("  人，请稍候");
        } else {

            String desc = t.serviceVipRightDesc;
            // {rank} in serviceVipRightDesc marks where the count goes; 6 is the length of {rank}.
            // "You are {rank} in line" with content 3 gives "You are " + colored 3 + " in line".
            // Without the placeholder, the count is appended after the whole text.
            int placeHolderIndex = desc.indexOf("{rank}");
            String prefix = placeHolderIndex < 0 ? desc : desc.substring(0, placeHolderIndex);
            String postfix = placeHolderIndex < 0 ? "" : desc.substring(placeHolderIndex + 6);

            sb.append(prefix);
            sb.append("<span style='color:#00BB2C;'>");
            sb.append(t.content);
            sb.append("</span>");
            sb.append(postfix);
        }

        ImageGetter imageGetter = ImConfig.imageEnabled ? new ImageGetter(textView) : null;
        ImgTagHandler imgTagHandler = ImConfig.imageEnabled ? new ImgTagHandler() : null;

        // The markup goes through the module's Html.fromHtml with the same image options as the
        // other HTML rows.
        textView.setText(Html.fromHtml(sb.toString(), imageGetter, imgTagHandler));

        MixModeBusyStatusSelectView imQueueSelectView = (MixModeBusyStatusSelectView) holder.creatView(R.id.imQueueSelectView);
        imQueueSelectView.refreshUi(t.mixModeBusyStatusSelectConfig);

        TextView mSelfTv = imQueueSelectView.mSelfTv;
        TextView mSmartTv = imQueueSelectView.mSmartTv;
        // queueTextState must be non-null. Colors follow it only at bind time, while the listeners
        // read it at click time, so an option enabled on the same state object works on the next
        // tap even before a rebind.
        SystemQueueItemSelectTextState textState = t.queueTextState;

        if (mSelfTv.getVisibility() == View.VISIBLE) {
            if (textState.isSelfTextEnable()) {
                mSelfTv.setTextColor(queueTextEnableColor);
            } else {
                mSelfTv.setTextColor(queueTextDisableColor);
            }
            mSelfTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A disabled option keeps its listener but ignores the tap after logging it.
                    if (!textState.isSelfTextEnable()) {
                        if (isDebug) {
                            ImLogger.d(TAG, " 点击 客服排队 System状态中， 选择 自助服务 , 但是被拦截了");
                        }
                        return;
                    }

                    ServiceChatItemSystemClickActionEvent event = new ServiceChatItemSystemClickActionEvent("service_queue_select_self");
                    if (isDebug) {
                        ImLogger.d(TAG, " 点击 客服排队 System状态中， 选择 自助服务 =" + event);
                    }
                    EventBus.getDefault().post(event);
                }
            });
        }
        if (mSmartTv.getVisibility() == View.VISIBLE) {
            if (textState.isSmartTextEnable()) {
                mSmartTv.setTextColor(queueTextEnableColor);
            } else {
                mSmartTv.setTextColor(queueTextDisableColor);
            }

            mSmartTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textState.isSmartTextEnable()) {
                        if (isDebug) {
                            ImLogger.d(TAG, " 点击 客服排队 System状态中， 选择 智能客服， 但是被拦截了");
                        }
                        return;
                    }

                    ServiceChatItemSystemClickActionEvent event = new ServiceChatItemSystemClickActionEvent("service_queue_select_smart");
                    if (isDebug) {
                        ImLogger.d(TAG, " 点击 客服排队 System状态中， 选择 智能客服 =" + event);
                    }
                    EventBus.getDefault().post(event);
                }
            });
        }

    }


}
