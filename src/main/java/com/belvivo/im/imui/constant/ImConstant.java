/*
 * Groups constants for the chat screen: an input length cap, service-evaluation flags and
 * command-31 request values, quick-reply kinds, smart-service request types, a rank placeholder
 * and a multi-reply history marker. The nested classes only scope names and hold no state.
 */
package com.belvivo.im.imui.constant;

/**
 * im专用常量
 */

public class ImConstant {

  public static final int CONVERSATION_MAX_INPUT_CHAR_LIMIT = 100;

  //服务评价相关
  public static class ServiceEvaluate {

    /**
     * The encoding is inverted: "1" means not yet evaluated and "0" means evaluated, and the smart
     * display flags below likewise use "0" for show.
     */
    public static final String HUMAN_EVALUATE_NO_EVALUATE_1 = "1";
    public static final String HUMAN_EVALUATE_EVALUATED_0 = "0";

    public static final String SMART_EVALUATE_DISPLAY_0 = "0";//展示智能评价
    public static final String SMART_EVALUATE_NO_DISPLAY_1 = "1";//不展示智能评价

    public static final String CMD_31_REQUEST_TYPE_SMART_1 = "1";//智能客服商品动作评价请求
    public static final String CMD_31_REQUEST_TYPE_HUMAN_2 = "2";//人工客服客服评价请求
    public static final String CMD_31_PLEASED_0 = "0"; //满意
    public static final String CMD_31_NO_PLEASED_1 = "1"; //不满意

    public static final String KEY_SMART_SUB_DISPLAY = "subDisplay"; //内容正文
  }

  /**
   * 快捷回复类型
   * 系统默认需要登录并请求
   * <p>
   * 用户自定义是本地的 本地相关操作即可
   */
  public static class QuickReplyType {

    /**
     * -1 lies outside the system (1) and user-custom (2) values, so it can't be mistaken for
     * either.
     */
    public static final int SDK_DEFAULT_NEGATIVE_1 = -1; //sdk默认的错误Type
    public static final int SYSTEM_REPLY_1 = 1;
    public static final int USER_CUSTOM_REPLY_2 = 2;
  }

  //smart request type,just use it for smart service!
  public static final String SMART_SERVICE_REQUEST_TYPE_CONNECT_1 = "1";//连接客服
  public static final String SMART_SERVICE_REQUEST_TYPE_ANSWER_2 = "2";//问价与答案

  //智能客服选择业务类型 4就列表
  public static final String SMART_SERVICE_REQUEST_TYPE_SELECT_BUSINESS_TYPE_SMART_3 = "3";
  //重新显示智能问答
  public static final String SMART_SERVICE_REQUEST_TYPE_QUERY_AGAIN_TRUN_MEN_4 = "4";
  //智能客服问答提示转人工
  public static final String SMART_SERVICE_REQUEST_TYPE_SELECT_BUSINESS_TYPE_TRANSFER_HUMAN_5 =
      "5";

  public static final String VIP_RIGHT_DISPLAY_RANK_KEY = "{rank}";//权益等级号码替换标识

  //多选回复 已回复历史展示
  public static final String MULTI_REPLY_HISTORY_REPLYED = "replyed";
}
