/*
 * Takes a bank card number and starts either a card payment or a recharge, depending on the shared
 * YinLianPayUtil.dto. A text watcher regroups the digits into blocks of four while keeping the
 * cursor in place, and enables submit once 16 digits are entered. A global-layout listener guesses
 * whether the soft keyboard is open from the visible window height and shows or hides the delete
 * button to match. On success, both request paths store a trade number on the shared DTO and open
 * YinLianPayWebViewActivity with the returned pay info.
 */
package belvivo.sdk.payui.yinlian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.payui.R;
import belvivo.sdk.payui.utils.ViewUtil;
import belvivo.sdk.payui.yinlian.helper.CCCXDialogSubscriber;
import belvivo.sdk.payui.yinlian.helper.RechargeResultDTO;
import belvivo.sdk.payui.yinlian.helper.YinLianCommonModel;
import belvivo.sdk.payui.yinlian.helper.YinLianParamHelper;
import belvivo.sdk.payui.yinlian.helper.YinLianPayDTO;
import belvivo.sdk.payui.yinlian.helper.YinLianPayUtil;

import cn.belvivo.pay.bean.PayResultDto;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;

import java.util.Map;

public class YinLianCardNumActivity extends BasePayActivity {
    /**
     * dummyEdit only takes focus when the keyboard is judged hidden, which moves focus off the
     * card field.
     */
    private EditText cardNumEdit, dummyEdit;
    private TextInputLayout cardNumLayout;
    private TextView realFeeView, submitButton;
    private ImageView backButton, deleteButton;

    /**
     * Shared DTO captured in onCreate. Its type chooses pay or recharge, and its realFee is shown
     * on screen.
     */
    private YinLianPayDTO payDto;
    private boolean backable;

    /**
     * @param activity 调用方界面
     * @param backable 返回时是否支持
     */
    public static void start(Activity activity, boolean backable) {
        // Opened with startActivity, so no result comes back to the caller.
        Intent intent = new Intent(activity, YinLianCardNumActivity.class);
        intent.putExtra("backable", backable);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardnum);
        // A null shared DTO finishes the screen before any view is set up, because initViews and
        // submitPayment both read payDto.
        if (YinLianPayUtil.dto != null) {
            payDto = YinLianPayUtil.dto;
        } else {
            finish();
            return;
        }

        if (getIntent() != null) {
            readIntent(getIntent());
        }
        initViews();
        bindListeners();

        cardNumEdit.requestFocus();
    }

    private void readIntent(Intent intent) {
        // A missing extra reads as false.
        backable = intent.getBooleanExtra("backable", false);
    }

    private void bindListeners() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == submitButton) {
                    submitPayment();
                } else if (v == backButton) {
                    onBackPressed();
                } else if (v == deleteButton) {
                    cardNumEdit.setText("");
                }
            }
        };
        submitButton.setOnClickListener(onClickListener);
        backButton.setOnClickListener(onClickListener);
        deleteButton.setOnClickListener(onClickListener);

        // Added here and removed in onDestroy.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);

        cardNumEdit.addTextChangedListener(cardNumWatcher);
    }

    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // screenHeight is read once on the first height change. lastHeight lets layouts that keep
        // the same visible height skip all the work below.
        private int screenHeight;
        public int lastHeight;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            YinLianCardNumActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int newHeight = r.height(); //获取当前窗口可视区域高度
            if (newHeight != lastHeight) {
                lastHeight = newHeight;
                if (screenHeight == 0) {
                    Point point = new Point();
                    getWindow().getWindowManager().getDefaultDisplay().getSize(point);
                    screenHeight = point.y;
                }

                // The keyboard counts as hidden when more than two thirds of the screen is
                // visible. With a 1920-pixel screen the threshold is 1280: a frame 1800 high hides
                // the delete button, while one 1000 high shows it if the field has text.
                if (r.height() > screenHeight * 2 / 3) { //软键盘消失的时候 删除卡号键也要消失掉
                    dummyEdit.requestFocus();
                    ViewUtil.hide(deleteButton);
                } else { //软键盘出现 显示删除键
                    if (!TextUtils.isEmpty(ViewUtil.getText(cardNumEdit))) {
                        ViewUtil.show(deleteButton);
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    private TextWatcher cardNumWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) {
                return;
            }
            // An edit is "middle" when text remains after the changed range. At the end, text is
            // regrouped when its length is a multiple of 5 or more than one character came in at
            // once. Typing a fifth digit gives
            // "12345", which becomes "1234 5"; deleting it leaves "1234 ", which becomes "1234".
            boolean isMiddleEdit = start + count < s.length();
            boolean isGroupBoundry = !isMiddleEdit && s.length() > 0 && s.length() % 5 == 0;
            // Regrouping strips every space and rebuilds the text in blocks of four. For example,
            // a pasted "12345678" becomes "1234 5678".
            if (isMiddleEdit || isGroupBoundry || count > 1) {
                String rawBankNum = s.toString().replace(" ", "");
                StringBuilder bankNumNew = new StringBuilder();
                for (int i = 0; i < rawBankNum.length(); i += 4) {
                    if (i > 0) {
                        bankNumNew.append(" ");
                    }
                    if (i + 4 <= rawBankNum.length()) {
                        bankNumNew.append(rawBankNum.substring(i, i + 4));
                    } else {
                        bankNumNew.append(rawBankNum.substring(i, rawBankNum.length()));
                    }
                }

                // The watcher is detached during setText so the rewrite does not call back into
                // onTextChanged, then it is attached again.
                cardNumEdit.removeTextChangedListener(cardNumWatcher);
                cardNumEdit.setText(bankNumNew);
                // End edits and multi-character inserts put the cursor at the end. Only
                // single-character middle edits need their position worked out.
                if (!isMiddleEdit || count > 1) {
                    cardNumEdit.setSelection(bankNumNew.length());
                } else if (isMiddleEdit) {
                    if (count == 0) {//中间删除字符
                        // Deleting the '5' at index 5 of "1234 5678" gives start 5 and before 1.
                        // Since (5-1+1)%5 is 0, the cursor goes to 4, before the space.
                        if ((start - before + 1) % 5 == 0) {//如果前一位是空格
                            cardNumEdit.setSelection(start - before > 0 ? start - before : 0);
                        } else {
                            cardNumEdit.setSelection(start - before + 1 > bankNumNew.length() ?
                                    bankNumNew.length() : start - before + 1);
                        }
                    } else {//中间新加一个字符，需要前进一个位置
                        // Inserting '9' at index 4 of "1234 5678" regroups to "1234 9567 8". Since
                        // (4+1-0)%5 is 0, the cursor skips the space to 6, just after the '9'.
                        if ((start - before + count) % 5 == 0) {//如果前进后包含空格则跳过空格
                            cardNumEdit.setSelection(start + count - before + 1 < bankNumNew.length() ?
                                    start + count - before + 1 : bankNumNew.length());
                        } else {
                            cardNumEdit.setSelection(start + count - before);
                        }
                    }
                }
                cardNumEdit.addTextChangedListener(cardNumWatcher);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The field is read rather than s: a regroup in onTextChanged has already replaced the
            // field's text, and s is the text from before it.
            s = cardNumEdit.getText();
            if (s.length() > 0) {
                ViewUtil.show(deleteButton);
            } else {
                ViewUtil.hide(deleteButton);
            }
            // A grouped length of 19, such as "1234 5678 9012 3456", means 16 digits; anything
            // shorter keeps submit disabled.
            if (s.length() < 19) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
        }
    };

    private void submitPayment() {
        // Spaces added by the grouping are removed before the number is sent.
        final String cardNo = cardNumEdit.getText().toString().replaceAll(" ", "");
        // Pay-type flows bind the card and pay in one request; every other type goes to the
        // recharge request.
        if (payDto.type == YinLianPayUtil.From.PAY.value()) {
            Map<String, String> params = YinLianParamHelper.createPayParamMap(null, cardNo, null, null);
            YinLianCommonModel cmodel = new YinLianCommonModel();
            cmodel.bindAndPay("pay-cashier/pay/1.0", params)
                    .execute(new CCSubscriber(this, true) {

                        @Override
                        protected void onCCSuccess(Object data) {
                            PayResultDto payResultDto = (PayResultDto) data;
                            onPayResult(payResultDto);

                        }

                        /**
                         * 支付返回
                         */
                        protected void onPayResult(PayResultDto resultDTO) {
                            Logger.log("YinLianCardNumActivity", "银联支付  onCCSuccess()-> " + resultDTO);
                            // The cashier pay number is kept on the shared DTO before the web view
                            // opens with the returned pay info.
                            YinLianPayUtil.dto.tradeNo = resultDTO.getCashierPayNo();
                            YinLianPayWebViewActivity.start(YinLianCardNumActivity.this, resultDTO.getPayInfo(), false, 0);
                        }

                        @Override
                        protected boolean onBizError(BaseEntity baseEntity) {
                            Logger.log("YinLianCardNumActivity", "银联支付  onCCSuccess()-> " + baseEntity.code + "\t =" + baseEntity.message);
                            return super.onBizError(baseEntity);
                        }

                        @Override
                        protected boolean onHttpOrDataRevertError(int httpCode, String errorMsg) {
                            Logger.log("YinLianCardNumActivity", "银联支付  onCCSuccess()-> " + httpCode + "\t message=" + errorMsg);
                            return super.onHttpOrDataRevertError(httpCode, errorMsg);
                        }

                    });
        } else {
            //请求充值接口
            YinLianCommonModel cmodel = new YinLianCommonModel();
            // The three blank strings are passed as fixed empty arguments between the city code
            // and the recharge phone.
            cmodel.recharge(payDto.uid, cardNo, payDto.realFee,
                    payDto.cityCode, "", "", "", payDto.rechargePhone)
                    .bindTo(this).subscribe(new CCCXDialogSubscriber(this, true) {
                @Override
                protected void onCCSuccess(Object data) {
                    onRechargeResult((RechargeResultDTO) data);
                }

                /**
                 * 充值返回
                 */
                protected void onRechargeResult(RechargeResultDTO resultDto) {
                    // The recharge serial number becomes the shared trade number. The web view is
                    // opened in recharge mode with the returned recharge type.
                    YinLianPayUtil.dto.tradeNo = resultDto.paySerialNo;
                    YinLianPayWebViewActivity.start(YinLianCardNumActivity.this, resultDto.payInfo, true, resultDto.rechargeType);
                }
            });
        }
    }

    private void initViews() {
        backButton = findView(R.id.iv_back);
        cardNumLayout = findView(R.id.cardnum_til);
        cardNumLayout.setHint("银行卡号");
        cardNumEdit = findView(R.id.cardnum_et_cardnum);
        dummyEdit = findView(R.id.cardnum_et_dummy);
        deleteButton = findView(R.id.cardnum_iv_delete);
        submitButton = findView(R.id.cardnum_tv_submit);
        realFeeView = findViewById(R.id.payinfo_tv_realfee);

        // payDto is set before initViews runs, because onCreate returns early when it is null.
        realFeeView.setText(NumberUtil.toRMB(payDto.realFee));
    }
}
