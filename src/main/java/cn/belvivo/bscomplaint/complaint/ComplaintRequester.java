/*
 * Runs the complaint screen's two network calls through ComplaintApi and reports the results to
 * the owning ComplaintActivity. loadComplaints fetches the reason list, parses its complaintList
 * JSON array, and picks the list, error or time-out pane. submitComplaint shows a loading dialog
 * and posts the complaint; on success the activity shows its success dialog and then finishes.
 * Both requests are bound to the activity's lifecycle before subscribing.
 */
package cn.belvivo.bscomplaint.complaint;

import android.app.Dialog;
import android.text.TextUtils;

import app.support.base.DialogUtil;
import app.support.base.http.ActivityCallback;
import app.support.base.http.BaseCallback;
import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.bscomplaint.model.ComplaintItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

public class ComplaintRequester extends ComplaintBase {


    private ComplaintApi api;

    private ComplaintActivity activity;

    /**
     * Created on the first submit and reused for later ones; onFinish dismisses it.
     */
    private Dialog loadingDialog;

    public ComplaintRequester(ComplaintActivity activity, String url) {
        api = new ComplaintApi(url);
        this.activity = activity;
    }


    void submitComplaint(String orderNo, int bizNo, String content, String uType) {
        if (null == loadingDialog) {
            loadingDialog = DialogUtil.createLoadingDialog(activity);
        }

        loadingDialog.show();
        api.submit(orderNo, bizNo, content, uType).bindLifecycle(activity).subscribe(new BaseCallback<String>() {
            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                ToastUtil.showMessage(errMsg);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                loadingDialog.dismiss();
                // Tells the activity the submit has finished once the loading dialog is gone.
                activity.onRequestFinished();
            }

            @Override
            protected void onCCSuccess(String data) {
                activity.finishWithSuccess();
            }
        });
    }


    void loadComplaints(String orderNo, int bizNo, String uType) {
        api.fetchList(orderNo, bizNo, uType).bindLifecycle(activity).subscribe(new ActivityCallback<String>(activity) {


            @Override
            protected boolean onBizError(BaseEntity baseEntity) {

                // Business code 200007 shows the time-out pane, and 200006 shows the server
                // message and the error pane. Returning true marks the code as handled; any other
                // code goes to the default handling.
                if (baseEntity.code == 200007) {

                    activity.showTimeOut();
                    return true;
                }

                if (baseEntity.code == 200006) {
                    ToastUtil.showMessage(baseEntity.message);
                    activity.showErrorView();
                    return true;
                }

                return super.onBizError(baseEntity);
            }


            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);

                // A failed load shows the error pane, whose button can retry the load.
                activity.showErrorView();
            }

            @Override
            protected void onCCSuccess(String data) {
                JSONObject jsonObject = JSON.parseObject(data);

                String list = jsonObject.getString("complaintList");
                // A missing or empty complaintList string leaves the current pane unchanged. An
                // empty array such as "[]" passes this check, parses to an empty list, and shows
                // the error pane below.
                if (TextUtils.isEmpty(list)) {
                    return;
                }


                List<ComplaintItem> complaints = JSON.parseArray(list, ComplaintItem.class);
                if (null == complaints || complaints.size() == 0) {
                    activity.showErrorView();
                    return;
                }

                activity.showComplaintList(complaints);
            }
        });
    }
}
