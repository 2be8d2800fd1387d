/*
 * Wraps one String-to-Long map and returns the same mutable HashMap instance that was set, or null
 * if unset.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;
import java.util.HashMap;

public class UpLevelPop implements Serializable {
    private HashMap<String,Long> upLevelPop;

    public HashMap<String, Long> getUpLevelPop() {
        return upLevelPop;
    }

    public void setUpLevelPop(HashMap<String, Long> upLevelPop) {
        this.upLevelPop = upLevelPop;
    }
}
