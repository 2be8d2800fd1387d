/*
 * Hands Html a placeholder drawable for each picture source at once, then fetches the bitmap on a
 * new background thread through one shared OkHttp client. Back on the UI thread it scales the
 * bitmap to fit the text view's content width, gives it to the placeholder, and sets the text
 * again so the spans are measured with the new bounds. A picture that fails to load leaves its
 * placeholder empty, drawing nothing with zero bounds.
 */
package com.belvivo.im.imui.util.html;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.belvivo.im.imui.util.UiThread;

import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the pictures of an HTML answer: each shows as an empty box until its bitmap arrives, then
 * at most as wide as the text view, and the text is laid out again.
 */
public class ImageGetter implements android.text.Html.ImageGetter {
    /**
     * One client for every getter and picture, so downloads share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final TextView textView;

    public ImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        // Html needs a drawable right away, so an empty placeholder is returned now and filled in
        // later from the UI thread.
        final LoadedDrawable drawable = new LoadedDrawable();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(source);
                if (bitmap == null) {
                    return;
                }
                UiThread.runUI(new Runnable() {
                    @Override
                    public void run() {
                        // Content width of the view, at least 1 so an unmeasured view (width 0)
                        // gives no zero or negative scale. Example: view 720 with 20 + 20 padding
                        // gives 680; a 1000 x 500 bitmap scales by 0.68 to 680 x 340.
                        int maxWidth = Math.max(1, textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight());
                        float scale = bitmap.getWidth() > maxWidth ? maxWidth / (float) bitmap.getWidth() : 1f;
                        drawable.picture = new BitmapDrawable(textView.getResources(), bitmap);
                        drawable.picture.setBounds(0, 0, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));
                        // The span holds the placeholder, not the picture, so the placeholder must
                        // take the picture's bounds for the line to be sized.
                        drawable.setBounds(drawable.picture.getBounds());
                        // Setting the same text again makes the text view lay out its spans anew.
                        textView.setText(textView.getText());
                    }
                });
            }
        }, "im-html-image").start();
        return drawable;
    }

    /**
     * Null on a non-success status, a missing body, any network error, or a stream that does not
     * decode to a bitmap.
     */
    private static Bitmap load(String source) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(source).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            try (InputStream in = response.body().byteStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Draws only the picture set later, so nothing appears until the load succeeds.
     */
    private static class LoadedDrawable extends BitmapDrawable {
        Drawable picture;

        @Override
        public void draw(Canvas canvas) {
            if (picture != null) {
                picture.draw(canvas);
            }
        }
    }
}
