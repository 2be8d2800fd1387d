package belvivo.sdk.ui.photopicker.selection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belvivo.sdk.ui.photopicker.config.SelectionSpec;
import belvivo.sdk.ui.photopicker.entity.MediaItem;

/**
 * The items picked so far in one picker, in the order they were picked. A pick is either images
 * (up to the spec's maximum) or a single video, never both.
 */
public class SelectionManager {
    public static final Map<String, SelectionManager> registry = new HashMap<>();

    public static final int TYPE_NONE = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 16;

    private final SelectionSpec spec;
    private final List<MediaItem> selected = new ArrayList<>();

    public SelectionManager(SelectionSpec spec) {
        this.spec = spec;
    }

    public List<MediaItem> getSelected() {
        return selected;
    }

    public boolean isSelected(MediaItem item) {
        return selected.contains(item);
    }

    /**
     * The item's place in the picking order, from 1; 0 when it is not picked.
     */
    public int getSelectedNumber(MediaItem item) {
        return selected.indexOf(item) + 1;
    }

    /**
     * TYPE_NONE, TYPE_IMAGE or TYPE_VIDEO, after what is picked.
     */
    public int getSelectedType() {
        if (selected.isEmpty()) {
            return TYPE_NONE;
        }
        return selected.get(0).isVideo() ? TYPE_VIDEO : TYPE_IMAGE;
    }

    /**
     * True once the count is full: one video, or the spec's maximum of images.
     */
    public boolean isFull() {
        int type = getSelectedType();
        return type == TYPE_VIDEO || (type == TYPE_IMAGE && selected.size() >= spec.getMaxSelectable());
    }

    /**
     * True when the item is of the other kind than what is picked.
     */
    public boolean hasConflict(MediaItem item) {
        int type = getSelectedType();
        return type != TYPE_NONE && (type == TYPE_VIDEO) != item.isVideo();
    }

    public void add(MediaItem item) {
        if (!selected.contains(item)) {
            selected.add(item);
        }
    }

    public void remove(MediaItem item) {
        selected.remove(item);
    }
}
