package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;

/**
 * The notice that comes with the common addresses; the app only hands it on.
 */
public class CommonAddressNotice implements Serializable {
}
