/*
 * Receives an upload's outcome: an error code and message, or results ordered like the input
 * files.
 */
package belvivo.sdk.osp.upload;

import java.util.List;

public interface UploadCallback {

    void onFail(int errCode, String errMsg);

    void onSuccess(List<UploadResultDTO> result);
}
