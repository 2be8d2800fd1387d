/*
 * Draws a divider drawable under each visible RecyclerView child in a vertical list, or to its
 * right in a horizontal list, and reserves that space through getItemOffsets. The divider can be
 * inset at its start by dividerOffset, or by a per-position value when an OffsetCalculator is
 * present, and at its end by endOffset; the inset areas are filled with white paint. Drawing skips
 * positions below skipCount and the last visible child. Vertical drawing and getItemOffsets both
 * leave out the second-to-last item of a BaseRecyclerViewAdapter, and getItemOffsets gives the
 * last adapter item no space.
 */
package cn.belvivo.bus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import belvivo.sdk.log.Logger;

import cn.belvivo.bus.R;
import cn.belvivo.bus.base.BaseRecyclerViewAdapter;

/**
 * Just a convenient class which extends {@link RecyclerView.ItemDecoration} and draws a horizontal or vertical
 * divider between list items.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private static final int[] ATTRS = { android.R.attr.listDivider };

	/**
	 * Maps a layout position to a start inset in pixels that replaces dividerOffset for that row.
	 */
	public interface OffsetCalculator {
		int getOffset(int index);
	}

	/**
	 * No divider is drawn for layout positions below this value.
	 */
	private int skipCount =0;
	/**
	 * When false, vertical drawing leaves out the divider under adapter position 0.
	 */
	private boolean drawFirst = true;

	/**
	 * White fill for the inset areas at both ends of a divider.
	 */
	private Paint paint;

	private Drawable divider;

	private int orientation;

	/**
	 * Scratch rect reused for every child on every frame.
	 */
	private final Rect bounds = new Rect();

	private OffsetCalculator offsetCalculator;

	/**
	 * Start inset in pixels for dividers that have no calculator value.
	 */
	private int dividerOffset = 0;
	/**
	 * End inset in pixels, taken off the far end of every divider.
	 */
	private int endOffset = 0;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            Current context, it will be used to access resources.
	 * @param orientation
	 *            Divider orientation. Should be {@link LinearLayoutManager#HORIZONTAL} or
	 *            {@link LinearLayoutManager#VERTICAL}.
	 */
	public DividerItemDecoration(Context context, int orientation) {
		final TypedArray a = context.obtainStyledAttributes(ATTRS);
		// The divider comes from the module's own drawable resource, not from the theme attribute.
		divider = context.getResources().getDrawable(R.drawable.bus_recycler_divider_shape);
		if (divider == null) {
			Logger.log("DividerItem",
				"@android:attr/listDivider was not set in the theme used for this "
					+ "TitleDividerItemDecoration. Please set that attribute all call setDrawable()"
			);
		}
		a.recycle();
		setOrientation(orientation);

		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
	}

	/**
	 * Sets the orientation for this divider. This should be called if {@link RecyclerView.LayoutManager} changes
	 * orientation.
	 * 
	 * @param orientation
	 *            {@link LinearLayoutManager#HORIZONTAL} or {@link LinearLayoutManager#VERTICAL}
	 */
	public void setOrientation(int orientation) {
		// Any value other than HORIZONTAL or VERTICAL throws here instead of being stored.
		if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
			throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
		}
		this.orientation = orientation;
	}

	/**
	 * Sets the {@link Drawable} for this divider.
	 * 
	 * @param drawable
	 *            Drawable that should be used as a divider.
	 */
	public void setDivider(@NonNull Drawable drawable) {
		if (drawable == null) {
			throw new IllegalArgumentException("Drawable cannot be null.");
		}
		divider = drawable;
	}

	public void setDividerOffset(int dividerOffset) {
		this.dividerOffset = dividerOffset;
	}

	public void setEndOffset(int endOffset) {
		this.endOffset = endOffset;
	}

	public int getSkipCount() {
		return skipCount;
	}



	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		// Nothing is drawn until a layout manager is attached or while no divider drawable exists.
		if (parent.getLayoutManager() == null || divider == null) {
			return;
		}
		if (orientation == LinearLayoutManager.VERTICAL) {
			drawVertical(canvas, parent);
		} else {
			drawHorizontal(canvas, parent);
		}
	}

	private void drawVertical(Canvas canvas, RecyclerView parent) {
		// The save/restore pair keeps the padding clip from affecting later drawing on this
		// canvas.
		canvas.save();
		final int left;
		final int right;

		// When clipping to padding, dividers span only the content width and are clipped to the
		// padded area; otherwise they span the full width.
		if (parent.getClipToPadding()) {
			left = parent.getPaddingLeft();
			right = parent.getWidth() - parent.getPaddingRight();
			canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
		} else {
			left = 0;
			right = parent.getWidth();
		}

		final int childCount = parent.getChildCount();

		// Stops before the last visible child, so the bottom-most visible row never gets a
		// divider, even if it is not the last adapter item.
		for (int i = 0; i < childCount - 1; i++) {
			if (!drawFirst && parent.getChildViewHolder(parent.getChildAt(i)).getAdapterPosition() == 0) {
				continue;
			}

			final View child = parent.getChildAt(i);
			// Layout position, not adapter position, is used for skipCount, the offset lookup and
			// the second-to-last check.
			final int index = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
			if(index-getSkipCount()<0){
				continue;
			}
			int offset = dividerOffset;
			if (offsetCalculator != null) {
				offset = offsetCalculator.getOffset(index);
			}
			// Matches getItemOffsets, which reserves no space for this item.
			if (parent.getAdapter() instanceof BaseRecyclerViewAdapter
				&& index == parent.getAdapter().getItemCount() - 2) {
				continue;
			}
			parent.getDecoratedBoundsWithMargins(child, bounds);

			/* Draw a rect to the left of the Divider */
			final int bottom = bounds.bottom + Math.round(child.getTranslationY());
			// Because the decorated bounds include the reserved strip, a child bottom of 300 and a
			// divider 2 px high give a divider from y 298 to 300; with dividerOffset 16 the white
			// rect covers x 0–16 and the drawable covers the rest.
			final int top = bottom - divider.getIntrinsicHeight();
			if (offset > 0)
				canvas.drawRect(left, top, left + offset, bottom, paint);

			/* Draw the actual Divider */
			divider.setBounds(left + offset, top, right - endOffset, bottom);
			divider.draw(canvas);

			/* Draw a rect to the right of the Divider */
			if (endOffset > 0)
				canvas.drawRect(right - endOffset, top, right, bottom, paint);

		}
		canvas.restore();
	}

	private void drawHorizontal(Canvas canvas, RecyclerView parent) {
		canvas.save();
		final int top;
		final int bottom;
		if (parent.getClipToPadding()) {
			top = parent.getPaddingTop();
			bottom = parent.getHeight() - parent.getPaddingBottom();
			canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
		} else {
			top = 0;
			bottom = parent.getHeight();
		}

		final int childCount = parent.getChildCount();

		for (int i = 0; i < childCount - 1; i++) {
			final View child = parent.getChildAt(i);
			final int index = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
			if(index-getSkipCount()<0){
				continue;
			}
			int offset = dividerOffset;
			if (offsetCalculator != null) {
				offset = offsetCalculator.getOffset(index);
			}
			// Same placement as the vertical case, but along the right edge and using the layout
			// manager's decorated bounds.
			parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
			final int right = bounds.right + Math.round(child.getTranslationX());
			final int left = right - divider.getIntrinsicWidth();

			/* Draw a rect to the left of the Divider */
			if (offset > 0)
				canvas.drawRect(left, top, left + offset, bottom, paint);

			/* Draw the actual Divider */
			divider.setBounds(left + offset, top, right - endOffset, bottom);
			divider.draw(canvas);

			/* Draw a rect to the right of the Divider */
			if (endOffset > 0)
				canvas.drawRect(right - endOffset, top, right, bottom, paint);
		}

		canvas.restore();
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (divider == null) {
			outRect.set(0, 0, 0, 0);
			return;
		}
		if (orientation == LinearLayoutManager.VERTICAL) {
			// Reserves exactly the divider's intrinsic height below each item, or its intrinsic
			// width to the right of each item.
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		}
		int viewLayoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
		// The last adapter item reserves no space; this reads the adapter, so one must be set.
		if(viewLayoutPosition ==  parent.getAdapter().getItemCount()-1){
			outRect.set(0, 0, 0, 0);
		}

		// The second-to-last item of a BaseRecyclerViewAdapter also reserves nothing, matching the
		// skip in vertical drawing.
		if(parent.getAdapter() instanceof BaseRecyclerViewAdapter
			&& ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() == parent.getAdapter()
			.getItemCount()-2){
			outRect.set(0, 0, 0, 0);
		}



	}
}
