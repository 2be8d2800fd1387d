package cn.gartania.business.module.search;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.router.Router;
import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.UserManager;
import cn.gartania.user.CompanyRepositoryImpl;
import cn.gartania.user.UserInitializer;
import cn.gartania.user.UserRepositoryImpl;

import com.belvivo.rxretrofit.RetrofitClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Test support for ride-1's screens: 张三 (13800138000, code 1234) signed in against the stand-in server. */
public final class Ride1Session {
    private Ride1Session() {
    }

    public static void signIn() {
        signIn("13800138000", "1234");
    }

    /** Signs in the seeded user with that phone and SMS code. */
    public static void signIn(String phone, String code) {
        StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        CommonUtil.init(app);
        Router.init(app);
        UserInitializer.initStore(app);
        AppConfigPrefs.init(app);
        UXDetector.init(app, false, null);
        if (!UserManager.isInitialized()) UserManager.setProviders(new CompanyRepositoryImpl(), new UserRepositoryImpl());
        User[] user = new User[1];
        BusinessApi.getInstance().loginByVerifyCode(code, phone).subscribe(new BusinessSubscriber<User>() {
            @Override
            protected void onCCSuccess(User u) {
                user[0] = u;
            }
        });
        waitFor(() -> user[0] != null);
        UserManager.setUser(user[0]);
        RetrofitClient.getInstance().getConfig().getTokenHolder().token = user[0].getReqToken();
        RetrofitClient.getInstance().getConfig().getTokenHolder().userId = String.valueOf(user[0].getId());
    }

    /** A routed page in the activity that hosts the app's map pages. */
    public static FmActivity show(BaseFragment page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FmActivity.class).putExtra("type", 4);
        FmActivity activity = Robolectric.buildActivity(FmActivity.class, intent).setup().get();
        activity.showFragmentHidingError(page);
        idle();
        return activity;
    }

    /** The page that opens a picker for a result, as the home page opens them. */
    public static class Opener extends BaseFragment<BasePresenter2> {
        public int code;
        public Intent data;

        @Override
        protected int getLayoutId() {
            return R.layout.bs_layout_toolbar;
        }

        @Override
        protected BasePresenter2 createPresenter() {
            return null;
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
            code = requestCode;
            this.data = data;
        }
    }

    /** Opens the page for a result from an Opener shown in FmActivity. */
    public static Opener open(int requestCode, BaseFragment page) {
        Opener opener = new Opener();
        show(opener);
        opener.startFragmentForResult(requestCode, page);
        idle();
        return opener;
    }

    /** The view with the id in the first shown row of the list that shows the text (any row when null). */
    public static View row(RecyclerView list, int id, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                View item = list.getChildAt(i);
                if (item.findViewById(id) != null && (text == null || shows(item, text))) {
                    found[0] = item.findViewById(id);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock too, until the condition holds; requests answer on other threads. */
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
