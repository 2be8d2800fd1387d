package com.belvivo.cccx_sharesdk;

/**
 * Where a share goes: WeChat (friend, moments, favourites) through the WeChat SDK, the others
 * through the system's share sheet.
 */
public enum FlavourName {
    WX_SESSION,
    WX_MOMENT,
    WX_FAVOURITE,
    SINA,
    ALIPAY,
    SMS,
    SYSTEM
}
