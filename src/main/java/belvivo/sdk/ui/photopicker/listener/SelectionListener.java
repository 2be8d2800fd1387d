/*
 * Callback that receives a finished selection as Uri and path lists with the originOn flag.
 */
package belvivo.sdk.ui.photopicker.listener;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

public interface SelectionListener {

    void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList, boolean originOn);

}
