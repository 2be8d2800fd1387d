/*
 * Runs app recovery on its own screen. onCreate marks the app as in recovery mode, picks the
 * action keys and builds a plain view in code. It then starts a background thread that runs each
 * key's handlers in order and posts that key's message to the status line. done, back on the UI
 * thread, clears recovery mode, stores and posts any server recovery id, tells the interceptors
 * recovery finished and enables the button. Both the button and back then relaunch the app in a
 * fresh task.
 */
package belvivo.sdk.recovery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.recovery.dto.RecoveryInfoData;
import belvivo.sdk.recovery.util.RecoveryLog;
import belvivo.sdk.recovery.util.RecoveryStore;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The recovery screen. It runs the actions one by one (those the server sent in recoveryInfoData,
 * else the local ones in "actions"), showing what it does, then ends the recovery mode: a
 * server-ordered recovery is reported done with its id. The button then starts the app again.
 */
public class UXRecoveryActivity extends Activity {

    private TextView statusView;
    private Button restartButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecoveryManager.inRecoveryMode = true;
        final RecoveryInfoData data = (RecoveryInfoData) getIntent().getSerializableExtra("recoveryInfoData");
        ArrayList<String> local = getIntent().getStringArrayListExtra("actions");
        // Server actions win even when a local list is also present. An empty list sends the
        // thread straight to done.
        final ArrayList<String> actions = data != null && data.getActions() != null ? data.getActions()
                : local != null ? local : new ArrayList<String>();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("应用异常，正在为您修复");
        title.setTextSize(18);
        root.addView(title);
        root.addView(new ProgressBar(this));
        statusView = new TextView(this);
        root.addView(statusView);
        restartButton = new Button(this);
        restartButton.setText("重新进入");
        restartButton.setEnabled(false);
        restartButton.setOnClickListener(v -> restart());
        root.addView(restartButton);
        setContentView(root);

        // Handlers run on this thread, not the UI thread, so views are only touched through
        // runOnUiThread.
        new Thread(() -> {
            for (final String key : actions) {
                runOnUiThread(() -> statusView.setText(RecoveryManager.getRecoveryMessage(key)));
                RecoveryManager.executeHandlersByKeys(new ArrayList<>(Collections.singletonList(key)));
            }
            runOnUiThread(() -> done(data));
        }, "ux-recovery").start();
    }

    private void done(RecoveryInfoData data) {
        RecoveryLog.log("recovery done");
        RecoveryManager.clearRecoveryMode();
        if (data != null && !TextUtils.isEmpty(data.getRecoveryId())) {
            RecoveryStore.setRecoveryId(data.getRecoveryId());
            RecoveryManager.postRecoveryId(data.getRecoveryId());
        }
        RecoveryManager.notifyInterceptorsFinished();
        statusView.setText("修复完成");
        restartButton.setEnabled(true);
    }

    private void restart() {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            // CLEAR_TASK with NEW_TASK drops every activity of the old task, this screen included,
            // so the app starts over from its launch activity.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launch);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing until done has enabled the button, so the screen cannot be left while
        // actions are still running.
        if (restartButton.isEnabled()) {
            restart();
        }
    }
}
