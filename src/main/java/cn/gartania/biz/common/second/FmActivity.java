/*
 * Hosts one routed page fragment over a shared map, picked from the "type" and "web_url" intent
 * extras that openActivity writes and initData reads back. bindEvents reads pageType, webUrl and
 * errorView, so initData and findView must run before it. For types 2 and 3 it resolves a fragment
 * and passes it to initMapAndFragment, which builds the map once and mounts the fragment. Location
 * and compass callbacks then redraw the my-location marker using the shared lastOrientation, and
 * onDestroy removes both listeners.
 */
package cn.gartania.biz.common.second;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.R;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.commom.map.LocationService;
import cn.gartania.commom.view.BusinessErrorNoneView;

public class FmActivity<T extends BaseActivityPresenter> extends BaseActivity<T> implements LocationService.LocationListener, CaocaoMapFragment.OrientationChangeListener {

    /**
     * Page type from the "type" extra, 0 when absent. Type 2 resolves webUrl by host and path, 3
     * routes webUrl as given, 4 goes straight to onFallback, and anything else finishes the
     * activity.
     */
    protected int pageType;
    protected String webUrl;
    /**
     * Set once initMapAndFragment has built the map, so later calls neither rebuild it nor attach
     * a second map-loaded listener.
     */
    protected boolean mapInitialized;
    /**
     * Last heading drawn on the marker. It starts at 0, so the first compass reading must differ
     * from 0 by more than one degree to be drawn.
     */
    private float lastOrientation;
    private BusinessErrorNoneView errorView;

    @Override
    protected void bindEvents() {
        // Tapping the error view retries through the same onFallback hook that page type 4 uses.
        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View view) {
                onFallback();
            }
        });

        LocationService.getInstance().addListener(this);

        switch (pageType) {
            case 2: {
                BaseFragment fragment = findFragmentByUrl(webUrl);
                if (fragment == null) {
                    // For these two routes a failed lookup leaves the activity open with no page
                    // fragment instead of finishing it.
                    if (webUrl.contains("/business/orderProcess")) {
                        return;
                    }
                    if (webUrl.contains("/business/mapUseCarNow")) {
                        return;
                    }
                    finish();
                } else {
                    initMapAndFragment(fragment);
                }
            }
            break;
            case 3: {
                BaseFragment fragment = (BaseFragment) Router.getFragment(webUrl);
                if (fragment == null) {
                    finish();
                } else {
                    initMapAndFragment(fragment);
                }
            }
            break;
            case 4: {
                onFallback();
            }
            break;
            default:
                finish();
        }
    }

    private void initMapAndFragment(Fragment fragment) {
        if (!mapInitialized) {
            initMap();
            mapInitialized = true;
            // The orientation sensor starts only after the map reports it has loaded, so headings
            // never reach a map that cannot draw them.
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    mapFragment.startOritationSensor(true);
                    mapFragment.setOnOritationChangeListener(FmActivity.this);
                }
            });
        }

        // getFragmentContainerId returns the same R.id.fl_fragment used in the add. A later call,
        // such as from showFragmentHidingError once a page is up, therefore does not stack a
        // second fragment.
        if (!(getSupportFragmentManager().findFragmentById(getFragmentContainerId()) instanceof BaseFragment))
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, fragment).commit();
    }

    public BaseFragment findFragmentByUrl(String url) {
        Uri uri = Uri.parse(url);
        String module = uri.getHost();
        if (module == null) return null;
        String path = uri.getPath();
        return (BaseFragment) Router.getFragment("/" + module + path);
    }

    public void showPageError() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setPageError();
    }

    /**
     * Type 3 makes bindEvents pass url to the router unchanged, without the host-and-path
     * rewriting of type 2.
     */
    public static void openWebPage(Activity activity, String url) {
        openActivity(activity, false, 3, null, url);
    }

    public static void openActivity(Activity activity, boolean flag, int type, String title, String url) {
        Intent intent = new Intent(activity, FmActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("web_url", url);
        // A null or empty title is left out of the intent entirely.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        activity.startActivity(intent);
    }

    /**
     * Unlike showPageError, this also makes the toolbar visible.
     */
    public void showLoadError() {
        errorView.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        errorView.setPageStatus(4);
    }

    /**
     * Hides the error view and the toolbar before mounting, so a page that arrives after an error
     * replaces the error screen. Mounting is still skipped if a page fragment is already in the
     * container.
     */
    public void showFragmentHidingError(BaseFragment fragment) {
        errorView.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        initMapAndFragment(fragment);
    }

    @Override
    protected void findView() {
        errorView = (BusinessErrorNoneView) getChildView(R.id.business_error);
    }

    @Override
    protected void initData() {
        webUrl = getIntent().getStringExtra("web_url");
        pageType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the addListener in bindEvents so the location service stops calling this
        // destroyed activity.
        LocationService.getInstance().removeListener(this);
        if (mapFragment != null) {
            mapFragment.setOnOritationChangeListener(null);
        }
    }

    @Override
    public void onOrientationChange(float orientation) {
        // Redraws only when the heading moves by more than one degree. Starting from 10.0, a
        // reading of 10.5 is dropped, while 12.0 is drawn and stored.
        if (Math.abs(lastOrientation - orientation) > 1 & mapFragment != null) {
            mapFragment.showMyLocationMarker(orientation);
            lastOrientation = orientation;
        }
    }

    @Override
    public void onLocationChanged(int i, CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng caocaoLatLng) {
        // Only a code of 0 with a non-null address moves the marker. The heading reuses the last
        // stored compass value.
        if (i == 0 && caocaoAddressInfo != null) {
            if (null != mapFragment) {
                mapFragment.showMyLocationMarker(caocaoLatLng, lastOrientation);
            }
        }
    }

    @Override
    protected void initMap() {
        // Guards against a direct call after initMapAndFragment adding a second map fragment.
        if (mapInitialized) {
            return;
        }
        // A fragment already present in R.id.fl_map is reused instead of creating another.
        Fragment findFragment = getSupportFragmentManager().findFragmentById(R.id.fl_map);
        if (null != findFragment) {
            mapFragment = (CaocaoMapFragment) findFragment;
            mapFragment.setMyLocationMarkerRes(R.drawable.icon_my_loction);
        } else {
            mapFragment = CCMap.getInstance().createMapFragment();
            mapFragment.setMyLocationMarkerRes(R.drawable.icon_my_loction);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_map, mapFragment)
                    .commit();
        }
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.fl_fragment;
    }

    @Override
    public int getPageId() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second;
    }

    @Override
    protected T createPresenter() {
        // No presenter is created here; a subclass that needs one overrides this.
        return null;
    }

    /**
     * Empty hook for subclasses, called when the error view is tapped and for page type 4.
     */
    protected void onFallback() {

    }
}
