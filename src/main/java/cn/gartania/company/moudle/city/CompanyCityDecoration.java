/*
 * Draws section headers for a RecyclerView grid of spanCount columns, using sectionTitles to map
 * an adapter position to a title. getItemOffsets reserves a band plus a gap above each titled
 * position. onDraw paints that band for titled first-column positions. onDrawOver pins the current
 * section's header at the top and slides it up as the next section arrives. getItemOffsets adds
 * nothing until setTitles is called, and onDrawOver needs a GridLayoutManager.
 */
package cn.gartania.company.moudle.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.company.R;

public class CompanyCityDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private Drawable background;
    private Rect textBounds;
    private Paint backgroundPaint;
    private Paint textPaint;
    /**
     * Used as the left inset of every cell and as the top inset of untitled cells.
     */
    private int itemLeftOffset;
    /**
     * Band height in pixels; setSectionHeight replaces it from a dp value.
     */
    private int sectionHeight = SizeUtil.dpToPx(30);
    private SparseArray<String> sectionTitles;
    private int textPaddingDp = 17;
    /**
     * Must match the GridLayoutManager's span count, because rows are found by stepping positions
     * by this value.
     */
    private int spanCount = 4;
    /**
     * Gap in pixels below each band, also added under the last row of a section.
     */
    private int headerOffset = SizeUtil.dpToPx(20);

    public CompanyCityDecoration(Context context, @ColorInt int color, @Dimension float offsetDp) {
        background = new ColorDrawable(color);
        itemLeftOffset = dpToPx(context, offsetDp);

        init(context);
    }

    /**
     * Rounds half away from zero. For example, 17dp at density 2.625 is 44.625; adding 0.5 gives
     * 45.125, which truncates to 45px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + (dp >= 0 ? 0.5f : -0.5f));
    }

    private void init(Context context) {
        this.context = context;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(sp2px(context, 13));
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_color));

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.bg_whole));
        textBounds = new Rect();
    }

    /**
     * Uses scaledDensity so text follows the user's font size; 13sp at 3.0 gives 39.5, which
     * truncates to 39px.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public void setTitles(SparseArray<String> titles) {
        this.sectionTitles = titles;
    }

    /**
     * The argument is in dp and is converted using the context stored by the constructor.
     */
    public void setSectionHeight(int sectionHeight) {
        this.sectionHeight = dpToPx(context, sectionHeight);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (sectionTitles == null) return;

        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int index = holder.getAdapterPosition();

        // A title spanCount positions ahead marks the last row of a section, which gets a gap
        // below it. With titles at 0 and 8, cells 4 to 7 get headerOffset below.
        int bottom = sectionTitles.get(index + spanCount) != null ? headerOffset : 0;
        // A titled cell reserves the band plus the gap above it.
        int top = sectionTitles.get(index) != null ? sectionHeight + headerOffset : itemLeftOffset;
        outRect.set(itemLeftOffset, top, 0, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth();
        final int rightView = parent.getPaddingRight();

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int index = layoutParams.getViewLayoutPosition();

            // A title at a position that is not a multiple of spanCount gets space but no band.
            if (sectionTitles.get(index) != null && index % spanCount == 0) {

                // The band fills the top of the reserved space, ending headerOffset above the cell
                // so the gap lies between the band and the cell.
                final int bottom = child.getTop() - layoutParams.topMargin - sectionHeight - headerOffset;
                final int top = bottom + sectionHeight;
                c.drawRect(left, bottom, parent.getWidth(), top, backgroundPaint);

                // Titles start textPaddingDp from the canvas edge, not from the parent's padding.
                float x = dpToPx(context, textPaddingDp);

                textPaint.getTextBounds(sectionTitles.get(layoutParams.getViewLayoutPosition()), 0,
                        sectionTitles.get(layoutParams.getViewLayoutPosition()).length(), textBounds);
                int height = textBounds.height();

                // The baseline sits half the leftover height above the band's lower edge. With a
                // 90px band and 36px of text, (90 − 36) / 2 puts it 27px above the edge.
                float y = (float) (top - (sectionHeight - height) / 2);
                c.drawText(sectionTitles.get(layoutParams.getViewLayoutPosition()), x, y, textPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int position = ((GridLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        // NO_POSITION means no item is laid out, so there is nothing to pin.
        if (position == RecyclerView.NO_POSITION) return;

        String title = findTitleAt(position);
        if (TextUtils.isEmpty(title)) return;

        // 下一组标题即将顶到顶部时，将当前悬浮标题向上推出
        boolean flag = false;
        // The push-up applies only when the row below the first visible row starts a different
        // section.
        if (findTitleAt(position + spanCount) != null && !title.equals(findTitleAt(position + spanCount))) {
            RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(position);

            if (holder != null) {
                View child = holder.itemView;

                // When the cell's bottom plus the gap rises above sectionHeight, the header shifts
                // up by the difference. With sectionHeight 90, headerOffset 60, top −40 and height
                // 50, the sum is 70, so the header moves up 20px.
                if (child.getTop() + child.getMeasuredHeight() + headerOffset < sectionHeight) {
                    c.save();
                    flag = true;
                    c.translate(0, child.getTop() + child.getMeasuredHeight() + headerOffset - sectionHeight);
                }
            }
        }

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth();
        final int viewTop = parent.getPaddingTop();

        c.drawRect(left, viewTop, right, viewTop + sectionHeight, backgroundPaint);
        float x = dpToPx(context, textPaddingDp);

        textPaint.getTextBounds(title, 0, title.length(), textBounds);
        int height = textBounds.height();

        float y = (float) (viewTop + sectionHeight - (sectionHeight - height) / 2);
        c.drawText(title, x, y, textPaint);

        // Restores only when the matching save above ran.
        if (flag) c.restore();
    }

    /**
     * Steps back spanCount positions at a time until it reaches a titled position or position 0.
     * With a title at 0, starting at 4 finds it, but starting at 5 visits 5, 1 and −3 and returns
     * null.
     */
    private String findTitleAt(int position) {
        while (sectionTitles.get(position) == null && position > 0)
            position -= spanCount;
        return sectionTitles.get(position);
    }
}
