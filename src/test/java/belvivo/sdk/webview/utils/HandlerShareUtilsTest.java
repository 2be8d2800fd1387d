/*
 * Calls HandlerShareUtils.share twice with the same link and checks the outcome on two channels.
 * On the WeChat friends channel, no WeChat app is installed under Robolectric, so the user gets a
 * toast. On the "more" channel, the system chooser starts with a send intent whose text shows how
 * the link is tagged.
 */
package belvivo.sdk.webview.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;

import com.belvivo.cccx_sharesdk.WechatShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HandlerShareUtilsTest {

    /**
     * The URL has both a query and a fragment, so the expected text shows where the tags are
     * inserted.
     */
    private static ToolBoxFuncInfo link(int channel) {
        ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setChannel(channel);
        info.setShareUrl("https://h5.example/invite?x=1#top");
        info.setSource("h5");
        info.setShareTitle("邀请同事");
        info.setShareContent("企业用车");
        return info;
    }

    @Test
    public void wechatWithoutItsAppSaysSoAndMoreOpensTheShareSheetWithTheTaggedLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtil.init(activity);
        // The helper is registered with an app id before sharing. Robolectric's package manager
        // has no WeChat installed, so the friends share ends in the toast.
        WechatShareHelper.register(activity, "wx_app");

        HandlerShareUtils.share(activity, link(HandlerShareUtils.CHANNEL_SHARE_FRIENDS));
        assertEquals("您还没有安装微信", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString());

        HandlerShareUtils.share(activity, link(HandlerShareUtils.CHANNEL_SHARE_MORE));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Worked example: the text is the content, a space, then the URL with
        // "&source=h5&channel=10" placed after "x=1" and before "#top". The channel value 10 is
        // what the "more" channel yields here.
        assertEquals("企业用车 https://h5.example/invite?x=1&source=h5&channel=10#top", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
