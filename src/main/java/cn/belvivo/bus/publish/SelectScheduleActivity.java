/*
 * Runs the trip planning screen where the user picks a start time, a number of use days and the
 * route addresses, then checks with the server before opening the bus selection route. The start
 * time, useDay and the shared dialog field are the state behind every step, and
 * refreshPublishButton rechecks them after each change to enable or disable the next-step button.
 * A useDay above 1 shows the multi-day view and 1 or less the single-day view, and
 * onUseDaysChanged copies plan data between them when the user crosses that line. Address and city
 * choices come back through onActivityResult, and EventBus events reset the form after an order is
 * created and update the pending-order row.
 */
package cn.belvivo.bus.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackSdk;

import cn.belvivo.bus.R;
import cn.belvivo.bus.api.ApiCallback;
import cn.belvivo.bus.api.BusApi;
import cn.belvivo.bus.base.BusBaseActivity;
import cn.belvivo.bus.utils.ActivityClickListener;
import cn.belvivo.bus.utils.AddressNavigator;
import cn.belvivo.bus.utils.BusConfig;
import cn.belvivo.bus.utils.DialogHelper;
import cn.belvivo.bus.utils.H5Router;
import cn.belvivo.bus.utils.ImageLoader;
import belvivo.sdk.basis.tool.utils.ListUtils;
import cn.belvivo.bus.utils.NumberUtils;
import cn.belvivo.bus.utils.TimeFormatter;
import cn.belvivo.bus.publish.dialog.DayPickerDialog;
import cn.belvivo.bus.publish.dialog.ScheduleEditDialog;
import cn.belvivo.bus.publish.dialog.TimePickerDialog;
import cn.belvivo.bus.publish.event.OrderCreatedEvent;
import cn.belvivo.bus.publish.event.PendingCountEvent;
import cn.belvivo.bus.publish.helper.PublishHelper;
import cn.belvivo.bus.publish.entity.AddressItem;
import cn.belvivo.bus.publish.entity.BusListInfo;
import cn.belvivo.bus.publish.entity.CheckCityConfig;
import cn.belvivo.bus.publish.entity.CityInfo;
import cn.belvivo.bus.publish.entity.PendingOrderInfo;
import cn.belvivo.bus.publish.entity.RentDaysInfo;
import cn.belvivo.bus.publish.entity.ScheduleInfo;
import cn.belvivo.bus.publish.entity.SelectBusCheckResult;
import cn.belvivo.bus.publish.widget.MultiDayScheduleView;
import cn.belvivo.bus.publish.widget.SingleDayScheduleView;
import cn.belvivo.bus.service.helper.BusServiceHelper;
import cn.belvivo.bus.utils.BusSdkInitializer;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 时间行程规划
 */
@Route(path = "/bus/publishTrip")
public class SelectScheduleActivity extends BusBaseActivity implements View.OnClickListener {
    /**
     * Stays 0 until a time is picked and is set back to 0 after an order is created;
     * showScheduleEditor and isInputValid both treat 0 or less as not chosen.
     */
    private long startTime;  // 出发时间，时间戳（毫秒）

    /**
     * A float so fractional day options can be held; values above 1 select the multi-day view and
     * 1 or less the single-day view, and onUseDaysChanged compares the old and new value to switch
     * views.
     */
    private float useDay = 1;// 用车天数
    private TextView useTimeText;// 用车时长
    /**
     * Static, so once filled the option list stays for later instances of this activity in the
     * same process, and the rent-days request is only made while it is null.
     */
    private static ArrayList<String> dayOptions;
    private TextView pendingOrderText;
    /**
     * Set from each PendingCountEvent and may be null, in which case a tap on the pending row only
     * sends its track call.
     */
    private PendingOrderInfo pendingOrderInfo;

    private TextView startTimeText;

    private SingleDayScheduleView singleDaySchedule;// 单日行程规划
    private MultiDayScheduleView multiDaySchedule; // 多日包车路径

    private Button publishButton; // 下一步按钮

    private View noOpenCityLayout;
    private SimpleDraweeView noOpenCityImage;
    private TextView noOpenCityText;

    /**
     * One slot shared by the time, day and schedule pickers; each of them returns early while the
     * dialog held here is showing, so these methods never stack two pickers.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_activity_publish_schedule);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, R.color.white).init();
        // Registered here and unregistered in onDestroy, so both @Subscribe methods receive events
        // for the whole life of the screen.
        EventBus.getDefault().register(this);
        initServices();
        // initViews must run before setupListeners, which calls methods on the schedule views and
        // the publish button found there.
        initViews();
        setupListeners();
    }

    private void initViews() {
        initTopBar();
        titleView.setText(R.string.bus_publish_title);
        rightMenuView.setVisibility(View.VISIBLE);
        rightMenuView.setText(R.string.bus_my_order);
        rightMenuView.setOnClickListener(new ActivityClickListener(this));

        // The row holding this text, not the text itself, takes clicks and is shown or hidden by
        // refreshPendingCount; onClick matches it by the ll_pending_order id.
        pendingOrderText = findViewById(R.id.tv_pending_order);
        ((View)pendingOrderText.getParent()).setOnClickListener(new ActivityClickListener(this));

        startTimeText = findViewById(R.id.select_start_time);
        findViewById(R.id.ll_select_start_time).setOnClickListener(new ActivityClickListener(this));
        useTimeText = findViewById(R.id.select_use_time);
        findViewById(R.id.ll_select_use_time).setOnClickListener(new ActivityClickListener(this));
        singleDaySchedule = findViewById(R.id.single_day_schedule);
        singleDaySchedule.setShowStartFlag(true);
        multiDaySchedule = findViewById(R.id.multi_day_schedule);


        publishButton = findViewById(R.id.publish_order);
        publishButton.setOnClickListener(new ActivityClickListener(this));

        noOpenCityLayout = findViewById(R.id.ll_no_open_city);
        noOpenCityImage = findViewById(R.id.iv_no_open_desc);
        noOpenCityText = findViewById(R.id.tv_no_open_desc);

        findViewById(R.id.tv_change_city).setOnClickListener(new ActivityClickListener(this));
        findViewById(R.id.ll_bu_desc).setOnClickListener(new ActivityClickListener(this));
    }

    private void setupListeners(){
        singleDaySchedule.setSelectAddressListener(new SingleDayScheduleView.SelectAddressListener() {
            @Override
            public void onAddressSelected(int index, AddressItem addressItem) {
                // Indexes 1 and 2 are the same numbers onActivityResult handles as address request
                // codes: 1 goes through a city check there and 2 is applied directly.
                if(index == 1) {
                    TrackSdk.onClick("B010034");
                } else if(index == 2) {
                    TrackSdk.onClick("B010037");
                }
                AddressNavigator.selectAddress(SelectScheduleActivity.this, addressItem, index);
            }

        });
        multiDaySchedule.setOnMultiDayCallback(new MultiDayScheduleView.MultiDayCallback() {
            @Override
            public void onScheduleClick() {
                showScheduleEditor();
            }
        });

        // Starts the city check that, when the city is open, also fills the start address.
        checkCityOpen();

        // Matches the starting useDay of 1, and the button starts disabled because startTime is
        // still 0.
        useTimeText.setText(R.string.bus_use_one_day);

        refreshPublishButton();

        PublishHelper.refresh();
    }

    private void initServices(){
        BusServiceHelper.getInstance().start(getApplicationContext());
        BusSdkInitializer.init();
        BusSdkInitializer.attach(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == R.id.ll_pending_order) {
            TrackSdk.onClick("B010057");
            if(pendingOrderInfo == null) {
                return;
            }
            // A single pending order opens its detail page with the id passed as a string; any
            // larger count opens the list of underway orders.
            if(pendingOrderInfo.getCount() == 1) {
                Router.build("/bus/passenger_order_detail").withString("orderId", ""+pendingOrderInfo.getOrderId()).navigation();
            } else {
                Router.build("/bus/passenger_order_underway_list").navigation();
            }
        } else if(view.getId() == R.id.topbar_right_menu) {
            TrackSdk.onClick("B010002");
            Router.build("/bus/passenger_order_list").navigation();
        } else if(view.getId() == R.id.ll_select_start_time) {

            showStartTimePicker();

        } else if(view.getId() == R.id.ll_select_use_time) {

            showUseTimePicker();


        } else if(view.getId() == R.id.publish_order) {
            checkAndPublish();
        } else if(view.getId() == R.id.tv_change_city) {
            openCityPicker();
        } else if(view.getId() == R.id.ll_bu_desc) {
            TrackSdk.onClick("B010056");
            H5Router.open(BusConfig.getH5BaseUrl() + "bus-h5/service");
        }
    }

    private void showStartTimePicker() {
        TrackSdk.onClick("B010025");
        if(dialog!= null && dialog.isShowing()){
            return;
        }
        // The current startTime is given as the initial value, and a chosen time goes to both
        // schedule views, so a later switch between single and multi day keeps it.
        dialog = new TimePickerDialog(this, startTime)
                .setListener(new TimePickerDialog.TimePickerListener() {
                    @Override
                    public void onTimeSelected(long time) {
                        startTime = time;
                        startTimeText.setText(TimeFormatter.format(getString(R.string.bus_time_md_e_hm), time));
                        singleDaySchedule.setStartTime(startTime);
                        multiDaySchedule.setStartTime(startTime);
                        refreshPublishButton();
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    private void showUseTimePicker() {
        TrackSdk.onClick("B010026");
        if(dialog!= null && dialog.isShowing()){
            return;
        }
        if (dayOptions== null) {
            showLoading();
            BusApi.getRentDays(BusConfig.getUserId()).bind(this).subscribe(new ApiCallback(){
                @Override
                protected void onCCSuccess(Object response) {
                    handleRentDays((RentDaysInfo) response);
                }

                protected void handleRentDays(RentDaysInfo data) {
                    dismissDialog();

                    // Each server value gets the day suffix appended; onDaySelected later strips
                    // one trailing character to get the number back.
                    dayOptions = new ArrayList<>();
                    for (int i = 0; i < data.getDaysList().size(); i++) {
                        String s = data.getDaysList().get(i);
                        dayOptions.add(s + getString(R.string.bus_time_day));
                    }
                    showDayPicker(dayOptions);
                }

                @Override
                protected void onFailed(int code, String errorMsg) {
                    super.onFailed(code, errorMsg);

                    dismissDialog();
                    // On failure the picker still opens, but with a null option list.
                    showDayPicker(null);
                }
            });
        } else {
            showDayPicker(dayOptions);
        }
    }

    private void showDayPicker(ArrayList<String> dayOptions) {
        if(dialog!= null && dialog.isShowing()){
            return;
        }
        dialog = new DayPickerDialog(SelectScheduleActivity.this, dayOptions, useTimeText.getText().toString())
                .setListener(new DayPickerDialog.DayPickerListener() {
                    @Override
                    public void onDaySelected(String text) {
                        if(!TextUtils.isEmpty(text)) {
                            useTimeText.setText(text);
                            // Drops the last character to remove the day suffix before parsing,
                            // which relies on that suffix being one character; for "3" plus a
                            // one-character suffix the result is 3.0.
                            float newUseDay = NumberUtils.parseFloat(text.substring(0, text.length() -1));
                            onUseDaysChanged(newUseDay);
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Views are swapped only when crossing the one-day line: from 1 to 3 the first single-day
     * entry is copied into the multi-day view; from 3 to 0.5 the multi-day list is copied back;
     * from 2 to 3 only setUseDay runs.
     */
    private void onUseDaysChanged(float newUseDay) {
        // 用车时间规划变化
        if(useDay > 1 && newUseDay <= 1) {
            // 大于一日切换为按日（包含一日）
            singleDaySchedule.setVisibility(View.VISIBLE);
            multiDaySchedule.setVisibility(View.GONE);
            singleDaySchedule.setScheduleInfoFromList(multiDaySchedule.getScheduleInfoList());
        } else if(useDay <= 1 && newUseDay > 1) {
            // 大于一日，展示多日规划
            singleDaySchedule.setVisibility(View.GONE);
            multiDaySchedule.setVisibility(View.VISIBLE);
            // 使第一日时间、点位信息与单日保持一致
            ScheduleInfo scheduleInfo = singleDaySchedule.getScheduleInfoList().get(0);
            multiDaySchedule.applyScheduleInfo(scheduleInfo);
        }
        useDay = newUseDay;
        if(newUseDay > 1) {
            // The cast drops any fraction, so a useDay of 2.5 passes 2 to the multi-day view.
            multiDaySchedule.setUseDay((int) useDay);
        }

        refreshPublishButton();
    }

    private void showScheduleEditor() {
        TrackSdk.onClick("B010027");
        if(dialog!= null && dialog.isShowing()){
            return;
        }
        // Multi-day editing needs a start time, so with none picked only a toast is shown.
        if(startTime <= 0){
            ToastUtil.showMessage(getResources().getString(R.string.bus_first_select_start_time));
            return;
        }
        // The editor gets the current multi-day list and hands back a list that replaces the
        // view's data before the button is rechecked.
        dialog = new ScheduleEditDialog(this, multiDaySchedule.getScheduleInfoList())
                .setListener(new ScheduleEditDialog.ScheduleEditListener() {
                    @Override
                    public void onScheduleChanged(ArrayList<ScheduleInfo> scheduleInfoList) {
                        multiDaySchedule.setScheduleInfoList(scheduleInfoList);

                        refreshPublishButton();
                    }
                });
        dialog.show();
    }

    private void checkCityOpen() {
        // Without a city code no request is made, the banner keeps its current visibility and no
        // start address is located.
        if(!TextUtils.isEmpty(BusConfig.getCityCode())) {
            showLoading();
            BusApi.checkCity(BusConfig.getCityCode()).bind(this).subscribe(new ApiCallback() {
                @Override
                protected void onCCSuccess(Object response) {

                    handleCityConfig((CheckCityConfig) response);
                }

                protected void handleCityConfig(CheckCityConfig checkCityConfig) {
                    if(checkCityConfig.isCityOpen()) {
                        noOpenCityLayout.setVisibility(View.GONE);
                        // Only an open city leads to locating the start address.
                        locateStartAddress();
                    } else {
                        noOpenCityLayout.setVisibility(View.VISIBLE);
                        // An empty server text keeps the layout's default text, and the image
                        // falls back to the bundled illustration.
                        if(!TextUtils.isEmpty(checkCityConfig.getText())) {
                            noOpenCityText.setText(checkCityConfig.getText());
                        }
                        ImageLoader.load(SelectScheduleActivity.this, checkCityConfig.getImage(), noOpenCityImage, R.drawable.bus_img_illustration_no_city, R.drawable.bus_img_illustration_no_city);
                    }
                }

                @Override
                protected void onFailed(int code, String errorMsg) {
                    super.onFailed(code, errorMsg);
                    // A failed check hides the not-open banner instead of blocking the form.
                    noOpenCityLayout.setVisibility(View.GONE);
                }

                // onFinish calls dismissDialog after success and failure alike, while the other
                // requests here call it in each branch.
                @Override protected void onFinish() {
                    super.onFinish();
                    dismissDialog();
                }
            });
        }
    }

    /**
     * 定位当前地址
     */
    private void locateStartAddress() {
        // With no current address nothing is located; an address in another city than the selected
        // one is replaced by the selected city's stored location.
        CaocaoAddressInfo info = BusConfig.getCurrentAddress();
        if(info != null) {
            if(TextUtils.equals(info.getCityCode(), BusConfig.getCityCode())) {
                regeocodeLocation(info.getLat(), info.getLng());
            } else {
                regeocodeLocation(BusConfig.getCityLocation().getLatitude(), BusConfig.getCityLocation().getLongitude());
            }
        }
    }

    private void regeocodeLocation(double lat, double lng) {
        // A coordinate of exactly 0 on either axis counts as no location, and no search is made.
        if(lat == 0 || lng == 0) {
            return;
        }
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(CommonUtil.getContext(), new CaocaoLatLng(lat, lng), new CaocaoOnRegeoListener(){
            @Override
            public void onRegeocodeSearched(final CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng caocaoLatLng, int i) {
                // Only a result code of 1000 with a non-null address is used.
                if(i != 1000 || caocaoAddressInfo == null) {
                    return;
                }
                ScheduleInfo scheduleInfo = singleDaySchedule.getScheduleInfoList().get(0);
                List<ScheduleInfo.ScheduleAddress> scheduleAddressList = scheduleInfo.getLocations();
                ScheduleInfo.ScheduleAddress address = scheduleAddressList.get(0);
                // If the first day's start point already has an address the result is dropped, so
                // a late search result never replaces an address the user chose.
                if(!TextUtils.isEmpty(address.getAddress())) {
                    return;
                }
                singleDaySchedule.setStartAddress(caocaoAddressInfo);

            }
        });
    }

    private void checkAndPublish() {
        TrackSdk.onClick("B010038");
        // On the success path dismissDialog is not called here; queryBusList calls showLoading
        // again and closes the loading when the bus list arrives.
        showLoading();
        BusApi.checkSelectBus(BusConfig.getUserId()).bind(this).subscribe(new ApiCallback(true) {
            @Override
            protected void onCCSuccess(Object response) {
                handleBusCheck((SelectBusCheckResult) response);
            }

            protected void handleBusCheck(SelectBusCheckResult checkResult) {
                if (checkResult.isOk()) {
                    queryBusList();
                } else {
                    dismissDialog();
                    if(!TextUtils.isEmpty(checkResult.getErrorTip())) {
                        ToastUtil.error(checkResult.getErrorTip());
                    }
                }
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                super.onFailed(code, errorMsg);
                dismissDialog();
            }
        });
    }

    private void queryBusList() {
        showLoading();
        // Final so the anonymous callback can capture it and pass the same list to the next
        // screen.
        final ArrayList<ScheduleInfo> scheduleInfoList;
        if(useDay > 1) {
            scheduleInfoList = multiDaySchedule.getScheduleInfoList();
        } else {
            scheduleInfoList = singleDaySchedule.getScheduleInfoList();
        }
        // The city of the first location of the first day decides which buses are listed, and
        // useDay is sent as text made by NumberUtils.format.
        String cityCode = scheduleInfoList.get(0).getLocations().get(0).getCitycode();
        BusApi.getBusList(cityCode, NumberUtils.format(useDay)).bind(this).subscribe(new ApiCallback() {
            @Override
            protected void onCCSuccess(Object response) {
                handleBusList((BusListInfo)response);
            }

            protected void handleBusList(BusListInfo busListInfo) {
                dismissDialog();
                if(ListUtils.isEmpty(busListInfo.getBusList())) {
                    ToastUtil.error(getString(R.string.bus_no_available_bus));
                } else {
                    // Start time, use days and the plan list go along with the bus list, so the
                    // next screen gets the full request.
                    Router.build("/bus/select_bus")
                            .withParcelable("mBusListInfo", busListInfo)
                            .withLong("mStartTime", startTime)
                            .withFloat("mUseDay", useDay)
                            .withParcelableArrayList("mScheduleInfoList", scheduleInfoList)
                            .navigation();
                }
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                dismissDialog();
                super.onFailed(code, errorMsg);
                ToastUtil.error(errorMsg);
            }
        });
    }

    private void openCityPicker() {
        TrackSdk.onClick("B010001");
        // Request code 3 is what onActivityResult treats as a city choice.
        Router.build("/business/cityActivity").navigation(this,3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and they are expected to carry extras.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 1 || requestCode == 2) {
                // 选择地点
                String addressInfoStr = data.getExtras().getString("AddressInfo");
                if (!TextUtils.isEmpty(addressInfoStr)) {
                    AddressItem addressItem = JSONObject.parseObject(addressInfoStr, AddressItem.class);
                    if(addressItem != null) {
                        // Code 1 is the start address and is checked for an open city first; code
                        // 2 goes to the single-day view at once.
                        if(requestCode == 1) {
                            // 检查所选城市是否开通
                            checkAddressCity(addressItem);
                        } else {
                            singleDaySchedule.updateSelectedAddress(addressItem);
                            refreshPublishButton();
                        }
                    }
                }
            } else if(requestCode == 3) {
                // 选择城市
                String cityJson = data.getExtras().getString("CityModel");
                if (!TextUtils.isEmpty(cityJson)) {
                    CityInfo cityInfo = JSONObject.parseObject(cityJson, CityInfo.class);
                    if(cityInfo == null) {
                        return;
                    }
                    // The chosen city is stored in BusConfig and the open check runs again, which
                    // relocates the start address when that city is open.
                    BusConfig.setCity(cityInfo);
                    checkCityOpen();
                }
            } else if(dialog!=null && dialog.isShowing()){
                if(dialog instanceof ScheduleEditDialog) {
                    ((ScheduleEditDialog) dialog).handleActivityResult(requestCode, data);
                }
            }
        }
    }

    /**
     * The address is applied only when its city is open; otherwise a dialog with a title and one
     * confirm button appears and the choice is dropped.
     */
    private void checkAddressCity(final AddressItem addressItem) {
        showLoading();
        BusApi.checkCity(addressItem.getCityCode()).bind(this).subscribe(new ApiCallback(true) {
            @Override
            protected void onCCSuccess(Object response) {

                handleAddressCity((CheckCityConfig) response);
            }

            protected void handleAddressCity(CheckCityConfig checkCityConfig) {
               dismissDialog();
               if(checkCityConfig.isCityOpen()) {
                   singleDaySchedule.updateSelectedAddress(addressItem);
                   refreshPublishButton();
               } else {
                   DialogHelper.show(SelectScheduleActivity.this, getString(R.string.bus_city_no_open_dialog_title), "", getString(R.string.bus_i_know), null, false, true, true, new DialogHelper.DialogCallback() {
                       @Override
                       public boolean onConfirm() {
                           return true;
                       }
                   });
               }
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                super.onFailed(code, errorMsg);
                dismissDialog();
            }
        });

    }

    private void refreshPublishButton() {
        if(isInputValid()) {
            publishButton.setEnabled(true);
        } else {
            publishButton.setEnabled(false);
        }
    }

    private boolean isInputValid() {
        // True only with a start time and complete addresses in the view that matches useDay; for
        // example with startTime set and useDay 2, only multiDaySchedule.isAddressComplete
        // decides.
        return startTime > 0 && ((useDay <= 1&&(singleDaySchedule.isAddressComplete())|| (useDay > 1&&multiDaySchedule.isAddressComplete())));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetWhenSchedulePublished(OrderCreatedEvent event){
        // onUseDaysChanged below ends with refreshPublishButton, which then disables the button
        // because startTime is 0.
        startTime = 0;
        startTimeText.setText(null);
        useTimeText.setText(R.string.bus_use_one_day);
        // The order matters. onUseDaysChanged(1) copies the multi-day plan into the single-day
        // view, resetLocations() then clears it, and locateStartAddress refills the start point. That
        // refill works only because the address is empty again.
        onUseDaysChanged(1);

        singleDaySchedule.resetLocations();
        locateStartAddress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPendingCount(PendingCountEvent event) {

        // A null info or a count of 0 or less hides the whole row; otherwise the count is put into
        // the tip string.
        pendingOrderInfo = event.getPendingOrderInfo();
        if(pendingOrderInfo == null || pendingOrderInfo.getCount() <= 0) {
            ((View)pendingOrderText.getParent()).setVisibility(View.GONE);
        } else {
            ((View)pendingOrderText.getParent()).setVisibility(View.VISIBLE);
            pendingOrderText.setText(getString(R.string.bus_pending_order_tip, pendingOrderInfo.getCount()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Stops the service started in initServices, then clears the city set by the city picker.
        BusServiceHelper.getInstance().stop(getApplicationContext());
        EventBus.getDefault().unregister(this);
        BusConfig.setCity(null);
    }

}
