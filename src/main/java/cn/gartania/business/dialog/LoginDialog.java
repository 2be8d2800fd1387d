/*
 * Runs a phone-number login inside one dialog that moves through three panels: phone entry, SMS
 * code entry, and a welcome panel. The phone field reformats itself into 3-4-4 groups. Next strips
 * the spaces, validates the number, asks the server to verify it and send a code, then swaps in
 * the code panel. A full code grid triggers the login request, which stores the user, session and
 * request token and shows the welcome panel. The loggedIn flag, set only in showWelcome, makes
 * Back do nothing and ends the resend countdown; the OK button posts LoginSuccess on the event bus
 * and closes the dialog.
 */
package cn.gartania.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.PhoneNOUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.TrackSdk;

import cn.gartania.biz.common.DTO.event.LoginSuccess;
import cn.gartania.biz.common.PhoneCache;
import cn.gartania.biz.common.api.LoginApi;
import cn.gartania.biz.common.session.SessionHelper;
import cn.gartania.business.R;
import cn.gartania.business.view.login.ButtonWithProgress;
import cn.gartania.business.view.login.GridPasswordView;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.http.ResponseSubscriber;
import cn.gartania.commom.util.ToastUtil2;
import cn.gartania.commom.util.UserManager;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.util.RequestConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 登录dialog
 *
 */
public class LoginDialog extends Dialog {
    private EditText phoneInput;
    private ButtonWithProgress submitButton;
    private TextView titleText;
    private TextView nextButton;
    private ImageView clearButton;
    private ButtonWithProgress cancelButton;

    /**
     * Starts false and is set to true only in showWelcome; onBackPressed and the countdown's stop
     * condition both read it.
     */
    private boolean loggedIn;

    public LoginDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of it.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Keeps the keyboard open for the phone field when the dialog first appears; showWelcome
        // later switches this to hidden.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_login);
        initViews();
    }

    protected void initViews() {
        nextButton = findViewById(R.id.nextText);
        phoneInput = findViewById(R.id.phoneNumber);
        titleText = findViewById(R.id.name);
        submitButton = findViewById(R.id.buttonWithPro);
        clearButton = findViewById(R.id.phone_close);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInput.setText("");
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field has text.
                if (s == null || s.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);

                    // 按 3 4 4 分组，以空格分隔
                    StringBuilder stringBuilder = new StringBuilder();
                    // Rebuilds the text. Spaces are dropped except at indexes 3 and 8, and when
                    // the builder reaches length 4 or 9 ending in a digit, a space is inserted
                    // before that digit. Typing "1381" becomes "138 1", and typing on through
                    // "13812345678" gives "138 1234 5678".
                    for (int i = 0; i < s.length(); i++) {
                        if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                            continue;
                        }

                        stringBuilder.append(s.charAt(i));
                        if (stringBuilder.length() == 4 || stringBuilder.length() == 9) {
                            if (stringBuilder.charAt(stringBuilder.length() - 1) != ' ') {
                                stringBuilder.insert(stringBuilder.length() - 1, ' ');
                            }
                        }
                    }

                    // setText re-enters this listener, so text is written back only when it
                    // differs. On the second pass the already formatted string rebuilds to itself
                    // and the loop ends. The caret is capped at 13, which is 11 digits plus two
                    // spaces.
                    if (!stringBuilder.toString().equals(s.toString())) {
                        phoneInput.setText(stringBuilder.toString());
                        phoneInput.setSelection(stringBuilder.length() >= 13 ? 13 : stringBuilder.length());
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves Next, close and OK, told apart by view id.
                int id = v.getId();
                if (id == R.id.nextText) {
                    String phone = getPhoneNumber();
                    // getPhoneNumber has already shown a toast and returned null when the input is
                    // empty or not a valid mobile number, so nothing is sent then.
                    if (!TextUtils.isEmpty(phone)) {
                        sendLoginCode(phone);
                    }
                } else if (id == R.id.ivClose) {
                    dismiss();
                } else if (id == R.id.ok) {
                    // OK is the button showWelcome makes visible; tapping it announces the login
                    // on the default EventBus before closing.
                    EventBus.getDefault().post(new LoginSuccess());
                    dismiss();
                }
            }
        };

        nextButton.setOnClickListener(clickListener);

        findViewById(R.id.ok).setOnClickListener(clickListener);
        findViewById(R.id.ivClose).setOnClickListener(clickListener);

        // The cached phone is prefilled only when it has exactly 11 characters, split 3-4-4 as the
        // watcher would. The watcher then rebuilds the same string and leaves it unchanged.
        String phone = PhoneCache.getPhone();
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phone = phone.subSequence(0, 3) + " " + phone.subSequence(3, 7) + " "+ phone.subSequence(7, 11);
            phoneInput.setText(phone);
            phoneInput.setSelection(phone.length());
        }
    }

    /**
     * Replaces the phone panel with the code panel for the given phone once a code has been sent.
     * setCancelable(false) stops Back and outside taps from closing the dialog while the code is
     * being entered.
     */
    public void showCodeInput(final String phone) {
        setCancelable(false);
        findViewById(R.id.layout_phone_login).getLayoutParams().height = SizeUtil
                .dpToPx(220, getContext());
        ((TextView) findViewById(R.id.codeNumber)).setText(phone);
        findViewById(R.id.divider).setVisibility(View.GONE);
        findViewById(R.id.buttonWithPro).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title)).setText(CommonUtil.getContext().getString(R.string.input_code));
        // Each animation is attached before the visibility change, so the phone panel slides out
        // while the code panel slides in.
        findViewById(R.id.layout_phone).setAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.push_up_out));
        findViewById(R.id.layout_phone).setVisibility(View.GONE);
        findViewById(R.id.layout_login).setAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.push_up_in));
        findViewById(R.id.layout_login).setVisibility(View.VISIBLE);
        final GridPasswordView passwordView = findViewById(R.id.etCode);
        cancelButton = (ButtonWithProgress) findViewById(R.id.cancelWithPro);
        final TextView countSecond= findViewById(R.id.second);
        // A code was just sent, so the 60-second resend countdown starts right away.
        startCountdown(countSecond);
        passwordView.setPasswordVisibility(true);
        passwordView.setPasswordBold(true);
        passwordView.clear();
        // 延时获取焦点
        passwordView.postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordView.setFocusable(true);
                passwordView.requestFocus();
            }
        }, 100);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String text) {

            }

            @Override
            public void onInputFinished(String psw) {
                // When every cell is filled, the cancel button shows progress and the request is
                // sent. The grid stays disabled until a failed login re-enables it.
                cancelButton.startProgress();
                loginWithCode(psw, phone, passwordView);
                passwordView.setEnabled(false);
            }
        });

        // The countdown label doubles as the resend button; startCountdown disables it while
        // counting and enables it only on the final tick.
        countSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode(phone, countSecond);
            }
        });

    }

    /**
     * Emits ticks 0 to 60 on the main thread, one per second, through take(61). Tick n shows (60 -
     * n) followed by the send_again text, so the label counts 60 down to 1. Tick 60 enables the
     * label and shows get_again. filterWhileShowing ends the stream early, and each call starts a
     * separate subscription.
     */
    private void startCountdown(final TextView countSecond) {


        Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(61)
                .compose(LoginDialog.this.<Long>filterWhileShowing())
                .subscribe(new Action1<Long>() {
                       @Override
                       public void call(Long seconds) {
                           if (seconds == 60) {
                               countSecond.setEnabled(true);
                               countSecond.setClickable(true);
                               countSecond.setText(getContext().getString(R.string.get_again));
                           } else {
                               countSecond.setEnabled(false);
                               countSecond.setText(String.valueOf(60 - seconds).concat(getContext().getString(R.string.send_again)));
                           }

                       }
                   }

                );
    }

    private void sendCode(String phone, final TextView countSecond) {
        // A resend skips verifyPhone; only a successful response restarts the countdown.
        LoginApi.getInstance().sendCode(phone)
                .subscribe(new ResponseSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        ToastUtil2.show(getContext().getString(R.string.code_send));
                        startCountdown(countSecond);
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        ToastUtil2.show(msg);
                    }
                });

    }

    private void loginWithCode(String psw, String phone, final GridPasswordView passwordView
                               ) {
        LoginApi.getInstance().login(psw, phone).subscribe(new ResponseSubscriber<User>() {
            @Override
            protected void onCCSuccess(User user) {
                TrackSdk.onClick("J161107");
                // Saves the user, sets the tracking id, and caches the phone for the next prefill.
                // It then refreshes the session and copies the token and id into RetrofitClient's
                // token holder, so later requests carry them.
                UserManager.saveUser(user);
                TrackSdk.getInstance().setUser(UserManager.getUserId());
                PhoneCache.savePhone(user.getPhone());
                SessionHelper.updateSession(getContext());
                RequestConfig.TokenHolder config = RetrofitClient.getInstance().getConfig().getTokenHolder();
                config.token = user.getReqToken();
                config.userId = user.getId() + "";
                showWelcome(UserManager.getCompanyName());
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // On failure the grid is emptied and re-enabled, and the cancel button gets its
                // label back, so the user can type the code again.
                passwordView.clear();
                passwordView.setEnabled(true);
                cancelButton.resetWithText(getContext().getString(R.string.cancel));
                ToastUtil2.show(msg);
            }

        });
    }

    /**
     * Shows the final panel at 305 dp with the company name and the OK button. Setting loggedIn
     * here makes Back do nothing, and any running countdown completes on its next tick.
     */
    public void showWelcome(String name) {
        findViewById(R.id.layout_phone_login).getLayoutParams().height = SizeUtil
                .dpToPx(305, getContext());
        findViewById(R.id.h_divider).setVisibility(View.GONE);
        findViewById(R.id.layout_login).setAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.push_up_out));
        findViewById(R.id.layout_login).setVisibility(View.GONE);
        findViewById(R.id.layout_welcome).setAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.push_up_in));
        findViewById(R.id.layout_welcome).setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_actionbar).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title)).setText(getContext().getString(R.string.welcome_you));
        TextView companyName = ((TextView) findViewById(R.id.company_name));
        companyName.setText(name);
        companyName.setFocusable(true);
        companyName.setFocusableInTouchMode(true);
        findViewById(R.id.ok).setVisibility(View.VISIBLE);
        loggedIn = true;
        // Switches the window to a hidden keyboard. 100 ms later it calls toggleSoftInput with
        // HIDE_NOT_ALWAYS to close the keyboard the code grid had focused.
        if(getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        findViewById(R.id.layout_phone_login).postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManger = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManger != null) {

                    inputManger.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);

                }
            }
        }, 100);
    }

    /**
     * 发送短信验证码
     * @param phone
     */
    private void sendLoginCode(final String phone) {
        // The progress started here is stopped in onFinish, after success or failure.
        submitButton.startProgress();
        LoginApi.getInstance().verifyPhone(phone)
                .flatMap(new Func1<BaseEntity<String>, Observable<BaseEntity<String>>>() {
                    @Override
                    public Observable<BaseEntity<String>> call(BaseEntity<String> entity) {
                        Observable<BaseEntity<String>> sendCode = null;
                        if(entity.code != 0) {
                            ToastUtil2.show(entity.message);
                        } else {
                            sendCode = LoginApi.getInstance().sendCode(phone);
                        }
                        return sendCode;
                    }
                })
                .subscribe(new ResponseSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        ToastUtil2.show(getContext().getString(R.string.code_send));
                        showCodeInput(phone);
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        ToastUtil2.show(msg);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        submitButton.stopProgress();
                    }

                });
    }

    /**
     * Returns the number with spaces removed, or null. On empty or invalid input it shows a toast,
     * clears the field and calls setTextEnable on the submit button. A valid number starts the
     * submit button's progress.
     */
    private String getPhoneNumber(){
        String phone = null;
        if(TextUtils.isEmpty(phoneInput.getText().toString())){
            ToastUtil2.show(getContext().getString(R.string.please_input_phone));
            phoneInput.setText(null);
            submitButton.setTextEnable();
        }else{
            phone = phoneInput.getText().toString().replace(" ", "");
            if(!PhoneNOUtils.isMobileNO(phone)){
                ToastUtil2.show(getContext().getString(R.string.phone_number_error));
                phoneInput.setText(null);
                submitButton.setTextEnable();
                phone = null;
            } else {
                submitButton.startProgress();
            }
        }
        return phone;
    }

    /**
     * Works for any item type. takeUntil passes each item downstream and completes right after the
     * first item seen while the dialog is not showing or loggedIn is true. Because the check runs
     * per item, a dismissed dialog still gets one more tick before the stream ends.
     */
    public <M> Observable.Transformer<M, M> filterWhileShowing() {
        return new Observable.Transformer<M, M>() {
            @Override
            public Observable<M> call(Observable<M> source) {
                return source.takeUntil(new Func1<M, Boolean>() {
                    @Override
                    public Boolean call(M obj) {
                        return !isShowing() || loggedIn;
                    }
                });
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Once logged in, Back does nothing; before that, the normal Dialog handling applies.
        if(!loggedIn) {
            super.onBackPressed();
        }
    }
}
