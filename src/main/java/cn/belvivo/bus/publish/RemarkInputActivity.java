/*
 * Edits a free-text remark and hands it back to the caller. The text arrives in the "remark"
 * intent extra, a live counter shows its length, and the done button returns the edited text with
 * RESULT_OK under the same "remark" key. Leaving the screen any other way sets no result here. The
 * text watcher is attached in onCreate and detached in onDestroy.
 */
package cn.belvivo.bus.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.sdk.track.TrackSdk;

import cn.belvivo.bus.R;
import cn.belvivo.bus.base.BusBaseActivity;
import cn.belvivo.bus.utils.ActivityClickListener;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.gyf.barlibrary.ImmersionBar;

public class RemarkInputActivity extends BusBaseActivity {

    private EditText remarkInput;
    private Button doneButton;
    private TextView remarkCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_activity_remark_input);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, R.color.white).init();

        initTopBar();

        titleView.setText(R.string.bus_remark);

        remarkInput = (EditText) findViewById(R.id.et_remark);
        // remarkTextWatcher is already set here even though it is declared below, because field
        // initializers run before onCreate.
        remarkInput.addTextChangedListener(remarkTextWatcher);
        // remarkCount must be found before the setText below, because that call runs the watcher,
        // which writes to it.
        remarkCount = (TextView) findViewById(R.id.tv_remark_count);
        // Starts at 0; the setText below fires afterTextChanged and replaces it with the real
        // length, so a remark "abc" shows 3.
        remarkCount.setText(getString(R.string.bus_remark_input_count, 0));
        String remark = getIntent().getStringExtra("remark");
        remarkInput.setText(remark);
        // Guards remark.length() when the extra is missing or empty, and places the cursor after
        // any existing text.
        if (!TextUtils.isEmpty(remark)) {
            remarkInput.setSelection(remark.length());
        }
        // Caps edits at 100 characters.
        remarkInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

        doneButton = (Button) findViewById(R.id.btn_done);
        doneButton.setOnClickListener(new ActivityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackSdk.onClick("B010048");
                // Hides the keyboard, then returns the current text as the result, even when it is
                // empty.
                KeyboardUtil.hideKeyboard(remarkInput);
                Intent intent = new Intent();
                intent.putExtra("remark", remarkInput.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher so it no longer writes to remarkCount after the activity is
        // destroyed.
        remarkInput.removeTextChangedListener(remarkTextWatcher);
        ImmersionBar.with(this).destroy();
    }

    private TextWatcher remarkTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            remarkCount.setText(getString(R.string.bus_remark_input_count, s.length()));
        }
    };
}
