/*
 * Bundles two lists of CommonHisAddresses with one CommonAddressNotice, all set and read through
 * plain accessors. @Keep tells the shrinker to retain the class, and @SuppressLint silences the
 * lint check with id Serializable. Serializing an instance still needs the stored list objects and
 * the notice to be serializable at runtime.
 */
package cn.gartania.biz.common.DTO.response;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@SuppressLint("Serializable")
@Keep
public class CommonAddressIntegration implements Serializable {
    private List<CommonHisAddresses> commonAddresses;
    private List<CommonHisAddresses> hisAddresses;
    private CommonAddressNotice notice;

    public List<CommonHisAddresses> getCommonAddresses() {
        return commonAddresses;
    }

    public List<CommonHisAddresses> getHisAddresses() {
        return hisAddresses;
    }

    public CommonAddressNotice getNotice() {
        return notice;
    }

    public void setCommonAddresses(List<CommonHisAddresses> commonAddresses) {
        this.commonAddresses = commonAddresses;
    }

    public void setHisAddresses(List<CommonHisAddresses> hisAddresses) {
        this.hisAddresses = hisAddresses;
    }

    public void setNotice(CommonAddressNotice notice) {
        this.notice = notice;
    }
}
