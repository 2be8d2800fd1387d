/*
 * Declares the shared base for the fence picker dialogs: it holds the picker data and the
 * selection listener, and leaves binding and selection changes to subclasses. PickerData carries a
 * list of PickerItem entries plus a dialog-wide title and subtitle. Each PickerItem may hold child
 * items, giving two levels: a top-level item and the children inside it. Subclasses fill their
 * wheels from these models and report the user's choices through SelectListener as indexes into
 * those lists.
 */
package belvivo.sdk.rp.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;

import java.util.List;

public abstract class BaseFencePickerDialog extends UXTempBottomDialog {

    /**
     * May be null; the subclasses check for that before reading items.
     */
    protected PickerData data;

    /**
     * Optional; every call site in the subclasses checks it for null, so an unset listener only
     * means no callbacks.
     */
    protected SelectListener listener;

    public BaseFencePickerDialog(@NonNull Context context,PickerData data) {
        super(context);
        this.data = data;
    }

    public void setOnSelectListener(SelectListener listener){
        this.listener = listener;
    }

    /**
     * Replaces the data and both indexes, then redraws; index picks an entry of data.getItems()
     * and subIndex one of its children.
     */
    public abstract void bindData(PickerData data,int index,int subIndex);

    /**
     * Moves the selection without replacing the data; the subclasses rebuild the child list only
     * when index differs from the current one.
     */
    public abstract void updateSelection(int index,int subIndex);


    public static class PickerData{

        private List<PickerItem> items;
        private String title;
        private String subtitle;

        public List<PickerItem> getItems() {
            return items;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setItems(List<PickerItem> items) {
            this.items = items;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
    }

    public static class PickerItem{

        /**
         * Second-level entries; null or empty means this item has none, and the dialogs then hide
         * the child wheel and confirm with one index.
         */
        private List<PickerItem> children;
        private String title;
        /**
         * Text shown on a wheel row; title and subtitle are used only for the header, and only
         * when PickerData leaves its own empty.
         */
        private String label;
        private String subtitle;
        /**
         * Drawable resource id for the header icon; 0 means none, and the dialogs then keep
         * whatever image is already shown.
         */
        private int iconRes;

        public List<PickerItem> getChildren() {
            return children;
        }

        public String getTitle() {
            return title;
        }

        public String getLabel() {
            return label;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setChildren(List<PickerItem> children) {
            this.children = children;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLabel(String item) {
            this.label = item;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }
    }

    /**
     * The dialogs in this package use onConfirm and onAreaChanged, which carry a child index, when
     * the selected item has children, and onSingleConfirm and onFenceChanged otherwise. onCancel
     * and onClose fire just before the dialog dismisses itself.
     */
    public interface SelectListener {

        void onCancel();

        void onConfirm(int target,int subTarget);

        void onAreaChanged(int target,int subTarget);

        void onSingleConfirm(int target);

        void onClose();

        void onFenceChanged(int target);
    }
}
