/*
 * Feeds hand-built Msg objects straight to TcpMessageDispatcher.onMessage, with no connection, and
 * checks both its boolean result and the EventBus events it posts. The test subscribes to every
 * Object before each test and unregisters after it, so events holds just what that test's messages
 * posted.
 */
package cn.gartania.main.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.netty.bean.Msg;

import cn.gartania.commom.DTO.response.PayBill;
import cn.gartania.main.dto.TcpSituation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TcpPushRulesTest {
    private final List<Object> events = new ArrayList<>();

    /**
     * An Object subscriber receives every posted event, and EventBus's default mode delivers it on
     * the posting thread, so events is complete as soon as onMessage returns.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        CommonUtil.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void pushesBecomeTheirEventsAndMalformedOnesAreDropped() {
        TcpMessageDispatcher dispatcher = TcpMessageDispatcher.getInstance();
        // a bind answer without a code posts nothing (and does not throw)
        assertFalse(dispatcher.onMessage(new Msg((short) 1101, 1, false, "{}")));
        // a situation change of push type 1x reaches the home page, another type does not
        assertTrue(dispatcher.onMessage(new Msg((short) 10005, 2, true,
                "{\"id\":\"9\",\"pushType\":\"12\",\"pushBody\":{\"title\":\"新增场景\",\"situationId\":3}}")));
        // Push type 3 still returns true but posts no event, which the final count of three
        // confirms.
        assertTrue(dispatcher.onMessage(new Msg((short) 10005, 3, true, "{\"pushType\":\"3\"}")));
        // a bill of another app (origin 7) is dropped, this app's bill is posted
        dispatcher.onMessage(new Msg((short) 1116, 4, true, "{\"orderNo\":1,\"origin\":7}"));
        dispatcher.onMessage(new Msg((short) 1116, 5, true, "{\"orderNo\":2,\"origin\":0}"));
        Msg unknown = new Msg((short) 3999, 6, false, "x");
        dispatcher.onMessage(unknown);

        // The three events arrive in posting order: the type 12 situation, the origin 0 bill, and
        // the unknown message passed through as the same Msg object.
        assertEquals(3, events.size());
        TcpSituation change = (TcpSituation) events.get(0);
        assertEquals("新增场景", change.pushBody.getTitle());
        assertEquals(3, change.pushBody.getSituationId());
        assertEquals(2, ((PayBill) events.get(1)).getOrderNo());
        assertSame(unknown, events.get(2));
    }

    @Test
    public void anOrderPushOrABillWithoutContentIsConsumedAndPostsNothing() {
        TcpMessageDispatcher dispatcher = TcpMessageDispatcher.getInstance();
        // Codes 1112 and 1116 with empty content return true although nothing is posted, so true
        // marks a message as consumed, not as posted.
        assertTrue(dispatcher.onMessage(new Msg((short) 1112, 7, true, "")));
        assertTrue(dispatcher.onMessage(new Msg((short) 1116, 8, true, "")));
        assertTrue(events.isEmpty());
    }
}
