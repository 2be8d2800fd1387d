/*
 * Paged list of recent trips from which a driver can be added to the blacklist. BaseListFragment
 * drives paging through requestData, and the presenter fetches pages and hands them back through
 * showBlackDrivers. Tapping a row's add button opens a confirm dialog that calls addBlack. After a
 * successful add, onBlackAdded reloads from the first page and posts AddBlack so the blacklist
 * screen can mark itself stale.
 */
package cn.gartania.business.module.setting.black;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.business.DTO.event.AddBlack;
import cn.gartania.business.DTO.response.BlackDriverDTO;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.popup.DialogUtils;

import org.greenrobot.eventbus.EventBus;

public class BlackAddListFragment extends BaseListFragment<BlackAddListPresenter, BlackDriverDTO> {
    /**
     * At most one confirm dialog is kept: a new tap cancels the old one, and hiding the fragment
     * dismisses it.
     */
    private Dialog addBlackDialog;

    public static BlackAddListFragment newInstance() {

        Bundle args = new Bundle();

        BlackAddListFragment fragment = new BlackAddListFragment();
        // The bundle is empty, and initArguments reads nothing from it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    public void showBlackDrivers(BaseListDTO<BlackDriverDTO> listDTO) {
        onDataLoaded(listDTO);
    }

    @Override
    protected BlackAddListPresenter createPresenter() {
        return new BlackAddListPresenter(this);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new BlackAddListAdapter(activity, dataList, R.layout.bs_layout_black_add);
    }

    @Override
    protected void requestData(int pageNo) {
        presenter.loadBlackList(pageNo);
    }

    @Override
    protected void initPresenter() {
        toolbarTitle.setText("添加黑名单");
        noDataText = "已加载全部近期行程~";

        // The listener is registered for the item_add_black view of each row.
        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View childView, int position) {
                if (addBlackDialog != null) {
                    addBlackDialog.cancel();
                }
                final BlackDriverDTO driver = dataList.get(position);
                addBlackDialog = DialogUtils.showConfirm(activity, getString(R.string.bs_move_driver_black), null,
                        activity.getString(R.string.bs_not_add_black),
                        activity.getString(R.string.bs_add_black_confirm), false, false, false, new DialogUtils.DialogListener() {
                            @Override
                            public boolean onRightClick() {
                                // The driver is taken from dataList when the dialog opened,
                                // not when the user confirms.
                                presenter.addBlack(driver);
                                return true;
                            }
                        });
            }
        }, R.id.item_add_black);
    }

    @Override
    public void onFragmentHidden() {
        super.onFragmentHidden();
        // Keeps a confirm dialog from staying on screen after this page is hidden.
        if (addBlackDialog != null) {
            addBlackDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_fragment_black_add;
    }

    public void onBlackAdded() {
        // 刷新
        pageNo = firstPageNo;
        presenter.loadBlackList(pageNo);
        // 通知上一页刷新
        EventBus.getDefault().post(new AddBlack());
    }
}
