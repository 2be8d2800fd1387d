/*
 * Builds one clickable TextView per entry of an ordered tag-to-text map and adds them to a
 * FlowLayout, so they act as single- or multi-select chips. Each view is inflated from the given
 * layout. setItems and setContainer both call rebuild, which does nothing until a container is
 * set; it then clears the container and recreates the views. Each view's click handler toggles its
 * selected state and keeps three parallel lists (tags, texts, views) in step. It then notifies the
 * optional listener. getSelectedTags and getSelectedTexts join those lists in the order items were
 * selected.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Description 动态生成多个TextView,用于单选/多选
 */
public class FlowTagHelper {
    /**
     * Used only to get a LayoutInflater in createItemViews.
     */
    private Context context;

    /**
     * No views are built here; the map's iteration order becomes the order of the views once a
     * later setContainer or setItems triggers rebuild.
     */
    public FlowTagHelper(Context context, LinkedHashMap<String, CharSequence> items, @LayoutRes int layout) {
        this.items = items;
        this.layoutRes = layout;
        this.context = context;
    }

    /**
     * Holds the views of the latest build; getItemViews returns this live list rather than a copy.
     */
    private ArrayList<View> itemViews = new ArrayList<>();

    /**
     * Also passed as the inflate parent, so layout params match the container type, while the
     * actual adding happens in rebuild.
     */
    private FlowLayout container;

    protected LinkedHashMap<String, CharSequence> items;

    protected @LayoutRes
    int layoutRes;

    /**
     * These three lists grow and shrink together on each click and are all emptied by
     * clearSelection; their order is click order, not map order.
     */
    private ArrayList<String> selectedTags = new ArrayList<>();
    private ArrayList<String> selectedTexts = new ArrayList<>();
    private ArrayList<View> selectedViews = new ArrayList<>();
    private boolean clickable = true;
    private OnTagSelectedListener listener;


    /**
     * When true, clicking an unselected item first clears the others, so at most one item is
     * selected after the click.
     */
    private boolean singleSelect;

    public void setOnTagSelectedListener(final OnTagSelectedListener l) {
        this.listener = l;
    }

    /**
     * Selection changed listener of tags
     */
    public interface OnTagSelectedListener {
        /**
         * @param isSelected whether selected or not
         * @param tag        tag of the clicked item
         * @param text       text of the clicked item
         */
        void onSelectionChanged(boolean isSelected, String tag, String text);
    }

    /**
     * Runs only from rebuild after the container null check, so inflate always has a parent; every
     * previous view reference is dropped first.
     */
    private void createItemViews() {
        itemViews.clear();
        for (Map.Entry<String, CharSequence> entry : items.entrySet()) {
            String tag = entry.getKey();
            CharSequence text = entry.getValue();
            // The layout's root must be a TextView or this cast throws.
            final TextView itemView = (TextView) LayoutInflater.from(context).inflate(layoutRes, container, false);
            itemView.setText(text);
            itemView.setTag(tag);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the already-selected item in single mode skips the clear and just
                    // toggles it off, so single mode still allows zero selections.
                    if (!view.isSelected() && singleSelect) {
                        clearSelection();
                    }
                    itemView.setSelected(!itemView.isSelected());
                    if (itemView.isSelected()) {
                        selectedTags.add(itemView.getTag().toString());
                        selectedTexts.add(itemView.getText().toString());
                        selectedViews.add(itemView);
                    } else {
                        // remove(Object) drops the first equal string, so with duplicate texts the
                        // count stays right but the removed entry may be another item's copy.
                        selectedTags.remove(itemView.getTag().toString());
                        selectedTexts.remove(itemView.getText().toString());
                        selectedViews.remove(itemView);
                    }

                    if (FlowTagHelper.this.listener == null) {
                        return;
                    }
                    // Fires after the lists are updated, so a getSelectedTags call inside the
                    // callback already sees the new state.
                    FlowTagHelper.this.listener.onSelectionChanged(itemView.isSelected(), view.getTag().toString(), ((TextView) view).getText().toString());
                }
            });
            // Read when the view is created, so setClickable only affects views built by a later
            // rebuild.
            itemView.setClickable(clickable);
            itemViews.add(itemView);
        }
    }

    /**
     * 清空已选
     */
    public void clearSelection() {
        for (View view : selectedViews) {
            view.setSelected(false);
        }
        selectedTags.clear();
        selectedTexts.clear();
        selectedViews.clear();
    }

    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    /**
     * 获取选中的tag
     */
    public String getSelectedTags() {
        // Appends a comma after each tag and then deletes the trailing one; e.g. ["a","b"] gives
        // "a,b", and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedTags.size(); i++) {
            sb.append(selectedTags.get(i));
            sb.append(",");
        }
        if (sb.lastIndexOf(",") != -1) {
            sb.deleteCharAt(sb.lastIndexOf(","));
        }
        return sb.toString();
    }

    /**
     * 获取选中的文本
     */
    public String getSelectedTexts() {
        // Same scheme with '#': ["x","y"] gives "x#y". lastIndexOf always finds the separator the
        // loop appended last, even if a text itself contains '#'.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedTexts.size(); i++) {
            sb.append(selectedTexts.get(i));
            sb.append("#");
        }
        if (sb.lastIndexOf("#") != -1) {
            sb.deleteCharAt(sb.lastIndexOf("#"));
        }
        return sb.toString();
    }


    /**
     * Order matters: old views are removed before new ones are inflated. The tag and text lists
     * are emptied because the new views start unselected.
     */
    public final void rebuild() {
        if (container == null)
            return;
        container.removeAllViews();
        selectedTags.clear();
        selectedTexts.clear();
        createItemViews();
        ArrayList<View> items = getItemViews();
        if (items == null)
            return;
        for (View item : items) {
            container.addView(item);
        }
    }

    /**
     * Only stored; the views already built keep their old clickable state.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }



    /**
     * set data and rebuild the item views in the container
     *
     * @param items      Key:tag, Value:text
     */
    public void setItems(final LinkedHashMap<String, CharSequence> items) {
        // Keeps the caller's map reference and rebuilds at once if a container is attached.
        this.items = items;
        rebuild();
    }

    /**
     * Attaching a container is what triggers the first build of the views.
     */
    public void setContainer(FlowLayout container) {
        this.container = container;
        rebuild();
    }


}
