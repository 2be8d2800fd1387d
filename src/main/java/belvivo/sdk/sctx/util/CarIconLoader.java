/*
 * Starts an asynchronous request on a shared client, decodes the reply body to a bitmap on the
 * network thread, and posts the icon change to the main thread. A failed request or a body that
 * does not decode leaves the marker as it was.
 */
package belvivo.sdk.sctx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.cmap.map.CCMap;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a car image by URL and puts it on the car marker; the marker keeps its image if the fetch
 * fails.
 */
public class CarIconLoader {

    /**
     * One client serves every loader, so all loaders share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void loadCarIcon(Context context, String url, final CaocaoMarker marker) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // decodeStream returns null when the bytes are not an image; the response is
                // closed only after the body has been read.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                if (bitmap != null) {
                    // The marker is changed on the main looper, not on the request's callback
                    // thread.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            marker.setIcon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromBitmap(bitmap));
                        }
                    });
                }
            }
        });
    }
}
