// Stand-in for the AMap SDK's com.amap.api.maps.UiSettings: the map's gesture switches and logo margin.
package com.amap.api.maps;

public class UiSettings {
    private boolean scrollGesturesEnabled = true;
    private int logoBottomMargin;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }
}
