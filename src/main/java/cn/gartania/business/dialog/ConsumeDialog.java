/*
 * Lets the user pick a preset amount from a tag grid or type one, and reports the amount in
 * hundredths through OnConsumeConfirmListener when OK is tapped. The preset tags come from
 * amountOptions, which the constructor builds and createView hands to a single-select
 * FlowTagAdapter. Typing and picking a preset cancel each other: non-empty text clears the tag
 * selection, and selecting a tag empties the text. On OK the typed text is parsed first, and the
 * selected preset id counts only when the text is empty, so a preset "8" becomes 800.
 */
package cn.gartania.business.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.businessview.view.BusinessFlowLayout;
import belvivo.sdk.track.Tracker;

import cn.gartania.business.R;
import cn.gartania.commom.base.BaseDialog;

import java.util.LinkedHashMap;

public class ConsumeDialog extends BaseDialog {

  private OnConsumeConfirmListener listener;
  /**
   * Insertion-ordered, so the tags appear as 1, 3, 5, 8, 10, 15. Each key is the id that
   * getSelectedIds later returns and OK multiplies by 100, and each value is the styled label.
   */
  private LinkedHashMap<String, CharSequence> amountOptions = new LinkedHashMap<>();
  private FlowTagAdapter amountAdapter;

  public ConsumeDialog(@NonNull Context context) {
    super(context);
    amountOptions.put("1", formatAmount("1"));
    amountOptions.put("3", formatAmount("3"));
    amountOptions.put("5", formatAmount("5"));
    amountOptions.put("8", formatAmount("8"));
    amountOptions.put("10", formatAmount("10"));
    amountOptions.put("15", formatAmount("15"));
  }

  /**
   * Builds a label such as "5" followed by the currency-unit string. Only the digits (span 0 to
   * amount.length()) are enlarged to 24dp, while the suffix keeps the layout's size.
   */
  private CharSequence formatAmount(String amount) {
    SpannableString spannableString
            = new SpannableString(amount.concat(CommonUtil.getContext().getString(R.string.money_yuan)));
    spannableString.setSpan(
            new AbsoluteSizeSpan(SizeUtil.dpToPx(24f)), 0, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  @Override
  protected void createView() {
    BusinessFlowLayout flowLayout = findViewById(R.id.consume_flowlayout);
    flowLayout.setOneLineMaxSize(3);

    final EditText consumeEdit = findViewById(R.id.consume);
    consumeEdit.addTextChangedListener(
            new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

              @Override
              public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Returns early on empty text, so clearing the field does not wipe the tag just
                // chosen; this includes the setText(null) done when a tag is selected.
                if (TextUtils.isEmpty(consumeEdit.getText().toString())) {
                  return;
                }
                amountAdapter.clearSelection();
                int price;
                try {
                  price = Integer.parseInt(consumeEdit.getText().toString());
                  // Whole numbers above 100 are reset to "100", and setText re-enters this
                  // watcher, which then parses 100 and stops. Text with a decimal point makes
                  // parseInt throw, which is only logged here and left to the cap in the OK
                  // handler.
                  if (price > 100) {
                    consumeEdit.setText("100");
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }

              @Override
              public void afterTextChanged(Editable s) { }
            });

    flowLayout.setSpace(SizeUtil.dpToPx(7f, getContext()), SizeUtil.dpToPx(7f, getContext()));
    findViewById(R.id.ok)
            .setOnClickListener(
                    new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        // The dialog closes before the amount is computed, so when parsing below
                        // throws, the exception is logged and onConfirm is skipped while the
                        // dialog stays closed.
                        ConsumeDialog.this.dismiss();
                        if (listener == null) {
                          return;
                        }

                        // Typed text wins over a preset. Worked values: "12.5" gives 1250, "3.456"
                        // gives 345, ".5" gives 50, "007" gives 700. Amounts of 100 or more are
                        // capped, so "150.25" gives 10000.
                        long money = 0;
                        try {
                          String s = consumeEdit.getText().toString();
                          if (!TextUtils.isEmpty(s)) {
                            // Spaces are removed before splitting on the decimal point. "12."
                            // splits to a single part, because trailing empty strings are dropped,
                            // and is read as 1200.
                            s = s.replace(" ", "");
                            String[] split = s.split("\\.");
                            if (split.length > 1) {
                              String last = split[1].length() == 1 ? split[1] + "0" : split[1].substring(0, 2);
                              if (TextUtils.isEmpty(split[0] + "")) {
                                split[0] = "0";
                              }
                              // Strips leading zeros but keeps at least one digit, so "000"
                              // becomes "0" and still parses.
                              while (split[0].startsWith("0") && split[0].length() > 1) {
                                split[0] = split[0].substring(1, split[0].length());
                              }
                              int pre = Integer.parseInt(split[0]) < 100 ? Integer.parseInt(split[0]) : 100;
                              // Once the whole part is capped at 100, the fraction is dropped, so
                              // the result never exceeds 10000.
                              money = pre < 100 ? pre * 100 + Integer.parseInt(last) : pre * 100;
                            } else {
                              while (split[0].startsWith("0") && split[0].length() > 1) {
                                split[0] = split[0].substring(1, split[0].length());
                              }
                              int income = Integer.parseInt(split[0]) < 100 ? Integer.parseInt(split[0]) : 100;
                              money = income * 100;
                            }
                          } else if (!TextUtils.isEmpty(amountAdapter.getSelectedIds())) {
                            // The adapter is single-select, so the id string holds one key such as
                            // "8", which parses directly. With no text and no selection, money
                            // stays 0 and is still reported.
                            money = Integer.parseInt(amountAdapter.getSelectedIds()) * 100;
                          }
                          Tracker.trackEvent("J161161");
                          listener.onConfirm(money);
                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                      }
                    });
    findViewById(R.id.close)
            .setOnClickListener(
                    new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        ConsumeDialog.this.dismiss();
                      }
                    });
    // Created after the text watcher is registered. The watcher reaches amountAdapter only when
    // the text changes, and the sole setText call in this file is in the tag listener that is
    // wired up after this line.
    amountAdapter = new FlowTagAdapter(getContext(), amountOptions, R.layout.item_consume_flow_textview_layout);
    amountAdapter.setListener(
            new FlowTagAdapter.OnTagSelectListener() {
              @Override
              public void onTagSelected(boolean selected, String id, String value) {
                // Only a selection empties the field; deselecting a tag leaves the text as it is.
                if (selected) {
                  consumeEdit.setText(null);
                }
              }
            });
    flowLayout.setAdapter(amountAdapter);
    // The single-select flag is read on each tag click, so setting it after setAdapter still
    // applies to every click.
    amountAdapter.setSingleSelect(true);
    // Taps outside the dialog do not dismiss it; the OK and close buttons both call dismiss.
    setCanceledOnTouchOutside(false);
  }

  public void setListener(OnConsumeConfirmListener listener) {
    this.listener = listener;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_consume;
  }

  /**
   * Receives the amount in hundredths of the unit, or 0 when nothing was typed or selected.
   */
  public interface OnConsumeConfirmListener {
    void onConfirm(long money);
  }

}
