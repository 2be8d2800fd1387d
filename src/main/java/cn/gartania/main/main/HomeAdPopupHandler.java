/*
 * Shows the home-screen ad dialog as one step of the shared PopupManager queue. MainActPresenter
 * builds this handler with the fetched ads and registers it, and the queue later calls onDispatch.
 * The task is finished at once when there are no ads, the activity is gone or the home fragment is
 * not showing; otherwise it is finished from the dialog's dismiss listener. The activity is held
 * through a WeakReference, so a queued task does not keep it reachable.
 */
package cn.gartania.main.main;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import cn.gartania.biz.common.RouteHelper;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.popup.PopupTask;
import cn.gartania.main.dialog.AdDialog;
import cn.gartania.main.moudle.home.FirstFragment;
import cn.gartania.main.view.CCCXHomeView;

import belvivo.sdk.track.Tracker;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeAdPopupHandler  implements PopupTask.Callback {

    /**
     * May be null or empty; onDispatch treats both as nothing to show.
     */
    private List<AdInfo> adInfos;
    private WeakReference<Activity> activityRef;
    private AdDialog adDialog; //首页广告弹窗

    public HomeAdPopupHandler(MainActivity activity, List<AdInfo> adInfos){
        this.adInfos = adInfos;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onDispatch(PopupTask task) {
        if (adInfos == null || adInfos.size() == 0) {
            task.finish();
            return;
        }
        // The referent may already be cleared. The later cast to BaseActivity holds because the
        // constructor only accepts MainActivity, which extends BaseActivity.
        Activity activity = activityRef.get();
        if (activity == null ) {
            task.finish();
            return;
        }
        //首页广告弹窗
        showAdDialog(task, (BaseActivity) activity, adInfos);
    }

    /**
     * 显示首页广告弹窗
     * @param task 弹窗任务管理信息
     * @param activity 当前主页Activity
     * @param adInfoList 广告数据列表
     */
    private void showAdDialog(PopupTask task, BaseActivity activity, List<AdInfo> adInfoList){
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(activity.getFragmentContainerId());
        // The dialog is shown only while FirstFragment occupies the container; otherwise the task
        // ends so that the queue moves on.
        if (!(fragment instanceof FirstFragment)) {
            task.finish();
            return;
        }
        // The item listener routes the tapped ad's link URL, and page changes are ignored. onClose
        // only drops the reference and does not finish the task; the task is finished by the
        // dismiss listener set below.
        adDialog = new AdDialog(activity, adInfoList, new AdDialog.Listener() {
            @Override
            public void onItemClick(int position, AdInfo adInfo) {
                String url = adInfo.getLinkUrl();
                RouteHelper.route(activity, url);
            }

            @Override
            public void onClose() {
                adDialog = null;
            }
        }, new CCCXHomeView.OnPageChangeListener() {
            @Override
            public void onPageChanged(int i, AdInfo adInfo) {
            }
        });

        // Along this path the task is finished only here, after the dialog goes away, not when it
        // is shown.
        adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                adDialog = null;
                task.finish();
            }
        });
        // Tracked just before show, so the event counts only dialogs that are actually displayed.
        Tracker.track("F200017");
        adDialog.show();
    }

}
