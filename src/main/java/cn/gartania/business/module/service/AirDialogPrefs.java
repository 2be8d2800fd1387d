/*
 * Marks the air dialog as shown by storing "1" under "air_dialog" in the APPCONFIG_SP_BS
 * preferences through the privacy helper.
 */
package cn.gartania.business.module.service;

import android.content.SharedPreferences;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.privacy.PrivacySpUtils;

public class AirDialogPrefs {

    public static void markAirDialogShown() {
        SharedPreferences sp = CommonUtil.getContext().getSharedPreferences("APPCONFIG_SP_BS", 0);
        PrivacySpUtils.putString(sp, "air_dialog", "1");
    }
}
