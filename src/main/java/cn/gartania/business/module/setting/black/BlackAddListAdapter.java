/*
 * Binds one recent trip to a row of the add-to-blacklist list. A row shows city, time, status,
 * start and end, driver name, plate and photo, plus optional order tags and a line for the person
 * who booked the ride for someone else. Each optional part is hidden when its text is empty.
 */
package cn.gartania.business.module.setting.black;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import belvivo.sdk.uximage.UXImageView;

import cn.gartania.business.DTO.response.BlackDriverDTO;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.ImageLoader;

import java.util.ArrayList;

public class BlackAddListAdapter extends BaseAdapter<BlackDriverDTO> {
    public BlackAddListAdapter(Context context, ArrayList<BlackDriverDTO> dataList, int layoutRes) {
        super(context, dataList, layoutRes);
    }

    @Override
    protected void convert(BaseHolder holder, BlackDriverDTO data, int position) {
        // Order tags, the booker line and the plate are each hidden when empty, so rows without
        // them collapse instead of leaving blank space.
        holder.setText2(R.id.tv_city, data.getCityName())
                .setText2(R.id.tv_time, data.getTimeDesc())
                .setText2(R.id.tv_meeting, data.getOrderTags()).setVisibility2(R.id.tv_meeting, TextUtils.isEmpty(data.getOrderTags()) ? View.GONE : View.VISIBLE)
                .setText2(R.id.tv_status, data.getOrderStatusStr())
                .setText2(R.id.tv_start, data.getStartLoc())
                .setText2(R.id.tv_end, data.getEndLoc())
                .setVisibility2(R.id.ll_other, TextUtils.isEmpty(data.getWhoPhone()) ? View.GONE : View.VISIBLE)
                .setText2(R.id.tv_other, buildDriverInfo(data))
                .setText2(R.id.tv_driver_name, data.getDriverName())
                .setVisibility2(R.id.tv_driver_car, TextUtils.isEmpty(data.getCarNumber()) ? View.GONE : View.VISIBLE)
                .setText2(R.id.tv_driver_car, data.getCarNumber());
        UXImageView imageView = (UXImageView) holder.creatView(R.id.img_driver_photo);
        // Uses the default driver avatar drawable as the fallback image.
        ImageLoader.loadImageFitCenter(context, imageView, data.getDriverPhotoUrl(), R.drawable.img_driver_avatar);
    }

    /**
     * Returns an empty string when there is no booker phone, matching the hidden ll_other row.
     * Otherwise it joins the name, a space, the phone and a suffix marking a booking made for
     * someone else. For example, name A and phone 123 give A 123（代叫车）, and with no name just
     * 123（代叫车）.
     */
    private CharSequence buildDriverInfo(BlackDriverDTO data) {
        if (TextUtils.isEmpty(data.getWhoPhone())) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(data.getWhoName())) {
            builder.append(data.getWhoName());
            builder.append(" ");
        }
        builder.append(data.getWhoPhone());
        builder.append("（代叫车）");
        return builder.toString();
    }
}
