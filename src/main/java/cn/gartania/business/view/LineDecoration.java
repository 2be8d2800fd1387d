/*
 * RecyclerView divider that reserves dividerHeight above every item after the first and paints a
 * colour strip in that gap. The strip is drawn below each attached child except the last, spanning
 * the width inside the padding and insets.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分割线修饰
 */
public class LineDecoration extends RecyclerView.ItemDecoration {
    /**
     * 分割线drawable
     */
    private Drawable divider;
    private Context context;
    /**
     * 分割线的高度
     */
    private int dividerHeight;
    /**
     * 分割线左偏移
     */
    private int leftInset;

    /**
     * 分割线右偏移
     */
    private int rightInset;

    /**
     * @param context 应用上下文
     * @param color   分割条颜色
     * @param height  分割条高度
     */
    public LineDecoration(Context context, @ColorInt int color, @Dimension int height) {
        // The height is used in pixels as passed; only the insets are converted from dp.
        this(context, color, height, 0, 0);
    }

    /**
     * @param leftInset  分割线左偏移
     * @param rightInset 分割线右偏移
     */
    public LineDecoration(Context context, @ColorInt int color, @Dimension int height,
                          @Dimension float leftInset, @Dimension float rightInset) {
        // A plain colour drawable whose bounds are set per child in onDraw.
        this.divider = new ColorDrawable(color);
        this.dividerHeight = height;
        this.leftInset = dp2px(context, leftInset);
        this.rightInset = dp2px(context, rightInset);
        init(context);
    }

    /**
     * Rounds away from zero for either sign. For example, 1.3 dp at density 3 gives 4, and -1.3 dp
     * gives -4.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + (dp >= 0 ? 0.5f : -0.5f));
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Position 0, and a view with no adapter position (-1), get no gap.
        if (position > 0) {
            //第一个view不需要设置顶部高度
            outRect.set(0, this.dividerHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        super.onDraw(c, parent, state);
        //指定分隔线的范围（左右）
        int left = parent.getPaddingLeft() + this.leftInset;
        int right = parent.getWidth() - parent.getPaddingRight() - this.rightInset;
        //遍历RecyclerView的子view（最后一个除外），依次绘制
        int childCount = parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            //分隔线顶部坐标
            int top = parent.getChildAt(i).getBottom();
            //分隔线底部坐标 = 顶部坐标+高度
            int bottom = top + this.dividerHeight;
            //给divider设置坐标
            divider.setBounds(left, top, right, bottom);
            //绘制分隔线
            divider.draw(c);
        }
    }
}
