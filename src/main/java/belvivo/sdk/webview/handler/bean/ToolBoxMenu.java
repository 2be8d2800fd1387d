package belvivo.sdk.webview.handler.bean;

import belvivo.sdk.webview.handler.NativeToolBoxHandler;
import belvivo.sdk.webview.utils.HandlerShareUtils;

/**
 * One entry of the tool box: its title and what it does.
 */
public class ToolBoxMenu {

    private final String title;
    private final ToolBoxFuncInfo info;

    private ToolBoxMenu(String title, ToolBoxFuncInfo info) {
        this.title = title;
        this.info = info;
    }

    /** Null for a menu whose handler the tool box does not know, or without info. */
    public static ToolBoxMenu createMenuByData(NativeToolBoxHandler.Menu menu, ToolBoxFuncInfo info) {
        if (menu == null || info == null) {
            return null;
        }
        if ("nativeShareToWX".equals(menu.getHandlerName())) {
            info.setChannel(HandlerShareUtils.CHANNEL_SHARE_FRIENDS);
            return new ToolBoxMenu("微信好友", info);
        }
        if ("nativeSave2Photo".equals(menu.getHandlerName())) {
            info.setChannel(HandlerShareUtils.CHANNEL_SAVE2PHOTO);
            return new ToolBoxMenu("保存图片", info);
        }
        return null;
    }

    public String getTitle() {
        return title;
    }

    public ToolBoxFuncInfo getInfo() {
        return info;
    }
}
