package cn.gartania.company;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.Router;
import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.base.AppActivityTracker;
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

import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import rx.Observable;
import server.StandInServer;

/**
 * Test support: what the app sets up at process start, the seeded admin signed in against the
 * stand-in server, pages opened by route.
 */
public final class SignedInCompany {
    private SignedInCompany() {
    }

    public static User signIn() {
        StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        CommonUtil.init(app);
        Router.init(app);
        UserInitializer.initStore(app);
        AppConfigPrefs.init(app);
        AppActivityTracker tracker = new AppActivityTracker();
        app.registerActivityLifecycleCallbacks(tracker);
        ActivityRegistry.setActivityProvider(tracker);
        UserManager.setProviders(new CompanyRepositoryImpl(), new UserRepositoryImpl());
        User user = await(BusinessApi.getInstance().loginByVerifyCode("1234", "13800138000"));
        UserManager.setUser(user);
        UserManager.setRoleInfo(null);
        RetrofitClient.getInstance().getConfig().getTokenHolder().token = user.getReqToken();
        RetrofitClient.getInstance().getConfig().getTokenHolder().userId = String.valueOf(user.getId());
        return user;
    }

    /** Opens a routed fragment page in FmActivity, as the app's web links do. */
    public static FmActivity open(String route) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FmActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("web_url", route);
        FmActivity activity = Robolectric.buildActivity(FmActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The view of the page on top of the activity's fragment stack. */
    public static View top(FragmentActivity page) {
        List<Fragment> pages = page.getSupportFragmentManager().getFragments();
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).getView() != null && pages.get(i).isVisible()) {
                return pages.get(i).getView();
            }
        }
        return null;
    }

    /** The text of a view of the top page, "" while there is none. */
    public static String text(FragmentActivity page, int id) {
        View view = top(page) == null ? null : top(page).findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** The data of one request made through the app's own client (answers come on the main looper). */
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

    /** The view with the given id (0: any text view) and text in a list, once the list shows it. */
    public static View rowOf(View list, int id, String text) {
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
        if ((id == 0 || view.getId() == id) && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    public static String newPhone() {
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock too, until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
