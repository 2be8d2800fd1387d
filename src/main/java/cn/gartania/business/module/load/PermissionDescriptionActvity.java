package cn.gartania.business.module.load;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.init.AppInitializer;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.AppSettingsIntents;
import cn.gartania.commom.util.TimeTracker;

@Route(path = "/business/PermissionDescriptionPage")
public class PermissionDescriptionActvity extends BaseActivity {

    private LinearLayout protocolContainer;
    private TextView     protocolContent;

    private View           noAgreeView;
    private UserProtocolDialog protocolDialog;

    /**
     * UserProtocolDialog already dismisses itself before calling back, so this is a second
     * dismiss, and anything it throws is ignored.
     */
    private void dismissDialog() {
        try {
            protocolDialog.dismiss();
        } catch (Throwable e) {
        }
    }


    @Override
    public int getPageId() {
        return 0;
    }

    /**
     * Back does nothing here, so the user cannot leave without choosing.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_description_actvity;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    /**
     * Builds one text from nine pieces. The link ranges are computed from the piece lengths, so
     * the concatenation order and the index steps below must stay in step.
     */
    @Override
    protected void initData() {
        String contentStart = getString(R.string.bs_protocol_content_start);

        String contentMid1 = getString(R.string.bs_protocol_content_mid_1);
        String contentMid2 = getString(R.string.bs_protocol_content_mid_2);
        String contentMid3 = getString(R.string.bs_protocol_content_mid_3);
        String contentMid4 = getString(R.string.bs_protocol_content_mid4);
        String contentMid5 = getString(R.string.bs_protocol_content_mid_5);
        String contentMid6 = getString(R.string.bs_protocol_content_mid_2);
        String contentMid7 = getString(R.string.bs_protocol_content_mid_6);

        String contentEnd = getString(R.string.bs_protocol_content_end);

        int contentStartLen = contentStart.length();

        int contentMid1Len = contentMid1.length();
        int contentMid2Len = contentMid2.length();
        int contentMid3Len = contentMid3.length();
        int contentMid4Len = contentMid4.length();
        int contentMid5Len = contentMid5.length();
        int contentMid6Len = contentMid6.length();
        int contentMid7Len = contentMid7.length();

        int contentEndLen = contentEnd.length();

        String content = contentStart + contentMid1 + contentMid2 + contentMid3 + contentMid4 + contentMid5 + contentMid6 + contentMid7 + contentEnd;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);

        // Odd-numbered pieces are links and the others are plain text. Spans are half-open: with a
        // start of length 10 and mid1 of length 4, the first link covers [10, 14). Index then
        // skips mid1 and the plain mid2, so with mid2 of length 6 the second link starts at 20.
        int index = contentStartLen;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openProtocolPage("offical/basic/secret");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Links are drawn in this color with no underline, and all four spans share it.
                ds.setColor(Color.parseColor("#FF0F9B70"));
                ds.setUnderlineText(false);
            }
        }, index, index + contentMid1Len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        index += contentMid1Len + contentMid2Len;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openProtocolPage("offical/basic/serAgreement");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FF0F9B70"));
                ds.setUnderlineText(false);
            }
        }, index, index + contentMid3Len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        index += contentMid3Len + contentMid4Len;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openProtocolPage("offical/basic/private-info-protocol");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FF0F9B70"));
                ds.setUnderlineText(false);
            }
        }, index, index + contentMid5Len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same stride for the last link: skip the link just set and the plain piece after it.
        index += contentMid5Len + contentMid6Len;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openProtocolPage("offical/basic/sdk-protocol");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FF0F9B70"));
                ds.setUnderlineText(false);
            }
        }, index, index + contentMid7Len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolContent.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps.
        protocolContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The path is appended to the H5 base URL as is.
     */
    public void openProtocolPage(String url) {
        AppSettingsIntents.openWebPage(this, ApiConfig.getH5BaseUrl() + url);
    }

    @Override
    protected void findView() {
        protocolContainer = (LinearLayout) getChildView(R.id.ll_content);
        protocolContent = (TextView) getChildView(R.id.tv_protocol_content);
        noAgreeView = getChildView(R.id.tv_no_agree);
        noAgreeView.setSelected(true);

    }

    @Override
    protected void bindEvents() {
        setClickListeners(getChildView(R.id.tv_know), noAgreeView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Records acceptance before moving on, then finishes so this page does not stay on the
        // back stack. LoadActivity receives user_agree = 1.
        if (v.getId() == R.id.tv_know) {
            AppConfigPrefs.setNewProtocol(true);
            AppInitializer.initOptionalModules();
            TimeTracker.startTimer("start");
            Intent intent = new Intent(new Intent(this, LoadActivity.class));
            intent.putExtra("user_agree", 1);
            startActivity(intent);
            overridePendingTransition(R.anim.compat_anim_alpha_in, R.anim.compat_anim_alpha_out);
            finish();
        } else if (v.getId() == R.id.tv_no_agree) {
            protocolDialog = new UserProtocolDialog(this, new UserProtocolDialog.ProtocolCallback() {
                @Override
                public void onAgree() {
                    dismissDialog();
                    startActivity(new Intent(PermissionDescriptionActvity.this, OnlyBrowseActivity.class));
                    overridePendingTransition(R.anim.compat_anim_alpha_in, R.anim.compat_anim_alpha_out);
                    finish();
                }

                @Override
                public void onDisagree() {
                    dismissDialog();
                }
            });
            protocolDialog.show();
        }
    }
}
