/*
 * Drives the home-screen travel panel. It builds location-type tabs from the customer rule and
 * keeps the selected type ("0", "1" or "2"), airport mode and time choice. On each change it
 * recomputes the order type and shows or hides the matching inputs. The constructor binds views,
 * reads the rule and attaches listeners; refreshTabs then fills the tabs and picks the first type.
 * Tab taps, the airport toggle and the time picker feed back into refreshLayout and
 * updateOrderType, and onRefresh copies the result and the host fragment's address fields into its
 * CallBean. refreshTabs has to run before anything that switches on selectedType, since a switch
 * on a null String throws.
 */
package cn.gartania.business.module.home;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.DTO.event.TravelUpdateEvent;
import cn.gartania.business.R;
import cn.gartania.business.dialog.TimePickerDialog;
import cn.gartania.business.view.HomeTabView;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class TravelPanel extends HomeViewBase {

    /**
     * Created on the first onBind that is not skipped; while it is null, onRelease and
     * dismissAddressPopup do nothing.
     */
    protected HomeAddressPopup hintView;
    /**
     * Holds only the rule's location types "0", "1" and "2", kept in rule order; other values are
     * dropped.
     */
    private ArrayList<String> locationTypes;
    /**
     * Null until refreshTabs runs; onRefresh returns early on null, while the switches elsewhere
     * need it set.
     */
    private String selectedType;
    /**
     * supportsPickup is set when the rule's order-type string contains "2", supportsDropoff when
     * it contains "1". Together they gate the time row, the round-trip toggle and the order type.
     */
    private boolean supportsPickup;
    private boolean supportsDropoff;
    /**
     * Under type "1" in non-business travel, true shows an airport picker and false shows
     * flight-number entry. changeGoBackText flips it. It is forced true when supportsPickup is
     * false, and again by the runnable posted in initOrderRules.
     */
    private boolean airportMode;
    private int travelType;
    /**
     * Stays null until the posted runnable or a cleared time pick sets it; updateOrderType treats
     * an empty label as no "now" choice.
     */
    private String nowLabel = null;
    /**
     * Built on first use and then reused, so its listener is attached only once.
     */
    private TimePickerDialog datePickerDialog;

    private TextView startAddressText;
    private View goBackLayout;
    private TextView changeGoBackText;
    private ImageView flyIcon;

    public TravelPanel(HomeFragment fragment, View viewBase, SituationsBean situation) {
        super(fragment, viewBase, situation);
        // Views are bound first because initOrderRules touches changeGoBackText and posts on
        // startAddressText.
        bindViews();
        initOrderRules();
        attachListeners();
    }

    private void bindViews() {
        startAddressText = (TextView) findView(R.id.tv_start_address_now);
        goBackLayout = findView(R.id.rv_goback);
        changeGoBackText = (TextView) findView(R.id.tv_change_goback);
        flyIcon = (ImageView) findView(R.id.img_fly);
        limitStartAddressWidth();
    }

    /**
     * 根据屏幕宽度限制起始地址文本的最大宽度。
     */
    private void limitStartAddressWidth() {
        int screenWidth = DeviceUtil.getWidth();
        if (screenWidth > 0) {
            // Example: if dpToPx(165f) gives 495 px on a 1080 px screen, the maximum width is 585
            // px. No limit is set when the reported width is not positive.
            int maxWidth = screenWidth - SizeUtil.dpToPx(165f);
            startAddressText.setMaxWidth(maxWidth);
        }
    }

    private void attachListeners() {
        // These are the views whose clicks onClick tells apart.
        setClickListeners(startTimeView, startNowView, endNowText, receiveFlyText, receiveFlyNumView, changeGoBackText);
        tabView.setOnSelectListener(new HomeTabView.OnSelectListener() {
            @Override
            public void onSelect(int position, TabLayout.Tab tab) {
                // The position indexes locationTypes directly, so the tabs must be built from that
                // same list in the same order, as refreshTabs does.
                selectedType = locationTypes.get(position);
                // Branches go by tab position, not by type value. Positions 0 and 1 clear every
                // fragment address, and position 2 calls fragment.onRecommendTapMove. A failure is
                // only printed, so refreshLayout still runs.
                try {
                    if (position < 2) {
                        resetAddresses();
                    }
                    if (position == 2) {
                        fragment.onRecommendTapMove();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                refreshLayout();
            }
        });
    }

    /**
     * Clears the seven address fields on the fragment so addresses picked under another type are
     * not carried into the CallBean by onRefresh.
     */
    private void resetAddresses() {
        fragment.stationAddress = null;
        fragment.endAddress = null;
        fragment.trainAddress = null;
        fragment.cityAddress = null;
        fragment.startAddress = null;
        fragment.secondTrainAddress = null;
        fragment.flightAddress = null;
    }

    /**
     * 读取客户规则中支持的订单类型和出行类型。
     */
    private void initOrderRules() {
        supportsPickup = situation.getCustomerRule().getOrderTypes().contains("2");
        supportsDropoff = situation.getCustomerRule().getOrderTypes().contains("1");
        // Without pickup support the panel starts in airport mode.
        if (!supportsPickup) {
            airportMode = true;
        }
        travelType = situation.getCustomerRule().getTravelType();
        Logger.i("TravelB","是否为接送: " + isPickupType());
        // Only non-business travel sets the toggle text here; the posted runnable sets it again in
        // every case.
        if (!isBusinessType()) {
            updateAirportText();
        }
        // Runs later through the view's post. It forces airport mode, redraws the layout, then
        // resets to the now label, tabType 1 and no start time. tabType is assigned after
        // refreshLayout, so it overrides what updateOrderType computed until the next update.
        startAddressText.post(new Runnable() {
            @Override
            public void run() {
                airportMode = true;
                updateAirportText();
                refreshLayout();
                nowLabel = "现在出发";
                nowTimeText.setText(nowLabel);
                tabType = 1;
                startCalendar = null;
            }
        });
    }

    /*---------------------------------------------------------------- 业务入口 */

    /**
     * 切换类型（其他 / 机场 / 火车站）时刷新布局与按钮状态
     */
    private void refreshLayout() {
        // updateOrderType runs first so tabType and the hint bubble match the new type before the
        // views change.
        updateOrderType();
        if (isPickupType()) {
            // For pickup travel, posts a TravelUpdateEvent carrying whether type "0" is selected.
            TravelUpdateEvent event = new TravelUpdateEvent(TextUtils.equals("0", selectedType));
            EventBus.getDefault().post(event);
        }

        // Business travel uses one layout for all types. It clears the station, end and train
        // addresses, shows the time row only with pickup support, and returns before the per-type
        // switch.
        if (isBusinessType()) {
            if (startLayoutListener != null) {
                startLayoutListener.onStartLayoutChanged(true);
            }
            fragment.stationAddress = null;
            fragment.endAddress = null;
            fragment.trainAddress = null;
            setStartTimeVisibleAnimated(supportsPickup);
            hideViews(endHistoryView);
            endNowText.setText(null);
            return;
        }
        // From here on only non-business travel applies; every type change clears the end address
        // and its text.
        hideViews(startHistoryView);
        fragment.endAddress = null;
        endNowText.setText(null);
        // A type outside "0" to "2" matches no case and leaves the views as set above.
        switch (selectedType) {
            case "0": {
                updateDateText();
                if (startLayoutListener != null) {
                    startLayoutListener.onStartLayoutChanged(true);
                }
                setStartTimeVisible(supportsPickup);
                showViews(startTimeView, startNowView);
                hideViews(receiveFlyView, goBackLayout);
                updateEndNowStyle(false);
                break;
            }
            case "1": {
                if (startLayoutListener != null) {
                    startLayoutListener.onStartLayoutChanged(false);
                }
                // The round-trip toggle shows only when both order types are supported.
                goBackLayout.setVisibility(supportsDropoff && supportsPickup ? View.VISIBLE : View.GONE);
                // Airport mode hides the time row and shows a picker for the airport held in
                // cityAddress; otherwise the panel asks for a flight number.
                if (airportMode) {
                    setStartTimeVisibleAnimated(false);
                    showViews(receiveFlyView, receiveFlyText);
                    hideViews(startTimeView, startNowView);
                    receiveFlyText.setHint("请选择机场");
                    receiveFlyText.setText(fragment.cityAddress == null ? null : fragment.cityAddress.getName());
                    flyIcon.setImageResource(R.drawable.bs_icon_origin_date);
                    updateEndNowStyle(true);
                    setInputBackground(false);
                } else {
                    hideViews(startNowView);
                    showViews(receiveFlyView);
                    receiveFlyText.setHint(activity.getString(R.string.bs_please_input_fly));
                    flyIcon.setImageResource(R.drawable.bs_icon_input_airport);
                    receiveFlyText.setText(null);
                    // With no flight number yet, only the input prompt shows. Once a number is
                    // set, the number, its flight address and the time row show instead.
                    if(TextUtils.isEmpty(fragment.callBean.flyNum)) {
                        setStartTimeVisible(false);
                        updateEndNowStyle(true);
                        showViews(receiveFlyText);
                        setInputBackground(false);
                        hideViews(receiveFlyNumView);
                    } else {
                        showViews(startTimeView);
                        setStartTimeVisible(true);
                        updateNowTimeText();
                        hideViews(receiveFlyText);
                        showViews(receiveFlyNumView);
                        receiveFlyNumText.setText(fragment.callBean.flyNum);
                        receiveFlyAddressText.setText(fragment.flightAddress == null ? null : fragment.flightAddress.getName());
                        updateEndNowStyle(false);
                    }
                }
                // For travel orders the picked flight address becomes the start address, which
                // onRefresh then reads.
                if (fragment.isTravelOrder() && fragment.flightAddress != null) {
                    fragment.startAddress = fragment.flightAddress;
                }
                break;
            }
            case "2": {
                updateDateText();
                if (startLayoutListener != null) {
                    startLayoutListener.onStartLayoutChanged(false);
                }
                setStartTimeVisible(supportsPickup);
                hideViews(startNowView);
                showViews(startTimeView, receiveFlyView);
                updateEndNowStyle(true);
                setInputBackground(false);
                showViews(receiveFlyText);
                hideViews(receiveFlyNumView, goBackLayout);
                flyIcon.setImageResource(R.drawable.bs_icon_origin_date);
                receiveFlyText.setHint("请选择火车站");
                // Train type shows the station held in secondTrainAddress, and travel orders take
                // it as the start.
                receiveFlyText.setText(fragment.secondTrainAddress == null ? null : fragment.secondTrainAddress.getName());
                if (fragment.isTravelOrder() && fragment.secondTrainAddress != null) {
                    fragment.startAddress = fragment.secondTrainAddress;
                }
                break;
            }
        }
    }

    /**
     * 根据出发时间、类型和机场模式计算订单类型。
     */
    private void updateOrderType() {
        fragment.moveToStartCity();
        // Worked example for business travel with pickup support: no start time and a non-empty
        // time text gives 1, while a chosen time gives 4 under type "1" and 2 otherwise. Without
        // pickup support the result is 1. This branch reads the shown text rather than nowLabel,
        // and returns before onRelease.
        if (isBusinessType()) {
            if (!supportsPickup) {
                tabType = 1;
            } else {
                if(startCalendar == null && !TextUtils.isEmpty(nowTimeText.getText())) {
                    tabType = 1;
                } else {
                    if (selectedType.equals("1")) {
                        tabType = 4;
                    } else {
                        tabType = 2;
                    }
                }
            }
            return;
        }
        // Types "0" and "2" give 1 when pickup is unsupported or the start is "now" (no calendar
        // and a non-empty label), else 2. Type "1" gives 3 in flight-number mode and 1 in airport
        // mode. Any other type leaves tabType as it was.
        switch (selectedType) {
            case "0":
            case "2":
                if (!supportsPickup) {
                    tabType = 1;
                } else {
                    if (startCalendar == null && !TextUtils.isEmpty(nowLabel)) {
                        tabType = 1;
                    } else {
                        tabType = 2;
                    }
                }
                break;
            case "1":
                tabType = !airportMode ? 3 : 1;
                break;
        }
        // The hint bubble is moved or dismissed to match the type just applied.
        onRelease();
    }

    private void updateDateText() {
        if (startCalendar == null) {
            // With no start time the label is shown, which is empty text while nowLabel is still
            // null.
            nowTimeText.setText(nowLabel);
        } else {
            nowTimeText.setText(DateUtil2.formatDateTime(startCalendar.getTime()));
        }
    }

    private void setInputBackground(boolean normal) {
        if (normal) {
            receiveFlyText.setBackground(null);
        } else {
            receiveFlyText.setBackgroundResource(R.drawable.bs_bg_shap_rect_8_ffe9edf2);
        }
    }

    @Override
    public void onBind() {
        if (!isBusinessType()) {
            switch (selectedType) {
                //待选机场不展示气泡
                case "1":
                    //待选火车站不展示气泡
                case "2":
                    return;
            }
        }
        // The bubble is created and tracked once; later calls only reposition it through
        // onRelease.
        if (hintView == null) {
            Tracker.trackWithExtra("J163162",null);
            hintView = new HomeAddressPopup();
            hintView.show(this.activity, tabView, startNowIcon);
            onRelease();
        } else {
            onRelease();
        }
    }

    @Override
    public void onRelease() {
        if (hintView == null) {
            return;
        }
        if (isBusinessType()) {
            // Business travel and type "0" keep the bubble, with a line offset of 0 without pickup
            // support and 50 with it. Types "1" and "2" call dismiss(true).
            hintView.moveLine(startNowIcon, !supportsPickup ? 0 : 50);
            return;
        }

        switch (selectedType) {
            case "0": {
                hintView.moveLine(startNowIcon, !supportsPickup ? 0 : 50);
                break;
            }
            case "1":
            case "2": {
                hintView.dismiss(true);
                break;
            }
        }
    }

    /**
     * @return true 表示当前出发地尚未设置
     */
    public boolean isSituationBlocked() {
        return !fragment.isTravelStartSet(airportMode);
    }

    public boolean isPickupType() {
        return travelType == 1;
    }

    public boolean isBusinessType() {
        return travelType == 2;
    }

    public boolean isFlyType() {
        return TextUtils.equals(selectedType, "1");
    }

    public boolean isCityType() {
        return TextUtils.equals(selectedType, "0");
    }

    public boolean isTerminalType() {
        return TextUtils.equals(selectedType, "2");
    }

    /**
     * 在机场模式或火车站类型下填充所选地址
     */
    public void onAddressPicked(String addressName) {
        if (TextUtils.isEmpty(addressName)) {
            return;
        }
        // The name is shown only in non-business travel, in airport mode or under the train type;
        // empty names are ignored above.
        if (airportMode && !isBusinessType()) {
            setAddressText(addressName);
        }
        if (isTerminalType() && !isBusinessType()) {
            setAddressText(addressName);
        }
    }

    /**
     * 把当前选择写入 CallBean
     */
    @Override
    public void onRefresh() {
        // Does nothing before refreshTabs has chosen a type.
        if (selectedType == null) {
            return;
        }
        CallBean callBean = fragment.callBean;
        // Business travel starts from fragment.startAddress and picks the end by type: the end,
        // station or train address, with end address types 0, 3 and 2. Type "1" also sets
        // mTimeSendFly.
        if (isBusinessType()) {
            callBean.mStartAddressInfo = fragment.startAddress;
            switch (selectedType) {
                case "0":
                    callBean.mEndAddressInfo = fragment.endAddress;
                    callBean.mHomeOtherDTO.endAddressType = 0;
                    break;
                case "1":
                    callBean.mEndAddressInfo = fragment.stationAddress;
                    callBean.mHomeOtherDTO.endAddressType = 3;
                    callBean.mTimeSendFly = startCalendar;
                    break;
                case "2":
                    callBean.mEndAddressInfo = fragment.trainAddress;
                    callBean.mHomeOtherDTO.endAddressType = 2;
                    break;
            }
        } else {
            // Non-business travel ends at fragment.endAddress and picks the start by type, with
            // start address types 0, 3 and 2. Travel orders use fragment.startAddress, which
            // refreshLayout set from the picked flight or train address.
            callBean.mEndAddressInfo = fragment.endAddress;
            switch (selectedType) {
                case "0":
                    callBean.mHomeOtherDTO.startAddressType = 0;
                    callBean.mStartAddressInfo = fragment.startAddress;
                    break;
                case "1":
                    callBean.mHomeOtherDTO.startAddressType = 3;
                    if (fragment.isTravelOrder()) {
                        callBean.mStartAddressInfo = fragment.startAddress;
                    } else {
                        // Airport mode starts from the picked airport held in cityAddress,
                        // flight-number mode from the flight address.
                        callBean.mStartAddressInfo = airportMode ? fragment.cityAddress : fragment.flightAddress;
                    }
                    callBean.flyTimeAfter = delayMinutes;
                    break;
                case "2":
                    callBean.mHomeOtherDTO.startAddressType = 2;
                    if (fragment.isTravelOrder()) {
                        callBean.mStartAddressInfo = fragment.startAddress;
                    } else {
                        callBean.mStartAddressInfo = fragment.secondTrainAddress;
                    }
                    break;
            }
        }
        // Written for every type. mOrderType carries the tabType from the last updateOrderType or
        // the posted reset, and the fix flags come from RouteValidator on the fragment's start-end
        // location.
        callBean.mStartAddressFly = fragment.flightAddress;
        callBean.mEndAddressFLy = fragment.stationAddress;
        callBean.mTimeLater = startCalendar;
        callBean.mOrderType = tabType;
        callBean.isFixStart = RouteValidator.hasStartWithinScope(fragment.startEndLocation, callBean.situationsBean);
        callBean.isFixEnd = RouteValidator.hasEndWithinScope(fragment.startEndLocation, callBean.situationsBean);
    }

    public void updateAirportText() {
        // The string is chosen by the negation of airportMode, so airport mode false picks
        // bs_in_airport.
        String airportText =
                activity.getString(!airportMode ? R.string.bs_in_airport : R.string.bs_not_in_airport);
        SpannableString spannableString = new SpannableString(airportText);
        // Colors the last four characters, so both strings need at least four characters or
        // setSpan throws.
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FF0F9B70")),
                airportText.length() - 4,
                airportText.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        changeGoBackText.setText(spannableString);
    }

    public void setAddressText(String address) {
        receiveFlyText.setText(address);
    }

    @Override
    public void dismissAddressPopup(boolean permanent) {
        if (hintView != null) {
            hintView.dismiss(permanent);
        }
    }

    /**
     * 弹出出发时间选择框
     */
    public void showDatePicker() {
        // The dialog is told whether dropoff is supported and is built once; later calls just show
        // it again.
        if (datePickerDialog == null) {
            datePickerDialog = new TimePickerDialog(activity, supportsDropoff);
            datePickerDialog.setOnTimeSelectListener(new TimePickerDialog.TimeSelectListener() {
                @Override
                public void onConfirm(Calendar calendar) {
                    // A null calendar means "now": the label is restored and the start time
                    // cleared. Either way, onRelease and updateOrderType run before the dialog
                    // closes and the bottom bar refreshes.
                    if (calendar == null) {
                        nowLabel = "现在出发";
                        nowTimeText.setText(nowLabel);
                        startCalendar = null;
                    } else {
                        startCalendar = calendar;
                        nowTimeText.setText(DateUtil2.formatDateTime(calendar.getTime()));
                    }
                    TravelPanel.this.onRelease();
                    updateOrderType();

                    datePickerDialog.dismiss();
                    fragment.refreshBottomBar();
                }
            });
        }
        datePickerDialog.show();
    }

    /**
     * 未选起点时提示先选择火车站 / 机场 / 航班号
     */
    public void showPickupHint() {
        // Train type is checked first, then airport mode, so the prompt names what is still
        // missing for the current input.
        ToastUtil.showMessage(isTerminalType() ? "请先选择火车站" : (airportMode ? "请先选择机场" : "请先输入航班号"));
        Logger.i("TravelB","触发到差旅场站-到达单，未选起点，先选终点");
    }

    @Override
    public boolean canStartNow() {
        // True only when the last updateStartText call received 1.
        return startTextStatus == 1;
    }

    @Override
    public void onClick(View view) {
        if (view == startTimeView) {
            // tabType 3 only arises under type "1" in flight-number mode outside business travel,
            // and that case uses showTimePicker; all others use the date dialog.
            if(tabType == 3) {
                Tracker.track("J163310");
                showTimePicker();
            }else {
                showDatePicker();
            }
        } else if (view == startNowView) {
            HashMap<String, String> param = new HashMap<>();
            param.put("param1", String.valueOf(TrackHelper.getSituationId(fragment.callBean)));
            Tracker.trackWithParams("J161128", null, param);
            fragment.onStartEndTap();
        } else if (view == endNowView || view == endNowText) {
            // Only a tap on endNowText is checked. For pickup travel under the airport or train
            // type with no start set, the hint shows and nothing opens.
            if ((view == endNowText) && isPickupType() && (isFlyType() || isTerminalType()) &&
                    !fragment.isTravelStartSet(airportMode)) {
                showPickupHint();
                return;
            }
            // Business travel opens a dedicated page for the airport and train types; non-business
            // travel opens the search page for every type.
            switch (selectedType) {
                case "0":
                    fragment.openSearchPage();
                    break;
                case "1":
                    if (isBusinessType()) {
                        fragment.openTravelPage(10);
                    } else {
                        fragment.openSearchPage();
                    }
                    break;
                case "2":
                    if (isBusinessType()) {
                        fragment.openTrainPage(8, 2, isPickupType());
                    } else {
                        fragment.openSearchPage();
                    }
                    break;
            }
        } else if (view == receiveFlyNumView || view == receiveFlyText) {
            // Train type opens the train page, airport mode the travel page, and flight-number
            // mode the flight page.
            if ("2".equals(selectedType)) {
                fragment.openTrainPage(9, 1, isPickupType());
            } else if (airportMode) {
                fragment.openTravelPage(11);
            } else {
                fragment.openFlyPage();
            }
        } else if (view == changeGoBackText) {
            UXDetector.event("J46004555");
            // Flipping the mode redraws the toggle text and rebuilds the layout, which also
            // switches tabType between 1 and 3 under type "1".
            airportMode = !airportMode;
            updateAirportText();
            refreshLayout();
        }
    }

    @Override
    public void onCityChanged(String cityName) {
        endNowText.setText(cityName);
    }

    @Override
    public void setNowSelected(boolean start) {
        // After the base handling, the deviation view is hidden for airport and train types
        // outside business travel.
        super.setNowSelected(start);
        hideDeviationTip();
    }

    private void hideDeviationTip() {
        if (isBusinessType()) {
            return;
        }
        switch (selectedType) {
            case "1":
            case "2":
                hideViews(deviationView);
                break;
        }
    }


    /**
     * 更新出发地文本及其颜色
     */
    @Override
    public void updateStartText(int status, String startText) {
        // Status 1 keeps the first color, status 2 takes text_ffff624a, and any other value takes
        // text_ff262626. The status is kept for canStartNow.
        int colorId = R.color.text_ff19a67e;
        if (status == 1) {
            startAddressText.setText(startText);
        }else{
            startAddressText.setText(startText);
            if (status == 2) {
                colorId = R.color.text_ffff624a;
            } else {
                colorId = R.color.text_ff262626;
            }
        }
        startAddressText.setTextColor(ContextCompat.getColor(activity,colorId));
        startTextStatus = status;
    }

    @Override
    public void refreshTabs(int payType) {
        // Keeps only types "0", "1" and "2" in rule order, with a fixed label each. Example: rule
        // types ["1", "5", "2"] give two tabs, locationTypes ["1", "2"] and selected type "1". If
        // none match, selectedType takes the raw first rule type, which no switch here handles.
        ArrayList<String> ruleTypes = situation.getCustomerRule().getLocationType();
        locationTypes = new ArrayList<>();
        ArrayList<String> tabTypes = new ArrayList<>();
        for (String type: ruleTypes) {
            switch (type) {
                case "0":
                    tabTypes.add("其他");
                    locationTypes.add(type);
                    break;
                case "1":
                    tabTypes.add("机场");
                    locationTypes.add(type);
                    break;
                case "2":
                    tabTypes.add("火车站");
                    locationTypes.add(type);
                    break;
            }
        }
        tabView.setTabs(tabTypes);
        // 默认选中列表第一项
        selectedType = locationTypes.isEmpty() ? ruleTypes.get(0) : locationTypes.get(0);
        // The rule's type list must be non-empty, because get(0) throws on an empty list.
        refreshLayout();
    }
}
