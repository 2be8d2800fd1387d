/*
 * Paged list of blacklisted drivers. A toolbar entry opens BlackAddListFragment, and a per-row
 * button removes a driver after confirmation. Pages start at 0 here. The fragment is subscribed to
 * AddBlack while alive: an add on the other screen only sets pendingRefresh, and the next request
 * clears it.
 */
package cn.gartania.business.module.setting.black;

import android.os.Bundle;
import android.view.View;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.business.DTO.event.AddBlack;
import cn.gartania.business.DTO.response.BlackDTO;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.popup.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/business/blackListVc")
public class BlackListFragment extends BaseListFragment<BlackPresenter, BlackDTO> {
    @Override
    protected void initArguments(Bundle bundle) {
        // This list's paging starts at page 0.
        firstPageNo = 0;
    }

    @Subscribe
    public void addBlackSuccess(AddBlack addBlack) {
        // Only marks the list stale; no request is sent from here.
        pendingRefresh = true;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new BlackListAdapter(activity, dataList, R.layout.bs_layout_black);
    }

    @Override
    protected void requestData(int pageNo) {
        // Every request clears the stale flag, whatever triggered it.
        pendingRefresh = false;
        presenter.loadBlackList(pageNo);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == toolbarRightText) {
            pushFragment(BlackAddListFragment.newInstance());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initPresenter() {
        // Registration happens here and is undone in onDestroy.
        EventBus.getDefault().register(this);
        toolbarTitle.setText(getString(R.string.bs_driver_black));
        toolbarRightText.setText("添加黑名单");

        noDataText = "已加载全部黑名单~";
        setClickListeners(toolbarRightText);

        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View childView, int position) {
                // The listener is registered for tv_remove_black, and this check keeps other child
                // ids from opening the dialog.
                if (childView.getId() == R.id.tv_remove_black) {
                    confirmRemove(position);
                }
            }
        }, R.id.tv_remove_black);
    }

    private void confirmRemove(int position) {
        // The row is read when the dialog opens, so confirming removes that driver even if the
        // list changes in between.
        BlackDTO data = dataList.get(position);
        DialogUtils.showConfirm(activity, getString(R.string.bs_remove_black_sure), null,
                getString(R.string.bs_think_try), getString(R.string.confirm), true, true, false, new DialogUtils.DialogListener() {
                    @Override
                    public boolean onRightClick() {
                        presenter.removeBlack(data);
                        return true;
                    }
                });
    }

    public void showBlackList(BaseListDTO<BlackDTO> listDTO) {
        onDataLoaded(listDTO);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_fragment_black_list;
    }

    @Override
    protected BlackPresenter createPresenter() {
        return new BlackPresenter(this);
    }

    /**
     * The removed item is not used; the list reloads from the first page instead of dropping one
     * row.
     */
    protected void onRemoveSuccess(BlackDTO data) {
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        // 刷新列表
        pageNo = firstPageNo;
        presenter.loadBlackList(pageNo);
    }
}
