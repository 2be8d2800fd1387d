/*
 * A consent dialog for the recording agreement. Its text ends in a tappable link that opens the
 * protocol web page. Tapping agree sends an authorize request and shows a loading indicator until
 * the request finishes. On success the dialog is dismissed, a toast is shown, and role info is
 * requested again so the loaded RoleInfo can have its trip-tape flag set to 1. The close icon only
 * dismisses.
 */
package cn.gartania.business.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.http.ConfigRequestManager;
import cn.gartania.commom.DTO.response.RoleInfo;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.provider.RoleInfoProvider;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.WindowUtils;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;

/**
 * 录音协议弹窗
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {

    private TextView contentText;
    private View agreeButton;
    private BaseActivity activity;

    /**
     * The BaseActivity is kept because the request callbacks later use it to show and hide loading
     * and to look up toast strings.
     */
    public AgreementDialog(@NonNull BaseActivity context) {
        super(context, R.style.transparentDialog);
        this.activity = context;
    }

    private void initViews() {
        contentText = findViewById(R.id.tv_content);
        agreeButton = findViewById(R.id.tv_agree);

        // Only the end string becomes the link. With a start string of 10 chars and an end string
        // of 4, the span covers [10, 14).
        String startString = getContext().getString(R.string.business_agreement_start);
        String endString = getContext().getString(R.string.business_agreement_end);
        SpannableStringBuilder builder = new SpannableStringBuilder(startString + endString);
        // A transparent highlight stops a colored background from flashing when the link is
        // pressed.
        contentText.setHighlightColor(Color.TRANSPARENT);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebLinkHelper.openWebPageWithTitle("offical/basic/sound-record-protocol", true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FF0F9B70"));
                // The link is drawn in the accent color with no underline, so it reads as colored
                // text.
                ds.setUnderlineText(false);
            }
        }, startString.length(), startString.length() + endString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(builder);
        // Without LinkMovementMethod the TextView never sends taps to the ClickableSpan.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        agreeButton.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_agree) {
            // Loading is shown before the request and hidden in onFinish.
            DialogUtils.showLoading(activity);
            BusinessApi2.getInstance().authorize()
                    .subscribe(new CCSubscriber<String>() {
                        @Override
                        protected void onFailed(int errCode, String errMsg) {
                            super.onFailed(errCode, errMsg);
                            // On failure only a toast is shown, and the dialog stays open so the
                            // user can retry.
                            ToastHelper.showMessage(activity.getString(R.string.business_agree_faild));
                        }

                        @Override
                        protected void onFinish() {
                            super.onFinish();
                            DialogUtils.hideLoading(activity);
                        }

                        @Override
                        protected void onCCSuccess(String data) {
                            // The dialog is dismissed before the success toast and the role
                            // refresh.
                            dismiss();
                            ToastHelper.showMessage(activity.getString(R.string.business_agree_succsee));
                            // The role info is fetched again and the trip-tape flag is set on the
                            // loaded object. Errors are ignored.
                            ConfigRequestManager.requestRoleInfo(new RoleInfoProvider.RoleInfoListener() {
                                @Override
                                public void onRoleError(int errorType) {

                                }

                                @Override
                                public void onRoleLoaded(RoleInfo roleInfo) {
                                    roleInfo.setCustomerAllowTripTape(1);
                                }
                            });
                        }
                    });
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_dialog_agreement);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }
        // Touching outside does not close the dialog, so it closes through the close icon or after
        // a successful agree.
        setCanceledOnTouchOutside(false);

        // This must run after setContentView, because findViewById needs the inflated layout.
        initViews();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus change passes the focus state and this dialog's window to WindowUtils.
        WindowUtils.requestWindowLayout(hasFocus, this.getWindow());
    }
}
