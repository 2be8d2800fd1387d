/*
 * Carries out the login screen's network work. It checks the number and sends a verification code,
 * runs the 60-second resend countdown on the get-code view, and logs in. The public isCounting
 * flag is set while the countdown runs, and LoginActivity reads it to leave the get-code button
 * alone. A successful login stores the user and request token, opens the main screen and posts
 * CloseLogin so the entry screen closes too. Both requests share one loading dialog, which is
 * dismissed when a request finishes and when the lifecycle ends.
 */
package cn.gartania.login;

import android.app.Dialog;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.im.ImHelper2;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;
import cn.gartania.login.dto.CloseLogin;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.util.RequestConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

class LoginPresenter extends BaseActivityPresenter<LoginActivity> {
    /**
     * True from the start of a countdown until it completes.
     */
    public boolean isCounting = false;
    /**
     * Holds whichever loading dialog was shown last; each request replaces it.
     */
    private Dialog loadingDialog;

    public LoginPresenter(LoginActivity activity) {
        super(activity);
    }

    private void goToMain() {
        Router.navigate("/businessMain/MainActivity");
        activity.finish();
        // LoginRegisterActivity receives CloseLogin and finishes itself in response.
        EventBus.getDefault().post(new CloseLogin());
    }

    private void startCountdown(final TextView textView) {
        isCounting = true;
        // interval(0, 1s) emits 0 at once and then one value per second on the main thread.
        // take(61) stops after 0..60, which the map turns into 60 down to 0, so the label reads 60
        // first and 0 last, about sixty seconds in all.
        Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(61)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return 60 - aLong;
                    }
                })
                .compose(this.<Long>bindUntilDestroy())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        textView.setText(String.valueOf(aLong).concat(getString4(R.string.login_second_s)));
                    }

                    @Override
                    public void onCompleted() {
                        // The flag is cleared before updateGetCodeState runs, so the activity
                        // recomputes the button from the current phone text.
                        isCounting = false;
                        textView.setText(getString4(R.string.login_get_again));
                        activity.updateGetCodeState();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public void sendCode(final TextView view, final String phone) {
        loadingDialog = DialogUtil.makeLoadingDialog(activity, getString4(R.string.login_loading));
        loadingDialog.show();
        // The requests are chained: the number is checked first, and a code is fetched only when
        // that check returns code 0.
        BusinessApi.getInstance().checkBizUser(phone)
                .compose(this.<BaseEntity<String>>bindUntilDestroy())
                .flatMap(new Func1<BaseEntity<String>, Observable<BaseEntity<String>>>() {
                    @Override
                    public Observable<BaseEntity<String>> call(BaseEntity<String> entity) {
                        if (entity.code == 0) {
                            return BusinessApi.getInstance().fetchVerifyCode(phone);
                        } else {
                            ToastHelper.showMessage(entity.message);
                            // An empty observable completes without a value, so after this toast
                            // onCCSuccess does not run and no countdown starts.
                            return Observable.empty();
                        }
                    }
                })
                .subscribe(new BusinessSubscriber<String>() {

                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        Tracker.trackEvent("J46905970");
                        return super.onBizError(entity);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        ToastHelper.showMessage(message);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    protected void onCCSuccess(String Text) {
                        Tracker.trackEvent("F200081");
                        ToastHelper.showMessage(activity.getString(R.string.login_code_send));
                        // The countdown starts only once the server reports the code as sent.
                        startCountdown(view);
                    }
                });
    }

    public void login(final String verifyCode, final String phone) {
        loadingDialog = DialogUtil.makeLoadingDialog(activity, getString4(R.string.login_logining));
        loadingDialog.show();
        BusinessApi.getInstance().loginByVerifyCode(verifyCode, phone)
                .compose(this.<BaseEntity<User>>bindUntilDestroy())
                .subscribe(new BusinessSubscriber<User>() {
                    @Override
                    protected void onCCSuccess(User user) {
                        Tracker.trackEvent("J161107");
                        Tracker.trackEvent("F200085");
                        // The user is stored before its id is read back for the tracker on the
                        // next line.
                        UserManager.setUser(user);
                        Tracker.getInstance().setUserId(UserManager.getUserId());
                        // This saved phone number is what LoginActivity prefills the next time it
                        // opens.
                        AppConfigPrefs.setUserPhone(user.getPhone());
                        CrashReport.putUserData(activity, "userId", String.valueOf(user.getId()));
                        ImHelper2.initIm(activity);
                        // The token and user id are written into the shared RetrofitClient config
                        // before goToMain, so they are in place when the main screen opens.
                        RequestConfig.TokenHolder holder = RetrofitClient.getInstance().getConfig().getTokenHolder();
                        holder.token = user.getReqToken();
                        holder.userId = user.getId() + "";
                        goToMain();

                    }

                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        Tracker.trackEvent("J46905971");
                        return super.onBizError(entity);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        Tracker.trackEvent("F200086");
                        HashMap<String, String> map = new HashMap<>(1);
                        // The failure code is sent as the single entry param1; for example, code
                        // 500 becomes "500".
                        map.put("param1", String.valueOf(code));
                        Tracker.trackEventWithParams("J161145", null, map);
                        ToastHelper.showMessage(message);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Dismisses a loading dialog that is still showing when the lifecycle ends, because a request
     * may still be in flight.
     */
    @Override
    public void onDestroy(@NotNull LifecycleOwner owner) {
        super.onDestroy(owner);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
