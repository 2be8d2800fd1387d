/*
 * Lets the user set the addresses for one day of a schedule and returns the schedule to the
 * caller. The schedule arrives as JSON in the "schedule" extra and is shown through
 * SingleDayScheduleView. Address taps go out through AddressNavigator, and picked addresses come
 * back in onActivityResult. When the "check_city_open" extra is true, a pick for request code 1 is
 * first checked with BusApi.checkCityConfig and is applied only if that city is open. The done
 * button is enabled only while the view reports its addresses complete, and it returns the first
 * schedule entry as JSON under "schedule".
 */
package cn.belvivo.bus.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackSdk;

import cn.belvivo.bus.R;
import cn.belvivo.bus.api.ApiCallback;
import cn.belvivo.bus.api.BusApi;
import cn.belvivo.bus.base.BusBaseActivity;
import cn.belvivo.bus.utils.ActivityClickListener;
import cn.belvivo.bus.utils.AddressNavigator;
import cn.belvivo.bus.utils.DialogHelper;
import cn.gartania.commom.util.JsonUtils;
import cn.belvivo.bus.publish.entity.AddressItem;
import cn.belvivo.bus.publish.entity.CheckCityConfig;
import cn.belvivo.bus.publish.entity.ScheduleInfo;
import cn.belvivo.bus.publish.widget.SingleDayScheduleView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;

@Route(path = "/bus/add_schedule")
public class ScheduleAddActivity extends BusBaseActivity implements View.OnClickListener {

    private SingleDayScheduleView scheduleView;
    private Button doneButton;
    /**
     * Set from the "check_city_open" extra; it is false when the extra is absent, which skips the
     * city check.
     */
    private boolean checkCityOpen = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_activity_schedule_add);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, R.color.white).init();
        checkCityOpen = getIntent().getBooleanExtra("check_city_open", false);
        // The caller must pass a "schedule" JSON that parses to a ScheduleInfo, since getStartTime
        // is called on the result without a null check.
        ScheduleInfo info = JsonUtils.parseObject(getIntent().getStringExtra("schedule"), ScheduleInfo.class);
        initTopBar();

        titleView.setText(R.string.bus_multi_day_schedule);

        TextView startTimeView = (TextView) findViewById(R.id.tv_start_time);
        startTimeView.setText(info.getStartTime());

        scheduleView = (SingleDayScheduleView) findViewById(R.id.layout_select_address);
        scheduleView.setSelectAddressListener(new SingleDayScheduleView.SelectAddressListener() {
            @Override
            public void onAddressSelected(int addressPosition, AddressItem address) {
                // Positions 1 and 2 are the same values onActivityResult accepts as request codes.
                // Other positions are still forwarded to AddressNavigator but are not tracked.
                if (addressPosition == 1) {
                    TrackSdk.onClick("B010029");
                } else if (addressPosition == 2) {
                    TrackSdk.onClick("B010032");
                }
                AddressNavigator.selectAddress(ScheduleAddActivity.this, address, addressPosition);
            }
        });
        scheduleView.setShowStartFlag(false);
        scheduleView.setSingleDayScheduleInfo(info);

        doneButton = (Button) findViewById(R.id.btn_done);
        doneButton.setOnClickListener(new ActivityClickListener(this));
        // Sets the initial enabled state from the addresses already present in the incoming
        // schedule.
        updateDoneButton();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_done) {
            TrackSdk.onClick("B010033");
            Intent intent = new Intent();
            // Returns only the first entry of the view's list, so that list must hold at least one
            // entry.
            intent.putExtra("schedule", JsonUtils.toJson(scheduleView.getScheduleInfoList().get(0)));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the schedule as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1 || requestCode == 2) {
                // With RESULT_OK, data and its extras must be non-null; a missing or empty
                // "AddressInfo" string is ignored.
                String addressStr = data.getExtras().getString("AddressInfo");
                if (!TextUtils.isEmpty(addressStr)) {
                    final AddressItem address = JSONObject.parseObject(addressStr, AddressItem.class);
                    if (address != null) {
                        // the start address may need a city-open check before it is accepted
                        if (requestCode == 1 && checkCityOpen) {
                            checkCityAndAddAddress(address);
                        } else {
                            scheduleView.updateSelectedAddress(address);
                            updateDoneButton();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows loading and asks the server whether the address's city is open. The address is applied
     * only when the answer is open; a closed city shows a dialog and leaves the current address
     * unchanged.
     */
    private void checkCityAndAddAddress(final AddressItem address) {
        showLoading();
        BusApi.checkCityConfig(address.getCityCode()).bind(this).subscribe(new ApiCallback<CheckCityConfig>(true) {
            @Override
            protected void onCCSuccess(CheckCityConfig checkCityConfig) {
                handleCityConfig(checkCityConfig);
            }

            protected void handleCityConfig(CheckCityConfig checkCityConfig) {
                // Closes the loading dialog before either branch, so it is dismissed whether the
                // city is open or not.
                dismissDialog();
                if (checkCityConfig.isCityOpen()) {
                    scheduleView.updateSelectedAddress(address);
                    updateDoneButton();
                } else {
                    DialogHelper.show(ScheduleAddActivity.this, getString(R.string.bus_city_no_open_dialog_title), "",
                            getString(R.string.bus_i_know), null, false, true, true, new DialogHelper.DialogCallback() {
                                @Override
                                public boolean onConfirm() {
                                    return true;
                                }
                            });
                }
            }

            @Override
            protected void onFailed(int i, String s) {
                super.onFailed(i, s);
                // On failure the loading dialog is closed and the address is not applied.
                dismissDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Enables done exactly when the view reports every address filled. It is called at startup and
     * after each applied address.
     */
    private void updateDoneButton() {
        if (scheduleView.isAddressComplete()) {
            doneButton.setEnabled(true);
        } else {
            doneButton.setEnabled(false);
        }
    }
}
