package cn.gartania.commom.DTO;

/**
 * EventBus event without data.
 */
public class LoginOut {
}
