/*
 * Turns a list of tag strings into TextViews inside a BusinessFlowLayout and keeps at most one tag
 * selected. attach stores the layout and calls refreshLayout, which inflates views for the
 * non-empty tags and reselects the one equal to preselectedText. So setPreselectedText must be
 * called before attach or refreshLayout to take effect. Each toggle updates the parallel
 * selectedTexts and selectedViews lists, then notifies the listener if one is set.
 */
package cn.gartania.business.module.remark;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.businessview.view.BusinessFlowLayout;
import belvivo.sdk.businessview.view.FlowAdapter;

import java.util.ArrayList;

public class RemarkTagFlowAdapter extends FlowAdapter {

    protected ArrayList<CharSequence> tags;
    protected int layoutRes;
    private Context context;


    /**
     * Rebuilt from scratch on every refreshLayout.
     */
    private ArrayList<View> tagViews = new ArrayList<>();

    /**
     * Parallel to selectedViews; the toggle logic keeps each at one entry at most.
     */
    private ArrayList<String> selectedTexts = new ArrayList<>();
    private ArrayList<View> selectedViews = new ArrayList<>();
    private boolean clickable = true;
    private String preselectedText = "";

    private BusinessFlowLayout flowLayout;
    private TagSelectListener listener;

    public interface TagSelectListener {
        // tag点击的回调
        void onTagSelected(String text, boolean selected);
    }

    public RemarkTagFlowAdapter(Context context, ArrayList<CharSequence> tags, int layoutRes) {
        this.tags = tags;
        this.layoutRes = layoutRes;
        this.context = context;
    }

    /**
     * Skips null or empty tags. A tag equal to preselectedText goes through toggleTag, so the
     * listener also fires during the rebuild.
     */
    private void createTagViews() {
        tagViews.clear();
        for (CharSequence tag : tags) {
            if (!TextUtils.isEmpty(tag)) {
                TextView tagView = (TextView) LayoutInflater.from(context)
                        .inflate(layoutRes, flowLayout, false);
                tagView.setText(tag);
                //设置点击效果
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleTag(v);
                    }
                });
                tagView.setClickable(clickable);
                if (TextUtils.equals(tag, preselectedText)) {
                    toggleTag(tagView);
                }
                tagViews.add(tagView);
            }
        }
    }

    @Override
    public void attach(BusinessFlowLayout flowLayout) {
        this.flowLayout = flowLayout;
        refreshLayout();
    }

    public void clearSelection() {
        for (View tagView : selectedViews) {
            tagView.setSelected(false);
        }
        selectedTexts.clear();
        selectedViews.clear();

    }

    public ArrayList<View> getTagViews() {
        return tagViews;
    }

    /**
     * 获取选中后的tag内容
     *
     * @return 转换后的字符串
     */
    public String getSelectedText() {
        // Joins the selected texts with "#" and strips the trailing separator: ["A", "B"] gives
        // "A#B", and no selection gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedTexts.size(); i++) {
            sb.append(selectedTexts.get(i));
            sb.append("#");
        }
        //去掉末尾分隔符
        if (sb.lastIndexOf("#") != -1) {
            sb.deleteCharAt(sb.lastIndexOf("#"));
        }
        return sb.toString();
    }

    /**
     * 刷新TagFlowLayout的Tag布局
     */
    public final void refreshLayout() {
        // Does nothing until attach has supplied a layout.
        if (flowLayout == null) return;
        flowLayout.removeAllViews();
        selectedTexts.clear();
        createTagViews();
        ArrayList<View> views = getTagViews();
        if (views == null) return;
        for (View view : views) {
            flowLayout.addView(view);
        }
    }

    public void toggleTag(View view) {
        String tagText = ((TextView) view).getText().toString();
        // The view is flipped first. clearSelection then only touches previously stored views, so
        // the newly selected view stays selected while all others are cleared.
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            clearSelection();
            selectedViews.add(view);
            selectedTexts.add(tagText);
        } else {
            // Removal is by text, so with duplicate tag texts the first matching entry is removed.
            selectedTexts.remove(tagText);
            selectedViews.remove(view);
        }
        if (listener == null) {
            return;
        }
        listener.onTagSelected(tagText, view.isSelected());
    }

    public void setPreselectedText(String tag) {
        preselectedText = tag;
    }

    public void setListener(TagSelectListener listener) {
        this.listener = listener;
    }
}
