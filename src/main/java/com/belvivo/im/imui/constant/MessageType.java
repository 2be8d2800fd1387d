/*
 * Assigns an integer to each kind of chat row: left and right text, picture, voice and video,
 * guides, smart-service cards, system notices and a loading row. Every value here is distinct.
 * Several share a name with a DataType string but not its number, e.g. SYSTEM_QUEUE is 17 here and
 * "18" there, so the two sets can't be compared directly.
 */
package com.belvivo.im.imui.constant;

/**
 * 消息类型
 */

public interface MessageType {
  /**
   * 实时会话
   */
  int TYPE_LEFT_MESSAGE = 0;
  int TYPE_RIGHT_MESSAGE = 1;
  int TYPE_LEFT_PICTURE = 2;
  int TYPE_RIGHT_PICTURE = 3;
  int TYPE_LEFT_VOICE = 4;
  int TYPE_RIGHT_VOICE = 5;
  /**
   * The parity flips for video: right is 6 and left is 7, unlike text, picture and voice, where
   * left is even.
   */
  int TYPE_RIGHT_VIDEO = 6;
  int TYPE_LEFT_VIDEO = 7;

  int TYPE_STATION_GUIDE = 8;

  /**
   * 常见问题，(用户发送查询消息和机器人回复消息)
   */
  int SMART_SERVICE_MIX = 52;
  /**
   * 常见问题, 选择单号
   */
  int SMART_SERVICE_ONLY_TEXT = 51;
  /**
   * 人工评价
   */
  int HUMAN_SERVICE_EVALUATE = 1006;

  /**
   * 文字多选消息
   */
  int TEXT_MULTI_REPLY = 1005;
  /**
   * 超链文本
   */
  int TYPE_HYPER_LINK = 1007;

  /**
   * 系统提示消息类型
   */
  int SYSTEM_PROMPT = -9;

  /**
   * 系统消息（接入超时或者接入失败）
   */
  int SYSTEM_CLIENT_LEAVE = -2;

  /**
   * 系统消息（手机没有数据）
   */
  int SYSTEM_NO_DATA = -4;

  /**
   * 安心当 用户断网
   */
  int SYSTEM_RECONNECTED = 15;

  /**
   * 走你提示消息
   */
  int SYSTEM_WALK_GUIDE = -5;

  /**
   * 服务不可用、进入失败队列
   */
  int SYSTEM_FAILED_QUEUE = 13;

  /**
   * 客户都没响应
   */
  int SYSTEM_NO_RESPONSE = 16;

  /**
   * 进入失败队列
   */
  int SYSTEM_OFFLINE = 12;

  /**
   * 进入失败队列(无法进入客服队列，需要用户主动离开)
   */
  int SYSTEM_FAILED_FORWARD = 14;

  /**
   * 用户处于等待队列中
   */
  int SYSTEM_QUEUE = 17;

  /**
   * 工号推送(客服不在线情况下)
   */
  int SYSTEM_JOB_NUMBER = 19;

  /**
   * 进入到分流(可以正式和客服聊天)
   */
  int SYSTEM_FORWARD = 18;

  /**
   * 客服结束会话
   */
  int SYSTEM_END_TALK = 20;

  /**
   * 客服忙碌
   */
  int SYSTEM_SERVICE_BUSY = 21;

  /**
   * 正在加载中view
   */
  int TYPE_LOADING = -1;

  /**
   * 客户端sdk如果发送新的消息 直接返回冲突报错
   */
  int SDK_QUEUE_SWITCH_QUERY = 1100;

  /**
   * 客户端sdk显示智能客服的选择业务
   * 网约车
   * 代驾
   * 顺风车
   * 企业用车
   */
  int SMART_SERVICE_SELECT_BUSINESS_TYPE = 1101;

  /**
   * 用户出行右侧信息
   */
  int TYPE_RIGHT_MESSAGE_SMART_SERVICE = 1004;
}
