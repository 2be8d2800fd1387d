/*
 * Shows a bottom dialog with two wheels: one lists the top-level items and the other lists the
 * children of the selected one. refreshWheels fills both wheels on create and in bindData.
 * refreshAreas rebuilds only the child wheel when the top-level choice changes, whether from the
 * wheel or from updateSelection. fenceIndex, areaIndex and hasAreas are the shared state, and
 * hasAreas decides whether callbacks and confirm report two indexes or one.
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

public class FencePickerDialog extends BaseFencePickerDialog implements View.OnClickListener {

    private TimeWheelView fenceWheel;
    private TimeWheelView areaWheel;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;

    /**
     * Index into data.getItems(); changed by the constructor, bindData, updateSelection and the
     * fence wheel.
     */
    private int fenceIndex;
    /**
     * Index into the selected item's children; reset to 0 whenever refreshAreas rebuilds the
     * children.
     */
    private int areaIndex;

    /**
     * True only while the current item has a non-empty child list; kept in step with the area
     * wheel's visibility.
     */
    private boolean hasAreas;

    public FencePickerDialog(@NonNull Context context, PickerData data, int fenceIndex,int areaIndex) {
        super(context, data);
        this.fenceIndex = fenceIndex;
        this.areaIndex = areaIndex;
    }

    /**
     * Reacts only when the fence wheel settles; positions passed while scrolling are ignored.
     */
    private final TimeWheelView.OnSelectListener fenceSelectListener = new TimeWheelView.OnSelectListener() {
        @Override
        public void selecting(int idx, String text) {

        }

        @Override
        public void endSelect(int idx, String text) {
            // refreshAreas recomputes hasAreas and the area wheel's visibility for the new fence.
            fenceIndex = idx;
            refreshAreas();
            // The callback is chosen after refreshAreas, so it reflects the new item; with
            // children, areaIndex is already 0 here, e.g. moving to item 2 with three children
            // reports onAreaChanged(2, 0).
            if(listener != null){
                if(hasAreas){
                    listener.onAreaChanged(fenceIndex,areaIndex);
                }else{
                    listener.onFenceChanged(fenceIndex);
                }
            }
            // The header icon and texts follow the selected item, so they refresh on every fence
            // change.
            updateIcon();
            updateTexts();
        }
    };

    /**
     * Updates only areaIndex; fenceIndex and hasAreas stay as the last refresh left them.
     */
    private final TimeWheelView.OnSelectListener areaSelectListener = new TimeWheelView.OnSelectListener() {
        @Override
        public void selecting(int idx, String text) {

        }

        @Override
        public void endSelect(int idx, String text) {
            areaIndex = idx;
            if(listener == null){
                return;
            }
            if(hasAreas){
                listener.onAreaChanged(fenceIndex,areaIndex);
            }else{
                listener.onFenceChanged(fenceIndex);
            }
        }
    };


    /**
     * Rebuilds the area wheel for the current fenceIndex and resets the child selection to the
     * first entry. It also moves the fence wheel to fenceIndex, which matters when called from
     * updateSelection. When the new item has no children, the old labels stay in the wheel but the
     * wheel is hidden.
     */
    private void refreshAreas(){
        fenceWheel.setDefault(fenceIndex);
        areaIndex = 0;
        areaWheel.setDefault(0);
        ArrayList<String> areaLabels = buildAreaLabels();
        hasAreas = areaLabels != null;
        areaWheel.setVisibility(hasAreas ? View.VISIBLE : View.GONE);
        if(areaLabels != null){
            areaWheel.refreshData(areaLabels);
        }
    }


    /**
     * Returns the labels of the selected item's children. It returns null when data or its items
     * are null or empty, when fenceIndex is past the end, or when the item has no children, and
     * null is what hides the area wheel; e.g. three items with fenceIndex 3 give null.
     */
    private ArrayList<String> buildAreaLabels(){
        if(data == null || data.getItems() == null || data.getItems().size() == 0){
            return null;
        }
        if(fenceIndex >= data.getItems().size()){
            return null;
        }
        ArrayList<String> labels = null;
        PickerItem fenceItem = data.getItems().get(fenceIndex);
        if(fenceItem != null && fenceItem.getChildren() != null && fenceItem.getChildren().size() != 0){
            labels = new ArrayList<>(fenceItem.getChildren().size());
            for(PickerItem item : fenceItem.getChildren()){
                labels.add(item.getLabel());
            }
        }
        return labels;
    }

    /**
     * Labels of all top-level items in order, or null when there are none, in which case the fence
     * wheel keeps its previous data.
     */
    private ArrayList<String> buildFenceLabels(){
        PickerData data = this.data;
        if(data != null && data.getItems() != null && data.getItems().size() != 0){
            ArrayList<String> labels = new ArrayList<>(data.getItems().size());
            for(PickerItem item : data.getItems()){
                labels.add(item.getLabel());
            }
            return labels;
        }
        return null;
    }


    /**
     * Full redraw used on create and by bindData: it fills both wheels through setData, where
     * refreshAreas uses refreshData, and it keeps areaIndex as given instead of resetting it.
     */
    private void refreshWheels() {
        ArrayList<String> fenceLabels = buildFenceLabels();
        if(fenceLabels != null){
            fenceWheel.setData(fenceLabels);
            // setDefault is queued with View.post so it runs on a later turn of the UI thread,
            // after setData has returned; fenceIndex is read when the runnable runs, so any change
            // made before then is the one applied.
            fenceWheel.post(new Runnable() {
                @Override
                public void run() {
                    fenceWheel.setDefault(fenceIndex);
                }
            });
        }

        ArrayList<String> areaLabels = buildAreaLabels();
        if(areaLabels != null){
            hasAreas = true;
            areaWheel.setVisibility(View.VISIBLE);
            areaWheel.setData(areaLabels);
            areaWheel.post(new Runnable() {
                @Override
                public void run() {
                    areaWheel.setDefault(areaIndex);
                }
            });
        }else{
            hasAreas = false;
            areaWheel.setVisibility(View.GONE);
        }
        updateIcon();
        updateTexts();
    }


    /**
     * The data-wide title and subtitle win; only when one is empty is the selected item's own text
     * used, and if that is empty too the view keeps its previous text. E.g. an empty data title
     * and an item title North show North.
     */
    private void updateTexts() {
        if(data != null){
            if(!TextUtils.isEmpty(data.getTitle())){
                titleView.setText(data.getTitle());
            } else if(data.getItems() != null && data.getItems().size() > fenceIndex) {
                PickerItem item = data.getItems().get(fenceIndex);
                if(!TextUtils.isEmpty(item.getTitle())){
                    titleView.setText(item.getTitle());
                }
            }

            if(!TextUtils.isEmpty(data.getSubtitle())){
                subtitleView.setText(data.getSubtitle());
            } else if(data.getItems() != null && data.getItems().size() > fenceIndex) {
                PickerItem item = data.getItems().get(fenceIndex);
                if(!TextUtils.isEmpty(item.getSubtitle())){
                    subtitleView.setText(item.getSubtitle());
                }
            }
        }
    }

    /**
     * An item with iconRes 0 leaves the current image, so moving from an item with an icon to one
     * without keeps the earlier icon.
     */
    private void updateIcon(){
        if(data != null){
            if(data.getItems() != null && data.getItems().size() > fenceIndex){
                PickerItem item = data.getItems().get(fenceIndex);
                if(item.getIconRes() != 0){
                    iconView.setImageResource(item.getIconRes());
                }
            }
        }
    }

    /**
     * Needs onCreate to have run first, because refreshWheels uses the views found there.
     */
    @Override
    public void bindData(PickerData data, int index, int subIndex) {
        this.data = data;
        this.fenceIndex = index;
        this.areaIndex = subIndex;
        refreshWheels();
    }

    @Override
    protected View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.sdk_recomend_dialog_fence_new, null);
    }

    /**
     * Only a change of fenceIndex rebuilds the children, and that also resets areaIndex to 0 and
     * ignores subIndex; e.g. going from (1, 2) to (3, 1) ends at (3, 0). With the same fenceIndex
     * and children present, the area wheel just moves to subIndex.
     */
    @Override
    public void updateSelection(int index, int subIndex) {
        boolean needRefreshAreas = fenceIndex != index;
        fenceIndex = index;
        areaIndex = subIndex;
        if(needRefreshAreas){
            refreshAreas();
        }else if(hasAreas){
            areaWheel.setDefault(areaIndex);
        }
        updateIcon();
        updateTexts();
    }

    /**
     * Each button notifies the listener and then dismisses; confirm reports both indexes only when
     * the current item has children.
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
                if(hasAreas){
                    listener.onConfirm(fenceIndex, areaIndex);
                }else{
                    listener.onSingleConfirm(fenceIndex);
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
        if(window != null) {
            // Touches outside the dialog go to the windows behind it, and a zero dim amount plus
            // the cleared dim flag leave the content behind it undimmed.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.setDimAmount(0f);

            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        fenceWheel = findViewById(R.id.wheel_view_fence);
        areaWheel = findViewById(R.id.wheel_view_area);
        iconView = findViewById(R.id.iv_top_img);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_sub_title);
        // Views and wheel listeners must be in place before refreshWheels, which reads all of
        // them.
        fenceWheel.setOnSelectListener(fenceSelectListener);
        areaWheel.setOnSelectListener(areaSelectListener);
        refreshWheels();
        findViewById(R.id.rp_iv_close).setOnClickListener(this);
        findViewById(R.id.rp_btn_confirm).setOnClickListener(this);
        findViewById(R.id.rp_btn_cancel).setOnClickListener(this);
    }
}
