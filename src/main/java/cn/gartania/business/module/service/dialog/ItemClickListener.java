package cn.gartania.business.module.service.dialog;

/**
 * Row callbacks sent by GuideUpdateStartDialog.ListAdapter with its current selected index.
 */
public interface ItemClickListener {
    void onItemSelect(int index);

    void onItemButtonClick(int index);
}
