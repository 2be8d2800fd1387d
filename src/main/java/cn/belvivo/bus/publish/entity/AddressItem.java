package cn.belvivo.bus.publish.entity;

import androidx.annotation.Keep;

import cn.gartania.commom.DTO.AddressInfo;

/**
 * A stop of a bus trip: the place picked on the app's address search (its "AddressInfo" result).
 */
@Keep
public class AddressItem extends AddressInfo {
}
