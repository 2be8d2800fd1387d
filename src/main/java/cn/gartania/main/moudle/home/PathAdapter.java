/*
 * Binds a common route to a list row with its situation name, start place and end place. It then
 * caps the widths of the start and end texts so the two share the start-end container. The caps
 * need the container's measured width, so when the row is not laid out yet the work is posted to
 * run afterwards.
 */
package cn.gartania.main.moudle.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.main.R;
import cn.gartania.main.dto.CommonRoutes;

import java.util.ArrayList;

public class PathAdapter extends BaseAdapter<CommonRoutes> {

    public PathAdapter(Context context, ArrayList<CommonRoutes> data, int resourceId) {
        super(context, data, resourceId);
    }

    /**
     * The room left is the container width minus 24dp. If both texts fit, limits are cleared.
     * Otherwise a text that fits in half the room keeps its full width and the other gets the
     * rest, and if both exceed half, each gets half. For example, with 600 px of room, widths 200
     * and 500 overflow; 200 fits within 300, so the end text is capped at 400.
     */
    private void limitTextWidths(BaseHolder holder, CommonRoutes obj, int containerWidth) {
        int paddingWidth = SizeUtil.dpToPx(12 * 2);
        int allowWidth = containerWidth - paddingWidth;
        TextView start = (TextView) holder.creatView(R.id.tv_path_start);
        int startWidth = (int) start.getPaint().measureText(obj.getStartLocation());
        TextView end = (TextView) holder.creatView(R.id.tv_path_end);
        int endWidth = (int) start.getPaint().measureText(obj.getEndLocation());
        if (startWidth + endWidth <= allowWidth) {
            // Integer.MAX_VALUE clears any limit left on these views by an earlier binding.
            start.setMaxWidth(Integer.MAX_VALUE);
            end.setMaxWidth(Integer.MAX_VALUE);
            return;
        }
        int halfWidth = allowWidth / 2;
        if (startWidth <= halfWidth) {
            start.setMaxWidth(Integer.MAX_VALUE);
            end.setMaxWidth(allowWidth - startWidth);
        }
        if (endWidth <= halfWidth) {
            end.setMaxWidth(Integer.MAX_VALUE);
            start.setMaxWidth(allowWidth - endWidth);
        }
        if (startWidth >= halfWidth && endWidth >= halfWidth) {
            start.setMaxWidth(halfWidth);
            end.setMaxWidth(halfWidth);
        }
    }

    @Override
    protected void convert(BaseHolder holder, CommonRoutes obj, int position) {
        holder.setVisibility2(R.id.v_line_order, position == 0 ? View.INVISIBLE : View.VISIBLE)
                .setText2(R.id.tv_path_name, obj.getSituationName())
                .setText2(R.id.tv_path_start, obj.getStartLocation())
                .setText2(R.id.tv_path_end, obj.getEndLocation());
        View wrapper = holder.creatView(R.id.ll_start_end);
        // Tagging the container with the item lets the posted task tell whether the row was bound
        // to another item before it ran. In that case the task stops.
        wrapper.setTag(R.id.ll_start_end, obj);
        int width = wrapper.getMeasuredWidth();
        // Not measured yet: wait for layout before sizing the texts.
        if (width == 0) {
            wrapper.post(new Runnable() {
                @Override
                public void run() {
                    if (wrapper.getTag(R.id.ll_start_end) != obj) {
                        return;
                    }
                    int width = wrapper.getMeasuredWidth();
                    limitTextWidths(holder, obj, width);
                }
            });
        } else {
            limitTextWidths(holder, obj, width);
        }
    }
}
