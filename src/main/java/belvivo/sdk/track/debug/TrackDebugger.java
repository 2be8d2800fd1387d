/*
 * A process-wide singleton that shows a draggable floating overlay window listing tracking events
 * and text logs, with DebugLogAdapter as the list's data source. init must be called first to
 * supply the application context and the enabled flag; while disabled, show, logEvent and logText
 * return at once. Log calls build a LogEntry and post it to the main thread, where it is added to
 * the adapter. show asks for overlay permission on M and above, then builds and attaches the
 * panel; hidePanel detaches it.
 */
package belvivo.sdk.track.debug;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import belvivo.sdk.track.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class TrackDebugger {

    /**
     * One list row: raw text, event id taken from the JSON (null for plain text), a cached
     * pretty-printed form, and the expanded flag toggled by taps. It is an inner class, so each
     * instance belongs to the singleton that creates it.
     */
    public class LogEntry {
        private String raw;
        private String formatted;
        private String eventId;
        private boolean expanded;

        public String getEventId() {
            return eventId;
        }

        public String getFormatted() {
            return formatted;
        }

        public String getRaw() {
            return raw;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public void setFormatted(String formatted) {
            this.formatted = formatted;
        }

        public void setRaw(String raw) {
            this.raw = raw;
        }
    }

    /**
     * Creates the singleton on first call; its constructor binds a Handler to the main looper.
     */
    public static TrackDebugger getInstance() {
        if (instance == null) {
            instance = new TrackDebugger();
        }
        return instance;
    }

    private  DebugLogAdapter adapter;

    private View rootView;

    private static Context appContext;

    /**
     * Makes init take effect only once; later calls are ignored, even with a different enabled
     * flag.
     */
    private static boolean initialized;

    private static boolean debugEnabled;

    /**
     * Set true by show and false by the panel's close button.
     */
    private static boolean visibleRequested;

    private static TrackDebugger instance;

    private Handler mainHandler;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private UXTrackDebugListView logListView;
    private EditText filterInput;

    private TrackDebugger() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Posting to the main looper lets logEvent and logText run off the UI thread while every
     * adapter and list change happens on it.
     */
    private void appendEntry(final LogEntry entry) {
        mainHandler.post(new Runnable() {
            @Override public void run() {
                // Entries logged before the panel is first built are dropped, because the list and
                // adapter do not exist yet.
                if (logListView == null) return;
                adapter.addEntry(entry);
                // Checked before the new row is added: canScrollVertically(1) is false only at the
                // bottom, so the list follows new entries only if the user had not scrolled up.
                boolean toEnd = !logListView.canScrollVertically(1);
                adapter.notifyDataSetChanged();
                if (toEnd) {
                    logListView.setSelection(adapter.getCount() - 1);
                }
            }
        });
    }

    private void clearLog() {
        adapter.clearEntries();
    }

    public static void init(Application app, boolean enabled) {
        if (initialized) return;
        appContext = app;
        debugEnabled = enabled;
        initialized = true;
    }

    private TextWatcher filterWatcher;

    private void showPanel() {
        if (!debugEnabled) return;
        // On M and above, without overlay permission this opens the system overlay settings for
        // this package and returns without building anything. NEW_TASK is needed because the
        // activity is started from the application context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(appContext)) {
                // 去设置
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + appContext.getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
                return;
            }
        }
        // Window parameters are built only once and reused. For a display 1080 px wide the panel
        // is 648 px wide and 864 px tall, since both sizes come from the width.
        if (windowManager == null) {
            windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            int width = windowManager.getDefaultDisplay().getWidth();
            layoutParams = new WindowManager.LayoutParams();
            // Level 26 (O) and above require TYPE_APPLICATION_OVERLAY for overlay windows; older
            // levels use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= 26) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            // FLAG_NOT_TOUCH_MODAL lets touches outside the panel reach the app behind it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.width = (int)(width * 0.6);
            layoutParams.height = (int)(width * 0.8f);
        }
        // The panel is rebuilt whenever its root is detached. After hidePanel a new view and a new
        // adapter are created, so earlier entries do not carry over.
        if (windowManager == null || rootView == null || rootView.getParent() == null) {
            rootView = LayoutInflater.from(appContext).inflate(R.layout.ux_track_debugger, null);
            windowManager.addView(rootView, layoutParams);
            filterInput = rootView.findViewById(R.id.ed_filter);
            // hidePanel sets the watcher to null, so each rebuilt filter box gets its own watcher.
            if (filterWatcher == null) {
                filterWatcher = new TextWatcher() {
                    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override public void afterTextChanged(Editable editable) {
                        adapter.setFilter(editable.toString());
                    }
                };
                filterInput.addTextChangedListener(filterWatcher);
            }
            logListView = rootView.findViewById(R.id.lv_log);
            adapter = new DebugLogAdapter(appContext);
            logListView.setAdapter(adapter);
            rootView.findViewById(R.id.btn_clean).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    clearLog();
                }
            });
            rootView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    visibleRequested = false;
                    hidePanel();
                }
            });
            // 拖动
            View titleTextView = rootView.findViewById(R.id.tv_title);
            // Dragging the title moves the window by the change in raw screen position since the
            // last event; returning true takes every touch, so the drag keeps receiving MOVE
            // events.
            titleTextView.setOnTouchListener(new View.OnTouchListener() {

                private int downX;

                private int downY;

                @Override public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = (int)event.getRawX();
                            downY = (int)event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int newX = (int)event.getRawX();
                            int newY = (int)event.getRawY();
                            int deltaX = newX - downX;
                            int deltaY = newY - downY;
                            downX = newX;
                            downY = newY;
                            // With TOP|LEFT gravity, x and y are offsets from the screen's
                            // top-left corner.
                            layoutParams.x += deltaX;
                            layoutParams.y += deltaY;
                            windowManager.updateViewLayout(rootView, layoutParams);
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Removes the watcher before detaching; the view is removed only if it is still attached, so
     * repeated calls do nothing.
     */
    public void hidePanel() {
        if (filterWatcher != null && filterInput != null) {
            filterInput.removeTextChangedListener(filterWatcher);
            filterWatcher = null;
        }
        if (windowManager != null && rootView != null && rootView.getParent() != null) {
            windowManager.removeView(rootView);
        }
    }

    /**
     * eventInfo is parsed as a JSON object, and its event_id string becomes the row's short label.
     */
    public void logEvent(String eventInfo) {
        if (!debugEnabled) return;
        JSONObject obj = JSON.parseObject(eventInfo);
        LogEntry entry = new LogEntry();
        entry.setRaw(eventInfo);
        entry.setEventId(obj.getString("event_id"));
        appendEntry(entry);
    }

    /**
     * The entry has no event id, so the row shows the raw text; expanding it tries to parse that
     * text as JSON.
     */
    public void logText(String text) {
        if (!debugEnabled) return;
        LogEntry entry = new LogEntry();
        entry.setRaw(text);
        appendEntry(entry);
    }

    /**
     * On M and above, when overlay permission is missing, lets showPanel send the user to settings
     * and returns without marking the panel as requested.
     */
    public void show() {
        if (!debugEnabled) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(appContext)) {
                showPanel();
                return;
            }
        }
        // Reached only when the overlay can already be drawn, so the request is recorded just
        // before the panel is built.
        visibleRequested = true;
        showPanel();
    }
}
