package cn.lanvedor.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.netty.NettyService;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.Postcard;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.ConfirmPrice;
import cn.gartania.biz.common.DTO.page.CallOrderDTO;
import cn.gartania.biz.common.DTO.response.TripList;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.DTO.BillDetail;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.base.AppActivityTracker;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.util.UserManager;
import cn.gartania.user.CompanyRepositoryImpl;
import cn.gartania.user.UserInitializer;
import cn.gartania.user.UserRepositoryImpl;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.util.RequestConfig;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;

import rx.Observable;
import server.StandInServer;

/**
 * Test support shared by the tests that drive the app: a seeded user signed in against the stand-in
 * server, requests made through the app's own client, the main looper run until a condition holds,
 * the seeded trip ordered and moved on, pages opened as the app opens them, and the views they show
 * found by their text.
 */
public final class AppSession {
    private static final Map<Activity, ActivityController<?>> OPEN = new HashMap<>();
    private static Application trackedApp;

    private AppSession() {
    }

    /** 张三 (13800138000), the company's super admin, who most tests sign in as. */
    public static User signIn() {
        return signIn("13800138000", "1234");
    }

    /** 李四 (13800138001), who rides in the ride tests, so that no order of another test's user stands in the way. */
    public static User signInRider() {
        return signIn("13800138001", "5678");
    }

    /** 王五 (13800138002), a staff member without management rights. */
    public static User signInStaff() {
        return signIn("13800138002", "2468");
    }

    /**
     * What the app sets up at process start, then the seeded user with that phone logged in with the
     * SMS code, as the login page logs in: the user kept and the token sent with every request.
     */
    public static User signIn(String phone, String smsCode) {
        StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        CommonUtil.init(app);
        Router.init(app);
        UserInitializer.initStore(app);
        AppConfigPrefs.init(app);
        UXDetector.init(app, false, null);
        if (trackedApp != app) {
            AppActivityTracker tracker = new AppActivityTracker();
            app.registerActivityLifecycleCallbacks(tracker);
            ActivityRegistry.setActivityProvider(tracker);
            trackedApp = app;
        }
        if (!UserManager.isInitialized()) UserManager.setProviders(new CompanyRepositoryImpl(), new UserRepositoryImpl());
        // the login ends the user's older session: requests that an earlier page still makes, one after the
        // other, would meet it ended (201) and sign the new session out, so they end first (the app quiet a while)
        OkHttpClient client = ReflectionHelpers.getField(RetrofitClient.getInstance(), "client");
        long[] quietSince = {System.currentTimeMillis()};
        waitFor(() -> {
            if (client.dispatcher().runningCallsCount() > 0) quietSince[0] = System.currentTimeMillis();
            return System.currentTimeMillis() - quietSince[0] > 300;
        });
        User user = await(BusinessApi.getInstance().loginByVerifyCode(smsCode, phone));
        UserManager.setUser(user);
        UserManager.setRoleInfo(null);
        RequestConfig.TokenHolder holder = RetrofitClient.getInstance().getConfig().getTokenHolder();
        holder.token = user.getReqToken();
        holder.userId = String.valueOf(user.getId());
        return user;
    }

    /** The answer to one request made through the app's own client, whatever its code. */
    public static <T> BaseEntity<T> answer(Observable<BaseEntity<T>> request) {
        List<BaseEntity<T>> answers = new CopyOnWriteArrayList<>();
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        request.subscribe(answers::add, failures::add);
        waitFor(() -> !answers.isEmpty() || !failures.isEmpty());
        if (!failures.isEmpty()) throw new AssertionError(failures.get(0));
        return answers.get(0);
    }

    /** The data of one request made through the app's own client, which succeeds (code 0). */
    public static <T> T await(Observable<BaseEntity<T>> request) {
        BaseEntity<T> answer = answer(request);
        assertEquals(answer.message, 0, answer.code);
        return answer.data;
    }

    /** The trip from 钱江新城 to 杭州东站, paid by the company (owner "2") or by the rider ("1", or "3" on the company's platform), as the confirm page fills it. */
    public static CallOrderDTO callOrder(String owner) {
        CallOrderDTO dto = new CallOrderDTO();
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
        return dto;
    }

    /** The company-paid trip, placed as the confirm page places it. */
    public static long placeOrder() {
        return placeOrder("2");
    }

    public static long placeOrder(String owner) {
        return placeOrder(owner, null, null);
    }

    /** The trip placed under one of the rider's rules and its situation (null for none). */
    public static long placeOrder(String owner, String ruleId, String situationId) {
        CallOrderDTO dto = callOrder(owner);
        dto.ruleId = ruleId;
        dto.situationId = situationId;
        return await(BusinessApi.getInstance().submitCallOrderSimple(dto, "1".equals(owner), System.nanoTime())).getOrderNo();
    }

    public static int orderStatus(long orderNo) {
        return await(BusinessApi.getInstance().fetchOrderStatus(orderNo)).getOrderStatus();
    }

    /** Queries the order's status until the stand-in has moved it to the given one (1 waiting, 9 driver assigned, 3 in service, 5 to pay). */
    public static void advanceTo(long orderNo, int status) {
        for (int i = 0; i < 4 && orderStatus(orderNo) != status; i++) {
        }
    }

    /** A company trip of 张三's paid from the company account, as the pay page pays it: waiting for the rider's evaluation (7). */
    public static long paidTrip() {
        signIn();
        long orderNo = placeOrder();
        advanceTo(orderNo, 5);
        BillDetail bill = await(BusinessApi2.getInstance().queryCalculateBill(orderNo, null, "1", "appOrderBillInfo"));
        await(BusinessApi2.getInstance().payOrder(orderNo, 0, 8, 2, bill.getBizFee(), bill.getPersonalFee(), bill));
        return orderNo;
    }

    private static List<TripList.PagerBean.ListBean> ridesInProgress() {
        return await(BusinessApi.getInstance().fetchTripList(1, "1,9,12,3", null)).getPager().getList();
    }

    /** The signed-in rider's ride in progress; the trip is placed when there is none. */
    public static long rideInProgress() {
        List<TripList.PagerBean.ListBean> rides = ridesInProgress();
        return rides.isEmpty() ? placeOrder() : rides.get(0).getOrderNo();
    }

    /** The rider's rides in progress run to their end (each status query moves one a step on). */
    public static void endRides() {
        for (TripList.PagerBean.ListBean trip : ridesInProgress()) {
            for (int i = 0; i < 3; i++) {
                orderStatus(trip.getOrderNo());
            }
        }
    }

    /**
     * For the ride tests: 李四 signed in with no ride of his in progress before each test, and his
     * rides ended after it, so that no order of one test stands in another's way.
     */
    public static TestRule riderWithNoRideInProgress() {
        return new ExternalResource() {
            @Override
            protected void before() {
                signInRider();
                endRides();
            }

            @Override
            protected void after() {
                endRides();
            }
        };
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, its clock going on about as fast as real time
     * (requests answer on other threads; timers run on the looper's clock); fails after a minute.
     */
    public static void waitFor(BooleanSupplier condition) {
        runUntil(condition, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)));
    }

    /**
     * Runs what is due on the main looper until the condition holds, its clock standing still, so
     * that no timer of the pages fires meanwhile (requests answer on other threads); fails after a minute.
     */
    public static void idleUntil(BooleanSupplier condition) {
        runUntil(condition, AppSession::idle);
    }

    /** The bound is a minute by the wall clock, not a count of steps, whose length depends on the machine's load. */
    private static void runUntil(BooleanSupplier condition, Runnable step) {
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            step.run();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The user takes a moment, by the wall clock, the app running meanwhile. */
    public static void pause(long millis) {
        long until = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** A tap, after the click guard's interval has passed. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    /** Taps the right-hand button of the confirm dialog on top. */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_right).performClick();
        idle();
    }

    /** The page that this intent opens, created and shown. */
    public static <T extends Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        OPEN.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** The page a route opens, as the app navigates to it, created and shown. */
    public static <T extends Activity> T open(Class<T> page, Postcard route) {
        route.navigation();
        return open(page, started(page));
    }

    /** A routed fragment page in FmActivity, as the app's web links open them. */
    public static FmActivity open(String route) {
        return open(FmActivity.class, new Intent(RuntimeEnvironment.getApplication(), FmActivity.class).putExtra("type", 3).putExtra("web_url", route));
    }

    /** The activity that hosts the app's map pages, with no page yet. */
    public static FmActivity host() {
        return open(FmActivity.class, new Intent(RuntimeEnvironment.getApplication(), FmActivity.class).putExtra("type", 4));
    }

    /** A page shown in the activity that hosts the app's map pages, as its routed pages are shown. */
    public static FmActivity host(BaseFragment page) {
        FmActivity activity = host();
        activity.showFragmentHidingError(page);
        idle();
        return activity;
    }

    /** A plain page shown in the host activity opens the page for a result, as the home page opens its pickers. */
    public static Page openForResult(int requestCode, BaseFragment page) {
        Page opener = new Page();
        host(opener);
        opener.startFragmentForResult(requestCode, page);
        idle();
        return opener;
    }

    /** The controller of a page opened here, to take it through its lifecycle. */
    public static ActivityController<?> controllerOf(Activity page) {
        return OPEN.get(page);
    }

    /** The user leaves the page: it is paused, stopped and destroyed. */
    public static void close(Activity page) {
        OPEN.remove(page).pause().stop().destroy();
    }

    /** The pages opened here that have finished are ended, as the system ends them once the next page shows. */
    public static void closeFinished() {
        for (Activity page : new ArrayList<>(OPEN.keySet())) {
            if (page.isFinishing()) close(page);
        }
    }

    /** Every page opened here and still open is left. */
    public static void closeAll() {
        for (ActivityController<?> page : OPEN.values()) {
            page.pause().stop().destroy();
        }
        OPEN.clear();
    }

    /** The intent that started the page, once it was started (from any context). */
    public static Intent started(Class<?> page) {
        return next(page, () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The long connection's service, once the app has asked for it, started as Android starts it (the host's part):
     * created, and each start the app asked for in a row handed to it.
     */
    public static ServiceController<NettyService> longConnection() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<NettyService> service = Robolectric.buildService(NettyService.class, next(NettyService.class, () -> shadowOf(app).getNextStartedService())).create().startCommand(0, 1);
        for (int id = 2; shadowOf(app).peekNextStartedService() != null
                && NettyService.class.getName().equals(shadowOf(app).peekNextStartedService().getComponent().getClassName()); id++) {
            service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, id);
        }
        return service;
    }

    /** The first intent of the component among those the app has started, taken from the queue until it comes. */
    private static Intent next(Class<?> component, Supplier<Intent> started) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while (found[0] == null && (next = started.get()) != null) {
                if (next.getComponent() != null && component.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The page on top of the activity's page container. */
    public static Fragment shownPage(BaseActivity<?> activity) {
        return activity.getSupportFragmentManager().findFragmentById(activity.getFragmentContainerId());
    }

    /**
     * In a list, once it shows it: the view with the id that shows the text (itself or a text view
     * inside it; any text when null), or with id 0 the text view itself.
     */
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

    /**
     * The view with the id in the first row of the list that shows the text, whole or as a part, in
     * any of its text views (in any row when null), once the list shows such a row.
     */
    public static View inRowShowing(RecyclerView list, int id, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                View item = list.getChildAt(i);
                if (item.findViewById(id) != null && (text == null || showsPart(item, text))) {
                    found[0] = item.findViewById(id);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean showsPart(View view, String text) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsPart(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return view instanceof TextView && ((TextView) view).getText().toString().contains(text);
    }

    private static View find(View view, int id, String text) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        boolean match = id == 0 ? isText(view, text) : view.getId() == id && (text == null || shows(view, text));
        return match ? view : null;
    }

    private static boolean shows(View view, String text) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return isText(view, text);
    }

    private static boolean isText(View view, String text) {
        return view instanceof TextView && text.equals(((TextView) view).getText().toString());
    }

    /** The last view under root that shows the text, once root, laid out as on a phone, shows it. */
    public static View shown(View root, String text) {
        return shown(root, 0, text);
    }

    /** The same, among the views inside the views with the id `within` (0: anywhere). */
    public static View shown(View root, int within, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            found[0] = findShown(root, within == 0, within, text);
            return found[0] != null;
        });
        return found[0];
    }

    private static View findShown(View view, boolean inside, int within, String text) {
        inside |= view.getId() == within;
        View found = null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View last = findShown(((ViewGroup) view).getChildAt(i), inside, within, text);
            found = last == null ? found : last;
        }
        if (found == null && inside && view.isShown() && isText(view, text)) {
            return view;
        }
        return found;
    }

    /** A finger taps the map at the place. */
    public static void tapMap(CaocaoMapFragment map, CaocaoLatLng place) {
        Point at = map.getMap().getProjection().toScreenLocation(place);
        View view = map.getView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        idle();
    }

    /** A finger drags the map until the place is in the middle, and lifts. */
    public static void dragMapTo(CaocaoMapFragment map, double lat, double lng) {
        Point from = map.getMap().getProjection().toScreenLocation(new CaocaoLatLng(lat, lng));
        Point to = map.getMap().getProjection().toScreenLocation(map.getMap().getCameraPosition().getTarget());
        View view = map.getView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    from.x + (to.x - from.x) * i / 5f, from.y + (to.y - from.y) * i / 5f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to.x, to.y, 0));
        idle();
    }

    /** A plain page of the app (the base class of its pages); it keeps the result of a page it opened for one. */
    public static class Page extends BaseFragment<BasePresenter2> {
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
}
