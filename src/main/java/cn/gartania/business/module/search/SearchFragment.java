/*
 * Runs the address search screen, where the query and the chosen city are sent to SearchPresenter
 * and the presenter fills the shared addressList that SearchAdapter displays. Callers configure it
 * through the chained setters, which write into the arguments Bundle that initArguments later
 * reads. Text changes and the keyboard search action call presenter.search with the current city
 * and page. A tap on a row goes one of several ways: the map picker (request 101), saving a home
 * or company address, the confirm page (request 98), or straight to returnResult; the city picker
 * uses request 100. The picked city and map answers come back through onFragmentResult.
 * returnResult either finishes SearchActivity with an Intent or posts a SearchRouteInfo on
 * EventBus, then saves history.
 */
package cn.gartania.business.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.regioncode.RegionCodeManager;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.page.SearchEndAddress;
import cn.gartania.business.R;
import cn.gartania.business.helper.AddressConverter;
import cn.gartania.business.module.country.CityFragment;
import cn.gartania.business.module.search.c.SearchRouteInfo;
import cn.gartania.business.routeractivity.SearchActivity;
import cn.gartania.business.view.LineDecoration;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.DTO.map.LocationInfo;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.constant.BusinessTime;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.session.TextWatcherAdapter;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 类描述：搜索
 */
@Route(path = "/business/searchAddressVc")
@BusinessTime(value = "F210007")
public class SearchFragment extends BaseFragment<SearchPresenter> implements BaseAdapter.OnChildClickListener, SearchAdapter.ItemClickListener {

    private EditText searchEditText;

    private TextWatcherAdapter textWatcher;

    private TextView cityView;

    /**
     * Mode selector read from "PAGE": 1 forces the map picker for the origin and can skip the
     * nearby reload, 2 and 3 get the end-address hint, 3 also skips history and the home list, 4
     * and 5 start in edit mode, and 6 gets the way-point hint.
     */
    protected int page;

    /**
     * Captured after initView2 has set the page-specific hint, so that updateHint(0) can restore
     * it after a home or company hint replaced it.
     */
    private CharSequence hintText;

    private RecyclerView recyclerView;

    private SearchAdapter adapter;

    /**
     * Assigned in createPresenter and handed to both the presenter and the adapter, so rows the
     * presenter writes here become visible after refreshList.
     */
    private ArrayList<AddressInfo> addressList;
    /**
     * The address the screen was opened with; it seeds the city in onViewReady, decides whether
     * nearby data is reloaded, and is the fallback input for the map picker and confirm page.
     */
    private AddressInfo address;

    private TextView hintView;
    private TextView cancelView;
    /**
     * 0 is normal search; 1 and 2 are edit modes in which a tapped or returned address is saved
     * through saveAddressOfType instead of being returned.
     */
    protected int selectType = 0;
    public boolean showMapSelect = true;

    private CityModel city;

    private boolean showAny;
    /**
     * When false, tapping a row of type -6 only shows a toast.
     */
    private boolean anyClickable;
    private String ruleId;
    /**
     * When true, shouldShowSecondConfirm always returns false.
     */
    private boolean ruleAddress;
    /**
     * Defaults to -1 when not supplied and is only sent as a tracking parameter.
     */
    private int situationId;
    private SearchEndAddress endAddressRange;
    /**
     * With resultRequestCode, addresses the EventBus result whenever the result does not leave
     * through SearchActivity.
     */
    private String resultFragment;
    private int resultRequestCode;
    private View fixTipView;
    /**
     * fixTipEnabled gates the tip entirely; fixTipShown makes the exposure event fire once per
     * fragment instance.
     */
    private boolean fixTipEnabled;
    private boolean fixTipShown;

    /**
     * Stays true unless remote config says otherwise; isPoiSearchEnabled ignores it on page 2.
     */
    private boolean poiSearchSwitch = true;

    /**
     * Each setter reuses the existing arguments Bundle, or creates one if there is none, adds a
     * single key and sets the Bundle again, so calls can be chained; the keys must match those
     * read in initArguments.
     */
    public SearchFragment setRuleId(String ruleId) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        arguments.putString("ruleId", ruleId);
        setArguments(arguments);
        return this;
    }

    public SearchFragment setAddress(AddressInfo address) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        // Stores the value returned by JsonUtils.deepCopy rather than the caller's instance.
        arguments.putSerializable("ADDRESS", JsonUtils.deepCopy(address));
        setArguments(arguments);
        return this;
    }

    public SearchFragment setEndAddressRange(SearchEndAddress endAddressRang) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        // The key is spelled "endAddressRang" here and in initArguments, and the two must stay
        // identical.
        arguments.putSerializable("endAddressRang", endAddressRang);
        setArguments(arguments);
        return this;
    }

    public SearchFragment setResultFragment(String resultFragment) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        arguments.putString("resultFragment", resultFragment);
        setArguments(arguments);
        return this;
    }

    public SearchFragment setRequestCode(int requestCode) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        // The int is stored as a boxed Serializable Integer, which getInt in initArguments still
        // reads back.
        arguments.putSerializable("requestCode", requestCode);
        setArguments(arguments);
        return this;
    }

    /**
     * Missing keys fall back to the defaults: PAGE 0 (tracked as page code "7"), any_clickable
     * true, showMapSelect true, situationId -1 and null for every object.
     */
    @Override
    protected void initArguments(Bundle arguments) {
        address = (AddressInfo) arguments.getSerializable("ADDRESS");
        page = arguments.getInt("PAGE");
        ruleId = arguments.getString("ruleId");
        showAny = arguments.getBoolean("SHOW_ANY");
        anyClickable = arguments.getBoolean("any_clickable", true);
        ruleAddress = arguments.getBoolean("isRuleAddress", false);
        resultFragment = arguments.getString("resultFragment");
        resultRequestCode = arguments.getInt("requestCode");
        showMapSelect = arguments.getBoolean("showMapSelect", true);
        situationId = arguments.getInt("situationId", -1);
        endAddressRange = (SearchEndAddress) arguments.getSerializable("endAddressRang");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void setListeners() {
        searchEditText = (EditText) findView(R.id.et_search);
        recyclerView = (RecyclerView) findView(R.id.recycle_search);
        cityView = (TextView) findView(R.id.serch_city);
        hintView = (TextView) findView(R.id.tv_hint);
        cancelView = (TextView) findView(R.id.tv_search_cancel);
        fixTipView = findView(R.id.tv_fix_address_tip);
    }

    @Override
    protected void initData() {
        // Placeholder only; onViewReady replaces it or fills in its code and name.
        city = new CityModel();
        if (page == 3) {
            cancelView.setText(getString(R.string.back_map));
        }

        // The second-confirm flag is evaluated once here for the adapter, while onClick2 evaluates
        // it again on every tap.
        adapter = new SearchAdapter(activity, addressList, R.layout.layout_item_search, shouldShowSecondConfirm());
        // Clicks on the row body and on the right icon both arrive in onClick2, which tells them
        // apart by view id.
        adapter.setChildClickListener(this,R.id.item_search, R.id.img_right);
        adapter.setItemClickListener(this);
        recyclerView.setLayoutManager(new SearchLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        int lineColor = ContextCompat.getColor(
                activity, R.color.line
        );
        recyclerView.addItemDecoration(new LineDecoration(activity, lineColor, 1));


    }

    @Override
    protected SearchPresenter createPresenter() {
        addressList = new ArrayList<>();
        return new SearchPresenter(addressList, this);
    }

    @Override
    protected void initView2(Bundle state) {

        Tracker.trackEvent("F200037");

        if (page == 1) {
            Tracker.trackEvent("F200038");
        } else if (page == 2) {
            Tracker.trackEvent("F200039");
        }

        Map<String, String> map = new HashMap<>();
        map.put("param1", String.valueOf(situationId));
        map.put("param2", getPageCode());
        Tracker.trackShow("J161105", null, map);

        // Sets the page-specific hint before hintText is captured below, so that this hint becomes
        // the one restored later.
        if (page == 2 || page == 3) {
            searchEditText.setHint(getString(R.string.please_input_end));
        } else if (page == 6) {
            searchEditText.setHint(getString(R.string.please_input_way_point));
        }

        // A missing config value keeps the switch on, any value other than "1" turns it off, and
        // an exception leaves the default true.
        try {
            String configValue = RemoteConfigManager.getConfig("lsgw_business_search").getString("poiAmapSearchSwitch");
            if (configValue == null) {
                poiSearchSwitch = true;
            } else {
                poiSearchSwitch = TextUtils.equals("1", configValue);
            }
            Logger.i("SearchF", "amapPoiSearchSwitch:" + poiSearchSwitch);
            Logger.i("SearchF", "configValue:" + configValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        presenter.initMapChoiceAddress();

        hintText = searchEditText.getHint();
        activity.showSoftInput(searchEditText);
        searchEditText.setFocusable(true);
        searchEditText.requestFocus();
        setClickListeners(findView(R.id.tv_search_cancel), cityView, toolbarRightText);

        // The first time the text becomes empty, for example when updateHint(0) clears the field,
        // no search is issued; every later change, including later empties, reaches
        // presenter.search. The fix tip is updated on every change, skipped or not.
        textWatcher = new TextWatcherAdapter() {

            boolean skipFirstEmpty = true;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateFixTipVisibility();
                if (TextUtils.isEmpty(s) && skipFirstEmpty) {
                    skipFirstEmpty = false;
                    return;
                }

                presenter.search(s.toString(), city, page);
            }
        };

        searchEditText.setOnClickListener(this);
        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean preventHint = false;
                // IME_NULL covers a hardware Enter key. Returning true consumes the action, while
                // other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {
                    String content = searchEditText.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        refreshAddressState();
                    } else {
                        presenter.search(content, city, page);
                    }
                    preventHint = true;
                }
                return preventHint;
            }
        });

    }
    @Override
    protected void onViewReady() {
        super.onViewReady();

        // Without a city name on the address, the user's current city is used; otherwise the
        // placeholder from initData is filled in place.
        if (address == null || address.getCityName() == null) {
            city = UserManager.getCityModel();
        } else {
            city.setCityCode(address.getCityCode());
            city.setCityName(address.getCityName());
        }


        // Pages 4 and 5 open directly in company or home edit mode, and the hint is updated to
        // match at the end of this method.
        if (page == 5) {
            selectType = 2;
        } else if (page == 4) {
            selectType = 1;
        }

        if (page != 3) {
            presenter.loadNormalHome(showAny);
        }

        cityView.setText(city.getCityName());
        refreshAddressState();
        updateHint(selectType);
    }


    /**
     * The list is cleared only when there is a non-empty hint and something to clear, but the hint
     * text is always set, even to an empty string.
     */
    public void resetWithHint(String hint) {
        if (!TextUtils.isEmpty(hint) && addressList.size() > 0) {
            addressList.clear();
            refreshList();
        }

        hintView.setText(hint);
    }

    /**
     * Nearby data is skipped only when page is 1, an address exists in the same city code and both
     * of its coordinates are non-zero. For example, page 1 with an address at lat 30.2, lng 120.1
     * in the current city gives load = false, but after switching city it gives true. History is
     * reloaded on every page except 3.
     */
    protected void refreshAddressState() {
        presenter.onCityChanged(city);
        /**
         *
         * 1 first boolean 是否刷新历史数据（页面3时不刷新)
         * 2 请求周边搜索(如果页面是出发地且出发地城市未改变、坐标有效，不需要重新请求)
         *
         */
        boolean load = !(page == 1 && address != null
                && TextUtils.equals(city.getCityCode(), address.getCityCode())
                && address.getLat() != 0 && address.getLng() != 0);
        boolean loadHis = page != 3;
        presenter.loadSearchData(loadHis, load, address, city, ruleId);
    }

    @Override
    public void onClick2(BaseAdapter.BaseHolder holder, View v, int position) {
        // Guards against a stale position after the presenter has shrunk the list.
        if (addressList.size() <= position) {
            return;
        }

        AddressInfo item = addressList.get(position);

        if (!anyClickable && item.getType() == -6) {
            ToastHelper.showMessage(activity.getString(R.string.business_start_end_cannot_choice_one_time));
            return;
        }

        // 点击右侧图标时切换到对应的Tab类型
        if (v.getId() == R.id.img_right) {
            if (item.getType() == 1) {
                Tracker.trackEvent("J46305131");
            } else if (item.getType() == 2) {
                Tracker.trackEvent("J163190");
            }
            switchSelectType(item.getType());
            return;
        }

        boolean showSecondConfirm = shouldShowSecondConfirm();
        // Type -5 is the map-selection row; it never returns a result directly.
        if (item.getType() == -5) {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("param1", "" + situationId);
            hashMap.put("param2", getPageCode());
            Tracker.trackClick("J161184", null, hashMap);

            // On page 1 shouldShowSecondConfirm is always false, so the origin always goes to the
            // map picker; the answer arrives in onFragmentResult as request 101.
            if (page == 1) {
                /*地图选点-起点*/
                UXDetector.event("J46004440");
                startFragmentForResultWithAnim(
                        101, SearchMapFragment.newInstance(city, situationId,
                                endAddressRange, address, page),
                        0,
                        R.anim.page_anim_bottom_out,
                        R.anim.page_anim_bottom_in,
                        0);
            } else {

                if (showSecondConfirm) {
                    Logger.i("SearchF", "地图选点：非限制终点，终点搜索，二次确认开关开启，或限制终点-同时开关也开启");
                    // Passes the screen's own address, which may be null; jumpToConfirmEnd then
                    // falls back to the stored user address or the best location.
                    jumpToConfirmEnd(address);
                } else {
                    UXDetector.event("J46004440");

                    Logger.i("SearchF", "终点搜索，地图选点，兜底原先地图选址页面");

                    startFragmentForResultWithAnim(
                            101, SearchMapFragment.newInstance(city, situationId,
                                    endAddressRange, address, page),
                            0,
                            R.anim.page_anim_bottom_out,
                            R.anim.page_anim_bottom_in,
                            0);
                }
            }

            return;
        }

        // 编辑家或公司地址时直接保存为对应类型
        if (selectType != 0) {
            presenter.saveAddressOfType(addressList.get(position), selectType);
            return;
        }

        // 家或公司地址缺少城市时切换到对应类型
        if (item.getType() == 1 && TextUtils.isEmpty(item.getCityCode())) {
            switchSelectType(1);
            return;
        }
        if (item.getType() == 2 && TextUtils.isEmpty(item.getCityCode())) {
            switchSelectType(2);
            return;
        }

        // Tag 1 goes straight to the confirm page. Other items are first checked by the presenter,
        // whose answer arrives through handleSearchClick.
        if (showSecondConfirm) {
            if (item.getTag() == 1) {
                Logger.i("SearchF", "开关开启，点击结果，直接跳搜索");
                jumpToConfirmEnd(item);
            } else {
                Logger.i("SearchF", "开关开启，点击结果，先请求");
                presenter.checkGetOffRule(item, page);
            }

        } else {
            Logger.i("SearchF", "开关关闭，点击结果，走原逻辑返回");
            resolveRegionAndReturn(item);
        }

    }

    /**
     * Clears subs, sets a tracking code from the type (1 gives "6", 2 gives "5", -4 gives "1", and
     * -3 gives "2" for an empty query or "4" otherwise; any other type is not tracked), then
     * overwrites city code and name from the adCode region lookup. A lookup that fails or returns
     * a blank field leaves the city as it was. returnResult may still reverse-geocode if the city
     * is missing.
     */
    public void resolveRegionAndReturn(AddressInfo item) {
        // 根据item.adCode 获取city
        item.setSubs(null);
        String type = null;
        switch (item.getType()) {
            case 1:
                type = "6";
                break;
            case 2:
                type = "5";
                break;
            case -4:
                type = "1";
                break;
            case -3:
                type = TextUtils.isEmpty(searchEditText.getText().toString()) ? "2" : "4";
                break;
        }

        try {
            String adCode = item.getAdCode();
            JSONObject regionInfo = RegionCodeManager.getInstance().getRegionInfo(adCode);
            String itemCode = regionInfo.getString("cityCode");
            String itemName = regionInfo.getString("cityName");
            if (!TextUtils.isEmpty(itemCode) && !TextUtils.isEmpty(itemName)) {
                item.setCityCode(itemCode);
                item.setCityName(itemName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (!TextUtils.isEmpty(type)) {
            HashMap<String, String> hashMap = new HashMap<>(2);
            hashMap.put("param1", type);
            hashMap.put("param2", String.valueOf(situationId));
            hashMap.put("param3", getPageCode());
            Tracker.trackClick("J161106", null, hashMap);
        }

        returnResult(item, true);

    }

    /**
     * Passes the current query to the adapter as its keyword and does not search again.
     */
    public void filterList() {
        adapter.setKeyword(searchEditText.getText().toString());
    }

    /**
     * Every tracked click carries the page code; the city view opens CityFragment with request
     * 100, whose answer is handled in onFragmentResult.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("param1", getPageCode());
        if (viewId == R.id.tv_search_cancel) {
            Tracker.trackClick("J161185", null, hashMap);
            finish();
        } else if (viewId == R.id.serch_city) {
            Tracker.trackClick("J161183", null, hashMap);
            startFragmentForResult(100, CityFragment.newInstance());
        } else if (viewId == R.id.et_search) {
            Tracker.trackClick("J163184", null, hashMap);
        }
    }

    /**
     * Does nothing until enableFixTip has been called. The tip shows only outside edit mode, with
     * an empty query and a non-empty list, and its exposure is reported once.
     */
    protected void updateFixTipVisibility() {
        if (!fixTipEnabled) {
            return;
        }
        if (selectType == 0 && TextUtils.isEmpty(searchEditText.getText()) && addressList.size() > 0) {
            fixTipView.setVisibility(View.VISIBLE);
            if (!fixTipShown) {
                fixTipShown = true;
                Tracker.trackExposure("J163128", null);
            }
        } else {
            fixTipView.setVisibility(View.GONE);
        }
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    public void enableFixTip() {
        fixTipEnabled = true;
    }

    /**
     * Requests 101 (map picker) and 98 (confirm page) share one path, but only 101 passes
     * needUpdate = true, so confirm-page picks are not saved to history. In edit mode the result
     * is saved even if it is null. Outside edit mode a null result just closes the screen.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
            case 98:
                final AddressInfo result = (AddressInfo) data.getSerializableExtra("RESULT");
                if (selectType != 0) {
                    presenter.saveAddressOfType(result, selectType);
                } else {
                    if (result == null) {
                        finish();
                        return;
                    }
                    returnResult(result, requestCode == 101);
                }
                break;
            // A missing city or an unchanged city code is ignored. Otherwise history is not
            // reloaded, and nearby data is reloaded on page 2 always and on other pages only when
            // the new city differs from the address's city. The current query is then searched
            // again in the new city.
            case 100:
                CityModel cityModel = (CityModel) data.getSerializableExtra("CITY");
                if (cityModel == null) {
                    return;
                }
                if (TextUtils.equals(city.getCityCode(), cityModel.getCityCode())) {
                    return;
                }

                city = cityModel;
                cityView.setText(cityModel.getCityName());
                presenter.onCityChanged(city);
                if (page == 2) {
                    presenter.loadSearchData(false, true, address, city, ruleId);
                } else {
                    if (address != null && TextUtils.equals(address.getCityCode(), city.getCityCode())) {
                        presenter.loadSearchData(false, false, address, city, ruleId);
                    } else {
                        presenter.loadSearchData(false, true, address, city, ruleId);
                    }

                }
                presenter.search(searchEditText.getText().toString(), city, page);
                break;
        }

    }

    /**
     * Any type other than -6 must carry both a city code and a city name; if either is blank, the
     * address goes to regeocodeAddress and nothing is dispatched here. Type -6 is also never
     * written to history, which is saved only after the result has been dispatched.
     */
    protected void returnResult(AddressInfo result, boolean needUpdate) {
        if (result.getType() != -6 && (TextUtils.isEmpty(result.getCityCode()) || TextUtils.isEmpty(result.getCityName()))) {
            // 缺少城市信息，进行逆地址解析
            presenter.regeocodeAddress(result);
            return;
        }

        // Inside SearchActivity with no target fragment, the result leaves through the activity as
        // both a serialized copy and JSON. Otherwise it is posted on EventBus, addressed by
        // resultFragment and resultRequestCode.
        if (activity instanceof SearchActivity && TextUtils.isEmpty(resultFragment)) {
            Intent outIntent = new Intent();
            outIntent.putExtra("RESULT", JsonUtils.deepCopy(result));
            // 封装地址结构体
            outIntent.putExtra("AddressInfo", JsonUtils.toJson(result));
            ((SearchActivity) getActivity())
                    .finishWithResult(outIntent);
        } else {
            Intent outIntent = new Intent();
            outIntent.putExtra("RESULT", JsonUtils.deepCopy(result));
            EventBus.getDefault().post(new SearchRouteInfo(resultFragment, resultRequestCode, outIntent));
            finish();
        }

        if (result.getType() == -6) {
            return;
        }

        if (needUpdate) {
            presenter.saveHistory(result);
        }
    }

    /**
     * The field is set first because updateFixTipVisibility and refreshDisplay both read
     * selectType.
     */
    protected void switchSelectType(int type) {
        selectType = type;
        updateFixTipVisibility();
        updateHint(selectType);
        presenter.refreshDisplay(selectType);
    }

    /**
     * Types 1 and 2 swap in the home or company hint. Type 0 clears the text, which fires the text
     * watcher, and restores hintText. Any other value changes nothing.
     */
    private void updateHint(int type) {
        switch (type) {
            case 1:
                searchEditText.setHint(getResources().getString(R.string.hint_home));
                break;
            case 2:
                searchEditText.setHint(getResources().getString(R.string.hint_company));
                break;
            case 0:
                searchEditText.setText(null);
                searchEditText.setHint(hintText);
                break;
        }
    }

    public SearchFragment setShowMapSelect(boolean showMapSelect) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        arguments.putBoolean("showMapSelect", showMapSelect);
        setArguments(arguments);
        return this;
    }

    public SearchFragment setRuleAddress(boolean ruleAddress) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        arguments.putBoolean("isRuleAddress", ruleAddress);
        setArguments(arguments);
        return this;
    }

    public SearchFragment setShowAny(boolean showAny) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        arguments.putBoolean("SHOW_ANY", showAny);
        setArguments(arguments);
        return this;
    }

    public SearchFragment setAnyClickable(boolean anyClickable) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        arguments.putBoolean("any_clickable", anyClickable);
        setArguments(arguments);
        return this;
    }

    /**
     * Maps page to the tracking code: 1→"1", 2→"2", 3→"4", 4→"5", 5→"6", 6→"3", and anything else,
     * including the default 0, →"7". For example, page 6 reports "3".
     */
    private String getPageCode() {
        String pageCode = "7";
        switch (page) {
            case 1:
                pageCode = "1";
                break;
            case 2:
                pageCode = "2";
                break;
            case 3:
                pageCode = "4";
                break;
            case 4:
                pageCode = "5";
                break;
            case 5:
                pageCode = "6";
                break;
            case 6:
                pageCode = "3";
                break;
            default:
                pageCode = "7";
                break;
        }
        return pageCode;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideSoftKeyboard();
        // Detaches both listeners so that text or editor events after the view is gone cannot
        // trigger searches.
        searchEditText.setOnEditorActionListener(null);
        searchEditText.removeTextChangedListener(textWatcher);
    }

    public SearchFragment setSituationId(int situationId) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        arguments.putInt("situationId", situationId);
        setArguments(arguments);
        return this;
    }

    public SearchFragment setPage(int page) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt("PAGE", page);
        setArguments(arguments);
        return this;
    }

    /**
     * Page 2 always enables the search, whatever the remote switch says.
     */
    public boolean isPoiSearchEnabled() {
        if (page == 2) {
            return true;
        }
        return poiSearchSwitch;
    }

    /**
     * Taps that SearchAdapter reports separately from row clicks; outside edit mode they are
     * tracked with param1 "3", and the row is returned without the second-confirm or region lookup
     * steps.
     */
    @Override
    public void onItemClick(AddressInfo item) {
        if (selectType != 0) {
            presenter.saveAddressOfType(item, selectType);
        } else {
            HashMap<String, String> hashMap = new HashMap<>(2);
            hashMap.put("param1", "3");
            hashMap.put("param2", String.valueOf(situationId));
            Tracker.trackClick("J161106", null, hashMap);

            returnResult(item, true);
        }
    }

    @Override
    protected void notifyPresenterHidden() {
        super.notifyPresenterHidden();
        hideSoftKeyboard();
    }

    /**
     * True only when the remote value is "1", the screen is not a rule address, the page is not 1
     * and no edit mode is active. A config failure leaves it false.
     */
    private boolean shouldShowSecondConfirm() {
        boolean shouldSecond = false;
        try {
            String configValue = RemoteConfigManager.getConfig("lsgw_business_search").getString("endPointSecondConfirm");

            shouldSecond = TextUtils.equals("1", configValue) && !ruleAddress;

            Logger.i("SearchF", "endPointSecondConfirm：" + configValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        boolean isPageStart = page == 1;
        boolean isEdit = selectType != 0;

        Logger.i("SearchF", "shouldSecond：" + shouldSecond + " isPageStart:" + isPageStart + "  isEdit:" + isEdit);
        return shouldSecond && !isPageStart && !isEdit;
    }

    /**
     * A null address is replaced by the stored user address, or failing that by the best known
     * location. If neither exists the null is still sent. Request code 98 matches the case handled
     * in onFragmentResult.
     */
    public void jumpToConfirmEnd(AddressInfo address) {
        if (address == null) {
            CaocaoAddressInfo caocaoAddressInfo = UserManager.getAddressInfo();
            if (caocaoAddressInfo != null) {
                address = new AddressInfo();
                AddressConverter.copyFromCaocaoAddress(caocaoAddressInfo, address);
            } else {
                if (LocationHelper.getBestLocation() != null) {
                    Logger.i("SearchF", "startMapCheck 极限兜底");
                    LocationInfo l = LocationHelper.getBestLocation();
                    address = new AddressInfo();
                    address.setLat(l.getLat());
                    address.setLng(l.getLng());
                    address.setCityCode(l.getCityCode());
                    address.setCityName(l.getCityName());
                    address.setAdCode(l.getAdCode());
                    address.setAdName(l.getAdName());
                    address.setPoiId(l.getPoiId());
                    address.setAddress(l.getAddress());
                    address.setName(l.getTitle());
                    address.setAddress(l.getAddress());
                }
            }
        }

        Router.build("/business/confirmEnd")
                .withSerializable("end_address_info", address)
                .withSerializable("city_model", UserManager.getCityModel())
                .navigation(getActivity(), 98);
    }

    /**
     * needConfirm true opens the confirm page; false takes the same path as a tap with the switch
     * off.
     */
    public void handleSearchClick(boolean needConfirm, AddressInfo item) {
        if (needConfirm) {
            Logger.i("SearchF", "搜索点击，需要进入二次确认页面");
            jumpToConfirmEnd(item);
        } else {
            resolveRegionAndReturn(item);
        }
    }
}
