/*
 * Static entry points for the safety features. Two methods build relative web paths that carry the
 * current user's id and token and open them through WebLinkHelper, and one routes to the
 * urgent-help activity with five string extras.
 */
package cn.gartania.business.module.security.sos;

import belvivo.sdk.router.Router;

import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.commom.util.UserManager;

import java.text.MessageFormat;

public class SosActions {
    /**
     * 跳转报警援助页面
     *
     * @param orderNo     orderNo
     * @param bizLine     bizLine
     * @param userType    userType
     */
    public static void callPolice(String orderNo, String bizLine, String userType, String driverInfo, String carInfo) {
        // MessageFormat fills {0}, {1} and {2} in order with the user id, the token and the phone
        // number; MessageFormat does not URL-encode the values.
        String url = MessageFormat.format("offical/safe/call-the-police-home?uid={0}&token={1}&phone={2}", UserManager.getUserId(), UserManager.getToken(), UserManager.getPhone());
        WebLinkHelper.openWebPageWithTitle(url,false);
    }

    public static void emergencyHelp(String orderNo, String bizLine, String userType) {
        // String.valueOf turns a null orderNo into the text null in the query.
        String url = MessageFormat.format("offical/safe/safe-center-emergency?uid={0}&token={1}&orderNo={2}", UserManager.getUserId(), UserManager.getToken(), String.valueOf(orderNo));
        WebLinkHelper.openWebPageWithTitle(url,false);
    }

    /**
     * 跳转紧急情况页面
     *
     * @param orderNo     orderNo
     * @param bizLine     bizLine
     * @param userType    userType
     */
    public static void navigateToPreSos(String orderNo, String bizLine, String userType, String driverInfo, String carInfo) {
        // These keys must match what the activity's injector reads, including uType for the user
        // type.
        Router.build("/security/pre_sos").withString("orderNo", orderNo).withString("bizLine", bizLine).withString("uType", userType).withString("driverInfo", driverInfo).withString("carInfo", carInfo).navigation();
    }
}
