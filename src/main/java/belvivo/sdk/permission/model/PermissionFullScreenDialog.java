/*
 * Shows a title and content text in a dialog stretched over the whole screen with no background or
 * dimming. Tapping its empty view dismisses it.
 */
package belvivo.sdk.permission.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import belvivo.sdk.permission.R;

public class PermissionFullScreenDialog extends Dialog {

    private String content;
    private String title;

    public PermissionFullScreenDialog(Context context, String title, String content) {
        super(context);
        this.content = content;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.permission_full_screen_dialog);

        Window window = this.getWindow();
        if (window != null) {
            // Full size, a transparent background and zero dimming mean only the layout's own
            // views cover the screen beneath.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }

        TextView title = findViewById(R.id.tv_title);
        TextView contentView = findViewById(R.id.tv_top_content);
        View emptyView = findViewById(R.id.empty_view);

        // Content is always set, even when empty. The title is set only when non-empty, so an
        // empty title keeps whatever text the layout defines.
        contentView.setText(content);
        if (!TextUtils.isEmpty(this.title)) {
            title.setText(this.title);
        }

        // Tapping the empty area dismisses the dialog; back-key cancelling keeps Dialog's default
        // behaviour.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
