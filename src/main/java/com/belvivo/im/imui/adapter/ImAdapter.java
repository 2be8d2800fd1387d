/*
 * Maps each chat Message to a numeric view type and inflates the matching bubble or system row
 * layout for it, leaving binding to subclasses of BaseAdapter. getItemViewType checks isLoading
 * first, then messageType for the centred and service kinds, and only for any other messageType
 * uses isLeft to choose a left or right bubble. onCreateViewHolder turns that number into a layout
 * and passes every result to onclicChild and itemOnclic. A shared audio listener sets the
 * isPlaying flag on the voice message a playback event names and refreshes that row.
 */
package com.belvivo.im.imui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvivo.im.R;
import com.belvivo.im.ImAppInfo;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.util.AudioPlayer;

import java.util.ArrayList;

/**
 * 这里包的是左右气泡和中间单独使用的type
 * 有特殊需要请新建类继承 BaseAdapter<>()
 */
public abstract class ImAdapter extends BaseAdapter<Message> {
    /**
     * Time patterns for subclasses that format message times: time only, and date with time.
     */
    protected static final String TIME_FORMAT = "HH:mm";
    protected static final String TIME_FORMAT1 = "yyyy\u5e74MM\u6708dd\u65e5 HH:mm";
    public static final String TAG = "ImAdapter";
    /**
     * All four playback callbacks go through setMsgIsPlayingStatusAndNotify; onStart sets playing
     * to true, while completion, error and abort all set it to false.
     */
    protected AudioPlayer.OnCompletionListener listener = new AudioPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(final String msgId, String url, int position) {
            ImLogger.info(TAG, "msgId:"+msgId + "   path:"+url);
            setMsgIsPlayingStatusAndNotify(msgId, position, false);
        }

        @Override
        public void onError(final String msgId, String url, int what, int position) {
            ImLogger.error(TAG, "onError code:"+what);
            setMsgIsPlayingStatusAndNotify(msgId, position, false);
        }

        @Override
        public void onStart(final String msgId, String url, int position) {
            setMsgIsPlayingStatusAndNotify(msgId, position, true);
        }

        @Override
        public void onAbort(final String msgId, int position) {
            ImLogger.info(TAG, "[onAbort]"+position);
            setMsgIsPlayingStatusAndNotify(msgId, position, false);
        }
    };

    /**
     * The position is only a hint: the row there is used if its msgId matches, otherwise the list
     * is searched by msgId. For example, with position 4 holding message "b" and message "a" at
     * index 2, a call for "a" updates index 2 and refreshes row 2.
     */
    protected void setMsgIsPlayingStatusAndNotify(final String msgId, int position, boolean isPlaying) {
        // Nothing happens when the hint is at or past the end of the list, even if the message
        // exists at a lower index; with 3 items and position 5 the call does nothing.
        if (mDatas != null && mDatas.size() > position) {
            Message msg = null;
            if (TextUtils.equals(mDatas.get(position).msgId, msgId)) {
                msg = mDatas.get(position);
            }

            if (msg == null) {
                for (int index = 0; index < mDatas.size(); index++) {
                    if (TextUtils.equals(mDatas.get(index).msgId, msgId)) {
                        msg = mDatas.get(index);
                        position = index;
                        break;
                    }
                }
            }
            // An id not found anywhere leaves every row unchanged and sends no refresh.
            if (msg == null) {
                return;
            }
            msg.isPlaying = isPlaying;
            notifyItemChanged(position);
        }
    }

    public ImAdapter(Context context, ArrayList<Message> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * A non-loading message with a null messageType throws at the first equals call. The numbers
     * returned here are exactly the cases onCreateViewHolder switches on, and several differ from
     * the messageType string ("18" gives 17, "-3" gives 19, "9" gives -9, "13" gives 1007, "14"
     * gives 8), so both methods must change together.
     */
    @Override
    public int getItemViewType(int position) {
        Message message = mDatas.get(position);
        // A loading placeholder takes the progress row whatever its messageType.
        if (message.isLoading) {
            return -1;
        } else if (message.messageType.equals("12")) {
            return 12;
        } else if (message.messageType.equals("18")) {
            return 17;
        } else if (message.messageType.equals("-3")) {
            return 19;
        } else if (message.messageType.equals("20")) {

            return 20;
        } else if (message.messageType.equals("21")) {//人工客服坐席繁忙
            return 21;
        } else if (message.messageType.equals("-2")) {
            return -2;
        } else if (message.messageType.equals("-4")) {//无更多数据
            return -4;
        } else if (message.messageType.equals("-5")) {//建议步行分割线
            return -5;
        } else if (message.messageType.equals("1002")) {//仅文字
            return 51;
        } else if (message.messageType.equals("1003")) {//图文混排
            return 52;
        } else if (message.messageType.equals("1100")) {
            return 1100;
        } else if (message.messageType.equals("1101")) {
            return 1101;
        } else if (message.messageType.equals("9")) {//系统提示
            return -9;
        } else if(TextUtils.equals(message.messageType,"1005")){//机器人的多轮引导
            return 1005;
        } else if (TextUtils.equals(message.messageType, "1006")) {
            return 1006;//人工客服评价
        } else if (TextUtils.equals(message.messageType, "13")) {
            return 1007;
        } else if (TextUtils.equals(message.messageType, "14")){
            return 8;
        }else {
            // Only reached when none of the fixed types above matched; unknown types fall back to
            // plain text, 0 on the left and 1 on the right.
            if (message.isLeft) {
                switch (message.messageType) {
                    case "1":
                        return 2;
                    case "2":
                        return 4;
                    case "3":
                        return 7;
                    default:
                        return 0;
                }
            } else {
                switch (message.messageType) {
                    case "1":
                        return 3;
                    case "2":
                        return 5;
                    case "3":
                        return 6;
                    // "1004" is only recognised on the right; a left message of this type falls to
                    // the default text type 0.
                    case "1004":/*text info right*/
                        return 1004;

                    default:
                        return 1;
                }
            }
        }
    }


    /**
     * Each case inflates into the parent without attaching and wraps the view in the same MyHolder
     * type, so the view type only decides the layout.
     */
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        MyHolder holder = null;
        switch (viewType) {
            case -9://系统提示
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_system_prompt_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 8:

                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_station_guide, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 12://坐席离线
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_staff_offline_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 17:
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_in_queue_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 21://无人工坐席可分配（不进入排队）
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_staff_busy_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case -1://加载中
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_loading_progress_bar_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            // Video, 7 on the left and 6 on the right, is bound as text and takes the text layouts.
            case 7:
            case 0://文字
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_text_left_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 6:
            case 1://文字
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_text_right_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 2://图片
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_picture_left_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 3://图片
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_picture_right_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 4://语音
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_voice_left_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 5://语音
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_voice_right_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case -2://服务结束会话
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_end_talk_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            // Types -2 and 20 share the same end-of-service layout.
            case 20://服务结束会话
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_end_talk_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 1004:
                // The passenger app and every other app get different right-side text layouts for
                // this type.
                if (ImAppInfo.isSpecialPassengerApp()) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_smart_service_right_text_default, parent, false);
                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_smart_service_right_text_default_driver, parent, false);
                }
                holder = new MyHolder(view, mContext);
                break;
            case 1101: {//业务选择
                // Same passenger versus other app split as type 1004, here for the business choice
                // row.
                if (ImAppInfo.isSpecialPassengerApp()) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_select_business_type_default, parent, false);
                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_select_business_type_driver_default, parent, false);
                }
                holder = new MyHolder(view, mContext);
            }
            break;
            case 1100: {
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_queue_switch_query_default, parent, false);
                holder = new MyHolder(view, mContext);
            }
            break;
            case -4:
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_system_no_more_data_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case -5:
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_system_walk_info_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 52://图文混排
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_smart_service_left_mix_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 51://仅文字
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_smart_service_left_only_text_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 19://客服工号
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_staff_job_number_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 1005: {//多轮的机器人
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_multi_quick_reply_left_default, parent, false);
                holder = new MyHolder(view, mContext);
            }
            break;
            case 1006:
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_human_service_evaluate_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            // Type 1007 reuses the plain left text layout.
            case 1007:
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_text_left_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            // getItemViewType in this class never returns these values; they leave view and holder
            // null, so null is returned as the holder.
            case 13:
            case 15:
            case 16:
                // no view for these types here, and no log either
                break;
            // An unknown type is logged and also returns a null holder.
            default:
                ImLogger.error(TAG, " onCreateViewHolder() ->  出现了未知类型  viewType = " + viewType);
                break;
        }
        // Both hooks run for every type, including the cases that leave view and holder null.
        onclicChild(view, holder);
        itemOnclic(view, holder);
        return holder;
    }

}
