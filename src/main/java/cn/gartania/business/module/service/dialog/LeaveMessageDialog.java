/*
 * Shows a bottom dialog where the user types a message and sends it through
 * BusinessApi2.sendMessage with the toUid and orderNo given at construction. The hosting fragment
 * shows a loading dialog while the request runs and hides it in onFinish. On success the message
 * dialog closes with a toast; on failure it stays open and the server's error message is toasted.
 * The hint view shows only while the input is empty, and showing the dialog focuses the input so
 * the keyboard comes up.
 */
package cn.gartania.business.module.service.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.ToastHelper;

import java.util.HashMap;

public class LeaveMessageDialog extends UXTempBottomDialog implements View.OnClickListener, TextWatcher {

    private EditText input;
    private TextView hintView;

    private String toUid;
    private String orderNo;
    private BaseFragment fragment;

    public LeaveMessageDialog(@NonNull Context context, String toUid, String orderNo, BaseFragment fragment) {
        super(context);
        this.toUid = toUid;
        this.orderNo = orderNo;
        this.fragment = fragment;
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.bs_dialog_leave_message, null);
    }

    /**
     * The fixed parameter values are sent unchanged on every call. fragment must be non-null here,
     * because its loading dialog is shown before the request and dismissed in onFinish.
     */
    public void sendMessage(String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userType", "1");
        params.put("toUid", toUid);
        params.put("toUserType", "2");
        params.put("content", content);
        params.put("orderNo", orderNo);
        params.put("scene", "1");
        fragment.showLoadingDialog(false);
        BusinessApi2.getInstance().sendMessage(params).subscribe(new BusinessSubscriber<String>() {
            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                ToastHelper.showMessage(errorMessage);
            }

            // Hides the loading dialog that was shown on the fragment before the request.
            @Override
            protected void onFinish() {
                super.onFinish();
                fragment.dismissDialogs();
            }

            @Override
            protected void onCCSuccess(String data) {
                ToastUtil.showMessage("发送成功");
                LeaveMessageDialog.this.dismiss();
            }
        });
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_confirm) {
            // An empty input is replaced by a fixed default message, so confirm always sends some
            // text.
            String text = input.getText().toString();
            if (TextUtils.isEmpty(text)) {
                text = "感谢司机师傅的暖心服务，送你一朵小红花~";
            }
            sendMessage(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_NOTHING keeps the dialog from being resized or moved when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        input = findViewById(R.id.et_message);
        hintView = findViewById(R.id.tv_hint);
        input.addTextChangedListener(this);
        findViewById(R.id.iv_close).setOnClickListener(new ClickProxy(this));
        findViewById(R.id.btn_confirm).setOnClickListener(new ClickProxy(this));
        // When the input gains focus, the window asks for the keyboard to stay visible; an
        // exception here is only logged.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * s is the whole current text, so its emptiness alone decides whether the hint shows.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * super.show() creates the dialog on its first call, so input is already set by then.
     * Requesting focus fires the focus listener that raises the keyboard.
     */
    @Override
    public void show() {
        super.show();
        if (input != null) {
            input.requestFocus();
        }
    }
}
