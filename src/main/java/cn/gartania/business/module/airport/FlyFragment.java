/*
 * Lets the user enter a flight number. As the user types, an upper-cased copy appears as a
 * suggestion. Tapping it hides the keyboard, shows the time row, and asks FlyPresenter to pick a
 * date and look the flight up. The presenter calls returnFlightResult with the chosen flight,
 * which goes back under FLY with RESULT_OK before the page closes. The back button is hidden, so
 * the right toolbar text, set to cancel, is the way to close the page.
 */
package cn.gartania.business.module.airport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.business.DTO.fly.FlightNoInfo;
import cn.gartania.business.R;
import cn.gartania.commom.session.TextWatcherAdapter;
import cn.gartania.commom.util.ViewUtils2;

@Route(path = "/business/planNoVc")
public class FlyFragment extends BaseFragment<FlyPresenter> {

    private EditText flyNoInput;
    private TextView flyNumText;
    private View timeLayout;
    private View clearButton;
    private View divider;

    public static FlyFragment newInstance() {
        Bundle bundle = new Bundle();
        FlyFragment fragment = new FlyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView2(Bundle first) {
        flyNoInput.requestFocus();

        showSoftKeyboard(flyNoInput); // 获取EditText的焦点并弹出软键盘

        setClickListeners(flyNumText, timeLayout, clearButton, toolbarRightText);

        ViewUtils2.setTextSafely(toolbarRightText, getString(R.string.cancel));

        toolbarRightText.setTextColor(ContextCompat.getColor(activity, R.color.text_ff737373));

        ViewUtils2.hideViews(toolbarBackButton);

        // Returns early when the time row is shown and the input equals the suggestion text, as
        // after the suggestion is copied into the input. This keeps the time row visible and the
        // suggestion hidden.
        flyNoInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (timeLayout.getVisibility() == View.VISIBLE
                        && flyNumText.getText().toString().equals(editable.toString())) {
                    return;
                }

                // The clear button shows only while the input has text.
                clearButton.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
                // A suggestion appears only after more than two characters: "mu5" shows "MU5",
                // while "mu" shows nothing. Any edit that reaches this point also hides the time
                // row, so a changed number must be confirmed again.
                if (editable.toString().length() > 2) {
                    flyNumText.setText(editable.toString().toUpperCase());
                    flyNumText.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                    flyNumText.setVisibility(View.GONE);
                }
                timeLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Hides the keyboard before closing, for both cancel and a returned result.
     */
    @Override
    public void finish() {
        activity.hideKeyboard();
        super.finish();
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected void initData() {
        ViewUtils2.setTextSafely(toolbarTitle, getString(R.string.activity_fly));
        toolbarTitle.setTextColor(ContextCompat.getColor(activity, R.color.text_ff262626));
    }

    @Override
    protected FlyPresenter createPresenter() {
        return new FlyPresenter(this);
    }

    public void returnFlightResult(FlightNoInfo flightNo) {
        Intent intent = new Intent();
        intent.putExtra("FLY", flightNo);
        forwardActivityResult(requestCode, Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        // The time row is shown before the text is copied, so the watcher keeps it visible. The
        // input then holds the upper-cased number.
        if (i == R.id.tv_fly_num) {
            activity.hideKeyboard();
            flyNumText.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            flyNoInput.setText(flyNumText.getText().toString());
            presenter.showFlightSearch(flyNumText.getText().toString());
        } else if (i == R.id.ll_time) {
            // Reopens the date picker for the number already confirmed.
            presenter.showFlightSearch(flyNumText.getText().toString());
        } else if (i == R.id.iv_cancel_fly_number) {
            // Clearing the input makes the watcher hide the clear button, the suggestion and the
            // time row.
            flyNoInput.setText("");
        } else if (i == R.id.toolbar_right) {
            finish();
        }
    }

    @Override
    protected void setListeners() {
        // Looks up views only; click wiring happens in initView2.
        flyNoInput = findView(R.id.et_fly_no);
        divider = findView(R.id.line);
        flyNumText = findView(R.id.tv_fly_num);
        timeLayout = findView(R.id.ll_time);
        clearButton = findView(R.id.iv_cancel_fly_number);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fly;
    }
}
