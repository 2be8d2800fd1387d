/*
 * Holds the photo picker's selection options: allowed mime types, selection count, grid layout,
 * preview and camera switches, and the listener for results. The constructor runs reset, so a new
 * spec starts from the defaults, and each setter returns the same instance so calls can be
 * chained. Setting mime types also derives the imageOnly and videoOnly flags that the getters
 * report.
 */
package belvivo.sdk.ui.photopicker.config;

import androidx.annotation.NonNull;

import belvivo.sdk.ui.common.util.DensityUtil;
import belvivo.sdk.ui.photopicker.MimeType;
import belvivo.sdk.ui.photopicker.engine.ImageEngine;
import belvivo.sdk.ui.photopicker.listener.SelectionListener;
import belvivo.sdk.ui.photopicker.listener.SelectionMarker;

import java.util.Set;

public class SelectionSpec {
  private Set<MimeType> mimeTypes;
  private int            maxSelectable;
  private ImageEngine    imageEngine;
  private int            spanCount;
  private int            imageSpacing;
  private boolean        imageOnly;
  private boolean        videoOnly;
  private boolean        countable;
  private boolean        imageSelectable;
  private boolean        showPreview;
  private boolean        originalEnabled;
  private boolean        showCamera;
  private int            maxSelectableLimit;
   private SelectionListener onSelectedListener;
  private SelectionMarker selectionFilter;

  /**
   * Returns true on the first target found in mimeType; an empty targets set gives false.
   */
  private boolean containsAny( Set<MimeType> mimeType, Set<MimeType> targets) {
    for (MimeType type : targets) {
      if (mimeType.contains(type)) return true;
    }
    return false;
  }

   public ImageEngine getImageEngine() {
    return imageEngine;
  }


  public int getImageSpacing() {
    return imageSpacing;
  }

  public int getMaxSelectable() {
    return maxSelectable;
  }


  public SelectionListener getOnSelectedListener() {
    return onSelectedListener;
  }

  public int getSpanCount() {
    return spanCount;
  }

  public boolean isImageSelectable() {
    return imageSelectable;
  }

  public boolean isShowPreview() {
    return showPreview;
  }

  public boolean isShowCamera() {
    return showCamera;
  }

  public boolean isCountable() {
    return countable;
  }

  public boolean isOriginalEnabled() {
    return originalEnabled;
  }

  public boolean isImageOnly() {
    return imageOnly;
  }

  public boolean isVideoOnly() {
    return videoOnly;
  }

  public SelectionSpec() {
    // Calling reset later also clears the listener and filter, so when a spec is reused it has to
    // come before the other setters.
    reset();
  }

  /**
   * Defaults: all mime types, one selectable item, 4 columns, 4dp spacing converted to pixels,
   * camera shown. imageOnly and videoOnly are cleared to match the all-types selection.
   */
  public SelectionSpec  reset() {
    mimeTypes = MimeType.ofAll();
    imageOnly = false;
    videoOnly = false;
    imageSelectable = true;
    maxSelectable = 1;
    countable = false;
    spanCount = 4;
    originalEnabled = false;
    imageSpacing = DensityUtil.dpToPx(4.0F);
    showPreview = false;
    maxSelectableLimit = Integer.MAX_VALUE;
    selectionFilter = null;
    onSelectedListener = null;
    showCamera = true;
    return this;
  }

  public SelectionSpec setMaxSelectable(int maxSelectable) {
    // Zero or negative counts are rejected; the default from reset is 1.
    if (maxSelectable < 1) throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
    this.maxSelectable = maxSelectable;
    return this;
  }

  public SelectionSpec setMimeTypes(@NonNull Set<MimeType> mimeTypes) {
    this.mimeTypes = mimeTypes;
    // Both image and video types present: neither flag is set. Any image type present:
    // imageOnly. Anything else gives videoOnly.
    if (containsAny(mimeTypes, MimeType.ofImage())
        && containsAny(mimeTypes, MimeType.ofVideo())) {
      imageOnly = false;
      videoOnly = false;
    } else if (containsAny(mimeTypes, MimeType.ofImage())) {
      imageOnly = true;
      videoOnly = false;
    } else {
      // An empty set also lands here, since neither check finds a match, and is reported as
      // videoOnly.
      imageOnly = false;
      videoOnly = true;
    }
    return this;
  }



  public SelectionSpec setOnSelectedListener(SelectionListener listener) {
    // Replaces any earlier listener; null clears it, as reset does.
    onSelectedListener = listener;
    return this;
  }

  public SelectionSpec setCountable(boolean countable) {
    this.countable = countable;
    return this;
  }

  public SelectionSpec setOriginalEnabled(boolean originalEnabled) {
    this.originalEnabled = originalEnabled;
    return this;
  }
}
