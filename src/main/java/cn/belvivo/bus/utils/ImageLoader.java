package cn.belvivo.bus.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows a picture from the backend in a drawee: the loading picture while it comes, the error
 * picture when it fails, the loading picture alone when there is no address.
 */
public class ImageLoader {

    public static void load(Context context, String url, SimpleDraweeView view, int errorId, int loadingId) {
        view.getHierarchy().setPlaceholderImage(loadingId);
        view.getHierarchy().setFailureImage(errorId);
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(loadingId);
        } else {
            view.setImageURI(Uri.parse(url), context);
        }
    }
}
