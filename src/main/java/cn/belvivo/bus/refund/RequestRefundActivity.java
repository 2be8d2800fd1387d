/*
 * Shows the refund reasons for one order and submits the chosen reason. onCreate looks up the
 * views, then initRecyclerView builds RefundReasonAdapter over the shared reasonList and starts
 * loadReasons, which refills that list with a blank header entry followed by the server's reasons.
 * A nonzero refundCode marks an earlier application: the old choice is restored, and input and the
 * submit button are disabled. The submit button reads the adapter's selection, demands typed text
 * for an "other reason" row, and calls submitRefund, which blocks repeat requests with the
 * submitting flag and, on a true status, posts a RefundEvent and finishes. The adapter calls back
 * into updateSubmitState, updateTextNum, showKeyboard and hideKeyboard.
 */
package cn.belvivo.bus.refund;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackSdk;

import cn.belvivo.bus.R;
import cn.belvivo.bus.api.ApiCallback;
import cn.belvivo.bus.api.BusApi;
import cn.belvivo.bus.base.BusBaseActivity;
import cn.belvivo.bus.utils.ActivityClickListener;
import cn.belvivo.bus.utils.BusConfig;
import belvivo.sdk.basis.tool.utils.ListUtils;
import cn.belvivo.bus.order.entity.BusBoolean;
import cn.belvivo.bus.refund.adapter.RefundReasonAdapter;
import cn.belvivo.bus.refund.entity.ReasonList;
import cn.belvivo.bus.refund.event.RefundEvent;
import cn.belvivo.bus.widget.DividerItemDecoration;
import cn.belvivo.bus.widget.EmptyView;
import cn.belvivo.bus.widget.ScrollEditText;

import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 请求退款
 */
@Route(path = "/bus/passenger_request_refund")
public class RequestRefundActivity extends BusBaseActivity {

    private RecyclerView reasonRecyclerView;

    private LinearLayoutManager layoutManager;

    private RefundReasonAdapter reasonAdapter;

    private EmptyView emptyView;

    private Button submitButton;

    /**
     * The adapter holds this same list object, so resetReasonList and loadReasons change it in
     * place and then notify the adapter rather than replacing it.
     */
    private List<ReasonList> reasonList = new ArrayList<>();

    private View shadowView;

    private View rootView;

    /**
     * Set by submitRefund and cleared by resetSubmitting, so a second tap while a request is
     * running is ignored.
     */
    private boolean submitting = false;

    /**
     * Zero means no earlier refund; any other value puts the screen in read-only mode and also
     * stops showKeyboard from opening the keyboard.
     */
    @Autowired
    public int refundCode;

    /**
     * Earlier typed text, restored into the adapter together with refundCode.
     */
    @Autowired
    public String refundContent;


    @Autowired
    public String orderId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false, R.color.white).init();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.bus_activity_cancel_reason);
        // initViews must run first because the later steps use the views it looks up.
        initViews();
        initRecyclerView();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard(null);
        super.onBackPressed();
    }

    /**
     * description：初始化控件
     */
    private void initViews() {
        emptyView = (EmptyView) findViewById(R.id.bus_cancel_reason_empty);
        reasonRecyclerView = (RecyclerView) findViewById(R.id.bus_cancel_reason_recycler_view);
        submitButton = (Button) findViewById(R.id.bus_cancel_btn_reason);
        shadowView = findViewById(R.id.bus_cancel_btn_shadow);
        rootView = findViewById(R.id.bus_cancel_reason_root_view);
        initTopBar();
    }

    /**
     * description：初始化列表
     */
    private void initRecyclerView() {
        titleView.setText(R.string.bus_request_refund);
        layoutManager = new LinearLayoutManager(this);
        reasonRecyclerView.setLayoutManager(layoutManager);

        reasonAdapter = new RefundReasonAdapter(this, reasonList);
        reasonRecyclerView.setAdapter(reasonAdapter);

        DividerItemDecoration divider = new DividerItemDecoration(this, OrientationHelper.VERTICAL);
        divider.setDivider(new ColorDrawable(getResources().getColor(R.color.bus_divider_color)));
        reasonRecyclerView.addItemDecoration(divider);

        // Runs before any data arrives; the adapter has no selection yet, so the button starts
        // disabled.
        updateSubmitState();
        loadReasons();
    }

    private void setListeners() {
        submitButton.setOnClickListener(new ActivityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackSdk.onClick("");
                // Label of the selected row, or "" if none; it is sent as reasonText, while
                // inputText (the typed text) is sent as otherReason.
                String otherText = reasonAdapter.getSelectedReason();
                String inputText = "";
                int position = reasonAdapter.getSelectedPosition();
                // Stays -1 when no row is selected.
                int selectCode = -1;
                if (position > -1) {
                    ReasonList reasonBean = reasonList.get(position);
                    // Only the "other reason" row needs typed text; if it is empty, a toast is
                    // shown and nothing is submitted.
                    if (reasonBean.isShowOtherReason()) {
                        inputText = reasonAdapter.getOtherReasonText();
                        if (TextUtils.isEmpty(inputText)) {
                            ToastUtil.showMessage(getString(R.string.bus_order_refund_reason_input));
                            return;
                        }
                    }
                    selectCode = reasonList.get(position).getReasonCode();
                }
                submitRefund(inputText, otherText, selectCode);
            }
        }));
    }

    /**
     * Called from the adapter's text watcher. It finds the laid-out row at position and refreshes
     * its counter, which shows the live count only while the input has focus.
     */
    public void updateTextNum(int position) {
        View itemView = layoutManager.findViewByPosition(position);
        ScrollEditText editText = itemView.findViewById(R.id.bus_item_text_input);
        TextView numView = itemView.findViewById(R.id.bus_item_text_num);
        reasonAdapter.setNumberHint(numView, editText.isFocused() ? true : false);
    }

    /**
     * The argument is not used; the keyboard is hidden through the decor view's window token, and
     * any error is printed and swallowed.
     */
    public void hideKeyboard(EditText editText) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View view = getWindow().peekDecorView();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showKeyboard(EditText editText) {
        // Read-only screens (nonzero refundCode) neither open the keyboard nor scroll.
        if (refundCode==0){
            if (null != editText) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (null != inputManager) {
                    inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                String inputContent = editText.getText().toString();
                if (!TextUtils.isEmpty(inputContent)) {
                    //设置光标在末尾
                    editText.setSelection(inputContent.length());
                }
            }

            // Scrolls to the last row 150 ms later instead of at once.
            reasonRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int lastItem = reasonAdapter.getItemCount() - 1;
                    reasonRecyclerView.smoothScrollToPosition(lastItem);
                }
            }, 150);
        }

    }

    /**
     * The button is enabled exactly when the adapter reports a selected row.
     */
    public void updateSubmitState() {
        if (reasonAdapter.hasSelection()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRetryText(getString(R.string.bus_empty_retry));
        // Retry runs loadReasons again with the same loading and empty-view handling.
        emptyView.showRetry(R.string.bus_load_fail, R.drawable.bus_img_default_load, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadReasons();
            }
        });
    }

    /**
     * Leaves one blank ReasonList at index 0, which the adapter renders as the header row; e.g.
     * four reasons from the server give five rows, with reasons at positions 1 to 4.
     */
    private void resetReasonList() {
        if (reasonList == null) {
            reasonList = new ArrayList<>();
        }
        reasonList.clear();
        ReasonList reason = new ReasonList();
        reasonList.add(reason);
    }


    /**
     * description：获取退款原因列表
     */
    private void loadReasons() {
        // The loading dialog is closed in onFinish.
        showLoading();
        BusApi.getRefundReasons(BusConfig.getCityCode(), "", "")
                .bind(this).subscribe(new ApiCallback() {
            @Override
            protected void onCCSuccess(Object data) {
                ArrayList<ReasonList> reasonDatas = (ArrayList<ReasonList>) data;
                showReasons(reasonDatas);
            }

            @Override
            protected void onFailed(int code, String errMsg) {
                super.onFailed(code, errMsg);
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.showMessage(errMsg);
                }
                showEmptyView();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                dismissDialog();
            }

            protected void showReasons(ArrayList<ReasonList> data) {
                // A null or empty result shows the retry view and leaves the current list as it
                // is.
                if (ListUtils.isEmpty(data)) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                    resetReasonList();
                    reasonList.addAll(data);
                    // Must follow addAll so the scan sees the new rows.
                    reasonAdapter.findOtherReasonPosition();
                    // Restore the earlier choice and lock the form; the button text shows the
                    // request was already made.
                    if (refundCode!=0){
                        reasonAdapter.restoreSelection(refundCode,refundContent);
                        reasonAdapter.setInputEnabled(false);
                        submitButton.setEnabled(false);
                        submitButton.setText(R.string.bus_already_apply);
                    }
                    // A single full refresh after the list and selection state are set.
                    reasonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * description：提交退款
     *
     * @param otherReason 其他原因文本
     * @param reasonText  退款原因文本
     * @param reasonCode  退款code码
     */
    private void submitRefund(String otherReason, String reasonText, int reasonCode) {
        // Drop the call while a request is still running.
        if (submitting) {
            return;
        }
        submitting = true;
        showLoading();
        String longitude = BusConfig.getLongitude();
        String latitude = BusConfig.getLatitude();
        // The reason code is sent as a string, with the position values read from BusConfig.
        BusApi.requestRefund(this.orderId, String.valueOf(reasonCode), reasonText, otherReason, longitude, latitude, 2)
                .bind(this).subscribe(new ApiCallback(true) {
            @Override
            protected void onCCSuccess(Object data) {
                BusBoolean isSuccess = (BusBoolean) data;
                handleSubmitResult(isSuccess);
            }

            @Override
            protected void onFailed(int code, String errMsg) {
                super.onFailed(code, errMsg);
            }

            @Override
            protected void onFinish() {
                // Clears the flag on every finishing path, including failures; handleSubmitResult
                // clears it too on success.
                resetSubmitting();
                super.onFinish();
            }

            protected void handleSubmitResult(BusBoolean isSuccess) {
                resetSubmitting();
                // On a false status only the flag and dialog are reset, so the user can submit
                // again.
                if (isSuccess.isStatus()) {
                    ToastUtil.showMessage(getString(R.string.bus_refund_submit_success));
                    reasonAdapter.setInputEnabled(false);
                    submitButton.setEnabled(false);
                    submitButton.setText(R.string.bus_already_submit);
                    hideKeyboard(null);
                    // Subscribers receive the code, the selected label and the typed remark before
                    // the activity closes.
                    RefundEvent event=new RefundEvent();
                    event.setCode(reasonCode);
                    event.setContent(reasonText);
                    event.setRemark(otherReason);
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });
    }

    /**
     * Used on both success and finish paths so the flag and dialog never stay set after a request
     * ends.
     */
    private void resetSubmitting() {
        submitting = false;
        dismissDialog();
    }
}
