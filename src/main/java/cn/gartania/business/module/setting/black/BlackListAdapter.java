/*
 * Binds one blacklisted driver to a row: name, time, photo and, when there are any, evaluation
 * tags in a flow layout. The flow layout gets its tag helper on its first bind, and each later
 * bind pushes a fresh label map into that helper.
 */
package cn.gartania.business.module.setting.black;

import android.content.Context;
import android.view.View;

import belvivo.sdk.uximage.UXImageView;

import cn.gartania.business.DTO.response.BlackDTO;
import cn.gartania.business.R;
import cn.gartania.business.view.FlowLayout;
import cn.gartania.business.view.FlowTagHelper;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BlackListAdapter extends BaseAdapter<BlackDTO> {
    public BlackListAdapter(Context context, ArrayList<BlackDTO> dataList, int layoutRes) {
        super(context, dataList, layoutRes);
    }

    @Override
    protected void convert(BaseHolder holder, BlackDTO data, int position) {
        // The tag area is hidden when the driver has no evaluations, so a recycled row does not
        // show tags left over from another driver.
        holder.setText2(R.id.tv_black_name, data.driverName)
                .setVisibility2(R.id.bad_flowlayout, hasEvaluation(data) ? View.VISIBLE : View.GONE)
                .setText2(R.id.tv_black_time, data.blackTimeDesc);
        UXImageView imageView = (UXImageView) holder.creatView(R.id.img_driver_photo);
        ImageLoader.loadImageFitCenter(context, imageView, data.driverPhotoUrl, R.drawable.img_driver_avatar);

        if (hasEvaluation(data)) {
            FlowLayout flowLayout = (FlowLayout) holder.creatView(R.id.bad_flowlayout);
            // A new LinkedHashMap per bind keeps the evaluation order; the same text appearing
            // twice becomes one key and so one tag.
            LinkedHashMap<String, CharSequence> labels = new LinkedHashMap<>();
            // Recycled rows keep their helper, so it is created and made non-clickable only once
            // per flow layout.
            if (flowLayout.getAdapter() == null) {
                FlowTagHelper flowTagHelper = new FlowTagHelper(context, labels, R.layout.bs_item_black);
                flowTagHelper.setClickable(false);
                flowLayout.setAdapter(flowTagHelper);
            }
            for (String text : data.evaluationList) {
                labels.put(text, text);
            }
            flowLayout.getAdapter().setItems(labels);
        }
    }

    private boolean hasEvaluation(BlackDTO data) {
        // True only for a non-null, non-empty evaluation list.
        return !(data.evaluationList == null || data.evaluationList.size() == 0);
    }
}
