package com.belvivo.im.imui.constant;

/**
 * The two roles of a hitch ride, where both sides use the passenger app.
 */
public enum UserIdentitySubtypeEnum {
    SHUN_FENG_CHE_OWNER(1),
    SHUN_FENG_CHE_PASSENGER(2);

    public final int value;

    UserIdentitySubtypeEnum(int value) {
        this.value = value;
    }
}
