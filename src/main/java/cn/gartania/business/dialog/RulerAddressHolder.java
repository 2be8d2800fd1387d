/*
 * Pairs a situation ruler with a common address in one holder with public, mutable fields.
 */
package cn.gartania.business.dialog;

import cn.gartania.biz.common.DTO.response.CommonAddressIntegration;
import cn.gartania.business.DTO.response.SituationRuler;

public class RulerAddressHolder {
    public SituationRuler ruler;
    public CommonAddressIntegration commonAddress;
}
