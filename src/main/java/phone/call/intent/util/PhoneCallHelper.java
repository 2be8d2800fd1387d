package phone.call.intent.util;

import android.content.Intent;
import android.net.Uri;

/** The intent that opens the dialer with a number filled in. */
public class PhoneCallHelper {

    public static Intent createCallIntent(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
