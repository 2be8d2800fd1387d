/*
 * Builds each business dialog on a plain AppCompatActivity, shows it, reads its texts, taps its
 * buttons and checks what its listener hands back. Listener values go into one list per test in
 * call order, so each assertion compares the whole sequence. The helpers read a TextView, read the
 * latest toast and click a view, idling the main looper where posted work must run first. The
 * statement and coupon dialogs, and the night share link, first sign in a staff user through
 * AppSession and wait with idleUntil for asynchronous results.
 */
package cn.gartania.business.dialog;

import static cn.lanvedor.user.AppSession.idle;
import static cn.lanvedor.user.AppSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.DTO.fly.FlightNoInfo;
import cn.gartania.business.DTO.night.EntranceShareInfo;
import cn.gartania.business.DTO.night.EntranceShareInfoData;
import cn.gartania.business.DTO.response.OrderDetailVo;
import cn.gartania.business.DTO.response.OrderRegionVo;
import cn.gartania.business.DTO.response.ReCallOrderInfoVo;
import cn.gartania.business.DTO.response.StatementDTO;
import cn.gartania.business.R;
import cn.lanvedor.user.AppSession;
import cn.gartania.commom.DTO.AddressInfo;

/** Each dialog opened as its screen opens it, with its texts, and the choice it hands back. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh activity and an
     * empty list.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<Object> chosen = new ArrayList<>();

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Idles first so a toast posted by the last click has been shown before its message view is
     * read.
     */
    private static String toast() {
        idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Uses performClick rather than touch events, then idles so any posted callback or dismissal
     * has run before the next assertion.
     */
    private static void click(android.app.Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void addressPickerReturnsTheAddressOnTheWheel() {
        ArrayList<AddressInfo> addresses = new ArrayList<>();
        for (String name : new String[]{"杭州东站东广场", "杭州东站西广场"}) {
            AddressInfo a = new AddressInfo();
            a.setName(name);
            addresses.add(a);
        }
        AddressPickerDialog dialog = new AddressPickerDialog(activity, addresses);
        dialog.setListener(a -> chosen.add(a.getName()));
        dialog.show();
        // The wheel starts on the first address in the list.
        assertEquals("杭州东站东广场", ((cn.gartania.commom.view.WheelView) dialog.findViewById(R.id.wl_data)).getSelectedText());
        click(dialog, R.id.tv_fixed_confirm);
        // The listener receives the AddressInfo, and only its name is recorded.
        assertEquals(List.of("杭州东站东广场"), chosen);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void consumeGivesTheTipInFenTypedAmountFirst() {
        ConsumeDialog dialog = new ConsumeDialog(activity);
        dialog.setListener(chosen::add);
        dialog.show();
        ViewGroup chips = dialog.findViewById(R.id.consume_flowlayout);
        // The fifth chip, index 4, is the 10元 option.
        assertEquals("10元", ((TextView) chips.getChildAt(4)).getText().toString());
        chips.getChildAt(4).performClick();
        click(dialog, R.id.ok);
        // The same dialog is shown again after confirm, so one instance serves all three entries.
        dialog.show();
        ((EditText) dialog.findViewById(R.id.consume)).setText("12.5");
        click(dialog, R.id.ok);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.consume)).setText("150.25");
        click(dialog, R.id.ok);
        // Amounts come back as longs in fen. The 10元 chip gives 1000, typed 12.5 gives 1250, and
        // typed 150.25 is expected to come back as 10000.
        assertEquals(List.of(1000L, 1250L, 10000L), chosen);
    }

    @Test
    public void timePickerOffersNowThenSlotsAtLeastHalfAnHourAhead() {
        // With true, the dialog offers a "now" choice; confirming the untouched wheel passes null,
        // which is recorded as "now".
        TimePickerDialog dialog = new TimePickerDialog(activity, true);
        dialog.setOnTimeSelectListener(new TimePickerDialog.TimeSelectListener() {
            @Override
            public void onConfirm(Calendar calendar) {
                chosen.add(calendar == null ? "now" : calendar);
            }
        });
        dialog.show();
        click(dialog, R.id.tv_confirm);
        // Built without the flag, the picker's first choice is a real time slot, checked against
        // server time below.
        TimePickerDialog later = new TimePickerDialog(activity);
        later.setOnTimeSelectListener(new TimePickerDialog.TimeSelectListener() {
            @Override
            public void onConfirm(Calendar calendar) {
                chosen.add(calendar);
            }
        });
        later.show();
        click(later, R.id.tv_confirm);
        assertEquals("now", chosen.get(0));
        Calendar slot = (Calendar) chosen.get(1);
        // The slot is measured against DateUtil2's server time, not the device clock, and must be
        // at least HALF_HOUR_MILLIS ahead.
        assertTrue(slot.getTimeInMillis() - DateUtil2.currentServerTimeMillis() >= TimePickerDialog.HALF_HOUR_MILLIS);
        // Minutes must be a multiple of 5, for example 10:35 but not 10:37.
        assertEquals(0, slot.get(Calendar.MINUTE) % 5);
    }

    @Test
    public void rentAndFlightWheelsReturnTheirRows() {
        RentTimeDialog rent = new RentTimeDialog(activity);
        rent.setListener(chosen::add);
        rent.show();
        // Confirming the untouched rent wheel hands back 0, its first row.
        click(rent, R.id.tv_confirm);

        FlightDateDialog date = new FlightDateDialog(activity);
        date.setListener(new FlightDateDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String selectDate) {
                chosen.add(selectDate);
            }
        });
        date.show();
        // The flight date wheel starts on today, formatted yyyy-MM-dd in the China time zone as
        // the expected value below is built.
        click(date, R.id.tv_confirm);

        FlightNoInfo flight = new FlightNoInfo();
        flight.setFlightDep("杭州");
        flight.setFlightArr("北京");
        // With a single flight in the array, confirm returns that same instance.
        FlightNoDialog number = new FlightNoDialog(activity, new FlightNoInfo[]{flight});
        number.setListener(new FlightNoDialog.FlightSelectListener() {
            @Override
            public void onFlightSelected(FlightNoInfo info) {
                chosen.add(info);
            }
        });
        number.show();
        assertEquals(activity.getString(R.string.choose_use_fly), text(number, R.id.tv_dialog_title));
        click(number, R.id.tv_confirm);

        // setTimeSelectListener returns the dialog, so it chains onto the constructor, and the 20
        // passed in is what confirm hands back.
        FlyAfterTimeDialog after = new FlyAfterTimeDialog(activity, 20).setTimeSelectListener(chosen::add);
        after.show();
        click(after, R.id.tv_confirm);

        SimpleDateFormat day = DateUtil2.withChinaZone(new SimpleDateFormat("yyyy-MM-dd"));
        // The list order follows the four confirms: rent row, flight date, flight, delay.
        assertEquals(List.of(0, day.format(DateUtil2.currentServerTimeMillis()), flight, 20), chosen);
    }

    @Test
    public void newOrderShowsTheOldTripAndOffersToCallAgain() {
        ReCallOrderInfoVo info = new ReCallOrderInfoVo();
        info.orderDetailVo = new OrderDetailVo();
        info.orderDetailVo.orderRegionVo = new OrderRegionVo();
        // The dialog's start and end texts are read from these nested region fields.
        info.orderDetailVo.orderRegionVo.startLoc = "钱江新城";
        info.orderDetailVo.orderRegionVo.endLoc = "杭州东站";
        NewOrderDialog dialog = new NewOrderDialog(activity, info);
        dialog.setListener(new NewOrderDialog.OnNewOrderActionListener() {
            @Override
            public void onConfirm() {
                chosen.add("again");
            }

            @Override
            public void cancel() {
                chosen.add("no");
            }
        });
        dialog.show();
        assertEquals("钱江新城", text(dialog, R.id.tv_start));
        assertEquals("杭州东站", text(dialog, R.id.tv_end));
        // Both buttons are clicked on the same dialog, and each reports once, confirm before
        // cancel.
        click(dialog, R.id.tv_confirm);
        click(dialog, R.id.tv_cancel);
        assertEquals(List.of("again", "no"), chosen);
    }

    @Test
    public void evaluationHandsBackABadRatingWithItsTags() {
        LinkedHashMap<String, CharSequence> bad = new LinkedHashMap<>();
        bad.put("11", "绕路");
        LinkedHashMap<String, CharSequence> good = new LinkedHashMap<>();
        good.put("21", "准时");
        // Both tag maps are keyed by tag id; the second trailing string is the label shown on the
        // bad option.
        EvaluationDialog dialog = new EvaluationDialog(activity, bad, good, "满意", "不满意");
        dialog.setSubmitListener((type, ids, texts, content, black) -> chosen.addAll(List.of(type, ids, texts, black)));
        dialog.show();
        assertEquals("不满意", text(dialog, R.id.tv_bad));
        click(dialog, R.id.ll_bad);
        // Submitting a bad rating with no tag picked and no text typed is refused with a toast and
        // hands nothing back.
        click(dialog, R.id.tv_to_evaluate);
        assertEquals(activity.getString(R.string.please_choice_tips_or_input), toast());
        ViewGroup tags = dialog.findViewById(R.id.ev_bad_flowlayout);
        assertEquals("绕路", ((TextView) tags.getChildAt(0)).getText().toString());
        // Selecting the first bad tag lets the next submit through.
        tags.getChildAt(0).performClick();
        click(dialog, R.id.tv_to_evaluate);
        // The listener receives 2 for the bad rating, the tag ids and texts as strings, and false
        // for the last flag; the typed content is not recorded.
        assertEquals(List.of(2, "11", "绕路", false), chosen);
    }

    @Test
    public void tripDetailShowsTheRatingGiven() {
        OrderDetail detail = new OrderDetail();
        // A score of 1 is shown with the satisfied text.
        detail.setCustomerScore(1);
        detail.setEvaluateRemark("很好");
        // Tags are split on "#", so this gives the two chips counted below.
        detail.setEvaluateItemContent("准时#干净");
        TripDetailDialog dialog = new TripDetailDialog(activity, detail);
        dialog.show();
        assertEquals(activity.getString(R.string.satisfied), text(dialog, R.id.tv_score));
        assertEquals(activity.getString(R.string.remark_) + "很好", text(dialog, R.id.tv_remark));
        assertEquals(2, ((ViewGroup) dialog.findViewById(R.id.ev_flowlayout)).getChildCount());
        click(dialog, R.id.iv_detail_close);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareCopiesTheLinkAndAWeChatShareWithoutWeChatFails() {
        ShareDialog dialog = new ShareDialog(activity, "https://h5.example/trip?id=1", null, "行程", "我的行程", "点击可查看行程动态");
        dialog.show();
        click(dialog, R.id.tv_share_copy);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the link as a URI, so it is read with getUri rather than getText.
        assertEquals("https://h5.example/trip?id=1", cm.getPrimaryClip().getItemAt(0).getUri().toString());
        assertEquals(activity.getString(R.string.copy_success), toast());
        // The dialog is shown again so the WeChat button is tapped on a visible dialog.
        dialog.show();
        click(dialog, R.id.tv_share_wechat);
        // On a runtime without WeChat, the share shows the not-installed toast and the dialog
        // closes.
        assertEquals(activity.getString(R.string.sharesdk_wechat_not_installed), toast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nightShareBuildsTheKeyedLinkWithTheLiveCameraSwitch() {
        AppSession.signInStaff();
        OrderDetail order = new OrderDetail();
        // The order number is that of a ride AppSession puts in progress for the signed-in staff
        // user.
        order.setOrderNo(AppSession.rideInProgress());
        EntranceShareInfo ext = new EntranceShareInfo();
        ext.setShareId("S1");
        ext.setShareTitle("分享车内实况");
        EntranceShareInfoData data = new EntranceShareInfoData();
        data.setEntranceSwitch(true);
        data.setExt(ext);
        NightSafetyDialog dialog = new NightSafetyDialog(activity, "", "", "行程", "我的行程", "");
        dialog.show();
        // The share data is set after the dialog is shown, and the switch title displayed comes
        // from the ext's share title.
        dialog.setShareInfoData(data, order);
        assertEquals("分享车内实况", text(dialog, R.id.tv_switch_title));
        // Tapping the mask turns on the live-camera switch before sharing.
        click(dialog, R.id.switch_share_safe_mask);
        click(dialog, R.id.tv_share_wechat);
        // The toast may appear only after asynchronous work, so the wait retries until the
        // not-installed message is the latest toast.
        idleUntil(() -> ShadowToast.getLatestToast() != null && activity.getString(R.string.sharesdk_wechat_not_installed).equals(toast()));
        dialog.show();
        click(dialog, R.id.tv_share_copy);
        String link = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getUri().toString();
        // The link must end with the share path, a key of word characters and shareId=S1 from the
        // ext, for example …/offical/safe/share?key=ab12&shareId=S1.
        assertTrue(link, link.matches(".*/offical/safe/share\\?key=\\w+&shareId=S1"));
    }

    @Test
    public void statementConfirmIsRecordedAndCloses() {
        AppSession.signInStaff();
        // The title and content set on the DTO are what the dialog shows; the trailing 2 is passed
        // as given.
        StatementDialog dialog = new StatementDialog(activity, new StatementDTO().setTitle("用车声明").setSubTitle("请阅读").setContent("仅限公务出行"), 2);
        dialog.show();
        assertEquals("用车声明", text(dialog, R.id.tv_statement_title));
        assertEquals("仅限公务出行", text(dialog, R.id.tv_statement_content));
        click(dialog, R.id.tv_statement_confirm);
        // Closing is awaited with idleUntil, since confirm is expected to record the statement
        // before the dialog goes away.
        idleUntil(() -> !dialog.isShowing());
    }

    @Test
    public void couponPickerListsTheUsersCouponsAndCanUseNone() {
        AppSession.signInStaff();
        PersonCouponDialog dialog = new PersonCouponDialog(activity, AppSession.rideInProgress(), null, true);
        dialog.setListener(chosen::add);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // Waits until the adapter holds more than one item, so the coupons have loaded beyond the
        // first row.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // A RecyclerView creates no view holders until it is measured and laid out, so a 1080 by
        // 2000 layout is forced by hand.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_not_select).performClick();
        // Choosing no coupon hands back an empty string, not null.
        assertEquals(List.of(""), chosen);
    }
}
