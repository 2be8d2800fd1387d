/*
 * Binds each ContactInfo to one row text made of the name, a space and the phone.
 */
package cn.gartania.business.module.phoneselect;

import android.content.Context;
import android.text.TextUtils;

import cn.gartania.business.DTO.ContactInfo;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

import java.util.ArrayList;

public class PhoneSelectAdapter extends BaseAdapter<ContactInfo> {

    public PhoneSelectAdapter(Context context, ArrayList<ContactInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(BaseHolder holder, ContactInfo item, int position) {
        String name = item.getContactName();
        // A null or empty name leaves just a leading space before the phone instead of the text
        // "null".
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        holder.setText2(R.id.tv_passenger_name, name + " " + item.getContactPhone());
    }
}
