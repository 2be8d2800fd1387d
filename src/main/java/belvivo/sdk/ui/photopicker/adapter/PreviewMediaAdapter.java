/*
 * Feeds a state-saving pager one preview fragment per media item, in list order.
 */
package belvivo.sdk.ui.photopicker.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import belvivo.sdk.ui.photopicker.entity.MediaItem;
import belvivo.sdk.ui.photopicker.fragment.PreviewMediaFragment;

import java.util.List;

public class PreviewMediaAdapter extends FragmentStatePagerAdapter {
  private List<MediaItem> items;

  /**
   * Leaves the list unset; getCount and getItem read it, so use the list constructor.
   */
  public PreviewMediaAdapter(@NonNull FragmentManager fm) {
    super(fm);
  }

  @NonNull
  @Override
  public Fragment getItem(int position) {
    // Builds a fresh fragment for the position whenever the pager asks, including after discarding
    // one.
    return PreviewMediaFragment.newInstance(items.get(position));
  }

  @Override
  public int getCount() {
    return items.size();
  }

  public PreviewMediaAdapter(@NonNull FragmentManager fm, List<MediaItem> items) {
    this(fm);
    this.items = items;
  }
}
