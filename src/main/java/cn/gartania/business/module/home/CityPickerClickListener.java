/*
 * Keeps a TextView showing the current city and opens the city picker when it is tapped. bindView
 * attaches the view, makes this object its click handler and seeds the text from the address
 * stored in UserManager. setCityName and setCity then normalise later names and call
 * OnCityChangeListener with the city code only when the shown name really changes. Because
 * bindView may notify at once, setCityChangeListener has to be called before bindView for that
 * first call to arrive; the chained return values allow both in one expression.
 */
package cn.gartania.business.module.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.track.Tracker;

import cn.gartania.business.R;
import cn.gartania.business.module.country.CityFragment;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;

import java.util.HashMap;

public class CityPickerClickListener implements View.OnClickListener {
    private OnCityChangeListener cityChangeListener;
    private HomeFragment homeFragment;
    private TextView cityView;
    private Activity activity;
    private CaocaoMapFragment mapFragment;
    /**
     * Last normalised name shown; it starts null, so the first non-empty name always triggers a
     * notification.
     */
    private String cityName;

    public CityPickerClickListener(final HomeFragment homeFragment, Activity activity, CaocaoMapFragment mapFragment) {

        this.activity = activity;
        this.homeFragment = homeFragment;
        this.mapFragment = mapFragment;
    }

    /**
     * cityModel must not be null, since it is dereferenced straight away.
     */
    public void setCity(CityModel cityModel) {
        setCityName(cityModel.getCityName(), cityModel.getCityCode());

    }

    public interface OnCityChangeListener {
        void onCityChanged(String cityCode);
    }

    public CityPickerClickListener setCityChangeListener(OnCityChangeListener cityChangeListener) {
        this.cityChangeListener = cityChangeListener;
        return this;
    }

    public CityPickerClickListener bindView(TextView cityView) {
        if (cityView == null) {
            return this;
        }
        this.cityView = cityView;
        this.cityView.setVisibility(View.VISIBLE);

        this.cityView.setOnClickListener(this);

        // A stored address fills the text through setCityName and so may notify the listener with
        // its code.
        CaocaoAddressInfo addressInfo = UserManager.getAddressInfo();
        if (addressInfo != null) {
            setCityName(addressInfo.getCityName(), addressInfo.getCityCode());
        } else {
            // With no stored address the listener is still called, with a null code.
            if (null != cityChangeListener) {
                cityChangeListener.onCityChanged(null);
            }
        }
        return this;
    }

    /**
     * Does nothing until bindView has set cityView, so names passed earlier are dropped rather
     * than queued.
     */
    public void setCityName(String cityName, String cityCode) {
        if (cityView == null) {
            return;
        }

        // An empty or null name shows the placeholder and leaves the stored name untouched, with
        // no notification.
        if (TextUtils.isEmpty(cityName)) {
            String defaultText = activity.getString(R.string.please_select_self);
            cityView.setText(defaultText);
            return;
        }
        if (cityName.endsWith("市")) {
            cityName = cityName.substring(0, cityName.length() - 1);
        }
        // The comparison uses the trimmed name, so a name seen again with or without the trailing
        // 市 only refreshes the text.
        if (!cityName.equals(this.cityName)) {
            if (null != cityChangeListener) {
                cityChangeListener.onCityChanged(cityCode);
            }
        }
        this.cityName = cityName;
        cityView.setText(this.cityName);
    }


    @Override
    public void onClick(View v) {
        UXDetector.event("J46004488");
        HashMap<String, String> hashMap = new HashMap<String, String>(1);
        hashMap.put("param1", String.valueOf(TrackHelper.getSituationId(homeFragment.callBean)));
        Tracker.event("J161182", null, hashMap);

        // A start fixed by the current situation blocks the picker and shows a toast instead.
        if (RouteValidator.hasStartWithinScope(homeFragment.startEndLocation, homeFragment.callBean.situationsBean)) {
            ToastHelper.showMessage(activity.getString(R.string.start_cannot_change));
            return;
        }
        // The picker is opened for a result with request code 7, sliding in from the bottom and
        // back out the same way.
        homeFragment.startFragmentForResultWithAnim(7, CityFragment.newInstance(),
                R.anim.page_anim_bottom_in,
                R.anim.bs_page_no_anim,
                0,
                R.anim.page_anim_bottom_out);
    }
}
