/*
 * Shows a bottom dialog with one wheel listing the children of the item at index; the caller picks
 * the item, not the user on screen. refreshWheel fills the wheel on create and in bindData, and
 * refreshItems rebuilds it when updateSelection switches to another item. Child moves on the wheel
 * arrive through endSelect. index, subIndex and hasItems are the shared state, and hasItems
 * decides whether callbacks report the child index.
 */
package belvivo.sdk.rp.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.time.TimeWheelView;
import belvivo.sdk.rp.R;

import java.util.ArrayList;

public class SingleFencePickerDialog extends BaseFencePickerDialog implements View.OnClickListener{

    private TimeWheelView singleWheel;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;

    /**
     * Index into data.getItems(); only the constructor, bindData and updateSelection change it.
     */
    private int index;
    /**
     * Index into the current item's children; set by the wheel and reset to 0 by refreshItems.
     */
    private int subIndex;
    /**
     * True only while the current item has a non-empty child list; mirrors the wheel's visibility.
     */
    private boolean hasItems;

    public SingleFencePickerDialog(@NonNull Context context, PickerData data, int index, int subIndex) {
        super(context, data);
        this.index = index;
        this.subIndex = subIndex;
    }

    private final TimeWheelView.OnSelectListener selectListener = new TimeWheelView.OnSelectListener() {
        @Override
        public void selecting(int idx, String text) {

        }

        @Override
        public void endSelect(int idx, String text) {
            // Only subIndex changes here. hasItems, set in refreshWheel and refreshItems, picks which callback is
            // used.
            subIndex = idx;
            if(listener == null){
                return;
            }
            if(hasItems){
                listener.onAreaChanged(index,subIndex);
            }else{
                listener.onFenceChanged(index);
            }
        }
    };

    /**
     * Called when index changes: resets the child selection to the first entry, then shows the
     * wheel with the new labels or hides it, leaving its old labels in place.
     */
    private void refreshItems(){
        subIndex = 0;
        singleWheel.setDefault(0);
        ArrayList<String> labels = buildLabels();
        hasItems = labels != null;
        singleWheel.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        if(labels != null){
            singleWheel.refreshData(labels);
        }
    }

    /**
     * Returns the labels of the children of the item at index. It returns null when data, its
     * items or the children are null or empty, or when index is past the end; e.g. two items with
     * index 2 give null and hide the wheel.
     */
    private ArrayList<String> buildLabels(){
        ArrayList<String> labels = null;
        if(data != null && data.getItems() != null && data.getItems().size() != 0){
            if(index >= data.getItems().size()){
                return null;
            }
            PickerItem pickerItem = data.getItems().get(index);
            if(pickerItem != null && pickerItem.getChildren() != null && pickerItem.getChildren().size() != 0){
                labels = new ArrayList<>(pickerItem.getChildren().size());
                for(PickerItem child : pickerItem.getChildren()){
                    labels.add(child.getLabel());
                }
            }
        }
        return labels;
    }

    /**
     * Used on create and by bindData; unlike refreshItems it keeps subIndex as given and fills the
     * wheel through setData.
     */
    private void refreshWheel(){
        ArrayList<String> labels = buildLabels();
        if(labels != null){
            hasItems = true;
            singleWheel.setVisibility(View.VISIBLE);
            singleWheel.setData(labels);
            // Posting defers setDefault to a later turn of the UI thread, after setData returns,
            // and subIndex is read at that time.
            singleWheel.post(new Runnable() {
                @Override
                public void run() {
                    singleWheel.setDefault(subIndex);
                }
            });
        }else{
            hasItems = false;
            singleWheel.setVisibility(View.GONE);
        }
        updateIcon();
        updateTexts();
    }

    /**
     * The data-wide title and subtitle win; the item at index supplies each one only when the
     * data's is empty, and if both are empty the view keeps its old text.
     */
    private void updateTexts() {
        if(data != null){
            if(!TextUtils.isEmpty(data.getTitle())){
                titleView.setText(data.getTitle());
            } else if(data.getItems() != null && data.getItems().size() > index) {
                PickerItem item = data.getItems().get(index);
                if(!TextUtils.isEmpty(item.getTitle())){
                    titleView.setText(item.getTitle());
                }
            }

            if(!TextUtils.isEmpty(data.getSubtitle())){
                subtitleView.setText(data.getSubtitle());
            } else if(data.getItems() != null && data.getItems().size() > index) {
                PickerItem item = data.getItems().get(index);
                if(!TextUtils.isEmpty(item.getSubtitle())){
                    subtitleView.setText(item.getSubtitle());
                }
            }
        }
    }

    /**
     * An iconRes of 0 keeps the image already shown.
     */
    private void updateIcon(){
        if(data != null){
            if(data.getItems() != null && data.getItems().size() > index){
                PickerItem item = data.getItems().get(index);
                if(item.getIconRes() != 0){
                    iconView.setImageResource(item.getIconRes());
                }
            }
        }
    }

    /**
     * Needs onCreate to have run first, because refreshWheel uses the views found there.
     */
    @Override
    public void bindData(PickerData data, int index, int subIndex) {
        this.data = data;
        this.index = index;
        this.subIndex = subIndex;
        refreshWheel();
    }

    @Override
    protected View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.sdk_recomend_dialog_sing_fence_new, null);
    }

    /**
     * A new index rebuilds the children and sets subIndex to 0, ignoring the argument; e.g. going
     * from (0, 3) to (1, 2) ends at (1, 0). With the same index and children present, the wheel
     * only moves to subIndex.
     */
    @Override
    public void updateSelection(int index, int subIndex) {
        boolean needRefreshItems = this.index != index;
        this.index = index;
        this.subIndex = subIndex;
        if(needRefreshItems){
            refreshItems();
        }else if(hasItems){
            singleWheel.setDefault(subIndex);
        }
        updateIcon();
        updateTexts();
    }

    /**
     * Each button notifies the listener and then dismisses; confirm sends onConfirm(index,
     * subIndex) when the item has children, else onSingleConfirm(index).
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.rp_iv_close){
            if(listener != null){
                listener.onClose();
            }
            dismiss();
        } else if(view.getId() == R.id.rp_btn_confirm){
            if(listener != null){
                if(hasItems){
                    listener.onConfirm(index, subIndex);
                }else{
                    listener.onSingleConfirm(index);
                }
            }
            dismiss();
        } else if(view.getId() == R.id.rp_btn_cancel){
            if(listener != null){
                listener.onCancel();
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if(window != null){
            // Outside touches pass to the windows behind, and the zero dim amount plus the cleared
            // dim flag leave them undimmed.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.setDimAmount(0f);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        singleWheel = findViewById(R.id.wheel_view_area);
        iconView = findViewById(R.id.iv_top_img);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_sub_title);
        // Views must be found before refreshWheel, which reads all of them.
        singleWheel.setOnSelectListener(selectListener);
        refreshWheel();
        findViewById(R.id.rp_iv_close).setOnClickListener(this);
        findViewById(R.id.rp_btn_confirm).setOnClickListener(this);
        findViewById(R.id.rp_btn_cancel).setOnClickListener(this);
    }
}
