/*
 * Builds one tappable text tag per preference config inside a flow layout, sized so a fixed number
 * fit in each row, and lets the user toggle selection up to the same cap. attach stores the layout
 * and sets the per-row count and spacing. measure then computes a tag width, waiting one layout
 * pass if the layout has no width yet, and calls refresh, which rebuilds the tag views. Selection
 * state is kept in the config objects themselves, so a refresh or setConfigs keeps what the user
 * picked, and getConfigs exposes it.
 */
package cn.gartania.business.module.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.businessview.view.BusinessFlowLayout;
import belvivo.sdk.businessview.view.FlowAdapter;

import cn.gartania.business.DTO.response.PreferenceDto;

import java.util.ArrayList;

public class PreferenceFlowAdapter extends FlowAdapter {
    // 最大数量
    private int maxLines = 3;
    // 标签间距
    private int spacing;
    // 标签item的宽度
    private int itemWidth;

    private Context context;
    private int itemLayoutRes;
    private ArrayList<PreferenceDto.PreferenceConfig> configs;
    private BusinessFlowLayout flowLayout;

    public PreferenceFlowAdapter(Context context, ArrayList<PreferenceDto.PreferenceConfig> configs, @LayoutRes int itemLayoutRes){
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
        this.configs = configs;
    }

    /**
     * 确保item宽度一致
     *
     * @param flowWidth       tag父布局的宽度
     * @param spacing     tag的间距
     */
    private void computeItemWidth(int flowWidth, int spacing) {
        // A zero width leaves the previous item width untouched instead of computing a zero or
        // negative size.
        if (flowWidth == 0) {
            return;
        }

        // Subtracts the gaps between the tags of one row before dividing. For example, a 1000px
        // layout with 42px spacing and 3 per row gives (1000 - 84) / 3 = 305 with integer
        // division, and the leftover pixel is dropped.
        itemWidth = (flowWidth - (maxLines - 1) * spacing) / maxLines;
    }

    /**
     * 创建标签视图
     *
     * @return 返回视图集合
     */
    private ArrayList<View> createTagViews() {
        ArrayList<View> items = new ArrayList<>();
        for (PreferenceDto.PreferenceConfig config : configs) {
            // Null configs and configs without a label produce no tag, so the view count can be
            // lower than the list size.
            if(config == null || TextUtils.isEmpty(config.getLabelName())){
                continue;
            }
            // Inflates against the flow layout without attaching, so its layout params apply; the
            // item layout's root must be a TextView or the cast fails.
            TextView textTag = (TextView) LayoutInflater.from(context).inflate(itemLayoutRes, flowLayout, false);
            if (itemWidth > 0) {
                textTag.setWidth(itemWidth);
            }
            textTag.setText(config.getLabelName());
            textTag.setSelected(config.isSelected());
            textTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselecting is always allowed; selecting is allowed only while fewer than
                    // maxLines configs are selected. With 3 already selected, a tap on a fourth
                    // tag does nothing.
                    if(v.isSelected() || !isMaxSelected()) {
                        v.setSelected(!v.isSelected());
                        // Writes the new state back to the config so the next isMaxSelected count
                        // and any later refresh see it.
                        config.setSelected(v.isSelected());
                    }
                }
            });
            textTag.setClickable(true);
            items.add(textTag);
        }

        return items;
    }

    /**
     * 是否已经达到选择上限
     * @return true-上限 false-少于上限
     */
    private boolean isMaxSelected(){
        if (configs == null){
            return false;
        }
        int selecteds = 0;
        for (PreferenceDto.PreferenceConfig config : configs) {
            // Counts every config in the list, including ones that got no tag view.
            if (config.isSelected()) {
                selecteds++;
            }
        }
        return selecteds >= maxLines;
    }

    @Override
    public void attach(BusinessFlowLayout flowLayout) {
        this.flowLayout = flowLayout;
        // 设置一行最大数量
        flowLayout.setOneLineMaxSize(maxLines);
        // 设置tag间距
        spacing = SizeUtil.dpToPx(14);
        flowLayout.setSpace(spacing, SizeUtil.dpToPx(12));

        measure(new LayoutCallback() {
            @Override
            public void onReady() {
                refresh();
            }
        });
    }

    public ArrayList<PreferenceDto.PreferenceConfig> getConfigs() {
        return configs;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * 测量flowLayout视图，计算Item宽度
     * @param callback callback
     */
    public void measure(final LayoutCallback callback){
        // Assumes attach has already stored the layout.
        int flowWidth = flowLayout.getMeasuredWidth();
        // A zero width means the layout has not been laid out yet. The posted runnable reads it
        // again after the next pass; if it is still zero, the item width is left as is but the
        // callback still fires.
        if(flowWidth == 0){
            flowLayout.post(new Runnable() {
                @Override
                public void run() {
                    // 获取tag父布局宽度
                    int width = flowLayout.getMeasuredWidth();
                    // 计算tag的宽度
                    computeItemWidth(width, spacing);
                    if(callback != null){
                        callback.onReady();
                    }
                }
            });
        }else{
            computeItemWidth(flowWidth, spacing);
            if(callback != null){
                callback.onReady();
            }
        }
    }

    public void setConfigs(ArrayList<PreferenceDto.PreferenceConfig> configs) {
        this.configs = configs;
        // The list is replaced before refresh so the rebuilt tags show the new configs; before
        // attach nothing is rebuilt.
        refresh();
    }

    public void refresh(){
        if(flowLayout == null || configs == null){
            return;
        }
        ArrayList<View> views = createTagViews();
        if(views == null){
            return;
        }
        // Existing children are removed first, so refresh is a full rebuild rather than an append.
        flowLayout.removeAllViews();
        for (View view : views) {
            flowLayout.addView(view);
        }
    }


    public interface LayoutCallback{
        void onReady();
    }
}
