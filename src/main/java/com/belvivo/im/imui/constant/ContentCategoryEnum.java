package com.belvivo.im.imui.constant;

/**
 * What a message belongs to: a conversation between the two sides of an order, or customer service.
 */
public enum ContentCategoryEnum {
    conversation_0(0),
    customer_1(1);

    public final int value;

    ContentCategoryEnum(int value) {
        this.value = value;
    }
}
