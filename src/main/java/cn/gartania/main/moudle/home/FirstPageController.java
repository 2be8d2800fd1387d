/*
 * Drives the home page's top section: it finds views under the given root, shows a loading or
 * error state, and lays out situation shortcut icons as pages in a ViewPager with a page
 * indicator. New data comes in through updateSituations, which passes it on to bindSituations
 * unless the data is null after a first bind or serializes to the same JSON as before.
 * bindSituations keeps permitted server items, appends fixed local entries, and splits them into
 * pages of 3 icons on the first page and up to 9 on each later page. Tapping an icon records
 * tracking events and, based on its id, opens a web page, starts the special-bus flow or hands the
 * item to the fragment. bindApproval fills in the pending and rejected counts, and onClick relies
 * on the approval that bindApproval stored.
 */
package cn.gartania.main.moudle.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.businessview.BusinessPointsLoadingView;
import belvivo.sdk.businessview.RetryListener;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.DTO.response.Approval;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.DTO.response.UpmsSituations;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.commom.constant.StatusBarConfig;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.UserManager;
import cn.gartania.main.R;
import cn.gartania.main.view.FirstTopView;
import cn.gartania.main.view.HomeTopIndicator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles clicks on the pending and rejected texts itself. The fragment receives situation taps
 * that no case below handles.
 */
public class FirstPageController implements View.OnClickListener {
    private ViewPager viewPager;
    private HomeTopIndicator topIndicator;
    private FirstViewPageAdapter pageAdapter;
    private BusinessPointsLoadingView loadingView;
    private FirstTopView firstTopView;
    private TextView companyText;
    private TextView needToDoText;
    private TextView rejectCountText;
    private View rootView;
    private UpmsSituations situations;
    private ArrayList<SituationsBean> situationItems;
    /**
     * Loading view height, in dp, on page 0 when there is more than one page. SizeUtil.dpToPx
     * converts it to pixels.
     */
    private int expandedHeight = 144;
    private int collapsedHeight = 128;
    /**
     * Height in dp of one row of three icons. The swipe animation uses it to work out the height
     * of the second page.
     */
    private int rowHeight = 96;
    /**
     * Maximum number of icons on each page after the first, which holds only 3.
     */
    private int itemsPerPage = 9;
    private View topIndicatorLayout;
    private View needToDoLayout;
    private FirstFragment fragment;
    /**
     * Set only when bindApproval sees a positive total count. onClick reads jumpType from it.
     */
    private Approval approval;

    /**
     * The order here matters: initViews must find topIndicator and viewPager before initViewPager
     * wires them together.
     */
    public FirstPageController(FirstFragment fragment, View rootView) {
        this.rootView = rootView;
        this.fragment = fragment;
        situationItems = new ArrayList<>();
        initViews();
        initViewPager();
    }

    /**
     * Computes a separate tracking type by remapping ids -13, -12 and -14 to 9, 8 and 10, but the
     * switch below still branches on the raw id. For example, id -13 is reported as type 9, yet it
     * has no case, so the fragment handles it.
     */
    private void onSituationClicked(SituationsBean item) {
        if (item == null) {
            return;
        }
        int id = item.getId();
        trackSituationEvent(id);
        int type = id;
        if (id == -13) {
            type = 9;
        } else if (id == -12) {
            type = 8;
        } else if (id == -14) {
            type = 10;
        }
        // Only the fixed details entry (id -11) keeps type -11, so it is the only tap that skips
        // this event and sends its own event below.
        if (type != -11) {
            // 埋点
            HashMap<String, String> param = new HashMap<>(1);
            param.put("param1", String.valueOf(type));
            Tracker.trackEventWithParams("J161103", null, param);
        }
        switch (id) {
            case -11:
                Tracker.trackEvent("J161124", null);
                WebLinkHelper.openWebPageWithTitle(MessageFormat.format("offical/permission/list?uid={0}&token={1}&companyNo={2}",
                        UserManager.getUserId(), UserManager.getToken(), UserManager.getCompanyNo()), true);
                break;
            case -12:
                // Entries that need a company do nothing when the user has no company.
                if (!UserManager.hasNoCompany()) {
                    WebLinkHelper.openWebPageWithTitle(MessageFormat.format("offical/meeting/order-car?token={0}&companyNo={1}&uid={2}&canMeetingApply={3}",
                            UserManager.getToken(), UserManager.getCompanyNo(), UserManager.getUserId(), situations.isCanMeetingApply()), true);
                }
                break;
            case 7:
                if (!UserManager.hasNoCompany()) {
                    WebLinkHelper.openWebPageWithTitle(MessageFormat.format("offical/approval/apply?token={0}&situationId={1}&customerNo={2}&companyNo={3}",
                            UserManager.getToken(), String.valueOf(id), UserManager.getUserId(), UserManager.getCompanyNo()), true);
                }
                break;
            case 8:
                if (!UserManager.hasNoCompany()) {
                    WebLinkHelper.openWebPageWithTitle(MessageFormat.format("offical/travel-apply/apply?situationId={0}&customerNo={1}&companyNo={2}&token={3}",
                            id + "", UserManager.getUserId(), UserManager.getCompanyNo(), UserManager.getToken()), true);
                }
                break;
            case 9:
                if (!UserManager.hasNoCompany()) {
                    // The situationId is the literal "9" here, while the case for 8 formats the id
                    // value.
                    WebLinkHelper.openWebPageWithTitle(MessageFormat.format("offical/condition-car/list?situationId={0}&customerNo={1}&companyNo={2}&token={3}",
                            "9", UserManager.getUserId(), UserManager.getCompanyNo(), UserManager.getToken()), true);
                }
                break;
            case -14:
                if (!UserManager.hasNoCompany()) {
                    WebLinkHelper.openWebPageWithTitle("offical/made-order/order-car", true);
                }
                break;
            case 10:
                // 专车
                if (rootView != null && rootView.getContext() != null && rootView.getContext() instanceof Activity) {
                    if (item.getExt() == null) {
                        return;
                    }
                    openSpecialBus((Activity) rootView.getContext(), item.getExt());
                }
                break;
            default:
                fragment.selectSituation(item);
                break;
        }

    }


    /**
     * Finds every view and fills in the company name. It then places the top area under the status
     * bar: the top view grows by the status bar height, and the outer container moves down by the
     * same margin. For example, a 24 px status bar makes a 200 px top view 224 px tall and gives
     * the container a top margin of 24 px.
     */
    private void initViews() {
        viewPager = findView(R.id.v_page);
        topIndicator = findView(R.id.v_top_indicator);
        topIndicatorLayout = findView(R.id.rv_top_indicator);
        companyText = findView(R.id.tv_company);
        needToDoText = findView(R.id.tv_need_to_do);
        rejectCountText = findView(R.id.tv_reject_count);
        needToDoLayout = findView(R.id.rv_need_to_do);
        loadingView = findView(R.id.loadingview);
        companyText.setText(UserManager.getCompanyName());
        needToDoText.setOnClickListener(this);
        rejectCountText.setOnClickListener(this);
        firstTopView = findView(R.id.first_top_view);
        int statusBarHeight = StatusBarConfig.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = firstTopView.getLayoutParams();
        layoutParams.height += statusBarHeight;
        View topOutView = findView(R.id.ll_first_top_out);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topOutView.getLayoutParams();
        params.topMargin = statusBarHeight;
        topOutView.setLayoutParams(params);
    }


    /**
     * Each page view sends its icon taps back to onSituationClicked.
     */
    @NonNull
    private FirstSituationItemView createSituationItemView() {
        FirstSituationItemView itemView = new FirstSituationItemView(rootView.getContext());
        itemView.setOnClickListener(new FirstSituationItemView.OnSituationClickListener() {
            @Override
            public void onSituationClick(SituationsBean item) {
                onSituationClicked(item);
            }
        });
        return itemView;
    }

    /**
     * Builds the local fixed entries with only a name and a made-up id. The tap and tracking
     * switches depend on these ids.
     */
    @NonNull
    private SituationsBean createSituation(String name, int id) {
        SituationsBean item = new SituationsBean();
        item.setName(name);
        item.setId(id);
        return item;
    }

    private String getStringById(int id) {
        return CommonUtil.getContext().getString(id);
    }


    /**
     * 将需要显示的条件进行处理，分页显示
     *
     * @return 返回分页之后的View数据
     */
    private ArrayList<FirstSituationItemView> buildItemViews() {
        // The first page takes items 0 to 2, and from item 3 on, a new page starts every
        // itemsPerPage items. With 14 items: page 1 holds 0-2, page 2 holds 3-11 and page 3 holds
        // 12-13. With no items, a single empty page is still returned.
        ArrayList<FirstSituationItemView> viewArrayList = new ArrayList<>();
        FirstSituationItemView itemView = createSituationItemView();
        viewArrayList.add(itemView);
        for (int i = 0; i < situationItems.size(); i++) {
            if (i < 3) {
                itemView.addSituation(situationItems.get(i));
                continue;
            }
            int index = i - 3;
            // True at i = 3, 12, 21 and so on, which is where each later page begins.
            if (index % itemsPerPage == 0) {
                itemView = createSituationItemView();
                viewArrayList.add(itemView);
            }
            itemView.addSituation(situationItems.get(i));

        }
        return viewArrayList;
    }


    /**
     * Resizes the loading view as the user swipes from the first page toward the second, so its
     * height follows the number of icon rows.
     */
    private void initViewPager() {
        topIndicator.setViewPage(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageAdapter == null) {
                    return;
                }
                if (pageAdapter.getViews() == null) {
                    return;
                }
                // No animation when there is only one page, or when the second page reports a
                // count of 3 or fewer.
                if (pageAdapter.getViews().size() <= 1) {
                    return;
                }
                FirstSituationItemView item = (FirstSituationItemView) pageAdapter.getViews().get(1);
                if (item.getCount() <= 3) {
                    return;
                }
                int currentTopHeight = expandedHeight;
                int nextTopHeight = currentTopHeight;
                // itemCount is the number of icons after the first page. A full later page gives 3
                // rows, or 288 dp. Otherwise the rows round up: for example, 4 icons give 2 rows,
                // so 144 + 192 = 336.
                int itemCount = situationItems.size() - 3;
                if (itemCount >= itemsPerPage) {
                    nextTopHeight = currentTopHeight + (itemsPerPage * rowHeight) / 3;
                } else {
                    int rows = itemCount / 3;
                    if ((itemCount % 3) != 0) {
                        rows++;
                    }
                    nextTopHeight = currentTopHeight + (rowHeight * rows);
                }

                // One row is taken off the result, since the first page already accounts for it.
                // In the example above, 336 becomes 240 dp.
                nextTopHeight -= rowHeight;
                ViewGroup.LayoutParams params = loadingView.getLayoutParams();
                if (position == 0) {
                    // Interpolates linearly while leaving page 0. For example, an offset of 0.5
                    // toward 240 gives 144 + 96 * 0.5 = 192 dp.
                    float heightDp = currentTopHeight + ((nextTopHeight - currentTopHeight) * positionOffset);
                    params.height = SizeUtil.dpToPx(heightDp);
                } else {
                    // Beyond page 0 the height stays at the second page's target.
                    params.height = SizeUtil.dpToPx(nextTopHeight);
                }
                loadingView.setLayoutParams(params);

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Reads specialBusUrl from the ext JSON. Malformed JSON is printed and then treated the same
     * as a missing URL, so nothing opens.
     */
    private void openSpecialBus(Activity activity, String ext) {
        if (TextUtils.isEmpty(ext)) {
            return;
        }
        String specialBusUrl = "";
        try {
            JSONObject jsonObject = JSON.parseObject(ext);
            specialBusUrl = jsonObject.getString("specialBusUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(specialBusUrl)) {
            return;
        }

        // When the preference flag is set, a confirmation dialog opens first. If the user ticks
        // its checkbox, the flag is cleared, so later taps open the page without asking.
        if (AppConfigPrefs.isYgCheck()) {
            // A final-style local copy is needed because specialBusUrl is reassigned in the try
            // block, and the anonymous listener can only capture effectively final variables.
            String url = specialBusUrl;
            DialogUtils.createConfirmDialog(activity, "粤港专车结算时无法使用企业支付，确认继续用车吗？", null,
                    activity.getString(R.string.cancel), activity.getString(R.string.confirm),
                    false, false, false, R.color.car_green, true,
                    true, new DialogUtils.DialogListener() {
                        @Override
                        public boolean onLeftClick() {
                            return super.onLeftClick();
                        }

                        @Override
                        public boolean onRightClick() {
                            // Both branches make this call before opening the page.
                            UXJsBridgeManager.setWebviewCloseIconInvalidStatus(false);
                            WebLinkHelper.openWebPageWithTitle(url, true);
                            return true;
                        }

                        @Override
                        public void onSelectedChanged(boolean isSelected) {
                            AppConfigPrefs.setYgCheck(!isSelected);
                        }
                    });
        } else {
            // 开启一个webview
            UXJsBridgeManager.setWebviewCloseIconInvalidStatus(false);
            WebLinkHelper.openWebPageWithTitle(specialBusUrl, true);
        }
    }

    /**
     * 构建其余的图标
     *
     * @param situations 后端返回的数据
     */
    private void buildSituations(UpmsSituations situations) {

        if (situations != null && situations.isCanPersonalPayApply()) {
            // 增加渲染数据
            SituationsBean item = createSituation(getStringById(R.string.home_self_car), 0);
            situationItems.add(item);
        }

        if (situations != null && UserManager.isManager()) {
            // 增加渲染数据
            SituationsBean item = createSituation(getStringById(R.string.home_meeting), -12);
            situationItems.add(item);
        }
        if (situations != null && UserManager.isManager()) {
            int showCustomSituation = situations.getShowCustomSituation();
            if (showCustomSituation == 1) {
                // 增加渲染数据
                SituationsBean item = createSituation(getStringById(R.string.home_car_made), -14);
                situationItems.add(item);
            }
        }

        {
            // 增加渲染数据
            SituationsBean item = createSituation(getStringById(R.string.home_details), -11);
            situationItems.add(item);
        }
    }


    /**
     * The return type is inferred from the call site, so an id of the wrong view type would fail
     * with a ClassCastException at the caller. Returns null when no root view is set.
     */
    public <W extends View> W findView(@IdRes int viewId) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(viewId);
    }

    public UpmsSituations getSituations() {
        return situations;
    }

    @Override
    public void onClick(View v) {
        // jumpType 1 opens the "after" approver list, and any other value opens the "before" list.
        if (v == needToDoText) {
            Tracker.trackSimpleEvent("J163159");
            if (approval.getJumpType() == 1) {
                WebLinkHelper.openWebPageWithTitle("offical/approver/list/after?", true);
            } else {
                WebLinkHelper.openWebPageWithTitle("offical/approver/list/before?", true);
            }

        } else if (v == rejectCountText) {
            WebLinkHelper.openWebPageWithTitle("offical/applicant/list/after?", true);
        }
    }


    /**
     * 绑定数据
     *
     * @param situations 绑定数据
     */
    public void bindSituations(UpmsSituations situations) {

        this.situations = situations;
        if (situations == null) {
            loadingView.showError();
            topIndicatorLayout.setVisibility(View.INVISIBLE);
            return;
        }
        loadingView.showContent();
        // The list is cleared before refilling, so rebinding does not duplicate icons.
        // buildSituations then appends the fixed entries after the filtered items.
        situationItems.clear();
        for (SituationsBean item : situations.getSituations()) {
            if (item.isHasPermission()) {
                situationItems.add(item);
            }
        }

        {
            // 构建事件
            buildSituations(situations);
        }
        //构建分页View
        ArrayList<FirstSituationItemView> viewList = buildItemViews();
        // A new adapter is created on each bind. The page listener reads its views to size the
        // loading view.
        pageAdapter = new FirstViewPageAdapter(viewList);

        if (viewList.size() <= 1) {
            topIndicatorLayout.setVisibility(View.INVISIBLE);
        } else {
            topIndicatorLayout.setVisibility(View.VISIBLE);
            topIndicator.setCount(viewList.size());

            // 计算Loading的高度
            ViewGroup.LayoutParams layoutParams = loadingView.getLayoutParams();
            layoutParams.height = SizeUtil.dpToPx(expandedHeight);
        }
        viewPager.setAdapter(pageAdapter);

    }

    /**
     * Sends one detector event per known id. Ids with no case here, such as -11, -13, 3 and 10,
     * send nothing.
     */
    private void trackSituationEvent(int id) {
        switch (id) {
            case -14:
                UXDetector.event("F200248");
                break;
            case -12:
                // 埋点
                UXDetector.event("F200246");
                break;
            case 0:
                // 个人支付
                UXDetector.event("F200249");
                break;
            case 1:
                UXDetector.event("F200237");
                break;
            case 2:
                UXDetector.event("F2002342");
                break;
            case 4:
                UXDetector.event("F2002340");
                break;
            case 5:
                UXDetector.event("F2002341");
                break;
            case 6:
                UXDetector.event("F2002344");
                break;
            case 7:
                UXDetector.event("F200239");
                // 审批单
                break;
            case 8:
                // 出差申请单
                UXDetector.event("F200238");
                break;
            case 9:
                UXDetector.event("F2002343");
                break;
        }

    }


    /**
     * Once data is bound, a null update is ignored so the last good icons stay visible. An update
     * that serializes to the same JSON is also skipped to avoid rebuilding the pages. A null on
     * the very first call still reaches bindSituations and shows the error state.
     */
    public void updateSituations(UpmsSituations situations) {
        if (this.situations != null && situations == null) {
            return;
        }

        if (this.situations != null && JsonUtils.toJson(this.situations).equals(JsonUtils.toJson(situations))) {
            return;
        }
        bindSituations(situations);
    }

    /**
     * Hides the whole section when there is no approval or the pending and rejected counts add up
     * to 0 or less. Otherwise each text is shown only when its own count is above 0.
     */
    public void bindApproval(Approval approval) {
        if (approval == null) {
            needToDoLayout.setVisibility(View.GONE);
            return;
        }
        if (approval.getPendingCount() + approval.getRejectApprovalCount() <= 0) {
            needToDoLayout.setVisibility(View.GONE);
            return;
        } else {
            this.approval = approval;
            needToDoLayout.setVisibility(View.VISIBLE);

            int pendingCount = this.approval.getPendingCount();
            needToDoText.setVisibility(pendingCount > 0 ? View.VISIBLE : View.GONE);
            // String.valueOf keeps MessageFormat from adding number grouping, so 1000 is shown as
            // "1000" rather than "1,000".
            needToDoText.setText(MessageFormat.format("您有{0}条待审批需处理", String.valueOf(pendingCount)) );
            int rejectApprovalCount = this.approval.getRejectApprovalCount();
            rejectCountText.setVisibility(rejectApprovalCount > 0 ? View.VISIBLE : View.GONE);

            // appealFlag selects between the two rejection message wordings.
            if (this.approval.isAppealFlag()) {
                rejectCountText.setText(MessageFormat.format("您有{0}个驳回待处理，超时需个人支付", String.valueOf(rejectApprovalCount)));
            } else {
                rejectCountText.setText(MessageFormat.format("您有{0}个驳回待处理，需个人支付", String.valueOf(rejectApprovalCount)));
            }
        }

    }

    /**
     * The listener is attached to the loading view, whose error state is shown when situations are
     * null.
     */
    public void setRetryListener(RetryListener onRetryListener) {
        loadingView.setRetryListener(onRetryListener);
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.stopRefresh();
        }
    }

    public void showLoading() {
        loadingView.startLoading();
    }
}
