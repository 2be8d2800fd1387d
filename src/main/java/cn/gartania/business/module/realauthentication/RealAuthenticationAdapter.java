/*
 * Binds each PersonDetail row to three edit fields for name, phone and identity number, writing
 * every edit straight back into the bean. Editing a row that failed the server check clears its
 * failed mark and hides its status label. Each edit then rechecks whether every row has all three
 * fields non-empty and reports that through OnValidChangeListener. validateInputs is a separate
 * check run before submitting: it checks phone then identity number row by row and shows a message
 * naming the first bad row.
 */
package cn.gartania.business.module.realauthentication;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import belvivo.sdk.basis.tool.utils.PhoneNOUtils;

import cn.gartania.biz.common.DTO.PersonDetail;
import cn.gartania.business.R;
import cn.gartania.business.view.RealAuthenticationEditText;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.ToastHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class RealAuthenticationAdapter extends BaseAdapter<PersonDetail> {
    /**
     * May be null; checkAllFilled then computes the result but reports it to no one.
     */
    private OnValidChangeListener listener;

    public RealAuthenticationAdapter(Context context, ArrayList<PersonDetail> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    protected void convert(BaseHolder holder, PersonDetail personDetail, final int position) {
        RealAuthenticationEditText perNameView = (RealAuthenticationEditText) holder.creatView(R.id.et_user_name);
        RealAuthenticationEditText perPhoneView = (RealAuthenticationEditText) holder.creatView(R.id.et_user_phone);
        RealAuthenticationEditText identifyView = (RealAuthenticationEditText) holder.creatView(R.id.et_user_num);
        perNameView.setOnTextChange(new RealAuthenticationEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An event carrying the value the bean already holds returns early, so refilling
                // the field at the end of convert neither clears the failed mark nor reports
                // again.
                if (charSequence.toString().equals(personDetail.getName())) return;
                personDetail.setName(charSequence.toString());
                // The failed mark is cleared on the first real edit to any of the three fields,
                // since the old server result no longer applies to changed data.
                if (personDetail.isNotPass()) {
                    personDetail.setNotPass(false);
                    holder.setVisibility2(R.id.tv_user_statu, View.INVISIBLE);
                }
                checkAllFilled();
            }
        });
        perPhoneView.setOnTextChange(new RealAuthenticationEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().equals(personDetail.getPhone())) return;
                personDetail.setPhone(charSequence.toString());
                if (personDetail.isNotPass()) {
                    personDetail.setNotPass(false);
                    holder.setVisibility2(R.id.tv_user_statu, View.INVISIBLE);
                }
                checkAllFilled();
            }
        });
        identifyView.setOnTextChange(new RealAuthenticationEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().equals(personDetail.getIdentityNo()))
                    return;
                personDetail.setIdentityNo(charSequence.toString());
                if (personDetail.isNotPass()) {
                    personDetail.setNotPass(false);
                    holder.setVisibility2(R.id.tv_user_statu, View.INVISIBLE);
                }
                checkAllFilled();
            }
        });

        // Listeners are attached before the text is set, so their equality guards see the bean's
        // own values. The label number is position + 1, so position 0 reads as passenger 1. The
        // delete button is hidden while only one row exists.
        holder
                .setText2(R.id.et_user_name, personDetail.getName())
                .setText2(R.id.et_user_phone, personDetail.getPhone())
                .setText2(R.id.et_user_num, personDetail.getIdentityNo())
                .setText2(R.id.tv_user, MessageFormat.format(context.getString(R.string.business_user_on_car), String.valueOf(position + 1)))
                .setVisibility2(R.id.tv_user_delete, datas.size() == 1 ? View.INVISIBLE : View.VISIBLE)
                .setVisibility2(R.id.tv_user_statu, personDetail.isNotPass() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * isFilled becomes true only when the loop reaches the last index without breaking, so an
     * empty list reports false. Example: with 3 rows where row 2 has no phone, the loop breaks at
     * i = 1 and false is reported.
     */
    public void checkAllFilled() {
        boolean isFilled = false;
        for (int i = 0; i < datas.size(); i++) {
            PersonDetail bean = datas.get(i);
            if (TextUtils.isEmpty(bean.getName()) || TextUtils.isEmpty(bean.getPhone()) || TextUtils.isEmpty(bean.getIdentityNo())) {
                break;
            }
            if (datas.size() == i + 1) {
                isFilled = true;
            }
        }
        if (listener != null) {
            listener.onValidChanged(isFilled);
        }
    }

    public interface OnValidChangeListener {
        /**
         * 输入校验状态改变
         *
         * @param isValid 是否有效
         */
        void onValidChanged(boolean isValid);
    }

    /**
     * Stops at the first failing row, checking phone before identity number, and shows one message
     * built from the 1-based row label plus the matching error text.
     */
    public boolean validateInputs() {
        for (int i = 0; i < datas.size(); i++) {
            PersonDetail detail = datas.get(i);
            if (!PhoneNOUtils.isMobileNO(detail.getPhone())) {
                String index = String.valueOf(i + 1);
                String error = MessageFormat.format(context.getString(R.string.business_user_on_car), index);
                ToastHelper.showMessage(error.concat(context.getString(R.string.business_user_phone_error)));
                return false;
            }

            String identify = detail.getIdentityNo();
            // matches() needs the whole string to fit, so "11010119900101123X" passes (17 digits
            // plus X) but 16 digits fail.
            String reg = "\\d{17}[0-9Xx]|\\d{15}";// 中国公民身份证号码最简单的验证规则,长度仅限于：15或18位.
            if (!Pattern.compile(reg).matcher(identify).matches()) {
                String index = String.valueOf(i + 1);
                String error = MessageFormat.format(context.getString(R.string.business_user_on_car), index);
                ToastHelper.showMessage(error.concat(context.getString(R.string.business_user_identityno_error)));
                return false;
            }
        }
        return true;
    }

    /**
     * Holds one listener; a new call replaces the previous one.
     */
    public void setValidChangeListener(OnValidChangeListener listener) {
        this.listener = listener;
    }

}
