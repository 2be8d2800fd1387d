/*
 * The page passes its contact-pick result Intent to handleResult. It drops a missing Intent or one
 * without a data URI, and otherwise hands the Intent to ContactIntentProcesser with the activity.
 * A success reaches the listener only if one was set; a failure is ignored.
 */
package cn.belvivo.bus.publish.dialog;

import android.app.Activity;
import android.content.Intent;

import belvivo.sdk.webview.handler.bean.ContactDto;
import belvivo.sdk.webview.utils.ContactIntentProcesser;

/**
 * Reads the contact picked in the phone's contacts (asking which number when it has several) and
 * gives the listener its name and number.
 */
public class ContactPicker {
    private final Activity activity;
    private ContactListener listener;

    public ContactPicker(Activity activity) {
        this.activity = activity;
    }

    public void setContactListener(ContactListener listener) {
        this.listener = listener;
    }

    public void handleResult(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        ContactIntentProcesser.handleIntent(activity, data, new ContactIntentProcesser.ChoosePhoneCallback() {
            @Override
            public void onSuccess(ContactDto contactDto) {
                if (listener != null) {
                    listener.onContactSelected(contactDto.getName(), contactDto.getPhone());
                }
            }

            // Nothing is reported on failure, so the listener hears only of a contact that was
            // read.
            @Override
            public void onfail() {
            }
        });
    }

    public interface ContactListener {
        void onContactSelected(String name, String phone);
    }
}
