/*
 * Static helpers for the pay fee-query screens. buildExtFeeText turns a bill's driver extra-fee
 * map into display text, using toExtFeeList to drop zero fees and getFeeLabel to name each key;
 * hasExtFee checks the same map for a positive total. The other helpers stand alone:
 * disableLongClick blocks copy and paste on an input field, toCentString reshapes an amount
 * string, and showDialogThenBack shows a message and reloads the fragment's bill once the message
 * is acknowledged.
 */
package cn.gartania.business.module.pay.query;

import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.gartania.business.DTO.BillDetail;
import cn.gartania.business.module.pay.PayFragment;
import cn.gartania.commom.util.PriceFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PayFeeUtils {

    /**
     * 额外收费文本
     */
    public static String buildExtFeeText(BillDetail billDetail) {
        if (billDetail == null) {
            return "";
        }
        // Zero fees are already dropped here, and the order follows HashMap iteration, so it is
        // not fixed.
        ArrayList<QueryExtFee> extFees = toExtFeeList(billDetail.getDriverOtherFeeInfo());

        // With no nonzero fees the result is just this prefix.
        StringBuilder sb = new StringBuilder("含额外费用：");
        for (int i = 0; i < extFees.size(); i++) {
            sb.append(PayFeeUtils.getFeeLabel(extFees.get(i).getFeeName()));
            sb.append(PriceFormatter.formatPrice(extFees.get(i).getFeeValue()));
            sb.append("元");
            // Items are joined with a full-width comma, and a line break follows every second item
            // unless that item is last. Three fees give first，second，, then a line break, then
            // third: two fees per line.
            if (i != extFees.size() - 1) {
                sb.append("，");
            }
            if (i % 2 == 1 && i != extFees.size() - 1) {
                sb.append("\n");
            }
        }

        return sb.toString();
    }

    /**
     * Maps the four known fee keys to their labels; a null, empty or unknown key gives an empty
     * label, so only the amount is printed.
     */
    public static String getFeeLabel(String type) {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        if (type.equals("hightSpeedFee")) {
            return "高速费";
        } else if (type.equals("bridgeFee")) {
            return "过桥费";
        } else if (type.equals("parkFee")) {
            return "停车费";
        } else if (type.equals("otherFee")) {
            return "其他费";
        }
        return "";
    }

    /**
     * EditText禁止长按弹出剪贴板
     */
    public static void disableLongClick(EditText editText) {
        if (editText == null) {
            return;
        }
        // Returning true consumes the long press, so no selection starts from it.
        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        editText.setLongClickable(false);
        // Returning false from onCreateActionMode stops the selection action mode, so the copy and
        // paste bar does not open even if text gets selected.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }


    /**
     * 金额字符串去掉小数点，转为以分为单位的字符串
     */
    public static String toCentString(String price) {
        // Empty, "0" and "0.00" all give "0".
        if (TextUtils.isEmpty(price) || price.equals("0") || price.equals("0.00")) {
            return "0";
        } else if (price.endsWith(".")) {
            return price.replace(".", "") + "00";
        } else if (price.contains(".")) {
            return price.replace(".", "");
        } else {
            return price + "00";
        }
    }

    public static boolean hasExtFee(BillDetail billDetail) {
        long totalFee = 0l;
        // Any exception, such as one from a null bill, is printed, and whatever was summed before
        // it is kept, so a null bill gives false.
        try {
            HashMap<String, Long> otherFeeInfo = billDetail.getDriverOtherFeeInfo();
            if (otherFeeInfo != null) {
                Iterator<Map.Entry<String, Long>> iterator = otherFeeInfo.entrySet().iterator();
                while (iterator.hasNext()) {
                    totalFee += iterator.next().getValue();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // True only when the fees sum above zero; negative entries can offset positive ones.
        return totalFee > 0;
    }

    public static void showDialogThenBack(final PayFragment fragment, String msg) {
        // Without a message the bill is reloaded straight away, with no dialog.
        if (TextUtils.isEmpty(msg)) {
            if (fragment != null) {
                fragment.reloadBill();
            }
            return;
        }
        // A null or detached fragment gets neither the dialog nor a reload.
        if (fragment != null && (!fragment.isDetached())) {
            DialogUtil.showSingle(fragment.getActivity(), msg, null, "确定", false, false, new DialogUtil.SingleClickListener() {
                @Override
                public void onClicked() {
                    // The reload happens only after the single confirm button is pressed.
                    fragment.reloadBill();
                }
            });
        }
    }

    public static ArrayList<QueryExtFee> toExtFeeList(HashMap<String, Long> otherFeeInfo) {
        // A null map gives a new empty list rather than null, so callers can loop without checks.
        if (otherFeeInfo == null) {
            return new ArrayList<QueryExtFee>();
        }
        ArrayList<QueryExtFee> extFees = new ArrayList<>();
        Iterator<Map.Entry<String, Long>> iterator = otherFeeInfo.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Long> next = iterator.next();
            // Zero-valued fees are skipped; negative ones are kept.
            if (next.getValue() == 0) {
                continue;
            }
            extFees.add(new QueryExtFee(next.getKey(), next.getValue()));
        }
        return extFees;
    }

}
