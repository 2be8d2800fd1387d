/*
 * Shows a bottom panel for an order when its company rule marks it sensitive, when its post-trip
 * pay approval status is 1 or 2, or both. The constructor registers for EventBus and socket
 * messages, finds the child views and starts loadRule, which fetches the rule after a 500 ms
 * timer. bindOrder supplies the order and scheduleRefresh marks the view started.
 * refreshVisibility reveals the panel only after the rule load has finished and scheduleRefresh
 * has fired, then slides it in through showPanel. release cancels both timers and the posted show,
 * and removes both listeners.
 */
package cn.gartania.business.module.pay;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.DTO.event.SensitivePersonReason;
import cn.gartania.business.DTO.response.OutCompanyRuleDTO;
import cn.gartania.business.R;
import cn.gartania.business.helper.AnimationHelper;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.sensitivereason.SensitiveReasonActivity;
import cn.gartania.commom.base.NettyManager;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.JsonUtils;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class PayApprovalView implements NettyManager.MessageListener, View.OnClickListener {
    /**
     * Set when the status button opens the approval page; cleared each time bindOrder supplies an
     * order.
     */
    public boolean payClicked;
    private Subscription delayTask;
    private Subscription refreshTask;

    private TextView reasonText;
    private View rootView;
    private View rulerLayout;
    private long orderNo;
    private View approvalLayout;
    private TextView statusButton;
    private TextView contentText;

    private Fragment fragment;
    /**
     * Set in the rule request's onFinish, separately from onCCSuccess, so rule can still be null
     * while this is true.
     */
    private boolean loaded;

    /**
     * Set by scheduleRefresh; until then refreshVisibility shows nothing even when the rule has
     * loaded.
     */
    private boolean started;
    protected OutCompanyRuleDTO rule;
    private OrderDetail orderDetail;

    /**
     * contentHost must contain the rule and approval child views; the EventBus and NettyManager
     * registrations made here are undone only by release.
     */
    public PayApprovalView(long orderNo, View contentHost, Fragment fragment) {
        EventBus.getDefault().register(this);
        rootView = contentHost;
        this.orderNo = orderNo;
        this.fragment = fragment;

        NettyManager.getInstance(fragment.getContext()).addListener(this);

        reasonText = rootView.findViewById(R.id.tv_out_rule_reason);
        rulerLayout = rootView.findViewById(R.id.ll_ruler);
        approvalLayout = rootView.findViewById(R.id.rv_approval);
        statusButton = rootView.findViewById(R.id.tv_approval_status);
        contentText = rootView.findViewById(R.id.tv_approval_content);

        statusButton.setOnClickListener(this);
        reasonText.setOnClickListener(this);

        loadRule();
    }

    /**
     * 展示Panel
     */
    private void showPanel() {
        Tracker.trackShow("J163267", null);
        rootView.setVisibility(View.VISIBLE);
        if (rootView.getMeasuredHeight() >= 0) {
            // Animates the bottom margin between minus the panel's measured height and -42 dp, so
            // the panel slides in from below.
            AnimationHelper.animateBottomMargin(rootView, -rootView.getMeasuredHeight(), SizeUtil.dpToPx(-42.0F));
        }
        // Without a rule the reason text keeps its previous content.
        if (rule != null) {
            String su = rule.getSensitiveOrderUserReason();
            reasonText.setText(su);
        }
    }

    private boolean isSensitiveRule(OutCompanyRuleDTO rule) {
        return rule != null && rule.isSensitiveOrder();
    }

    private boolean isApprovalPending(OrderDetail orderDetail) {
        // Status 1 and 2 both count as pending; updateApprovalText then tells them apart.
        return orderDetail != null && (this.orderDetail.getPostTripApprovalPayStatus() == 1
                || this.orderDetail.getPostTripApprovalPayStatus() == 2);
    }

    private void loadRule() {
        // Cancelling the earlier subscription collapses repeated calls within the 500 ms window
        // into one request.
        if (delayTask != null) {
            delayTask.unsubscribe();
        }
        // Results are observed on the main thread because onFinish goes on to touch views.
        delayTask = Observable.timer(500, TimeUnit.MILLISECONDS).flatMap(new Func1<Long, Observable<BaseEntity<OutCompanyRuleDTO>>>() {
            @Override
            public Observable<BaseEntity<OutCompanyRuleDTO>> call(Long s) {
                return BusinessApi2.getInstance().queryOutCompanyRule(orderNo);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BusinessSubscriber<OutCompanyRuleDTO>() {
            @Override
            protected void onCCSuccess(OutCompanyRuleDTO ruler) {

                rule = ruler;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                loaded = true;
                refreshVisibility();
            }
        });
    }
    private Runnable showPanelRunnable;
    private void refreshVisibility() {
        if (!loaded || !started || (!isApprovalPending(orderDetail) && !isSensitiveRule(rule)) ) {
            //如果没有加载完则不显示
            //如果还没有开始则不显示面板
            //既不是敏感订单也不需要审批支付则不显示面板
            return;
        }
        // Returning here stops a later refresh or rule reload from replaying the slide-in or
        // re-toggling the sections.
        if(rootView.getVisibility() == View.VISIBLE) {
            return;
        }
        // Each section follows its own condition: the rule row and v_approval_status only for a
        // sensitive rule, the approval row only for a pending approval.
        rulerLayout.setVisibility(isSensitiveRule(rule) ? View.VISIBLE : View.GONE);
        approvalLayout.setVisibility(isApprovalPending(orderDetail) ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.v_approval_status).setVisibility(isSensitiveRule(rule) ? View.VISIBLE : View.GONE);

        updateApprovalText();

        // INVISIBLE lets the panel take part in layout and be measured without being drawn, and
        // stops the VISIBLE check above from passing before showPanel runs.
        rootView.setVisibility(View.INVISIBLE);
        // A zero height means layout has not measured the panel yet, so showPanel is posted to the
        // view's queue; the Runnable is kept so release can remove it.
        if (rootView.getMeasuredHeight() == 0) {
            if(showPanelRunnable == null) {
                showPanelRunnable = new Runnable() {
                    @Override
                    public void run() {
                        showPanel();
                    }
                };
            }
            rootView.post(showPanelRunnable);
        } else {
            showPanel();
        }
    }

    /**
     * 解绑资源
     */
    public void release() {
        if (delayTask != null) {
            delayTask.unsubscribe();
        }
        if (refreshTask != null) {
            refreshTask.unsubscribe();
        }
        if (rootView != null) {
            rootView.removeCallbacks(showPanelRunnable);
        }
        EventBus.getDefault().unregister(this);
        NettyManager.getInstance(CommonUtil.getContext()).removeListener(this);
    }

    public boolean isPayPending() {
        return orderDetail.getPostTripApprovalPayStatus() == 1;
    }


    /**
     * Does nothing unless an approval is pending; status 1 gives the pay label, text and first
     * colour, status 2 the already-paid label, text and second colour.
     */
    public void updateApprovalText() {
        if (isApprovalPending(orderDetail)) {
            boolean need = isPayPending();
            statusButton.setText(CommonUtil.getContext().getString(need ? R.string.bs_to_pay_money : R.string.bs_already_pay));
            contentText.setText(CommonUtil.getContext().getString(need ? R.string.bs_nee_pay_approval : R.string.bs_already_pay_approval));
            statusButton.setTextColor(ContextCompat.getColor(CommonUtil.getContext(),
                    need ? R.color.bs_text_ff262626 : R.color.text_ff737373));
        }
    }


    /**
     * Does not refresh the panel itself; returning this lets callers chain scheduleRefresh.
     */
    public PayApprovalView bindOrder(OrderDetail order) {
        payClicked = false;
        orderDetail = order;
        return this;
    }

    /**
     * Replaces any pending refresh. Example: two calls 100 ms apart, each with 300 ms, give one
     * refreshVisibility, 300 ms after the second call.
     */
    public void scheduleRefresh(long delayMillis) {
        started = true;
        if (refreshTask != null) {
            refreshTask.unsubscribe();
        }
        refreshTask = Observable.timer(delayMillis, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                refreshVisibility();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == reasonText) {
            Tracker.trackClick("J163268");
            // An edited reason comes back through setPersonReason when a SensitivePersonReason
            // event for this order is posted.
            SensitiveReasonActivity.start(fragment.getContext(), rule, orderNo);
        } else if (v == statusButton) {
            payClicked = true;
            Tracker.trackClick(isPayPending() ? "J163278" : "J163279");
            // The page is addressed by the order's post-trip approval id.
            WebLinkHelper.openWebPageWithTitle("offical/after-approve-detail?type=2&approvalId=" + orderDetail.getPostTripApprovalId(), true);
        }
    }

    @Override
    public boolean onMessage(Msg msg) {
        // Any message whose command is 10007 or -10007 is claimed with true, even for another
        // order or when parsing throws; other commands return false.
        if (Math.abs(msg.getCmd()) == 10007) {
            try {
                long orderNo = JsonUtils.getLong(msg.getContent(), "orderNo");
                // A parsed orderNo of 0 is ignored; once the rule is known to be sensitive there
                // is nothing to reload, otherwise loadRule re-fetches it.
                if (orderNo != 0 && this.orderNo == orderNo) {
                    if (rule != null && rule.isSensitiveOrder()) {
                        return true;
                    }
                    loadRule();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPersonReason(SensitivePersonReason reason) {
        if (rule == null) {
            return;
        }
        if (reason.mOrderNo != orderNo) {
            return;
        }
        rule.setSensitiveOrderUserReason(reason.reason);
        if (reasonText != null) {
            reasonText.setText(rule.getSensitiveOrderUserReason());
        }
    }
}
