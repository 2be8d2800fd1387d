/*
 * Turns the result of a contact-picker intent into a ContactDto holding a name and a cleaned-up
 * phone number, and reports it through ChoosePhoneCallback. handleIntent reads the picked
 * contact's display name and id, then queries the phone rows with that contact id. With several
 * numbers it lets the user choose one in a dialog and answers later; with one number it answers at
 * once; with none it calls onfail. getRealPhone normalizes whichever number is used. When reading
 * fails, showContactRefused offers a button that opens the app's system settings page built by
 * getPermissionSettingIntent.
 */
package belvivo.sdk.webview.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.ContactNumSelectDialog;
import belvivo.sdk.webview.handler.bean.ContactDto;

import java.util.ArrayList;

public class ContactIntentProcesser {
    public static void handleIntent(final Activity context, Intent data, final ChoosePhoneCallback callback) {
        final ContactDto dto = new ContactDto();
        Cursor cr = null;//联系人数据库的游标
        Uri contactData = data.getData();
        // A null cursor is treated as missing contacts permission; that branch only shows a
        // message and returns, so the callback gets neither onSuccess nor onfail.
        cr = context.getContentResolver().query(contactData, null, null, null, null);
        if (cr == null) {
            try {
                // If ToastUtil throws, the platform Toast shows the same text instead.
                ToastUtil.showMessage("没有权限访问您的通讯录，请前往系统设置打开开关");
            } catch (Exception ex) {
                Toast.makeText(context, "没有权限访问您的通讯录，请前往系统设置打开开关", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The first row is taken as the picked contact; if the cursor is empty, the getString
        // calls below throw and end in the catch branch.
        cr.moveToFirst();
        final String name;
        ArrayList<String> allNumbers = new ArrayList<>();
        try {
            // 获取联系人姓名
            int nameFieldColumnIndex = cr.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME);
            name = cr.getString(nameFieldColumnIndex);
            String id = cr.getString(cr.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone rows are matched by CONTACT_ID equal to the _ID read from the picked row, so
            // every number stored for that contact is collected.
            Cursor pCur = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
            allNumbers.clear();
            while (pCur.moveToNext()) {
                // 获取号码
                String phone = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                allNumbers.add(phone);
            }
            pCur.close();
        } catch (Exception e) {
            cr.close();
            showContactRefused(context);
            callback.onfail();
            return;
        }
        // With several numbers the result arrives later through onOk; onExit does nothing, so
        // cancelling the dialog produces no callback at all.
        if (allNumbers.size() > 1) {
            ContactNumSelectDialog dialog = new ContactNumSelectDialog(context, allNumbers, new ContactNumSelectDialog.CallBack() {
                @Override
                public void onExit() {

                }

                @Override
                public void onOk(String s) {
                    String realPhone = getRealPhone(s);
                    dto.setName(name);
                    dto.setPhone(realPhone);
                    callback.onSuccess(dto);
                }
            });
            dialog.show();
        } else if (allNumbers.size() == 1) {
            String phone = allNumbers.get(0);
            String realPhone = getRealPhone(phone);
            dto.setName(name);
            dto.setPhone(realPhone);
            callback.onSuccess(dto);
        } else {
            callback.onfail();
        }

        // The cursor can be closed before the dialog answers, because onOk uses only the captured
        // name and number.
        cr.close();
    }

    @Nullable
    private static String getRealPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.startsWith("+86")) {
            phone = phone.substring(3, phone.length());
        } else if (!TextUtils.isEmpty(phone) && phone.startsWith("86")) {
            phone = phone.substring(2, phone.length());
        }

        if (!TextUtils.isEmpty(phone)) {
            phone = phone.replaceAll("[^0-9]", "");
        }

        if (phone != null && phone.length() > 11) {
            phone = phone.substring(0, 11);
        }

        return phone;
    }

    public static void showContactRefused(Activity context) {
        boolean closeable = true;
        DialogUtil.show(context, "没有权限访问您的通讯录，请前往系统设置-应用权限-打开通讯录开关",
                null,  "取消", "立即设置",
                false, new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        // Only the right button ("立即设置") does anything here: it opens the app's
                        // settings page.
                        context.startActivity(getPermissionSettingIntent(context));
                    }
                }, closeable);

    }

    /**
     * onSuccess receives the name and the normalized number; onfail is called when reading the
     * contact failed or the contact has no phone number.
     */
    public static interface ChoosePhoneCallback {
        public void onSuccess(ContactDto contactDto);

        public void onfail();
    }

    public static Intent getPermissionSettingIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Together the two branches cover every SDK level: API 9 and up open the application
        // details screen for this package, and older levels target the settings app's
        // InstalledAppDetails class with the package name as an extra. FLAG_ACTIVITY_NEW_TASK lets
        // the intent start from a non-activity context.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return intent;
    }
}
