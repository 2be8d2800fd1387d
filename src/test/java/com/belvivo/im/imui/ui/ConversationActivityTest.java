package com.belvivo.im.imui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import belvivo.sdk.router.Router;

import cn.gartania.business.module.Ride2Session;

import com.belvivo.im.ImSession;
import com.belvivo.im.R;
import com.belvivo.im.imui.bean.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Test
    public void textToTheDriverIsReadAndAnswered() {
        ImSession.start();
        long[] orderNo = new long[1];
        long driverNo = ImSession.orderWithDriver(orderNo);

        ConversationActivityV2 chat = ImSession.open(ConversationActivityV2.class, Router.build("/im/conversation")
                .withString("oppositeUid", String.valueOf(driverNo)).withInt("oppositeType", 2).withInt("bizNo", 5)
                .withString("orderNo", String.valueOf(orderNo[0])).withInt("orderStatus", 9));
        Ride2Session.waitFor(() -> chat.findViewById(R.id.im_talk_bottom).isShown());

        ((EditText) chat.findViewById(R.id.im_et)).setText("师傅您好，我在南门");
        chat.findViewById(R.id.tv_send).performClick();

        Ride2Session.waitFor(() -> chat.mDatas.size() >= 2 && chat.mDatas.get(chat.mDatas.size() - 1).isLeft);
        Message mine = chat.mDatas.get(chat.mDatas.size() - 2);
        assertEquals("师傅您好，我在南门", mine.content);
        assertEquals(1, mine.sendtype);
        assertEquals("好的，我马上到", chat.mDatas.get(chat.mDatas.size() - 1).content);
    }
}
