/*
 * Shows a screen for filing a complaint about an order. onCreate takes the order number, base URL,
 * extra text, business number and user type from the router and the intent extras, builds a
 * ComplaintRequester, and loads the list of complaint reasons. The requester calls back into
 * showComplaintList, showErrorView or showTimeOut, each of which shows one of three panes and
 * hides the other two. After a successful submit it calls finishWithSuccess. The user checks one
 * reason and may type up to 200 characters; the confirm button joins these with extraContent and
 * submits them.
 */
package cn.belvivo.bscomplaint.complaint;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.base.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import phone.call.intent.util.PhoneCallHelper;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.belvivo.bscomplaint.adapter.ComplaintQuickAdapter;
import cn.belvivo.bscomplaint.adapter.InputTextWatcher;
import cn.belvivo.bscomplaint.adapter.KeyboardWatcher;
import cn.belvivo.bscomplaint.model.ComplaintItem;

import com.belvivo.rxretrofit.lifecycle.RequestHelper;
import com.belvivo.rxretrofit.lifecycle.RequestHelperOwner;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Common/BSComplaint", name = "公共投诉界面")
public class ComplaintActivity extends AppCompatActivity implements RequestHelperOwner, View.OnClickListener {

    /**
     * These five fields are assigned by Router.inject in onCreate and must stay public for the
     * injector to write them; onCreate re-reads each from the intent if it is still empty.
     */
    @Autowired
    public String orderNo;

    @Autowired
    public String baseUrl;

    @Autowired
    public String extraContent;

    /**
     * 0 means no business number: onCreate re-reads the extra when it is 0, and the retry button
     * refuses to reload while it is 0.
     */
    @Autowired
    public int bizNo;
    @Autowired
    public String uType;


    private RequestHelper api;

    /**
     * Assigned in onCreate and null before that, so the click handlers that call it depend on
     * onCreate having run.
     */
    private ComplaintRequester requester;


    private EditText contentEdit;

    private TextView limitText;

    /**
     * The CharSequence handed to beforeTextChanged, which onTextChanged checks to cut the content
     * back to 200 characters.
     */
    private CharSequence lastContent;

    private ComplaintQuickAdapter adapter;

    /**
     * The list the adapter was built with; showComplaintList refills this same object instead of
     * replacing it.
     */
    private ArrayList<ComplaintItem> items;
    /**
     * The current single choice. Its checked flag, not merely being non-null, decides whether
     * confirm submits.
     */
    private ComplaintItem selectedItem;

    private TextView confirmButton;

    private View errorView;

    private View timeOutView;

    private View normalView;

    private TextView titleView;

    private NestedScrollView scrollView;

    /**
     * A blank view stretched to the keyboard height while the keyboard shows, so the input can
     * scroll above the keyboard.
     */
    private View spacerView;

    /**
     * Creates the requester only once; a later call returns the existing one and ignores the new
     * URL.
     */
    private ComplaintRequester initRequester(String url) {
        if (null == requester) {
            requester = new ComplaintRequester(this, url);
        }
        return requester;
    }

    /**
     * The requester calls this when a submit request finishes; it does nothing here.
     */
    public void onRequestFinished() {
    }

    /**
     * 请求成功的回调
     */
    public void finishWithSuccess() {
        // Skips the dialog when the activity is finishing or destroyed. Otherwise RESULT_OK is set
        // and the screen closes only after the user dismisses the success dialog.
        if (!isDestroyed() && !isFinishing()) {
            DialogUtil.showSuccessDialog(this, true, new DialogUtil.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Uses the decor view's window token, so the keyboard closes whichever view holds focus;
        // any exception is only printed.
        try {
            View view = getWindow().getDecorView();
            if (view != null && view.getContext() != null) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showComplaintList(List<ComplaintItem> complaintItemList) {
        normalView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        timeOutView.setVisibility(View.GONE);
        // Clears and refills in place, because the adapter was constructed with this same list
        // object.
        items.clear();
        items.addAll(complaintItemList);
        adapter.notifyDataSetChanged();
    }

    public void showErrorView() {
        // Resets the title to a fixed text; initView set it from a string resource.
        titleView.setText("问题反馈");
        errorView.setVisibility(View.VISIBLE);
        timeOutView.setVisibility(View.GONE);
        normalView.setVisibility(View.GONE);
    }


    public void showTimeOut() {
        // Logs a show event before switching to the time-out pane.
        Tracker.showEvent("J163149", null);
        titleView.setText("问题反馈");
        timeOutView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        normalView.setVisibility(View.GONE);
    }


    @SuppressLint("WrongViewCast")
    void initView() {
        titleView = (TextView) findViewById(R.id.tv_customer_title);
        // The title starts from a string resource; the error and time-out panes later replace it
        // with fixed text.
        titleView.setText(R.string.complaint_common_feed_back);

        contentEdit = (EditText) findViewById(R.id.et_complaint_content);
        limitText = findViewById(R.id.tv_limit);
        confirmButton = findViewById(R.id.ux_complaint_confirm);
        View backButton = findViewById(R.id.rv_customer_back);
        // Starts disabled; onItemClick enables it only when a reason becomes checked.
        confirmButton.setEnabled(false);
        errorView = findViewById(R.id.fl_error_view);
        timeOutView = findViewById(R.id.ll_time_out_view);
        normalView = findViewById(R.id.ll_normal_view);
        Button errorConfirm = findViewById(R.id.common_error_confirm);
        TextView textContent = findViewById(R.id.tv_content);
        scrollView = findViewById(R.id.nested_scroll_view);
        spacerView = findViewById(R.id.v_height);

        textContent.setOnClickListener(this);
        errorConfirm.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Both tapping and gaining focus show the cursor again, which onItemClick hides after each
        // reason tap.
        contentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentEdit.setSelected(true);
                contentEdit.setCursorVisible(true);
            }
        });
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    contentEdit.setSelected(true);
                    contentEdit.setCursorVisible(true);
                }
            }
        });

        // Resizes the spacer whenever the soft keyboard shows or hides.
        KeyboardWatcher.watch(this, new KeyboardWatcher.OnKeyboardChangeListener() {

            @Override
            public void onKeyboardHidden(int height) {
                spacerView.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardShown(int height) {
                spacerView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = spacerView.getLayoutParams();
                // The spacer becomes as tall as the reported keyboard height.
                layoutParams.height = height;
                spacerView.setLayoutParams(layoutParams);
                // Posted so the scroll runs after layout applies the new height. Example: spacer
                // top at 1200px with 50dp = 150px gives scrollTo(0, 1050).
                spacerView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, spacerView.getTop() - SizeUtil.dpToPx(50f));
                    }
                });
            }
        });
        contentEdit.addTextChangedListener(new InputTextWatcher(contentEdit) {
            /**
             * This method is called to notify you that, within <code>s</code>,
             * the <code>count</code> characters beginning at <code>start</code>
             * are about to be replaced by new text with length <code>after</code>.
             * It is an error to attempt to make changes to <code>s</code> from
             * this callback.
             *
             * @param s
             * @param start
             * @param count
             * @param after
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastContent = s;
            }

            /**
             * This method is called to notify you that, within <code>s</code>,
             * the <code>count</code> characters beginning at <code>start</code>
             * have just replaced old text that had length <code>before</code>.
             * It is an error to attempt to make changes to <code>s</code> from
             * this callback.
             *
             * @param s
             * @param start
             * @param before
             * @param count
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 200, for example "37/200".
                int length = s.length();
                limitText.setText(length + "/" + 200);
                // When the captured text is longer than 200 and the field is not empty, the field
                // is reset to its first 200 characters. That setText fires these callbacks again
                // with the shortened text.
                if (lastContent.length() > 200 && s.length() > 0) {
                    contentEdit.setText(lastContent.subSequence(0, 200));
                }
            }

            /**
             * This method is called to notify you that, somewhere within
             * <code>s</code>, the text has been changed.
             * It is legitimate to make further changes to <code>s</code> from
             * this callback, but be careful not to get yourself into an infinite
             * loop, because any changes you make will cause this method to be
             * called again recursively.
             * (You are not told where the change took place because other
             * afterTextChanged() methods may already have made other changes
             * and invalidated the offsets.  But if you need to know here,
             * you can use {@link Spannable#setSpan} in {@link #onTextChanged}
             * to mark your place and then look up from here where the span
             * ended up.
             *
             * @param s
             */
            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    @Override
    public RequestHelper getRequestHelper() {
        // Created lazily on first request and again after onDestroy has cleared it.
        if (null == api) {
            api = RequestHelper.create();
        }
        return api;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Tracker.event("J163218");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: confirm, back, error retry, or the contact text.
        if (v.getId() == R.id.ux_complaint_confirm) {

            // Submits only when a reason is both selected and still checked; otherwise it shows a
            // toast.
            if (null != selectedItem && selectedItem.isChecked()) {
                String suggestion = contentEdit.getText().toString();
                String complaint;
                // Builds the text as reason, then suggestion, then extra, joined by commas.
                // Example: "Late" + "rude" + "X" gives "Late,rude,X"; with an empty suggestion it
                // gives "Late,X".
                if (TextUtils.isEmpty(suggestion)) {
                    complaint = selectedItem.getContent();
                } else {
                    complaint = selectedItem.getContent() + "," + suggestion;
                }

                if (!TextUtils.isEmpty(extraContent)) {
                    complaint = complaint + "," + extraContent;
                }

                Tracker.event("J163148");
                requester.submitComplaint(orderNo, bizNo, complaint, uType);
            } else {
                ToastUtil.showMessage("请至少选择一个问题");
            }

        } else if (v.getId() == R.id.rv_customer_back) {
            Tracker.event("J163218");
            finish();
        } else if (v.getId() == R.id.common_error_confirm) {
            // Retries the list load only with an order number and a non-zero bizNo; otherwise the
            // click does nothing.
            if (!TextUtils.isEmpty(orderNo) && bizNo != 0) {
                requester.loadComplaints(orderNo, bizNo, uType);
            }
        } else if (v.getId() == R.id.tv_content) {
            Tracker.event("J163150");
            // Opens a call intent built by PhoneCallHelper.
            startActivity(PhoneCallHelper.createCallIntent("400-000-0000"));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tracker.event("J163217");
        setContentView(R.layout.activity_complaint);


        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, R.color.customer_white)
                .init();
        // Injection fills the autowired fields. Each check below reads the same extra again only
        // when the field is still empty or 0, so an absent extra leaves it null or 0.
        Router.inject(this);
        if (TextUtils.isEmpty(orderNo)) {
            orderNo = getIntent().getStringExtra("orderNo");
        }
        if (TextUtils.isEmpty(extraContent)) {
            extraContent = getIntent().getStringExtra("extraContent");
        }

        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = getIntent().getStringExtra("baseUrl");
        }

        if (bizNo == 0) {
            bizNo = getIntent().getIntExtra("bizNo", 0);
        }

        if (TextUtils.isEmpty(uType)) {
            uType = getIntent().getStringExtra("uType");
        }

        // baseUrl may still be null here; it is handed unchanged to ComplaintApi.
        requester = initRequester(baseUrl);

        // Must run before the adapter listener below, which uses confirmButton and contentEdit.
        initView();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rl_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Created before the load at the end of onCreate, because its success callback refills
        // this list.
        items = new ArrayList();
        adapter = new ComplaintQuickAdapter(R.layout.complaint_common_reason_item, items);
        adapter.setOnItemClickListener(new ComplaintQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ComplaintItem item) {

                // Tapping the current reason toggles its checked state and the confirm button with
                // it. Tapping another reason unchecks every item and makes the new one the only
                // checked choice.
                if (null != selectedItem && selectedItem.getId() == item.getId()) {
                    boolean isChecked = !selectedItem.isChecked();

                    selectedItem.setChecked(isChecked);
                    confirmButton.setEnabled(isChecked);

                    if (isChecked) {
                        hideKeyboard();
                    }


                } else {
                    for (ComplaintItem temp : items) {
                        temp.setChecked(false);
                    }
                    selectedItem = item;
                    selectedItem.setChecked(true);
                    confirmButton.setEnabled(true);
                    hideKeyboard();
                }
                // Redraws all rows to show the new check states, then takes the cursor off the
                // text field.
                adapter.notifyDataSetChanged();
                contentEdit.setSelected(false);
                contentEdit.setCursorVisible(false);
            }
        });
        recyclerView.setAdapter(adapter);
        // Runs last, once items, adapter and views exist, because its callbacks write into all of
        // them.
        requester.loadComplaints(orderNo, bizNo, uType);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lifecycle is released and cleared. A later getRequestHelper call would create a
        // fresh one.
        ImmersionBar.with(this).destroy();
        if (null != api) {
            api.release();
        }
        api = null;
    }
}
