/*
 * Lets the user choose a contact's phone and name by typing them, tapping a saved contact, picking
 * one from the device contacts, or choosing a country code. The presenter loads saved contacts
 * into setContacts, which puts the user's own entry first. Long-pressing any other row opens a
 * delete popup whose confirm goes through the presenter and back into deleteContactAt. Confirm
 * validates the phone, returns it to the caller as a User and, unless it is the user's own phone,
 * saves it to the server. The code needs setListeners, then initData, then initView2, because each
 * uses views or the adapter set up by the one before.
 */
package cn.gartania.business.module.phoneselect;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.PhoneNOUtils;
import belvivo.sdk.log.Logger;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.Country;
import cn.gartania.business.DTO.ContactInfo;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.country.CountryActivity;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.util.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

public class PhoneSelectFragment extends BaseFragment<PhoneSelectPresenter> {

    /**
     * List instance given to the adapter in initData. It is mutated in place and never replaced,
     * and after setContacts its index 0 is the user's own entry.
     */
    private ArrayList<ContactInfo> contacts;
    private RecyclerView recyclerView;
    private PhoneSelectAdapter adapter;
    private EditText phoneEdit;
    private EditText nameEdit;
    /**
     * Created on the first long press and reused; deleteView inside it carries the target row
     * position as its tag.
     */
    private PopupWindow popupWindow;
    private TextView countryView;
    private View deleteView;
    private User user;

    /**
     * The user, if any, is stored under "user_info" and read back by initArguments; with a null
     * user the key is absent and the field stays null.
     */
    public static PhoneSelectFragment newInstance(User user) {
        Bundle bundle = new Bundle();
        if (user != null) {
            User tempUser = JsonUtils.deepCopy(user);
            bundle.putSerializable("user_info", tempUser);
        }
        PhoneSelectFragment fragment = new PhoneSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void notifyPresenterHidden() {
        super.notifyPresenterHidden();
        hideSoftKeyboard();
        // The popup is anchored to a row, so it is closed along with the keyboard when the screen
        // is hidden.
        dismissPopup();
    }

    @Override
    protected void initArguments(Bundle arguments) {
        user = (User) arguments.get("user_info");
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        setClickListeners(findView(R.id.img_contact), findView(R.id.tv_confirm), countryView);
        adapter.setChildLongClickListener(new BaseAdapter.OnChildLongClickListener() {
            @Override
            public boolean onLongClick2(BaseAdapter.BaseHolder holder, View view, int pos) {
                // Row 0 is the user's own entry, which cannot be deleted, so the long press is
                // consumed without a popup.
                if (pos == 0) return true;
                if (popupWindow == null) {
                    View contentView = LayoutInflater.from(activity)
                            .inflate(R.layout.businee_contact_delete, recyclerView, false);
                    popupWindow = new PopupWindow(contentView,
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    deleteView = contentView.findViewById(R.id.tv_delete);
                    deleteView.setOnClickListener(PhoneSelectFragment.this);
                    popupWindow.setOutsideTouchable(true);
                }

                // Dismissing first lets the single popup move to the newly pressed row.
                popupWindow.dismiss();
                // The tag is how onClick learns which row to delete.
                deleteView.setTag(pos);
                // x is half the screen width less the list's left padding and half of 147dp, which
                // centres a popup taken to be 147dp wide. y lifts the popup 56dp above the row's
                // vertical middle (-68dp + 12dp).
                popupWindow.showAsDropDown(view, DeviceUtil.getWidth() / 2
                        - recyclerView.getPaddingLeft() - ViewUtils2.dp2px(147.0F) / 2
                        , -ViewUtils2.dp2px(68.0F) - view.getHeight() / 2 + ViewUtils2.dp2px(12.0F));
                return true;
            }
        }, R.id.ll_contact);
        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View view, int pos) {
                // The bounds check skips a click on a position that is no longer in the list.
                if (contacts.size() > pos) {
                    fillContact(contacts.get(pos).getContactName(), contacts.get(pos).getContactPhone());
                }
            }
        }, R.id.ll_contact);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling moves the anchor row, so the popup is closed rather than left
                // floating.
                dismissPopup();
            }
        });
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(activity.getString(R.string.change_user));
        contacts = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PhoneSelectAdapter(activity, contacts, R.layout.business_item_contact);
        recyclerView.setAdapter(adapter);

        // Loading is asynchronous. The prefill below does not depend on it, since setContacts only
        // changes the list.
        presenter.loadContactList();

        if (user != null) {
            // A passed-in user pre-fills the inputs, and fillContact may swap the name for the
            // own-entry label.
            fillContact(user.getName(), user.getPhone());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_fragment_phone_select;
    }

    @Override
    protected PhoneSelectPresenter createPresenter() {
        return new PhoneSelectPresenter(this);
    }

    @Override
    protected void setListeners() {
        phoneEdit = (EditText) findView(R.id.et_phone);
        nameEdit = (EditText) findView(R.id.et_name);
        recyclerView = (RecyclerView) findView(R.id.recy_contact);
        countryView = (TextView) findView(R.id.tv_country_info);
    }

    /**
     * The own entry always sits at index 0, with UserManager.getPhone() as its phone. The
     * presenter strips that phone from the server list so it appears only once.
     */
    public void setContacts(List<ContactInfo> contacts) {
        // Clearing first stops a reload from stacking a second own entry on top of the old rows.
        this.contacts.clear();
        //添加自己的联系方式
        ContactInfo info = new ContactInfo();
        info.setContactName(activity.getString(R.string.bs_user_self));
        info.setContactPhone(UserManager.getPhone());
        this.contacts.add(info);
        // The own entry is added even when the server list is empty, so an empty or failed load
        // still shows one row.
        this.contacts.addAll(contacts);
        adapter.notifyDataSetChanged();
    }

    public void deleteContactAt(int pos) {
        if (contacts.size() > pos) {
            // The size check ignores a position that is already gone; removal goes through the
            // adapter rather than the list directly.
            adapter.delete(pos);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 20 is the country picker opened from tv_country_info; the chosen code is
            // shown with a leading plus, so 86 becomes +86.
            case 20:
                if (data == null) return;

                Country country = (Country) data.getSerializableExtra("COUNTRY");
                if (country == null) return;

                countryView.setText("+" + country.getCountry_code());
                break;
            // Request 100 is the device contact pick; a result that comes back with no data
            // changes nothing.
            case 100:
                if (data == null) return;

                Uri uri = data.getData();
                readContact(uri);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_delete) {
            dismissPopup();
            // Position stored as the tag when the popup was opened for a row.
            final int pos = (int) deleteView.getTag();
            // Deletion waits for the presenter's confirm dialog; the row only leaves the list in
            // deleteContactAt.
            presenter.requestDelete(pos, contacts.get(pos));
        } else if (view.getId() == R.id.img_contact) {
            pickContact();
        } else if (view.getId() == R.id.tv_confirm) {
            String phone = phoneEdit.getText().toString().trim();
            // An empty input is rejected first, then a number failing the mobile format check,
            // each with its own toast.
            if (TextUtils.isEmpty(phone)) {
                ToastHelper.showMessage(CommonUtil.getContext().getString(R.string.bs_please_input_number));
                return;
            }
            if (!PhoneNOUtils.isMobileNO(phone)) {
                ToastHelper.showMessage(CommonUtil.getContext().getString(R.string.bs_please_input_real_number));
                return;
            }

            User info = new User();
            info.setPhone(phone);
            String trim = nameEdit.getText().toString().trim();
            info.setName(trim);

            Intent intent = new Intent();
            intent.putExtra("contact", info);
            // The result is sent before the screen closes, and the contact save below runs after
            // finish without blocking it.
            forwardActivityResult(requestCode, Activity.RESULT_OK, intent);
            finish();

            // The own phone is never saved as a contact, which matches the presenter stripping it
            // from the loaded list.
            if (UserManager.getPhone().equals(phone)) {
                return;
            }
            //提交用车人信息
            BusinessApi2.getInstance()
                    .addUserContactInfo(trim, phone)
                    .subscribe(new BusinessSubscriber<String>() {
                        // The success callback is empty, so the save is fire-and-forget and its
                        // result changes nothing here.
                        @Override
                        protected void onCCSuccess(String data) {

                        }
                    });
        } else if (view.getId() == R.id.tv_country_info) {
            // The result comes back in onActivityResult under request 20.
            startActivityForResult(new Intent(activity, CountryActivity.class), 20);
        }
    }

    private void pickContact() {
        Intent intent = null;
        try {
            intent = new Intent();
            // ACTION_PICK on the phone content type lets the user pick a single phone-number row,
            // handled under request 100; the catch covers a device with no app to handle it.
            intent.setAction(Intent.ACTION_PICK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            startActivityForResult(intent, 100);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * 获取手机通讯录的联系人信息
     */
    private void readContact(Uri uri) {
        String phoneNumber = "";
        String contactName = "";
        try {
            String[] projection = {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone
                    .NUMBER};
            Cursor cursor = getActivity().getContentResolver().query(uri, projection,
                    null,
                    null, null);
            // Only the first row is read. A null or empty cursor, or any exception, leaves both
            // values empty, and fillContact is still called.
            if (cursor != null && cursor.moveToFirst()) {
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                        .DISPLAY_NAME);
                int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                        .NUMBER);
                contactName = cursor.getString(nameFieldColumnIndex);
                phoneNumber = cursor.getString(numberFieldColumnIndex);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fillContact(contactName, phoneNumber);
    }

    private void fillContact(String name, String phone) {
        Logger.i("PhoneSelect", "from system name:" + name + "  phone:" + phone);
        // Whitespace inside the number is removed, so "130 1234 5678" becomes "13012345678".
        if (!TextUtils.equals(phone, phone.replaceAll("\\s", ""))) {
            phone = phone.replaceAll("\\s", "");
        }
        // The name is set first, then replaced with the own-entry label when the phone matches the
        // logged-in user's.
        nameEdit.setText(name);
        //联系人与本人相同时，名称显示为本人
        if (UserManager.getPhone().equals(phone)) {
            nameEdit.setText(activity.getString(R.string.bs_user_self));
        }
        phoneEdit.setText(phone);
    }
}
