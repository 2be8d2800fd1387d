/*
 * Presents a sheet with camera, gallery and cancel options, built from a layout in onCreate and
 * placed at the screen bottom by show. The camera and gallery options dismiss the dialog before
 * calling the optional SelectImageCallback. Cancel, or a touch outside, only dismisses it.
 */
package com.belvivo.im.imui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvivo.im.R;

/**
 * 选择照片
 */
public class SelectImageDialog extends Dialog {

    /**
     * May stay null, in which case the camera and gallery options only dismiss the dialog.
     */
    private SelectImageCallback selectImageCallback;

    public SelectImageDialog(@NonNull Context context) {
        super(context, R.style.im_full_screen_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_im_upload_pic_select_dialog_default);
        setCanceledOnTouchOutside(true);
        TextView call_camera = findViewById(R.id.im_dialog_gallery_camera);
        call_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss request comes before the callback, so the sheet is already being
                // closed when the camera or gallery flow starts.
                dismiss();
                if (selectImageCallback != null) {
                    selectImageCallback.callCamera();
                }
            }
        });

        TextView call_gallery = findViewById(R.id.im_dialog_gallery_gallery);
        call_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (selectImageCallback != null) {
                    selectImageCallback.callGallery();
                }
            }
        });

        TextView cancel = findViewById(R.id.im_dialog_gallery_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setSelectImageCallback(SelectImageCallback selectImageCallback) {
        this.selectImageCallback = selectImageCallback;
    }

    @Override
    public void show() {
        // The window changes come after super.show(), which runs onCreate on the first show. The
        // content is therefore set before the window is pinned to the bottom at full width and
        // content height, with the bottom-sheet animation style.
        super.show();
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        //这里设置底部显示
        windowParams.gravity = Gravity.BOTTOM;
        //设置宽度
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置高度
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(windowParams);
        getWindow().setWindowAnimations(R.style.sdk_im_bottom_select_image_dialog);
    }


    /**
     * Implemented by the caller to react to the camera or gallery choice; neither method runs on
     * cancel.
     */
    public interface SelectImageCallback {
        void callCamera();

        void callGallery();
    }


}
