package cn.gartania.business.module.service.dialog;

/**
 * Row callbacks sent by GuideUpdateStartDialog.ListAdapter: the selected index, or the index of
 * the row whose button was pressed.
 */
public interface ItemClickListener {
    void onItemSelect(int index);

    void onItemButtonClick(int index);
}
