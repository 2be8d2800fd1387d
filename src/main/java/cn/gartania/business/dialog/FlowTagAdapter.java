/*
 * Turns an ordered map of id to label into clickable TextView tags inside a BusinessFlowLayout and
 * tracks which tags are selected. attach stores the layout and calls rebuild, which inflates one
 * tag per entry in map order and adds them; before attach, rebuild does nothing. Each click
 * toggles its tag, updates the id, text and view lists together, and then notifies
 * OnTagSelectListener. In single-select mode, selecting a new tag clears the others first.
 */
package cn.gartania.business.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.businessview.view.BusinessFlowLayout;
import belvivo.sdk.businessview.view.FlowAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** FlowLayout标签选择适配器 */
public class FlowTagAdapter extends FlowAdapter {

  protected int layoutRes;
  private Context context;
  protected LinkedHashMap<String, CharSequence> options;
  private BusinessFlowLayout flowLayout;
  private ArrayList<View> tagViews = new ArrayList<>();
  /**
   * Kept in click order, which is the order getSelectedIds joins them in.
   */
  private ArrayList<String> selectedIds = new ArrayList<>();
  private ArrayList<String> selectedTexts = new ArrayList<>();
  private ArrayList<View> selectedViews = new ArrayList<>();
  private boolean clickable = true;
  private OnTagSelectListener listener;
  private boolean singleSelect;

  public FlowTagAdapter(
      Context context, LinkedHashMap<String, CharSequence> options, int layoutRes) {
    this.options = options;
    this.layoutRes = layoutRes;
    this.context = context;
  }

  private void buildTags() {
    tagViews.clear();
    final Iterator<Map.Entry<String, CharSequence>> iterator = options.entrySet().iterator();
    while (iterator.hasNext()) {
      final Map.Entry<String, CharSequence> entry = iterator.next();
      String id = entry.getKey();
      CharSequence cs = entry.getValue();
      final TextView tagView =
          (TextView) LayoutInflater.from(context).inflate(layoutRes, flowLayout, false);
      tagView.setText(cs);
      // The map key is stored as the view's tag, so the click handler and the listener get the id
      // back without a map lookup.
      tagView.setTag(id);
      tagView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Clears the others only when a new tag is being selected, so a second click on the
              // selected tag still toggles it off in single-select mode.
              if (!v.isSelected() && singleSelect) {
                clearSelection();
              }
              tagView.setSelected(!tagView.isSelected());
              if (tagView.isSelected()) {
                selectedIds.add(tagView.getTag().toString());
                selectedTexts.add(tagView.getText().toString());
                selectedViews.add(tagView);
              } else {
                selectedIds.remove(tagView.getTag().toString());
                selectedTexts.remove(tagView.getText().toString());
                selectedViews.remove(tagView);
              }
              if (listener == null) {
                return;
              }
              listener.onTagSelected(
                  tagView.isSelected(), v.getTag().toString(), ((TextView) v).getText().toString());
            }
          });

      tagView.setClickable(clickable);
      tagViews.add(tagView);
    }
  }

  @Override
  public void attach(BusinessFlowLayout businessFlowLayout) {
    this.flowLayout = businessFlowLayout;
    rebuild();
  }

  public void clearSelection() {
    for (View v : selectedViews) {
      v.setSelected(false);
    }
    selectedIds.clear();
    selectedTexts.clear();
    selectedViews.clear();
  }

  public ArrayList<View> getTagViews() {
    return tagViews;
  }

  /**
   * Joins the ids with commas and deletes the last comma, so ["3", "8"] gives "3,8". No selection
   * gives an empty string.
   */
  public String getSelectedIds() {
    StringBuilder sb = new StringBuilder();
    int i = 0;
    while (i < selectedIds.size()) {
      sb.append(selectedIds.get(i)).append(",");
      i++;
    }
    if (sb.lastIndexOf(",") != -1) {
      sb.deleteCharAt(sb.lastIndexOf(","));
    }
    return sb.toString();
  }

  /**
   * Needs attach to have set flowLayout first. Each rebuild inflates new tag views, and these
   * start unselected.
   */
  public final void rebuild() {
    if (flowLayout == null) {
      return;
    }
    flowLayout.removeAllViews();
    selectedIds.clear();
    selectedTexts.clear();
    this.buildTags();
    ArrayList<View> views = getTagViews();
    if (views == null) {
      return;
    }
    for (View view : views) {
      flowLayout.addView(view);
    }
  }

  public void setListener(OnTagSelectListener listener) {
    this.listener = listener;
  }

  public void setSingleSelect(boolean singleSelect) {
    this.singleSelect = singleSelect;
  }

  public interface OnTagSelectListener {
    void onTagSelected(boolean selected, String id, String value);
  }

}
