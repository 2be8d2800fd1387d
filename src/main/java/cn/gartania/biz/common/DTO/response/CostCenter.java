package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;

/**
 * A cost center of a use-car situation; the app only hands it on.
 */
public class CostCenter implements Serializable {
}
