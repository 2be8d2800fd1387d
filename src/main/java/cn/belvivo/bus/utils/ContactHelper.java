package cn.belvivo.bus.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.ContactsContract;

/**
 * Opens the phone's contacts to pick the passenger; the page gets the answer as request 100.
 */
public class ContactHelper {
    public static final int REQUEST_CONTACT = 100;

    public static void pickContact(Activity activity) {
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CONTACT);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
