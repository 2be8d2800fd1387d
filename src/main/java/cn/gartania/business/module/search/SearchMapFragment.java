/*
 * Lets the user pick a location by panning a map: while the camera moves the panel shows a loading
 * state, and when it stops the map center is reverse-geocoded and the resolved address fills the
 * confirm panel. Once the map has loaded, the fragment clears it, draws allowed-area circles,
 * attaches the camera and touch listeners, and chooses a starting position from the start address,
 * the end address or the user's location. Circles come either from the passed end address or from
 * a rule that SearchMapPresenter loads. That presenter answers through moveToAddress, moveToCity,
 * updateAddressRule and onPoiNotFound. Confirming hands a copy of selectedAddress back to the
 * requester, while the address-search and city pages report back through onFragmentResult.
 * addressList and circles are created in initData and must exist before any fence is added or
 * drawn.
 */
package cn.gartania.business.module.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.businessview.BusinessPointsLoadingView;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.page.SearchEndAddress;
import cn.gartania.biz.common.DTO.response.CallLocation;
import cn.gartania.biz.common.DTO.response.FixedAddress;
import cn.gartania.biz.common.DTO.response.FixedAddress.AddressListBean;
import cn.gartania.biz.common.DTO.response.FixedLineAddress;
import cn.gartania.business.R;
import cn.gartania.business.helper.AddressConverter;
import cn.gartania.business.module.country.CityFragment;
import cn.gartania.business.module.home.AddressFenceOverlay;
import cn.gartania.business.module.search.c.SearchRouteInfo;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.map.CameraChangeAdapter;
import cn.gartania.commom.map.LatLngUtils;
import cn.gartania.commom.map.LocationService;
import cn.gartania.commom.map.MapHeightUtils;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.PermissionUtil;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.util.ViewUtils2;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMapFragment extends BaseFragment<SearchMapPresenter> implements
        CaocaoOnRegeoListener, CaocaoOnMapTouchListener, LocationService.LocationListener {

    /**
     * Latest camera target, set when the map loads and on every camera idle; reverse-geocode
     * results for any other coordinate are dropped.
     */
    private CaocaoLatLng center;
    private TextView cityText;
    private TextView addressText;
    private TextView searchText;
    /**
     * Created on first use in showAddress and then overwritten in place on each result; this is
     * the value returned on confirm.
     */
    private AddressInfo selectedAddress;
    private BusinessPointsLoadingView loadingView;
    private View confirmView;
    private CaocaoMapFragment mapFragment;
    private CaocaoMap map;

    private CityModel city;
    private boolean confirmed;
    /**
     * Read from the arguments, -1 when absent; -1 and 7 take the fence from endAddress, any other
     * value loads a rule from the server.
     */
    private int situationId;

    private ImageView positionButton;
    /**
     * Overlays added by drawCircles, kept so onDestroyView can remove them from the map.
     */
    private ArrayList<Circle> circles;
    /**
     * Fence centers and radii; isInAllowedArea checks against these, and drawCircles draws them.
     */
    private ArrayList<AddressListBean> addressList;
    /**
     * Only the value 2 makes isInAllowedArea enforce the fences; every other value allows any
     * position.
     */
    private int addressType;
    private SearchEndAddress endAddress;
    private AddressInfo startAddress;
    private int pageType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_map;
    }

    /**
     * Copies the SDK address into selectedAddress, ends loading, shows the confirm panel and the
     * position button again, and syncs the city label and model with the address.
     */
    private void showAddress(CaocaoAddressInfo addressInfo) {

        confirmView.setVisibility(View.VISIBLE);
        positionButton.setVisibility(View.VISIBLE);
        if (selectedAddress == null) {
            selectedAddress = new AddressInfo();
        }
        AddressConverter.copyFromCaocaoAddress(addressInfo, selectedAddress);
        loadingView.showContent();
        searchText.setText(selectedAddress.getName());

        // When onCameraIdle has disabled this text, it keeps the not-allowed message instead of
        // being replaced by the address name.
        if (addressText.isEnabled()) {
            addressText.setText(selectedAddress.getName());
        }
        setVisible(addressText);
        // Keeping city in step means a later keyword search and the city label follow the chosen
        // address.
        city.setCityCode(selectedAddress.getCityCode());
        city.setCityName(selectedAddress.getCityName());
        cityText.setText(selectedAddress.getCityName());
    }


    /**
     * Every line adds its end fence, and a line of type 2 also adds its start fence, so two lines
     * with one of type 2 give up to three entries; null conversions are skipped.
     */
    private void addRouteAddresses(List<FixedLineAddress> routeList) {
        if (routeList == null) {
            return;
        }

        // Set before the loop so that isInAllowedArea enforces these route fences.
        addressType = 2;
        for (FixedLineAddress line : routeList) {
            AddressListBean address = AddressConverter.fixedListBeanFromEnd(line);
            if (address != null) {
                addressList.add(address);
            }
            //如果是起终点
            if (line.getLineType() == 2) {
                address = AddressConverter.fixedListBeanFromStart(line);
                if (address != null) {
                    addressList.add(address);
                }
            }
        }
    }

    /**
     * For situations -1 and 7 a single fence is built from the end address and drawn at once; for
     * others the fence arrives later through presenter.loadRule and updateAddressRule.
     */
    private void addEndAddressRange() {
        if (situationId == -1 || situationId == 7) {
            if (endAddress != null && endAddress.getLocation() != null) {
                AddressListBean address = new AddressListBean();

                address.setRadius(endAddress.radius);
                address.setLt(endAddress.getLocation().getLatitude());
                address.setLg(endAddress.getLocation().getLongitude());
                addressList.add(address);
                addressType = 2;
                drawCircles();
            }
        } else {
            presenter.loadRule(situationId);
        }
    }

    /**
     * Hides confirm and the position button while the camera moves, so a stale address cannot be
     * confirmed.
     */
    private void showLoading() {
        searchText.setText(getString(R.string.start_loading));
        loadingView.startLoading();
        setGone(confirmView, positionButton);
    }

    /**
     * The argument keys, including the "situtionId" spelling, must match those read in
     * initArguments.
     */
    public static SearchMapFragment newInstance(CityModel city, int situationId,
            SearchEndAddress endAddress,
            AddressInfo addressInfo, int pageType) {
        Bundle arg = new Bundle();
        arg.putSerializable("CITY", city);
        arg.putInt("situtionId", situationId);
        arg.putInt("page_type", pageType);
        arg.putSerializable("SearchEndAddress", endAddress);
        arg.putSerializable("SearchStartAddress", addressInfo);
        SearchMapFragment fragment = new SearchMapFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * 监听地图滑动 未停止
     */
    public void onCameraChanging(CaocaoCameraPosition s) {
        showLoading();
    }

    /**
     * 监听地图滑动 停止
     */
    public void onCameraIdle(CaocaoCameraPosition s) {
        // Stored before the search starts, so that onRegeocodeSearched accepts only the answer for
        // this exact point.
        center = s.getTarget();

        // An out-of-area center still gets reverse-geocoded; only the address line is replaced
        // with a warning and disabled.
        if (!isInAllowedArea(s.getTarget())) {
            addressText.setText(activity.getString(R.string.bs_address_not_allow_com));
            addressText.setEnabled(false);
        } else {
            addressText.setEnabled(true);
        }

        CCSearch.getInstance().createGeographyManager().regeocodeSearch(activity, center.getLat(),
                center.getLng(), this);
    }

    @Override
    protected void initArguments(Bundle arg) {
        city = (CityModel) arg.getSerializable("CITY");
        endAddress = (SearchEndAddress) arg.getSerializable("SearchEndAddress");
        startAddress = (AddressInfo) arg.getSerializable("SearchStartAddress");
        situationId = arg.getInt("situtionId", -1);
        pageType = arg.getInt("page_type", 1);
    }

    /**
     * Falls back from the city's coordinates (used only if both are non-zero) to the start
     * address, then to the user's location; a city at latitude 0, for example, falls through to
     * startAddress. If the chosen pair still contains a zero, the map stays where it is.
     */
    public void moveToCity(CityModel cityInfo) {
        double lat = 0;
        double lng = 0;
        if (cityInfo != null && !(cityInfo.getLatitude() == 0 || cityInfo.getLongitude() == 0)) {
            lat = cityInfo.getLatitude();
            lng = cityInfo.getLongitude();
        } else if (startAddress != null) {
            //如果没有用户当前城市，使用起点地址
            lat = startAddress.getLat();
            lng = startAddress.getLng();
        } else if (UserManager.getAddressInfo() != null) {
            //使用用户当前城市
            lat = UserManager.getAddressInfo().getLat();
            lng = UserManager.getAddressInfo().getLng();
        }
        if (lat != 0 && lng != 0) {
            mapFragment.animateTo(lat, lng, 14);
        }
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {

        Tracker.event("J163191");

        setClickListeners(confirmView, searchText, findView(R.id.tv_search_cancel),
                cityText, positionButton);

        //地图初始化控件
        mapFragment = activity.resetMap(true);
        // All map-dependent setup waits for this callback, since the map object and its view size
        // are not usable earlier.
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                map = mapFragment.getMap();
                //地图默认点指定为中心点
                mapFragment.getMap()
                        .setPointToCenter(mapFragment.getMapView().getWidth() / 2,
                                MapHeightUtils.getMapViewHeight(mapFragment) / 2);
                // 自己位置按钮显示
                mapFragment.setMyLocationEnable(Boolean.TRUE);
                // Clearing comes before addEndAddressRange, so the fence circles drawn there are
                // not wiped.
                mapFragment.clear(true);
                addEndAddressRange();
                //自己添加监听
                mapFragment.getMap().setOnCameraChangeListener(new CameraChangeAdapter() {
                    @Override
                    public void onCameraChange(CaocaoCameraPosition cameraPosition) {
                        super.onCameraChange(cameraPosition);
                        SearchMapFragment.this.onCameraChanging(cameraPosition);
                    }

                    @Override
                    public void onCameraChangeFinish(CaocaoCameraPosition cameraPosition) {
                        super.onCameraChangeFinish(cameraPosition);
                        SearchMapFragment.this.onCameraIdle(cameraPosition);
                    }
                });
                CaocaoAddressInfo addressInfo = UserManager.getAddressInfo();

                // Taken from the current camera, so the first reverse-geocode below passes the
                // center filter.
                center = mapFragment.getMap().getCameraPosition().getTarget();

                mapFragment.getMap().setOnMapTouchListener(SearchMapFragment.this);
                // The starting point is picked in priority order: start address, then end-address
                // location, then the user's located address.
                if (startAddress != null) {
                    addressInfo = new CaocaoAddressInfo();
                    addressInfo.setLat(startAddress.getLat());
                    addressInfo.setLng(startAddress.getLng());
                    addressInfo.setPoiId(startAddress.getPoiId());
                } else if (endAddress != null && endAddress.getLocation() != null) {
                    CallLocation location = endAddress.getLocation();
                    addressInfo = new CaocaoAddressInfo();
                    addressInfo.setLat(location.getLatitude());
                    addressInfo.setLng(location.getLongitude());
                    addressInfo.setPoiId(location.getPoiId());
                }

                // With no candidate, or one that matches the current center per isSameLocation,
                // only the center is resolved and the camera does not move.
                if (addressInfo == null) {
                    CCSearch.getInstance().createGeographyManager()
                            .regeocodeSearch(activity, center.getLat(), center.getLng(),
                                    SearchMapFragment.this);
                } else if (LatLngUtils.isSameLocation(center,
                        new CaocaoLatLng(addressInfo.getLat(), addressInfo.getLng()))) {
                    //如果中心点位置没变化，或者移动较近，不移动位置，只请求地址
                    CCSearch.getInstance().createGeographyManager()
                            .regeocodeSearch(activity, center.getLat(), center.getLng(),
                                    SearchMapFragment.this);
                } else//进入时选择同城，移动到小蓝点，然后逆地址解析
                {
                    // Same city as the user's location: animate there and resolve the current
                    // center now. The animation's camera idle resolves the new point, and the
                    // filter drops whichever answer no longer matches center.
                    if (UserManager.getAddressInfo() != null
                            && city.getCityCode().equals(UserManager.getAddressInfo().getCityCode())) {
                        mapFragment.animateTo(addressInfo.getLat(), addressInfo.getLng(), 14);
                        CCSearch.getInstance().createGeographyManager()
                                .regeocodeSearch(activity, center.getLat(), center.getLng(),
                                        SearchMapFragment.this);
                    } else {
                        // Different city: the presenter's keyword search later calls moveToAddress
                        // or moveToCity.
                        showLoading();
                        //异步搜索城市地址
                        presenter.searchKeywordAddress(city, pageType);
                    }
                }
            }
        });

        // The listener is removed again on the first non-null location or when the view is
        // destroyed.
        if (!AppConfigPrefs.isHomePermission()) {
            LocationService.getInstance().addListener(this);
        }

    }

    /**
     * If the camera is already on the address, no camera idle will follow, so the address is shown
     * directly; otherwise the animation's idle triggers the reverse geocode.
     */
    public void moveToAddress(CaocaoSearchAddressInfo address) {
        CaocaoLatLng target = mapFragment.getMap().getCameraPosition().getTarget();
        if (LatLngUtils
                .isSameCoordinate(target.getLat(), target.getLng(), address.getLat(),
                        address.getLng())) {
            showAddress(address);
        } else {
            mapFragment.animateTo(address.getLat(), address.getLng(), 14);
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, @Nullable Intent result) {
        super.onFragmentResult(requestCode, resultCode, result);
        // Request code 1 comes from the address search page opened in onClick, and 2 comes from
        // the city picker.
        if (requestCode == 1) {
            //选择了地址
            AddressInfo address = (AddressInfo) result.getSerializableExtra("RESULT");
            mapFragment.animateTo(address.getLat(), address.getLng());
        } else if (requestCode == 2) {
            //选择了城市
            CityModel cityModel = (CityModel) result.getSerializableExtra("CITY");
            mapFragment.animateTo(cityModel.getLatitude(), cityModel.getLongitude());
            // After a city change the panel shows loading until the camera idle resolves the new
            // center.
            showLoading();
        }
    }

    @Override
    protected void initData() {
        ViewUtils2.setTextSafely(toolbarTitle, getString(R.string.activity_map_choice));
        cityText.setText(city.getCityName());

        // Created here because fence loading and drawing add to these lists.
        circles = new ArrayList<>();
        addressList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.loading_address) {
            Tracker.event("J163194");
            Intent intent = new Intent();
            // The deep copy detaches the result from selectedAddress, which later map results
            // overwrite in place; the same address is also sent as JSON.
            intent.putExtra("RESULT", JsonUtils.deepCopy(selectedAddress));
            intent.putExtra("AddressInfo", JsonUtils.toJson(selectedAddress));
            confirmed = true;
            finish();
            forwardActivityResult(requestCode, Activity.RESULT_OK, intent);
        } else if (id == R.id.address_search) {
            //打开地址搜索页面
            SearchFragment fragment = new SearchFragment();
            // Request code 1 ties this page's result to the first branch of onFragmentResult.
            fragment.setAddress(selectedAddress)
                    .setPage(3)
                    .setRuleId(null)
                    .setSituationId(-1)
                    .setShowAny(false)
                    .setAnyClickable(false)
                    .setResultFragment(fragmentTag)
                    .setEndAddressRange(null)
                    .setRuleAddress(true)
                    .setRequestCode(1);
            startFragmentForResultWithAnim(1, fragment, 0, 0, 0, 0);
        } else if (id == R.id.serch_city) {
            startFragmentForResult(2, CityFragment.newInstance());
        } else if (id == R.id.tv_search_cancel) {
            Tracker.event("J163192");
            finish();
        } else if (id == R.id.img_position) {
            // Without location permission the tap does nothing; with permission but no known
            // location, it restarts location updates instead of moving.
            if (!PermissionUtil.checkLocationPermission()) {
                return;
            }
            CaocaoAddressInfo caocaoAddressInfo = UserManager.getAddressInfo();
            if (caocaoAddressInfo != null) {
                mapFragment.animateTo(caocaoAddressInfo.getLat(), caocaoAddressInfo.getLng(), 14);
            } else {
                Logger.i("searchM", "当前有定位权限，但是没有定位信息,重新定位");
                LocationService.getInstance().restart();
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销事件
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingView != null) {
            loadingView.stopRefresh();
        }
        // Removes drawn fences from the shared map, then detaches listeners so map callbacks do
        // not reach a destroyed view.
        if (circles != null) {
            for (Circle circle : circles) {
                circle.remove();
            }
        }
        if (mapFragment == null) {
            return;
        }
        if (mapFragment.getMap() == null) {
            return;
        }
        mapFragment.getMap().setOnMapTouchListener(null);
        mapFragment.getMap().setOnCameraChangeListener(null);
        try {
            LocationService.getInstance().removeListener(this);
        } catch (Throwable e) {
            //ignore any NullException
        }
    }


    @Override
    public void onRegeocodeSearched(@Nullable CaocaoAddressInfo addressInfo, CaocaoLatLng latLng,
            int code) {
        // Only code 1000 with an address updates the panel; any other code is sent to the tracker
        // with the code as param1.
        if (code == 1000 && addressInfo != null) {
            //判断 中心点位置 进行过滤，避免多次逆地址解析的时候，结果乱飞
            if (latLng.getLat() != center.getLat() || latLng.getLng() != center.getLng()) {
                return;
            }
            showAddress(addressInfo);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", code + "");
            Tracker.eventWithParams("J163180", null, params);
        }
    }

    /**
     * 处理搜索界面点击之后的跳转代码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(SearchRouteInfo event) {
        // Only events whose name equals this fragment's tag are handled; the event position serves
        // as the request code.
        if (event == null) {
            return;
        }
        if (TextUtils.equals(this.fragmentTag, event.getName())) {
            onFragmentResult(event.getPosition(), Activity.RESULT_OK, event.getIntent());
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && isVisible()) {
            //拖动地图
            Tracker.event("J163193");
        }
    }

    @Override
    public void onLocationChanged(int type, CaocaoAddressInfo addressInfo, CaocaoLatLng myLatLng) {
        // One-shot: the listener removes itself once any address is delivered.
        if (addressInfo != null) {
            LocationService.getInstance().removeListener(this);
        }
    }

    @Override
    protected void setListeners() {
        confirmView = findView(R.id.loading_address);
        loadingView = (BusinessPointsLoadingView) findView(R.id.pl_loading);
        searchText = (TextView) findView(R.id.address_search);
        // The editable search field is hidden; searchText acts as a tappable label that opens the
        // search page.
        setGone(findView(R.id.et_search));
        setVisible(searchText);
        cityText = (TextView) findView(R.id.serch_city);
        addressText = (TextView) findView(R.id.tv_address);
        positionButton = (ImageView) findView(R.id.img_position);
    }

    @Override
    protected SearchMapPresenter createPresenter() {
        return new SearchMapPresenter(this);
    }


    /**
     * A null list changes nothing; otherwise the type is always stored, but entries are added only
     * for types 2, 3 and 4.
     */
    public void setAddressData(FixedAddress data) {
        if (data.getAddressList() == null) {
            return;
        }
        addressType = data.getType();
        if (addressType == 2 ||
                addressType == 3 ||
                addressType == 4) {
            addressList.addAll(data.getAddressList());
        }
    }

    public void drawCircles() {
        // Requires onMapLoaded to have set map and an underlying AMap; entries with radius 0 or
        // below get no circle.
        if (map == null) {
            return;
        }
        AMap real = (AMap) map.getReal();
        if (real == null) {
            return;
        }
        for (AddressListBean fixedAddress : addressList) {
            if (fixedAddress.getRadius() <= 0) {
                continue;
            }
            circles.add(real.addCircle(AddressFenceOverlay.buildCircleOptions(fixedAddress)));
        }
    }

    /**
     * Replaces the fences from a loaded rule: type 5 takes fences from the route list, any other
     * type from the address list, and the result is drawn right away.
     */
    public void updateAddressRule(FixedAddress address) {
        addressList.clear();
        //判断 地址限制的类型
        if (address.getType() == 5) {
            addRouteAddresses(address.getRouteList());
        } else {
            setAddressData(address);
        }
        drawCircles();
    }

    /**
     * 是否在允许区域
     */
    public boolean isInAllowedArea(CaocaoLatLng latLng) {
        // No fences means no restriction.
        if (addressList == null || addressList.size() == 0) {
            //没有设置限制都在允许的距离范围内
            return true;
        }

        if (addressType != 2) {
            //不是目的地范围，无限制，允许所有位置
            return true;
        }

        // Allowed if the point lies within any fence: with radius 500 and distance 320 the loop
        // stops at true; with distance 650 it moves on, and the result is false if no later fence
        // matches.
        boolean allow = false;
        for (AddressListBean fixedAddress : addressList) {
            //计算两点之间的直线距离
            double distance = AAMapUtils.getInstance()
                    .calculateLineDistance(latLng,
                            new CaocaoLatLng(fixedAddress.getLt(), fixedAddress.getLg()));
            allow = distance <= fixedAddress.getRadius();
            if (allow) {
                break;
            }
        }
        return allow;
    }

    /**
     * Does nothing, so after a failed search the loading state stays until the user moves the map.
     */
    public void onPoiNotFound() {
    }

}
