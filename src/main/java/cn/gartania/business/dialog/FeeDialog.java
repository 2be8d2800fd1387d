/*
 * Dialog for entering or picking a compensation fee (补偿费), reported to FeeSelectListener as a
 * whole number of hundredths of a yuan. The constructor fills an ordered map of preset amounts.
 * createView shows those presets as selectable chips and wires the text field and buttons. Typing
 * clears the chip selection and clamps whole values above 100 to 100. The ok button converts the
 * typed text, or the selected chip if the field is empty, into the amount. The listener must be
 * set before ok is pressed; without one the dialog just closes.
 */
package cn.gartania.business.dialog;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import belvivo.sdk.track.TrackSdk;
import cn.gartania.business.R;
import cn.gartania.business.view.FlowLayout;
import cn.gartania.business.view.FlowTextAdapter;

import java.util.LinkedHashMap;

/**
 * 补偿费 输入选择
 */
public class FeeDialog extends BaseDialog {
    private FeeSelectListener listener;
    /**
     * Insertion order is kept, so the presets appear as 1, 3, 5, 8, 10, 15. The keys are
     * whole-yuan strings that the ok handler parses with parseInt.
     */
    private LinkedHashMap<String, String> feeItems = new LinkedHashMap<>();
    private FlowTextAdapter flowAdapter;

    public FeeDialog(@NonNull Context context) {
        super(context);
        // Each label is the number followed by the localized yuan suffix.
        feeItems.put("1", 1 + CommonUtil.getContext().getString(R.string.money_yuan));
        feeItems.put("3", 3 + CommonUtil.getContext().getString(R.string.money_yuan));
        feeItems.put("5", 5 + CommonUtil.getContext().getString(R.string.money_yuan));
        feeItems.put("8", 8 + CommonUtil.getContext().getString(R.string.money_yuan));
        feeItems.put("10", 10 + CommonUtil.getContext().getString(R.string.money_yuan));
        feeItems.put("15", 15 + CommonUtil.getContext().getString(R.string.money_yuan));
    }

    @Override
    protected void createView() {
        FlowLayout flowLayout = (FlowLayout) findViewById(R.id.consume_flowlayout);
        final EditText consume = (EditText) findViewById(R.id.consume);
        consume.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // flowAdapter is assigned only at the end of createView, so this relies on no text
                // change happening before that.
                if (!TextUtils.isEmpty(consume.getText().toString())) {
                    // 取消补贴费用的选择
                    flowAdapter.clearSelection();
                    // 限制补贴费用上限
                    try {
                        // Decimal text such as "150.5" fails parseInt and is not clamped here; the
                        // ok handler caps it instead. Setting "100" fires this callback again, but
                        // 100 is not above the limit, so it stops there.
                        if (Integer.parseInt(consume.getText()
                                                    .toString()) > 100) {
                            consume.setText("100");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 消除焦点
        findViewById(R.id.title).requestFocus();
        findViewById(R.id.title).setFocusableInTouchMode(true);
        findViewById(R.id.title).setFocusable(true);
        flowLayout.setSpace(SizeUtil.dpToPx(7.0F, getContext()), SizeUtil.dpToPx(7.0F, getContext()));
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first. If parsing then throws, the error is only printed and
                // the listener is not called.
                dismiss();
                if (listener != null) {
                    try {
                        // amount is in hundredths of a yuan. "12.5" gives 1250, "007.999" gives
                        // 799, ".5" gives 50, "12." gives 1200. The total is capped at 100 yuan, so
                        // "150.3" gives 10000.
                        long amount = 0;
                        String consumeStr = consume.getText()
                                                   .toString();
                        if (!TextUtils.isEmpty(consumeStr)) {
                            // Only spaces are stripped. Text like "12.5.3" splits into three
                            // parts, and only the first two are used.
                            consumeStr = consumeStr.replace(" ", "");
                            String[] split = consumeStr.split("\\.");
                            if (split.length > 1) {
                                // A one-digit fraction is padded ("5" becomes "50") and a longer
                                // one is cut to two digits ("999" becomes "99"). "12." splits into
                                // just ["12"], so it takes the whole-number branch.
                                String split2 = split[1].length() == 1 ? split[1] + "0" : split[1].substring(0, 2);
                                // ".5" splits into ["", "5"]; the empty integer part becomes "0".
                                if (TextUtils.isEmpty(split[0] + "")) {
                                    split[0] = "0";
                                }
                                // 去除小数点前的0
                                while (split[0].startsWith("0") && split[0].length() > 1) {
                                    split[0] = split[0].substring(1, split[0].length());
                                }
                                // 补偿费用最大限制
                                split[0] = Integer.parseInt(split[0]) >= 100 ? "100" : split[0];
                                amount = Math.min(Integer.parseInt(split[0]) * 100 + Integer.parseInt(split2), 100 * 100);
                            } else {
                                // 去除小数点前的0
                                while (split[0].startsWith("0") && split[0].length() > 1) {
                                    split[0] = split[0].substring(1, split[0].length());
                                }
                                // 补偿费用最大限制
                                split[0] = Integer.parseInt(split[0]) >= 100 ? "100" : split[0];
                                // A whole number such as "150" is clamped to "100" and gives
                                // 10000.
                                amount = Integer.parseInt(split[0]) * 100;
                            }
                        } else {
                            // With an empty field the selected preset is used, so chip "8" gives
                            // 800. With no chip selected the amount stays 0 and is still reported.
                            if (!TextUtils.isEmpty(flowAdapter.getSelectedKey())) {
                                amount = Integer.parseInt(flowAdapter.getSelectedKey()) * 100;
                            }
                        }
                        // The tracking event fires only when the amount was computed without an
                        // exception.
                        TrackSdk.onClick("J161161");
                        listener.onFeeSelected(amount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        flowAdapter = new FlowTextAdapter(getContext(), feeItems, R.layout.item_consume_flow_textview_layout);
        flowLayout.setAdapter(flowAdapter);
        flowAdapter.setSingleSelect(true);
        // Touching outside does not cancel the dialog. The close button dismisses it without
        // notifying the listener.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_consume;
    }

    public void setListener(FeeSelectListener listener) {
        this.listener = listener;
    }

    public interface FeeSelectListener {
        /**
         * amount is in hundredths of a yuan and is at most 10000.
         */
        void onFeeSelected(long amount);
    }
}
