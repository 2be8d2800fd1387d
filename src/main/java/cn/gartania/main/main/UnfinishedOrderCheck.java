/*
 * Popup step that reminds the user of unfinished orders, only while the home fragment is on
 * screen. onDispatch checks, in order, that the count is positive, the fragment is alive, it is
 * attached to a BaseActivity with page id 1, and that activity's fragment container currently
 * holds a FirstFragment. Any failed check finishes the step immediately. Otherwise it shows a
 * dialog built from the count and finishes the step from the dismiss listener, so every way of
 * closing the dialog advances the sequence.
 */
package cn.gartania.main.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.track.Tracker;

import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.popup.PopupTask;
import cn.gartania.main.R;
import cn.gartania.main.moudle.home.FirstFragment;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

public class UnfinishedOrderCheck implements PopupTask.Callback{

    private WeakReference<FirstFragment> fragmentRef;
    private int unfinishedCount;
    private Dialog unfinishedDialog;
    private long unfinishedOrderNo;

    public UnfinishedOrderCheck(FirstFragment firstFragment, int unfinishedCount, long unfinishedOrderNo) {
        this.unfinishedCount = unfinishedCount;
        this.unfinishedOrderNo = unfinishedOrderNo;
        this.fragmentRef = new WeakReference<>(firstFragment);
    }

    @Override
    public void onDispatch(PopupTask callback) {
        if (unfinishedCount <= 0) {
            callback.finish();
            return;
        }

        FirstFragment fragment = fragmentRef.get();
        if (fragment == null) {
            callback.finish();
            return;
        }

        Activity activity = fragment.getActivity();

        if (activity == null) {
            callback.finish();
            return;
        }

        if (!(activity instanceof BaseActivity)) {
            callback.finish();
            return;
        }

        BaseActivity baseActivity = (BaseActivity) activity;
        // Only a host activity reporting page id 1 goes on to show the reminder.
        if (baseActivity.getPageId() != 1) {
            callback.finish();
            return;
        }

        // Checks what the container currently shows, which is a FirstFragment by type, not
        // necessarily this same instance.
        Fragment currFragment = baseActivity.getSupportFragmentManager().findFragmentById(baseActivity.getFragmentContainerId());

        if (!(currFragment instanceof FirstFragment)) {
            callback.finish();
            return;
        }

        Tracker.track("F200114");
        // The count fills the string's placeholder. With exactly one order, the right button reads
        // "查看行程" and opens that order. With more orders, for example 3, no right text is given and
        // the trailing flag unfinishedCount != 1 becomes true.
        unfinishedDialog = DialogUtils.showConfirm(activity, MessageFormat.format(activity.getString(R.string.main_un_finish_order), String.valueOf(unfinishedCount)),
                null, activity.getString(R.string.main_i_know), unfinishedCount == 1 ? activity.getString(R.string.main_look_trip) : null,
                false, false, unfinishedCount != 1, new DialogUtils.DialogListener() {
                    @Override
                    public boolean onRightClick() {
                        UXDetector.event("F200214");
                        // Opens the detail of unfinishedOrderNo through the presenter that
                        // fragment.createPresenter() returns.
                        fragment.createPresenter().openOrderDetail(unfinishedOrderNo);
                        return true;
                    }
                });

        // Attached after showConfirm returns; clearing unfinishedDialog and finishing the step
        // here covers both buttons and any other dismissal.
        unfinishedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                unfinishedDialog = null;
                callback.finish();
            }
        });
    }
}
