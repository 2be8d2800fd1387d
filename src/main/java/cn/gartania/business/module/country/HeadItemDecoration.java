/*
 * Draws section headings for a vertical city list from a SparseArray of titles keyed by item
 * position. getItemOffsets reserves a heading-high gap above each titled position and an
 * itemOffset gap above the others. onDraw paints those gaps: background and title text for
 * headings, the header colour drawable for plain gaps. onDrawOver pins the current section's title
 * to the top and pushes it up as the next section's first row arrives. setTitles must be called
 * before drawing, since onDraw reads titles without a null check.
 */
package cn.gartania.business.module.country;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.business.R;

/**
 * 自定义城市布局列表，添加首字母
 */
public class HeadItemDecoration extends RecyclerView.ItemDecoration
{
    private Paint textPaint;
    private Paint bgPaint;
    private Rect textBounds;
    private int headHeight;
    private Context context;
    private SparseArray<String> titles;
    /**
     * Left inset of the heading text, in dp; it is converted to pixels each time a heading is
     * drawn.
     */
    private int textOffset = 17;
    /**
     * Gap in pixels above untitled items, which onDraw fills with headBackground.
     */
    private int itemOffset;
    private Drawable headBackground;

    public HeadItemDecoration(Context context, @ColorInt int headerBackground, @Dimension float itemOffsets)
    {
        headBackground = new ColorDrawable(headerBackground);
        // Converted before init runs, using the context passed in here rather than the field that
        // init sets.
        this.itemOffset = dpToPx(context, itemOffsets);
        init(context);
    }

    public static int dpToPx(Context context, float dp)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        // Rounds half away from zero: at density 1.5, 13 dp gives 19.5 + 0.5 = 20, and −13 dp
        // gives −20.
        return (int) (density * dp + (dp >= 0 ? 1 : -1) * 0.5F);
    }

    private void init(Context context)
    {
        this.context = context;
        // The default heading height is 26 dp; setHeadHeight can replace it.
        headHeight = dpToPx(context, 26);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dpToPx(context, 13));
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_hint));
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(ContextCompat.getColor(context, R.color.bg_whole));

        textBounds = new Rect();
    }

    public void setTitles(SparseArray<String> titles)
    {
        this.titles = titles;
    }

    public void setHeadHeight(int headerHeightDp)
    {
        // Takes dp and relies on the context stored by init; later getItemOffsets and draw calls
        // use the new height.
        headHeight = dpToPx(context, headerHeightDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);
        // Without titles no offset is added, so items are laid out with no gaps.
        if (titles == null)
        {
            return;
        }
        // Keyed by adapter position here, while the draw methods look up titles by layout
        // position.
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        if (titles.get(position) != null)
        {
            outRect.set(0, headHeight, 0, 0);
        }
        else
        {
            outRect.set(0, itemOffset, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
    {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (titles.get(params.getViewLayoutPosition()) == null)
            {
                // Fills the itemOffset gap that getItemOffsets left above this untitled item.
                int top2 = view.getTop() - params.topMargin - itemOffset;
                headBackground.setBounds(left, top2, right, top2 + itemOffset);
                headBackground.draw(c);
            }
            else
            {
                int top = view.getTop() - params.topMargin - headHeight;
                int bottom = top + headHeight;
                //绘制背景
                c.drawRect(left, top, right, bottom, bgPaint);
                //绘制文字
                float startX = dpToPx(context, textOffset);

                //measure text height
                textPaint.getTextBounds(titles.get(params.getViewLayoutPosition()), 0,
                        titles.get(params.getViewLayoutPosition()).length(), textBounds);
                int textHeight = textBounds.height();
                // Centres the text baseline vertically using integer division: with a 78-pixel
                // heading and 30-pixel text bounds, startY is bottom − 24.
                float startY = bottom - (headHeight - textHeight) / 2;

                c.drawText(titles.get(params.getViewLayoutPosition()), startX, startY, textPaint);
            }
        }
    }

    /**
     * Walks back from position to the nearest position that has a title, or to 0 if none has. With
     * titles "A" at 0 and "B" at 5, findTitle(3) checks 3, 2, 1 and 0, then returns "A".
     */
    private String findTitle(int position)
    {
        while (true)
        {
            if (titles.get(position) == null && position > 0)
            {
                position--;
            }
            else
            {
                break;
            }
        }
        return titles.get(position);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
    {
        super.onDrawOver(c, parent, state);

        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        // The layout manager must be a LinearLayoutManager or a subclass of it; -1 means no item
        // is visible.
        int position = manager.findFirstVisibleItemPosition();
        if (position == -1)
        {
            return;
        }
        String str = findTitle(position);
        // No sticky heading is drawn when neither the first visible item nor any item before it
        // has a title.
        if (TextUtils.isEmpty(str))
        {
            return;
        }
        View childInContact = null;

        // The next position falls back to the current section's title unless that position starts
        // a section with a different title.
        String str_next = findTitle(position + 1);
        boolean flag = false;
        if (str_next != null && !str.equals(str_next))
        {
            //下一个和当前不一样
            RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(position);
            childInContact = holder != null ? holder.itemView : null;
            // Push effect: the first visible item is the last of its section, and its bottom edge
            // is above the heading height, so the canvas shifts up by the difference. For example,
            // top −40 and height 100 give a bottom of 60; with a 78-pixel heading, the heading
            // moves up 18 pixels.
            if (childInContact != null && childInContact.getTop() + childInContact.getMeasuredHeight() < headHeight)
            {
                c.save();
                flag = true;
                //控制偏移
                c.translate(0, childInContact.getTop() + childInContact.getMeasuredHeight() - headHeight);
            }
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The pinned heading sits at the list's top padding, not at any item's position.
        int top = parent.getPaddingTop();
        int bottom = top + headHeight;
        c.drawRect(left, top, right, bottom, bgPaint);
        float startX = dpToPx(context, textOffset);
        //measure text height
        textPaint.getTextBounds(str, 0, str.length(), textBounds);
        int textHeight = textBounds.height();
        float startY = bottom - (headHeight - textHeight) / 2;

        c.drawText(str, startX, startY, textPaint);
        // Restores only when a save was made, which keeps save and restore paired.
        if (flag)
        {
            c.restore();
        }
    }
}
