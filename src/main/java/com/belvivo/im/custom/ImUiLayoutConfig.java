package com.belvivo.im.custom;

/**
 * The layouts an app may give the chat's quick replies and photo preview, per app and business
 * line (ImUILayoutFactory).
 */
public interface ImUiLayoutConfig {
    int getAdd_quick_reply_dialog();

    int getRv_item_quick_reply();

    int getActivity_photo_preview();
}
