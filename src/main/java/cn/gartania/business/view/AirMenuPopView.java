/*
 * Bubble view whose constructors inflate bs_view_service_menu_pop into this FrameLayout and route
 * clicks on the v_close child to this view. Tapping close hides the view with GONE and then
 * notifies an optional OnCloseListener.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gartania.business.R;

/**
 * Description:服务菜单气泡
 */
public class AirMenuPopView extends FrameLayout implements View.OnClickListener {

    private OnCloseListener closeListener;

    private View container;
    private TextView text;

    public AirMenuPopView(@NonNull Context context) {
        super(context);
        inflateView(context);
    }


    public AirMenuPopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public AirMenuPopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    private void inflateView(Context context) {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // findViewById in bindViews can reach them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindViews();
    }

    private void bindViews() {
        container = findViewById(R.id.fl_menu_pop_container);
        text = findViewById(R.id.tv_menu_pop_text);
        // The layout must contain v_close; otherwise findViewById returns null and construction
        // fails with a NullPointerException.
        findViewById(R.id.v_close).setOnClickListener(this);
    }

    private int getLayoutId() {
        return R.layout.bs_view_service_menu_pop;
    }


    public void hide() {
        setVisibility(GONE);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.v_close) {
            hide();

            // hide runs whether or not a listener is set.
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }


    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
