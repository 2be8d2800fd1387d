/*
 * Sends the feedback form to the server along one of two routes. submit shows a loading dialog,
 * then uses the original route, submitFeedback, when there are no image paths or the switch value
 * is "1". Otherwise it uploads the image files through OspManager and, on success, posts the
 * returned file IDs via uploadWithFileIds, falling back to submitFeedback on failure or an empty
 * result. The original route writes each bitmap to a JPEG cache file, stops if any exceeds 800 KB,
 * uploads them, reads the photo1 to photo3 IDs from the reply and then submits. Both routes hide
 * the dialog when the request finishes and close the activity on success.
 */
package cn.gartania.main.moudle.feedback;

import android.graphics.Bitmap;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.log.Logger;
import belvivo.sdk.osp.OspManager;
import belvivo.sdk.osp.upload.UploadCallback;
import belvivo.sdk.osp.upload.UploadItem;
import belvivo.sdk.osp.upload.UploadResultDTO;
import belvivo.sdk.track.Tracker;

import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;
import cn.gartania.main.dto.FeedbackQuestionsBean;
import cn.gartania.main.home.HomeRepository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class FeedbackPresenter extends BaseActivityPresenter<FeedbackActivity> {

    public FeedbackPresenter(FeedbackActivity activity) {
        super(activity);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the named file in external cache, overwriting the
     * file of the same name from an earlier submission. Returns null for a null bitmap or when the
     * file cannot be opened. The size check skips such a null.
     */
    private File saveBitmapToCache(Bitmap bmp, String subName) {
        if (bmp == null) {
            return null;
        }
        File file = new File(activity.getExternalCacheDir(), subName);
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    /**
     * An empty string yields a new empty JSONObject without calling RemoteConfigManager.
     */
    public static JSONObject parseJson(String jsonObject) {
        if (TextUtils.isEmpty(jsonObject)) {
            return new JSONObject();
        }
        return RemoteConfigManager.getJsonObject(jsonObject);
    }

    public static String getJsonValue(String jsonObject, String keyValue) {
        // 传入的json或key为空时，直接返回空字符串
        if (TextUtils.isEmpty(jsonObject) || TextUtils.isEmpty(keyValue)) {
            return "";
        }
        JSONObject result = parseJson(jsonObject);
        // For a key missing from the object this gives null, which TextUtils.equals in submit
        // treats as not equal to "1".
        return result.getString(keyValue);
    }

    // 检查任意一个文件是否过大（文件大小大于800KB）
    private boolean isAnyFileTooLarge(File file1, File file2, File file3) {
        // 819,200 bytes. A 900,000-byte file counts as too large, while null or missing files are
        // skipped.
        long maxSize = 1024 * 800;

        if (file1 != null && file1.exists() && file1.length() > maxSize) {
            return true;
        }
        if (file2 != null && file2.exists() && file2.length() > maxSize) {
            return true;
        }
        if (file3 != null && file3.exists() && file3.length() > maxSize) {
            return true;
        }

        return false;
    }

    // 文件上传成功,统一处理提交反馈逻辑
    private void uploadWithFileIds(CityModel city, FeedbackQuestionsBean question, String content, List<UploadResultDTO> results) {
        // Takes the file IDs of at most the first three results, skipping empty ones, so IDs a,
        // empty and c give ["a","c"]. With no IDs the image field is sent as null rather than an
        // empty array.
        List<String> photoIds = new ArrayList<>();
        if (results != null && results.size() > 0) {
            if (results.size() > 0 && !TextUtils.isEmpty(results.get(0).getFileId())) {
                photoIds.add(results.get(0).getFileId());
            }
            if (results.size() > 1 && !TextUtils.isEmpty(results.get(1).getFileId())) {
                photoIds.add(results.get(1).getFileId());
            }
            if (results.size() > 2 && !TextUtils.isEmpty(results.get(2).getFileId())) {
                photoIds.add(results.get(2).getFileId());
            }
        }
        final String imgIds = photoIds.size() == 0 ? null : JsonUtils.toJson(photoIds);
        // question must be non-null here; the activity ensures this by enabling submit only after
        // a question is picked. The city code sent comes from LocationHelper.
        HomeRepository.getInstance().submitFeedback(content, imgIds, question.getCode(), LocationHelper.getCityCode()).subscribe(new BusinessSubscriber<String>() {

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                ToastHelper.showMessage("");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                DialogUtils.hideLoading(activity);
            }

            @Override
            protected void onCCSuccess(String data) {
                ToastHelper.showMessage("");
                activity.finish();
            }
        });
    }

    public void submit(CityModel city, FeedbackQuestionsBean question, String content, final ArrayList<Bitmap> bitmaps, final ArrayList<String> paths) {
        // Whichever request runs closes this dialog in its onFinish. submitFeedback closes it
        // directly when an image is too large.
        DialogUtils.showLoading(activity);

        // 图片为空时，走原有上传逻辑，不生成文件ID
        if (paths == null || paths.size() == 0) {
            Logger.i("FeedbackP", "submit 图片为空，走原上传逻辑");
            submitFeedback(city, question, content, bitmaps, paths);
            return;
        }

        String jsonObjectStr = "";
        // Only the exact value "1" selects the original route. Any other value, including null or
        // empty, goes to the file upload route.
        String isDisable = getJsonValue(jsonObjectStr, "isDisable");
        Logger.i("FeedbackP", "config:" + isDisable);
        if (TextUtils.equals("1", isDisable)) {
            // 开关打开：走原有逻辑
            Logger.i("FeedbackP", "");
            submitFeedback(city, question, content, bitmaps, paths);
        } else {
            // 开关关闭：走oss上传逻辑
            Logger.i("FeedbackP", "submit 配置打开，走oss上传逻辑");
            // OspManager is initialised with the debug flag and the user token before every
            // upload.
            OspManager.init(ActivityRegistry.isDebug(), UserManager.getToken(), "");
            List<UploadItem> files = new ArrayList<>();
            // At most three paths become upload items, in attach order.
            if (paths.size() > 0) {
                files.add(new UploadItem("", new File(paths.get(0))));
            }
            if (paths.size() > 1) {
                files.add(new UploadItem("", new File(paths.get(1))));
            }
            if (paths.size() > 2) {
                files.add(new UploadItem("", new File(paths.get(2))));
            }
            OspManager.upload("feedbackPicture", files, new UploadCallback() {
                @Override
                public void onFail(int code, String message) {
                    Logger.i("FeedbackP", ""+code+"  message:"+message);
                    // 文件上传失败，走原有提交逻辑
                    Tracker.track("");
                    // A failed file upload falls back to the original route with the same bitmaps,
                    // so the feedback is still attempted.
                    submitFeedback(city, question, content, bitmaps, paths);
                }

                @Override
                public void onSuccess(List<UploadResultDTO> results) {
                    // A null or empty result list is handled like a failure.
                    if (results == null || results.size() < 1) {
                        // 文件ID为空，走原有提交逻辑
                        Logger.i("FeedbackP", "");
                        submitFeedback(city, question, content, bitmaps, paths);
                    } else {
                        // 文件上传成功，提取文件ID并提交反馈
                        Logger.i("FeedbackP", "");
                        uploadWithFileIds(city, question, content, results);
                    }
                }
            });
        }
    }

    // 原有提交逻辑
    public void submitFeedback(CityModel city, FeedbackQuestionsBean question, String content, final ArrayList<Bitmap> bitmaps, final ArrayList<String> paths) {

        // Without bitmaps, an observable that emits one entity with code 0 and null data replaces
        // the photo upload. The flatMap below then finds no IDs and submits the text only.
        Observable<BaseEntity<String>> uploadPhotosObs = null;
        if (bitmaps == null || bitmaps.size() == 0) {
            uploadPhotosObs = Observable.create(new Observable.OnSubscribe<BaseEntity<String>>() {
                @Override
                public void call(Subscriber<? super BaseEntity<String>> subscriber) {
                    BaseEntity<String> entity = new BaseEntity<>();
                    entity.code = 0;
                    subscriber.onNext(entity);
                    subscriber.onCompleted();
                }
            });
        } else {
            // The first bitmap always becomes tempCompress1. The second and third are written only
            // when present; otherwise file2 and file3 stay null.
            File file1 = saveBitmapToCache(bitmaps.get(0), "tempCompress1");
            File file2 = null;
            File file3 = null;
            if (bitmaps.size() > 1) {
                file2 = saveBitmapToCache(bitmaps.get(1), "tempCompress2");
            }
            if (bitmaps.size() > 2) {
                file3 = saveBitmapToCache(bitmaps.get(2), "tempCompress3");
            }

            // No request has been subscribed yet, so the loading dialog is hidden here directly.
            // If any compressed file exceeds the limit, nothing is uploaded.
            if (isAnyFileTooLarge(file1, file2, file3)) {
                ToastUtil.showMessage("图片过大，上传失败");
                DialogUtils.hideLoading(activity);
                return;
            }
            uploadPhotosObs = HomeRepository.getInstance().uploadPhotos(file1, file2, file3);
        }

        uploadPhotosObs.flatMap(new Func1<BaseEntity<String>, Observable<BaseEntity<String>>>() {
            @Override
            public Observable<BaseEntity<String>> call(BaseEntity<String> result) {

                List<String> photoIds = new ArrayList<>();
                // The reply data is a JSON object with keys photo1 to photo3. Empty or absent IDs
                // are dropped, and with none the image field is sent as null.
                if (!TextUtils.isEmpty(result.data)) {
                    JSONObject object = JSON.parseObject(result.data);
                    String photo1 = object.getString("photo1");
                    String photo2 = object.getString("photo2");
                    String photo3 = object.getString("photo3");

                    if (!TextUtils.isEmpty(photo1)) {
                        photoIds.add(photo1);
                    }

                    if (!TextUtils.isEmpty(photo2)) {
                        photoIds.add(photo2);
                    }

                    if (!TextUtils.isEmpty(photo3)) {
                        photoIds.add(photo3);
                    }
                }
                final String imgIds = photoIds.size() == 0 ? null : JsonUtils.toJson(photoIds);
                // The feedback request is chained after the photo upload, so it starts only once
                // the upload emits its result.
                return HomeRepository.getInstance().submitFeedback(content, imgIds, question.getCode(), LocationHelper.getCityCode());
            }
        }).compose(bindUntilDestroy()).subscribe(new BusinessSubscriber<String>() {

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                ToastHelper.showMessage("");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Runs after success or failure, closing the dialog opened in submit.
                DialogUtils.hideLoading(activity);
            }

            @Override
            protected void onCCSuccess(String data) {
                ToastHelper.showMessage("");
                activity.finish();
            }
        });
    }
}
