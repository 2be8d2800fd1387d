/*
 * Screen where the user picks a vehicle for a trip described by routed extras, enters a contact
 * name and phone and an optional remark, then creates and pays for an order. Tapping a vehicle
 * first queries its fee, and only a successful reply applies the selection and total. The pay
 * button is enabled only when a selection exists and both text fields are non-blank. Once an order
 * is created its id is kept, so later pay taps go straight to payment. Every payment outcome that
 * navigates opens the order detail screen after a short delay on the main looper and closes this
 * one.
 */
package cn.belvivo.bus.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackSdk;

import cn.belvivo.bus.R;
import cn.belvivo.bus.api.ApiCallback;
import cn.belvivo.bus.api.BusApi;
import cn.belvivo.bus.base.BusBaseActivity;
import cn.belvivo.bus.base.OnItemClickListener;
import cn.belvivo.bus.base.RecyclerViewHelper;
import cn.belvivo.bus.utils.ActivityClickListener;
import cn.belvivo.bus.utils.BusConfig;
import cn.belvivo.bus.utils.H5Router;
import cn.belvivo.bus.utils.ContactHelper;
import cn.belvivo.bus.utils.NumberUtils;
import cn.belvivo.bus.publish.adapter.BusInfoAdapter;
import cn.belvivo.bus.publish.dialog.ContactPicker;
import cn.belvivo.bus.publish.dialog.ScheduleDetailDialog;
import cn.belvivo.bus.publish.event.OrderCreatedEvent;
import cn.belvivo.bus.publish.helper.PublishHelper;
import cn.belvivo.bus.publish.helper.PublishManager;
import cn.belvivo.bus.publish.entity.BusInfo;
import cn.belvivo.bus.publish.entity.BusListInfo;
import cn.belvivo.bus.publish.entity.CreateOrderResult;
import cn.belvivo.bus.publish.entity.FeeInfo;
import cn.belvivo.bus.publish.entity.ScheduleInfo;
import cn.belvivo.bus.widget.DividerItemDecoration;

import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;

/**
 * 选车页面
 *
 */
@Route(path = "/bus/select_bus")
public class SelectBusActivity extends BusBaseActivity {
    /**
     * Filled from "mStartTime" and passed unchanged to createOrder.
     */
    @Autowired
    public long startTime;//订单开始时间
    /**
     * Rental length in days, possibly fractional below one. It feeds the day label, the fee query,
     * the fee-detail URL and createOrder.
     */
    @Autowired
    public float useDay;
    /**
     * Supplies the vehicle list and the service phone. It must be non-null before initViews, which
     * reads getBusList() immediately.
     */
    @Autowired
    public BusListInfo busListInfo;
    /**
     * The first location of the first entry supplies the city code for fee requests, and the whole
     * list is sent to createOrder as JSON.
     */
    @Autowired
    public ArrayList<ScheduleInfo> scheduleInfoList; //行程信息

    private ScrollView scrollView;
    private TextView useDayDesc;
    private RecyclerView busRecyclerView;
    private BusInfoAdapter busInfoAdapter;
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView remarkText;
    private TextView servicePhoneText;

    private TextView feeText;
    private TextView feeDetailText;
    private TextView payText;

    /**
     * Starts empty so createOrder receives "" when the user never opens the remark screen.
     */
    private String remark = "";
    /**
     * Set from the last successful fee query and sent with createOrder.
     */
    private int totalFee;

    /**
     * Created lazily in checkPayment and released in onDestroy.
     */
    private PublishManager paymentChecker;
    private ContactPicker contactHelper;
    /**
     * Created lazily for the delayed navigation, and its callbacks are cleared in onDestroy so
     * that navigation cannot run after the screen is gone.
     */
    private Handler mainHandler;
    /**
     * Zero until createOrder succeeds; a positive value makes submitOrder skip creation and go
     * straight to payment.
     */
    private long orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_activity_select_bus);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, R.color.white).init();
        // Views must exist before bindData, which writes into them.
        initViews();
        bindData();
    }

    private void initViews() {
        initTopBar();
        titleView.setText(R.string.bus_select_bus_title);
        scrollView = findViewById(R.id.scrollView);
        useDayDesc = findViewById(R.id.tv_use_day_desc);
        useDayDesc.setOnClickListener(new ActivityClickListener(this));
        findViewById(R.id.tv_schedule_detail).setOnClickListener(new ActivityClickListener(this));
        busRecyclerView = findViewById(R.id.recycler_view_bus);
        // Gives the list an explicit height of 88dp per row, plus 10dp when there is more than one
        // row. For example, three vehicles give 264dp + 10dp = 274dp, one gives 88dp, and an empty
        // list gives 0.
        if (busListInfo.getBusList().size() > 1) {
            busRecyclerView.getLayoutParams().height =
                    SizeUtil.dpToPx(88) * busListInfo.getBusList().size() + SizeUtil.dpToPx(10);
        } else {
            busRecyclerView.getLayoutParams().height = SizeUtil.dpToPx(88) * busListInfo.getBusList().size();
        }
        busRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list sits inside the outer ScrollView, so it does not scroll on its own.
        busRecyclerView.setNestedScrollingEnabled(false);
        RecyclerViewHelper.setup(busRecyclerView);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        dividerItemDecoration.setDividerOffset(SizeUtil.dpToPx(20));
        dividerItemDecoration.setEndOffset(SizeUtil.dpToPx(20));
        busRecyclerView.addItemDecoration(dividerItemDecoration);

        nameEdit = findViewById(R.id.ed_name);
        phoneEdit = findViewById(R.id.ed_phone);
        // Names are capped at 20 characters and phones at 11.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Both fields share one watcher so every edit re-evaluates the pay button.
        nameEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
        nameEdit.setOnTouchListener(touchListener);
        phoneEdit.setOnTouchListener(touchListener);

        findViewById(R.id.tv_select_contact).setOnClickListener(new ActivityClickListener(this));
        remarkText = findViewById(R.id.tv_remark);
        remarkText.setOnClickListener(new ActivityClickListener(this));
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        servicePhoneText = findViewById(R.id.tv_service_phone);
        servicePhoneText.setOnClickListener(new ActivityClickListener(this));

        feeText = findViewById(R.id.tv_fee);
        feeDetailText = findViewById(R.id.tv_fee_detail);
        feeDetailText.setOnClickListener(new ActivityClickListener(this));
        payText = findViewById(R.id.tv_pay);
        payText.setOnClickListener(new ActivityClickListener(this));
    }

    private void bindData() {
        // Values of one day or more show as a truncated integer (2.0 or 2.5 → "2"), while shorter
        // ones keep the float form (0.5 → "0.5").
        if (useDay >= 1) {
            useDayDesc.setText(getString(R.string.bus_use_day_desc, "" + (int) useDay));
        } else {
            useDayDesc.setText(getString(R.string.bus_use_day_desc, "" + useDay));
        }
        busInfoAdapter = new BusInfoAdapter(this, busListInfo.getBusList());
        busRecyclerView.setAdapter(busInfoAdapter);
        // A row tap does not change the selection directly; selectBus applies it only after the
        // fee query succeeds.
        busInfoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                selectBus(position);
            }
        });
        servicePhoneText.setText(busListInfo.getServicePhone());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Drops focus from a focused view, such as the name or phone field, before the tap is
        // handled.
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
        if (v.getId() == R.id.tv_schedule_detail) {
            showScheduleDetail();
        } else if (v.getId() == R.id.tv_select_contact) {
            TrackSdk.onClick("B010045");
            ContactHelper.pickContact(this);
        } else if (v.getId() == R.id.tv_remark) {
            TrackSdk.onClick("B010046");
            Intent intent = new Intent(this, RemarkInputActivity.class);
            intent.putExtra("remark", remark);
            // Request code 1 is the one onActivityResult treats as the remark reply.
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.tv_protocol) {
            TrackSdk.onClick("B010049");
            H5Router.open(BusConfig.getH5BaseUrl() + "bus-h5/protocol/user");
        } else if (v.getId() == R.id.tv_service_phone) {
            TrackSdk.onClick("B010050");
            NumberUtils.callPhone(this, busListInfo.getServicePhone());
        } else if (v.getId() == R.id.tv_fee_detail) {
            TrackSdk.onClick("B010051");
            // The fee-detail page opens only when the adapter's init() is non-negative, and that
            // value is then used as the row index.
            if (busInfoAdapter.init() >= 0) {
                BusInfo busInfo = busInfoAdapter.getItem(busInfoAdapter.init());
                // Reading the city code this way requires both the schedule list and its first
                // location list to be non-empty.
                ScheduleInfo.ScheduleAddress address = scheduleInfoList.get(0).getLocations().get(0);
                // rentDays is rounded when useDay exceeds 0.5 (1.5 → "2") and otherwise sent as is
                // (0.5 → "0.5").
                H5Router
                        .open(BusConfig.getH5BaseUrl() + "bus-h5/fee/detail?rentType=" + NumberUtils.getRentType(useDay) + "&rentDays=" +
                                (useDay > 0.5 ? (Math.round(useDay) + "") : ("" + useDay)) + "&busId=" + busInfo.getBusId()
                                + "&feeId=" + busInfo.getFeeId() + "&cityCode=" + address.getCitycode());
            }
        } else if (v.getId() == R.id.tv_pay) {
            submitOrder();
        }
    }

    /**
     * 显示行程详情
     */
    private void showScheduleDetail() {
        TrackSdk.onClick("B010040");
        ScheduleDetailDialog scheduleDetailDialog = new ScheduleDetailDialog(this, scheduleInfoList);
        scheduleDetailDialog.show();
    }

    /**
     * 选中车辆
     *
     * @param position 位置
     */
    private void selectBus(final int position) {
        TrackSdk.onClick("B010042");
        // Tapping the position equal to the adapter's init() does nothing, so no repeat fee query
        // is sent.
        if (busInfoAdapter.init() != position) {
            showLoading();
            BusInfo selectedBusInfo = busInfoAdapter.getItem(position);
            String cityCode = scheduleInfoList.get(0).getLocations().get(0).getCitycode();
            // The city code comes from the first location of the first schedule entry, as in the
            // fee-detail link.
            BusApi.queryFee(selectedBusInfo.getBusId(), selectedBusInfo.getFeeId(), useDay, cityCode).bindLifecycle(this).subscribe(new ApiCallback<FeeInfo>(true) {
                @Override
                protected void onCCSuccess(FeeInfo result) {
                    // Selection, total and fee label change together, so a failed query leaves the
                    // previous selection and total untouched.
                    busInfoAdapter.toggleSelection(position);
                    totalFee = result.getTotalFee();
                    feeText.setText(NumberUtils.formatFee(SelectBusActivity.this, result.getTotalFee()));
                    feeText.setTextColor(getResources().getColor(R.color.bus_color_ff0f9b70));
                    feeDetailText.setVisibility(View.VISIBLE);
                    // Brings the fee area into view once the price appears.
                    scrollToBottom();
                    updateSubmitState();
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // The loading dialog shown before the query is dismissed here rather than in
                    // onCCSuccess.
                    dismissDialog();
                }
            });
        }
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the final text matters, so the other two callbacks stay empty.
            updateSubmitState();
        }
    };

    private void scrollToBottom() {
        // Posting defers the scroll until after pending layout. Integer.MAX_VALUE is clamped by
        // ScrollView to the bottom edge.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, Integer.MAX_VALUE);
            }
        });
    }

    private void updateSubmitState() {
        // Text is trimmed, so a field holding only spaces counts as empty and keeps the button
        // disabled.
        if (busInfoAdapter.init() >= 0 && !TextUtils.isEmpty(nameEdit.getText().toString().trim()) &&
                !TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            payText.setEnabled(true);
        } else {
            payText.setEnabled(false);
        }
    }

    private void submitOrder() {
        TrackSdk.onClick("B010053");
        // After an order exists, further taps retry payment instead of creating a duplicate order.
        if (orderId > 0) {
            checkPayment();
        } else {
            showLoading();
            // Relies on the pay button being enabled only while the adapter's init() is
            // non-negative, since that value is used here as the row index.
            BusInfo selectedInfo = busInfoAdapter.getItem(busInfoAdapter.init());
            BusApi.createOrder(startTime, useDay, JSONObject.toJSONString(scheduleInfoList), selectedInfo
                    .getBusId(), selectedInfo.getFeeId(), nameEdit.getText().toString().trim(), phoneEdit.getText().toString()
                    .trim(), totalFee, remark, BusConfig.getOrderSource()).bindLifecycle(this).subscribe(new ApiCallback<CreateOrderResult>(true) {
                @Override
                protected void onCCSuccess(CreateOrderResult result) {
                    // The event and helper notification go out before orderId is stored and
                    // payment starts.
                    EventBus.getDefault().post(new OrderCreatedEvent());
                    PublishHelper.onOrderCreated();
                    orderId = result.getOrderId();
                    checkPayment();
                }

                @Override
                protected void onFailed(int errorCode, String errorMsg) {
                    super.onFailed(errorCode, errorMsg);
                    // On failure the loading dialog is dismissed here; on success it stays up into
                    // payment.
                    dismissDialog();
                }
            });
        }
    }

    private void checkPayment() {
        if (paymentChecker == null) {
            paymentChecker = new PublishManager();
        }
        // Success and cancel both lead to the order detail screen. Failure dismisses the loading
        // dialog and navigates only when the extras carry a non-empty "jump_detail".
        paymentChecker.pay(this, orderId, new PublishManager.PaymentListener() {
            @Override
            public void onPaySuccess(Map<Object, Object> extra) {
                navigateToOrderDetail();
            }

            @Override
            public void onPayFailed(Map<Object, Object> extra) {
                dismissDialog();
                if (extra != null && !TextUtils.isEmpty((String) extra.get("jump_detail"))) {
                    navigateToOrderDetail();
                }
            }

            @Override
            public void onPayCancel(Map<Object, Object> extra) {
                navigateToOrderDetail();
            }
        });
    }

    private void navigateToOrderDetail() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Waits 300 ms on the main looper, then opens the detail screen with orderId as a string.
        // It finishes this activity afterwards so back does not return to it.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Router.build("/bus/passenger_order_detail").withString("orderId", orderId + "")
                        .navigate();
                finish();
            }
        }, 300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled contact or remark screens are ignored, leaving the fields unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 100 is handed to ContactPicker, which calls the listener below with the
        // chosen name and phone.
        if (requestCode == 100) {
            if (contactHelper == null) {
                contactHelper = new ContactPicker(this);
            }
            contactHelper.setContactListener(new ContactPicker.ContactListener() {
                @Override
                public void onContactSelected(String name, String phone) {
                    nameEdit.setText(name);
                    // The length filter also applies to setText, so it is removed while a picked
                    // number is written and restored afterwards for typing.
                    phoneEdit.setFilters(new InputFilter[0]);
                    phoneEdit.setText(phone);
                    phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    // Moves the caret to the end of whichever edit field has focus.
                    if (getCurrentFocus() instanceof EditText) {
                        ((EditText) getCurrentFocus()).setSelection(((EditText) getCurrentFocus()).getText()
                                .length());
                    }
                }
            });
            contactHelper.handleResult(data);
        } else if (requestCode == 1) {
            // The remark is stored even when empty, so clearing it on the remark screen also
            // clears what createOrder sends. data is assumed non-null on RESULT_OK.
            remark = data.getStringExtra("remark");
            if (TextUtils.isEmpty(remark)) {
                remarkText.setText(remark);
            } else {
                remarkText.setText(R.string.bus_has_remark);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Detaching the watchers stops them from calling updateSubmitState during teardown.
        nameEdit.removeTextChangedListener(textWatcher);
        phoneEdit.removeTextChangedListener(textWatcher);
        if (paymentChecker != null) {
            // Lets PublishManager drop what it holds for this payment.
            paymentChecker.release();
        }
        if (mainHandler != null) {
            // Cancels a pending delayed navigation so it cannot open the detail screen or call
            // finish after destruction.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Lifting a finger on either field scrolls to the bottom.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                scrollToBottom();
            }
            // The tracking event fires only on ACTION_UP.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (v.getId() == R.id.ed_name) {
                    TrackSdk.onClick("B010043");
                } else {
                    TrackSdk.onClick("B010044");
                }
            }
            // Returning false leaves the touch to the EditText, so focus and caret placement still
            // happen.
            return false;
        }
    };
}
