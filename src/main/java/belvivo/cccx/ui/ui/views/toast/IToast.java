package belvivo.cccx.ui.ui.views.toast;

import android.view.View;
import android.widget.TextView;

import belvivo.sdk.uximage.UXImageView;

/**
 * A toast the kit can fill and show: a view with an optional icon, title and message.
 */
public interface IToast {
    void show();

    void cancel();

    void setView(View view);

    View getView();

    void setDuration(int duration);

    int getDuration();

    void setGravity(int gravity, int x, int y);

    int getGravity();

    void setIcon(int id);

    void setTitle(CharSequence title);

    void setText(int id);

    void setText(CharSequence text);

    UXImageView findIconView(View view);

    TextView findMessageView(View view);

    TextView findTitleView(View view);
}
