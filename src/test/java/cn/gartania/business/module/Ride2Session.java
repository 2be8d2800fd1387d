package cn.gartania.business.module;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.router.Router;
import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.ConfirmPrice;
import cn.gartania.biz.common.DTO.page.CallOrderDTO;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.DTO.BillDetail;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.UserManager;
import cn.gartania.user.CompanyRepositoryImpl;
import cn.gartania.user.UserInitializer;
import cn.gartania.user.UserRepositoryImpl;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Observable;
import server.StandInServer;

/** Test support for ride-2's screens: the seeded user 13800138000 signed in against the stand-in server. */
public final class Ride2Session {
    private Ride2Session() {
    }

    public static User signIn() {
        StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        CommonUtil.init(app);
        Router.init(app);
        UXDetector.init(app, false, null);
        UserInitializer.initStore(app);
        if (!UserManager.isInitialized()) UserManager.setProviders(new CompanyRepositoryImpl(), new UserRepositoryImpl());
        User user = await(BusinessApi.getInstance().loginByVerifyCode("1234", "13800138000"));
        UserManager.setUser(user);
        RetrofitClient.getInstance().getConfig().getTokenHolder().token = user.getReqToken();
        RetrofitClient.getInstance().getConfig().getTokenHolder().userId = String.valueOf(user.getId());
        return user;
    }

    /** A company-paid order from 钱江新城 to 杭州东站, placed as the confirm page places it. */
    public static long placeOrder() {
        return placeOrder("2");
    }

    /** The same trip paid by the company (owner "2") or by the rider ("1", or "3" on the company's platform). */
    public static long placeOrder(String owner) {
        return placeOrder(owner, null, null);
    }

    /** The trip placed under one of the rider's rules and its situation (null for none). */
    public static long placeOrder(String owner, String ruleId, String situationId) {
        CallOrderDTO dto = new CallOrderDTO();
        dto.ruleId = ruleId;
        dto.situationId = situationId;
        dto.startLoc = "钱江新城";
        dto.orderStartLt = "30.2450";
        dto.orderStartLg = "120.2100";
        dto.startCityCode = "0571";
        dto.endLoc = "杭州东站";
        dto.orderEndLt = "30.2906";
        dto.orderEndLg = "120.2127";
        dto.orderType = "1";
        dto.owner = owner;
        ConfirmPrice price = new ConfirmPrice();
        price.serviceType = 1;
        dto.serviceTypePrice = new ArrayList<>(List.of(price));
        return await(BusinessApi.getInstance().submitCallOrderSimple(dto, false, System.nanoTime())).getOrderNo();
    }

    /** A company trip paid from the company account, as the pay page pays it: waiting for the rider's evaluation (7). */
    public static long paidTrip() {
        signIn();
        long orderNo = placeOrder();
        advanceTo(orderNo, 5);
        BillDetail bill = await(BusinessApi2.getInstance().queryCouponDetail(orderNo, null, "1", "appOrderBillInfo"));
        await(BusinessApi2.getInstance().payOrder(orderNo, 0, 8, 2, bill.getBizFee(), bill.getPersonalFee(), bill));
        return orderNo;
    }

    /** Queries the order's status until the stand-in has moved it to the given one (1 waiting, 9 driver assigned, 3 in service, 5 to pay). */
    public static void advanceTo(long orderNo, int status) {
        for (int i = 0; i < 4 && await(BusinessApi.getInstance().fetchOrderStatus(orderNo)).getOrderStatus() != status; i++) {
        }
    }

    /** Shows a page fragment in FmActivity, as the app's routed pages are shown. */
    public static FmActivity host(BaseFragment fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FmActivity.class).putExtra("type", 4);
        FmActivity page = Robolectric.buildActivity(FmActivity.class, intent).setup().get();
        page.showFragmentHidingError(fragment);
        idle();
        return page;
    }

    /** The data of one request made through the app's own client. */
    public static <T> T await(Observable<BaseEntity<T>> request) {
        final Object[] data = new Object[1];
        request.subscribe(new BusinessSubscriber<T>() {
            @Override
            protected void onCCSuccess(T t) {
                data[0] = t == null ? "" : t;
            }
        });
        waitFor(() -> data[0] != null);
        @SuppressWarnings("unchecked") T t = (T) data[0];
        return t;
    }

    /** Taps the right-hand button of the confirm dialog on top. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel_right).performClick();
        idle();
    }

    /** The view with the given id (and text, when not null) in a list, once the list shows it. */
    public static View rowOf(RecyclerView list, int id, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            found[0] = find(list, id, text);
            return found[0] != null;
        });
        return found[0];
    }

    private static View find(View view, int id, String text) {
        if (view.getId() == id && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
