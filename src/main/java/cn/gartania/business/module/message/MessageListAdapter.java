package cn.gartania.business.module.message;

import android.view.View;

import cn.gartania.biz.common.DTO.response.ImListMessage;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.JsonUtils;

import com.belvivo.im.imui.bean.ImExtra;

import java.text.MessageFormat;
import java.util.ArrayList;

class MessageListAdapter extends BaseAdapter<ImListMessage.ListBean> {

    public MessageListAdapter(BaseActivity baseActivity, ArrayList<ImListMessage.ListBean> data, int layoutId) {
        super(baseActivity, data, layoutId);
    }

    @Override
    protected void convert(BaseHolder holder, ImListMessage.ListBean item, int position) {
        holder.setText2(R.id.tv_driver_name, item.getDriverName())
                .setText2(R.id.tv_read, getStringById(item.getIsRead() == 0 ? R.string.un_read : R.string.is_read))
                .setSelected2(R.id.tv_read, item.getIsRead() == 0)
                .loadImageOption(R.id.iv_photo, item.getDriverPhoto(), R.drawable.img_driver_avatar)
                .setText2(R.id.tv_message_time, DateUtil2.formatTodayTimeLabel(item.getTimestamp()))
                .setText2(R.id.tv_message, buildPreviewText(item))
                .setText2(R.id.tv_messageCount,item.getCounter() > 99 ? "99+" : String.valueOf(item.getCounter()))
                .setVisibility2(R.id.tv_messageCount,item.getCounter() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Type 0 shows the text. Type 2 shows a voice label with the length from the extra followed by
     * a double quote, e.g. length 5 gives [语音消息] 5". Any other type gives null.
     */
    private String buildPreviewText(ImListMessage.ListBean item){
        switch (item.getDataType()){
            case 0:
                return item.getContent();
            case 2:
                ImExtra imExtra = JsonUtils.parseObject(item.getExtra(),ImExtra.class);
                return MessageFormat.format("[语音消息] {0}\"",imExtra.getVoiceLength());
        }

        return null;
    }

    private String getStringById(int resId) {
        return context.getString(resId);
    }

}
