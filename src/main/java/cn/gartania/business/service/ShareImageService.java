/*
 * Router service that, given a "sharePicUrl" in its map, shows a two-row toolbox dialog on the
 * current activity with a share menu and a save menu for that image. call builds the two Menu
 * entries. setupMenus fills a reused ToolBoxConfig through getConfig and addMenu, and showDialog
 * reads that config back to open a ToolBoxDialog. The configs and the dialog are instance fields
 * kept across calls, so setupMenus must run before showDialog for the same isShare flag. Any
 * Exception is printed and swallowed.
 */
package cn.gartania.business.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ListUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;
import belvivo.sdk.webview.handler.NativeToolBoxHandler;
import belvivo.sdk.webview.handler.NativeToolBoxHandler.Menu;
import belvivo.sdk.webview.handler.NativeToolBoxHandler.ToolBoxConfig;
import belvivo.sdk.webview.handler.ToolBoxDialog;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.bean.ToolBoxMenu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@Route(path = "/commonTravel/shareImageService", name = "订单结束，安全弹窗分享")
public class ShareImageService extends UXService {
    /**
     * Handler names that go to row one when menus are not placed by their own line value.
     */
    private static String[] shareHandlerNames = {"nativeShareToWX"};

    private NativeToolBoxHandler.ToolBoxConfig shareConfig;
    private NativeToolBoxHandler.ToolBoxConfig defaultConfig;
    private ToolBoxDialog toolBoxDialog;

    private void addMenu(ToolBoxConfig config, Menu menu, boolean isShare) {
        List<ToolBoxMenu> lineOne = config.getLineOne();
        List<ToolBoxMenu> lineTwo = config.getLineTwo();
        ToolBoxMenu toolBoxMenu = ToolBoxMenu.createMenuByData(menu, JSON.parseObject(menu.getInfo(), ToolBoxFuncInfo.class));
        if (toolBoxMenu != null) {
            if (isShare) {
                if (menu.getLine() == 0) {
                    lineOne.add(toolBoxMenu);
                } else {
                    lineTwo.add(toolBoxMenu);
                }
            } else if (Arrays.asList(shareHandlerNames).contains(menu.getHandlerName())) {
                lineOne.add(toolBoxMenu);
            } else {
                lineTwo.add(toolBoxMenu);
            }
        }
    }

    /**
     * Creates the config for the mode on first use and clears it on later uses, so each setupMenus
     * call starts empty instead of appending to the last call's menus.
     */
    private ToolBoxConfig getConfig(boolean isShare) {
        if (isShare) {
            if (shareConfig == null) {
                shareConfig = new ToolBoxConfig();
            } else {
                shareConfig.clear();
            }
            return shareConfig;
        } else {
            if (defaultConfig == null) {
                defaultConfig = new ToolBoxConfig();
            } else {
                defaultConfig.clear();
            }
            return defaultConfig;
        }
    }

    private void setupMenus(List<Menu> menuList, boolean isFromNewVerApi, String previewUrl, boolean isSecondShow, boolean isShare) {
        ToolBoxConfig config = getConfig(isShare);

        config.setPreviewUrl(previewUrl);
        config.setSecondShow(isSecondShow);
        for (Menu item : menuList) {
            addMenu(config, item, isFromNewVerApi);
        }
    }

    /**
     * Returns without showing anything when the matching config was never built or both of its
     * rows are empty.
     */
    private void showDialog(Activity activity, boolean isShare) {
        List<ToolBoxMenu> lineOne;
        List<ToolBoxMenu> lineTwo;
        boolean isSecondShow;
        String previewUrl;

        if (isShare) {
            if (shareConfig == null) {
                return;
            }

            lineOne = shareConfig.getLineOne();
            lineTwo = shareConfig.getLineTwo();
            isSecondShow = shareConfig.isSecondShow();
            previewUrl = shareConfig.getPreviewUrl();
        } else {
            if (defaultConfig == null) {
                return;
            }

            lineOne = defaultConfig.getLineOne();
            lineTwo = defaultConfig.getLineTwo();
            isSecondShow = defaultConfig.isSecondShow();
            previewUrl = defaultConfig.getPreviewUrl();
        }

        if ((lineOne == null || lineOne.size() == 0) && (lineTwo == null || lineTwo.size() == 0)) {
            return;
        }

        // While a previous dialog is still showing, no new dialog is created, so repeated calls do
        // not stack dialogs.
        if (toolBoxDialog == null || !toolBoxDialog.isShowing()) {
            toolBoxDialog = new ToolBoxDialog(activity, lineOne, lineTwo, isSecondShow, previewUrl, new ToolBoxDialog.OnReloadClickListener() {
                @Override
                public void onReload() {
                }
            });
            toolBoxDialog.show();
        }
    }

    @Override
    public UXServiceResult call(Map<String, Object> map) {
        try {
            if (!ListUtils.isEmpty(map)) {
                String sharePicUrl = ((String) map.get("sharePicUrl"));
                if (!TextUtils.isEmpty(sharePicUrl)) {
                    JSONObject info = new JSONObject();
                    info.put("shareContentType", 1);
                    info.put("shareImg", sharePicUrl);
                    info.put("link", sharePicUrl);

                    Menu share = new NativeToolBoxHandler.Menu();
                    share.setHandlerName("nativeShareToWX");
                    share.setLine(0);
                    share.setInfo(info.toJSONString());

                    Menu save = new NativeToolBoxHandler.Menu();
                    save.setHandlerName("nativeSave2Photo");
                    save.setLine(1);
                    save.setInfo(info.toJSONString());

                    List<NativeToolBoxHandler.Menu> list = new ArrayList<>();
                    list.add(share);
                    list.add(save);

                    setupMenus(list, true, sharePicUrl, true, true);

                    Activity currentActivity = ActivityStateMonitor.getCurrentActivity();
                    // With no current activity, or one that is finishing, the config is still
                    // built but no dialog appears.
                    if (currentActivity != null && !currentActivity.isFinishing()) {
                        showDialog(currentActivity, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new UXServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
