/*
 * Binds each cancel-reason string to a row and shows the check icon only on the row whose position
 * equals the selected index. setSelectedIndex stores the choice and redraws every row.
 */
package cn.gartania.business.module.cancelreason;

import android.content.Context;
import android.view.View;

import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

import java.util.ArrayList;

public class CancelReasonAdapter extends BaseAdapter<String> {
  private Integer selectedIndex;

  public CancelReasonAdapter(Context context, ArrayList<String> data, int layoutId) {
    super(context, data, layoutId);
  }

  @Override
  protected void convert(BaseHolder holder, String item, int position) {
    // While nothing is selected the index is -1, which matches no position, so every check icon is
    // INVISIBLE and still keeps its space.
    int index = selectedIndex != null ? selectedIndex : -1;
    holder
        .setText2(R.id.tv_item_reason, item)
        .setVisibility2(R.id.iv_cancel_select, index == position ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * 设置选中位置
   */
  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
    notifyDataSetChanged();
  }
}
