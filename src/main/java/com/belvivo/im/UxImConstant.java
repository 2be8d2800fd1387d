/*
 * Holds the route paths of the two chat screens, a reassignable default language and locale, and
 * the chat status codes.
 */
package com.belvivo.im;

import java.util.Locale;

public class UxImConstant {

    /**
     * IM的Activity对外路由  前缀调用者已经填充 不用传
     */
    public static final String SERVICE_ACTY_ROUTER_URL = "/online_service/open";
    public static final String CONVERSATION_IM_ACTY_ROUTER_URL = "/im/chat";

    /**
     * 默认语言为中文
     * */
    public static String DEFAULT_LANGUAGE = "zh";

    /**
     * 默认语言国际化为中文 中国
     * */
    public static Locale DEFAULT_LOCALE = Locale.SIMPLIFIED_CHINESE;


    /**
     * Four status codes from 0 to 3; 0 is the default error value.
     */
    public static class ChatStatus {
        public static final int DEFAULT_ERROR_0 = 0;
        public static final int NORMAL_CHAT = 1;
        public static final int CAN_NOT_CHAT = 2;
        public static final int CHAT_ONLY_WITH_SYSTEM_QUICK_REPLY = 3;

    }
}
