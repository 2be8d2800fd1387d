package belvivo.sdk.webview.handler;

import belvivo.sdk.webview.handler.bean.ToolBoxMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The tool box's data: the menus a caller asks for and how they are laid out.
 */
public class NativeToolBoxHandler {

    /** One asked-for entry: the handler that runs it, its line (0 first) and its info as JSON. */
    public static class Menu {
        private String handlerName;
        private int line;
        private String info;

        public String getHandlerName() {
            return handlerName;
        }

        public void setHandlerName(String handlerName) {
            this.handlerName = handlerName;
        }

        public int getLine() {
            return line;
        }

        public void setLine(int line) {
            this.line = line;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /** The two lines of entries, the preview picture and whether the second line shows. */
    public static class ToolBoxConfig {
        private final List<ToolBoxMenu> lineOne = new ArrayList<>();
        private final List<ToolBoxMenu> lineTwo = new ArrayList<>();
        private String previewUrl;
        private boolean secondShow;

        public List<ToolBoxMenu> getLineOne() {
            return lineOne;
        }

        public List<ToolBoxMenu> getLineTwo() {
            return lineTwo;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public boolean isSecondShow() {
            return secondShow;
        }

        public void setSecondShow(boolean secondShow) {
            this.secondShow = secondShow;
        }

        public void clear() {
            lineOne.clear();
            lineTwo.clear();
            previewUrl = null;
            secondShow = false;
        }
    }
}
