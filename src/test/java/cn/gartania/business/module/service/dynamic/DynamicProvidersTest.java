/*
 * Calls four router paths that the dynamic cards use and records each event that their providers
 * post on the EventBus. The test expects the events in call order, with the preference event
 * reduced to its first entry's code and name.
 */
package cn.gartania.business.module.service.dynamic;

import static org.junit.Assert.assertEquals;

import belvivo.sdk.router.Router;
import cn.gartania.business.module.event.SelectPreferenceEvent;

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

/**
 * The dynamic cards' providers whose pages show nothing of their own for the stand-in backend: each
 * is called by its path, as the card calls it, and hands the request to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicProvidersTest {
    /**
     * One label per received event, in the order the handlers run.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The router is set up before any path is called, so the paths can reach their providers.
        Router.init(RuntimeEnvironment.getApplication());
        // Registering here makes each handler below record the events the providers post.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFlowerRank(ClickFlowerNumService.ServiceResult result) {
        events.add("rank");
    }

    @Subscribe
    public void onFlowerClosed(FlowerCloseRemarkService.ServiceResult result) {
        events.add("closed");
    }

    @Subscribe
    public void onFlowerSent(SendRedFlowerSuccessService.ServiceResult result) {
        events.add("sent");
    }

    @Subscribe
    public void onPreference(SelectPreferenceEvent event) {
        // Only the first preference is recorded, as code=name; the JSON in the test gives P1=平稳驾驶.
        events.add(event.getPregnantVos().get(0).getShowCode() + "=" + event.getPregnantVos().get(0).getShowName());
    }

    @Test
    public void theFlowerAndPreferenceCardsHandTheirChoiceToThePage() {
        Router.navigation("/business/clickFlowerNum");
        Router.navigation("/business/closeRemark");
        Router.navigation("/business/sendSucceed");
        // The preference reaches its provider as a JSON string under "preference".
        Router.build("/special/selectedPreference").withString("preference", "[{\"showCode\":\"P1\",\"showName\":\"平稳驾驶\"}]").navigation();
        // EventBus delivers on the posting thread by default, so each handler has run before the
        // next path is called and the list keeps call order.
        assertEquals(List.of("rank", "closed", "sent", "P1=平稳驾驶"), events);
    }
}
