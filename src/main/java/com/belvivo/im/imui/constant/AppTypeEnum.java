package com.belvivo.im.imui.constant;

/**
 * The apps that host the chat, by the app type the chat server knows them under.
 */
public enum AppTypeEnum {
    ZHUAN_CHE_PASSENGER("1"),
    ZHONG_YUE_DRIVER("2"),
    GREEN_BUSINESS_PASSENGER("3");

    public final String value;

    AppTypeEnum(String value) {
        this.value = value;
    }
}
