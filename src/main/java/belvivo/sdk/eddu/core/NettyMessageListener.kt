/*
 * Screens each long-connection message with a substring test before parsing, then passes the
 * parsed object to UIConfigHandler.handleUI.
 */
package belvivo.sdk.eddu.core

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.ui.UIConfigHandler
import belvivo.sdk.log.ErrorLogger
import belvivo.sdk.netty.bean.Msg
import cn.gartania.commom.base.NettyManager
import com.alibaba.fastjson.JSON

/** TCP events: a long-connection message whose content carries "interceptorConfig" shows that UI. */
class NettyMessageListener : NettyManager.MessageListener {
    override fun onMessage(msg: Msg): Boolean {
        val content = msg.content
        // This text test avoids parsing every message. A message that only mentions the word
        // somewhere else is still parsed.
        if (content.isNullOrEmpty() || !content.contains("interceptorConfig")) {
            return false
        }
        try {
            UIConfigHandler.handleUI(JSON.parseObject(content))
        } catch (e: Exception) {
            ErrorLogger.error("UXEddu", "NettyMessageListener: message parse failed $e")
            UXDetector.event("Y1003343")
        }
        // The result is false on every path, whether a config was handled or parsing failed.
        return false
    }
}
