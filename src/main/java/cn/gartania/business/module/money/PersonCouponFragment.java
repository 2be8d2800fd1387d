/*
 * Lists the user's usable coupons through BaseListFragment's paging. loadPage asks
 * PersonCouponPresenter for a page, and the presenter reports back through onDataLoaded, which
 * adds a notice header once and then hands the data to the list. The toolbar's right button opens
 * the unusable-coupon list, and the header notice opens a web page. An item click shows a
 * confirmation dialog that launches another installed app, or opens a download page when that
 * fails. The dialog is kept so onDestroy can cancel it.
 */
package cn.gartania.business.module.money;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.response.PersonCoupon;
import cn.gartania.biz.common.WebJumper;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.base.BasePresenter;
import cn.gartania.commom.dialog.ConfirmDialog;

@Route(path = "/business/persionEfCouponFragment")
public class PersonCouponFragment extends BaseListFragment implements BaseAdapter.OnItemClickListener {
    /**
     * Holds the last dialog shown from onItemClick so it can be cancelled on destroy.
     */
    private Dialog dialog;

    @Override
    protected BasePresenter initPresenter() {
        // Delegates to the protected createPresenter, so a subclass can supply a different
        // presenter by overriding it.
        return createPresenter();
    }

    public static PersonCouponFragment newInstance() {
        return new PersonCouponFragment();
    }

    @Override
    protected void loadPage(int index) {
        ((PersonCouponPresenter) presenter).requestCoupons(index);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new PersonCouponAdapter(mContext, listData, R.layout.rv_item_person_coupon);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        titleView.setText(mContext.getString(R.string.person_counpon));
        rightView.setText(mContext.getString(R.string.can_not_use_coupon));
    }

    @Override
    protected void initAdapterListener() {
        // Registers this fragment for item clicks, passing the tv_2_cccx view id.
        adapter.setOnItemClickListener(this, new int[]{R.id.tv_2_cccx});
    }

    @Override
    protected void initViews(Bundle mBundle) {
        super.initViews(mBundle);
        setOnClickListeners(new View[]{
                rightView,
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_coupon;
    }

    @Override
    protected void initData(Bundle mBundle) {

    }

    protected PersonCouponPresenter createPresenter() {
        return new PersonCouponPresenter(this);
    }

    public void onDataLoaded(BaseListDTO<PersonCoupon> personCoupons) {
        // The header is added before the data on every load. The null check inside keeps it to a
        // single header across pages and reloads.
        addNoticeHeader();
        setListData(personCoupons);
    }

    @Override
    protected void initListView() {
        super.initListView();
        contentLayout.setBackgroundColor(Color.WHITE);
    }

    private View noticeHeader;

    private void addNoticeHeader() {
        if (noticeHeader == null) {
            noticeHeader = LayoutInflater.from(mContext).inflate(R.layout.rv_head_person_noice, recyclerView, false);
            noticeHeader.findViewById(R.id.tv_person_coupon_notice).setOnClickListener(this);
            adapter.addHeaderView(noticeHeader);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, so its own click handling is kept before the ids below are
        // checked.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.toolbar_right) {
            startFragment(PersonNoCouponFragment.newInstance());

        } else if (i == R.id.tv_person_coupon_notice) {
            WebJumper.jump("offical/basic/coupon", true);
        }
    }

    @Override
    public void onItemClick(BaseAdapter.BaseHolder baseHolder, View view, int position) {
        dialog = ConfirmDialog.show(mContext, mContext.getString(R.string.person_cccx_title), null, mContext.getString(R.string.cancel),
                mContext.getString(R.string.allow), true, true, false, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public boolean onConfirm() {
                        try {
                            // getLaunchIntentForPackage returns null when that package has no
                            // launchable activity. The setFlags call then throws, and the catch
                            // below falls back to the download page.
                            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("cn.belvivo.user");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri url = Uri.parse("https://mobile.rides.example/activity/download.html");
                            intent.setData(url);
                            // The fallback starts the activity through the fragment rather than
                            // through mContext.
                            startActivity(intent);
                        }
                        return true;
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a dialog that may still be showing when the fragment is destroyed.
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
