/*
 * Configures the map fragment's element delegate with a default car image and 300 ms translation,
 * rotation, add and remove animations, and turns the add and remove animations on. Any exception,
 * including one from a null fragment, yields null, so callers must check the result.
 */
package cn.gartania.commom.map;

import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

import cn.gartania.commom.R;

public class MapDelegateHelper {

    public static CaocaoMapElementDelegate configureMapDelegate(CaocaoMapFragment mapFragment) {
        try {
            CaocaoMapElementDelegate delegate = mapFragment.getMapDelegate();
            delegate.setDefaultElementImage(R.drawable.business_img_map_car_one);
            delegate.setTranslationAnimationDuration(300L);
            delegate.setRemoveAnimationDuration(300L);
            delegate.setAddAnimationDuration(300L);
            delegate.setRotateAnimationDuration(300L);
            delegate.setAddAnimationEnable(true);
            delegate.setRemoveAnimationEnable(true);
            return delegate;
        } catch (Exception e) {
            return null;
        }
    }
}
