package cn.belvivo.bus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.router.Router;
import belvivo.sdk.uximage.UXImageLoader;
import cn.gartania.biz.common.api.BusinessApi;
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
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import rx.Observable;
import server.StandInServer;

/** Test support for the bus pages: the seeded user 13800138000 signed in against the stand-in server, located in 杭州. */
public final class BusSession {
    private BusSession() {
    }

    public static User signIn() {
        StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        CommonUtil.init(app);
        Router.init(app);
        UXImageLoader.init(app);
        UserInitializer.initStore(app);
        if (!UserManager.isInitialized()) UserManager.setProviders(new CompanyRepositoryImpl(), new UserRepositoryImpl());
        User user = await(BusinessApi.getInstance().loginByVerifyCode("1234", "13800138000"));
        UserManager.setUser(user);
        RetrofitClient.getInstance().getConfig().getTokenHolder().token = user.getReqToken();
        RetrofitClient.getInstance().getConfig().getTokenHolder().userId = String.valueOf(user.getId());
        CaocaoAddressInfo here = new CaocaoAddressInfo();
        here.setCityCode("0571");
        here.setCityName("杭州市");
        here.setLat(30.2741);
        here.setLng(120.1551);
        UserManager.setAddressInfo(here);
        return user;
    }

    /** The page that this intent (from the router or the page's own start) opens, created and shown. */
    public static <T extends Activity> T open(Class<T> page, Intent intent) {
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        idle();
        return activity;
    }

    /** The last start of the page (for a result) by host. */
    public static ShadowActivity.IntentForResult startedForResult(Activity host, Class<?> page) {
        ShadowActivity.IntentForResult found = null;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(host).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null && page.getName().equals(next.intent.getComponent().getClassName())) {
                found = next;
            }
        }
        assertTrue(page + " was not started", found != null);
        return found;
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

    /** A tap, after the click guard's interval has passed. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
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
        assertTrue("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    /** The view with the given id (and text, when not null) in a list, once the list shows it. */
    public static View rowOf(RecyclerView list, int id, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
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
}
