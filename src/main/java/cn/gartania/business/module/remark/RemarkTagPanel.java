/*
 * Drives the remark tag area of a remark screen: given a RemarkTagsList it shows either a flow of
 * selectable tags (any tag type other than 1) or one labelled input box per tag (type 1), and
 * answers the text and emptiness queries the fragment needs. initViews must run before
 * setRemarkTagsData, because the select branch uses scrollView, bottomView and tagAdapter, which
 * initViews creates. Tag selection changes and text edits both call fragment.updateConfirmButton,
 * so the fragment can re-query isRemarkEmpty and needsPrompt. The tagsList field, set by
 * setRemarkTagsData, decides which mode every query uses. The inputs list holds the boxes built in
 * input mode until clearInputListeners empties it.
 */
package cn.gartania.business.module.remark;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import belvivo.sdk.businessview.view.BusinessFlowLayout;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.Tracker;

import cn.gartania.business.DTO.response.RemarkTag;
import cn.gartania.business.DTO.response.RemarkTagsList;
import cn.gartania.business.R;
import cn.gartania.business.helper.RemarkTagHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 备注标签面板组件，负责处理备注标签的显示和交互
 */
public class RemarkTagPanel {
    private View rootView;
    private Context context;
    /**
     * Called back through updateConfirmButton whenever a tag selection or an input box's text
     * changes.
     */
    private RemarkFragment fragment;

    private BusinessFlowLayout flowLayout;
    private NestedScrollView scrollView;
    private View bottomView;
    private LinearLayout inputLayout;

    /**
     * Handed to tagAdapter in initViews while still empty; setRemarkTagsData appends display names
     * to it and then asks the adapter to refresh.
     */
    private ArrayList<CharSequence> tagNames = new ArrayList<>();
    private RemarkTagFlowAdapter tagAdapter;
    /**
     * Last list passed to setRemarkTagsData; while it is null every query reports an empty remark
     * and needsPrompt returns false.
     */
    private RemarkTagsList tagsList;
    /**
     * Boxes built in input mode, in tag order; each carries its tag name as its view tag, which
     * getInputTagsText writes as the key.
     */
    private ArrayList<EditText> inputs = new ArrayList<>();
    
    // 文本变化监听器
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        // One shared watcher instance is added to every input box, so clearInputListeners can
        // remove it by reference.
        @Override public void afterTextChanged(Editable s) {
            fragment.updateConfirmButton();
        }
    };

    /**
     * Only stores references; no views are looked up until initViews.
     */
    public RemarkTagPanel(View rootView, Context context, RemarkFragment fragment) {
        this.rootView = rootView;
        this.context = context;
        this.fragment = fragment;
    }
    
    /**
     * 初始化视图
     */
    public void initViews() {
        flowLayout = rootView.findViewById(R.id.bs_fl_view);
        scrollView = rootView.findViewById(R.id.scrollView_remark);
        bottomView = rootView.findViewById(R.id.v_bottom_scrollview);
        
        // The adapter starts over the empty tagNames list; setRemarkTagsData fills it later.
        tagAdapter = new RemarkTagFlowAdapter(context, tagNames, R.layout.bs_item_remark);
        flowLayout.setAdapter(tagAdapter);
        tagAdapter.setListener(new RemarkTagFlowAdapter.TagSelectListener() {
            @Override public void onTagSelected(String tagText, boolean isSelected) {
                // Only selecting a tag is tracked, not deselecting one, but both cases refresh the
                // confirm button.
                if (isSelected) {
                    Tracker.trackEvent("J163272");
                }
                // 标签选择状态改变时，更新确认按钮状态
                fragment.updateConfirmButton();
            }
        });
        
        // 添加滚动监听，控制底部视图的显示
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling and relayout can both change whether content remains below, so each
                // recomputes the bottom view.
                updateBottomVisibility();
            }
        });
        
        // 添加布局变化监听
        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, 
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateBottomVisibility();
            }
        });
    } 
    
    /**
     * 获取输入框中的标签文本
     */
    private String getInputTagsText() {
        // Builds name:value pairs joined by ';', skipping empty boxes; e.g. boxes tagged A='x',
        // B='' and C='y' give 'A:x;C:y'. No boxes, or all empty, give an empty string.
        if (inputs == null || inputs.size() < 1) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (EditText editText : inputs) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                continue;
            }
            // The separator goes only before the second and later non-empty entries, so there is
            // no leading or trailing ';'.
            if (sb.length() > 0) {
                sb.append(";");
            }
            sb.append((String) editText.getTag())
                .append(":")
                .append(editText.getText().toString());
        }
        return sb.toString();
    }
    
    /**
     * 获取选中标签的文本
     */
    private String getSelectTagsText() {
        if (tagsList == null) {
            return "";
        }
        // Type 1 has no selectable tags, so it yields empty text; the adapter null check covers
        // calls made before initViews.
        return tagsList.getTagType() == 1 ? "" : 
               (tagAdapter == null ? "" : tagAdapter.getSelectedText());
    }
    
    /**
     * 查找EditText组件
     */
    private EditText findEditText(View view) {
        // Checks only the direct children of the row and returns the first EditText; a box nested
        // deeper, or a non-group view, gives null.
        if (view instanceof ViewGroup) {
            ViewGroup douViewToCheckGroup = (ViewGroup) view;
            for (int i = 0; i < douViewToCheckGroup.getChildCount(); i++) {
                View childView = douViewToCheckGroup.getChildAt(i);
                if (childView instanceof EditText) {
                    return (EditText) childView;
                }
            }
        }
        return null;
    }
    
    /**
     * 更新底部视图的显示状态
     */
    private void updateBottomVisibility() {
        // canScrollVertically(1) is true while content lies below the visible area, so the bottom
        // view shows only then.
        if (scrollView.canScrollVertically(1)) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取备注文本
     */
    public String getRemarkText() {
        if (tagsList == null) {
            return "";
        }
        // Type 1 takes the 'name:value' text from the input boxes; every other type takes the
        // adapter's selected text.
        return tagsList.getTagType() != 1 ? getSelectTagsText() : getInputTagsText();
    }

    /**
     * 判断备注是否为空
     */
    public boolean isRemarkEmpty() {
        // Both sources are checked whatever the type; getSelectTagsText returns empty for type 1,
        // so in input mode only the boxes count.
        return (TextUtils.isEmpty(getSelectTagsText()) && TextUtils.isEmpty(getInputTagsText())) || isTagsEmpty();
    }
    
    /**
     * 判断所有输入框是否都为空
     */
    public boolean areAllInputsEmpty() {
        // No boxes counts as all empty; otherwise the loop stops at the first box with text.
        if (inputs == null || inputs.size() < 1) {
            return true;
        }
        boolean allEmpty = true;
        for (EditText editText : inputs) {
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                allEmpty = false;
                break;
            }
        }
        return allEmpty;
    }

    /**
     * 判断是否需要输入兜底文案
     */
    public boolean needsPrompt() {
        if (isTagsEmpty()) {
            return false;
        }
        
        // Example: select type with nothing selected gives true; input type with one filled box
        // gives true; input type with every box empty gives false.
        boolean selectTagEmpty = TextUtils.isEmpty(getSelectTagsText());
        boolean isInputType = tagsList.getTagType() == 1;
        
        // 选择型：未选中标签；输入型：存在非空输入框
        return (!isInputType && selectTagEmpty) || (isInputType && !areAllInputsEmpty());
    }

    /**
     * 判断标签列表是否为空
     */
    public boolean isTagsEmpty() {
        // A null list, a null inner list and a zero-size inner list all count as empty.
        return tagsList == null || 
               tagsList.getRemarkTagsList() == null || 
               tagsList.getRemarkTagsList().size() == 0;
    }
    
    /**
     * 清除所有输入框的监听器
     */
    public void clearInputListeners() {
        // Nothing to detach before input mode has created inputLayout, or when the tag list is
        // empty.
        if (isTagsEmpty() || inputLayout == null) {
            return;
        }
        
        try {
            // Walks the rows of inputLayout rather than the inputs list, finding each row's box
            // with findEditText.
            for (int i = 0; i < inputLayout.getChildCount(); i++) {
                EditText inputEditText = findEditText(inputLayout.getChildAt(i));
                if (inputEditText != null) {
                    inputEditText.removeTextChangedListener(textWatcher);
                }
            }
            // After clearing, getInputTagsText and areAllInputsEmpty report empty.
            inputs.clear();
        } catch (Throwable throwable) {
        }
    }
    
    /**
     * 设置备注标签数据
     */
    public void setRemarkTagsData(RemarkTagsList rList) {
        // Stored before the empty check so queries see the new list even when it has no tags; the
        // local tagsList below shadows this field.
        this.tagsList = rList;
        ArrayList<RemarkTag> tagsList = rList.getRemarkTagsList();

        if (tagsList == null || tagsList.size() == 0) {
            // 没有标签时隐藏所有布局
            rootView.findViewById(R.id.ll_bs_remark_tag_select_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_bs_remark_tag_input_layout).setVisibility(View.GONE);
            return;
        }

        if (rList.getTagType() != 1) { // select-type
            Logger.log("RemarkTagE", "setRemarkTagsData 选择型");
            rootView.findViewById(R.id.ll_bs_remark_tag_select_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_bs_remark_tag_input_layout).setVisibility(View.GONE);
            
            // Names come from RemarkTagHelper and are appended to what tagNames already holds.
            tagNames.addAll(RemarkTagHelper.getRemarkTagList(rList));
            if (tagNames.size() > 0) {
                scrollView.setVisibility(View.VISIBLE);
                // 根据备注前缀自动选中已有标签
                String preselectedTag = RemarkTagHelper.extractRemarkPrefix(rList);
                // The preselected text is set before refreshLayout so the redraw uses it.
                tagAdapter.setPreselectedText(preselectedTag);
                tagAdapter.refreshLayout();
            } else {
                // No displayable names: the scroll area and its bottom view are hidden together.
                scrollView.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
            }
        } else { // input-type
            Logger.log("RemarkTagE", "setRemarkTagsData 输入型");
            rootView.findViewById(R.id.ll_bs_remark_tag_select_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_bs_remark_tag_input_layout).setVisibility(View.VISIBLE);
            
            inputLayout = rootView.findViewById(R.id.ll_bs_remark_tag_input);
            // Rows and the inputs list are rebuilt from scratch, so repeated calls do not stack
            // boxes.
            inputLayout.removeAllViews();
            inputs.clear();
            
            // Earlier values keyed by tag name; a box whose name appears in the map starts with
            // that value.
            HashMap<String, String> map = RemarkTagHelper.parseHistoryRemarkMap(rList);
            for (RemarkTag remarkTag : tagsList) {
                // Tags with an empty name get no box.
                if (TextUtils.isEmpty(remarkTag.getRemarkTag())) {
                    continue;
                }
                
                View tagView = View.inflate(context, R.layout.bs_item_remark_input_tag, null);
                ((TextView) tagView.findViewById(R.id.et_input_remark_title)).setText(remarkTag.getRemarkTag());
                EditText inputEditText = tagView.findViewById(R.id.et_input_remark_tag);
                
                if (!TextUtils.isEmpty(remarkTag.getTagHitText())) {
                    inputEditText.setHint(remarkTag.getTagHitText());
                }
                
                if (map != null && map.containsKey(remarkTag.getRemarkTag())) {
                    // Prefilled before the watcher is attached, so this setText does not call
                    // updateConfirmButton.
                    inputEditText.setText(map.get(remarkTag.getRemarkTag()));
                }
                
                inputEditText.setTag(remarkTag.getRemarkTag());
                inputEditText.addTextChangedListener(textWatcher);
                inputs.add(inputEditText);
                inputLayout.addView(tagView);
            }
        }
    }
}
