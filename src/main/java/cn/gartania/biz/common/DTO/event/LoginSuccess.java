package cn.gartania.biz.common.DTO.event;

/**
 * 描述 : 登录成功
 */
public class LoginSuccess {
}
