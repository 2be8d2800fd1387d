/*
 * Binds AddressInfo sub-items into cells that show the sub name and, when positive, a usage
 * percentage, with the first cell colored differently. Each cell is sized so that
 * SearchAdapter.spanCount cells fit across the screen width.
 */
package cn.gartania.business.module.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.business.R;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.base.BaseAdapter;

import java.util.ArrayList;

public class SearchItemAdapter extends BaseAdapter<AddressInfo> {

    /**
     * Screen width minus 65dp of margins, minus a 12dp gap between each pair of neighbours,
     * divided by spanCount. For example, at 1080px, density 3 and spanCount 3: (1080 − 195 − 2 ×
     * 36) / 3 = 271px. The width stays 0 if the calculation throws.
     */
    private int itemWidth;
    private boolean fixedWidth;

    public SearchItemAdapter(Context context, ArrayList<AddressInfo> datas, int layoutId, boolean fixed) {
        super(context, datas, layoutId);
        fixedWidth = fixed;
        try {
            int superWidth = (DeviceUtil.getWidth() - SizeUtil.dpToPx(5 * 13f));
            int split = SizeUtil.dpToPx(3 * 4f, context);
            itemWidth = (superWidth - split * (SearchAdapter.spanCount - 1)) / SearchAdapter.spanCount;
        } catch (Throwable e) {

        }

    }

    /**
     * Only swaps the list reference; the caller must notify the adapter.
     */
    public void setList(ArrayList<AddressInfo> list) {
        datas = list;
    }

    @Override
    public void convert(BaseAdapter.BaseHolder holder, AddressInfo _mItem, int position) {
        holder.setText2(R.id.tv_sub, _mItem.getSubName());

        if (_mItem.getUseRatio() > 0) {
            holder.setVisibility2(R.id.tv_sub_useratio, View.VISIBLE);
            holder.setText2(R.id.tv_sub_useratio, _mItem.getUseRatio() + "%选择");
            if (position == 0) {
                holder.setTextColor2(R.id.tv_sub_useratio, "#19A67E");
            } else {
                holder.setTextColor2(R.id.tv_sub_useratio, "#6586B4");
            }
        } else {
            holder.setVisibility2(R.id.tv_sub_useratio, View.GONE);
        }

        TextView tvSnb = (TextView) holder.creatView(R.id.tv_sub);
        View itemview = holder.creatView(R.id.item_serch);
        tvSnb.setTag(_mItem);
        // In fixed mode the whole cell is resized; otherwise only the sub-name text view gets the
        // width.
        if (fixedWidth) {
            ViewGroup.LayoutParams params = itemview.getLayoutParams();
            params.width = itemWidth;
            itemview.setLayoutParams(params);
        } else {
            tvSnb.setWidth(itemWidth);
        }
    }
}
