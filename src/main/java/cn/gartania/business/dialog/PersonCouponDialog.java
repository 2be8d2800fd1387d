/*
 * Loads the coupons for one order and lets the user pick one, passing its id to
 * OnCouponSelectListener and then closing. createView binds the views, wires a
 * CounponAdapterDialog to the coupons list and starts loadCoupons. A successful load fills the
 * list through showCoupons, while a failure swaps the loading view for an error view whose retry
 * button loads again. When showNoSelectOption is set, a header row reports an empty id instead of
 * a coupon id.
 */
package cn.gartania.business.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.biz.common.DTO.response.PayPersonCoupon;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.R;
import cn.gartania.business.view.LoadingView;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.base.BaseDialog;
import cn.gartania.commom.http.BusinessSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 一人付优惠券选择弹框
 */
public class PersonCouponDialog extends BaseDialog implements BaseAdapter.OnChildClickListener {

    private CounponAdapterDialog adapter;
    private ArrayList<PayPersonCoupon> coupons;
    private OnCouponSelectListener listener;
    private LoadingView loadingView;
    private View errorView;
    private View loadingLayout;
    private RecyclerView recyclerView;
    private View contentView;
    private View noSelectView;
    //已选中的优惠券id
    private String selectedId;
    //是否展示不使用优惠券item
    private boolean showNoSelectOption;
    private long orderId;

    public interface OnCouponSelectListener {
        void onCouponSelected(String couponId);
    }

    /**
     * selectedId goes to the adapter after a successful load, so the current coupon can be marked
     * as selected. showNoSelectOption decides whether the no-coupon header is added.
     */
    public PersonCouponDialog(@NonNull Context context, long orderId, String selectedId, boolean showNoSelectOption) {
        super(context);
        this.selectedId = selectedId;
        this.orderId = orderId;
        this.showNoSelectOption = showNoSelectOption;
    }

    private void loadCoupons() {
        BusinessApi.getInstance().fetchPayPersonCoupons(orderId).subscribe(new BusinessSubscriber<List<PayPersonCoupon>>() {
            @Override
            protected void onCCSuccess(List<PayPersonCoupon> payPersonCoupons) {
                showCoupons(payPersonCoupons);
            }

            @Override
            protected void onFailed(int errorCode, String msg) {
                super.onFailed(errorCode, msg);
                showError();
            }
        });
    }

    private void showError() {
        errorView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the loading view again and hides the error view while the request is repeated.
     */
    private void retry() {
        loadCoupons();
        errorView.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 展示优惠券
     */
    private void showCoupons(List<PayPersonCoupon> payPersonCoupons) {
        recyclerView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);

        //设置已选中的优惠券
        adapter.setSelectedCouponId(selectedId);

        //如果开启不使用优惠券，添加头部
        if (showNoSelectOption) {
            // Inflated with recyclerView as the parent but not attached to it, so it is placed
            // only through setHeaderView.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_head_person_no_select, recyclerView, false);
            noSelectView = view.findViewById(R.id.tv_not_select);
            adapter.setHeaderView(view);
        }
        // Checks the field rather than the flag, so a header bound by an earlier load still gets
        // its click handler.
        if (null != noSelectView) {
            noSelectView.setOnClickListener(this);
        }

        // A null result is treated as an empty list, so the content still shows, with only the
        // header when it is enabled.
        if (payPersonCoupons == null) {
            payPersonCoupons = new ArrayList<>();
        }

        // Appends to coupons, the list passed to the adapter in createView, and then asks the
        // adapter to redraw.
        coupons.addAll(payPersonCoupons);
        adapter.notifyDataSetChanged();

        //控制高度不全屏
        contentView.getLayoutParams().height = SizeUtil.dpToPx(425f);
    }

    @Override
    protected void createView() {
        loadingView = (LoadingView) findViewById(R.id.loading);
        errorView = findViewById(R.id.ll_error);
        loadingLayout = findViewById(R.id.ll_loading);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        contentView = findViewById(R.id.rv_content);
        findViewById(R.id.close).setOnClickListener(this);
        loadingView.start();

        coupons = new ArrayList<>();
        adapter = new CounponAdapterDialog(getContext(), coupons, R.layout.bs_rv_item_person_coupon_dialog);
        adapter.setChildClickListener(this, R.id.rv_coupon);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        setOnClick(findViewById(R.id.tv_retry));
        loadCoupons();

    }

    public void setListener(OnCouponSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_coupon;
    }

    @Override
    public void onClick2(BaseAdapter.BaseHolder holder, View view, int position) {
        // Without a listener the tap does nothing and the dialog stays open. position is used
        // directly as an index into coupons.
        if (null != listener) {
            listener.onCouponSelected(coupons.get(position).getCouponId());
            dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_retry) {
            retry();
        } else if (v.getId() == R.id.tv_not_select) {
            if (null != listener) {
                listener.onCouponSelected("");
                dismiss();
            }
        }else if(v.getId() == R.id.close){
            dismiss();
        }
    }
}
