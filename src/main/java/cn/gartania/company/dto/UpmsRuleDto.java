/*
 * Rule record that can be stored with Java serialization and also passed through Android Parcels.
 * writeToParcel and the Parcel constructor move the six fields in one fixed order, and CREATOR
 * rebuilds instances through that constructor. copy2UpmsRuleDto converts the nested
 * UpmsRuleInfo.UpmsRuleDto into this flat form.
 */
package cn.gartania.company.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UpmsRuleDto implements Serializable, Parcelable {


    /**
     * TYPE_30 has the same value, 30, as UpmsRuleInfo.UpmsRuleDto.TYPE_30.
     */
    public static final int TYPE_0 = 0;

    public static final int TYPE_30 = 30;



    /**
     * 情形Id
     */
    private long situationId;

    /**
     * 规则ID
     */
    private long ruleId;

    /**
     * 规则名称.
     */
    private String ruleName;

    /**
     * 情形描述.
     */
    private String situationName;

    /**
     * 规则类型.
     */
    private int type;
    private long empId;


    public static int getType30() {
        return TYPE_30;
    }

    public long getEmpId() {
        return empId;
    }

    /**
     * 获取规则Id
     *
     * @return rule规则Id
     */
    public long getRuleId() {
        return ruleId;
    }

    /**
     * 获取规则名称.
     *
     * @return ruleName 规则名称
     */
    public String getRuleName() {
        return ruleName;
    }

    /**
     * 获取情形ID
     *
     * @return 情形ID
     */
    public long getSituationId() {
        return situationId;
    }

    /**
     * 获取情形描述.
     *
     * @return situationName 情形描述
     */
    public String getSituationName() {
        return situationName;
    }

    /**
     * 获取规则类型.
     *
     * @return type 规则类型
     */
    public int getType() {
        return type;
    }

    public void setEmpId(long empId) {
        this.empId = empId;
    }

    /**
     * 设置规则Id
     *
     * @param ruleId ruleId 规则Id
     */
    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * 设置规则名称.
     *
     * @param ruleName 规则名称
     */
    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    /**
     * 设置情形Id
     *
     * @param situationId 情形Id
     */
    public void setSituationId(long situationId) {
        this.situationId = situationId;
    }

    /**
     * 设置情形描述.
     *
     * @param situationName 情形描述
     */
    public void setSituationName(String situationName) {
        this.situationName = situationName;
    }

    /**
     * 设置类型
     *
     * @param type type 类型
     */
    public void setType(int type) {
        this.type = type;
    }

    public UpmsRuleDto() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because only longs, strings and an int are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in UpmsRuleDto(Parcel): situationId, ruleId,
        // ruleName, situationName, type, empId. A new field has to go in at the same position in
        // both methods, or later values are read from the wrong offsets.
        dest.writeLong(this.situationId);
        dest.writeLong(this.ruleId);
        dest.writeString(this.ruleName);
        dest.writeString(this.situationName);
        dest.writeInt(this.type);
        dest.writeLong(this.empId);

    };

    /**
     * Copies ruleId, ruleName, situationId, situationName and type from the nested rule. empId is
     * not copied and stays 0, and the nested class's display fields are dropped. A null argument
     * throws NullPointerException.
     */
    public static UpmsRuleDto copy2UpmsRuleDto(UpmsRuleInfo.UpmsRuleDto mRuleDto) {
        UpmsRuleDto upmsRuleDto = new UpmsRuleDto();
        upmsRuleDto.setRuleId(mRuleDto.ruleId);
        upmsRuleDto.setRuleName(mRuleDto.ruleName);
        upmsRuleDto.setSituationId(mRuleDto.situationId);
        upmsRuleDto.setSituationName(mRuleDto.situationName);
        upmsRuleDto.setType(mRuleDto.type);
        return upmsRuleDto;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a string written as null reads
     * back as null.
     */
    protected UpmsRuleDto(Parcel in) {
        this.situationId = in.readLong();
        this.ruleId = in.readLong();
        this.ruleName = in.readString();
        this.situationName = in.readString();
        this.type = in.readInt();
        this.empId = in.readLong();
    }

    /**
     * Required by Parcelable to rebuild single objects and arrays; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<UpmsRuleDto> CREATOR = new Parcelable.Creator<UpmsRuleDto>() {
        @Override
        public UpmsRuleDto createFromParcel(Parcel source) {
            return new UpmsRuleDto(source);
        }

        @Override
        public UpmsRuleDto[] newArray(int size) {
            return new UpmsRuleDto[size];
        }
    };
}
