/*
 * Builds a screen in code: a padded vertical column with three single-line fields, prefilled from
 * UrlConfig's current HTTP, TCP and WebSocket addresses, and a save button that writes the trimmed
 * text into JVM system properties and closes the screen.
 */
package belvivo.sdk.env.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.wrapper.base.url.UrlConfig;

/**
 * Developers change the backend here: the HTTP base, the long connection and the chat socket. The
 * new addresses are the settings UrlConfig reads (lanvedor.server, .tcp, .ws) from then on.
 */
public class UXEnvModifyActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, UXEnvModifyActivity.class);
        // A context that is not an activity has no task to join, so starting an activity from it
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels; at a density of 3.0 this is 48 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        final EditText server = field(root, "HTTP", UrlConfig.getUrl());
        final EditText tcp = field(root, "TCP", UrlConfig.getTcp());
        final EditText ws = field(root, "WebSocket", UrlConfig.getWs());
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> {
            String url = server.getText().toString().trim();
            // The HTTP base always ends in a slash so paths can be appended directly: a value
            // without one gets it added, and an empty field is saved as "/".
            System.setProperty("lanvedor.server", url.endsWith("/") ? url : url + "/");
            // The TCP and WebSocket values are saved as typed, only trimmed.
            System.setProperty("lanvedor.tcp", tcp.getText().toString().trim());
            System.setProperty("lanvedor.ws", ws.getText().toString().trim());
            finish();
        });
        root.addView(save);
        setContentView(root);
    }

    /**
     * Adds a caption and then a prefilled single-line EditText to the column, and returns the
     * field so the save handler can read it later.
     */
    private EditText field(LinearLayout root, String label, String value) {
        TextView title = new TextView(this);
        title.setText(label);
        root.addView(title);
        EditText edit = new EditText(this);
        edit.setSingleLine(true);
        edit.setText(value);
        root.addView(edit);
        return edit;
    }
}
