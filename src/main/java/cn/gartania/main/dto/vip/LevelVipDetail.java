/*
 * Serializable snapshot of a user's level: mileage progress, the level's name and sort position,
 * its list of benefits, a jump URL and a message with style data. It is nested inside
 * CompanyUserIdentity and UserIdentityTemplate and has no behaviour of its own.
 */
package cn.gartania.main.dto.vip;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class LevelVipDetail implements Serializable {
    /**
     * Both mileage values are kept as strings and are never checked or converted here, so any
     * comparison or progress ratio must first parse them and deal with null or non-numeric text.
     */
    private String currentMileage;
    private String jumpUrl;
    private ArrayList<LevelEquity> levelEquityList;
    private String levelMaxMileage;
    private String levelName;
    /**
     * This is a primitive int that defaults to 0 when the source omits it.
     */
    private int levelSort;
    private TrumpetMsg trumpetMsg;

    public String getCurrentMileage() {
        return currentMileage;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object; it is null when nothing was set.
     */
    public ArrayList<LevelEquity> getLevelEquityList() {
        return levelEquityList;
    }

    public String getLevelMaxMileage() {
        return levelMaxMileage;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getLevelSort() {
        return levelSort;
    }

    public TrumpetMsg getTrumpetMsg() {
        return trumpetMsg;
    }

    public void setCurrentMileage(String currentMileage) {
        this.currentMileage = currentMileage;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLevelEquityList(ArrayList<LevelEquity> levelEquityList) {
        this.levelEquityList = levelEquityList;
    }

    public void setLevelMaxMileage(String levelMaxMileage) {
        this.levelMaxMileage = levelMaxMileage;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelSort(int levelSort) {
        this.levelSort = levelSort;
    }

    public void setTrumpetMsg(TrumpetMsg trumpetMsg) {
        this.trumpetMsg = trumpetMsg;
    }
}
