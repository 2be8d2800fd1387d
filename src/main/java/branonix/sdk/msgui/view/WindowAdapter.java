/*
 * Lists quick-reply entries in a RecyclerView, relying on BaseAdapter for inflation and click
 * wiring; each row shows the entry's content text.
 */
package branonix.sdk.msgui.view;

import android.content.Context;
import android.widget.TextView;

import branonix.sdk.msgui.R;
import branonix.sdk.msgui.bean.MsgData;

import java.util.ArrayList;

public class WindowAdapter extends BaseAdapter<MsgData.ImBean.QuickReplyBean> {


    public WindowAdapter(Context context, ArrayList<MsgData.ImBean.QuickReplyBean> datas, int layoutId) {
        super(context, datas, layoutId);


    }


    @Override
    public void bindItem(MyHolder holder, MsgData.ImBean.QuickReplyBean quickReplyBean, int position) {
        // The row layout must contain a TextView with this id. findView caches it in the holder
        // after the first lookup.
        TextView textView = holder.findView(R.id.im_wd_recyle_item);
        textView.setText(quickReplyBean.getContent());
    }


}
