/*
 * Runs the feedback form: the user picks a question type, a city and images through other screens
 * or pickers, and each choice comes back through onActivityResult keyed by the request code that
 * launched it (1 gallery, 2 city, 3 camera, 4 question). Every change to the question, the city or
 * the text re-runs updateSubmitEnabled, so submit is enabled only when all three are present.
 * Decoded images go with their file paths to FeedbackPicHolder, which owns the attachment lists.
 * On submit the activity may upload the local log and then passes everything to FeedbackPresenter.
 */
package cn.gartania.main.moudle.feedback;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.businessview.view.BusinessEditText;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.session.TextWatcherAdapter;
import cn.gartania.commom.util.BitmapDecoder;
import cn.gartania.commom.util.FilePathUtil;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.LogUploadUtils;
import cn.gartania.commom.util.PermissionUtil;
import cn.gartania.commom.util.UserManager;
import cn.gartania.main.R;
import cn.gartania.main.dialog.ChoiceDialog;
import cn.gartania.main.dto.FeedbackQuestionsBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

@Route(path = "/businessHome/feedBack")
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> {

    private final int requestCode = 1;
    private TextView cityView;

    private View picView;
    private View submitView;
    private View localLogView, serviceView;
    private BusinessEditText feedbackEdit;
    private FeedbackPicHolder picHolder;

    ArrayList<String> selectItems;
    private ChoiceDialog dialog;
    private TextView questionView;
    private CityModel city;
    private FeedbackQuestionsBean question;
    private File tempFile;
    private Uri photoUri;

    /**
     * Copies a content stream into the fixed cache file tempCopy.jpg, so a gallery image can be
     * decoded from a real file. Each call overwrites what the previous pick left there. Returns
     * null only for a null stream. If reading or writing throws, the exception is printed and the
     * file is still returned.
     */
    private File copyStreamToFile(InputStream stream) {
        if (stream == null) {
            return null;
        }
        byte[] buffer = new byte[3000];
        File file = new File(getExternalCacheDir(), "tempCopy.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            int length;
            // read returns -1 at end of stream, which ends the loop. A 7000-byte image is written
            // as chunks of 3000, 3000 and 1000 bytes.
            while ((length = stream.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            stream.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Checked before both gallery and camera handling. When external storage is not mounted, the
     * user gets a no-sdcard toast instead.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取相片的旋转方向值
     */
    public static int getImageRotation(String path) {
        // Starts at 0, so an EXIF read failure yields no rotation. So does any orientation other
        // than the three plain rotations, including mirrored ones. ORIENTATION_ROTATE_90 gives 90.
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }

    /**
     * Returns a new, filtered bitmap turned by rotate degrees. A 90 or 270 rotation swaps the
     * sides, so a 4000x3000 photo becomes 3000x4000.
     */
    public static Bitmap rotateBitmap(int rotate, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        //指定旋转角度
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    protected void bindEvents() {
        this.setClickListeners(cityView, picView, submitView, localLogView, questionView, serviceView);
        // The watcher re-checks the submit state on every edit, so clearing the text disables
        // submit at once.
        feedbackEdit.getEt().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateSubmitEnabled();
            }
        });
    }

    /**
     * Enables submit only when a question and a city are chosen and the trimmed text is non-empty.
     * Each missing item disables it and returns early, and text like "   " trims to empty. Called
     * after each text change, city pick and question pick, and from findView to set the starting
     * state.
     */
    public void updateSubmitEnabled() {
        if (this.question == null) {
            submitView.setEnabled(false);
            return;
        }

        if (this.city == null) {
            submitView.setEnabled(false);
            return;
        }

        String content = feedbackEdit.getEt().getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            submitView.setEnabled(false);
            return;
        }

        submitView.setEnabled(true);
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_feedback;
    }

    @Override
    public int getPageId() {
        return 0;
    }

    public void launchCamera() {
        // A file Uri is used on older systems. From API 24 a file Uri handed to another app is
        // rejected, so the FileProvider content Uri replaces it.
        photoUri = Uri.fromFile(tempFile);
        if (Build.VERSION.SDK_INT >= 24) {
            /* 7.0以上要通过FileProvider将File转化为Uri */
            photoUri = FileProvider.getUriForFile(this, "cn.lanvedor.user.cameraprovider", tempFile);
        }
        // Request code 3 routes the result to the camera branch of onActivityResult. That branch
        // reads the photo back from tempFile, not from the returned intent.
        FilePathUtil.openCamera(this, photoUri, 3);
    }

    @Override
    protected void findView() {
        picView = getChildView(R.id.tv_img);
        cityView = (TextView) getChildView(R.id.tv_city);
        submitView = getChildView(R.id.tv_submit);
        localLogView = getChildView(R.id.tv_local_log);
        questionView = (TextView) getChildView(R.id.tv_question);
        serviceView = getChildView(R.id.img_service);
        feedbackEdit = (BusinessEditText) getChildView(R.id.et_feed_back);
        // The local-log toggle starts selected, so the log is uploaded with a submission unless
        // the user deselects it.
        localLogView.setSelected(true);
        updateSubmitEnabled();
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(getString(R.string.main_suggested_collection));
        // Every camera capture is written to this one file, and it must be set before launchCamera
        // runs.
        tempFile = new File(getExternalCacheDir(), "temp.jpg");
        picHolder = new FeedbackPicHolder(getChildView(R.id.ll_content));

        CaocaoAddressInfo info = UserManager.getAddressInfo();
        // Pre-fills the city from the stored address only when both its code and name are
        // non-empty. This relies on cityView having been found in findView. Otherwise city stays
        // null and submit stays disabled until a city is chosen.
        if (info != null && !TextUtils.isEmpty(info.getCityCode()) && !TextUtils.isEmpty(info.getCityName())) {
            city = new CityModel();
            city.setCityCode(info.getCityCode());
            city.setCityName(info.getCityName());
            cityView.setText(city.getCityName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled pickers and screens return other result codes and are ignored, leaving the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (isSdCardMounted()) {
                        Bitmap bitmap = null;
                        File file = null;
                        // Below API 29 the gallery Uri is resolved to a filesystem path and
                        // decoded directly. From API 29 the image is read through the content
                        // resolver and copied into the cache first. Any failure leaves bitmap
                        // null, so nothing is attached.
                        if (Build.VERSION.SDK_INT < 29) {
                            try {
                                String path = FilePathUtil.getPathFromUri(this, data.getData());
                                Uri uri = Uri.parse(path);
                                file = new File(uri.getPath());
                                bitmap = BitmapDecoder.decodeBitmap(FeedbackActivity.this, file);
                            } catch (Throwable throwable) {

                            }
                        } else if (Build.VERSION.SDK_INT >= 29) {
                            Uri uri = data.getData();
                            try {
                                InputStream open = CommonUtil.getContext().getContentResolver().openInputStream(uri);
                                file = copyStreamToFile(open);
                                if (file != null) {
                                    file.getAbsolutePath();
                                }
                                bitmap = BitmapDecoder.decodeBitmap(FeedbackActivity.this, file);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }


                        }

                        // Only a decoded bitmap is attached, together with the path of the file it
                        // came from.
                        if (bitmap != null) {
                            picHolder.addPic(bitmap, file.getAbsolutePath());
                        }
                    } else {
                        ToastUtil.showMessage(getString(R.string.home_toast_no_sdcard));
                    }
                    break;
                case 2:
                    String model = data.getStringExtra("CityModel");
                    // An empty result returns before updateSubmitEnabled, so the previous city is
                    // kept.
                    if (TextUtils.isEmpty(model)) {
                        return;
                    }

                    // If parsing yields null, city becomes null and the update below disables
                    // submit.
                    city = JsonUtils.parseObject(model, CityModel.class);
                    if (city != null) {
                        cityView.setText(city.getCityName());
                    }

                    updateSubmitEnabled();
                    break;
                case 3:
                    try {
                        // The EXIF orientation is read from the saved photo before decoding and
                        // then applied. A photo tagged with orientation 90 is turned 90 degrees
                        // before it is attached.
                        int rotation = getImageRotation(tempFile.getAbsolutePath());
                        Bitmap thechBitmap = BitmapDecoder.decodeBitmap(FeedbackActivity.this, tempFile);
                        Bitmap bitmap = rotateBitmap(rotation, thechBitmap);
                        if (bitmap != null) {
                            picHolder.addPic(bitmap, tempFile.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    // A null extra leaves question null, and the update below then keeps submit
                    // disabled.
                    question = (FeedbackQuestionsBean) data.getSerializableExtra("questions");
                    if (question != null) {
                        questionView.setText(question.getName());
                    }

                    updateSubmitEnabled();
                    break;
                default:
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_city) {
            Router.build("/business/cityActivity").withBoolean("hideHot", true).navigation(this, 2);
        } else if (v.getId() == R.id.tv_img) {
            // The choice list and dialog are built on the first tap and reused afterwards.
            // Position 0 is the gallery and position 1 the camera, matching the order the items
            // are added.
            if (selectItems == null) {
                selectItems = new ArrayList<>();
                selectItems.add(getString(R.string.home_select_from_photo));
                selectItems.add(getString(R.string.home_select_from_camera));
            }
            if (dialog == null) {
                dialog = new ChoiceDialog(this).setChoices(selectItems).setListener(new ChoiceDialog.Listener() {
                    @Override
                    public void onChoiceSelected(int pos) {
                        //选择相册时
                        dialog.dismiss();
                        if (pos == 0) {
                            // The gallery opens only after read-storage permission is granted.
                            // Request code 1 routes the pick to the gallery branch of
                            // onActivityResult.
                            PermissionUtil.requestPermission(FeedbackActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionUtil.PermissionCallback() {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    FilePathUtil.openImagePicker(FeedbackActivity.this, 1);
                                }
                            });
                        } else if (pos == 1) {
                            //选择拍照时
                            PermissionUtil.requestPermission(FeedbackActivity.this, Manifest.permission.CAMERA, new PermissionUtil.PermissionCallback() {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    // The photo is written to external cache storage, so the mount
                                    // state is checked even after camera permission is granted.
                                    if (isSdCardMounted()) {
                                        launchCamera();
                                    } else {
                                        ToastUtil.showMessage(getString(R.string.home_toast_no_sdcard));
                                    }

                                }
                            });
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
            dialog.show();
        } else if (v.getId() == R.id.tv_local_log) {
            // Toggles the selection that decides at submit time whether the local log is uploaded.
            v.setSelected(!v.isSelected());
        } else if (v.getId() == R.id.tv_submit) {
            // The log upload is triggered separately from the feedback request, and its outcome is
            // not checked here.
            if (localLogView.isSelected()) {
                LogUploadUtils.uploadLog();
            }
            String content = feedbackEdit.getEt().getText().toString().trim();
            // The holder's bitmap and path lists are passed as they stand, in attach order. The
            // presenter uses the bitmaps on one upload route and the paths on the other.
            presenter.submit(city, question, content, picHolder.getBitmaps(), picHolder.getPaths());
        } else if (v.getId() == R.id.tv_question) {
            startActivityForResult(new Intent(this, FeedBackListActivity.class), 4);
        } else if (v.getId() == R.id.img_service) {
            WebLinkHelper.openWebPageWithTitle("passenger-main/service/serviceIndex?clientFlag=2", true);
        }
    }

}
