/*
 * Shows each doorway entry's name in a text cell sized to half the parent container's width, less
 * a 12dp gap. The width is measured only after an item is attached, inside a posted runnable. It
 * is then cached in itemWidth so later bindings set it directly. setDoorwayList only replaces the
 * backing list reference.
 */
package cn.gartania.business.module.train.sub;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.business.DTO.response.TrainDTO;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

import java.util.ArrayList;

public class TrainSubAdapter extends BaseAdapter<TrainDTO.DoorwayListBean> {

    /**
     * Cached cell width in pixels; 0 means not yet measured, so each bind posts a measurement
     * instead of setting a width.
     */
    private int itemWidth;

    public TrainSubAdapter(Context context, ArrayList<TrainDTO.DoorwayListBean> datas, int layoutResId) {
        super(context, datas, layoutResId);
    }

    @Override
    public void convert(BaseHolder holder, TrainDTO.DoorwayListBean doorwayListBean, int pos) {
        holder.setText2(R.id.tv_sub_train, doorwayListBean.getName());
        TextView textView = holder.creatView(R.id.tv_sub_train);
        // The bean is stored as the view's tag, so the bound item can be read back from the view
        // itself.
        textView.setTag(doorwayListBean);
        View itemView = holder.creatView(R.id.item_train_sub);
        if (itemWidth != 0) {
            textView.setWidth(itemWidth);
        }
        else {
            // Measure once the item is attached, then split the container width into two columns
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    View containerView = (View) itemView.getParent();
                    // With no parent the item is not attached, so sizing is skipped and itemWidth
                    // stays 0; a later bind tries again.
                    if(containerView == null){
                        return ;
                    }
                    int containerWidth = containerView.getMeasuredWidth();
                    // Example: a 1080px container with 12dp = 36px at density 3 gives (1080 - 36)
                    // / 2 = 522px per cell.
                    itemWidth = (containerWidth - SizeUtil.dpToPx(12, context)
                            * (1)) / 2;
                    textView.setWidth(itemWidth);
                }
            });
        }
    }


    public void setDoorwayList(ArrayList<TrainDTO.DoorwayListBean> doorwayList){
        this.datas = doorwayList;
    }

}
