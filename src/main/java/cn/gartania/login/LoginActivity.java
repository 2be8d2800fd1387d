/*
 * Runs the phone-number and SMS-code login screen. The phone field reformats its own text into
 * groups of 3, 4 and 4 digits, and each edit recomputes whether the get-code and login buttons are
 * enabled. Clicks pass the phone number, with spaces stripped, to LoginPresenter, which sends the
 * code or logs in. While the presenter's shared isCounting flag is set, the resend countdown owns
 * the get-code button's selected state, and the presenter calls updateGetCodeState when the
 * countdown ends. Login needs the agreement checkbox; if it is unchecked, a privacy dialog appears
 * first, and confirming it ticks the box and logs in.
 */
package cn.gartania.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.PhoneNOUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.RouteHelper;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.session.TextWatcherAdapter;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.UserManager;
import cn.gartania.login.privacy.PrivacyDialog;

import java.text.MessageFormat;

@Route(path = "/businessLogin/loginVc2")
public class LoginActivity extends BaseActivity<LoginPresenter> {
    private EditText etPhone;
    private View closeView;
    private TextView getCodeView;
    private EditText etCode;
    private View loginView;
    private TextView agreeText;
    /**
     * Its selected state is the agreement checkbox: onClick toggles it, and the dialog's confirm
     * action sets it.
     */
    private View selectView;
    /**
     * Created on the first login attempt made without agreement, then reused.
     */
    private PrivacyDialog agreementDialog;
    /**
     * Created lazily on the main looper to delay the dialog; onDestroy clears its pending
     * callbacks.
     */
    private Handler handler;

    /**
     * 更新验证码登录按钮
     */
    private void updateLoginButton() {
        String code = etCode.getText().toString();
        String phone = etPhone.getText().toString().replace(" ", "");
        // Login is enabled only for exactly four code characters and a phone number that
        // PhoneNOUtils accepts once the spaces are removed. For example, "138 1234 5678" is
        // checked as "13812345678". The agreement checkbox plays no part in this test.
        boolean enable = code.length() == 4 && PhoneNOUtils.isMobileNO(phone);
        // Selected mirrors enabled, so one flag drives both the click state and the selected
        // styling.
        loginView.setEnabled(enable);
        loginView.setSelected(enable);
    }

    private void showAgreementDialog() {
        // With no focused view there is no window token for hiding the keyboard, so the method
        // returns without showing the dialog.
        if (getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Built once and reused, so repeated attempts share one dialog and its callback.
        if (agreementDialog == null) {
            agreementDialog = new PrivacyDialog(this, new PrivacyDialog.Callback() {
                @Override
                public void onConfirm() {
                    // Marks the agreement as given, so a later login tap goes straight to doLogin
                    // instead of reopening this dialog.
                    selectView.setSelected(true);
                    doLogin();
                }
            });
        }

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // The show runs 200 ms after the keyboard is asked to hide. The isShowing check means two
        // taps inside that delay still show the dialog only once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!agreementDialog.isShowing()) {
                    agreementDialog.show();
                }
            }
        }, 200);
    }

    private void doLogin() {
        //已同意用户协议，直接进行登录
        Tracker.trackEvent("J161198");
        Tracker.trackEvent("F200084");
        // Both values are read from the fields at call time. The phone text loses its formatting
        // spaces, and the code is sent as typed.
        presenter.login(etCode.getText().toString(), etPhone.getText().toString().replace(" ", ""));
    }

    private void initAgreementText() {
        String agreeText0 = getString(R.string.login_agree_first);
        String agreeText1 = getString(R.string.login_agree_mid1);
        String agreeText2 = getString(R.string.login_agree_mid2);
        String agreeText3 = getString(R.string.login_agree_end);
        // Span offsets come from the four piece lengths. With lengths 2, 4, 1 and 4, the first
        // link covers characters 2 to 6 (the second piece) and the second link covers 7 to 11 (the
        // fourth piece), so the first and third pieces stay plain text.
        String text = agreeText0 + agreeText1 + agreeText2 + agreeText3;

        SpannableString s = new SpannableString(text);
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RouteHelper.routeFromApp(ApiConfig.getH5BaseUrl() + "offical/basic/serAgreement");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Both links draw in one fixed color without an underline, replacing the default
                // link style.
                ds.setColor(Color.parseColor("#FF0F9B70"));
                ds.setUnderlineText(false);
            }
        }, agreeText0.length(), agreeText0.length() + agreeText1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RouteHelper.routeFromApp(ApiConfig.getH5BaseUrl() + "offical/basic/secret");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FF0F9B70"));
                ds.setUnderlineText(false);
            }
        }, agreeText0.length() + agreeText1.length() + agreeText2.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeText.setText(s);
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void bindEvents() {
        Tracker.trackEventWithExtra("J161199", null);
        Tracker.trackEvent("F200079");
        // The back button is looked up by id here instead of being kept in a field, and onClick
        // tells it apart by R.id.bt_back.
        setClickListeners(closeView, getCodeView, loginView, etPhone, etCode, getChildView(R.id.bt_back), selectView);

        // This watcher is registered before the saved-number prefill below, so the prefill is also
        // formatted and updates both buttons.
        etPhone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field hides the clear icon and deselects get-code, unless a
                // countdown owns that button.
                if (TextUtils.isEmpty(s) || s.length() == 0) {
                    closeView.setVisibility(View.INVISIBLE);
                    if (!presenter.isCounting) {
                        getCodeView.setSelected(false);
                    }
                    updateLoginButton();

                } else {
                    closeView.setVisibility(View.VISIBLE);
                    // Rebuilds the text. Spaces are kept only at indexes 3 and 8 and all others
                    // are dropped. A space is inserted whenever the rebuilt text reaches length 4
                    // or 9 with a digit in the last slot.
                    int count2 = 0;
                    StringBuilder builder = new StringBuilder();
                    while (count2 < s.length()) {
                        if (count2 != 3 && count2 != 8 && s.charAt(count2) == ' ') {
                            //去掉空格
                        } else {
                            builder.append(s.charAt(count2));
                            //对最后一个位置的数字需单独处理，原来最后一个位置为空格时，用户继续输入数字，会光标会位于空格前面。
                            if (builder.length() == 4 || builder.length() == 9) {
                                if (builder.charAt(builder.length() - 1) != ' ') {
                                    // Example: typing a fourth digit gives "1381". At length 4 the
                                    // last character is not a space, so a space goes before it,
                                    // giving "138 1". Pasting "13812345678" becomes "138 1234
                                    // 5678", which is thirteen characters.
                                    builder.insert(builder.length() - 1, ' ');
                                }
                            }
                        }
                        count2++;
                    }
                    // The text is written back only when it differs. setText fires this watcher
                    // again, and on that pass the formatted text rebuilds to itself, which ends
                    // the recursion.
                    if (!builder.toString().equals(s.toString())) {
                        // The cursor goes to the end of the formatted text, capped at 13, so after
                        // an inserted space it sits after the new digit and not before the space.
                        int index = builder.length() >= 13 ? 13 : builder.length();
                        etPhone.setText(builder.toString());
                        etPhone.setSelection(index);
                    }
                    //手机号不能与倒计时的按钮有交互
                    if (!presenter.isCounting) {
                        // The get-code button is selected only for input starting with "1".
                        // Thirteen formatted characters are eleven digits plus two spaces.
                        getCodeView.setSelected(builder.length() >= 13 && builder.toString().startsWith("1"));
                    }
                    updateLoginButton();
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateLoginButton();
            }
        });
        initAgreementText();
        // The phone number saved by the last successful login prefills the field and moves focus
        // to the code field; otherwise the phone field takes focus.
        String phoneNo = AppConfigPrefs.getUserPhone();
        if (TextUtils.isEmpty(phoneNo)) {
            etPhone.requestFocus();
        } else {
            etPhone.setText(phoneNo);
            etCode.requestFocus();
        }
        // 加载皮肤
        UXSkin.loadSkins(UserManager.getUserId(), LocationHelper.getCityCode(), null);
    }

    /**
     * Called by the presenter when the countdown ends. It reads the formatted text, so a length of
     * 13 means eleven digits plus two spaces, which matches the watcher's rule.
     */
    public void updateGetCodeState() {
        String phone = etPhone.getText().toString();
        getCodeView.setSelected(phone.length() >= 13 && phone.startsWith("1"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected void findView() {
        etPhone = (EditText) getChildView(R.id.et_phone);
        closeView = getChildView(R.id.iv_close);
        getCodeView = (TextView) getChildView(R.id.tv_get_code);
        etCode = (EditText) getChildView(R.id.et_code);
        loginView = getChildView(R.id.tv_login);
        agreeText = (TextView) getChildView(R.id.tv_agree);
        selectView = getChildView(R.id.img_select_login);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_close) {
            etPhone.setText(null);
        } else if (v.getId() == R.id.tv_get_code) {
            UXDetector.event("F200279");
            // Nothing is sent unless the watcher marked the number complete, and nothing is sent
            // while a countdown runs, which blocks repeat requests.
            if (!getCodeView.isSelected() || presenter.isCounting) {
                return;
            }
            Tracker.trackEvent("F200080");
            Tracker.trackEvent("J161197");
            // The button view is passed so the presenter can show the countdown on it once the
            // code is sent.
            presenter.sendCode(getCodeView, etPhone.getText().toString().replace(" ", ""));
        } else if (v.getId() == R.id.tv_login) {
            Tracker.trackEvent("F200083");
            // Without the ticked checkbox, login goes through the agreement dialog, whose confirm
            // action calls doLogin.
            if (!selectView.isSelected()) {
                showAgreementDialog();
            } else {
                UXDetector.event("F200280");
                doLogin();
            }
        } else if (v.getId() == R.id.tv_company_register) {
            Tracker.trackEvent("J161143");
            // When no address info is stored, the city code argument is null, and MessageFormat
            // renders it as the text "null".
            WebLinkHelper.openWebPageWithTitle(MessageFormat.format("offical/enterprise-register/app-register/register?cityCode={0}",
                    UserManager.getAddressInfo() == null ? null : UserManager.getAddressInfo().getCityCode()), true);
        } else if (v.getId() == R.id.tv_contact_us) {
            Tracker.trackEvent("J161144");
            WebLinkHelper.openWebPageWithTitle("offical/basic/entUseCar", true);
        } else if (v.getId() == R.id.et_phone) {
            Tracker.trackEvent("J161195");
        } else if (v.getId() == R.id.et_code) {
            Tracker.trackEvent("J161196");
        } else if (v.getId() == R.id.bt_back) {
            UXDetector.event("J1004423");
            finish();
        } else if (v == selectView) {
            // Toggles the agreement state that the login tap checks.
            selectView.setSelected(!selectView.isSelected());
            updateLoginButton();
            if (selectView.isSelected()) {
                UXDetector.event("J1004426");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed dialog show so it cannot run after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getPageId() {
        return 0;
    }
}
