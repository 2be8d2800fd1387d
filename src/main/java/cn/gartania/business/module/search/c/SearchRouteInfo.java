/*
 * Holds a name, an int position and an Intent, all set once by the constructor and read back only
 * through getters.
 */
package cn.gartania.business.module.search.c;

import android.content.Intent;

public class SearchRouteInfo {
    private String name;
    private Intent intent;
    private int position;
    public SearchRouteInfo(String name,int position, Intent intent) {
        this.name = name;
        this.position = position;
        this.intent = intent;
    }

    public String getName() {
        return name;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getPosition() {
        return position;
    }
}
