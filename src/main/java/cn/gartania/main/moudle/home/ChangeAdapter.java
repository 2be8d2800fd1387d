/*
 * Binds one situation-change record to a list row. The title view shows the record's title and is
 * hidden when that title is empty, and the message fills the content view. A status label is
 * picked from the push type. The divider line above a row is kept invisible on the first row only.
 */
package cn.gartania.main.moudle.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.main.R;
import cn.gartania.main.dto.SituationChange;

import java.util.ArrayList;

public class ChangeAdapter extends BaseAdapter<SituationChange> {

    public ChangeAdapter(Context context, ArrayList<SituationChange> data, int resourceId) {
        super(context, data, resourceId);
    }

    @Override
    protected void convert(BaseHolder holder, SituationChange obj, int position) {
        String title = context.getString(R.string.home_situation_change);
        // A push type starting with "1" gets the add label. Any other value, including one
        // starting with "2", keeps the change label set above.
        if (obj.getPushType().startsWith("1")) {
            title = context.getString(R.string.home_situation_add);
        } else if (obj.getPushType().startsWith("2")) {
            title = context.getString(R.string.home_situation_change);
        }
        holder.setText2(R.id.tv_situation_title, obj.getTitle())
                .setVisibility2(R.id.tv_situation_title, TextUtils.isEmpty(obj.getTitle()) ? View.GONE : View.VISIBLE)
                .setText2(R.id.tv_situation_content, obj.getMessage())
                .setText2(R.id.tv_situation_status, title)
                .setVisibility2(R.id.v_line_order, position == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
