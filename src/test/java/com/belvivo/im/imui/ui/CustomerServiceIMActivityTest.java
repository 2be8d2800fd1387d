/*
 * Robolectric tests that drive the customer-service chat screen against StandInServer, waiting for
 * texts to appear on screen and clicking them as a user would. Every test first calls start(),
 * which signs in and clears the user's desk history. It then opens the chat either from a host
 * activity through ImHelper2 or through a Router route. The tests cover the bot greeting and its
 * business types, messaging and rating a human agent, attaching an order picked in
 * OrderListActivity, sending a gallery picture, and the online-service route. finish() ends the
 * ImSession after every test.
 */
package com.belvivo.im.imui.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.router.Router;

import cn.gartania.biz.common.im.ImHelper2;
import cn.lanvedor.user.AppSession;

import com.belvivo.im.ImSession;
import com.belvivo.im.R;
import com.belvivo.im.imui.ImServer;
import com.belvivo.im.imui.bean.IMOrder;
import com.belvivo.im.imui.order.OrderListActivity;
import com.belvivo.im.imui.bean.response.SessionStatus;
import com.belvivo.im.websocket.BasicInfoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceIMActivityTest {

    @After
    public void finish() {
        ImSession.finish();
    }

    /** Signed in and the chat started, with no customer-service history (each test is the user's first visit). */
    private static void start() {
        ImSession.start();
        // Runs after ImSession.start() so that getUid() names the signed-in user whose
        // service-desk history is dropped; the tests can then expect the greeting shown on a first
        // visit.
        StandInServer.shared().forgetServiceDesk(BasicInfoManager.getInstance().getUid());
    }

    @Test
    public void theBotGreetsOffersBusinessTypesAndAnswersThePickedOne() {
        start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The chat is opened from a bare host activity, the way app code reaches it.
        // ImSession.started then hands back the CustomerServiceIMActivityV2 instance that this
        // call launched.
        ImHelper2.openServiceChat(host);
        CustomerServiceIMActivityV2 service = ImSession.started(CustomerServiceIMActivityV2.class);

        AppSession.shown(service.getWindow().getDecorView(), "您好，我是智能客服小蓝，请选择您要咨询的业务");
        // The lookup is limited to the business-type grid, so the click lands on the grid entry
        // and not on any other view showing the same words.
        AppSession.shown(service.getWindow().getDecorView(), R.id.selectBusinessTypeGridview, "企业用车").performClick();

        AppSession.shown(service.getWindow().getDecorView(), "您选择了企业用车");
        // opened as the help page opens it: the business types are offered in the list only, no row of them above the input
        assertEquals(View.GONE, service.findViewById(R.id.horizontal_slide_tag_vr).getVisibility());
        // This question only appears after a business type is picked, so it is looked up after the
        // reply to that pick.
        AppSession.shown(service.getWindow().getDecorView(), "如何修改目的地").performClick();
        AppSession.shown(service.getWindow().getDecorView(), "行程开始后，可在行程页点击目的地进行修改。");
    }

    @Test
    public void theAgentAnswersInHumanModeAndTheUserRatesTheService() {
        start();
        CustomerServiceIMActivityV2 service = ImSession.open(CustomerServiceIMActivityV2.class,
                Router.build("/im/customer_service").withInt("bizNo", 5).withInt("serviceMode", 1));
        AppSession.shown(service.getWindow().getDecorView(), R.id.selectBusinessTypeGridview, "企业用车").performClick();
        AppSession.shown(service.getWindow().getDecorView(), "您好，客服1024为您服务，请问有什么可以帮您？");

        AppSession.pause(1000);
        ((EditText) service.findViewById(R.id.im_edit_input)).setText("发票还没收到");
        service.findViewById(R.id.tv_send).performClick();
        AppSession.shown(service.getWindow().getDecorView(), "好的，已为您记录，稍后会有专人跟进。");

        service.findViewById(R.id.fl_end_session).performClick();
        // Ending the session first asks for confirmation in a dialog; its positive button is what
        // actually ends it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positiveTextView).performClick();
        View title = AppSession.shown(service.getWindow().getDecorView(), "您对工号1024的服务满意吗？");
        ((View) title.getParent()).findViewById(R.id.humanEvaluateOkVr).performClick();

        Map<String, String> session = new HashMap<>();
        session.put("uid", BasicInfoManager.getInstance().getUid());
        session.put("token", BasicInfoManager.getInstance().getToken());
        // The backend is polled with the session's uid and token until it reports session status 6
        // with isEvaluate 1. This shows the end and the rating reached the server, not just the
        // screen.
        AppSession.waitFor(() -> {
            SessionStatus status = AppSession.await(ImServer.server().getSessionStatus(session));
            return status.getSessionStatus() == 6 && status.getIsEvaluate() == 1;
        });
    }

    @Test
    public void anOrderPickedFromTheOrderListIsAttachedToTheQuestion() {
        start();
        // An order with a driver is created first, so the order list has at least one row to pick.
        ImSession.orderWithDriver(new long[1]);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImHelper2.openServiceChat(host);
        CustomerServiceIMActivityV2 service = ImSession.started(CustomerServiceIMActivityV2.class);
        AppSession.shown(service.getWindow().getDecorView(), R.id.selectBusinessTypeGridview, "企业用车").performClick();
        AppSession.shown(service.getWindow().getDecorView(), "行程费用有疑问").performClick();
        AppSession.shown(service.getWindow().getDecorView(), "请选择您要咨询的订单");

        // Robolectric records activities started for a result but does not launch them. The test
        // therefore takes the recorded intent and builds OrderListActivity from it itself.
        ShadowActivity.IntentForResult pick = shadowOf(service).getNextStartedActivityForResult();
        assertEquals(OrderListActivity.class.getName(), pick.intent.getComponent().getClassName());
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, pick.intent).setup().get();
        RecyclerView orders = list.findViewById(R.id.recyclerview);
        AppSession.waitFor(() -> {
            // The list is measured and laid out by hand at 1080x1920 on every poll. This lets rows
            // that loaded since the last poll be bound as children before they are counted.
            orders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            orders.layout(0, 0, 1080, 1920);
            return orders.getChildCount() > 0;
        });
        orders.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The order the list returns under "select_order" is the one whose number the chat must
        // echo back.
        IMOrder picked = shadowOf(list).getResultIntent().getParcelableExtra("select_order");

        // The list's result is passed back to the chat by hand, since Robolectric does not route
        // results between activities.
        shadowOf(service).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        AppSession.shown(service.getWindow().getDecorView(), "已收到您的订单" + picked.getOrderNo());
    }

    @Test
    public void aPictureFromTheGalleryGoesToTheAgent() throws Exception {
        start();
        CustomerServiceIMActivityV2 service = ImSession.open(CustomerServiceIMActivityV2.class,
                Router.build("/im/customer_service").withInt("bizNo", 5).withInt("serviceMode", 1));
        AppSession.shown(service.getWindow().getDecorView(), R.id.selectBusinessTypeGridview, "企业用车").performClick();
        AppSession.shown(service.getWindow().getDecorView(), "您好，客服1024为您服务，请问有什么可以帮您？");

        // The read permission is granted beforehand, so choosing the gallery leads straight to the
        // pick intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        service.findViewById(R.id.im_select_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.im_dialog_gallery_gallery).performClick();
        // Pending work is run first, so the pick request is recorded before it is read.
        AppSession.idle();
        ShadowActivity.IntentForResult gallery = shadowOf(service).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());

        // A real 64x48 JPEG is written to the cache directory, so the file URI returned as the
        // gallery's result points to a readable picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(service).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the agent answers what reached it
        AppSession.shown(service.getWindow().getDecorView(), "好的，已为您记录，稍后会有专人跟进。");

        service.findViewById(R.id.fl_end_session).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveTextView).performClick();
        AppSession.shown(service.getWindow().getDecorView(), "您对工号1024的服务满意吗？");
    }

    @Test
    public void theOnlineServiceRouteOpensTheSameDesk() {
        start();
        // This route opens CustomerServiceIMActivity rather than V2. The test expects the same
        // greeting, with "账户与发票" offered in the business-type grid.
        CustomerServiceIMActivity service = ImSession.open(CustomerServiceIMActivity.class, Router.build("/online_service/open"));
        AppSession.shown(service.getWindow().getDecorView(), "您好，我是智能客服小蓝，请选择您要咨询的业务");
        AppSession.shown(service.getWindow().getDecorView(), R.id.selectBusinessTypeGridview, "账户与发票");
    }
}
