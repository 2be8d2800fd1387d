/*
 * Binds chat messages to list rows and handles taps on them. bindView picks a binder from the
 * messageType string: "2" voice, "1" picture, "-5" walk guide, "9" system prompt, "1005"
 * multi-reply, "14" station guide, and plain text otherwise. It then applies shared parts: send
 * status, the sensitive-content notice, bubble background, date header and the voice loading
 * pulse. Taps on registered child views reach onItermChildClick, which resends, plays voice
 * through the shared AudioPlayer singleton or opens an image preview. All rows share the SVIP
 * flags, one AlphaAnimation, the preview message and cached widths, so changing any of these
 * affects every bound row.
 */
package com.belvivo.im.imui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DateUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.router.Router;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXRoundImageView;

import com.belvivo.im.R;
import com.belvivo.im.ImAppInfo;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.event.ImMutliReplyClickEvent;
import com.belvivo.im.imui.event.SystemPromptClickEvent;
import com.belvivo.im.imui.preview.ImageInfo;
import com.belvivo.im.imui.preview.ImagePreview;
import com.belvivo.im.imui.ui.BaseActivity;
import com.belvivo.im.imui.ui.ConversationActivity;
import com.belvivo.im.imui.util.AudioCacheUtil;
import com.belvivo.im.imui.util.AudioPlayer;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.util.LocaleUtil;
import com.belvivo.im.imui.util.OssServerManager;
import com.belvivo.im.imui.util.ViewUtils;
import com.belvivo.im.view.CoverProgressImageView;
import com.belvivo.im.view.ImInterpolator;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天adapter
 */
public class ChatAdapter extends ImAdapter implements BaseAdapter.OnItermChildClickListener {

    private static final String TAG = "ChatAdapter";

    /**
     * Pixel width of the default display, read once in initScreen; the voice bubble width is
     * derived from it.
     */
    private int screenWidth;
    /**
     * One lazily built alpha animation shared by every row whose voice file is downloading, so all
     * such bubbles pulse in step.
     */
    private AlphaAnimation animation;

    /**
     * 显示时间点间隔
     */
    private long showTime = 900000;
    /**
     * Milliseconds per day (86,400,000). setTime divides epoch times by it to get whole-day
     * indexes it can compare.
     */
    private long ONEDAY = 24 * 60 * 60 * 1000;

    /**
     * Owning activity, used for resending, read receipts, the peer avatar fallback and image
     * preview.
     */
    private BaseActivity mActivity;
    /**
     * Placeholder voice row shown while recording; removePreView takes it out of the list.
     */
    private Message mPreviewMessage = null;

    //他人头像是否是SVIP标签
    private boolean isLeftSVipTag = false;
    //自己头像是否是SVIP标签
    private boolean isRightSVipTag = false;

    // 消息类型为：图片， 图片的展示最大宽高，和最小宽高
    private int maxHeight;
    /**
     * Image bubble bounds in pixels, set in the constructor from 150x100 dp (max) and 37x25 dp
     * (min); bindView_picture scales each picture into this box.
     */
    private int maxWidth;
    private int minHeight;
    private int minWidth;

    /**
     * Shared by the recording preview animation and the download pulse animation.
     */
    private ImInterpolator imInterpolator = new ImInterpolator();

    /**
     * Process-wide player singleton; releaseAudioPlayer and stopPlayProxy stop it through this
     * reference.
     */
    private AudioPlayer audioPlayer = AudioPlayer.getInstance();

    /**
     * Registers this adapter as the child-click handler for the bubble, the voice icon and the
     * picture, so those taps land in onItermChildClick. The failed-send icon is wired separately
     * in each binder.
     */
    public ChatAdapter(BaseActivity context, ArrayList<Message> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.mActivity = context;
        initScreen(context);
        addOnItermChildClickListener(this, R.id.chat_item_layout_content);
        addOnItermChildClickListener(this, R.id.chat_item_content_image);
        addOnItermChildClickListener(this, R.id.item_image_content);

        // Converts the dp bounds once here, so every bind reuses the same pixel values.
        maxHeight = SizeUtil.dpToPx(100f, context);
        maxWidth = SizeUtil.dpToPx(150f, context);
        minHeight = SizeUtil.dpToPx(25f, context);
        minWidth = SizeUtil.dpToPx(37f, context);
    }

    /**
     * Device width, fetched from DeviceUtil on first use (0 means not read yet); used to cap text
     * bubble width and to place the sensitive notice.
     */
    private int mWith;

    /**
     * Runs for every row on each rebind. Because views are recycled, every visibility and listener
     * set here must be set on every branch, or a previous row's state leaks through.
     */
    @Override
    public void bindView(BaseAdapter.MyHolder holder, Message message, int position) {
        // Loading rows skip all binding, including status and date.
        if (message.isLoading) {
            return;
        }
        // 语音
        if (message.messageType.equals("2")) {
            bindView_voice(holder, message, position);
        } else if (message.messageType.equals("1")) {
            // 图片
            bindView_picture(holder, message, position);
        } else if (message.messageType.equals("-5")) {
            // 步行导航
            bindView_walk_guide(holder, message, position);
        }else if (message.messageType.equals("9")) {// 系统提示消息 点击跳转
            ImLogger.info(TAG,"进入 系统提示 消息 ");
            bindView_system_prompt(holder, message, position);
            //多回复
        }else if (message.messageType.equals("1005")) {
            bindView_text_multi_reply(holder, message, position);
        } else if (message.messageType.equals("14")) {// 车站引导
            bindView_station_guide(holder, message, position);
        } else {
            //设置信息内容
            if (!message.isLeft) {
                // Outgoing rows only: tapping the failed icon resends this message.
                holder.creatView(R.id.chat_item_fail)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                repeatMessage(holder, position, message);
                            }
                        });
            }
            holder.setTvText(R.id.smart_item_content_tv,
                    message.content);
            //文本展示
            if (message.isLeft && isLeftSVipTag || !message.isLeft && isRightSVipTag) {
                holder.setTextColor(R.id.smart_item_content_tv, mContext.getResources().getColor(R.color.im_color_622b0f));
            } else if (message.isLeft) {
                holder.setTextColor(R.id.smart_item_content_tv, mContext.getResources().getColor(R.color.im_quick_text_ff28282d));
            } else {
                holder.setTextColor(R.id.smart_item_content_tv, mContext.getResources().getColor(R.color.im_white));
            }
            updateAvatar(holder, message);
        }
        //设置失败 正在发送  已读 状态
        if (message.hasSensitive) {
            hasSensitive(holder, message);
        } else {
            holder.setVisibility(R.id.tv_im_Sensitive, View.GONE);
        }
        // Status applies to outgoing rows only. sendtype -1 means sending, 1 read, 2 unread and 3
        // failed; any other value hides all three indicators.
        if (!message.isLeft) {
            switch (message.sendtype) {
                case -1:
                    //发送中
                    if (message.messageType.equals("1")){
                        holder.setVisibility(R.id.chat_item_progress, View.GONE);
                    } else {
                        holder.setVisibility(R.id.chat_item_progress, View.VISIBLE);
                    }
                    holder.setVisibility(R.id.chat_item_fail, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.GONE);
                    break;
                case 1:
                    //已读
                    holder.setVisibility(R.id.chat_item_progress, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.VISIBLE)
                            .setVisibility(R.id.chat_item_fail, View.GONE)
                            .setTvText(R.id.tv_message_read, LocaleUtil.getLocalContext(holder.context).getString(R.string.im_read))
                            .setTextColor(R.id.tv_message_read, holder.context.getResources().getColor(R.color.im_read));
                    break;
                case 2:
                    //未读取
                    holder.setVisibility(R.id.chat_item_progress, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.VISIBLE)
                            .setVisibility(R.id.chat_item_fail, View.GONE)
                            .setTvText(R.id.tv_message_read, LocaleUtil.getLocalContext(holder.context).getString(R.string.im_un_read))
                            .setTextColor(R.id.tv_message_read, holder.context.getResources().getColor(isRightSVipTag ? R.color.im_color_622b0f : R.color.im_color_22c655));
                    break;
                case 3:
                    //发送失败
                    holder.setVisibility(R.id.chat_item_progress, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.GONE)
                            .setVisibility(R.id.chat_item_fail, View.VISIBLE);
                    break;
                default:
                    holder.setVisibility(R.id.chat_item_progress, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.GONE)
                            .setVisibility(R.id.chat_item_fail, View.GONE);
            }
        }

        // Caches the device width on the first bind; hasSensitive uses the same lazy read.
        if (mWith == 0) {
            DeviceUtil.init(holder.context);
            mWith = DeviceUtil.getWidth();
        }
        // Voice bubbles get a width derived from screen width and duration. Text rows are capped
        // at device width minus 110 dp so the avatar and margins stay visible.
        if (message.messageType.equals("2")) {
            ViewGroup.LayoutParams params = holder.creatView(R.id.smart_item_content_tv).getLayoutParams();
            params.width = ViewUtils.adapterVoiceWidth(mActivity, screenWidth, message.voiceInterval);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.creatView(R.id.smart_item_content_tv).setLayoutParams(params);
            ErrorLogger.log("ChatAdapter", "is visi:" + (holder.creatView(R.id.chat_item_content_image).getVisibility() == View.VISIBLE));
        } else if (message.messageType.equals("0")) {
            ((TextView) holder.creatView(R.id.smart_item_content_tv)).setMaxWidth(mWith - SizeUtil.dpToPx(110f, holder.context));
        }

        View contentView = holder.creatView(R.id.chat_item_layout_content);
        // Pictures keep no bubble background. Multi-reply bubbles also get custom horizontal
        // padding (16 dp left, 12 dp right) with no vertical padding.
        if (contentView != null && !message.messageType.equals("1")) {
            if (message.isLeft) {
                holder.setBgRes(R.id.chat_item_layout_content, isLeftSVipTag ? R.drawable.sdk_im_chat_left_svip_bg : R.drawable.sdk_im_chat_left_bg);
            } else {
                holder.setBgRes(R.id.chat_item_layout_content, isRightSVipTag ? R.drawable.sdk_im_chat_right_svip_bg : R.drawable.sdk_im_chat_right_bg);
            }
            if (message.messageType.equals("1005")){
                contentView.setPadding(SizeUtil.dpToPx(16f),0,SizeUtil.dpToPx(12f),0);
            }
        }

        // The first row always shows its date.
        if (position == 0) {
            setTime(holder, message);
            holder.setVisibility(R.id.chat_item_date, View.VISIBLE).creatView(R.id.chat_item_date);
        } else {
            // Here position is at least 1, so p is always position - 1, the row above.
            int p = position - 1 <= 0 ? 0 : position - 1;
            // Shows the header only when this message is more than showTime (900,000 ms, 15
            // minutes) after the row above. For example, 10:00:00 then 10:16:00 gives a 960,000 ms
            // gap, so the header shows; 10:00:00 then 10:10:00 hides it.
            if (message.time - mDatas.get(p).time > showTime) {
                holder.setVisibility(R.id.chat_item_date, View.VISIBLE).creatView(R.id.chat_item_date);
                setTime(holder, message);
            } else {
                holder.setVisibility(R.id.chat_item_date, View.GONE);
            }
        }

        // Runs after the date logic on purpose: the recording preview row hides its date even at
        // position 0, and its icon is made invisible rather than gone so the bubble keeps its
        // size.
        if (message.messageType.equals("2")) {
            if (message.isPreview) {
                holder.setVisibility(R.id.chat_item_date, View.GONE)
                        .setVisibility(R.id.chat_item_progress, View.GONE)
                        .setVisibility(R.id.chat_item_content_image, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.chat_item_content_image, View.VISIBLE);
            }
            // The preview row is excluded because setAlphaAnimation(false) would clear the
            // recording animation that bindView_voice started on the same bubble.
            if (!message.isPreview) {
                if (message.isDown) {
                    setAlphaAnimation(holder, true);
                } else {
                    setAlphaAnimation(holder, false);
                }
            }
        }
    }


    /**
     * 补发信息
     *
     * @param holder
     * @param position
     * @param message
     */
    private void repeatMessage(BaseAdapter.MyHolder holder, int position, Message message) {
        // Switches the row to the sending look at once. sendtype is set to -1 on the shared
        // message object so a later rebind shows the same state before the activity reports back.
        holder.setVisibility(R.id.chat_item_progress, View.VISIBLE)
                .setVisibility(R.id.chat_item_fail, View.GONE)
                .setVisibility(R.id.tv_message_read, View.GONE);
        message.sendtype = -1;
        mActivity.repeatMessage(message);
    }

    /**
     * 绑定系统提示 信息
     *
     * @param holder
     * @param message
     */
    private void bindView_system_prompt(BaseAdapter.MyHolder holder, final Message message, int pos) {

        // Every optional part (button, picture, spacer, click handler) is reset to hidden or null
        // first, because a recycled row may carry a previous prompt's state. Each part is then
        // shown only if its imExtra field is non-empty.
        TextView tv = (TextView) holder.creatView(R.id.promptContentTv);
        tv.setText(message.content);
        TextView tv_btn = (TextView) holder.creatView(R.id.promptBtn);
        UXImageView im = (UXImageView) holder.creatView(R.id.PromptImg);
        View view = holder.creatView(R.id.fillView);
        tv_btn.setVisibility(View.GONE);
        im.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        holder.creatView(R.id.promptContentVr).setOnClickListener(null);
        // Without imExtra the prompt is plain text with no button, picture or click.
        if (message.imExtra != null) {
            if (!TextUtils.isEmpty(message.imExtra.getSysBtnText())) {
                tv_btn.setText(message.imExtra.getSysBtnText());
                tv_btn.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(message.imExtra.getSysPic())) {
                im.setVisibility(View.VISIBLE);
                UXImageLoader.with(im).placeholder(R.drawable.sdk_im_common_blank_img_err).load(message.imExtra
                        .getSysPic()).scaleType(ImageView.ScaleType.CENTER_CROP).show();
            }
            if (!TextUtils.isEmpty(message.imExtra.getSysClickUrl())) {
                // The tap does no routing itself; it posts SystemPromptClickEvent with the extra
                // on the default EventBus for a subscriber to handle.
                holder.creatView(R.id.promptContentVr).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击 系统提示消息 内容
                        ImLogger.info(TAG, "点击 系统提示消息 内容");
                        EventBus.getDefault().post(new SystemPromptClickEvent(message.imExtra));
                    }
                });
            }

        }
    }

    /**
     * Returns the recording placeholder message, or null when none is set.
     */
    public Message getPreViewItem() {
        return mPreviewMessage;
    }

    public void setPreViewItem(Message p) {
        this.mPreviewMessage = p;
    }

    /**
     * Incoming messages without an avatar URL take the peer URL from the activity, and that URL is
     * written back into message.url so later binds skip the fallback.
     */
    private void updateAvatar(BaseAdapter.MyHolder holder, final Message message) {
        if (TextUtils.isEmpty(message.url) && message.isLeft) {
            message.url = mActivity.mOtherUrl;
        }
        int defaultAvatar = R.drawable.sdk_im_driver;
        // Placeholder avatars depend on app role: in the passenger app the peer (left) shows the
        // driver icon and self shows the passenger icon, and other apps swap them. The initial
        // value is always overwritten.
        if (ImAppInfo.getType() == UserIdentityTypeEnum.PASSENGER_1.value) {
            defaultAvatar = message.isLeft ? R.drawable.sdk_im_driver : R.drawable.sdk_im_passenger;
        } else {
            defaultAvatar = message.isLeft ? R.drawable.sdk_im_passenger : R.drawable.sdk_im_driver;
        }
        UXImageView avatarImg = (UXImageView) holder.creatView(R.id.smart_item_avatar_iv);
        UXImageLoader.with(avatarImg).placeholder(defaultAvatar).load(message.url).circle().show();
        // The SVIP ring and badge follow the same side rule as the text colour: left uses
        // isLeftSVipTag and right uses isRightSVipTag.
        if (message.isLeft && isLeftSVipTag || !message.isLeft && isRightSVipTag) {
            holder.setVisibility(R.id.iv_item_avatar_svip_circle, View.VISIBLE);
            holder.setVisibility(R.id.iv_item_avatar_svip_tag, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_item_avatar_svip_circle, View.GONE);
            holder.setVisibility(R.id.iv_item_avatar_svip_tag, View.GONE);
        }
    }

    /**
     * 绑定语音消息
     *
     * @param holder
     * @param message
     */
    private void bindView_voice(final BaseAdapter.MyHolder holder, Message message, final int pos) {

        //设置信息内容
        if (!message.isLeft) {
            // Same resend wiring as text rows, needed because this binder replaces the default
            // branch.
            holder.creatView(R.id.chat_item_fail)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            repeatMessage(holder, pos, message);
                        }
                    });
        }

        updateAvatar(holder, message);

        if (message.isPreview) {
            Animation loadAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.sdk_imo_anim_recording_alpha);
            // Recreates the interpolator if it is missing so setInterpolator always gets a value.
            if (imInterpolator == null) {
                imInterpolator = new ImInterpolator();
            }
            loadAnimation.setInterpolator(imInterpolator);
            ViewGroup.LayoutParams params = holder.creatView(R.id.smart_item_content_tv).getLayoutParams();
            params.width = ViewUtils.adapterVoiceWidth(mActivity, screenWidth, 5);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.creatView(R.id.smart_item_content_tv).setLayoutParams(params);
            holder.creatView(R.id.chat_item_layout_content).startAnimation(loadAnimation);
            holder.setTvText(R.id.smart_item_content_tv, "");
        } else {
            holder.setTvText(R.id.smart_item_content_tv,
                    (message.voiceInterval + "\""));
            // A recycled bubble may still run the recording or download animation from another
            // row, so any started animation is cancelled here.
            View view = holder.creatView(R.id.chat_item_layout_content);
            if (view != null && view.getAnimation() != null) {
                if (view.getAnimation().hasStarted()) {
                    view.getAnimation().cancel();
                }
            }
        }

        if (message.isLeft && isLeftSVipTag || !message.isLeft && isRightSVipTag) {
            holder.setTextColor(R.id.smart_item_content_tv, mContext.getResources().getColor(R.color.im_color_622b0f));
        } else if (message.isLeft) {
            holder.setTextColor(R.id.smart_item_content_tv, mContext.getResources().getColor(R.color.im_quick_text_ff28282d));
        } else {
            holder.setTextColor(R.id.smart_item_content_tv, mContext.getResources().getColor(R.color.im_white));
        }

        // The icon is picked by side and play state, so a row that stops playing gets the static
        // icon back on the next rebind.
        if (message.isLeft) {
            if (message.isPlaying) {
                playLeftVoice((ImageView) holder.creatView(R.id.chat_item_content_image));
            } else {
                pauseLeftVoice((ImageView) holder.creatView(R.id.chat_item_content_image));
            }
        } else {
            if (message.isPlaying) {
                playRightVoice((ImageView) holder.creatView(R.id.chat_item_content_image));
            } else {
                pauseRightVoice((ImageView) holder.creatView(R.id.chat_item_content_image));
            }
        }
    }

    /**
     * 播放左边的语音 动画
     *
     * @param imageView
     */
    private void playLeftVoice(ImageView imageView) {
        // Sets the animated drawable for the side's SVIP state before ViewUtils starts it.
        imageView.setImageResource(isLeftSVipTag ? R.drawable.sdk_im_anim_voice_play_left_vip : R.drawable.sdk_im_anim_voice_play_left);
        ViewUtils.startVoicePlayAnimation(imageView);
    }

    /**
     * 停止播放左边的语音 动画
     *
     * @param imageView
     */
    private void pauseLeftVoice(ImageView imageView) {
        // Stops the animation first, then swaps in the static left icon, so the frame does not
        // stay at an arbitrary point.
        ViewUtils.abortAnimation(imageView);
        imageView.setImageResource(isLeftSVipTag ? R.drawable.sdk_im_icon_voice_gray_3_vip : R.drawable.sdk_im_icon_voice_gray_3);
    }

    /**
     * 播放右边的语音 动画
     *
     * @param imageView
     */
    private void playRightVoice(ImageView imageView) {
        // Right-side counterpart of playLeftVoice, picking the right animation by isRightSVipTag.
        imageView.setImageResource(isRightSVipTag ? R.drawable.sdk_im_anim_voice_play_right_vip : R.drawable.sdk_im_anim_voice_play_right);
        ViewUtils.startVoicePlayAnimation(imageView);
    }

    /**
     * 停止播放右边的语音 动画
     *
     * @param imageView
     */
    private void pauseRightVoice(ImageView imageView) {
        // Right-side counterpart of pauseLeftVoice.
        ViewUtils.abortAnimation(imageView);
        imageView.setImageResource(isRightSVipTag ? R.drawable.sdk_im_icon_voice_1_vip : R.drawable.sdk_im_icon_voice_1);
    }

    /**
     * 绑定图片消息
     *
     * @param holder
     * @param message
     */
    private void bindView_picture(final BaseAdapter.MyHolder holder, final Message message, final int pos) {
        if (!message.isLeft) {
            holder.creatView(R.id.chat_item_fail)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            repeatMessage(holder, pos, message);
                        }
                    });
        }
        updateAvatar(holder, message);
        CoverProgressImageView contentIamge = (CoverProgressImageView) holder.creatView(R.id.item_image_content);

        // Only a message still sending (sendtype -1) keeps the image's own progress bar visible at
        // bind time.
        if (message.sendtype != -1) {
            contentIamge.hideProgressBar();
        }

        ImLogger.info(TAG, "bindView_PICTURE() ");

        //设置宽高
        int w = message.imageWidth;
        int h = message.imageHeight;
        // With a zero or negative dimension the layout size is left as it is. Integer division
        // truncates every scaled value.
        if (w > 0 && h > 0) {
            //超出最大宽高时等比缩小，小于最小宽高时等比放大
            if (h <= maxHeight && w <= maxWidth) {
                if (h < minHeight || w < minWidth) {
                    if (h >= w) {
                        h = h * minWidth / w;
                        w = minWidth;
                    } else {
                        w = w * minHeight / h;
                        h = minHeight;
                    }
                }
            } else if (h * maxWidth <= w * maxHeight) {
                h = h * maxWidth / w;
                w = maxWidth;
            } else {
                w = w * maxHeight / h;
                h = maxHeight;
            }
            // The view's padding is added on top, so the drawn image area matches the computed w
            // and h.
            ViewGroup.LayoutParams params = contentIamge.getLayoutParams();
            params.height = h + contentIamge.getPaddingBottom()
                    + contentIamge.getPaddingTop();
            params.width = w + contentIamge.getPaddingLeft()
                    + contentIamge.getPaddingRight();
            contentIamge.setLayoutParams(params);
        }

        if (!TextUtils.isEmpty(message.imagePath)) {
            holder.creatView(R.id.im_item_image_failed).setVisibility(View.GONE);
            loadImageWithUrl(holder, mContext, Uri.fromFile(new File(message.imagePath)).toString(), contentIamge, pos, message);
        } else {
            // Otherwise the remote OSS URL built for this message is loaded.
            loadImageWithUrl(holder, mContext, OssServerManager.getInstance().getOspUrl(message), contentIamge, pos, message);
        }
    }

    /**
     * Loads the picture and drives the progress and failure UI from the loader callbacks. The
     * flags set here (isImageReady, isImageDownloadException) are read again by the picture tap in
     * onItermChildClick to decide between preview and retry.
     */
    private void loadImageWithUrl(final BaseAdapter.MyHolder holder, Context context, String url, final CoverProgressImageView imageView, int position, final Message picMsg) {
        ImLogger.info(TAG, "loadImageWithUrl() ->   url= " +  url);
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
        // The initial FIT_CENTER is always replaced: incoming images align to the start and
        // outgoing ones to the end, so the image sits against its own side of the row.
        scaleType = picMsg.isLeft ? ImageView.ScaleType.FIT_START : ImageView.ScaleType.FIT_END;
        UXImageLoader.with(imageView).load(url).scaleType(scaleType)
                .listener(new UXImageLoader.ImageLoadListener() {
                    @Override
                    public void onStart(String imgUrl) {
                        ImLogger.info(TAG, "loadImageWithUxImage() ->    onStart = ");
                        // 开始加载
                        imageView.showProgressBar();
                    }

                    @Override
                    public void onLoaded(String imgUrl, Bitmap bitmap, Animatable anim) {
                        ImLogger.info(TAG, "loadImageWithUxImage() ->    onLoaded = ");
                        // 加载成功
                        holder.creatView(R.id.im_item_image_failed).setVisibility(View.GONE);
                        // Marks the message ready before deciding on the progress bar, because
                        // shouldHideProcess reads that flag.
                        processImageResourceReady(picMsg);
                        if (shouldHideProcess(picMsg)) {
                            imageView.hideProgressBar();
                        }

                    }

                    @Override
                    public void onFailed(Throwable t) {
                        // 加载失败
                        ImLogger.error(TAG, "loadImageWithUxImage() ->    onFailed = ");
                        // The failure flag makes a later tap on the picture rebind the row and
                        // retry the load instead of opening the preview.
                        picMsg.isImageDownloadException = true;
                        if (t != null) {
                            t.printStackTrace();
                        }

                        picMsg.isImageReady = false;
                        imageView.hideProgressBar();

                        holder.creatView(R.id.im_item_image_failed).setVisibility(View.VISIBLE);
                    }
                }).show();
    }

    /**
     * Returns true when the progress bar may go: no message, upload finished, or not sending and
     * loaded. A picture that is still sending keeps its bar after loading until isImageUploaded
     * becomes true.
     */
    private boolean shouldHideProcess(Message message) {

        if (message == null) {
            return true;
        }

        //已经发送成功了
        if (message.isImageUploaded) {
            return true;
        }

        //发送过程中图片下载完成
        if (message.sendtype != -1 && message.isImageReady) {
            return true;
        }

        return false;
    }

    /**
     * Marks the image ready only when it is not sending, so an outgoing image mid-upload stays not
     * ready even after it loads locally.
     */
    private void processImageResourceReady(Message message) {
        if (message == null) {
            return;
        }
        if (message.sendtype != -1) {
            message.isImageReady = true;
        }
    }

    @Override
    public void onItermChildClick(final BaseAdapter.MyHolder myHolder, View view, final int position) {
        ErrorLogger.log(TAG, "onItermChildClick");
        // Same steps as repeatMessage: show the spinner, set sendtype to -1, then ask the activity
        // to resend.
        if (view.getId() == R.id.chat_item_fail) {
            myHolder.setVisibility(R.id.chat_item_progress, View.VISIBLE)
                    .setVisibility(R.id.chat_item_fail, View.GONE)
                    .setVisibility(R.id.tv_message_read, View.GONE);
            mDatas.get(position).sendtype = -1;
            mActivity.repeatMessage(mDatas.get(position));
        } else if (view.getId() == R.id.chat_item_layout_content) {
            // Only item view types 4 and 5 react to a bubble tap by playing voice; taps on other
            // bubbles do nothing.
            if (myHolder.getItemViewType() == 4 || myHolder.getItemViewType() == 5) {
                //播放语音
                if (!ConversationImHepler.canPlayVoice(mDatas.get(position))) {
                    ImToast.showToast(LocaleUtil.getLocalContext(mContext).getString(R.string.sdk_im_please_wait_system_voice_end_try_again));
                    return;
                }

                String url = mDatas.get(position).voicePath;
                // When the local voicePath is already cached it plays at once, skipping the OSS
                // URL, the download pulse and the read receipt.
                if(AudioCacheUtil.isCached(url)){
                    ImLogger.info("ChatAdapter", "[播放本人语音] url="+url);
                    audioPlayer.play(mDatas.get(position).msgId, url, position, listener);
                    return;
                }

                String ossServerUrl = OssServerManager.getInstance().getOssServerUrl();
                // With no OSS server URL yet, this tap only requests a refresh and returns; a
                // second tap is needed once the URL is known.
                if (TextUtils.isEmpty(ossServerUrl)) {
                    OssServerManager.getInstance().refreshOssUrl();
                    return;
                }
                // The pulse is shown only when the remote file is not cached, i.e. playback has to
                // download it first.
                if(!AudioCacheUtil.isCached(OssServerManager.getInstance().getOspUrl(mDatas.get(position)))){
                    mDatas.get(position).isDown = true;
                    setAlphaAnimation(myHolder, true);
                }
                // Incoming voice is reported as read when the user taps it to play.
                if (mDatas.get(position).isLeft) {
                    mActivity.sendRead(mDatas.get(position));
                }
                // The callbacks look up the clicked message's current row when they run, not
                // the position they receive.
                final Message clickedMsg = mDatas.get(position);
                url = OssServerManager.getInstance().getOspUrl(mDatas.get(position));
                // Every callback first ends the download pulse, then updates the play flag at the
                // row finishVoiceDown found: true on start, false on abort, completion or error. A
                // negative index means the message is no longer in the list, so nothing is
                // updated.
                audioPlayer.play(mDatas.get(position).msgId, url, position, new AudioPlayer.OnCompletionListener() {
                    @Override
                    public void onAbort(String msgId, int position) {
                        int realPos = finishVoiceDown(myHolder, clickedMsg);
                        ImLogger.info(TAG, "[onAbort]" + realPos);
                        if (realPos >= 0) {
                            setMsgIsPlayingStatusAndNotify(msgId, realPos, false);
                        }
                    }

                    @Override
                    public void onCompletion(String msgId, String path, int position) {
                        ImLogger.info(TAG, "msgId:" + msgId + "   path:" + path);
                        int realPos = finishVoiceDown(myHolder, clickedMsg);
                        if (realPos >= 0) {
                            setMsgIsPlayingStatusAndNotify(msgId, realPos, false);
                        }
                    }

                    @Override
                    public void onError(String msgID, String path, int what, int position) {
                        ImLogger.error(TAG, "onError code:" + what);
                        ImToast.showToast("语音文件下载失败，请重试");
                        int realPos = finishVoiceDown(myHolder, clickedMsg);
                        if (realPos >= 0) {
                            setMsgIsPlayingStatusAndNotify(msgID, realPos, false);
                        }
                    }

                    @Override
                    public void onStart(String msgId, String path, int position) {
                        int realPos = finishVoiceDown(myHolder, clickedMsg);
                        if (realPos >= 0) {
                            setMsgIsPlayingStatusAndNotify(msgId, realPos, true);
                        }
                    }
                });
            }
        } else if(view.getId() == R.id.chat_item_content_image){
            if (myHolder.getItemViewType() != 4) {
                myHolder.getItemViewType();
            }
        } else if (view.getId() == R.id.item_image_content) {

            // Returns early when no usable image exists. Cases: a local file that exists opens the
            // preview; an empty path with isImageReady opens the preview from the remote image; an
            // empty path not yet ready, or a path whose file is gone, returns.
            Message msg = mDatas.get(position);
            if (!(msg.isImageReady && TextUtils.isEmpty(msg.imagePath))
                    && (TextUtils.isEmpty(msg.imagePath) || !new File(msg.imagePath).exists())) {
                // After a failed download the ready flag is cleared and the row is rebound, which
                // starts a fresh load. Without a failure the tap is ignored.
                if (mDatas.get(position).isImageDownloadException) {
                    mDatas.get(position).isImageReady = false;

                    ImLogger.info(TAG, "【重新下载图片】");
                    notifyItemChanged(position);
                }
                return;
            }

            // Collects every picture message in the list, in list order, so the preview can page
            // through all of them.
            List<ImageInfo> msgList = new ArrayList<>();
            int posIndex = 0;
            boolean mflag = false;
            // posIndex counts the pictures before the tapped one. For text, picA, picB (tapped),
            // picC, it becomes 1 at picA; at picB mflag is set before the increment check, so it
            // stays 1 and the preview opens on picB. Matching uses Message.equals.
            for (Message p : mDatas) {
                if (TextUtils.equals("1", p.messageType)) {
                    msgList.add(new ImageInfo(OssServerManager.getInstance().getOspUrl(p), p.imagePath, p.imageWidth, p.imageHeight));
                    if (msg.equals(p)) {
                        mflag = true;
                    }
                    if (!mflag) {
                        posIndex++;
                    }
                }
            }
            ImagePreview.getInstance()
                    .setActivity(mActivity)
                    .setImageInfoList(msgList)
                    .setShowIndicator(false)
                    .setShowDownButton(true) //保存
                    .setIndex(posIndex)
                    .start();
        }

    }

    /**
     * 多回复
     *
     * @param holder
     * @param message
     * @param pos
     */
    private void bindView_text_multi_reply(BaseAdapter.MyHolder holder, final Message message, final int pos) {
        ImLogger.info(TAG, "bindView_text_multi_reply()");
        holder.setTvText(R.id.smart_item_content_tv, message.content);
        if (message.isLeft && isLeftSVipTag || !message.isLeft && isRightSVipTag) {
            holder.setTextColor(R.id.smart_item_content_tv, mContext.getResources().getColor(R.color.im_color_622b0f));
        } else if (message.isLeft) {
            holder.setTextColor(R.id.smart_item_content_tv, mContext.getResources().getColor(R.color.im_quick_text_ff28282d));
        } else {
            holder.setTextColor(R.id.smart_item_content_tv, mContext.getResources().getColor(R.color.im_white));
        }

        updateAvatar(holder, message);

        // Fewer than two answers, or no extra at all, hides the option row so a recycled row does
        // not keep old buttons.
        if (message.imExtra != null && message.imExtra.getAnswersList() != null && message.imExtra.getAnswersList().size() >= 2){

            holder.creatView(R.id.sdk_im_multi_reply_tv).setVisibility(View.VISIBLE);
            TextView multi_left_tv = (TextView)holder.creatView(R.id.sdk_im_multi_left_tv);

            final ImExtra.ExtraAnswersBean leftBean = (ImExtra.ExtraAnswersBean) message.imExtra.getAnswersList().get(0);
            multi_left_tv.setText(leftBean.getOptionLabel());
            multi_left_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries the message, the chosen option and pos as captured at bind
                    // time; the row's position at tap time may differ if the list changed since.
                    EventBus.getDefault().post(new ImMutliReplyClickEvent(message,leftBean,pos));
                }
            });

            TextView multi_right_tv = (TextView)holder.creatView(R.id.sdk_im_multi_right_tv);

            final ImExtra.ExtraAnswersBean rightBean = (ImExtra.ExtraAnswersBean) message.imExtra.getAnswersList().get(1);
            multi_right_tv.setText(rightBean.getOptionLabel());
            multi_right_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ImMutliReplyClickEvent(message,rightBean,pos));
                }
            });

            // Option buttons follow the sender side's SVIP state: brown text and border, or green
            // otherwise.
            if (message.isLeft && isLeftSVipTag || !message.isLeft && isRightSVipTag) {
                holder.setTextColor(R.id.sdk_im_multi_left_tv, mContext.getResources().getColor(R.color.im_color_622b0f));
                holder.setTextColor(R.id.sdk_im_multi_right_tv, mContext.getResources().getColor(R.color.im_color_622b0f));

                holder.setBgRes(R.id.sdk_im_multi_left_tv,R.drawable.sdk_im_shape_white_s_622b0f_r8);
                holder.setBgRes(R.id.sdk_im_multi_right_tv,R.drawable.sdk_im_shape_white_s_622b0f_r8);

            } else   {
                holder.setTextColor(R.id.sdk_im_multi_left_tv, mContext.getResources().getColor(R.color.im_color_22c655));
                holder.setTextColor(R.id.sdk_im_multi_right_tv, mContext.getResources().getColor(R.color.im_color_22c655));

                holder.setBgRes(R.id.sdk_im_multi_left_tv,R.drawable.sdk_im_shape_white_s_22c655_r8);
                holder.setBgRes(R.id.sdk_im_multi_right_tv,R.drawable.sdk_im_shape_white_s_22c655_r8);
            }


        }else {
            holder.creatView(R.id.sdk_im_multi_reply_tv).setVisibility(View.GONE);
        }

    }

    /**
     * 【步行导航】绑定消息
     *
     * @param holder
     * @param message
     * @param pos
     */
    private void bindView_walk_guide(BaseAdapter.MyHolder holder, final Message message, final int pos) {

        ((TextView) holder.creatView(R.id.im_item_walk_info)).setText(message.content);
        ((TextView) holder.creatView(R.id.tv_im_self_select)).setText(LocaleUtil.getLocalContext(mContext).getString(R.string.sdk_im_look_walk_guide_with_arrow));
        holder.creatView(R.id.tv_im_self_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity instanceof ConversationActivity) {
                    ((ConversationActivity) mActivity).onItemClickWalk(message.link);
                }

            }
        });
    }

    /**
     * 绑定车站引导消息
     *
     * @param holder
     * @param message
     * @param pos
     */
    private void bindView_station_guide(BaseAdapter.MyHolder holder, final Message message, final int pos) {
        if (ImAppInfo.isSpecialPassengerApp()) {
            holder.setTvText(R.id.tv_station_guide_desc, message.stationGuidePassenger);
        } else {
            holder.setTvText(R.id.tv_station_guide_desc, message.stationGuideDriver);
        }
        UXRoundImageView ivImg = (UXRoundImageView) holder.creatView(R.id.iv_station_guide_img);
        // The thumbnail is the first entry of stationGuidePicImgs when that list is non-empty, or
        // stationGuidePicUrl otherwise.
        if (message.stationGuidePicImgs != null && message.stationGuidePicImgs.size() > 0) {
            UXImageLoader.with(ivImg).load(message.stationGuidePicImgs.get(0)).show();
        } else {
            UXImageLoader.with(ivImg).load(message.stationGuidePicUrl).show();
        }

        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview list is built at tap time from the same source as the thumbnail,
                // skipping empty URLs. If nothing remains, no preview opens; otherwise it starts
                // at the first image with no save button.
                List<ImageInfo> imageList = new ArrayList<>();
                if (message.stationGuidePicImgs != null && message.stationGuidePicImgs.size() > 0) {
                    for (String pic : message.stationGuidePicImgs) {
                        if (TextUtils.isEmpty(pic)) {
                            continue;
                        }
                        imageList.add(new ImageInfo(pic, null, false));
                    }
                } else {
                    if (!TextUtils.isEmpty(message.stationGuidePicUrl)) {
                        imageList.add(new ImageInfo(message.stationGuidePicUrl, null, false));
                    }
                }

                if (imageList.size() > 0) {
                    ImagePreview.getInstance()
                            .setActivity(mActivity)
                            .setImageInfoList(imageList)
                            .setShowIndicator(false)
                            .setShowDownButton(false) //保存
                            .setIndex(0)
                            .start();
                }
            }
        });

        TextView tvOpen = (TextView) holder.creatView(R.id.tv_station_guide_open);
        // The open link shows only when there is no picture list, the jump URL is non-empty and
        // the app is the special passenger app; all other cases hide it.
        if ((message.stationGuidePicImgs != null && message.stationGuidePicImgs.size() > 0) || TextUtils.isEmpty(message.stationGuideJumpUrl)) {
            tvOpen.setVisibility(View.GONE);
        } else {
            if (ImAppInfo.isSpecialPassengerApp()) {
                tvOpen.setVisibility(View.VISIBLE);
            } else {
                tvOpen.setVisibility(View.GONE);
            }
        }

        // The tap opens stationGuideJumpUrl through Router, wrapped in ClickProxy.
        tvOpen.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.open(message.stationGuideJumpUrl);
            }
        }));

    }


    /**
     * Ends the download state for msg and returns its current index, or -1 if it left the list.
     * The pulse is cleared only when the holder still shows that index, since a recycled holder
     * may now display another row whose animation must be kept.
     */
    private int finishVoiceDown(BaseAdapter.MyHolder holder, Message msg) {
        msg.isDown = false;
        int index = mDatas.indexOf(msg);
        if (index >= 0 && holder.getLayoutPosition() == index) {
            setAlphaAnimation(holder, false);
        }
        return index;
    }

    //设置渐变动画
    private void setAlphaAnimation(BaseAdapter.MyHolder holder, boolean isDown) {
        // Built once: alpha from 0.5 to 1.0 over 600 ms, restarting forever, with the shared
        // interpolator.
        if (animation == null) {
            animation = new AlphaAnimation(0.5f, 1.0f);
            animation.setRepeatMode(Animation.RESTART);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(imInterpolator);
            animation.setDuration(600);
        }
        // While downloading, the icon and duration text are INVISIBLE rather than GONE so the
        // bubble keeps its width as it pulses. The else branch restores them and clears the
        // bubble's animation.
        if (isDown) {
            holder.setVisibility(R.id.chat_item_content_image, View.INVISIBLE)
                    .setVisibility(R.id.smart_item_content_tv, View.INVISIBLE)
                    .creatView(R.id.chat_item_layout_content).startAnimation(animation);
        } else {
            holder.setVisibility(R.id.chat_item_content_image, View.VISIBLE)
                    .setVisibility(R.id.smart_item_content_tv, View.VISIBLE)
                    .creatView(R.id.chat_item_layout_content).clearAnimation();
        }
    }

    private void initScreen(Context context) {
        // Reads the display width in pixels once, in the constructor.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
    }

    /**
     * 设置标记展示当前显示时间
     *
     * @param holder
     * @param message
     */
    private void setTime(BaseAdapter.MyHolder holder, Message message) {
        // The raw time zone offset is added before dividing by ONEDAY, so day boundaries fall at
        // local midnight, not UTC midnight.
        int rawOffset = Calendar.getInstance().getTimeZone().getRawOffset();
        long current = System.currentTimeMillis();
        long currentDays = (current + rawOffset) / (ONEDAY);
        long nowDays = (message.time + rawOffset) / (ONEDAY);
        // day is the message's local day minus today. For example, a message at 23:30 viewed at
        // 01:00 the next local day gives -1.
        int day = (int) (nowDays - currentDays);

        String time = "";
        // 0 shows HH:mm, -1 and -2 get their localized prefixes before HH:mm, and anything else,
        // including future days, falls through with an empty string.
        switch (day) {
            case 0:
                time = DateUtil.format(message.time, "HH:mm");
                break;
            case -1:
                time = LocaleUtil.getLocalContext(mContext).getString(R.string.sdk_im_yesterday_with_space)
                        + DateUtil.format(message.time, "HH:mm");
                break;
            case -2:
                time = LocaleUtil.getLocalContext(mContext).getString(R.string.sdk_im_the_day_after_yesterday_with_space)
                        + DateUtil.format(message.time, "HH:mm");
                break;
        }
        // The empty-string case gets the full year-month-day and time format.
        if (TextUtils.isEmpty(time)) {
            holder.setTvText(R.id.chat_item_date, DateUtil.format(message.time, "yyyy年MM月dd日 HH:mm"));
        } else {
            holder.setTvText(R.id.chat_item_date, time);
        }
    }

    /**
     * Stores both flags but refreshes rows only when at least one is true; switching both off
     * leaves bound rows styled until they rebind.
     */
    public void setSVipTag(boolean isLeftSVipTag, boolean isRightSVipTag) {
        this.isLeftSVipTag = isLeftSVipTag;
        this.isRightSVipTag = isRightSVipTag;
        if (isLeftSVipTag || isRightSVipTag) {
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the placeholder only while it is still in the list and still flagged isPreview. The
     * reference is cleared only on removal, so otherwise a later call can try again.
     */
    public void removePreView() {
        if (mPreviewMessage != null && mDatas != null) {
            int index = mDatas.indexOf(mPreviewMessage);
            if (index >= 0) {
                if (mPreviewMessage.isPreview) {
                    // The row is marked changed before removal, then removed and announced as
                    // removed at the same index.
                    notifyItemChanged(index);
                    mDatas.remove(index);
                    notifyItemRemoved(index);
                    mPreviewMessage = null;
                }
            }
        }
    }

    /**
     * Stops the shared player fully; the null check only guards the field, which is set at
     * construction.
     */
    public void releaseAudioPlayer() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Stops current playback through the player's recording-specific stop, used when recording
     * starts.
     */
    public void stopPlayProxy() {
        if (audioPlayer != null) {
            audioPlayer.stopPlayWhileRecording();
        }
    }

    /**
     * Positions the sensitive-content notice under the bubble through its right margin. The bubble
     * width is measured as content text width plus horizontal padding; a missing notice text is
     * filled from resources and stored on the message.
     */
    private void hasSensitive(final BaseAdapter.MyHolder holder, Message message) {
        if (mWith == 0) {
            DeviceUtil.init(holder.context);
            mWith = DeviceUtil.getWidth();
        }
        int buubleWidth;
        final TextView contentTextView = (TextView) holder.creatView(R.id.smart_item_content_tv);
        float textwidth = contentTextView.getPaint().measureText(message.content);
        textwidth = textwidth + contentTextView.getPaddingRight() + contentTextView.getPaddingLeft();
        buubleWidth = (int) textwidth;

        final int id = R.id.tv_im_Sensitive;
        TextView sensitiveTextView = (TextView) holder.creatView(id);
        if (TextUtils.isEmpty(message.sensitiveMsg)) {
            message.sensitiveMsg = CommonUtil.getContext().getString(R.string.im_Sensitive);
        }
        int msgWidth = (int) sensitiveTextView.getPaint().measureText(message.sensitiveMsg);
        // Example with device width 1080 px and 3 px per dp (110 dp = 330, 73 dp = 219, 60 dp =
        // 180). Bubble 600, notice 200: the gap of 400 is not above 1080 - 330 - 200 = 550, so
        // margin = 400 + 180 = 580. Bubble 900: the gap of 700 exceeds 550, so margin = 1080 - 219
        // - 200 = 661.
        if (buubleWidth > msgWidth) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.creatView(id).getLayoutParams();
            if (buubleWidth - msgWidth > mWith - SizeUtil.dpToPx(110f, holder.context) - msgWidth) {
                lp.rightMargin = mWith - SizeUtil.dpToPx(73f, holder.context) - msgWidth;
            } else {
                lp.rightMargin = buubleWidth - msgWidth + SizeUtil.dpToPx(60f, holder.context);
            }

            holder.creatView(id).setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.creatView(id).getLayoutParams();
            // A notice as wide as the bubble or wider gets a fixed 53 dp right margin.
            lp.rightMargin = SizeUtil.dpToPx(53f, holder.context);
            holder.creatView(id).setLayoutParams(lp);
        }
        holder.setTvText(R.id.tv_im_Sensitive, message.sensitiveMsg);
        holder.setVisibility(R.id.tv_im_Sensitive, View.VISIBLE);
    }

    /**
     * Returns the index of the first message with this id. When nothing matches, or the list is
     * empty, it returns 0, which callers cannot tell apart from the first row.
     */
    private int getChangePosition(String msgId) {
        if (mDatas != null && mDatas.size() >= 1) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).msgId.equals(msgId)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Marks the first message with this id as failed (sendtype 3) and rebinds only that row, so it
     * shows the resend icon. Rows with a null id are skipped.
     */
    public void uploadImageFailed(String msgId) {
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).msgId != null && mDatas.get(i).msgId.equals(msgId)) {
                mDatas.get(i).sendtype = 3;
                notifyItemChanged(i);
                break;
            }
        }
    }
}
