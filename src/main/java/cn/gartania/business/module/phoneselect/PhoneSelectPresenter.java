/*
 * Backs PhoneSelectFragment with the server calls for its saved contacts. loadContactList fetches
 * the list, drops the user's own phone and hands the rest to setContacts, passing an empty list on
 * failure. requestDelete asks for confirmation in a dialog built once and reused; on confirm it
 * deletes by phone and removes the row through onDeleteSuccess.
 */
package cn.gartania.business.module.phoneselect;

import android.app.Dialog;

import belvivo.sdk.track.Tracker;

import cn.gartania.business.DTO.ContactInfo;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;

import java.util.ArrayList;
import java.util.List;

class PhoneSelectPresenter extends BasePresenter2<PhoneSelectFragment> {

    /**
     * Position and contact of the latest delete request. The reused dialog's listener reads these
     * fields at click time, so it acts on the most recent request rather than the first.
     */
    private int pendingPosition;
    private ContactInfo pendingContact;
    private Dialog deleteDialog;

    public PhoneSelectPresenter(PhoneSelectFragment fragment) {
        super(fragment);
    }

    @Override
    public void onCleanup() {
        super.onCleanup();
        // Closes the confirm dialog so it does not stay open past cleanup.
        if (deleteDialog != null) deleteDialog.dismiss();
    }

    public void loadContactList() {
        BusinessApi2.getInstance()
                .getContactList()
                .subscribe(new BusinessSubscriber<List<ContactInfo>>() {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        // An empty list still lets setContacts show the own entry.
                        fragment.setContacts(new ArrayList<ContactInfo>());
                    }

                    @Override
                    protected void onCCSuccess(List<ContactInfo> data) {
                        if (data == null) data = new ArrayList<>();
                        //剔除自己手机
                        for (ContactInfo contact : data) {
                            // Only the first matching entry is removed. The break also ends the
                            // for-each right after the removal, since continuing the loop would
                            // throw ConcurrentModificationException.
                            if (UserManager.getPhone().equals(contact.getContactPhone())) {
                                data.remove(contact);
                                break;
                            }
                        }
                        fragment.setContacts(data);
                    }
                });
    }

    public void requestDelete(final int pos, ContactInfo contact) {
        pendingPosition = pos;
        if (contact == null) return;

        pendingContact = contact;
        // The dialog and its listener are built on the first request only; later requests just
        // show it again.
        if (deleteDialog == null) {
            deleteDialog = DialogUtils.showConfirm(fragment.activity,
                    getString2(R.string.businss_delete_contact_confirm),
                    null, getString2(R.string.cancel), getString2(R.string.delete),
                    true, true, false,
                    new DialogUtils.DialogListener() {
                        @Override
                        public boolean onRightClick() {
                            // The loading indicator is shown before the request and hidden in
                            // onFinish.
                            DialogUtils.showLoading(fragment.activity);
                            // Deletion on the server is keyed by phone, not by position.
                            BusinessApi2.getInstance()
                                    .deleteUserContactInfo(pendingContact.getContactPhone())
                                    .compose(bindUntilHide())
                                    .subscribe(new BusinessSubscriber<String>(true) {
                                        @Override
                                        protected void onCCSuccess(String data) {
                                            onDeleteSuccess(pendingPosition);
                                        }

                                        @Override
                                        protected void onFinish() {
                                            super.onFinish();
                                            DialogUtils.hideLoading(fragment.activity);
                                        }
                                    });

                            return false;
                        }
                    });
        } else {
            deleteDialog.show();
        }
    }

    private void onDeleteSuccess(int pos) {
        Tracker.trackShow("J163141", null);
        ToastHelper.showMessage(getString2(R.string.delete_success));
        // Removes the row at pendingPosition, the position recorded by the latest requestDelete.
        fragment.deleteContactAt(pendingPosition);
        deleteDialog.dismiss();
    }

}
