/*
 * Binds a cursor of media rows to grid cells: a row whose item reports isAllItem becomes a capture
 * cell, and every other row becomes a media cell with a square thumbnail, a GIF or video tag and
 * selection controls. Selection state lives in a SelectionManager and display rules in an
 * AlbumRegistry spec, both looked up by the key passed to the constructor and shared with whatever
 * else uses that key. A tap on a media cell either previews or toggles the item. A toggle that
 * fires the check listener goes through notifyCheckChanged, which rebinds every cell and then
 * reports to the check-change listener. The four callbacks are set through chained setters and are
 * each optional.
 */
package belvivo.sdk.ui.photopicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.AlbumRegistry;
import belvivo.sdk.ui.photopicker.base.RecyclerViewCursorAdapter;
import belvivo.sdk.ui.photopicker.config.SelectionSpec;
import belvivo.sdk.ui.photopicker.entity.MediaItem;
import belvivo.sdk.ui.photopicker.selection.SelectionManager;
import belvivo.sdk.ui.photopicker.widget.album.AlbumSelectView;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXImageLoader;

public class MediaCursorAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {

    /**
     * View type ids for the two cell kinds; they only need to differ from each other, because
     * onCreateViewHolder compares against them.
     */
    private int captureViewType = 1;
    private int mediaViewType = 17;

    /**
     * Shared selection state fetched from SelectionManager.registry by the key; bind-time and
     * click-time checks both read it, so cells reflect selections made elsewhere under the same
     * key.
     */
    private SelectionManager selectionManager;
    /**
     * Picker settings for the same key; only its SelectionSpec is read, on every media bind.
     */
    private AlbumRegistry pickerConfig;
    /**
     * Edge length in pixels for thumbnails, overlays and the capture icon, and the size requested
     * from the image loader.
     */
    private int itemSize;
    /**
     * Used for toasts and cast to Activity before previews, so it must be an Activity for a
     * preview tap to work.
     */
    private Context context;
    private String selectionKey;

    private OnCaptureClickListener captureClickListener;
    private OnCheckChangeListener checkChangeListener;
    private OnPreviewListener previewListener;
    private OnMediaClickListener mediaClickListener;

    public interface OnCaptureClickListener {

        void onCaptureClick();
    }

    public interface OnCheckChangeListener {

        void onCheckedChanged(MediaHolder holder, boolean checked, MediaItem item);
    }

    public interface OnPreviewListener {

        void onPreview(MediaItem item);
    }

    public interface OnMediaClickListener {

        void onMediaClick(MediaItem item);
    }

    /**
     * Only passes the cursor on; the size, key lookups and context that binding reads are set by
     * the four-argument constructor.
     */
    public MediaCursorAdapter(Cursor cursor) {
        super(cursor);
    }

    public MediaCursorAdapter(Cursor cursor, int itemSize, String key, Context context) {
        super(cursor);
        this.itemSize = itemSize;
        selectionKey = key;
        selectionManager = SelectionManager.registry.get(key);
        pickerConfig = AlbumRegistry.registry.get(key);
        this.context = context;
    }

    @Override
    protected int getItemViewType(int position, Cursor cursor) {
        // The row is converted to a MediaItem just to test isAllItem, so the capture cell appears
        // wherever the cursor holds that row.
        if (MediaItem.fromCursor(cursor).isAllItem()) {
            return captureViewType;
        } else {
            return mediaViewType;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type gets its own layout and holder; onBindViewHolder later tells them apart
        // with instanceof.
        if (viewType == captureViewType) {
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.uxui_item_album_capture, null);
            return new CaptureHolder(view);
        } else {
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.uxui_item_album_media, null);
            return new MediaHolder(view);
        }
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        if (holder instanceof MediaHolder) {
            final MediaItem item = MediaItem.fromCursor(cursor);
            final MediaHolder mediaHolder = (MediaHolder) holder;
            // Requests an itemSize by itemSize square thumbnail, center-cropped, with a
            // placeholder shown until loading finishes.
            UXImageLoader.with(mediaHolder.image)
                    .load(item.getPath())
                    .override(itemSize, itemSize)
                    .placeholder(R.drawable.uxui_shape_place_holder)
                    .scaleType(R.drawable.uxui_shape_place_holder, ImageView.ScaleType.CENTER_CROP)
                    .show();

            // Images show a tag only when they are GIFs, and then without a duration; everything
            // that is not an image is tagged as video with its length.
            if (item.isImage()) {
                if (item.isGif()) {
                    mediaHolder.tagLayout.setVisibility(View.VISIBLE);
                    mediaHolder.tagIcon.setImageResource(R.drawable.yxux_photo_icon_gif);
                    mediaHolder.durationText.setVisibility(View.GONE);
                } else {
                    mediaHolder.tagLayout.setVisibility(View.GONE);
                }
            } else {
                mediaHolder.tagLayout.setVisibility(View.VISIBLE);
                mediaHolder.tagIcon.setImageResource(R.drawable.yxux_photo_icon_video);
                mediaHolder.durationText.setVisibility(View.VISIBLE);
                // The duration is divided by 1000 and truncated to whole seconds before
                // formatting; for example 65999 becomes 65 and is shown as 01:05.
                mediaHolder.durationText.setText(DateUtils.formatElapsedTime(item.getDuration() / 1000));
            }

            // With original mode enabled the cell has no selection UI and no dimming; a tap only
            // goes to the media-click listener.
            final SelectionSpec spec = pickerConfig.getSpec();
            if (spec.isOriginalEnabled()) {
                mediaHolder.selectView.setVisibility(View.GONE);
                mediaHolder.layerView.setVisibility(View.GONE);
                mediaHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mediaClickListener != null) {
                            mediaClickListener.onMediaClick(item);
                        }
                    }
                });
            } else {
                //配置显示序号或者复选框
                mediaHolder.selectView.setVisibility(View.VISIBLE);

                // selected type: 0 = none, 1 = images, 16 = video
                if (selectionManager.isFull()) {
                    // A full selection with this item already chosen: the cell stays active so
                    // it can be previewed or unchecked.
                    if (selectionManager.isSelected(item)) {
                        // Click conditions are evaluated again when the tap happens rather than at
                        // bind time, because the selection may have changed since this cell was
                        // bound.
                        mediaHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!selectionManager.isSelected(item) && selectionManager.isFull()) {
                                    if (selectionManager.getSelectedType() == SelectionManager.TYPE_VIDEO) {
                                        if (item.isVideo()) {
                                            Toast.makeText(context, "您最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "最多可以选择" + spec.getMaxSelectable() + "张图片", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (selectionManager.getSelectedType() == SelectionManager.TYPE_IMAGE && item.isVideo()) {
                                    Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                } else {
                                    showPreview((Activity) context, item);
                                }
                            }
                        });
                        // Shows the item's position in the selection order on the checkbox.
                        mediaHolder.selectView.setChecked(true, selectionManager.getSelectedNumber(item), false);
                        // A tap on the checkbox of a selected item falls through to
                        // toggleSelection, which removes the item, because the box is checked.
                        mediaHolder.selectView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!selectionManager.isSelected(item) && selectionManager.isFull()) {
                                    if (selectionManager.getSelectedType() == SelectionManager.TYPE_VIDEO) {
                                        if (item.isVideo()) {
                                            Toast.makeText(context, "您最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "您最多只能选择" + spec.getMaxSelectable() + "张照片", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (selectionManager.getSelectedType() == SelectionManager.TYPE_IMAGE && item.isVideo()) {
                                    Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                } else {
                                    toggleSelection(mediaHolder, item);
                                }
                            }
                        });
                        // Replaces any check listener left by a previous item on this recycled
                        // holder, so a later check reports this item.
                        mediaHolder.selectView.setOnCheckListener(new AlbumSelectView.OnCheckListener() {

                            @Override
                            public void onCheck(AlbumSelectView selectView, boolean isChecked) {
                                notifyCheckChanged(mediaHolder, isChecked, item);
                            }
                        });
                        // A selected item is never dimmed, even when the selection is full.
                        mediaHolder.layerView.setVisibility(View.GONE);
                    } else {
                        // Full and not selected: the cell is dimmed and shown unchecked, and a
                        // tap on it is refused for this item (a recycled holder may still carry
                        // the listeners of the item it showed before).
                        View.OnClickListener refuse = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (selectionManager.getSelectedType() == SelectionManager.TYPE_VIDEO) {
                                    Toast.makeText(context, item.isVideo() ? "您最多只能选择一个视频" : "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "您最多只能选择" + spec.getMaxSelectable() + "张照片", Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
                        mediaHolder.itemView.setOnClickListener(refuse);
                        mediaHolder.selectView.setOnClickListener(refuse);
                        // Without clearing it, a check on this recycled view could report the item
                        // it showed before.
                        mediaHolder.selectView.setOnCheckListener(null);
                        mediaHolder.layerView.setVisibility(View.VISIBLE);
                        mediaHolder.selectView.setChecked(false);
                    }
                } else {
                    // Not full: the checkbox reflects this item's own selection, and its number is
                    // shown only when it is selected.
                    if (selectionManager.isSelected(item)) {
                        mediaHolder.selectView.setChecked(true, selectionManager.getSelectedNumber(item), false);
                    } else {
                        mediaHolder.selectView.setChecked(false);
                    }
                    // While images are selected, video cells are dimmed to show they cannot be
                    // added; image cells and all cells during a video selection stay undimmed.
                    if (selectionManager.getSelectedType() == SelectionManager.TYPE_IMAGE && item.isVideo()) {
                        mediaHolder.layerView.setVisibility(View.VISIBLE);
                    } else {
                        mediaHolder.layerView.setVisibility(View.GONE);
                    }

                    // The tap on the cell body previews unless the selection is full and excludes
                    // this item, or unless it would mix a video into an image selection; those
                    // cases show a toast instead.
                    mediaHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!selectionManager.isSelected(item) && selectionManager.isFull()) {
                                if (selectionManager.getSelectedType() == SelectionManager.TYPE_VIDEO) {
                                    if (item.isVideo()) {
                                        Toast.makeText(context, "您最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "您最多只能选择" + spec.getMaxSelectable() + "张照片", Toast.LENGTH_SHORT).show();
                                }
                            } else if (selectionManager.getSelectedType() == SelectionManager.TYPE_IMAGE && item.isVideo()) {
                                Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                            } else {
                                showPreview((Activity) context, item);
                            }
                        }
                    });
                    // Same guards as the cell tap, but a passing tap toggles the selection instead
                    // of previewing.
                    mediaHolder.selectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!selectionManager.isSelected(item) && selectionManager.isFull()) {
                                if (selectionManager.getSelectedType() == SelectionManager.TYPE_VIDEO) {
                                    if (item.isVideo()) {
                                        Toast.makeText(context, "您最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "您最多只能选择" + spec.getMaxSelectable() + "张照片", Toast.LENGTH_SHORT).show();
                                }
                            } else if (selectionManager.getSelectedType() == SelectionManager.TYPE_IMAGE && item.isVideo()) {
                                Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                            } else {
                                toggleSelection(mediaHolder, item);
                            }
                        }
                    });
                    // The check callback, not the tap handler, is what starts the delayed refresh
                    // of the whole grid.
                    mediaHolder.selectView.setOnCheckListener(new AlbumSelectView.OnCheckListener() {

                        @Override
                        public void onCheck(AlbumSelectView selectView, boolean isChecked) {
                            notifyCheckChanged(mediaHolder, isChecked, item);
                        }
                    });
                }
            }
        } else {
            CaptureHolder captureHolder = (CaptureHolder) holder;
            // The capture cell is dimmed whenever anything is selected, and a tap then shows a
            // toast instead of calling the capture listener.
            if (selectionManager.getSelectedType() != 0) {
                captureHolder.layerView.setVisibility(View.VISIBLE);
            } else {
                captureHolder.layerView.setVisibility(View.GONE);
            }
            captureHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection may have changed since binding, so the check is repeated when
                    // the tap happens.
                    if (selectionManager.getSelectedType() != 0) {
                        Toast.makeText(holder.itemView.getContext(), "当前已有选中文件，拍摄不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (captureClickListener != null) {
                        captureClickListener.onCaptureClick();
                    }
                }
            });
        }
    }

    /**
     * Holder for the capture cell; it keeps only the overlay, because binding changes just its
     * visibility.
     */
    class CaptureHolder extends RecyclerView.ViewHolder {

        private final View layerView;

        public CaptureHolder(View itemView) {
            super(itemView);
            layerView = itemView.findViewById(R.id.view_layer);
            ImageView imageView = itemView.findViewById(R.id.iv_capture);
            // The overlay and the capture icon are both forced to itemSize squares so the cell
            // matches the media cells around it.
            ViewGroup.LayoutParams params1 = layerView.getLayoutParams();
            params1.width = itemSize;
            params1.height = itemSize;
            layerView.setLayoutParams(params1);
            ViewGroup.LayoutParams params2 = imageView.getLayoutParams();
            params2.width = itemSize;
            params2.height = itemSize;
            imageView.setLayoutParams(params2);
        }
    }

    /**
     * Holder for a media cell; its views are reassigned by every bind, so any listener or
     * visibility not set there would carry over from the previous item.
     */
    public class MediaHolder extends RecyclerView.ViewHolder {

        private UXImageView image;
        private RelativeLayout tagLayout;
        private ImageView tagIcon;
        private TextView durationText;
        private AlbumSelectView selectView;
        private final View layerView;

        public MediaHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fiv);
            tagLayout = itemView.findViewById(R.id.rl_tag);
            tagIcon = itemView.findViewById(R.id.iv_tag);
            durationText = itemView.findViewById(R.id.tv_time);
            selectView = itemView.findViewById(R.id.sv_num);
            layerView = itemView.findViewById(R.id.view_layer);
            // The thumbnail and the overlay receive the same LayoutParams object, so both are
            // itemSize squares and any later change to one set of params applies to both.
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            image.setLayoutParams(layoutParams);
            layerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Chooses between adding and removing from the checkbox's current state rather than from the
     * manager; removal always goes ahead, while an add that the manager reports as a conflict is
     * refused with a toast.
     */
    private void toggleSelection(MediaHolder holder, MediaItem item) {
        if (holder.selectView.isChecked()) {
            selectionManager.remove(item);
            // The number is read back from the manager after the change, so the box shows whatever
            // order the manager assigns.
            holder.selectView.setNumber(selectionManager.getSelectedNumber(item));
        } else {
            if (selectionManager.hasConflict(item)) {
                Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
            } else {
                selectionManager.add(item);
                holder.selectView.setNumber(selectionManager.getSelectedNumber(item));
            }
        }
    }

    /**
     * Runs the refresh and the listener after a 100 ms delay on the item view's message queue, so
     * they happen after the current check callback has returned.
     */
    private void notifyCheckChanged(final MediaHolder holder, final boolean checked, final MediaItem item) {

        holder.itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every cell is rebound because one change can renumber other selected items, fill
                // or unfill the selection, or change the selected type, all of which alter dimming
                // and listeners elsewhere.
                notifyDataSetChanged();
                if (checkChangeListener != null) {
                    checkChangeListener.onCheckedChanged(holder, checked, item);
                }
            }
        }, 100);
    }

    /**
     * Forwards the item to the preview listener when one is set; without one the tap does nothing.
     */
    private void showPreview(Activity activity, MediaItem item) {
        if (previewListener != null) {
            previewListener.onPreview(item);
        }
    }

    /**
     * Each setter returns the adapter so calls can be chained; passing null turns that callback
     * off.
     */
    public MediaCursorAdapter setOnCaptureClickListener(OnCaptureClickListener captureClickListener) {
        this.captureClickListener = captureClickListener;
        return this;
    }

    public MediaCursorAdapter setOnCheckChangeListener(OnCheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
        return this;
    }

    public MediaCursorAdapter setOnPreviewListener(OnPreviewListener previewListener) {
        this.previewListener = previewListener;
        return this;
    }

    public MediaCursorAdapter setOnMediaClickListener(OnMediaClickListener mediaClickListener) {
        this.mediaClickListener = mediaClickListener;
        return this;
    }
}
