/*
 * Holds ids, a name, a type, two amounts and an untyped effectTime, and implements Serializable so
 * instances can go through Java serialization.
 */
package cn.gartania.biz.common.DTO.response;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
@SuppressLint({"Serializable"})
public class OrderCostList implements Serializable {
    private long companyId;
    private int dynamicAmount;
    // Declared as Object, so any value is accepted; serializing the whole object needs whatever is
    // stored here to be Serializable too, or writing fails with NotSerializableException.
    private Object effectTime;
    private long id;
    private long limitAmount;
    private String name;
    private int type;

    public long getCompanyId() {
        return this.companyId;
    }

    public int getDynamicAmount() {
        return this.dynamicAmount;
    }

    public Object getEffectTime() {
        return this.effectTime;
    }

    public long getId() {
        return this.id;
    }

    public long getLimitAmount() {
        return this.limitAmount;
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setDynamicAmount(int dynamicAmount) {
        this.dynamicAmount = dynamicAmount;
    }

    public void setEffectTime(Object effectTime) {
        this.effectTime = effectTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLimitAmount(long limitAmount) {
        this.limitAmount = limitAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
