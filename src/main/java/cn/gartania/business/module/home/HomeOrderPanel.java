/*
 * Drives the home screen's order panel: the order type of the selected tab decides which start,
 * end, time and rent rows are visible. The chosen addresses, times and rent duration stay here
 * until onRefresh copies them into the fragment's CallBean. refreshTabs builds orderTypes and
 * calls switchOrderType, which accepted tab taps and refreshDefaults also call; switchOrderType
 * lays out the rows again, then refreshes the coupon panel and the fragment's bottom bar. Row taps
 * go through onClick either to the fragment's search, airport and flight pages or to local pickers
 * and dialogs, most of them first gated by RouteValidator checks on the fragment's
 * startEndLocation.
 */
package cn.gartania.business.module.home;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.DTO.response.StartEndLocation;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.DTO.response.HomeCoupon;
import cn.gartania.business.DTO.response.SituationRuler;
import cn.gartania.business.R;
import cn.gartania.business.dialog.RentTimeDialog;
import cn.gartania.business.dialog.TimePickerDialog;
import cn.gartania.business.view.HomeTabView;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.util.ToastHelper;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

/**
 * 首页模式
 */

public class HomeOrderPanel extends HomeViewBase {

    /**
     * Position of the last accepted tab; a rejected tap reselects this one.
     */
    private int tabIndex;
    private HomeCoupon homeCoupon;
    protected View fixedConfirmButton;
    protected Calendar rentCalendar;
    /**
     * Chosen rent duration. Its text decides between types 5 and 6 in switchOrderType and becomes
     * CallBean.mTimeRentString; onResume clears it.
     */
    protected SpannableStringBuilder rentDurationSpan;
    private View rentOrderLayout;
    private View nowOrderLayout;
    private View startRentLayout;
    private TextView rentDurationText;
    private TextView rentTimeText;
    private View startHomeHistoryLayout;
    private View fixedEndLayout;
    private TextView fixedEndAddressText;
    private View startRentIcon;
    private TextView startAddressNowText;
    private View startFirstView;
    private View startThirdView;
    private TextView startAddressRentText;
    private View startFirstRentView;
    private View startThirdRentView;
    private View locationDeviationView;
    private AddressCardView historyPanel;
    private HomeCouponView couponPanel;
    private ArrayList<Integer> orderTypes;
    private RentTimeDialog orderTypeDialog;
    private TimePickerDialog useTimePickerDialog;
    private ArrayList<String> useTimeLabels;
    private ArrayList<String> useTimeValues;

    /**
     * True when a start location exists, which hides the start history rows. Both flags are set
     * here and recomputed only by refreshDefaults, and only while both are false.
     */
    private boolean useDefaultEnd = RouteValidator.hasStartLocation(fragment.startEndLocation);
    /**
     * True when an end location exists, which swaps the end picker for the fixed end row and sends
     * city names to that row.
     */
    private boolean useDefaultStart = RouteValidator.hasEndLocation(fragment.startEndLocation);

    public HomeOrderPanel(HomeFragment fragment, View container, SituationsBean info) {
        super(fragment, container, info);
        // The coupon panel exists only for situation id 0; for any other id updateCouponPanel does
        // nothing.
        if (this.fragment.callBean.situationsBean.getId() == 0) {
            couponPanel = new HomeCouponView(container);
        }
        // bindViews has to come first, because attachListeners uses the historyPanel it creates.
        bindViews();
        attachListeners();
    }

    private void syncBottomBar() {
        fragment.refreshBottomBar();
    }

    private void onEndAddressClick() {
        HashMap<String, String> param = new HashMap<>(1);
        param.put("param1", String.valueOf(TrackHelper.getSituationId(fragment.callBean)));
        Tracker.event("J161113", null, param);
        // A true result from checkServiceLocation ends the tap with nothing else done.
        if (RouteValidator.checkServiceLocation(tabType, fragment.startEndLocation)) return;
        // In type 4 the end row opens the airport page; in other types an end fixed by the
        // situation only shows a toast.
        if (tabType == 4) {
            fragment.openAirportPage();
        } else if (RouteValidator.hasEndWithinScope(fragment.startEndLocation, fragment.callBean.situationsBean)) {
            ToastHelper.showMessage(activity.getString(R.string.loca_end_cannot_change));
        } else {
            fragment.openSearchPage();
        }
    }

    private void onStartAddressClick() {
        StartEndLocation location = fragment.startEndLocation;
        if (RouteValidator.checkServiceLocation(tabType, location)) return;
        if (RouteValidator.hasStartWithinScope(location, fragment.callBean.situationsBean)) {
            ToastHelper.showMessage(activity.getString(R.string.start_cannot_change));
            return;
        }
        // Unlike the end tap, the tracking event fires only after both checks pass.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("param1", String.valueOf(TrackHelper.getSituationId(fragment.callBean)));
        Tracker.event("J161128", null, hashMap);
        fragment.onStartEndTap();
    }

    /**
     * Lays out the whole panel for an order type and stores it as tabType; the caller's value may
     * be changed from 5 to 6 first.
     */
    private void switchOrderType(int tabType) {
        if (startLayoutListener != null) {
            // The listener is told whether the start row is in use, which is false only for type
            // 3.
            startLayoutListener.onStartLayoutChanged(tabType != 3);
        }
        // 根据已选时长确定具体类型
        if (tabType == 5) {
            // With no duration chosen, type 5 stays 5; a chosen label containing the character 4
            // turns it into 6, and any other label keeps 5.
            if (rentDurationSpan != null) {
                boolean isMaxDuration = rentDurationSpan.toString().contains("4");
                tabType = isMaxDuration ? 6 : 5;
            }
        }
        this.tabType = tabType;
        // The deviation tip is always hidden in type 3 and otherwise follows showDeviationTip.
        if (this.tabType == 3) {
            hideViews(deviationView);
        } else if (showDeviationTip) {
            showViews(deviationView);
        } else {
            hideViews(deviationView);
        }
        // End text and the fragment's end or station address are settled for the new type before
        // the rows change.
        updateLocationText(this.tabType);
        switch (this.tabType) {
            case 1:
                if (useDefaultEnd) {
                    hideViews(startHistoryView);
                } else {
                    showViews(startHistoryView);
                }
                if (useDefaultStart) {
                    showViews(fixedEndLayout);
                    hideViews(endNowView, endHistoryView);
                } else {
                    showViews(endHistoryView);
                }
                showViews(nowOrderLayout, startTimeView, startNowView);
                hideViews(receiveFlyView, rentOrderLayout);
                setStartTimeVisibleAnimated(false);
                updateEndNowStyle(false);
                break;
            // Type 2 uses the same rows as type 1, but also shows startCalendar and animates the
            // time row in instead of out.
            case 2:
                if (useDefaultEnd) {
                    hideViews(startHistoryView);
                } else {
                    showViews(startHistoryView);
                }
                if (useDefaultStart) {
                    showViews(fixedEndLayout);
                    hideViews(endNowView, endHistoryView);
                } else {
                    showViews(endHistoryView);
                }
                showViews(nowOrderLayout, startTimeView, startNowView);
                hideViews(receiveFlyView, rentOrderLayout);
                updateEndNowStyle(false);
                showSelectedTime(startCalendar);
                setStartTimeVisibleAnimated(true);
                break;
            case 3:
                hideViews(startNowView, startHistoryView, rentOrderLayout);
                showViews(nowOrderLayout, receiveFlyView);
                if (useDefaultStart) {
                    showViews(fixedEndLayout);
                    hideViews(endNowView, endHistoryView);
                } else {
                    hideViews(fixedEndLayout);
                    showViews(endHistoryView);
                }
                // In type 3 the time row appears only while the flight-number row is visible; the
                // end style flag is true only when that row is hidden.
                if (receiveFlyNumView.getVisibility() == View.VISIBLE) {
                    updateEndNowStyle(false);
                    setStartTimeVisible(true);
                    updateNowTimeText();
                } else {
                    setStartTimeVisible(false);
                    updateEndNowStyle(true);
                }
                break;
            // Type 4 shows endCalendar in the time row and hides the end history.
            case 4:
                if (useDefaultEnd) {
                    hideViews(startHistoryView);
                } else {
                    showViews(startHistoryView);
                }
                showViews(startTimeView, startNowView);
                hideViews(receiveFlyView, endHistoryView);
                showSelectedTime(endCalendar);
                updateEndNowStyle(false);
                setStartTimeVisible(true);
                showViews(nowOrderLayout);
                hideViews(rentOrderLayout);
                break;
            // Types 5 and 6 hide the time row, then fall through to the rent layout, which any
            // unlisted type also gets.
            case 5:
            case 6:
                setStartTimeVisible(false);
                // 继续执行 default
            default:
                if (useDefaultEnd) {
                    hideViews(startHomeHistoryLayout);
                } else {
                    showViews(startHomeHistoryLayout);
                }
                // Loads the duration lists that the duration dialog reads; after the first call
                // this is a no-op.
                ensureUseTimeLists();
                hideViews(nowOrderLayout);
                showViews(rentOrderLayout, startRentLayout);
                break;
        }
        // The popup update is posted to run later on the UI thread rather than inside this call;
        // onRelease then refreshes the popup's status for the new type.
        if (this.addressPopup != null) {
            tabView.post(new Runnable() {
                @Override
                public void run() {
                    addressPopup.updatePopup();
                    onRelease();
                }
            });
        }
        // Both refreshes run after tabType is set, so the coupon panel and bottom bar see the new
        // type.
        updateCouponPanel();
        syncBottomBar();
    }

    private void adjustAddressWidth() {
        int screenWidth = DeviceUtil.getWidth();
        if (screenWidth > 0) {
            // For example, a 1080px-wide screen on which 165dp is 495px leaves 585px for each
            // address text; a width of 0 or less leaves the limits as they were.
            int occupied = SizeUtil.dpToPx(165.0F);
            int maxWidth = screenWidth - occupied;
            startAddressNowText.setMaxWidth(maxWidth);
            fixedEndAddressText.setMaxWidth(maxWidth);
            startAddressRentText.setMaxWidth(maxWidth);
        }
    }

    private void showSelectedTime(Calendar calendar) {
        // A null calendar clears the text. Types 5 and 6 write to the rent time row; all other
        // types write to the shared time row.
        String formatted = calendar != null ? DateUtil2.formatDateTime(calendar.getTime()) : null;
        if (tabType == 5 || tabType == 6) {
            rentTimeText.setText(formatted);
        } else {
            nowTimeText.setText(formatted);
        }
        syncBottomBar();
    }

    private void updateCouponPanel() {
        if (couponPanel == null) return;
        couponPanel.refresh(tabType, endNowText, homeCoupon);
    }

    private void showOrderTypeDialog() {
        // The dialog is created once; later calls only show it again.
        if (orderTypeDialog != null) {
            orderTypeDialog.show();
            return;
        }
        orderTypeDialog = new RentTimeDialog(activity);
        orderTypeDialog.setListener(new RentTimeDialog.RentTimeListener() {
            @Override
            public void onRentTimeSelected(int position) {
                // position indexes useTimeValues, which ensureUseTimeLists fills in the rent
                // branch of switchOrderType, so that branch must have run before the dialog is
                // used.
                String label = useTimeValues.get(position);
                // Position 0 sets type 6 and position 1 sets type 5; any other position keeps the
                // current type but still changes the label.
                switch (position) {
                    case 0:
                        tabType = 6;
                        break;
                    case 1:
                        tabType = 5;
                        break;
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(label);
                // Colours the single character at index 3, so each label needs at least 4
                // characters or setSpan throws IndexOutOfBoundsException.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0F9B70")), 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                rentDurationSpan = builder;
                rentDurationText.setText(rentDurationSpan);
                // The layout is not switched again here; only tabType, the duration label and the
                // bottom bar change.
                syncBottomBar();
            }
        });
        orderTypeDialog.show();
    }

    private void bindViews() {
        rentTimeText = (TextView) findView(R.id.tv_time_rent);
        rentOrderLayout = findView(R.id.ll_order_rent);
        nowOrderLayout = findView(R.id.ll_order_now);
        startRentIcon = findView(R.id.iv_start_rent);
        startAddressNowText = (TextView) findView(R.id.tv_start_address_now);
        startFirstView = findView(R.id.tv_start_first);
        startThirdView = findView(R.id.tv_start_third);
        startAddressRentText = (TextView) findView(R.id.tv_start_address_rent);
        startFirstRentView = findView(R.id.tv_start_first_rent);
        startThirdRentView = findView(R.id.tv_start_third_rent);
        locationDeviationView = findView(R.id.tv_location_deviation_rent);
        startRentLayout = findView(R.id.ll_start_rent);
        rentDurationText = (TextView) findView(R.id.tv_rent_time_duration);
        fixedEndLayout = findView(R.id.ll_fixed_end);
        fixedEndAddressText = (TextView) findView(R.id.tv_end_address_fixed);
        fixedConfirmButton = findView(R.id.tv_fixed_confirm);
        startHomeHistoryLayout = findView(R.id.ll_start_home_history_rent);
        // historyPanel wraps the rent-mode history layout; attachListeners, applyRuler and
        // setHistoryLimit all use it.
        historyPanel = new AddressCardView(startHomeHistoryLayout, 2);
        adjustAddressWidth();
    }

    private void attachListeners() {
        // All these rows go to onClick, which tells them apart by view id.
        setClickListeners(endNowText, startTimeView, findView(R.id.ll_start_time_rent), startNowView, startRentLayout,
                findView(R.id.ll_rent_time_duration), findView(R.id.tv_receive_fly), receiveFlyNumView,
                fixedConfirmButton, findView(R.id.ll_end_fixed));
        historyPanel.setSelectListener(this);
        tabView.setOnSelectListener(new HomeTabView.OnSelectListener() {
            @Override
            public void onSelect(int position, TabLayout.Tab currentTab) {
                // Relies on refreshTabs having built orderTypes before any tab can be
                // selected.
                int type = orderTypes.get(position);
                // A tab refused by checkServiceLocation goes back to the last accepted tab,
                // leaving tabIndex and tabType unchanged.
                if (RouteValidator.checkServiceLocation(type, fragment.startEndLocation)) {
                    TabLayout.Tab tab = tabView.getTabLayout().getTabAt(tabIndex);
                    if (tab != null) {
                        tab.select();
                    }
                    return;
                }
                tabIndex = position;
                HashMap<String, String> param = new HashMap<>(1);
                // The tracked value is the order type, not the tab position.
                param.put("param1", String.valueOf(type));
                Tracker.event("J161155", null, param);
                switchOrderType(type);
            }
        });
    }

    @Override
    protected void applyRuler(SituationRuler rule) {
        super.applyRuler(rule);
        // The rule's addresses, built with argument 1, are shown in the history card next to the
        // current startAddress.
        ArrayList<AddressInfo> history = buildRulerAddresses(rule, 1);
        historyPanel.bind(startAddress, history);
    }

    @Override
    public void onBind() {
        // No address popup in type 3. The first call creates and shows it and records a show
        // event; later calls only refresh its status.
        if (tabType == 3) return;
        if (addressPopup == null) {
            Tracker.show("J163162", null);
            addressPopup = new HomeAddressPopup();
            addressPopup.show(activity, tabView, startNowIcon);
        } else {
            onRelease();
        }
    }

    @Override
    public void onRelease() {
        if (addressPopup != null) {
            addressPopup.onStatusChanged(startNowIcon, startRentIcon, tabType);
        }
    }

    protected void ensureUseTimeLists() {
        // A null useTimeLabels means nothing is loaded yet; both lists are filled together, in the
        // order of their string arrays.
        if (useTimeLabels != null) return;
        useTimeLabels = new ArrayList<>();
        Collections.addAll(useTimeLabels, activity.getResources().getStringArray(R.array.tv_use_time));
        useTimeValues = new ArrayList<>();
        Collections.addAll(useTimeValues, activity.getResources().getStringArray(R.array.tv_use_time_show));
    }

    public void updateLocationText(int tabType) {
        switch (tabType) {
            case 1:
            case 2:
            case 3:
                // In types 1 to 3 the end text shows the end address name when an end location
                // exists; otherwise endAddress is cleared and the text emptied.
                if (RouteValidator.hasEndLocation(fragment.startEndLocation)) {
                    onCityChanged(fragment.endAddress.getName());
                } else {
                    fragment.endAddress = null;
                    onCityChanged(null);
                }
                break;
            // Type 4 clears the station address; other types leave the addresses alone, and every
            // type then moves the map to the start city.
            case 4:
                fragment.stationAddress = null;
                onCityChanged(null);
                break;
            default:
                break;
        }
        fragment.moveToStartCity();
    }

    public void refreshDefaults() {
        // Once either flag is true both stay fixed; otherwise they are recomputed from the current
        // location and the layout is redone for the current type.
        if (useDefaultStart || useDefaultEnd) return;
        useDefaultStart = RouteValidator.hasEndLocation(fragment.startEndLocation);
        useDefaultEnd = RouteValidator.hasStartLocation(fragment.startEndLocation);
        switchOrderType(tabType);
    }

    public void setHomeCoupon(HomeCoupon coupon) {
        this.homeCoupon = coupon;
        updateCouponPanel();
    }

    public void setConfirmEnabled(boolean enabled) {
        fixedConfirmButton.setEnabled(enabled);
    }

    @Override
    public void onRefresh() {
        HomeFragment home = fragment;
        CallBean callBean = home.callBean;
        callBean.mStartAddressInfo = home.startAddress;
        callBean.mEndAddressInfo = home.endAddress;
        callBean.mStartAddressFly = home.flightAddress;
        callBean.mEndAddressFLy = home.stationAddress;
        callBean.mTimeSendFly = endCalendar;
        callBean.mTimeLater = startCalendar;
        callBean.mTimeRent = rentCalendar;
        callBean.mTimeRentString = rentDurationSpan == null ? "" : rentDurationSpan.toString();
        callBean.mOrderType = tabType;
        callBean.isFixStart = RouteValidator.hasStartWithinScope(fragment.startEndLocation, callBean.situationsBean);
        callBean.isFixEnd = RouteValidator.hasEndWithinScope(fragment.startEndLocation, callBean.situationsBean);
        callBean.flyTimeAfter = delayMinutes;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The end text and the fixed end row share one handler.
        if (id == R.id.tv_end_now || id == R.id.ll_end_fixed) {
            onEndAddressClick();
        } else if (id == R.id.ll_start_time || id == R.id.ll_start_time_rent) {
            // Time rows: type 3 goes to showTimePicker, and every other type goes to the local
            // use-time picker.
            if (RouteValidator.checkServiceLocation(tabType, fragment.startEndLocation)) return;
            if (tabType == 3) {
                Tracker.click("J163310");
                showTimePicker();
            } else {
                showUseTimePicker();
            }
        } else if (id == R.id.ll_start_now || id == R.id.ll_start_rent) {
            onStartAddressClick();
        } else if (id == R.id.ll_rent_time_duration) {
            showOrderTypeDialog();
        } else if (id == R.id.tv_receive_fly || id == R.id.ll_receive_fly_num) {
            if (RouteValidator.checkServiceLocation(tabType, fragment.startEndLocation)) return;
            fragment.openFlyPage();
        } else if (id == R.id.tv_fixed_confirm) {
            // The fixed-row confirm button hands off to the fragment's situation rule sync.
            fragment.syncSituationRule();
        }
    }


    /**
     * 选择用车时间
     */
    public void showUseTimePicker() {
        UXDetector.event("J46004490");
        // Created once; its listener reads tabType when a time is confirmed, not when the dialog
        // was built.
        if (useTimePickerDialog == null) {
            useTimePickerDialog = new TimePickerDialog(activity);
            useTimePickerDialog.setOnTimeSelectListener(new TimePickerDialog.TimeSelectListener() {
                @Override
                public void onConfirm(Calendar calendar) {
                    // The picked time is stored by type: startCalendar for 2, endCalendar for 4,
                    // rentCalendar for 5 and 6; in other types it is only displayed.
                    if (tabType == 2) {
                        startCalendar = calendar;
                    } else if (tabType == 4) {
                        endCalendar = calendar;
                    } else if (tabType == 5 || tabType == 6) {
                        rentCalendar = calendar;
                    }
                    showSelectedTime(calendar);
                    syncBottomBar();
                    useTimePickerDialog.dismiss();
                }
            });
        }
        useTimePickerDialog.show();
    }

    @Override
    public void setHistoryLimit(int n) {
        super.setHistoryLimit(n);
        historyPanel.refresh(n);
    }

    @Override
    public void onResume() {
        // Disables confirm and clears the duration, so the next switch to type 5 stays 5 and
        // onRefresh reports an empty duration.
        fixedConfirmButton.setEnabled(false);
        rentDurationSpan = null;
        rentDurationText.setText(null);
    }

    @Override
    public void dismissAddressPopup(boolean permanent) {
        if (addressPopup != null) {
            addressPopup.dismiss(permanent);
        }
    }

    @Override
    public boolean canStartNow() {
        // True only when the last updateStartText status was 1.
        return startTextStatus == 1;
    }

    @Override
    public void setNowSelected(boolean isNowSelected) {
        super.setNowSelected(isNowSelected);
        //是否可见
        boolean isVisibility = (!nowSelected && showDeviationTip);
        locationDeviationView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateStartText(int status, String startText) {
        // Status 1 shows the marker views with colour text_ff19a67e; status 2 uses text_ffff624a
        // and any other value text_ff262626.
        int colorRes;
        if (status == 1) {
            startAddressNowText.setText(startText);
            startAddressRentText.setText(startText);
            showViews(startFirstView, startThirdView, startFirstRentView, startThirdRentView);
            colorRes = R.color.text_ff19a67e;
        } else {
            startAddressNowText.setText(startText);
            startAddressRentText.setText(startText);
            hideViews(startFirstView, startThirdView, startFirstRentView, startThirdRentView);
            colorRes = status == 2 ? R.color.text_ffff624a : R.color.text_ff262626;
        }
        // Only the now-mode address is recoloured; the rent-mode text keeps its own colour.
        startAddressNowText.setTextColor(ContextCompat.getColor(activity, colorRes));
        startTextStatus = status;
    }

    @Override
    public void refreshTabs(int payType) {
        // Stays null when the situation has no customer rule and is passed to buildTabs as it is.
        String ruleTypes = null;
        CustomerRuleBean rule = situation.getCustomerRule();
        if (null != rule) {
            ruleTypes = rule.getOrderTypes();
        }
        // buildTabs must return at least one type, because the first one becomes the current
        // type.
        orderTypes = HomeTabHelper.buildTabs(tabView.getContext(), tabView, payType, ruleTypes);
        // Selecting the first type here also lays out the panel, before any tab tap can happen.
        tabType = orderTypes.get(0);
        switchOrderType(tabType);
    }

    @Override
    public void onCityChanged(String cityName) {
        // With a fixed end the name goes to the fixed end row and the coupon panel is not
        // refreshed; otherwise it goes to the end text, which the coupon panel reads.
        if (useDefaultStart) {
            fixedEndAddressText.setText(cityName);
        } else {
            endNowText.setText(cityName);
            updateCouponPanel();
        }
    }


}
