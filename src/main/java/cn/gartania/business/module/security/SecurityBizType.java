/*
 * Maps each business type to the string code SecurityBarRepository sends as the passengerBizLine
 * form field.
 */
package cn.gartania.business.module.security;

public enum SecurityBizType {
    DA_CHE("1"),
    SHUN_FENG("2"),
    DAI_JIA("3"),
    GONG_WU("10");

    SecurityBizType(String bizValue) {
        this.bizValue = bizValue;
    }

    String bizValue;

    public String getBizValue() {
        return bizValue;
    }
}
