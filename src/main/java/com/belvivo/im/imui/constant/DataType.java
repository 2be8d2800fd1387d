package com.belvivo.im.imui.constant;

/**
 * 数据类型
 */


public interface DataType {
  /**
   * Codes are strings and must be compared with equals. The int view types in MessageType do not
   * line up with them, e.g. SYSTEM_OFFLINE is "12" here but 12 means SYSTEM_OFFLINE only by
   * coincidence.
   */
  String PICTURE = "1";


  String VOICE = "2";


  String VIDEO = "3";
  /**
   * 0:文本消息 1:图片消息 2:语音消息', 3:视频消息
   */
  String MESSAGE = "0";


  String OTHER = "-1000";

  /**
   * 行程单
   */
  String WALK_INFO = "7";
  /**
   * 常见问题
   */
  String SMART_SERVICE = "50";

  /**
   * 系统消息/提示
   */
  String SYSTEM_PROMPT = "9";
  /**
   * 常见问题-选择订单
   */
  String SMART_SERVICE_SELECT_ORDER = "51";
  /**
   * 查询批复
   */
  String SMART_SERVICE_ONLY_TEXT = "1002";
  /**
   * 别的订单路线查询
   */
  String SMART_SERVICE_MIX = "1003";
  //用户选择文字消息-批复
  String MESSAGE_RIGHT_SMART_SERVICE = "1004";

  /**
   * Same number as MessageType.TEXT_MULTI_REPLY, but held as a string.
   */
  String TEXT_MULTI_REPLY = "1005";

  /**
   * 人工评价
   */
  String HUMAN_SERVICE_EVALUATE = "1006";

  /**
   * 超链文本
   */
  String HYPER_LINK = "13";

  /**
   * 指引图片
   */
  String STATION_GUIDE = "14";

  /**
   * "15" is also SYSTEM_RECONNECTED, and "13" is both HYPER_LINK and SYSTEM_FAILED_QUEUE, so a
   * switch can list only one case of each pair.
   */
  String REAL_PICTURE_GUIDE = "15";

  /**
   * 系统消息
   */
  String SYSTEM_ALERT = "11";
  /**
   * 手机无数据
   */
  String SYSTEM_NO_DATA = "-4";
  /**
   * 走你提示
   */
  String SYSTEM_WALK_GUIDE = "-5";

  /**
   * 接入超时或者接入失败，用户主动离开
   */
  String SYSTEM_CLIENT_LEAVE = "-2";

  /**
   * 工号过来提醒
   */
  String SYSTEM_JOB_NUMBER = "-3";

  /**
   * 接入超时或者接入失败，用户主动离开
   */
  String SYSTEM_NO = "-1";

  /**
   * 服务不可用、进入失败队列
   */
  String SYSTEM_FAILED_QUEUE = "13";

  /**
   * 处于队列中
   */
  String SYSTEM_IN_QUEUE = "17";

  /**
   * 系统提醒客服不在线，用户一直没有反应（1分钟内）
   */
  String SYSTEM_NO_RESPONSE = "16";

  /**
   * 安心当已经断开重连
   */
  String SYSTEM_RECONNECTED = "15";

  /**
   * 客服不在线
   */
  String SYSTEM_OFFLINE = "12";

  /**
   * 进入队列等待通知
   */
  String SYSTEM_QUEUE = "18";

  /**
   * 客服忙碌
   */
  String SYSTEM_SERVICE_BUSY = "21";

  /**
   * 客服结束会话
   */
  String SYSTEM_END_TALK = "20";

  /**
   * 客户端sdk如果发送新的消息 直接返回冲突报错
   */
  String SDK_QUEUE_SWITCH_QUERY = "1100";

  /**
   * 客户端sdk显示智能客服的选择业务
   * 网约车
   * 代驾
   * 顺风车
   * 企业用车
   */
  String SMART_SERVICE_SELECT_BUSINESS_TYPE = "1101";
}
