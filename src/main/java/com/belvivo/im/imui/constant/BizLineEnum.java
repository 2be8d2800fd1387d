package com.belvivo.im.imui.constant;

/**
 * The business lines a conversation belongs to.
 */
public enum BizLineEnum {
    ZHUAN_CHE("1"),
    ZHONG_YUE("2"),
    SHUN_FENG_CHE("3"),
    CEEU("4"),
    GREEN("5");

    public final String value;

    BizLineEnum(String value) {
        this.value = value;
    }
}
