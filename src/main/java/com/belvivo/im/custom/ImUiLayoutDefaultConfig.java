/*
 * Returns fixed R.layout ids for the three ImUiLayoutConfig slots; the getters hold no state, so
 * one instance serves any number of callers.
 */
package com.belvivo.im.custom;

import com.belvivo.im.R;

/**
 * The chat's own layouts, used when the app gives none.
 */
public class ImUiLayoutDefaultConfig implements ImUiLayoutConfig {

    @Override
    public int getAdd_quick_reply_dialog() {
        return R.layout.sdk_im_add_quick_reply_dialog_default;
    }

    @Override
    public int getRv_item_quick_reply() {
        return R.layout.sdk_im_rv_item_quick_reply_default;
    }

    @Override
    public int getActivity_photo_preview() {
        return R.layout.sdk_im_activity_photo_preview_default;
    }
}
