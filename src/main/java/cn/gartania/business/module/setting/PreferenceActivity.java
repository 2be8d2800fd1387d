/*
 * Shows the preference labels in a flow layout and lets the user add one custom label, then saves
 * the choice as one semicolon-joined string. bindEvents starts the load, and the presenter answers
 * through showPreferences or showError. The toolbar button joins the selected labels with the
 * typed text and hands the result to savePreferences.
 */
package cn.gartania.business.module.setting;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.businessview.view.BusinessFlowLayout;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.business.DTO.response.PreferenceDto;
import cn.gartania.business.R;
import cn.gartania.business.view.EmojiFilterWatcher;
import cn.gartania.commom.session.TextWatcherAdapter;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.view.BusinessErrorNoneView;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 偏好列表
 *
 */
@Route(path = "/business/PreferenceActivity")
public class PreferenceActivity extends BaseActivity<PreferencePresenter> {
    private BusinessFlowLayout flowLayout;
    private BusinessErrorNoneView errorView;
    private PreferenceFlowAdapter adapter;
    private RelativeLayout addLayout;
    private EditText editText;
    private TextView countView;
    /**
     * Joins labels in the saved string. The text watcher strips it from typed input so that a
     * custom label stays a single entry.
     */
    final private String separator = ";";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preference;
    }

    @Override
    protected void findView() {
        flowLayout = (BusinessFlowLayout) getChildView(R.id.flow_preference);
        errorView = (BusinessErrorNoneView) getChildView(R.id.bs_error_view);
        addLayout = (RelativeLayout) getChildView(R.id.rv_add_preference);
        editText = (EditText) getChildView(R.id.et_add_preference);
        countView = (TextView) getChildView(R.id.tv_count);
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(getString(R.string.bs_car_preference));
        toolbarRight.setText(getString(R.string.bs_commint));
    }

    @Override
    protected void bindEvents() {
        // The submit button stays hidden until showPreferences succeeds, so nothing can be saved
        // before the labels have loaded.
        toolbarRight.setVisibility(View.INVISIBLE);
        adapter = new PreferenceFlowAdapter(this, null, R.layout.bs_layout_item_preference);
        flowLayout.setAdapter(adapter);
        // The same status is set before every load request, both here and on retry from the error
        // view.
        errorView.setPageStatus(4);
        presenter.loadPreferences();

        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View view) {
                errorView.setPageStatus(4);
                presenter.loadPreferences();
            }
        });

        setClickListeners(addLayout, toolbarRight);
        //表情过滤
        editText.addTextChangedListener(new EmojiFilterWatcher(editText));

        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String text = s.toString();
                // The call to setText fires this watcher again. The second pass finds no separator
                // or space and only updates the count, so it stops after one round.
                if (text.contains(separator) || text.contains(" ")) { //屏蔽分隔符
                    text = text.replace(separator, "");
                    text = text.replace(" ", "");
                    editText.setText(text);
                    try {
                        editText.setSelection(text.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The count uses the cleaned text, so typing "a b;" shows 2, not 4.
                countView.setText(MessageFormat.format(getString(R.string.bs_text_count_5), String.valueOf(text.length())));
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or a raw enter key only hides the keyboard and consumes the event. Saving
                // happens only from the toolbar button.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_NULL) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected PreferencePresenter createPresenter() {
        return new PreferencePresenter(this);
    }

    public void showError() {
        errorView.setPageError();
    }

    /**
     * Called on a successful load. It hides the error view, shows the submit button and hands the
     * label list to the adapter, even when that list is null.
     */
    public void showPreferences(PreferenceDto preferenceDto) {
        errorView.setVisibility(View.GONE);
        toolbarRight.setVisibility(View.VISIBLE);
        errorView.setPageStatus(1);
        ArrayList<String> selectedLabel = preferenceDto.getUserSelectedConfig();
        ArrayList<PreferenceDto.PreferenceConfig> configs = preferenceDto.getUserLikesConfigVO();
        adapter.setConfigs(configs);

        if (configs == null || configs.size() == 0) {
            getChildView(R.id.tv_preference_tips).setVisibility(View.GONE);
        }

        // Only the first saved custom label goes into the input, and later entries are ignored.
        // The next save therefore writes just this one.
        if (selectedLabel != null && selectedLabel.size() > 0) { //显示输入框
            showAddInput();
            String selected_str = selectedLabel.get(0);
            editText.setText(selected_str);
        } else {//显示添加按钮
            // With no custom label the add button stays visible. Once the adapter has measured its
            // items, the button takes one item's width, and a zero width leaves the layout
            // unchanged.
            adapter.measure(new PreferenceFlowAdapter.LayoutCallback() {
                @Override
                public void onReady() {
                    if (adapter.getItemWidth() > 0) {
                        ViewGroup.LayoutParams params = addLayout.getLayoutParams();
                        params.width = adapter.getItemWidth();
                        addLayout.setLayoutParams(params);
                    }
                }
            });
        }
    }

    @Override
    public int getPageId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The add button swaps itself for the input and counter, then opens the keyboard on the
        // input.
        if (v.getId() == R.id.rv_add_preference) {
            showAddInput();
            showSoftInput(editText);
        } else if (v == toolbarRight) {
            // A null list counts as empty, so only the custom text is saved.
            ArrayList<PreferenceDto.PreferenceConfig> configs = adapter.getConfigs();
            if (configs == null) {
                configs = new ArrayList<>();
            }
            StringBuilder config_sb = new StringBuilder();
            // flag stays true until the first label is written, so separators fall only between
            // labels. Selected "A" and "B" with custom "C" give "A;B;C", and custom "C" alone
            // gives "C".
            boolean flag = true;
            String customName = editText.getText().toString();

            for (PreferenceDto.PreferenceConfig config :
                    configs) {
                if (config.isSelected() && !TextUtils.isEmpty(config.getLabelName())) {
                    if (!flag) {
                        config_sb.append(separator);
                    }
                    config_sb.append(config.getLabelName());
                    flag = false;
                }
            }

            if (!TextUtils.isEmpty(customName) && !TextUtils.isEmpty(config_sb.toString())) {
                config_sb.append(separator);
            }

            if (!TextUtils.isEmpty(customName)) { //添加自定义偏好
                config_sb.append(customName);
            }

            // An empty string is passed on when nothing is selected and no custom text was typed.
            presenter.savePreferences(config_sb.toString());

        }
    }

    private void showAddInput() {
        addLayout.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        countView.setVisibility(View.VISIBLE);
    }
}
