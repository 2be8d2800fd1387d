/*
 * A bubble view with an arrow that can sit at the left, the right or the centre, placed so that
 * the arrow points at a given x offset. It inflates its layout into itself and wires a close view,
 * which hides the bubble and notifies an optional listener. show() stores the text, direction and
 * offset, then sets the text and the arrow background. After the next layout pass, it sets the
 * container's left margin from its measured width and makes the view visible.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.ui.common.util.DensityUtil;

import cn.gartania.business.R;

@Keep
public class MissWayView extends FrameLayout implements View.OnClickListener {

    private OnCloseListener onCloseListener;
    private View flMenuPopContainer;
    private TextView tvMenuPopText;
    /**
     * -1 selects the left arrow, 1 selects the right arrow, and any other value selects the
     * centred arrow.
     */
    private int dir;
    private String content;
    /**
     * The x position in pixels, within this FrameLayout, that the arrow should point to.
     */
    private int offset;

    public MissWayView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MissWayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MissWayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int getLayoutId() {
        return R.layout.fl_menu_pop_container_miss_way;
    }

    private void init(Context context) {
        // Passing attachToRoot true adds the inflated views as children of this FrameLayout, so
        // the findViewById calls in initView can find them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView();
        initListener();
    }

    private void initView() {
        flMenuPopContainer = findViewById(R.id.fl_menu_pop_container);
        tvMenuPopText = (TextView) findViewById(R.id.tv_menu_pop_text);
    }

    private void initListener() {
        findViewById(R.id.v_close).setOnClickListener(this);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_close) {
            hide();
            // The listener is optional, and the view is hidden whether or not one is set.
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }

        }
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public interface OnCloseListener {
        void onClose();
    }

    public void show(String content, int dir, int offset) {
        // Null or empty content hides the bubble instead of showing it empty.
        if (TextUtils.isEmpty(content)) {
            this.setVisibility(GONE);
            return;
        }

        // If the same content, direction and offset are requested while the bubble is already
        // visible, it returns early, so repeated calls do not hide and reposition it again.
        if (TextUtils.equals(content, this.content) && dir == this.dir && this.offset == offset && isShowing()) {
            return;
        }

        this.content = content;
        this.dir = dir;
        this.offset=offset;

        // INVISIBLE, unlike GONE, keeps the view in layout, so the container gets measured and has
        // a width when the posted runnable runs, while nothing shows before it is positioned.
        this.setVisibility(INVISIBLE);
        tvMenuPopText.setText(this.content);
        if (this.dir == -1) {
            flMenuPopContainer.setBackgroundResource(R.drawable.bs_main_bg_help_arrowdown_left);
        } else if (this.dir == 1) {
            flMenuPopContainer.setBackgroundResource(R.drawable.bs_main_bg_help_arrowdown_right);
        } else {
            flMenuPopContainer.setBackgroundResource(R.drawable.bs_main_bg_help_arrowdown_center);
        }

        // 布局完成后按箭头方向和偏移量定位弹窗
        this.post(new Runnable() {
            @Override
            public void run() {
                // Left arrow: the margin is offset minus 21dp, so the arrow 21dp in from the left
                // edge lands on offset. For example, offset 300px at density 2 gives 300 - 42 =
                // 258.
                if (MissWayView.this.dir == -1) {
                    ((MarginLayoutParams) flMenuPopContainer.getLayoutParams()).leftMargin = offset;
                    ((MarginLayoutParams) flMenuPopContainer.getLayoutParams()).leftMargin += -DensityUtil.dpToPx(21.0F);
                    // Changing a margin on existing LayoutParams does not trigger a new layout by
                    // itself, so a layout is requested here.
                    MissWayView.this.flMenuPopContainer.requestLayout();

                    MissWayView.this.setVisibility(VISIBLE);
                } else if (MissWayView.this.dir == 1) {
                    // The width is valid here because the posted runnable runs after the invisible
                    // view has been laid out.
                    int itemWidth = MissWayView.this.flMenuPopContainer.getWidth();

                    ((MarginLayoutParams) flMenuPopContainer.getLayoutParams()).leftMargin = offset;
                    ((MarginLayoutParams) flMenuPopContainer.getLayoutParams()).leftMargin += -itemWidth + DensityUtil.dpToPx(21.0F);

                    MissWayView.this.flMenuPopContainer.requestLayout();
                    MissWayView.this.setVisibility(VISIBLE);
                } else {
                    int itemWidth = MissWayView.this.flMenuPopContainer.getWidth();
                    ((MarginLayoutParams) flMenuPopContainer.getLayoutParams()).leftMargin = offset;
                    ((MarginLayoutParams) flMenuPopContainer.getLayoutParams()).leftMargin += -itemWidth / 2;

                    MissWayView.this.flMenuPopContainer.requestLayout();
                    MissWayView.this.setVisibility(VISIBLE);
                }
            }
        });

    }
}
