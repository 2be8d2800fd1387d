package cn.gartania.business.DTO.event;

/**
 * 黑名单卡询问
 */
public class AddBlack {
}
