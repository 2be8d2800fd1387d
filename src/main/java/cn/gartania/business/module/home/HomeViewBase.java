/*
 * Shared base for the home screen's order panels. It binds the common views from the fragment's
 * root view and manages the start and end address-history cards, the start-time row and the flight
 * pickup display. Tab-specific behaviour is left to abstract methods. Address suggestions depend
 * on a ruler and a city that may arrive in either order. setRuler requests history when a city is
 * set and no history address is held, and setCityId requests it when the city changes after a
 * ruler is held. applyRuler then gives both cards the first history address and the lists derived
 * from the ruler.
 */
package cn.gartania.business.module.home;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.biz.common.DTO.response.FixedAddress;
import cn.gartania.biz.common.DTO.response.FixedLineAddress;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.business.DTO.response.AddressIntegration;
import cn.gartania.business.DTO.response.HisAddresses;
import cn.gartania.business.DTO.response.SituationRuler;
import cn.gartania.business.R;
import cn.gartania.business.config.SkinViewHelper;
import cn.gartania.business.dialog.FlyAfterTimeDialog;
import cn.gartania.business.helper.AddressConverter;
import cn.gartania.business.helper.AnimationHelper;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.view.HomeTabView;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BsConfig;
import cn.gartania.commom.http.BusinessSubscriber;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class HomeViewBase implements View.OnClickListener, AddressCardView.AddressSelectListener {
    protected HomeFragment fragment;
    protected View rootView;
    public HomeTabView tabView;
    protected BaseActivity activity;
    protected HomeAddressPopup addressPopup;
    protected TextView nowTimeText;
    protected View startTimeView;
    protected View startNowView;
    protected View startNowIcon;
    protected View endNowView;
    protected TextView endNowText;
    protected View startHistoryView;
    protected View endHistoryView;
    protected SituationsBean situation;
    /**
     * The value 3 makes setNowSelected store the flag without touching the deviation tip.
     */
    protected int tabType;
    protected Calendar startCalendar;
    protected Calendar endCalendar;
    protected boolean nowSelected;
    protected boolean showDeviationTip;
    protected View deviationView;
    protected StartLayoutListener startLayoutListener;
    /**
     * Logical state of the start-time row. Both visibility setters compare against it and do
     * nothing when it already matches.
     */
    protected boolean startTimeVisible;
    /**
     * First address from the last history response. It is cleared at the start of every request.
     */
    protected AddressInfo startAddress;
    protected View receiveFlyView;
    protected TextView receiveFlyText;
    protected View receiveFlyNumView;
    protected TextView receiveFlyNumText;
    protected TextView receiveFlyAddressText;
    protected String cityId;
    private AddressCardView startHistoryBinder;
    private AddressCardView endHistoryBinder;
    private SituationRuler ruler;
    private View endLineView;
    private FlyAfterTimeDialog timePickerDialog;
    /**
     * Delay in minutes after landing. 0 selects the "immediately after landing" text in
     * updateNowTimeText.
     */
    protected int delayMinutes = BsConfig.getDefaultTime();
    protected int startTextStatus = -1;
    /* Prevents stacking address-history subscriptions. */
    private rx.Subscription addressSubscription;

    /**
     * Returns null before a root view exists. The result is cast to the caller's type unchecked,
     * so a mismatched type fails only where the view is used.
     */
    public <W extends View> W findView(@IdRes int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    /**
     * bindViews must run before attachListeners, because the listeners are set on the address
     * cards that bindViews creates.
     */
    public HomeViewBase(HomeFragment fragment, View view, SituationsBean situation) {
        activity = fragment.activity;
        this.fragment = fragment;
        rootView = view;
        this.situation = situation;
        bindViews();
        attachListeners();
    }

    private void bindViews() {
        tabView = findView(R.id.tablayout_title_first);
        nowTimeText = findView(R.id.tv_time_now);
        startTimeView = findView(R.id.ll_start_time);
        startNowView = findView(R.id.ll_start_now);
        startNowIcon = findView(R.id.iv_start_now);
        endNowView = findView(R.id.ll_end_now);
        endNowText = findView(R.id.tv_end_now);
        startHistoryView = findView(R.id.ll_start_home_history_now);
        endHistoryView = findView(R.id.ll_end_home_history_now);
        endLineView = findView(R.id.v_line_home_order_end_now);
        deviationView = findView(R.id.tv_location_deviation_now);
        startHistoryBinder = new AddressCardView(startHistoryView, 1);
        endHistoryBinder = new AddressCardView(endHistoryView, 3);
        receiveFlyView = findView(R.id.ll_receive_fly);
        receiveFlyText = findView(R.id.tv_receive_fly);
        receiveFlyNumView = findView(R.id.ll_receive_fly_num);
        receiveFlyNumText = findView(R.id.tv_fly_num);
        receiveFlyAddressText = findView(R.id.tv_fly_address);
    }

    private void attachListeners() {
        startHistoryBinder.setSelectListener(this);
        endHistoryBinder.setSelectListener(this);
    }

    /**
     * Unsubscribes the previous request so a late response cannot overwrite startAddress for a
     * newer city. Clearing startAddress first means an empty or failed response binds the cards
     * without a stale address. Every outcome ends in applyRuler with the stored ruler, so the
     * cards are refreshed in each case.
     */
    private void requestAddresses() {
        if (addressSubscription != null) {
            addressSubscription.unsubscribe();
        }
        startAddress = null;
        addressSubscription = BusinessApi2.getInstance().queryAddressIntegration(cityId, 1)
                .compose(fragment.createPresenter().bindToLifecycle())
                .subscribe(new BusinessSubscriber<AddressIntegration>() {
                    @Override
                    protected void onCCSuccess(AddressIntegration address) {
                        if (address == null || address.getHisAddresses() == null || address.getHisAddresses().size() == 0) {
                            applyRuler(ruler);
                            return;
                        }
                        List<HisAddresses> hisAddresses = address.getHisAddresses();
                        // Only the first history entry is used; the rest of the list is ignored.
                        startAddress = AddressConverter.fromHisAddresses(hisAddresses.get(0));
                        applyRuler(ruler);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        applyRuler(ruler);
                    }
                });
    }

    /**
     * The start cards use the ruler's addresses for position 1 and the end cards for position 2.
     * Either list may be null.
     */
    protected void applyRuler(SituationRuler situationRuler) {
        ArrayList<AddressInfo> startList = buildRulerAddresses(situationRuler, 1);
        ArrayList<AddressInfo> endList = buildRulerAddresses(situationRuler, 2);
        startHistoryBinder.bind(startAddress, startList);
        // The end card also receives startAddress, the same history address as the start card.
        endHistoryBinder.bind(startAddress, endList);
    }

    /**
     * The dialog is created once, with the delay current at first use, and is reused afterwards. A
     * selected value replaces delayMinutes and redraws the time text.
     */
    protected void showTimePicker() {
        if (timePickerDialog == null) {
            timePickerDialog = new FlyAfterTimeDialog(activity, delayMinutes);
            timePickerDialog.setTimeSelectListener(new FlyAfterTimeDialog.OnTimeSelectListener() {
                @Override
                public void onTimeSelected(int minutes) {
                    delayMinutes = minutes;
                    updateNowTimeText();
                }
            });
        }
        timePickerDialog.show();
    }

    public void hideViews(View... views) {
        if(views == null) return;
        for(View v : views) {
            if(v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    public void setClickListeners(View... views) {
        if(views == null) return;
        for(View v : views) {
            if(v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    /**
     * Animates between 0 and the start-row height dimension. On each frame it updates the address
     * popup so the popup follows the moving layout.
     */
    public void setStartTimeVisibleAnimated(boolean visible) {
        if (startTimeVisible == visible) {
            return;
        }
        if (visible) {
            startTimeVisible = true;
            AnimationHelper.animateViewHeight(0,
                    (int)startTimeView.getContext().getResources().getDimension(R.dimen.bs_home_start_height), startTimeView,
                    new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (addressPopup != null) {
                        addressPopup.updatePopup();
                    }
                }
            });
        } else {
            startTimeVisible = false;
            AnimationHelper.animateHeight((int)startTimeView.getContext().getResources().getDimension(R.dimen.bs_home_start_height),
                    0, startTimeView, new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (addressPopup != null) {
                                addressPopup.updatePopup();
                            }
                        }
                    });
        }
    }

    public abstract void onRefresh();

    /**
     * Same state change as setStartTimeVisibleAnimated, but the height is set at once and the
     * popup is not updated.
     */
    public void setStartTimeVisible(boolean visible) {
        if (startTimeVisible == visible) {
            return;
        }

        startTimeVisible = visible;
        final ViewGroup.LayoutParams lp = startTimeView.getLayoutParams();
        lp.height = startTimeVisible
                ? (int) startTimeView.getContext().getResources().getDimension(R.dimen.bs_home_start_height) : 0;
        startTimeView.requestLayout();
    }



    @Override
    public void onPositionClick(int position, int type) {
        // Auto refresh is turned on only for type 1 and off for any other type.
        fragment.setAutoRefresh(type == 1);
    }

    @Override
    public void onAddressSelected(int position, AddressInfo info) {
        // Position 3 passes false and any other position passes true.
        fragment.applySelectedAddress(position != 3, info);
    }

    public abstract void onBind();

    public void setStartLayoutListener(StartLayoutListener listener) {
        this.startLayoutListener = listener;
    }

    public void setHistoryLimit(int limit) {
        startHistoryBinder.refresh(limit);
        endHistoryBinder.refresh(limit);
    }

    /**
     * Returns null when there is no ruler or no address limit. Type 5 builds the list from the
     * route list. Any other type must equal the position or be 3 or 4, else the result is null.
     * Example: type 1 gives a list for position 1 and null for position 2, while type 3 gives a
     * list for both.
     */
    protected ArrayList<AddressInfo> buildRulerAddresses(SituationRuler situationRuler, int position) {
        if(situationRuler == null) return null;
        FixedAddress addressDTO = situationRuler.getUpmsRuleAddressLimitDto();
        if(addressDTO == null) return null;
        if(addressDTO.getType() == 5) {
            return buildAddresses(addressDTO.getRouteList(), position);
        } else {
            if(addressDTO.getType() != position && addressDTO.getType() != 3 && addressDTO.getType() != 4) {
                return null;
            }
            List<FixedAddress.AddressListBean> addressList = addressDTO.getAddressList();
            if(addressList == null || addressList.size() == 0) {
                return null;
            } else {
                ArrayList<AddressInfo> result = new ArrayList<>();
                for(FixedAddress.AddressListBean bean : addressList) {
                    // Only entries with radius 0 are kept, and each is tagged with type -7. A
                    // non-empty list whose entries all have a radius therefore yields an empty
                    // list, not null.
                    if(bean.getRadius() == 0) {
                        AddressInfo info = new AddressInfo();
                        info.setCityCode(bean.getCityCode());
                        info.setLat(bean.getLt());
                        info.setLng(bean.getLg());
                        info.setName(bean.getAddressName());
                        info.setPoiId(bean.getPoiId());
                        info.setType(-7);
                        result.add(info);
                    }
                }
                return result;
            }
        }
    }

    /**
     * On the start side each route adds its start, then also its end when lineType is 2; the end
     * side does the reverse. Example: one route with lineType 2 gives [start, end] for position 1
     * and [end, start] otherwise. Conversions that return null are skipped.
     */
    private ArrayList<AddressInfo> buildAddresses(List<FixedLineAddress> routeList, int position) {
        if(routeList == null) return null;
        ArrayList<AddressInfo> addresses = new ArrayList<>();
        if(position == 1) {
            for(FixedLineAddress address : routeList) {
                AddressInfo startInfo = AddressConverter.fromFixedLineStart(address);
                if(startInfo != null) {
                    addresses.add(startInfo);
                }
                if(address.getLineType() == 2) {
                    AddressInfo endInfo = AddressConverter.fromFixedLineEnd(address);
                    if(endInfo != null) {
                        addresses.add(endInfo);
                    }
                }
            }
        } else {
            for(FixedLineAddress address : routeList) {
                AddressInfo endInfo = AddressConverter.fromFixedLineEnd(address);
                if(endInfo != null) {
                    addresses.add(endInfo);
                }
                if(address.getLineType() == 2) {
                    AddressInfo startInfo = AddressConverter.fromFixedLineStart(address);
                    if(startInfo != null) {
                        addresses.add(startInfo);
                    }
                }
            }
        }
        return addresses;
    }

    public abstract void onRelease();

    public void showViews(View... views) {
        if(views == null) return;
        for(View v : views) {
            if(v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The ruler is stored first so the asynchronous history callback applies the latest one. With
     * no city yet, or a history address already held, it binds at once.
     */
    public void setRuler(SituationRuler situationRuler) {
        ruler = situationRuler;
        if(startAddress == null && cityId != null) {
            requestAddresses();
        } else {
            applyRuler(situationRuler);
        }
    }

    public void setCityId(String cityId) {
        // Repeating the current city does nothing, which avoids cancelling a request in flight.
        if(this.cityId != null && this.cityId.equals(cityId)) {
            return;
        }
        this.cityId = cityId;
        // Without a ruler the city is only stored; a later setRuler makes the request.
        if(this.ruler == null) {
            return;
        }
        requestAddresses();
    }

    public void onResume() {
    }

    /**
     * An empty flight number shows the prompt text, hides the number row and leaves the rest
     * unchanged. Otherwise it shows the number and address, sets the unselected end style and
     * shows the start-time row without animation.
     */
    public void showReceiveFly(String flyNo, String address) {
        if (TextUtils.isEmpty(flyNo)) {
            showViews(receiveFlyText);
            hideViews(receiveFlyNumView);
            return;
        }
        hideViews(receiveFlyText);
        showViews(receiveFlyNumView);
        receiveFlyNumText.setText(flyNo);
        receiveFlyAddressText.setText(address);
        updateEndNowStyle(false);
        setStartTimeVisible(true);
        updateNowTimeText();
    }

    public abstract void dismissAddressPopup(boolean permanent);

    protected void updateNowTimeText() {
        if (delayMinutes == 0) {
            nowTimeText.setText("落地后立即用车");
        } else {
            String minStr = delayMinutes + CommonUtil.getContext().getString(R.string.minute_full);
            SpannableStringBuilder builder = new SpannableStringBuilder(MessageFormat.format("落地后 {0} 用车", minStr));
            // The span starts at index 4, where {0} sits in the pattern after three characters and
            // a space. For example, a five-character minStr colours indices 4 to 9.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0F9B70")), 4, 4 + minStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            nowTimeText.setText(builder);
        }
    }

    /**
     * Uses only its argument, which shadows the field; the nowSelected field is not changed here.
     */
    protected void updateEndNowStyle(boolean nowSelected) {
        if (nowSelected) {
            endNowText.setBackground(null);
            endLineView.setVisibility(View.VISIBLE);
        } else {
            endLineView.setVisibility(View.GONE);
            SkinViewHelper.applyEndAddressBorder(endNowText);
        }
    }

    public abstract boolean canStartNow();

    public void setNowSelected(boolean yesOrNo) {
        if (nowSelected == yesOrNo) {
            return;
        }
        nowSelected = yesOrNo;
        if (tabType == 3) {
            return;
        }
        // The tip shows only when "now" is not selected and showDeviationTip is set.
        boolean show = !nowSelected && showDeviationTip;
        deviationView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public abstract void onCityChanged(String cityId);

    public abstract void updateStartText(int status, String startText);

    public abstract void refreshTabs(int payType);
}
