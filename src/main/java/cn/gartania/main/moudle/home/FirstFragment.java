/*
 * Drives the home screen: an ad banner and animated ad, a list of trip cards (orders, approvals,
 * travel and condition cards), situation-change cards and common routes, all drawn from data the
 * HomePresenter loads and hands back through showHomeData, showSituations, updateApproval and
 * refreshHomeData. Three in-place lists back three RecyclerView adapters; each rebuild clears a
 * list, refills it and notifies its adapter. EventBus messages for approvals, orders, payments, IM
 * messages and situation pushes trigger presenter refreshes or local card edits, and card taps in
 * onClick2 and handleCardClick open web pages, native routes or presenter actions. The code needs
 * setListeners to bind the views, then initData to build the lists, adapters and controllers, then
 * initView2 to wire listeners, because each step dereferences what the previous one assigned.
 */
package cn.gartania.main.moudle.home;

import android.animation.ValueAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.businessview.RetryListener;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.Logger;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.event.ConditionEvent;
import cn.gartania.biz.common.DTO.event.EventBusIMMsg;
import cn.gartania.biz.common.DTO.response.Approval;
import cn.gartania.biz.common.DTO.response.ConditionCardsBean;
import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.HomeTopData;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.DTO.response.TravelCardsBean;
import cn.gartania.biz.common.DTO.response.UpmsSituations;
import cn.gartania.biz.common.RouteHelper;
import cn.gartania.biz.common.SituationsHolder;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.commom.DTO.EnventCancel;
import cn.gartania.commom.DTO.response.ApprovalCount;
import cn.gartania.commom.DTO.response.ApprovalTcp;
import cn.gartania.commom.DTO.response.OrderMessage;
import cn.gartania.commom.DTO.response.PayBill;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.base.BsConfig;
import cn.gartania.commom.constant.BusinessTime;
import cn.gartania.commom.constant.StatusBarConfig;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.popup.PopupManager;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;
import cn.gartania.main.R;
import cn.gartania.main.dto.CommonRoutes;
import cn.gartania.main.dto.OrdersBean;
import cn.gartania.main.dto.SituationChange;
import cn.gartania.main.dto.TcpSituation;
import cn.gartania.main.dto.vip.CompanyUserIdentity;
import cn.gartania.main.event.JumpDetailEvent;
import cn.gartania.main.main.MainActivity;
import cn.gartania.main.main.UnfinishedOrderCheck;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
@BusinessTime("F210001")
public class FirstFragment extends BaseFragment<HomePresenter> implements BaseAdapter.OnChildClickListener {

    /**
     * orderList shows homeTopList through tripAdapter, changeList shows changeData through
     * changeAdapter, and pathList shows pathData through pathAdapter.
     */
    private RecyclerView orderList, changeList, pathList;
    private View vBgTitle, statusBar;
    /**
     * Built in initData from contentView; holds the situations, binds approval data and owns the
     * loading and retry state used by initView2 and onDestroy.
     */
    private FirstPageController homeBusinessView;

    private View orderView, changeView;
    private View newMessageView;
    /**
     * The list instance handed to TripAdapter in initData; after that the code only clears,
     * refills or removes from it and then notifies tripAdapter, and never reassigns it.
     */
    private ArrayList<HomeTopData> homeTopList;
    private ArrayList<CommonRoutes> pathData;
    private PathAdapter pathAdapter;
    private TripAdapter tripAdapter;
    private ChangeAdapter changeAdapter;
    private ArrayList<SituationChange> changeData;
    private NestedScrollView scrollView;
    private View pathView;
    private TextView openText;
    private TextView titleTime;
    private View openArrow;
    /**
     * Last data passed to showHomeData; updateAd compares against it before it is replaced, and
     * refreshHomeData and updateApproval change its fields in place.
     */
    private HomeData homeData;
    private AdBannerController bannerController;
    private UXImageView adGifView;
    private View adView;
    public String pagePath = "/business/homePageVc";

    /**
     * Always hands the banner list to the banner controller first, so the early return below skips
     * only the animated ad. Example: the previous data had material URL a.gif; new data with a.gif
     * returns without reloading or tracking, new data with b.gif shows the view, loads it as a
     * playing GIF and records a show event. A null ad or empty URL hides the view. This relies on
     * being called before homeData is replaced.
     */
    private void updateAd(HomeData data) {
        bannerController.setAdList(data.adList);

        if (data.adInfo != null && !TextUtils.isEmpty(data.adInfo.getMaterialUrl())) {
            String oldUrl = homeData != null && homeData.adInfo != null ? homeData.adInfo.getMaterialUrl() : null;

            if (data.adInfo.getMaterialUrl().equals(oldUrl)) {
                return;
            }

            adView.setVisibility(View.VISIBLE);
            UXImageLoader.with(adGifView).load(data.adInfo.getMaterialUrl()).playGif(true).show();
            Tracker.showWithParams("J163255", null, RouteHelper.toAdParams(data.adInfo));
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends to homeTopList without clearing it, so every caller clears the list first. When no
     * cards result, the section stays hidden until both data.orders and data.approval are
     * non-null, and only then does the empty header appear; any card clears the header.
     */
    private void bindTripCards(HomeData data) {
        if (data.topDataList != null) {
            homeTopList.addAll(data.topDataList);
        }
        if (homeTopList.size() == 0) {
            // 列表为空时，订单与审批数据都已返回才显示空视图
            if (data.orders == null) {
                orderView.setVisibility(View.GONE);
            } else if (data.approval == null) {
                orderView.setVisibility(View.GONE);
            } else {
                orderView.setVisibility(View.VISIBLE);
                View emptyView = LayoutInflater.from(activity).inflate(R.layout.home_item_trip_none,
                    orderList, false);
                tripAdapter.setHeaderView(emptyView);
            }

        } else {
            orderView.setVisibility(View.VISIBLE);
            tripAdapter.setHeaderView(null);
        }

        // The expand text and arrow appear only above three cards: four cards show them, three
        // leave them INVISIBLE so their space in the layout is kept.
        openText.setVisibility(homeTopList.size() > 3 ? View.VISIBLE : View.INVISIBLE);
        openArrow.setVisibility(homeTopList.size() > 3 ? View.VISIBLE : View.INVISIBLE);
        tripAdapter.notifyDataSetChanged();
    }

    /**
     * Fades the title bar and status bar in over the first 15dp of scroll. Example at a density
     * where 15dp is 30px: scrollY 15 gives alpha 0.5, scrollY 30 or more gives 1.0. At zero or
     * less only the background is cleared and the alpha is left as it was.
     */
    private void updateTitleAlpha(int scrollY) {
        if (scrollY <= 0) {
            vBgTitle.setBackgroundColor(0);
            statusBar.setBackgroundColor(0);
        } else {
            int scrollHeight = SizeUtil.dpToPx(15.0F);
            // Multiplying by 1.0f makes the division floating point; int division would give 0 for
            // every scrollY below the threshold.
            float alpha = scrollY >= scrollHeight ? 1.0f : 1.0f * scrollY / scrollHeight;

            vBgTitle.setAlpha(alpha);
            statusBar.setAlpha(alpha);

            statusBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.text_ff10ad80));
            vBgTitle.setBackgroundColor(ContextCompat.getColor(activity, R.color.text_ff10ad80));
        }
    }

    /**
     * Looks up the situation with the given id in the controller's current situations and returns
     * its name at the first match; returns ruleName when there are no situations, no match or the
     * matched name is empty.
     */
    private String getSituationName(long situationId, String ruleName) {
        String situationName = "";
        if (homeBusinessView != null && homeBusinessView.getSituations() != null) {
            List<SituationsBean> list = homeBusinessView.getSituations().getSituations();
            if (list != null && list.size() > 0) {
                for (SituationsBean item : list) {
                    if (item.getId() == situationId) {
                        situationName = item.getName();
                        break;
                    }
                }
            }
        }
        return !TextUtils.isEmpty(situationName) ? situationName : ruleName;
    }

    private void openWebPage(String url, boolean hideTitle) {
        WebLinkHelper.openWebPageWithTitle(url, hideTitle);
    }

    /**
     * Removes only the first condition card whose rule receipt id matches, then stops so the loop
     * never reads indexes shifted by the removal; a missing id leaves the list untouched.
     */
    public void removeConditionCard(long ruleReceiptId) {
        for (int i = 0; i < homeTopList.size(); i++) {
            HomeTopData homeTopData = homeTopList.get(i);
            if (homeTopData.getHomeTopType() == HomeTopData.TYPE_CONDITION) {
                long ruleReceiptIdC =  ((ConditionCardsBean)homeTopData).getConditionRuleReceiptId();
                if (ruleReceiptId == ruleReceiptIdC) {
                    homeTopList.remove(i);
                    tripAdapter.notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    public void selectSituation(SituationsBean situationsBean) {
        presenter.selectSituation(situationsBean);
    }

    /*
     * 刷新条件卡片，订单，审批单的数据，到首页去整合数据
     */
    public void refreshHomeData(HomeData updateData) {
        if (homeData != null) {
            if (updateData != null) {
                homeData.orders = updateData.orders;
                homeData.approval = updateData.approval;
                homeData.topDataList = updateData.topDataList;
                homeTopList.clear();
                bindTripCards(updateData);
            }
        }
    }

    /**
     * Passes null to the controller to drop the situations it shows.
     */
    public void clearSituations() {
        homeBusinessView.updateSituations(null);
    }

    @Override
    protected void initArguments(Bundle arguments) {
    }

    /**
     * Registers with EventBus here; onDestroy unregisters. Clicks on the expand text, arrow,
     * message icon, menu icon and ad view go to onClick by view id, while row clicks from the
     * three adapters go to onClick2.
     */
    @Override
    protected void initView2(Bundle savedInstanceState) {
        pagePath = "/business/homePageVc";
        EventBus.getDefault().register(this);
        Tracker.show("J163174", null);

        setClickListeners(openText, openArrow, findView(R.id.img_message),
            findView(R.id.iv_menu), adView);
        tripAdapter.setChildClickListener(this, R.id.rv_item_order);
        tripAdapter.setChildClickListener(this, R.id.tv_order_revoke);
        changeAdapter.setChildClickListener(this, R.id.rv_item_change);
        pathAdapter.setChildClickListener(this, R.id.rv_item_path);

        // A retry reloads both the situations and the home data, since the controller shows the
        // loading and error state for both.
        homeBusinessView.setRetryListener(new RetryListener() {
            @Override
            public void onRetry() {
                presenter.refreshSituations();
                presenter.refreshHome();
            }
        });
        homeBusinessView.showLoading();

        // Reapplies the title alpha after each layout pass as well as on scroll, so the bar
        // matches the current scroll position even when it changes through layout rather than a
        // scroll event.
        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                int oldTop, int oldRight, int oldBottom) {

                int scrollY = scrollView.getScrollY();
                updateTitleAlpha(scrollY);
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                updateTitleAlpha(y);
            }
        });

        // When the config asks for it, draws the whole fragment view through a hardware layer
        // whose paint has a zero-saturation color matrix, which renders everything in grayscale.
        if (BsConfig.isHomeGrayEnabled()) {
            try {
                scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Paint paint = new Paint();

                                ColorMatrix cm = new ColorMatrix();
                                cm.setSaturation(0);
                                ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
                                paint.setColorFilter(cf);

                                getView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                            }
                        }, 10L);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        presenter.requestLogUpload();
    }

    /**
     * Stores the situations in the shared holder first, then passes them to the controller to
     * draw.
     */
    public void showSituations(UpmsSituations situations) {
        SituationsHolder.setSituations(situations);
        homeBusinessView.getSituations();
        homeBusinessView.updateSituations(situations);
    }

    /**
     * A null result is ignored and the previous screen stays. updateAd runs before homeData is
     * reassigned because it compares the new ad URL against the old data.
     */
    public void showHomeData(HomeData data) {
        if (data == null) {
            return;
        }

        updateAd(data);

        this.homeData = data;

        // Example: two orders give orderCount 2 and the order number of the first; no orders give
        // count 0 and order number 0. Both go to the UnfinishedOrderCheck registered with the
        // popup manager below.
        long firstOrderNo = 0L;
        int orderCount = data.orders == null ? 0 : data.orders.size();
        if (orderCount > 0) {
            firstOrderNo = data.orders.get(0).getOrderNo();
        }

        if (orderCount > 0) {
            Tracker.record("F200113");
        }

        PopupManager.getInstance()
                .registerCallback(70,
                        new UnfinishedOrderCheck(this, orderCount, firstOrderNo));

        //赋值审批单数据
        homeBusinessView.bindApproval(data.approval);

        //更新行程卡片数据
        homeTopList.clear();
        // All three lists are cleared before refilling so repeated calls do not duplicate cards,
        // routes or changes.
        changeData.clear();
        pathData.clear();
        bindTripCards(data);

        if (data.routes != null) {
            pathData.addAll(data.routes);
        }
        pathAdapter.notifyDataSetChanged();
        // The routes section is hidden when there are no routes and shown otherwise.
        pathView.setVisibility(pathData.size() > 0 ? View.VISIBLE : View.GONE);

        if (data.situationChanges != null) {
            changeData.addAll(data.situationChanges);
        }

        changeView.setVisibility(changeData.size() == 0 ? View.GONE : View.VISIBLE);
        changeAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the first approval card with a matching id as status 4 and withdrawable, then redraws
     * only that row; TextUtils.equals also matches two nulls. A missing id changes nothing.
     */
    public void markApprovalWithdrawable(String approvalId) {
        for (int i = 0; i < homeTopList.size(); i++) {
            HomeTopData homeTopData = homeTopList.get(i);
            if (homeTopData.getHomeTopType() == HomeTopData.TYPE_APPROVAL) {
                Approval.ApprovalCardsBean approvalCardsBean = (Approval.ApprovalCardsBean) homeTopData;
                if (TextUtils.equals(approvalId, approvalCardsBean.getApprovalId())) {

                    // 更新状态
                    approvalCardsBean.setStatus(4);

                    // 是否可撤销为1.
                    approvalCardsBean.setCanWithdraw(1);

                    tripAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Sets the new-message dot only while the fragment is visible; a message that arrives while it
     * is hidden leaves the dot as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ImMessage(EventBusIMMsg msg) {
        if (!isVisible()) {
            return;
        }
        newMessageView.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the dot keeps its space and the header layout
     * does not shift.
     */
    public void setNewMessageVisible(boolean flag) {
        newMessageView.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    /*
     * 展开和收起时旋转箭头
     */
    public void rotateArrow(long animTime, final float fromDegrees, final float toDegrees, final View arrow) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, toDegrees - fromDegrees);
        animator.setDuration(animTime);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float)animation.getAnimatedValue();
                arrow.setRotation(fromDegrees + value);
            }
        });
        animator.start();
    }

    /*
     * 页面显示时刷新数据并回到顶部
     */
    @Override
    protected void onShown() {
        super.onShown();
        StatusBarConfig.setStatusBarLight(activity, true);
        presenter.refreshHome();
        presenter.checkUnreadMessage();

        scrollView.scrollTo(0, 0);
        presenter.refreshSituations();
    }

    /**
     * Approval count and approval TCP messages both reload only the approval data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void approvalCount(ApprovalCount msg) {
        presenter.refreshApproval();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void approvalTcp(ApprovalTcp msg) {
        presenter.refreshApproval();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void conditionCardsChange(ConditionCardsBean model) {
        if (model == null) {
            return;
        }
        presenter.refreshHome();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_first;
    }

    @Override
    protected void initData() {
        homeTopList = new ArrayList<>();
        changeData = new ArrayList<>();
        pathData = new ArrayList<>();

        titleTime.setText(
            DateUtil2.formatWithPattern(getString(R.string.home_time_format_second), System.currentTimeMillis()));

        homeBusinessView = new FirstPageController(this, contentView);
        bannerController = new AdBannerController(this, contentView);

        orderList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        tripAdapter = new TripAdapter(activity, homeTopList, R.layout.home_item_trip);
        orderList.setAdapter(tripAdapter);

        changeList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        changeAdapter = new ChangeAdapter(activity, changeData, R.layout.home_item_change);
        changeList.setAdapter(changeAdapter);

        pathList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        pathAdapter = new PathAdapter(activity, pathData, R.layout.home_item_path);
        pathList.setAdapter(pathAdapter);
    }

    @Override
    public HomePresenter createPresenter() {
        if (this.presenter != null) {
            return (HomePresenter)presenter;
        }
        return new HomePresenter(this);
    }

    @Override
    public void onClick2(BaseAdapter.BaseHolder holder, final View v, final int position) {
        if (position < 0) {
            return;
        }
        if (v.getId() == R.id.rv_item_change) {
            if (position >= changeData.size()) {
                return;
            }
            SituationChange model = changeData.get(position);
            handleCardClick(model);
        } else if (v.getId() == R.id.rv_item_order) {
            if (position >= homeTopList.size()) {
                return;
            }

            HomeTopData itemData = homeTopList.get(position);
            handleCardClick(itemData);
        } else if (v.getId() == R.id.tv_order_revoke) {
            if (position >= homeTopList.size()) {
                return;
            }

            // The card is captured when the click happens, so confirming the dialog revokes that
            // card even if the list changes while the dialog is open.
            final HomeTopData card = homeTopList.get(position);
            DialogUtils.showConfirm(getActivity(),"确认撤回此审批单吗？", null,
                "取消", "确认", true, true, false,
                new DialogUtils.DialogListener() {
                    @Override
                    public boolean onRightClick() {
                        presenter.revokeApproval(card);
                        return true;
                    }
                });
        } else if (v.getId() == R.id.rv_item_path) {
            // A path tap records a tracking event with the route's situation id, then asks the
            // presenter to route to that situation.
            if (position >= pathData.size()) {
                return;
            }
            //常用路线点击
            UXDetector.event("F200283");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("param1", pathData.get(position).getSituationId() + "");
            Tracker.clickWithParams("J163238",null, hashMap);

            presenter.routeToSituation(pathData.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_open || v.getId() == R.id.tv_open) {
            boolean selected = openArrow.isSelected();
            openArrow.setSelected(!selected);
            final int fromDegrees = selected ? 0 : 180;
            final int toDegrees = selected ? 180 : 0;
            openText.setText(activity.getString(selected ? R.string.main_first_close : R.string.main_first_open));
            rotateArrow(200, fromDegrees, toDegrees, openArrow);
            tripAdapter.setExpanded(selected);
        } else if (v.getId() == R.id.img_message) {
            Tracker.click("J161125", null);
            pushFragment((BaseFragment) Router.getFragment("/business/messageFragment"));
        } else if (v.getId() == R.id.iv_menu) {
            // The menu opens the drawer only when the host activity is MainActivity; with any
            // other host the tap does nothing.
            if (this.activity instanceof MainActivity) {
                ((MainActivity) this.activity).setDrawerOpen(true);
            }
        } else if (v.getId() == R.id.gwtouch_view) {
            // The ad view does nothing until home data with ad info has arrived; otherwise it
            // records a click and routes to the ad's link from the top activity.
            if (homeData == null || homeData.adInfo == null) {
                return;
            }

            String url = homeData.adInfo.getLinkUrl();
            Tracker.clickWithParams("J163236", null, RouteHelper.toAdParams(homeData.adInfo));
            RouteHelper.route(ActivityRegistry.getTopActivity(), url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConditionUseCar(ConditionEvent event) {
        if (event == null) {
            return;
        }
        Logger.i("firstF",
                "triggerRuleId:" + event.triggerRuleId + "ruleId:" + event.ruleId
                        + "preRuleReceiptId:" + event.preRuleReceiptId);
        jumpMapUseCar(event.customerRuleBean, event.preRuleReceiptId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (homeBusinessView != null) {
            homeBusinessView.hideLoading();
        }
        if (bannerController != null) {
            bannerController.stopAutoScroll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpDetailEvent(JumpDetailEvent event) {
        Logger.i("FirstF", "onJumpDetailEvent");
        if (event != null && !TextUtils.isEmpty(event.getOrderId())) {
            try {
                presenter.openOrderDetail(Long.parseLong(event.getOrderId()));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderCancel(EnventCancel enventCancel){
        if (!isTopFragment()) {
            return;
        }
        presenter.refreshApprovalHome();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusChange(OrderMessage orderMessage){
        presenter.refreshApprovalHome();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusChange(PayBill payBill){
        presenter.refreshApprovalHome();
    }

    /**
     * Rebuilds the card list from the held data: resets topDataList to the current orders, lets
     * the presenter add approval cards for the new approval into homeData, then rebinds. It needs
     * showHomeData to have stored homeData first, and finishes by giving the approval to the
     * controller as well.
     */
    public void updateApproval(Approval approval) {
        homeData.approval = approval;

        homeTopList.clear();
        homeData.topDataList.clear();
        homeData.topDataList.addAll(homeData.orders);
        presenter.fillApprovalCards(approval, null, homeData);
        bindTripCards(homeData);

        if (homeBusinessView != null) {
            homeBusinessView.bindApproval(approval);
        }
    }

    /**
     * Rebinds whatever situations the controller already holds; does nothing when it holds none.
     */
    public void refreshConditions() {
        if (homeBusinessView != null && homeBusinessView.getSituations() != null) {
            homeBusinessView.bindSituations(homeBusinessView.getSituations());
        }
    }

    /**
     * Dispatches on the card's type and casts to the matching class, so the type a card reports
     * must agree with its concrete class. Each branch records tracking events before acting.
     */
    public void handleCardClick(HomeTopData model) {
        switch (model.getHomeTopType()) {
            case HomeTopData.TYPE_ORDER:
                // 订单
                UXDetector.event("J46004501");
                OrdersBean orderModel = (OrdersBean) model;
                long orderNo = orderModel.getOrderNo();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("param1", (int) orderModel.getOrderType() + "");
                hashMap.put("param2", orderModel.getOrderStatus() + "");
                Tracker.clickWithParams("J163161", null, hashMap);
                presenter.openOrderDetail(orderNo);
                break;

            case HomeTopData.TYPE_SITUATIONCHANGE:
                // 情景变化卡片直接跳转详情
                SituationChange situationChangeModel = (SituationChange) model;

                // The change is consumed through the presenter before the page opens, using its id
                // as a string.
                String changeId = "" + situationChangeModel.getId();
                presenter.consumeSituationChange(changeId);
                String url;
                // Situation 8 opens the rule detail under h5BaseUrl. Every other situation opens
                // the view page with the user id, token and company number in the query.
                if (situationChangeModel.getSituationId() == 8) {
                    url = MessageFormat.format(
                        ApiConfig.getH5BaseUrl()
                            + "offical/permission/rule-detail?createTime={0}&ruleId={1}&situationId={2}&situationName={3}",
                        String.valueOf(situationChangeModel.getCreateTime()),
                        String.valueOf(situationChangeModel.getRuleId()),
                        String.valueOf(situationChangeModel.getSituationId()), Uri.encode(situationChangeModel.getSituationName()));
                } else {
                    url = MessageFormat.format(
                        "offical/permission/view?uid={0}&token={1}&companyNo={2}&situationId={3}&situationName={4}&ruleId={5}",
                        UserManager.getUserId(), UserManager.getToken(), UserManager.getCompanyNo(), situationChangeModel.getSituationId() + "",
                        Uri.encode(situationChangeModel.getSituationName()), situationChangeModel.getRuleId() + "");
                }
                HashMap<String, String> codeDia = new HashMap<>();
                codeDia.put("param1", situationChangeModel.getPushType());
                Tracker.clickWithParams("J163143", null,
                    codeDia);
                openWebPage(url, true);
                break;
            // Status 1 cards are usable approvals and go through the balance check below before
            // opening the approval situation.
            case HomeTopData.TYPE_APPROVAL:
                // 申请单
                UXDetector.event("J46004503");
                Approval.ApprovalCardsBean approvalCardsBean = (Approval.ApprovalCardsBean) model;
                HashMap<String, String> orderMap = new HashMap<>();
                orderMap.put("param1", approvalCardsBean.getStatus() + "");
                Tracker.clickWithParams("J163142", null, orderMap);
                if (approvalCardsBean.getStatus() == 1) {
                    UXDetector.event("J46204856");
                } else {
                    UXDetector.event("J46204857");
                }
                if (approvalCardsBean.getStatus() == 1) {
                    // Count-limited approvals (use count above zero) check the remaining uses;
                    // others check the remaining amount. Example: use count 3 and remaining 0
                    // shows the time-over toast; use count 0, remaining amount 0 and amount 50
                    // shows the low-money toast; with amount 0 the check passes.
                    long amountBalance = approvalCardsBean.getUseCount() > 0 ?
                        approvalCardsBean.getRemainUseCount() : approvalCardsBean.getRemainAmount();
                    if (approvalCardsBean.getUseCount() > 0) {
                        if (amountBalance <= 0) {
                            ToastHelper.showMessage(activity.getString(R.string.main_time_is_over));
                            return;
                        }
                    } else {
                        if (amountBalance <= 0 && approvalCardsBean.getAmount() > 0) {
                            ToastHelper.showMessage(activity.getString(R.string.home_money_less));
                            return;
                        }
                    }
                    presenter.openApprovalSituation(approvalCardsBean);
                } else {
                    // Statuses 2, 3 and 4 go to cancellation. Any other status opens the approval
                    // page only when the user has a company, and does nothing otherwise.
                    if (approvalCardsBean.getStatus() == 2 || approvalCardsBean.getStatus() == 3
                        || approvalCardsBean.getStatus() == 4) {
                        presenter.cancelOrderById(approvalCardsBean.getApprovalId(), true);
                    } else {
                        if (!UserManager.hasNoCompany()) {
                            openWebPage(MessageFormat.format(
                                "offical/approval/view?token={0}&customerNo={1}&companyNo={2}&approvalId={3}",
                                UserManager.getToken(), UserManager.getUserId(), UserManager.getCompanyNo(), approvalCardsBean.getApprovalId() + ""), true);
                            return;
                        }
                    }
                }
                break;
            // Every travel card opens its detail page; statuses 4 through 8 also submit the card
            // through the presenter, and other statuses only open the page.
            case HomeTopData.TYPE_TRAVEL:
                // 行程
                UXDetector.event("J46004502");
                TravelCardsBean travelCardsBean = (TravelCardsBean) model;
                openTravelDetail(travelCardsBean);

                if (travelCardsBean.getTravelStatus() == 1) {
                    UXDetector.event("J46204854");
                } else {
                    UXDetector.event("J46204855");
                }

                switch (travelCardsBean.getTravelStatus()) {
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        presenter.submitTravelCard(travelCardsBean);
                        break;
                }
                break;
            case HomeTopData.TYPE_CONDITION:
                UXDetector.event("J46004505");
                ConditionCardsBean conditionCardsBean = (ConditionCardsBean) model;
                // A status 3 card shows the expiry toast and marks the condition-rule receipt read.
                // Every other status fetches the customer rule to continue.
                if (conditionCardsBean.getStatus() == 3) {
                    ToastHelper.showMessage(getString(R.string.home_condition_expire));
                    presenter.markConditionRuleReceiptRead(conditionCardsBean.getConditionRuleReceiptId());
                } else {
                    presenter.fetchCustomerRule(conditionCardsBean.getRuleId(),
                            conditionCardsBean.getConditionRuleReceiptId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the VIP view when there is no identity, no VIP detail or an empty equity list;
     * otherwise records a show event and loads the dynamic template with the identity under the
     * key data.
     */
    public void showVipCard(CompanyUserIdentity identity) {
        final DynamicView view = (DynamicView) findView(R.id.dynamic_vip);
        if (identity == null || identity.getLevelVipDetail() == null || identity.getLevelVipDetail().getLevelEquityList() == null ||
                identity.getLevelVipDetail().getLevelEquityList().isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);

        HashMap<String, String> analysisMap = new HashMap<>();
        analysisMap.put("param1", UserManager.getUserId());
        analysisMap.put("param2", UserManager.getCompanyNo());
        Tracker.showWithParams("J161304", "", analysisMap);

        JSONObject data = new JSONObject();
        data.put("data", identity);

        view.setContainerId("gb_home_vip");
        view.loadDynamicData(this, "null_homeVip", data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void situationChange(TcpSituation tcpSituation) {
        //场景变化卡片
        presenter.refreshSituations();

        if (changeData != null) {
            for (HomeTopData card : changeData) {
                if (!(card instanceof SituationChange)) {
                    continue;
                }

                SituationChange oldCard = (SituationChange) card;

                if (oldCard.getPushType().equals(tcpSituation.pushType)) {
                    // 已经有该卡了
                    oldCard.setId(tcpSituation.id);
                    oldCard.setMessage(tcpSituation.pushBody.getMessage());
                    oldCard.setTitle(tcpSituation.pushBody.getTitle());
                    oldCard.setSituationId(tcpSituation.pushBody.getSituationId());
                    oldCard.setSituationName(tcpSituation.pushBody.getSituationName());

                    // indexOf finds the card by equals; if it returns -1 the loop carries on, and
                    // with no other match a new card is inserted instead.
                    int index = changeData.indexOf(card);
                    if (index != -1) {
                        if (changeData.size() > 0) {
                            changeView.setVisibility(View.VISIBLE);
                        }
                        changeAdapter.notifyItemChanged(index);
                        return;
                    }
                }
            }
        }

        SituationChange model = new SituationChange();
        model.setId(tcpSituation.id);
        model.setMessage(tcpSituation.pushBody.getMessage());
        model.setPushType(tcpSituation.pushType);
        model.setTitle(tcpSituation.pushBody.getTitle());
        model.setSituationId(tcpSituation.pushBody.getSituationId());
        model.setSituationName(tcpSituation.pushBody.getSituationName());

        //插入到第一张类型不小于40的卡片之前，没有则追加到末尾
        boolean inserted = false;
        // Example: cards with types 10, 45 and 50 put the new card at index 1, before the 45; if
        // every type is below 40 it is appended at the end.
        for (int i = 0; i < changeData.size(); i++) {
            HomeTopData item = changeData.get(i);
            boolean typeMatch = item.getHomeTopType() >= 40;
            if (typeMatch) {
                changeData.add(i, model);
                changeAdapter.notifyItemInserted(i);
                inserted = true;
                break;
            }
        }

        if (!inserted) {
            changeData.add(model);
            changeAdapter.notifyItemInserted(changeData.size() - 1);
        }

        // The section is shown as soon as the list holds a card, since it may have been hidden
        // while empty.
        if (changeData.size() > 0) {
            changeView.setVisibility(View.VISIBLE);
        }
    }

    public void refreshConditionCards() {
        presenter.refreshHome();
    }

    /**
     * Builds the situation passed to the map page from the rule: its situation id, the name from
     * getSituationName and a deep copy of the rule. customerRuleBean must be non-null because it
     * is read directly.
     */
    public void jumpMapUseCar(CustomerRuleBean customerRuleBean, long preRuleReceiptId) {
        SituationsBean situationsBean = new SituationsBean();
        long companyId = 0L;
        try {
            // A company number that is not numeric gives company id 0, and navigation still goes
            // ahead.
            companyId = Long.parseLong(UserManager.getCompanyNo());
        } catch (NumberFormatException e) {
            // 无法解析时使用 0
        }
        situationsBean.setCompanyId(companyId);
        situationsBean.setCustomerRule(JsonUtils.deepCopy(customerRuleBean));
        situationsBean.setId(customerRuleBean.getSituationId());
        String situationName = getSituationName(customerRuleBean.getSituationId(), customerRuleBean.getRuleName());
        situationsBean.setName(situationName);
        situationsBean.setHasMoreRules(false);

        // The route receives its own deep copy of the rule, separate from the one stored in
        // situationsBean.
        Router
                .build("/business/mapUseCarNow")
                .withSerializable("customerRuleBean", JsonUtils.deepCopy(customerRuleBean))
                .withSerializable("situationsBean", situationsBean)
                .withLong("preRuleReceiptId", preRuleReceiptId)
                .withString("situationName", situationName)
                .navigation(ActivityRegistry.getTopActivity());

        //埋点
        HashMap<String, String> codeE = new HashMap<>();
        codeE.put("param1", customerRuleBean.getSituationId() + "");
        Tracker.clickWithParams("F200192", "", codeE);
    }

    /**
     * Reads containerId and conditionKey from the first entry of
     * dynamicProtocolDTO.dynamicProtocolContent. Example:
     * {"dynamicProtocolDTO":{"dynamicProtocolContent":[{"containerId":"c1","conditionKey":"t1"}]}}
     * gives container c1 and template t1. Null data, missing keys or an empty array throw, leave
     * both empty and hide the view.
     */
    public void showRebateCard(String data) {
        String containerId = "";
        String templateId = "";
        JSONObject json = null;
        try {
            json = JSON.parseObject(data);
            JSONObject dynamicProtocolDTO = json.getJSONObject("dynamicProtocolDTO");
            JSONObject dynamicProtocolContent =
                    dynamicProtocolDTO.getJSONArray("dynamicProtocolContent").getJSONObject(0);

            containerId = dynamicProtocolContent.getString("containerId");
            templateId = dynamicProtocolContent.getString("conditionKey");
        } catch (Throwable e) {
            // 解析失败时不展示
        }

        final DynamicView view = (DynamicView) findView(R.id.dynamic_rebates);
        if (TextUtils.isEmpty(containerId) || TextUtils.isEmpty(templateId)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);

        // The whole parsed object, not just the content entry, goes to the template under the key
        // data.
        JSONObject dynamicData = new JSONObject();
        dynamicData.put("data", json);

        view.setContainerId(containerId);
        view.loadDynamicData(this, templateId, dynamicData);
    }

    /**
     * Delegates to removeConditionCard with the same id.
     */
    public void removeConditionCardById(long ruleReceiptId) {
        removeConditionCard(ruleReceiptId);
    }

    /**
     * Status 1 opens the travel apply view page; any other status opens the detail page with
     * type=2. Both pass the travel id, user id, token and approval id.
     */
    public void openTravelDetail(TravelCardsBean travelModel) {
        long travelId = travelModel.getTravelId();
        String url;
        if (travelModel.getStatus() == 1) {
            url = MessageFormat
                    .format("offical/travel-apply/view?travelId={0}&uid={1}&token={2}&approvalId={3}",
                            String.valueOf(travelId), UserManager.getUserId(),
                            UserManager.getToken(), travelModel.getApprovalId() + "");
        } else {
            url = MessageFormat
                    .format("offical/travel-apply/detail?type=2&travelId={0}&uid={1}&token={2}&approvalId={3}",
                            String.valueOf(travelId), UserManager.getUserId(),
                            UserManager.getToken(), travelModel.getApprovalId() + "");
        }
        openWebPage(url, true);
    }

    @Override
    protected void setListeners() {
        vBgTitle = findView(R.id.v_bg_title);
        statusBar = findView(R.id.status_bar);
        titleTime = (TextView) findView(R.id.tv_title_time);

        orderList = (RecyclerView) findView(R.id.rv_order_list);
        changeList = (RecyclerView) findView(R.id.rv_change_list);
        pathList = (RecyclerView) findView(R.id.rv_path_list);
        orderView = findView(R.id.rv_order);
        changeView = findView(R.id.rv_change);
        pathView = findView(R.id.rv_path);
        openArrow = findView(R.id.iv_open);
        openText = (TextView) findView(R.id.tv_open);
        newMessageView = findView(R.id.view_new_message);
        scrollView = (NestedScrollView) findView(R.id.scrollView);
        adGifView = (UXImageView) findView(R.id.img_ad_gif);
        adView = findView(R.id.gwtouch_view);
    }

    /**
     * Opens the approval view page with type=2 added; the approval id is converted with
     * String.valueOf, so a null id becomes the text null.
     */
    public void openApprovalDetail(String approvalId) {
        String url = MessageFormat.format(
            "offical/approval/view?token={0}&customerNo={1}&companyNo={2}&approvalId={3}&type=2",
            UserManager.getToken(), UserManager.getUserId(), UserManager.getCompanyNo(),
            String.valueOf(approvalId));
        openWebPage(url, true);
    }

    /**
     * Tells the presenter to cancel with false, where the card click path passes true, then
     * removes the first approval card with a matching id from the list. approvalId must be
     * non-null because equals is called on it.
     */
    public void removeApprovalCard(String approvalId) {
        presenter.cancelOrderById(approvalId, false);
        for (int i = 0; i < homeTopList.size(); i++) {
            HomeTopData homeTopData = homeTopList.get(i);

            if (homeTopData.getHomeTopType() == HomeTopData.TYPE_APPROVAL) {
                String id = ((Approval.ApprovalCardsBean)homeTopData).getApprovalId();
                if (approvalId.equals(id)) {
                    homeTopList.remove(i);
                    tripAdapter.notifyItemRemoved(i);
                    break;
                }
            }
        }
    }
}
