/*
 * Tests the chat with a driver from sign-in to sign-out. ImSession signs in and drives a new order
 * to payment, then the chat opens through the same route the order's page uses. The tests cover
 * texts, quick replies, photos, unread counts, the in-app banner and its inline answer, going
 * offline and the voice button's gestures. openChat fills orderNo and driverNo, which chat() and
 * unread() then reuse. After each test ImSession.finish closes the chat pages and signs out, so
 * nothing reaches the next test.
 */
package com.belvivo.im.imui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.router.Router;

import cn.gartania.biz.common.im.ImHelper2;
import cn.lanvedor.user.AppSession;

import com.belvivo.im.ImSession;
import com.belvivo.im.R;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.util.PhotoPlugin;
import com.belvivo.im.websocket.BasicInfoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    /**
     * The driver side's reply texts; the tests accept any one of them.
     */
    private static final List<String> DRIVER_REPLIES = List.of("好的，我马上到", "收到，请在上车点稍等", "我已经到了，车停在路边");

    /**
     * Set only by openChat, so chat() and unread() are valid only after it ran.
     */
    private long orderNo;
    private long driverNo;

    @After
    public void finish() {
        // Runs after every test, including failed ones, so the socket and pages never carry over.
        ImSession.finish();
    }

    /** The chat with the driver of a new order of the user's, once it may send. */
    private ConversationActivityV2 openChat() {
        ImSession.start();
        // A one-slot array, because orderWithDriver returns the driver number and writes the order
        // number into the slot.
        long[] order = new long[1];
        driverNo = ImSession.orderWithDriver(order);
        orderNo = order[0];
        return chat();
    }

    /** The chat with the driver of the order, as the order's page opens it, once it may send. */
    private ConversationActivityV2 chat() {
        // Opens with orderStatus 5, the status orderWithDriver advances the order to.
        ConversationActivityV2 chat = ImSession.open(ConversationActivityV2.class, Router.build("/im/conversation")
                .withString("oppositeUid", String.valueOf(driverNo)).withInt("oppositeType", 2).withInt("bizNo", 5)
                .withString("orderNo", String.valueOf(orderNo)).withInt("orderStatus", 5));
        // The camera button is enabled only once the chat may send, so both conditions are
        // awaited.
        AppSession.waitFor(() -> chat.findViewById(R.id.im_talk_bottom).isShown() && chat.findViewById(R.id.iv_camera).isEnabled());
        return chat;
    }

    private static void send(ConversationActivityV2 chat, String text) {
        ((EditText) chat.findViewById(R.id.im_et)).setText(text);
        chat.findViewById(R.id.tv_send).performClick();
    }

    /** The unread count the order's pages show on their chat button. */
    private int unread() {
        // -1 marks "no answer yet", since any count the callback delivers is zero or more.
        int[] count = {-1};
        // The callback may run later, so the count is read only after the wait.
        ImHelper2.fetchUnreadCount(String.valueOf(driverNo), String.valueOf(orderNo), c -> count[0] = c);
        AppSession.waitFor(() -> count[0] >= 0);
        return count[0];
    }

    @Test
    public void textToTheDriverIsReadAndAnswered() {
        ConversationActivityV2 chat = openChat();
        send(chat, "师傅您好，我在南门");
        // Right after the click the user's message is the last item of the list.
        Message mine = chat.mDatas.get(chat.mDatas.size() - 1);
        assertEquals("师傅您好，我在南门", mine.content);

        // The test takes sendtype 1 as delivered and isLeft as the driver's side, so it waits for
        // both the delivery and a reply.
        AppSession.waitFor(() -> mine.sendtype == 1 && chat.mDatas.get(chat.mDatas.size() - 1).isLeft);
        Message reply = chat.mDatas.get(chat.mDatas.size() - 1);
        assertTrue(reply.content, DRIVER_REPLIES.contains(reply.content));
    }

    @Test
    public void aQuickReplyAddedIsListedAndSendsOnATap() {
        ConversationActivityV2 chat = openChat();
        chat.findViewById(R.id.tv_add_quick).performClick();
        // The add button opens a dialog; the new quick reply is typed and confirmed there.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_content)).setText("我穿红色外套");
        add.findViewById(R.id.tv_ok).performClick();

        // Finds the entry with this text in the quick reply list; a tap on it sends it.
        AppSession.shown(chat.getWindow().getDecorView(), R.id.recy_quick, "我穿红色外套").performClick();
        Message sent = chat.mDatas.get(chat.mDatas.size() - 1);
        assertEquals("我穿红色外套", sent.content);
        // A message sent from a quick reply carries its quickReply entry.
        assertNotNull(sent.quickReply);
        AppSession.waitFor(() -> sent.sendtype == 1);
    }

    @Test
    public void aPhotoTakenIsUploadedAndSent() throws Exception {
        ConversationActivityV2 chat = openChat();
        // The camera permission must be granted before the click, or no capture intent is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chat.findViewById(R.id.iv_camera).performClick();
        AppSession.idle();

        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written through the app's gallery file provider.
        assertEquals("cn.lanvedor.user.IMGalleryFileProvider", output.getAuthority());
        // Writes a 64×48 JPEG to the path PhotoPlugin handed to the camera, as a camera app would.
        try (OutputStream photo = new FileOutputStream(PhotoPlugin.getImage_path())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // Delivers RESULT_OK for the capture intent, which makes the chat pick the photo up.
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // A messageType of "1" marks the image message.
        AppSession.waitFor(() -> !chat.mDatas.isEmpty() && "1".equals(chat.mDatas.get(chat.mDatas.size() - 1).messageType));
        Message photo = chat.mDatas.get(chat.mDatas.size() - 1);
        // && binds before ||, so the wait ends on (uploaded and sendtype 2) or on sendtype 1.
        AppSession.waitFor(() -> photo.isImageUploaded && photo.sendtype == 2 || photo.sendtype == 1);
        // The uploaded image's url begins with "files/".
        assertTrue(photo.imageUrl, photo.imageUrl.startsWith("files/"));
    }

    @Test
    public void aReplyToAClosedChatIsUnreadUntilTheChatIsOpenedAgain() {
        ConversationActivityV2 chat = openChat();
        send(chat, "我在南门等您");
        // The chat closes before the reply arrives, so the reply counts as unread.
        ImSession.close(chat);
        AppSession.waitFor(() -> unread() == 1);

        ConversationActivityV2 again = chat();
        AppSession.waitFor(() -> !again.mDatas.isEmpty() && again.mDatas.get(again.mDatas.size() - 1).isLeft);
        // Reopening the chat and showing the reply brings the count from 1 back to 0.
        AppSession.waitFor(() -> unread() == 0);
    }

    /** The in-app banner of the driver's reply to a message the user sent before going to another page. */
    private View bannerOfTheReply() {
        // the user grants the overlay permission in the settings, which offer it only to an app that declares it
        Context app = RuntimeEnvironment.getApplication();
        // Overlay drawing is allowed only if the manifest requests SYSTEM_ALERT_WINDOW.
        ShadowSettings.setCanDrawOverlays(List.of(shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .requestedPermissions).contains(Manifest.permission.SYSTEM_ALERT_WINDOW));
        ConversationActivityV2 chat = openChat();
        send(chat, "我在南门等您");
        // A plain activity takes the foreground, so the user is on another page when the reply
        // comes.
        Robolectric.buildActivity(Activity.class).setup();
        ImSession.close(chat);

        View[] banner = new View[1];
        AppSession.waitFor(() -> {
            // The banner is a window added through the window manager, so its views are searched
            // for the banner's content id.
            ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
            for (View window : windows.getViews()) if (window.findViewById(branonix.sdk.msgui.R.id.msgui_notice_content) != null) banner[0] = window;
            return banner[0] != null;
        });
        TextView text = banner[0].findViewById(branonix.sdk.msgui.R.id.msgui_notice_content);
        assertTrue(text.getText().toString(), DRIVER_REPLIES.contains(text.getText().toString()));
        return banner[0];
    }

    @Test
    public void tappingTheBannerOpensTheChatWithTheDriver() {
        View banner = bannerOfTheReply();
        String reply = ((TextView) banner.findViewById(branonix.sdk.msgui.R.id.msgui_notice_content)).getText().toString();
        banner.performClick();

        // The banner opens ConversationActivity, not the V2 screen.
        ConversationActivity chat = ImSession.started(ConversationActivity.class);
        // The chat opened must be the one with the order's driver.
        assertEquals(String.valueOf(driverNo), chat.mOppositeId);
        AppSession.waitFor(() -> !chat.mDatas.isEmpty() && reply.equals(chat.mDatas.get(chat.mDatas.size() - 1).content));
    }

    @Test
    public void aReplyWhileTheUserIsElsewhereShowsABannerThatAnswersInline() {
        View banner = bannerOfTheReply();
        // The reply button unfolds the banner's list of answers.
        banner.findViewById(branonix.sdk.msgui.R.id.msgui_notice_reply).performClick();
        RecyclerView replies = banner.findViewById(branonix.sdk.msgui.R.id.msgui_notice_replies);
        AppSession.waitFor(() -> {
            // The banner is laid out at 1080 px wide and at most 1920 px high, because a
            // RecyclerView adds its child rows only during layout.
            banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            banner.layout(0, 0, 1080, banner.getMeasuredHeight());
            return replies.getChildCount() > 0;
        });
        TextView first = (TextView) replies.getChildAt(0);
        String answer = first.getText().toString();
        // Tapping an answer sends it inline from the banner.
        first.performClick();

        ConversationActivityV2 again = chat();
        AppSession.waitFor(() -> {
            // Only a message on the user's side (not isLeft) with the tapped text counts.
            for (Message m : again.mDatas) if (!m.isLeft && answer.equals(m.content)) return true;
            return false;
        });
    }

    @Test
    public void signingOutTakesTheChatOffline() {
        openChat();
        String uid = BasicInfoManager.getInstance().getUid();
        // The number of chat connections StandInServer holds for this user right after the chat
        // opened.
        int online = StandInServer.shared().chatConnections(uid);
        assertTrue(online > 0);
        // what the main screen does when the user signs out
        ImHelper2.logoutIm();
        // Sign-out must drop exactly one connection: for example 1 before, 0 after.
        AppSession.waitFor(() -> StandInServer.shared().chatConnections(uid) == online - 1);
    }

    @Test
    public void holdingTheVoiceButtonRecordsInItsDialogAndSlidingUpOrATakenOverGestureCancels() {
        ConversationActivityV2 chat = openChat();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View voice = chat.findViewById(R.id.im_tv_voice);
        int shown = chat.mDatas.size();

        // A press at (20, 20) starts a recording, which adds one item to the list.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        AppSession.waitFor(() -> chat.mDatas.size() == shown + 1);
        View recording = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppSession.shown(recording, "手指上滑，取消发送");
        // Sliding up to y = -600 switches the dialog's prompt to the release-to-cancel text.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, -600, 0));
        AppSession.shown(recording, "松开手指，取消发送");
        // Releasing while slid up cancels: the item goes and the dialog hides.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, -600, 0));
        AppSession.waitFor(() -> chat.mDatas.size() == shown && !ShadowDialog.getLatestDialog().isShowing());

        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        AppSession.waitFor(() -> chat.mDatas.size() == shown + 1);
        // the list around the button scrolls and takes the gesture over
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 20, 20, 0));
        AppSession.waitFor(() -> chat.mDatas.size() == shown && !ShadowDialog.getLatestDialog().isShowing());
    }
}
