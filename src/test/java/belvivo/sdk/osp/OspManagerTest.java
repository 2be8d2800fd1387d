/*
 * Uploads a three-byte file through OspManager twice, with one outcome slot that holds either an
 * error code or the result list. Initialised with an empty token, the upload fails before upload
 * returns. Initialised with a token, the result arrives later on the main looper and is polled
 * for.
 */
package belvivo.sdk.osp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import belvivo.sdk.osp.upload.UploadCallback;
import belvivo.sdk.osp.upload.UploadResultDTO;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OspManagerTest {

    @Test
    public void aFileGoesUpToTheAppServerAndComesBackWithItsAddress() throws Exception {
        StandInServer.shared();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        final Object[] outcome = new Object[1];
        UploadCallback callback = new UploadCallback() {
            public void onFail(int errCode, String errMsg) { outcome[0] = errCode; }
            public void onSuccess(List<UploadResultDTO> result) { outcome[0] = result; }
        };
        OspManager.init(false, "", "");
        OspManager.upload("feedbackPicture", photo, callback);
        // The assert right after upload shows that the empty-token failure is reported
        // synchronously, with code -100.
        assertEquals("no token, no upload", -100, outcome[0]);

        // Clearing the slot makes the poll below wait for the second upload instead of seeing the
        // first failure.
        outcome[0] = null;
        OspManager.init(false, "token-1", "");
        OspManager.upload("feedbackPicture", photo, callback);
        // Polls up to 250 times at 20 ms each, about 5 s, idling the main looper each round so the
        // callback posted there can run.
        for (int i = 0; i < 250 && outcome[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        @SuppressWarnings("unchecked")
        List<UploadResultDTO> results = (List<UploadResultDTO>) outcome[0];
        // One file in gives exactly one result, and that result carries the address it was stored
        // at.
        assertEquals(1, results.size());
        assertNotNull(results.get(0).getUrl());
    }
}
