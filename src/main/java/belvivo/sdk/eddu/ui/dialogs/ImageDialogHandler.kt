/*
 * Shows a list of images for an ImageDialogConfig on the current activity. show checks the config
 * type and finds the activity. showImageDialog then passes the image URLs to DialogHelper with two
 * listeners that both hold the config. The click listener opens a clicked image's action URL and
 * logs it, while the select listener only logs the selected image's action URL. Both look images
 * up by the index the dialog reports, so the URL list and config.images must stay in the same
 * order.
 */
package belvivo.sdk.eddu.ui.dialogs

import android.app.Activity
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor
import belvivo.sdk.eddu.uiconfig.DialogConfig
import belvivo.sdk.log.ErrorLogger
import belvivo.sdk.router.Router
import belvivo.sdk.track.Tracker
import belvivo.sdk.ui.dialog.DialogHelper
import belvivo.sdk.ui.dialog.impl.ListDialog
import belvivo.sdk.ui.dialog.view.CCCXHomeView

class ImageDialogHandler: DialogHandler {
    override fun show(uiConfig: DialogConfig) {
        if (uiConfig is belvivo.sdk.eddu.uiconfig.ImageDialogConfig) {
            ErrorLogger.info("UXEddu","用图片对话框来显示了: $uiConfig")
            val activity = ActivityStateMonitor.getCurrentActivity()
            if (activity != null) {
                showImageDialog(activity, uiConfig)
            }
        } else {
            ErrorLogger.warn("UXEddu", "传入的UI配置类型不符，期望 BaseDialogConfig，但收到 ${uiConfig::class.java.simpleName}")
        }
    }
    /**
     * 显示图片对话框
     *
     * @param activity 当前活动
     */
    private fun showImageDialog(activity: Activity, config: belvivo.sdk.eddu.uiconfig.ImageDialogConfig) {
        // Exceptions from building the URL list or showing the dialog are logged and swallowed.
        try {
            val urls = config.images.map{
                it.url
            }
            DialogHelper.showImageListDialog(activity, urls,ImageItemClickListener(config),ImageItemSelectListener(config))
        } catch (e: Exception) {
            ErrorLogger.error("UXEddu", "在显示对话框时出现异常: ${e.localizedMessage}", e)
        }
    }


    class ImageItemClickListener(private val config: belvivo.sdk.eddu.uiconfig.ImageDialogConfig): ListDialog.ItemClickListener {
        override fun onItemClick(index: Int, adInfo : String?) {
            // getOrNull skips an index outside the list. An image without an action URL is neither
            // opened nor logged.
            config.images.getOrNull(index)?.let{ image ->
                image.actionUrl?.let { url ->
                    Router.open(url)
                    Tracker.trackEventWithParams("Y1003352", null, mapOf("param1" to url))
                }
            }
        }

        override fun onClose() {
        }

    }

     class ImageItemSelectListener(private val config: belvivo.sdk.eddu.uiconfig.ImageDialogConfig): CCCXHomeView.OnItemSelectListener {
        override fun onItemSelected(id: Int, adInfo : String?) {
            // Here id is used as a position in config.images, the same way index is used by the
            // click listener.
            config.images.getOrNull(id)?.let{ image ->
                image.actionUrl?.let { url ->
                    Tracker.trackEvent("Y1003350", null, mapOf("param1" to url))
                }
            }
        }
    }

}
