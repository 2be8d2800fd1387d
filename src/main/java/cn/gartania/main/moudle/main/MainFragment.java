/*
 * Runs the home screen: a vertical list of cards (a time header, open orders, approval cards and
 * permission-change cards) above a horizontal row of usage types, plus a pull-to-refresh view, a
 * pending-approval tip bar, a message dot and an ad strip. MainPresenter fills the screen through
 * onSituationsLoaded and onHomeDataLoaded. EventBus pushes, delivered on the main thread, then
 * edit the card list in place and notify the adapter by position. topItems and bottomItems are the
 * lists handed to the two adapters, so every change writes to those lists and then calls a notify
 * method. The EventBus registration made in initView is released in onDestroy.
 */
package cn.gartania.main.moudle.main;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackSdk;

import cn.gartania.biz.common.AdHelper;
import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.event.EventBusIMMsg;
import cn.gartania.biz.common.DTO.event.LoginSuccess;
import cn.gartania.biz.common.DTO.response.Approval;
import cn.gartania.biz.common.DTO.response.HomeTopData;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.DTO.response.UnfinishorderList;
import cn.gartania.biz.common.DTO.response.UpmsSituations;
import cn.gartania.biz.common.WebJumper;
import cn.gartania.biz.common.date.DateUtil;
import cn.gartania.commom.DTO.LoginOut;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.DTO.response.ApprovalCount;
import cn.gartania.commom.DTO.response.ApprovalTcp;
import cn.gartania.commom.DTO.response.OrderMessage;
import cn.gartania.commom.DTO.response.PayBill;
import cn.gartania.commom.base.BasePresenter;
import cn.gartania.commom.page.PageHelper;
import cn.gartania.commom.util.ToastUtil2;
import cn.gartania.commom.util.UserManager;
import cn.gartania.main.R;
import cn.gartania.main.anim.AnimUtil;
import cn.gartania.main.dto.SituationChange;
import cn.gartania.main.dto.TcpSituation;
import cn.gartania.main.main.MainActivity;

import com.andview.refreshview.XRefreshView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives clicks on card children through HomeTopAdapter's listener as well as plain view clicks
 * routed through onClick.
 */
public class MainFragment extends BaseFragment implements HomeTopAdapter.ItemChildClickListener {

    private RecyclerView bottomRecyclerView;
    private RecyclerView topRecyclerView;
    /**
     * 底部业务类型
     */
    private HomeBottomAdapter bottomAdapter;
    /**
     * 顶部信息集合和适配器
     */
    private HomeTopAdapter topAdapter;


    private XRefreshView refreshView;
    private View errorView;
    private View timeLayout;
    private LinearLayoutManager topLayoutManager;
    private TextView timeText;
    private TextView tipsText;
    /**
     * Pending-approval count shown in the tip bar; set by onHomeDataLoaded and approvalCount,
     * incremented by approvalTcp, and zeroed on logout.
     */
    private int pendingCount;
    private View tipsLayout;
    private View newMessageView;

    /**
     * Its tag holds the AdInfo currently on screen, which showAd uses to decide on exposure
     * tracking and onClick reads to open the link.
     */
    private View adView;

    public String pagePath = "/business/homePageVc";

    /**
     * 标识第一次加载数据
     */
    private boolean firstLoad;

    /**
     * 用车类型数据
     */
    private ArrayList<SituationsBean> bottomItems = new ArrayList<>();
    /**
     * 用车状态数据
     */
    private ArrayList<HomeTopData> topItems = new ArrayList<>();
    /**
     * Null until onSituationsLoaded runs and set back to null by resetState; buildBottomItems adds
     * the optional entries only while it is non-null.
     */
    private UpmsSituations situations;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected BasePresenter getBasePresenter() {
        return createPresenter();
    }

    /**
     * Reuses the presenter already held by the base class, so repeated calls do not create a
     * second MainPresenter.
     */
    protected MainPresenter createPresenter() {
        if (presenter != null) {
            return (MainPresenter) presenter;
        }
        return new MainPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TrackSdk.onEvent("J163174", null);
        firstLoad = true;
        //注册eventbus
        EventBus.getDefault().register(this);
        // errorView, tipsLayout and adView must already be filled by findViews, because this line
        // and the setup below read those fields.
        setOnClickListeners(errorView, findView(R.id.home_img_menu), tipsLayout, findView(R.id.img_message), adView);//设置点击监听
        //设置底部的RecyclerView
        bottomRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter keeps a reference to bottomItems, so later clear/add calls on that list show
        // up after notifyDataSetChanged.
        bottomAdapter = new HomeBottomAdapter(this, bottomItems, R.layout.callcar_item_hone_bottom);
        bottomRecyclerView.setAdapter(bottomAdapter);

        //顶部RecyclerView
        topLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        topRecyclerView.setLayoutManager(topLayoutManager);
        topAdapter = new HomeTopAdapter(getContext(), topItems);
        topRecyclerView.setAdapter(topAdapter);
        topRecyclerView.addItemDecoration(new HomeItemDecoration((int) getResources().getDimension(R.dimen.call_car_item_home_space)));
        //设置刷新头
        RefreshViewHelper.init(refreshView, getContext());
        // Only clicks on the ll_home_item child reach onItemChildClick.
        topAdapter.setOnItemChildClickListener(this, R.id.ll_home_item);

        //设置滑动监听显示或者隐藏时间View
        topRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fades the time header only while the first row is still the topmost visible row.
                if (topLayoutManager.findFirstVisibleItemPosition() == 0) {
                    //判断第一个位置是否划出不可见
                    int top = topLayoutManager.getChildAt(0).getTop();
                    // top is zero or negative as the first row scrolls up; with a 100px time
                    // layout, top -50 gives ratio -0.5 and alpha 0.5, while top -150 is clamped to
                    // -1, giving alpha 0.
                    float ratio = top * 1.0f / timeLayout.getHeight();
                    ratio = ratio < -1 ? -1 : ratio;
                    timeLayout.setAlpha(1 + ratio);
                }
            }
        });

        topAdapter.setHeightListener(new HomeTopAdapter.HeightListener() {
            @Override
            public void onHeightChanged(int height) {
                // The adapter reports the card height once it knows it, and the time layout's
                // bottom margin depends on that height.
                updateTimeLayout(height);
            }
        });
    }

    /**
     * Set by loadData when the list still measured zero height, so the next onPageShow measures
     * again after layout.
     */
    private boolean needsMeasure;

    @Override
    public void onPageShow() {
        super.onPageShow();
        if (needsMeasure) {
            // Posting defers the read until after the next layout pass, when getMeasuredHeight
            // returns a real value.
            topRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    needsMeasure = false;
                    topAdapter.setRecyclerHeight(topRecyclerView.getMeasuredHeight());
                }
            });
        }

        requestHomeData();
        ((MainPresenter) presenter).refreshOnShow();
        PageHelper.onPageShow(activity, true);
    }

    @Override
    protected void loadData() {
        // Puts the type-0 header row in topItems before any cards arrive, so index 0 is always the
        // time row.
        addHeaderItem();//添加头部的时间信息
        timeText.setText(DateUtil.format(getString(R.string.home_time_format), System.currentTimeMillis()));
        // Runs after layout so the measured height is available; a zero height is flagged through
        // needsMeasure and redone in onPageShow.
        topRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (topRecyclerView.getMeasuredHeight() == 0) {
                    needsMeasure = true;
                }
                topAdapter.setRecyclerHeight(topRecyclerView.getMeasuredHeight());
                if (!UserManager.isLogin()) {
                    refreshData();
                }
            }
        });
        // On the first load situations is still null, so this adds only the trailing details
        // entry.
        buildBottomItems();
    }


    @Override
    protected void findViews() {
        // Fills the view fields that the other methods use; they stay null until this has run.
        bottomRecyclerView = (RecyclerView) findView(R.id.callcar_home_bottom);
        topRecyclerView = (RecyclerView) findView(R.id.callcar_home_top);
        refreshView = (XRefreshView) findView(R.id.callcar_home_refresh);
        errorView = findView(R.id.lyout_home_error);
        timeLayout = findView(R.id.call_car_home_lyout_time);
        timeText = (TextView) findView(R.id.home_tv_time);
        tipsLayout = findView(R.id.layout_home_tips);
        tipsText = (TextView) findView(R.id.tv_home_tips);
        newMessageView = findView(R.id.view_new_message);
        adView = findView(R.id.ll_main_ad);
    }

    /**
     * Asks the presenter for both the top cards and the full home data; results come back through
     * onHomeDataLoaded and the other presenter callbacks.
     */
    private void refreshData() {
        requestTopData();
        requestHomeData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.lyout_home_error) {//网络错误点击刷新按钮
            // Hides the error panel before the retry, so showErrorView can show it and shake it
            // again if the request fails.
            errorView.setVisibility(View.INVISIBLE);
            if (!UserManager.isLogin()) {
                refreshData();
            }
        } else if (id == R.id.layout_home_tips) {
            if (!UserManager.isLogin() && !UserManager.isRestricted()) {
                TrackSdk.onClick("J163159");
                // Builds the approval list path with MessageFormat, filling {0}..{2} with the
                // token, customer number and company number in that order.
                openUrl(MessageFormat.format("offical/approval/list?token={0}&customerNo={1}&companyNo={2}", UserManager.getToken(), UserManager.getCustomerNo(), UserManager.getCompanyNo()), true);//跳转至审批中心
            }
        } else if (id == R.id.home_img_menu) { //点击菜单按钮
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).openMenu(true);
            }
        } else if (id == R.id.img_message) {//点击消息
            TrackSdk.onClick("J161125", null);
            startFragment((BaseFragment) Router.getFragment("/business/messageFragment"));
        } else if (id == R.id.ll_main_ad) {
            // The tag was set by showAd; the ad strip is only made visible there, so a click finds
            // the AdInfo last shown.
            AdInfo adInfo = (AdInfo) adView.getTag();
            TrackSdk.onClick("J161171", null, AdHelper.trackParams(adInfo));
            AdHelper.openLink(activity, adInfo.getLinkUrl());
        }
    }

    /**
     * 加载所有数据
     */
    private void requestHomeData() {
        ((MainPresenter) presenter).loadHomeData();
    }

    /**
     * 加载顶部数据
     */
    private void requestTopData() {
        ((MainPresenter) presenter).loadTopData();
    }

    /**
     * 底部数据获取成功的回调
     */
    public void onSituationsLoaded(UpmsSituations upmsSituations) {
        // Kept so that buildBottomItems can read the personal-pay and bus flags.
        situations = upmsSituations;
        bottomItems.clear();
        // Only situations with permission go into the row; for example, three situations of which
        // two are permitted yield two entries before the extra ones are added.
        for (SituationsBean situation : upmsSituations.getSituations()) {
            if (situation.isHasPermission()) {
                bottomItems.add(situation);
            }
        }
        // Appends the extra entries after the permitted situations, so their order is personal
        // pay, meeting, bus, then details last.
        buildBottomItems();
        bottomAdapter.setSituations(upmsSituations);
        bottomAdapter.notifyDataSetChanged();
    }

    /**
     * 构建底部数据
     */
    private void buildBottomItems() {
        // Appends without clearing, so callers clear bottomItems first when they rebuild. Example:
        // situations loaded with only canBusApply true and no meeting permission adds the bus
        // entry and then the details entry, two extra items in all.
        if (situations != null && situations.isCanPersonalPayApply()) {
            SituationsBean bean = createSituation(getString(R.string.home_self_car), 0);
            bottomItems.add(bean);
        }

        if (situations != null && UserManager.hasMeetingPermission()) {
            SituationsBean bean = createSituation(getString(R.string.home_meeting), -12);
            bottomItems.add(bean);
        }

        if (situations != null && situations.isCanBusApply()) {
            SituationsBean bean = createSituation(getString(R.string.home_bus), -13);
            bottomItems.add(bean);
        }
        // The details entry with id -11 is added on every call, even when situations is null.
        bottomItems.add(createSituation(getString(R.string.home_details), -11));
    }

    @NonNull
    private SituationsBean createSituation(String home_details, int situationIdDetail) {
        SituationsBean bean = new SituationsBean();
        bean.setName(home_details);
        bean.setId(situationIdDetail);
        return bean;
    }

    /**
     * 显示出错信息
     */
    public void showErrorView() {
        // Posted so that the width check below sees the panel after it has been laid out.
        errorView.post(new Runnable() {
            @Override
            public void run() {
                errorView.setVisibility(View.VISIBLE);

                // A zero width means the panel has not been laid out yet, so the shake is skipped
                // rather than run on an unmeasured view.
                if (errorView.getWidth() != 0) {//已完成布局时执行动画
                    AnimUtil.shake(bottomRecyclerView, errorView, 25f, 0, 8.0f);
                }
            }
        });
    }

    /**
     * 加载头部数据成功后刷新顶部界面
     */
    private void refreshTopItems() {
        // The count includes the header row, so this means the header plus at most two cards.
        if (topItems.size() <= 3) {//不超过两个topItem时显示
            timeLayout.setVisibility(View.VISIBLE);
            timeLayout.setAlpha(1);
            // itemHeight is only positive once the adapter has measured a card; before that, the
            // margin waits for the HeightListener callback set in initView.
            if (topAdapter.itemHeight > 0) {
                updateTimeLayout(topAdapter.itemHeight);
            }
        }
        topAdapter.notifyDataSetChanged();
    }

    /**
     * Places the time layout just above the cards when they are few. The switch counts the header
     * row, so size 2 means one card and size 3 means two cards. With height 200 and a spacing
     * dimension of 16, size 2 gives margin 216 and size 3 gives 432. Four or more rows hide the
     * layout; zero or one row gives margin 0.
     */
    private void updateTimeLayout(int height) {
        //更新时间View位置
        int margin = 0;
        switch (topItems.size()) {
            case 0:
            case 1:
                margin = 0;
                break;
            case 2:
                margin = (int) (height + getContext().getResources().getDimension(R.dimen.call_car_item_home_space));
                timeLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                timeLayout.setVisibility(View.VISIBLE);
                margin = (int) ((height + getContext().getResources().getDimension(R.dimen.call_car_item_home_space)) * 2);
                break;
            default:
                margin = 0;
                timeLayout.setVisibility(View.INVISIBLE);
                break;
        }
        ((RelativeLayout.LayoutParams) timeLayout.getLayoutParams()).bottomMargin = margin;
        timeLayout.requestLayout();
    }

    /**
     * 主界面数据加载完成后展示数据
     */
    public void onHomeDataLoaded(HomeDataEvent resp) {
        //加载顶部数据
        if (firstLoad) {
            // Only the first result after initView triggers the latest-order check; later
            // refreshes skip it.
            firstLoad = false;
            //首次加载，检查最新一笔订单
            long latestOrderNo = 0;
            if (resp.orders.size() > 0) {
                // The first order in the response is taken as the latest; with no orders, the
                // presenter receives count 0 and order number 0.
                latestOrderNo = resp.orders.get(0).getOrderNo();
            }
            ((MainPresenter) presenter).checkLatestOrder(resp.orders.size(), latestOrderNo);
        }

        pendingCount = resp.pendingInfo.getPendingCount();
        //加载审批待审批条数
        if (resp.pendingInfo.getPendingCount() == 0) {
            hideViews(tipsLayout);
        } else {
            // Tracks the tip bar exposure only when it goes from hidden to shown, not on every
            // refresh.
            if (tipsLayout.getVisibility() != View.VISIBLE) {
                TrackSdk.onEvent("J163158", null);
            }
            showViews(new View[]{tipsLayout});
            tipsText.setText(MessageFormat.format(getString(R.string.home_pending_count), String.valueOf(resp.pendingInfo.getPendingCount())));
        }

        //加载头部数据
        topItems.clear();
        addHeaderItem();
        //加载所需显示数据
        topItems.addAll(resp.items);
        refreshTopItems();
    }

    @Override
    public void onItemChildClick(HomeTopHolder holder, View view, int position) {
        // Guards against a click on a position that has already been removed from topItems.
        if (position >= topItems.size()) {
            return;
        }
        HomeTopData topItem = topItems.get(position);
        // topType picks the card's concrete class: 1 is an order, 2 an approval card and 3 a
        // permission change. Each case casts to that class, so the type value and the object must
        // match.
        switch (topItem.topType) {
            case 1://待服务，服务中
                UnfinishorderList.OrdersBean order = (UnfinishorderList.OrdersBean) topItem;
                long orderNo = order.getOrderNo();
                int orderType = (int) order.getOrderType();
                int orderStatus = order.getOrderStatus();
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", orderType + "");
                params.put("param2", orderStatus + "");
                TrackSdk.onClick("J163161", null, params);
                ((MainPresenter) presenter).openOrder(orderNo);
                break;
            case 2:
                Approval.ApprovalCardsBean approvalCard = (Approval.ApprovalCardsBean) topItem;
                HashMap<String, String> params2 = new HashMap<>();
                params2.put("param1", approvalCard.getStatus() + "");
                TrackSdk.onClick("J163142", null, params2);
                if (approvalCard.getStatus() == 1) {//审批通过
                    // A card with a use count is limited by remaining uses and a card without one
                    // is limited by remaining amount. For example, useCount 3 with remainUseCount
                    // 0 shows the time-over toast. Amount 0 means no amount limit, so remainAmount
                    // is not checked.
                    if (approvalCard.getUseCount() > 0) {
                        if (approvalCard.getRemainUseCount() <= 0) {
                            ToastUtil2.show(activity.getString(R.string.main_time_is_over));
                            return;
                        }
                    } else {
                        if (approvalCard.getRemainAmount() <= 0 && approvalCard.getAmount() > 0) {
                            ToastUtil2.show(getString(R.string.home_money_less));
                            return;
                        }
                    }
                    ((MainPresenter) presenter).useApproval(approvalCard);
                } else if (approvalCard.getStatus() == 2 ||
                        approvalCard.getStatus() == 3 ||
                        approvalCard.getStatus() == 4) {
                    ((MainPresenter) presenter).handleApproval(approvalCard.getApprovalId(), true);
                } else {
                    // Other statuses open the approval detail page, but only for users who are not
                    // restricted.
                    if(!UserManager.isRestricted()){
                        openUrl(MessageFormat.format("offical/approval/view?token={0}&customerNo={1}&companyNo={2}&approvalId={3}", UserManager.getToken(), UserManager.getCustomerNo(), UserManager.getCompanyNo(), approvalCard.getApprovalId() + ""), true);

                    }
                }
                break;
            case 3://用车权限变更
                SituationChange situationChange = (SituationChange) topItem;
                String approvalId = situationChange.getId() + "";
                ((MainPresenter) presenter).handleSituation(approvalId);
                // The situation name is URI-encoded because it goes into the query string, while
                // the other values are inserted as they are.
                String url = MessageFormat.format("offical/permission/view?uid={0}&token={1}&companyNo={2}&situationId={3}&situationName={4}", UserManager.getCustomerNo(), UserManager.getToken(), UserManager.getCompanyNo(), situationChange.getSituationId(), Uri.encode(situationChange.getSituationName()));
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("param1", situationChange.getPushType());
                TrackSdk.onClick("J163143", null, paramsMap);
                openUrl(url, true);
                break;
        }
    }

    /**
     * 移除审批黄卡片并且改变状态
     */
    public void removeApprovalCard(String approvalId) {
        ((MainPresenter) presenter).handleApproval(approvalId, false);
        // Order cards are stepped over, so approval cards placed after them can be removed here.
        for (int i = 0; i < topItems.size(); i++) {
            HomeTopData data = topItems.get(i);
            if (data.topType == 1) {
                continue;
            }
            if (data.topType == 2) {
                Approval.ApprovalCardsBean approval = (Approval.ApprovalCardsBean) data;
                if (approvalId.equals(approval.getApprovalId())) {
                    topItems.remove(i);
                    topAdapter.notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    private void addHeaderItem() {
        // The header is a bare HomeTopData with topType 0; the adapter uses that type to render
        // the time row.
        HomeTopData data = new HomeTopData();
        data.topType = 0;
        topItems.add(data);
    }

    /**
     * 跳转审批单详情
     */
    public void viewApproval(String approvalBillId) {
        openUrl(MessageFormat.format("offical/approval/view?token={0}&customerNo={1}&companyNo={2}&approvalId={3}&type=2", UserManager.getToken(), UserManager.getCustomerNo(), UserManager.getCompanyNo(), String.valueOf(approvalBillId)), true);
    }

    /**
     * needLogin is passed through to WebJumper unchanged; every caller here passes true.
     */
    private void openUrl(String url, boolean needLogin) {
        WebJumper.open(url, needLogin);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void approvalTcp(ApprovalTcp approvalTcp) {
        // Type -10 is a new-approval signal. It only bumps the tip counter and leaves the card
        // list untouched.
        if (approvalTcp.getType() == -10) {
            pendingCount += 1;
            showViews(new View[]{tipsLayout});
            tipsText.setText("您有" + pendingCount + "个待审批订单");
            return;
        }
        // An empty or missing id stops here, because the card match below needs it.
        if (topItems == null) {
            return;
        }
        String id = approvalTcp.getApprovalId();
        if (TextUtils.isEmpty(id)) {
            return;
        }

        //1、移除之前的相同id的卡片
        Approval.ApprovalCardsBean approvalCard = null;
        // The card is removed first and re-inserted after its status changes, so it moves to the
        // place that fits its new status.
        for (int i = 0; i < topItems.size(); i++) {
            HomeTopData data = topItems.get(i);
            if (data.topType == 2) {
                Approval.ApprovalCardsBean card = (Approval.ApprovalCardsBean) data;
                if (id.equals(card.getApprovalId())) {
                    approvalCard = card;
                    topItems.remove(data);
                    topAdapter.notifyItemRemoved(i);
                    break;
                }
            }
        }
        // A push for a card not shown in the list does nothing.
        if (approvalCard == null) {
            return;
        }

        //2、修改卡片状态
        approvalCard.setStatus(approvalTcp.getType());

        //3、将卡片存入合适的位置
        boolean added = false;
        // Reinsertion order: items of type 0 and 1 are passed over; a type above 2 ends the search
        // and the card goes before it. Status-0 cards are skipped. A status-1 card goes before the
        // first card of another status, or before an older status-1 card. A status-2 card goes
        // before the first card with a status other than 1 or 2, or before an older status-2 card.
        // Example: [header, order, A(status 1, t=100), B(status 2, t=50), change] with a new
        // status-2 card at t=80 passes A and lands at index 3, before B.
        for (int i = 0; i < topItems.size(); i++) {
            HomeTopData data = topItems.get(i);
            if (data.topType > 2) {
                topItems.add(i, approvalCard);
                topAdapter.notifyItemInserted(i);
                added = true;
                break;
            } else if (data.topType == 2) {
                Approval.ApprovalCardsBean approvalCardInList = (Approval.ApprovalCardsBean) data;
                if (approvalCardInList.getStatus() == 0) {
                    continue;
                }
                if (approvalCard.getStatus() == 1) {
                    if (approvalCardInList.getStatus() != 1) {
                        topItems.add(i, approvalCard);
                        topAdapter.notifyItemInserted(i);
                        added = true;
                        break;
                    }
                    //状态相同时按创建时间排序，创建时间较晚的排在前面
                    if (approvalCard.getCreateTime() >= approvalCardInList.getCreateTime()) {
                        topItems.add(i, approvalCard);
                        topAdapter.notifyItemInserted(i);
                        added = true;
                        break;
                    } else {
                        continue;
                    }
                }

                // Cards with any other new status are never placed inside this loop; they go in
                // front of the first item of type 3 or above, or at the end of the list.
                if (approvalCard.getStatus() == 2 && approvalCardInList.getStatus() != 1) {
                    if (approvalCardInList.getStatus() != 2) {
                        topItems.add(i, approvalCard);
                        topAdapter.notifyItemInserted(i);
                        added = true;
                        break;
                    }
                    //状态相同时按创建时间排序，创建时间较晚的排在前面
                    if (approvalCard.getCreateTime() >= approvalCardInList.getCreateTime()) {
                        topItems.add(i, approvalCard);
                        topAdapter.notifyItemInserted(i);
                        added = true;
                        break;
                    } else {
                        continue;
                    }
                }
            }
        }
        // Nothing was found to insert before, so the card is appended, for example when it belongs
        // after every approval card and no type-3 card exists.
        if (!added) {
            topItems.add(approvalCard);
            topAdapter.notifyItemInserted(topItems.size() - 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void approvalCount(ApprovalCount tcp) {
        // The push carries the full count rather than a delta, so it replaces whatever approvalTcp
        // has added up.
        pendingCount = tcp.getMsgContent();
        if (pendingCount > 0) {
            showViews(new View[]{tipsLayout});
            tipsText.setText("您有" + pendingCount + "个待审批订单");
        } else {
            // Zero and negative counts both reset the counter to 0 and hide the bar.
            pendingCount = 0;
            hideViews(tipsLayout);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ImMessage(EventBusIMMsg msg) {
        // The dot is only set while the fragment is visible; pushes that arrive while it is hidden
        // leave the dot as it was.
        if (isVisible()) {
            newMessageView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void situationChange(TcpSituation tcp) {
        //刷新数据
        requestTopData();
        if (topItems != null) {
            for (HomeTopData topData : topItems) {
                if (topData instanceof SituationChange) {
                    SituationChange situation = (SituationChange) topData;
                    // One card per push type: a matching card is updated in place and the method
                    // returns before a new card is created.
                    if (situation.getPushType().equals(tcp.pushType)) {
                        //存在，替换数据
                        situation.setId(tcp.id);
                        situation.setMessage(tcp.pushBody.getMessage());
                        situation.setTitle(tcp.pushBody.getTitle());
                        situation.setSituationId(tcp.pushBody.getSituationId());
                        situation.setSituationName(tcp.pushBody.getSituationName());
                        int index = topItems.indexOf(situation);
                        if (index != -1) {
                            topAdapter.notifyItemChanged(index);
                            return;
                        }
                    }
                }
            }
        }

        SituationChange situation = new SituationChange();
        situation.setId(tcp.id);
        situation.setMessage(tcp.pushBody.getMessage());
        situation.setPushType(tcp.pushType);
        situation.setTitle(tcp.pushBody.getTitle());
        situation.setSituationId(tcp.pushBody.getSituationId());
        situation.setSituationName(tcp.pushBody.getSituationName());
        situation.topType = 3;


        //找到插入位置：第一个类型不小于3的卡片之前
        boolean added = false;
        // The new card goes before the first item of type 3 or higher, so the latest change sits
        // at the top of the change cards.
        for (int i = 0; i < topItems.size(); i++) {
            HomeTopData data = topItems.get(i);
            if (data.topType < 3) {
                continue;
            }
            topItems.add(i, situation);
            added = true;
            // Below five rows (the header plus up to three cards) the time layout's margin depends
            // on the count, so the whole list is refreshed and the layout repositioned; larger
            // lists just animate the single insert.
            if (topItems.size() < 5) {
                topAdapter.notifyDataSetChanged();
                updateTimeLayout(topAdapter.itemHeight);
            } else {
                topAdapter.notifyItemInserted(i);
            }
            break;
        }
        if (!added) {
            topItems.add(situation);
            //刷新列表，以及修改时间控件
            if (topItems.size() < 5) {
                topAdapter.notifyDataSetChanged();
                updateTimeLayout(topAdapter.itemHeight);
            } else {
                topAdapter.notifyItemInserted(topItems.size() - 1);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusChange(OrderMessage message) {
        updateOrderStatus(message.getOrderNo(), message.getOrderStatus(), message.getOrderStatusDesc());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusChange(PayBill payBill) {
        updateOrderStatus(payBill.getOrderNo(), payBill.getOrderStatus(), payBill.getOrderStatusDesc());
    }

    /**
     * Shared by the order-status and bill pushes. Only the first order card with a matching number
     * is changed; orders not in the list are ignored.
     */
    private void updateOrderStatus(long orderNo, int orderStatus, String orderStatusDesc) {
        for (int i = 0; i < topItems.size(); i++) {
            HomeTopData data = topItems.get(i);
            if (data.topType == 1) {
                UnfinishorderList.OrdersBean orderBean = (UnfinishorderList.OrdersBean) data;
                if (orderNo == orderBean.getOrderNo()) {
                    // Status 7 removes the card. The count then drops, so the whole list and the
                    // time layout are refreshed instead of a single-item notify.
                    if (orderStatus == 7) {
                        topItems.remove(i);
                        topAdapter.notifyDataSetChanged();
                        updateTimeLayout(topAdapter.itemHeight);
                    } else {
                        orderBean.setOrderStatus(orderStatus);
                        orderBean.setOrderStatusDesc(orderStatusDesc);
                        topAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginout(LoginOut loginout) {
        // Clears cards, bottom items and the pending count, and hides the message dot.
        resetState();
        newMessageView.setVisibility(View.INVISIBLE);
    }

    private void resetState() {
        //1、清空topItem，并添加头部
        topItems.clear();
        addHeaderItem();
        topAdapter.notifyDataSetChanged();
        //2、清空底部item，添加默认的item
        situations = null;
        bottomItems.clear();
        buildBottomItems();
        //3、掩藏错误页面
        errorView.setVisibility(View.INVISIBLE);
        //4、刷新底部列表
        bottomAdapter.notifyDataSetChanged();
        //5、重置审批条数
        pendingCount = 0;
        tipsLayout.setVisibility(View.INVISIBLE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logSuccess(LoginSuccess loginSuccess) {
        // The bottom adapter's situations are cleared before the lists are rebuilt and refreshData
        // reloads everything; the situations field itself is not reset here, so buildBottomItems
        // reads whatever it still holds.
        bottomAdapter.setSituations((UpmsSituations) null);
        topItems.clear();
        addHeaderItem();
        topAdapter.notifyDataSetChanged();
        bottomItems.clear();
        buildBottomItems();
        bottomAdapter.notifyDataSetChanged();
        errorView.setVisibility(View.INVISIBLE);
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so this fragment gets no more events after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void setNewMessageVisible(boolean visible) {
        newMessageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void hideAd() {
        // GONE, not INVISIBLE, so the ad frees its space and the card area can grow; the post
        // below then passes the new height to the adapter.
        adView.setVisibility(View.GONE);
        refreshView.post(new Runnable() {
            @Override
            public void run() {
                topAdapter.setRecyclerHeight(topRecyclerView.getMeasuredHeight());
                topAdapter.notifyDataSetChanged();
            }
        });
    }

    public void showAd(AdInfo adInfo) {
        Object tag = adView.getTag();
        // Exposure is tracked the first time any ad is shown and again only when the campaign id
        // changes, so refreshing the same ad does not count twice.
        if (tag == null) {//第一次展示埋点
            TrackSdk.onExpose("J161170", null, AdHelper.trackParams(adInfo));
        } else {
            AdInfo tagInfo = (AdInfo) tag;
            if (tagInfo.getCampaignsId() != adInfo.getCampaignsId()) {//当前显示的是其他的广告时再次埋点
                TrackSdk.onExpose("J161170", null, AdHelper.trackParams(adInfo));
            }
        }
        adView.setTag(adInfo);
        adView.setVisibility(View.VISIBLE);
        ((TextView) findView(R.id.tv_main_ad)).setText(adInfo.getLinkWord());
        if (adInfo.getExtInfo() != null) {
            // With no ext info the "ad" label keeps whatever visibility it already had.
            findView(R.id.tv_show_ad).setVisibility(adInfo.getExtInfo().getAdFlag() == 1 ? View.VISIBLE : View.INVISIBLE);
        }
        // Showing the ad shrinks the card area, so the height is measured again after layout and
        // all cards are rebound.
        refreshView.post(new Runnable() {
            @Override
            public void run() {
                topAdapter.setRecyclerHeight(topRecyclerView.getMeasuredHeight());
                topAdapter.notifyDataSetChanged();
            }
        });
    }
}
