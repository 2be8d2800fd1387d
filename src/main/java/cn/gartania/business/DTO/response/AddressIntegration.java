/*
 * Serializable bundle of address data: an untyped common-addresses value, a CommonAddressNotice
 * and a list of HisAddresses entries, each with plain accessors.
 */
package cn.gartania.business.DTO.response;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;

import cn.gartania.biz.common.DTO.response.CommonAddressNotice;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Only silences the lint check on Serializable classes and has no effect at runtime.
 */
@SuppressLint("Serializable")
@Keep
public class AddressIntegration implements Serializable {

    /**
     * Typed as Object, so a reader has to check its type and cast it before using it.
     */
    private Object commonAddresses;
    private CommonAddressNotice notice;
    private ArrayList<HisAddresses> hisAddresses;

    public Object getCommonAddresses() {
        return commonAddresses;
    }

    public CommonAddressNotice getNotice() {
        return notice;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public ArrayList<HisAddresses> getHisAddresses() {
        return hisAddresses;
    }

    public void setCommonAddresses(Object commonAddresses) {
        this.commonAddresses = commonAddresses;
    }

    public void setNotice(CommonAddressNotice notice) {
        this.notice = notice;
    }

    public void setHisAddresses(ArrayList<HisAddresses> hisAddresses) {
        this.hisAddresses = hisAddresses;
    }
}
