package com.belvivo.cccx_sharesdk;

import androidx.annotation.Nullable;

/**
 * The outcome of a share. errorCode 1 on failure means the target app is not installed.
 */
public interface ShareListener {

    void onSuccess(FlavourName shareType);

    void onCancel(@Nullable FlavourName shareType);

    void onFailed(FlavourName shareType, int errorCode, String errorMessage);
}
