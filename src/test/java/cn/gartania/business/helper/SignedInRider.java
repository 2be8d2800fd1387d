package cn.gartania.business.helper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.Router;
import cn.gartania.biz.common.DTO.ConfirmPrice;
import cn.gartania.biz.common.DTO.response.CallCar;
import cn.gartania.biz.common.DTO.page.CallOrderDTO;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.util.UserManager;
import cn.gartania.user.CompanyRepositoryImpl;
import cn.gartania.user.UserInitializer;
import cn.gartania.user.UserRepositoryImpl;
import rx.Observable;
import server.StandInServer;

/** Test support: the seeded staff rider 王五 signed in against the stand-in server, with one ongoing order. */
public final class SignedInRider {
    private static long orderNo;

    private SignedInRider() {
    }

    public static User signIn() {
        StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        CommonUtil.init(app);
        Router.init(app);
        UserInitializer.initStore(app);
        if (!UserManager.isInitialized()) UserManager.setProviders(new CompanyRepositoryImpl(), new UserRepositoryImpl());
        User user = await(BusinessApi.getInstance().loginByVerifyCode("2468", "13800138002")).data;
        UserManager.setUser(user);
        UserManager.setRoleInfo(null);
        RetrofitClient.getInstance().getConfig().getTokenHolder().token = user.getReqToken();
        RetrofitClient.getInstance().getConfig().getTokenHolder().userId = String.valueOf(user.getId());
        return user;
    }

    /** A company-paid order from 钱江新城 to 杭州东站, placed once as the confirm page does. */
    public static long placeOrder() {
        if (orderNo != 0) return orderNo;
        CallOrderDTO dto = new CallOrderDTO();
        dto.startLoc = "钱江新城";
        dto.orderStartLt = "30.2450";
        dto.orderStartLg = "120.2100";
        dto.startCityCode = "0571";
        dto.endLoc = "杭州东站";
        dto.orderEndLt = "30.2906";
        dto.orderEndLg = "120.2127";
        dto.orderType = "1";
        dto.owner = "2";
        ConfirmPrice price = new ConfirmPrice();
        price.serviceType = 1;
        dto.serviceTypePrice = new ArrayList<>(List.of(price));
        BaseEntity<CallCar> placed = await(BusinessApi.getInstance().submitCallOrderSimple(dto, false, 1));
        assertTrue(placed.code + " " + placed.message, placed.data != null);
        orderNo = placed.data.getOrderNo();
        return orderNo;
    }

    public static <T> BaseEntity<T> await(Observable<BaseEntity<T>> request) {
        List<BaseEntity<T>> answers = new ArrayList<>();
        request.subscribe(answers::add, e -> {
            throw new AssertionError(e);
        });
        waitFor(() -> !answers.isEmpty());
        return answers.get(0);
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
