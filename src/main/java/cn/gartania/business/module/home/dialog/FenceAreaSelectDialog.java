/*
 * Shows a two-wheel picker: the first wheel lists the fences in the bound data, the second lists
 * the areas (children) of the selected fence. fenceIndex and areaIndex hold the current selection.
 * The wheel listeners, updateSelection and bindData all write them, and the title, image and area
 * wheel are redrawn from them. hasAreaList records whether the current fence has areas. It decides
 * whether the inherited listener gets onAreaChanged or onFenceChanged, and onConfirm or
 * onSingleConfirm. The views are looked up in onCreate, so bindData and updateSelection need
 * onCreate to have run first.
 */
package cn.gartania.business.module.home.dialog;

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
import androidx.core.content.ContextCompat;

import belvivo.cccx.ui.ui.views.time.TimeWheelView;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.rp.widget.BaseFencePickerDialog;

import cn.gartania.business.R;

import java.util.ArrayList;

public class FenceAreaSelectDialog extends BaseFencePickerDialog implements View.OnClickListener {

    //首页栅栏选择弹窗
    private TimeWheelView fenceWheelView;
    private TimeWheelView areaWheelView;
    private ImageView topImageView;
    private TextView titleView;
    private TextView subTitleView;
    /**
     * Set only by refreshWheels and resetAreaWheel. It is true exactly when buildAreaNames
     * returned a list for the current fence.
     */
    private boolean hasAreaList;
    private int fenceIndex, areaIndex;

    /**
     * The indices are only stored here. The wheels do not exist until onCreate, which applies the
     * indices through refreshWheels.
     */
    public FenceAreaSelectDialog(@NonNull Context context, PickerData data, int fenceIndex, int areaIndex) {
        super(context, data);
        this.fenceIndex = fenceIndex;
        this.areaIndex = areaIndex;
    }

    /**
     * Only endSelect, which fires when the wheel settles, changes state. Intermediate selecting
     * callbacks are ignored.
     */
    private final TimeWheelView.OnSelectListener fenceSelectListener = new TimeWheelView.OnSelectListener() {
        @Override
        public void selecting(int index, String text) {

        }

        @Override
        public void endSelect(int index, String text) {
            fenceIndex = index;
            // Resetting sets areaIndex to 0, so a fence change reports (newFence, 0). For example,
            // moving from fence 1 area 3 to fence 2 reports onAreaChanged(2, 0).
            resetAreaWheel();
            if (listener != null) {
                if (hasAreaList) {
                    listener.onAreaChanged(fenceIndex, areaIndex);
                } else {
                    listener.onFenceChanged(fenceIndex);
                }
            }
            updateTopImage();
            updateTitles();
        }
    };

    /**
     * Sets areaIndex to 0 and reloads the area names for the current fence. hasAreaList and the
     * wheel's visibility follow whether the fence has areas. If the fence has no areas, the wheel
     * is hidden and its list is not replaced.
     */
    private void resetAreaWheel() {
        //栅栏选择重置区间选择
        fenceWheelView.setDefault(fenceIndex);
        areaIndex = 0;
        areaWheelView.setDefault(0);
        ArrayList<String> areaNames = buildAreaNames();
        if (areaNames != null) {
            hasAreaList = true;
            areaWheelView.setVisibility(View.VISIBLE);
            areaWheelView.refreshData(areaNames);
        } else {
            hasAreaList = false;
            areaWheelView.setVisibility(View.GONE);
        }
    }

    private final TimeWheelView.OnSelectListener areaSelectListener = new TimeWheelView.OnSelectListener() {
        @Override
        public void selecting(int index, String text) {

        }

        @Override
        public void endSelect(int index, String text) {
            // The index is stored even with no listener, so a later confirm still uses it.
            areaIndex = index;
            if (listener == null) {
                return;
            }
            if (hasAreaList) {
                listener.onAreaChanged(fenceIndex, areaIndex);
            } else {
                listener.onFenceChanged(fenceIndex);
            }
        }
    };

    private ArrayList<String> buildAreaNames() {//区间名称列表
        // Returns null when there is no data, when fenceIndex is past the end, or when the fence
        // has no children. Callers treat null as the cue to hide the area wheel.
        if (data == null || data.getItems() == null || data.getItems().size() == 0) {
            return null;
        }
        if (fenceIndex >= data.getItems().size()) {
            return null;
        }
        PickerItem item = data.getItems().get(fenceIndex);
        if (item == null || item.getChildren() == null || item.getChildren().size() == 0) {
            return null;
        }
        // Labels are added in child order, so wheel position i corresponds to child i and
        // areaIndex can be passed straight back to the listener.
        ArrayList<String> names = new ArrayList<>(item.getChildren().size());
        for (PickerItem pickerItem : item.getChildren()) {
            names.add(pickerItem.getLabel());
        }
        return names;
    }

    private ArrayList<String> buildFenceNames() { //栅栏名称列表
        if (data == null || data.getItems() == null || data.getItems().size() == 0) {
            return null;
        }
        // Fence labels are added in item order, so the fence wheel position equals fenceIndex.
        ArrayList<String> names = new ArrayList<>(data.getItems().size());
        for (PickerItem item : data.getItems()) {
            names.add(item.getLabel());
        }
        return names;
    }

    private void refreshWheels() {
        ArrayList<String> fenceNames = buildFenceNames();
        if (fenceNames != null) {
            fenceWheelView.setData(fenceNames);
            // setDefault is posted to run after the new data has been applied. It reads fenceIndex
            // when the runnable runs, so a change made in between is the one shown.
            fenceWheelView.post(new Runnable() {
                @Override
                public void run() {
                    fenceWheelView.setDefault(fenceIndex);
                }
            });
        }
        // hasAreaList and the area wheel's visibility are decided here and in resetAreaWheel.
        ArrayList<String> areaNames = buildAreaNames();
        // On this path areaIndex is kept as given rather than reset, so a bound (fence, area) pair
        // is shown as is.
        if (areaNames != null) {
            hasAreaList = true;
            areaWheelView.setVisibility(View.VISIBLE);
            areaWheelView.setData(areaNames);
            areaWheelView.post(new Runnable() {
                @Override
                public void run() {
                    areaWheelView.setDefault(areaIndex);
                }
            });
        } else {
            hasAreaList = false;
            areaWheelView.setVisibility(View.GONE);
        }
        updateTopImage();
        updateTitles();
    }

    /**
     * The dialog-wide title or subtitle takes precedence over the per-fence one. If both are
     * empty, the view keeps whatever text it already had.
     */
    private void updateTitles() {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getTitle())) {
                titleView.setText(data.getTitle());
            } else if (data.getItems() != null && data.getItems().size() > fenceIndex) {
                PickerItem pickerItem = data.getItems().get(fenceIndex);
                if (!TextUtils.isEmpty(pickerItem.getTitle())) {
                    titleView.setText(pickerItem.getTitle());
                }
            }
            if (!TextUtils.isEmpty(data.getSubtitle())) {
                subTitleView.setText(data.getSubtitle());
            } else if (data.getItems() != null && data.getItems().size() > fenceIndex) {
                PickerItem pickerItem = data.getItems().get(fenceIndex);
                if (!TextUtils.isEmpty(pickerItem.getSubtitle())) {
                    subTitleView.setText(pickerItem.getSubtitle());
                }
            }
        }
    }

    private void updateTopImage() {
        if (data != null && data.getItems() != null && data.getItems().size() > fenceIndex) {
            PickerItem item = data.getItems().get(fenceIndex);
            // An icon resource of 0 means the fence has no image, and the previous image stays in
            // place.
            if (item.getIconRes() != 0) {
                topImageView.setImageResource(item.getIconRes());
            }
        }
    }

    @Override
    public void bindData(PickerData data, int fenceIndex, int areaIndex) {
        this.data = data;
        this.fenceIndex = fenceIndex;
        this.areaIndex = areaIndex;
        refreshWheels();
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.bs_dialog_recomend_dialog_fence_new, null);
    }

    @Override
    public void updateSelection(int fenceIndex, int areaIndex) {
        // When the fence differs, resetAreaWheel overwrites the given areaIndex with 0. For
        // example, updateSelection(2, 3) while fence 1 is shown ends with areaIndex 0. No listener
        // callback fires here.
        boolean fenceChanged = this.fenceIndex != fenceIndex;
        this.fenceIndex = fenceIndex;
        this.areaIndex = areaIndex;

        if (fenceChanged) {
            resetAreaWheel();
        } else {
            areaWheelView.setDefault(areaIndex);
        }

        updateTopImage();
        updateTitles();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rp_iv_close) {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        } else if (view.getId() == R.id.rp_btn_confirm) {
            if (listener != null) {
                // Confirm reports both indices only when the current fence has areas; otherwise
                // only the fence index is sent.
                if (hasAreaList) {
                    listener.onConfirm(fenceIndex, areaIndex);
                } else {
                    listener.onSingleConfirm(fenceIndex);
                }
            }
            dismiss();
        } else if (view.getId() == R.id.rp_btn_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //UT
        UXDetector.event("J46004497");

        Window window = getWindow();
        if (window != null) {
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the window behind it.
            // Setting dim to 0 and clearing FLAG_DIM_BEHIND leaves the content behind undarkened.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.setDimAmount(0);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        fenceWheelView = findViewById(R.id.wheel_view_fence);
        areaWheelView = findViewById(R.id.wheel_view_area);
        topImageView = findViewById(R.id.iv_top_img);
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        // The listeners are attached before refreshWheels sets data and posts the default
        // positions.
        fenceWheelView.setOnSelectListener(fenceSelectListener);
        areaWheelView.setOnSelectListener(areaSelectListener);
        refreshWheels();

        findViewById(R.id.rp_iv_close).setOnClickListener(this);
        findViewById(R.id.rp_btn_confirm).setOnClickListener(this);
        findViewById(R.id.rp_btn_cancel).setOnClickListener(this);

        // This is the same view that got the click listener above. Only its inner button's
        // background is replaced.
        UXLoadingButton loadingButton = findViewById(R.id.rp_btn_confirm);
        loadingButton.getButton().setBackground(ContextCompat.getDrawable(CommonUtil.getContext(), R.drawable.bs_loading_btn_bg_selector));
    }
}
