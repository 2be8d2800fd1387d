/*
 * Keeps at most one notice window on screen for the whole process, through a lazily created
 * singleton bound to the application context. showMsg posts to the main thread. There, show drops
 * the notice if the overlay permission is missing. Otherwise it closes any current window as
 * replaced, builds the notice view, opens a ToastPhone, tells the lifecycle listener, optionally
 * plays the notification sound, and schedules the shared timeout. Every close path goes through
 * dismiss, which cancels the pending timeout, closes the window and reports the notice with its
 * reason; window and showing are touched only on the main thread.
 */
package branonix.sdk.msgui;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import branonix.sdk.msgui.bean.MsgData;
import branonix.sdk.msgui.util.DebugLog;
import branonix.sdk.msgui.util.OverlayPermission;
import branonix.sdk.msgui.view.BaseAdapter;
import branonix.sdk.msgui.view.ToastPhone;
import branonix.sdk.msgui.view.WindowAdapter;

/**
 * Shows notices (a chat message with its quick replies) in a window at the top of the screen,
 * one at a time, each for its display time. A tap, a quick reply or the time running out closes
 * it; the listeners hear each of these. Without the overlay permission nothing shows.
 */
public class MsgUiManager {
    /**
     * Created on the first getInstance call; the context passed to later calls is ignored.
     */
    private static MsgUiManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnMsgUiClickListener clickListener;
    private OnQuickReplyClickListener quickReplyClickListener;
    private OnQuickReplyExpandListener quickReplyExpandListener;
    private MsgLifecycleListener lifecycleListener;
    /**
     * Null while no notice is shown; dismiss uses it to tell whether anything is open.
     */
    private ToastPhone window;
    private MsgData showing;
    /**
     * A single Runnable instance, so removeCallbacks can cancel the pending timeout of whichever
     * notice is showing.
     */
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            dismiss(MsgUiConstants.DISMISS_TIMEOUT);
        }
    };

    private MsgUiManager(Context context) {
        // Keeps the application context, so the singleton holds on to no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized MsgUiManager getInstance(Context context) {
        if (instance == null) {
            instance = new MsgUiManager(context);
        }
        return instance;
    }

    public void setMsgUiClickListener(OnMsgUiClickListener listener) {
        clickListener = listener;
    }

    public void setQuickReplyClickListener(OnQuickReplyClickListener listener) {
        quickReplyClickListener = listener;
    }

    public void setQuickReplyExpandListener(OnQuickReplyExpandListener listener) {
        quickReplyExpandListener = listener;
    }

    public void setMsgLifecycleListener(MsgLifecycleListener listener) {
        lifecycleListener = listener;
    }

    /**
     * Replaces the notice on screen, if any. Callable from any thread.
     */
    public void showMsg(final MsgData data) {
        // Posting also serializes calls: notices sent from several threads are shown one after
        // another, each replacing the previous one.
        main.post(new Runnable() {
            @Override
            public void run() {
                show(data);
            }
        });
    }

    private void show(final MsgData data) {
        if (!OverlayPermission.hasPermission()) {
            DebugLog.log("MsgUiManager", "no overlay permission, notice dropped: " + data);
            return;
        }
        // Closes the previous notice with DISMISS_REPLACED and cancels its timeout; with nothing
        // open, only the timeout is cleared.
        dismiss(MsgUiConstants.DISMISS_REPLACED);
        View view = LayoutInflater.from(context).inflate(R.layout.msgui_view_notice, null);
        // A notice without chat content gets an empty ImBean. Title and content then hide, and the
        // reply toggle hides too, because that bean's quick-reply list starts empty.
        final MsgData.ImBean im = data.getIm() == null ? new MsgData.ImBean() : data.getIm();
        setText((TextView) view.findViewById(R.id.msgui_notice_title), im.getTitle());
        setText((TextView) view.findViewById(R.id.msgui_notice_content), im.getContent());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first means the lifecycle listener hears the dismiss before the click
                // listener hears the click.
                dismiss(MsgUiConstants.DISMISS_CLICK);
                if (clickListener != null) {
                    clickListener.onClickMsgUi(data);
                }
            }
        });
        final RecyclerView replies = view.findViewById(R.id.msgui_notice_replies);
        final TextView replyToggle = view.findViewById(R.id.msgui_notice_reply);
        replyToggle.setVisibility(im.getQuickReply().isEmpty() ? View.GONE : View.VISIBLE);
        replyToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyToggle.setVisibility(View.GONE);
                replies.setVisibility(View.VISIBLE);
                if (quickReplyExpandListener != null) {
                    quickReplyExpandListener.onQuickReplyExpand(data);
                }
            }
        });
        // The adapter gets a copy of the list, while the item click below indexes the notice's own
        // list by the same position.
        WindowAdapter adapter = new WindowAdapter(context, new ArrayList<>(im.getQuickReply()), R.layout.msgui_item_quick_reply);
        adapter.setOnItermClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                dismiss(MsgUiConstants.DISMISS_QUICK_REPLY);
                if (quickReplyClickListener != null) {
                    quickReplyClickListener.onClickQuickReply(data, im.getQuickReply().get(pos));
                }
            }
        });
        replies.setLayoutManager(new LinearLayoutManager(context));
        replies.setAdapter(adapter);

        window = new ToastPhone(context);
        window.setView(view);
        window.show();
        showing = data;
        if (lifecycleListener != null) {
            lifecycleListener.show(data);
        }
        if (data.isSoundPrompt()) {
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
        // Example: displayTime 3000 closes the notice after 3 s; 0 or a negative value falls back
        // to DEFAULT_DISPLAY_TIME, 5000 ms.
        main.postDelayed(timeout, data.getDisplayTime() > 0 ? data.getDisplayTime() : MsgUiConstants.DEFAULT_DISPLAY_TIME);
    }

    /**
     * Null or empty text hides its view instead of leaving a blank row.
     */
    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * With nothing shown this only cancels the timeout and reports nothing, so the lifecycle
     * listener hears each notice's dismiss once.
     */
    private void dismiss(String dismissType) {
        main.removeCallbacks(timeout);
        if (window == null) {
            return;
        }
        window.dismiss();
        window = null;
        MsgData data = showing;
        showing = null;
        if (lifecycleListener != null) {
            lifecycleListener.dismiss(data, dismissType);
        }
    }

    public interface OnMsgUiClickListener {
        void onClickMsgUi(MsgData msgData);
    }

    public interface OnQuickReplyClickListener {
        void onClickQuickReply(MsgData msgData, MsgData.ImBean.QuickReplyBean quickReplyBean);
    }

    public interface OnQuickReplyExpandListener {
        void onQuickReplyExpand(MsgData msgData);
    }

    /**
     * show fires after the window opens; dismiss carries one of the MsgUiConstants DISMISS_
     * values.
     */
    public interface MsgLifecycleListener {
        void show(MsgData msgData);

        void dismiss(MsgData msgData, String dismissType);
    }
}
