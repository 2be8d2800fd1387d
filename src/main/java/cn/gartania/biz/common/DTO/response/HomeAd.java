package cn.gartania.biz.common.DTO.response;

/**
 * The ads of one position, in the same shape as the message page's ads.
 */
public class HomeAd extends MessageAdList {
}
