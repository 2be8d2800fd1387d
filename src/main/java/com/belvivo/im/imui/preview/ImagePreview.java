package com.belvivo.im.imui.preview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.belvivo.im.gallery.PhotoPreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picture at the index of a list full screen, one at a time (PhotoPreviewActivity): from its local
 * file when that is there, else from its address.
 */
public class ImagePreview {
    private Activity activity;
    private final List<ImageInfo> imageInfoList = new ArrayList<>();
    private int index;

    public static ImagePreview getInstance() {
        return new ImagePreview();
    }

    public ImagePreview setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> list) {
        imageInfoList.clear();
        if (list != null) {
            imageInfoList.addAll(list);
        }
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * One picture shows at a time, so there is no page indicator.
     */
    public ImagePreview setShowIndicator(boolean showIndicator) {
        return this;
    }

    /**
     * The preview offers no download button.
     */
    public ImagePreview setShowDownButton(boolean showDownButton) {
        return this;
    }

    public void start() {
        if (activity == null || index < 0 || index >= imageInfoList.size()) {
            return;
        }
        ImageInfo info = imageInfoList.get(index);
        PhotoPreviewActivity.PhotoBridge bridge = new PhotoPreviewActivity.PhotoBridge();
        if (!TextUtils.isEmpty(info.getPath()) && new java.io.File(info.getPath()).exists()) {
            bridge.setPath(info.getPath());
        } else {
            bridge.setUrl(info.getUrl());
        }
        activity.startActivity(new Intent(activity, PhotoPreviewActivity.class).putExtra(PhotoPreviewActivity.IMAGE, bridge));
    }
}
