/*
 * Holds a list of ConfigDTO entries and one text string as public fields.
 */
package cn.gartania.main.dto;

import cn.gartania.biz.common.DTO.response.ConfigDTO;

import java.util.List;

public class HomeConfig {
    public List<ConfigDTO> bizConfigDTOS;
    public String personalBestCouponDesc;
}
