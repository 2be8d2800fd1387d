/*
 * Runs a bank-card payment or recharge confirmed by an SMS code, using the request held statically
 * in YinLianPayUtil.dto and one card picked from its card list. Tapping send either creates a
 * trade first (PAY type) and then requests the SMS, or requests the SMS directly; the SMS reply
 * sets smsTradeNo, which submitPay needs before it sends anything. Submit goes to the cashier pay
 * endpoint for PAY type and to recharge otherwise. Either success writes the trade number back
 * into YinLianPayUtil.dto, notifies YinLianPayUtil.sListener, calls exitPay and finishes. Choosing
 * another card (from the list screen or the expired-card dialog) arrives in onActivityResult and
 * resets the SMS state when the card token changes.
 */
package belvivo.sdk.payui.yinlian;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.payui.R;
import belvivo.sdk.payui.config.PayConfig;
import belvivo.sdk.payui.yinlian.helper.CCCXDialogSubscriber;
import belvivo.sdk.payui.yinlian.helper.CollectionsUitl;
import belvivo.sdk.payui.yinlian.helper.CountDownTimer;
import belvivo.sdk.payui.yinlian.helper.PaySuccessHandler;
import belvivo.sdk.payui.yinlian.helper.RechargeResultDTO;
import belvivo.sdk.payui.yinlian.helper.SendUnionPaySMSDTO;
import belvivo.sdk.payui.yinlian.helper.UnionPayCreateTradeDTO;
import belvivo.sdk.payui.yinlian.helper.UserBankCardDTO;
import belvivo.sdk.payui.yinlian.helper.YinLianCommonModel;
import belvivo.sdk.payui.yinlian.helper.YinLianParamHelper;
import belvivo.sdk.payui.yinlian.helper.YinLianPayDTO;
import belvivo.sdk.payui.yinlian.helper.YinLianPayUtil;

import cn.belvivo.pay.bean.PayResultDto;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.util.HashMap;
import java.util.Map;

public class YinLianPayActivity extends BasePayActivity {

    private TextInputLayout inputLayout;
    private EditText dummyInput;
    private ImageView backView;
    private TextView realFeeView;
    private TextView cardNumView,cardNameView,changeCardView;
    private TextView phoneNumView;
    private EditText smsCodeInput;
    private TextView sendSmsView,submitView;
    /**
     * Rebuilt on each successful SMS send; stopped on card change and in onDestroy.
     */
    private CountDownTimer countDownTimer;

    private YinLianPayDTO payDto;
    private UserBankCardDTO bankCard;
    /**
     * Filled from the SMS reply; while empty, submitPay only shows a toast. Cleared when a card
     * with another token is chosen.
     */
    public String smsTradeNo;
    /**
     * Trade number from unionPayCreateTrade, used only for PAY type; once set, later resends skip
     * trade creation and reuse it.
     */
    private String tradeNo = null;
    private boolean fromInner;

    /**
     * The flag travels as the FROM_INNER extra and is read back by readFromInnerFlag.
     */
    public static void start(Activity activity,boolean fromInner){
        Intent i = new Intent(activity,YinLianPayActivity.class);
        i.putExtra("FROM_INNER",fromInner);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinlian_pay);
        // When the shared request is missing, the activity finishes without building views or
        // listeners, so none of the later methods run against a null payDto.
        if(YinLianPayUtil.dto==null){
            finish();
        }
        else {
            readFromInnerFlag();

            payDto = YinLianPayUtil.dto;
            // The card must be chosen before initViews, which fills the card labels from it.
            bankCard = findLastUsedCard();

            initViews();
            bindListeners();
        }
    }

    /**
     * Returns the first card whose isLastUsed is 1, else the first card in the list; null when the
     * request or its card list is null or empty. Example: cards A(0), B(1), C(1) gives B; A(0),
     * C(0) gives A.
     */
    private UserBankCardDTO findLastUsedCard() {
        if(payDto ==null){
            return null;
        }

        if(CollectionsUitl.isEmpty(payDto.cards)){
            return null;
        }

        for(UserBankCardDTO c:payDto.cards){
            if(c.isLastUsed== 1){
                return c;
            }
        }

        return payDto.cards.get(0);
    }

    private void readFromInnerFlag() {
        fromInner = getIntent().getBooleanExtra("FROM_INNER",false);
    }

    /**
     * Must run after initViews, since the view fields it wires are null until then; one listener
     * serves every button and dispatches by view identity.
     */
    private void bindListeners() {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view==backView){
                    onBackPressed();
                }
                else if(view==changeCardView){
                    openCardList();
                }
                else if(view== sendSmsView){
                    // PAY type needs a trade before an SMS can be sent: the first tap creates it,
                    // and its success handler sends the SMS; later taps reuse tradeNo. Other types
                    // send with an empty trade number.
                    if(payDto.type == YinLianPayUtil.From.PAY.value()){
                        if(TextUtils.isEmpty(tradeNo)) {
                            requestSmsCodeForPay();
                        }
                        else{
                            requestSmsCode(tradeNo);
                        }
                    }
                    else{
                        requestSmsCode("");
                    }
                }
                else if(view== submitView){
                    submitPay();
                }
            }
        };

        backView.setOnClickListener(l);
        changeCardView.setOnClickListener(l);
        sendSmsView.setOnClickListener(l);
        submitView.setOnClickListener(l);

        smsCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submit is enabled only while at least one character is typed, and disabled again
                // when the field is cleared.
                submitView.setEnabled(editable.length()>0);
            }
        });
    }

    private void openCardList() {
        // The 0 matches the requestCode case read in onActivityResult.
        BankCardListActivity.start(this,bankCard,0);
    }

    /**
     * Uses smsTradeNo from the last successful SMS reply, the current card's number and token, and
     * the typed code. A reply from an earlier card is cleared by switchCard, so a code sent to one
     * card is never paired with another.
     */
    private void submitPay() {
        if(TextUtils.isEmpty(smsTradeNo)) {
            ToastUtil.showMessage("验证码错误");
        }else {
        String cardNo = bankCard.bankCardNo;
        String smsCode = smsCodeInput.getText().toString();

        if(payDto.type==YinLianPayUtil.From.PAY.value()){
            // The map is keyed by smsTradeNo, not by tradeNo from trade creation.
            Map<String,String> m = YinLianParamHelper.createPayParamMap(smsTradeNo,cardNo,bankCard.unionPayToken,smsCode);
            new YinLianCommonModel().bindAndPay("pay-cashier/pay/1.0", m)
                .execute(new DialogSubscriber<PayResultDto>(this, true) {
                    @Override
                    protected void onCCSuccess(PayResultDto response) {
                        handlePaySuccess(response);
                    }

                    protected void handlePaySuccess(PayResultDto response) {
                        Logger.log("YinLianPayActivity", "银联支付2  onCCSuccess()-> " + response);

                        // Written into the shared request before the listener hears of success, so
                        // anything reading YinLianPayUtil.dto sees the cashier number.
                        YinLianPayUtil.dto.tradeNo = response.getCashierPayNo();

                        if (YinLianPayUtil.sListener != null) {
                            // First argument false marks a payment; the recharge path passes true.
                            YinLianPayUtil.sListener.onSuccess(YinLianPayUtil.getPayOrChargeResult(false, response.getCashierPayNo(), 1));
                        }

                        // The listener is called before exitPay and finish.
                        YinLianPayUtil.exitPay();
                        finish();
                    }

                    @Override
                    protected boolean onBizError(BaseEntity bizRevert) {
                        Logger.log("YinLianPayActivity", "银联支付2  onCCSuccess()-> " + bizRevert.code + "\t =" + bizRevert.message);
                        // Base handling runs for every code; 60011 additionally opens the
                        // expired-card dialog and reports the error as handled.
                        super.onBizError(bizRevert);
                        if (bizRevert.code == 60011) {
                            showCardExpiredDialog();
                            return true;
                        }
                        return false;
                    }

                    @Override
                    protected boolean onHttpOrDataRevertError(int code, String message) {
                        Logger.log("YinLianPayActivity", "银联支付2  onCCSuccess()-> " + code + "\t message=" +
                                message);
                        return super.onHttpOrDataRevertError(code, message);
                    }
                });
            }
        else{
            // Recharge sends the request fields with the card number and token, the typed code and
            // smsTradeNo in one call.
            new YinLianCommonModel().recharge(payDto.uid,cardNo,payDto.realFee,payDto.cityCode,smsCode,bankCard.unionPayToken,smsTradeNo,payDto.rechargePhone)
                .bindLifecycle(this).subscribe(new CCCXDialogSubscriber<RechargeResultDTO>(this, true) {
                    @Override
                    protected void onCCSuccess(RechargeResultDTO response) {
                        handleRechargeSuccess(response);

                    }
                    protected void handleRechargeSuccess(RechargeResultDTO rechargeResultDto){
                            YinLianPayUtil.dto.tradeNo = rechargeResultDto.paySerialNo;
                            if(YinLianPayUtil.sListener!=null){
                                new HashMap<String,String>();
                                // Any value other than RECHARGE_OTHER becomes RECHARGE_SELF;
                                // RECHARGE_OTHER passes through unchanged.
                                int rechargeType = rechargeResultDto.rechargeType != PaySuccessHandler.RECHARGE_OTHER ?
                                        PaySuccessHandler.RECHARGE_SELF : PaySuccessHandler.RECHARGE_OTHER;
                                YinLianPayUtil.sListener.onSuccess(YinLianPayUtil.getPayOrChargeResult(true, rechargeResultDto.paySerialNo, rechargeType));
                            }
                            YinLianPayUtil.exitPay();
                            finish();

                    }
                    @Override
                    protected boolean onBizError(BaseEntity bizRevert) {
                        super.onBizError(bizRevert);
                        if(bizRevert.code ==60011) {
                            showCardExpiredDialog();
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Sends the SMS for the current card and request; on success stores smsTradeNo and starts the
     * resend countdown.
     */
    private void requestSmsCode(@Nullable String tradeNo) {
        Logger.log("YinLianPayActivity","requestSmsCode() -> " + tradeNo);
        // A null trade number is sent as an empty string instead.
        if(TextUtils.isEmpty(tradeNo)){
            tradeNo = "";
        }
        new YinLianCommonModel().sendUnionPaySms(payDto.uid, payDto.userType, payDto.realFee, bankCard.phoneNo, bankCard.unionPayToken, payDto.type, payDto.bizLine, tradeNo)
            .bindLifecycle(this).subscribe(new CCCXDialogSubscriber<SendUnionPaySMSDTO>(this, true) {
            @Override
            protected void onCCSuccess(SendUnionPaySMSDTO response) {
                handleSmsSent(response);
            }

            protected void handleSmsSent(SendUnionPaySMSDTO response) {
                // Storing this is what lets submitPay proceed.
                smsTradeNo = response.tradeNo;
                startCountDown();
            }


            @Override
            protected boolean onBizError(BaseEntity bizRevert) {
                // Here 91105 opens the expired-card dialog and skips base handling entirely; every
                // other code goes to the base handler.
                if (bizRevert.code == 91105) {
                    showCardExpiredDialog();
                    return true;
                }

                return super.onBizError(bizRevert);
            }
        });
    }

    /**
     * Creates a trade for the order in PayConfig.currentParam, then chains straight into
     * requestSmsCode. On failure tradeNo stays null, so the next tap on send retries creation.
     */
    private void requestSmsCodeForPay() {
        Logger.log("YinLianPayActivity","beforRequesetSmsCodeForPay() -> " + payDto);

        new YinLianCommonModel().unionPayCreateTrade(PayConfig.currentParam.getOrderNo(), payDto.uid)
            .bindLifecycle(this).subscribe(new CCCXDialogSubscriber<UnionPayCreateTradeDTO>(this,true) {
            @Override
            protected void onCCSuccess(UnionPayCreateTradeDTO response) {
                handleTradeCreated(response);

            }

            protected void handleTradeCreated(UnionPayCreateTradeDTO unionPayCreateTradeDTO) {
                Logger.log("YinLianPayActivity", "onCCSuccess() -> " + unionPayCreateTradeDTO);

                tradeNo = unionPayCreateTradeDTO.getTradeNo();

               requestSmsCode(unionPayCreateTradeDTO.getTradeNo());

            }

            @Override
            protected boolean onBizError(BaseEntity bizRevert) {
                Logger.log("YinLianPayActivity","onBizError() -> " + bizRevert.code + "\t=" + bizRevert.message);
                return super.onBizError(bizRevert);
            }
        });
    }

    /**
     * Called only after an SMS send succeeds.
     */
    private void startCountDown(){
        countDownTimer = createCountDownTimer();
        countDownTimer.start();
    }

    private CountDownTimer createCountDownTimer() {
        // Counts 60 s in 1 s ticks with the send button disabled; the shown seconds use integer
        // division, e.g. 42,500 ms left reads "42s…". onFinish restores the label, colour and
        // enabled state.
        return new CountDownTimer(60*1000L,1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendSmsView.setText(millisUntilFinished/1000+"s后重新获取");
                sendSmsView.setTextColor(getResources().getColor(R.color.text_fourth));
                sendSmsView.setEnabled(false);
            }

            @Override
            public void onFinish() {
                sendSmsView.setText("获取验证码");
                sendSmsView.setTextColor(getResources().getColor(R.color.brand_primary));
                sendSmsView.setEnabled(true);
            }
        };
    }

    private void initViews() {
        backView = findView(R.id.iv_back);
        inputLayout = findViewById(R.id.yinlianpay_til);
        dummyInput = findViewById(R.id.yinlianpay_ed_dummy);

        inputLayout.setHint("短信验证码");
        realFeeView = findViewById(R.id.payinfo_tv_realfee);
        // realFee is formatted by NumberUtil.toRMB.
        realFeeView.setText(NumberUtil.toRMB(payDto.realFee));

        cardNumView = findView(R.id.yinlianpay_tv_cardnum);
        cardNameView = findView(R.id.yinlianpay_tv_cardname);
        changeCardView = findView(R.id.yinlianpay_tv_changecard);
        phoneNumView = findView(R.id.yinlianpay_tv_phonenum);
        smsCodeInput = findView(R.id.yinlianpay_tv_smscode);
        sendSmsView = findView(R.id.yinlianpay_tv_sendsms);
        submitView = findView(R.id.yinlianpay_tv_submit);

        UserBankCardDTO c = bankCard;
        if(c ==null && !CollectionsUitl.isEmpty(payDto.cards)){
            c = payDto.cards.get(0);
        }

        // With no card, all three labels become empty strings.
        cardNameView.setText(describeCard(c));
        cardNumView.setText(maskCardNumber(c));
        phoneNumView.setText(c == null ? "" : c.phoneNo);

        // 监听可视区域变化, 软键盘收起时让占位输入框获取焦点
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Treats a visible window taller than two thirds of the display as keyboard hidden and moves
     * focus to dummyInput, taking it off the SMS field. Example: display 1920, limit 1280; visible
     * 1800 moves focus, 1000 does nothing.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private int screenHeight;
        public int lastHeight;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();

            //获得应用区域
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // Global layout fires often; work is done only when the visible height actually
            // changes.
            if (r.height() != lastHeight) {
                lastHeight = r.height();

                // The display height is read once, on the first change, and reused.
                if (screenHeight == 0) {
                    Point point = new Point();
                    getWindow().getWindowManager().getDefaultDisplay().getSize(point);
                    screenHeight = point.y;
                }

                //可视区域大于屏幕高度的2/3时,认为软键盘已收起
                if (r.height() > (screenHeight * 2 / 3)) {
                   dummyInput.requestFocus();
                }
            }
        }
    };

    /**
     * Bank name plus the type label from getCardType; empty for a null card.
     */
    private String describeCard(UserBankCardDTO bankCard) {
        if(bankCard ==null){
            return "";
        }
        return bankCard.bankName +" "+ YinLianPayUtil.getCardType(bankCard.cardType);
    }

    /**
     * Only the last four digits from getLastFourCardNum are shown behind a fixed mask.
     */
    private String maskCardNumber(UserBankCardDTO bankCard) {
        if(bankCard ==null){
            return "";
        }
        return "**** **** **** " + YinLianPayUtil.getLastFourCardNum(bankCard.bankCardNo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from updating views after the activity is gone.
        if(countDownTimer!=null){
            countDownTimer.stop();
        }

        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results count; the chosen card comes in the SELECTED_CARDS extra.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 0:
                    UserBankCardDTO card = data.getParcelableExtra("SELECTED_CARDS");
                    switchCard(card);
                break;
            }
        }
    }

    /**
     * Keeps smsTradeNo and the countdown when the new card has the same token; card labels are
     * refreshed in every case.
     */
    private void switchCard(UserBankCardDTO card) {
        // A code sent for another card can't pay with this one, so it is sent again.
        if(bankCard ==null || !TextUtils.equals(bankCard.unionPayToken, card.unionPayToken)){
            smsTradeNo = null;
            if(countDownTimer!=null){
                countDownTimer.stop();
                // onFinish is called directly so the send button's text, colour and enabled state
                // reset at once.
                countDownTimer.onFinish();
            }
        }
        bankCard = card;
        cardNameView.setText(describeCard(bankCard));
        cardNumView.setText(maskCardNumber(bankCard));
        phoneNumView.setText(bankCard.phoneNo);
    }

    /**
     * Rebind opens YinLianCardNumActivity; change card opens the card list with request code 0, so
     * its result flows through onActivityResult into switchCard. Every button, cancel included,
     * dismisses the dialog.
     */
    private void showCardExpiredDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.common_dialog_cardtoken_expired,null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(v).create();

        final TextView rebindView = v.findViewById(R.id.dialog_tv_rebind);
        final TextView changeCardLink = v.findViewById(R.id.dialog_tv_changecard);
        final TextView cancelView = v.findViewById(R.id.dialog_tv_cancel);

        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view==rebindView){
                    YinLianCardNumActivity.start(YinLianPayActivity.this,true);
                }
                else if(view==changeCardLink){
                    BankCardListActivity.start(YinLianPayActivity.this,bankCard,0);
                }
                else if(view==cancelView){

                }

                dialog.dismiss();
            }
        };

        rebindView.setOnClickListener(l);
        changeCardLink.setOnClickListener(l);
        cancelView.setOnClickListener(l);

        // A touch outside does not close the dialog, but the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        dialog.show();
    }
}
