/*
 * The side menu for the signed-in user. It fills in name, company and the approval entry from
 * UserManager and the role-info provider, and sends each menu row click to a tracked page or web
 * view. MenuPresenter loads data asynchronously and calls back into showAd, showCouponCount,
 * handleSpecialVisitor and showGiftEntry to reveal the matching views. The ready flag gates every
 * click in onClick. The static openWebUrl turns relative or allowed-host links into authenticated
 * web view URLs.
 */
package cn.gartania.main.moudle.menu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.RouteHelper;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.DTO.response.RoleInfo;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.constant.StatusBarConfig;
import cn.gartania.commom.provider.RoleInfoProvider;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.ImageLoader;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.util.ViewUtils2;
import cn.gartania.main.R;
import cn.gartania.main.dto.SpecialVisitor;
import cn.gartania.main.moudle.feedback.FeedbackActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import dev.debug.panel.DebugPanel;

import java.text.MessageFormat;
import java.util.HashMap;

public class MenuFragment extends BaseFragment<MenuPresenter> {

    TextView userNameFirst;
    TextView userName;
    TextView userCompany;
    TextView companyEntry;
    private UXImageView adImage;
    private View copyButton;
    private AdInfo adInfo;
    /**
     * While false, clicks are ignored. It becomes true when initView2 finishes, then follows the
     * value passed to onPageVisible.
     */
    private boolean ready;
    private TextView couponCountView;

    /**
     * The company entry is only ever shown here, never hidden. The approval row appears
     * asynchronously once role info arrives with waitApprovalFlag set. The callback reads
     * UserManager.getRoleInfo() rather than its roleInfo argument.
     */
    private void loadUserInfo() {
        if (UserManager.isManager()) {
            companyEntry.setVisibility(View.VISIBLE);
        }

        RoleInfoProvider roleInfoProvider = (RoleInfoProvider) Router.navigation("/business/roleInfoData");
        roleInfoProvider.queryRoleInfo(new RoleInfoProvider.RoleInfoListener() {
            @Override
            public void onRoleLoaded(RoleInfo roleInfo) {
                if (UserManager.getRoleInfo().waitApprovalFlag) { //待审批人
                    findView(R.id.approval_me).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRoleError(int errorCode) {

            }
        });

        if (!TextUtils.isEmpty(UserManager.getUserName()))  {
            // The avatar letter is the first character of the name, so "Li Ming" gives "L". An
            // empty name leaves both views unchanged, though the letter view is still made
            // visible.
            userNameFirst.setText(UserManager.getUserName().substring(0, 1));
            userName.setText(UserManager.getUserName());
        }

        setVisible(userNameFirst);
        if (!UserManager.hasNoCompany()) {
            setVisible(userCompany);
            userCompany.setText(UserManager.getCompanyName());
        }

    }


    /**
     * Relative paths are made absolute against the H5 base URL and get auth parameters. Absolute
     * URLs get auth parameters only on the mobility.example host or its subdomains. A null or
     * empty url does nothing, and the startsWith("http") check also matches https.
     */
    public static void openWebUrl(String url,int enterAnim,int exitAnim){
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                if (url.startsWith("/")) {
                    // replaceFirst strips just the leading slash, so "/a/b" becomes "a/b" before
                    // the base URL is prefixed.
                    url = url.replaceFirst("/", "");
                }
                url = WebLinkHelper.appendAuthParams(ApiConfig.getH5BaseUrl() + url);
            } else {
                if (isMobilityHost(url))
                    url = WebLinkHelper.appendAuthParams(url);
            }
            UXWebviewActivity.startActivity(url + (url.contains("?") ? "&" : "?") + "pageStyle=3",enterAnim,exitAnim);
        }
    }

    /**
     * Matches the exact host or any host ending in .mobility.example; the leading dot stops a host
     * such as othermobility.example from matching. Locale.ROOT keeps lowercasing independent of
     * the device language. A URL with no host returns false.
     */
    private static boolean isMobilityHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(java.util.Locale.ROOT);
        return host.equals("mobility.example") || host.endsWith(".mobility.example");
    }
    @Override
    protected void initView2(Bundle savedInstanceState) {

        // All these views share this fragment's onClick. The call relies on setListeners having
        // already bound copyButton, adImage and companyEntry.
        setClickListeners(findView(R.id.tv_setting),
                findView(R.id.approval_me),findView(R.id.approval_reject), findView(R.id.tv_order), findView(R.id.money), userName, findView(R.id.openBill), findView(R.id.user_info), findView(R.id.service), companyEntry, adImage, findView(R.id.rv_feed_back),
                findView(R.id.preference), copyButton,findView(R.id.menu_ll_coupon),findView(R.id.tv_secret_check));

        // A long press opens the debug panel only when ActivityRegistry.isDebug() is true.
        // Returning false leaves the event unconsumed, and any error is only printed.
        findView(R.id.tv_setting).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    if (ActivityRegistry.isDebug()) {
                        DebugPanel.open(getActivity());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        ready = true;

        ViewUtils2.expandTouchArea(copyButton, SizeUtil.dpToPx(10f));

        // false means this call only decides whether the special-visitor entry is shown, without
        // opening it.
        presenter.loadSpecialVisitor(false);
        presenter.loadGiftConfig();

    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu;
    }

    @Override
    protected MenuPresenter createPresenter() {
        return new MenuPresenter(this);
    }


    @Override
    protected void initData() {
        loadUserInfo();
    }

    public void hideApprovalEntry() {
        try {
            // The view is touched only while the fragment is added and has a view. Any error is
            // printed and swallowed.
            if (isAdded() && getView() != null){
                findView(R.id.approval_me).setVisibility(View.GONE);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    //神访人员登录
    public void handleSpecialVisitor(SpecialVisitor specialVisitor,boolean isClick) {
        // One loader serves two modes. With isClick false, a non-empty login URL only reveals the
        // entry, which is never hidden here. With isClick true, the URL opens in the web view, or
        // a toast is shown when the data is null or has no URL.
        if(!isClick){
            //展示入口
            if(specialVisitor != null && !TextUtils.isEmpty(specialVisitor.getLoginUrl())){
                findView(R.id.tv_secret_check).setVisibility(View.VISIBLE);
            }
            return;
        }

        if(specialVisitor != null && !TextUtils.isEmpty(specialVisitor.getLoginUrl())){
            try {
                openWebUrl(specialVisitor.getLoginUrl(),3,1);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }else{
            ToastHelper.showMessage("您已不是神访人员，进入失败");
        }

    }

    /**
     * giftConfig is a JSON string read for linkUrl, iconUrl and title. An empty string returns
     * early. Any parse or view error is caught and printed, and the entry stays hidden if the
     * failure comes before the layout is made visible.
     */
    public void showGiftEntry(String giftConfig) {

        if(TextUtils.isEmpty(giftConfig)){
            return;
        }

        try {
        
            JSONObject object = JSON.parseObject(giftConfig);
            final String linkUrl = object.getString("linkUrl");
            String iconUrl = object.getString("iconUrl");
            String title = object.getString("title");
    
            findView(R.id.menu_gift_layout).setVisibility(View.VISIBLE);
            TextView textView = (TextView) findView(R.id.menu_gift);
            textView.setText(title);
            textView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Logger.i("menuf","click menu_gift_layout");
                    
                    HashMap<String,String> hashMap = new HashMap<>();
                    hashMap.put("param1",linkUrl);
                    hashMap.put("param2","1");
                    Tracker.clickWithParams("J45804395","",hashMap);
    
                    // Clicking the gift row opens JumpNoticeDialog, which asks for confirmation
                    // before routing to linkUrl.
                    new JumpNoticeDialog(getContext(),linkUrl).show();
                }
            }) );
            
            UXImageLoader.ImageRequest2 imageRequest2 = UXImageLoader.with((UXImageView) findView(R.id.menu_gift_icon)).load(iconUrl);
            // The bundled drawable is shown while loading and when the icon URL fails.
            imageRequest2.error(R.drawable.bs_menu_xinrenlibao)
                    .placeholder(R.drawable.bs_menu_xinrenlibao)
                    .show();
    
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("param1",linkUrl);
            Tracker.showWithParams("J45804394","",hashMap);
        }catch (Throwable e){
          e.printStackTrace();
        }

    }

    public void showCouponCount(long couponCount){
        // INVISIBLE rather than GONE keeps the badge's space. With a count of 0, the text is still
        // set but hidden.
        couponCountView.setVisibility(couponCount>0?View.VISIBLE:View.INVISIBLE);
        couponCountView.setText(couponCount+"张可用");
    }
    
    /**
     * Takes the page's visibility. The ad and special-visitor checks run either way; the coupon
     * count and a forced role-info fetch run only when visible. The presenter skips the ad request
     * after one success.
     */
    public void onPageVisible(boolean visible) {
        this.ready = visible;
        presenter.loadAd();
        if (ready) {
            presenter.loadCouponCount();
            RoleInfoProvider roleInfoProvider = (RoleInfoProvider) Router.navigation("/business/roleInfoData");
            roleInfoProvider.fetchRoleInfo(true, new RoleInfoProvider.RoleInfoListener() {
                @Override
                public void onRoleLoaded(RoleInfo roleInfo) {
                    if (UserManager.getRoleInfo().waitApprovalFlag) { //待审批人
                        findView(R.id.approval_me).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onRoleError(int errorCode) {
                }
            });
        }
        presenter.loadSpecialVisitor(false);
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Every branch below needs ready, so clicks before initView2 finishes, or while the page
        // is reported hidden, do nothing.
        if (!ready) return;

        int viewId = v.getId();

        if(viewId == R.id.tv_secret_check){
            //加载神访人员信息
            presenter.loadSpecialVisitor(true);
        } else if (viewId == R.id.tv_setting) {
            Tracker.clickWithExtra("J161122", null);
            FmActivity.openWebPage(activity, "/business/mineSettingVc");

        } else if (viewId == R.id.approval_me) { //待我审批
            if (UserManager.hasNoCompany()) {
                return;
            }

            Tracker.click("J163280");
            WebLinkHelper.openWebPageWithTitle("offical/approver/list/before", true);
        } else if(viewId == R.id.approval_reject) { //审批反馈
            WebLinkHelper.openWebPageWithTitle("offical/applicant/list/before", true);
            Tracker.click("J163284");
        } else if (viewId == R.id.tv_order) {
            Tracker.click("J161117");
            Router.navigation("/business/orderListVc");

        } else if (viewId == R.id.money) {
            Tracker.click("J161118");
            Router.navigation("/business/walletViewVc");

        } else if (viewId == R.id.openBill) {
            Tracker.click("J161119");
            // The invoice path carries user id, token and company number as query parameters,
            // filled into MessageFormat's {0}, {1} and {2}.
            String url = MessageFormat.format("offical/invoice/index?uid={0}&token={1}&companyNo={2}&colorType=1", UserManager.getUserId(), UserManager.getToken(), UserManager.getCompanyNo());
            WebLinkHelper.openWebPageWithTitle(url, true);
        } else if (viewId == R.id.service) {
            Tracker.click("J161121");
            WebLinkHelper.openWebPageWithTitle("passenger-main/service/serviceIndex?clientFlag=2", true);

        } else if (viewId == R.id.tv_company) {
            Tracker.click("J161116");
            FmActivity.openWebPage(activity, "/business/enterpriseManagerVc");
        } else if (viewId == R.id.ig_menu) {
            // adInfo is set only by showAd, which is also where the ad image is made visible.
            String linkUrl = adInfo.getLinkUrl();
            Tracker.clickWithParams("J161173", null, RouteHelper.toAdParams(adInfo));
            RouteHelper.route(activity, linkUrl);

        } else if (viewId == R.id.rv_feed_back) {
            startActivity(new Intent(activity, FeedbackActivity.class));
            Tracker.click("J163138");
        } else if (viewId == R.id.preference) {
            Tracker.click("J163277");
            Router.navigation("/business/PreferenceActivity");
        } else if (viewId == R.id.img_copy) {

            ClipboardManager manager = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (manager != null) {
                Logger.e("BusinessLog", "本地信息复制成功");
                // Copies the user name and company name on two lines as plain text. Nothing is
                // copied if the clipboard service is unavailable.
                ClipData clipData = ClipData.newPlainText("url", UserManager.getUserName() + "\n" + UserManager.getCompanyName());
                manager.setPrimaryClip(clipData);

                ToastHelper.showMessage(this.activity.getString(R.string.main_copy_success));
            }

        } else if(viewId == R.id.menu_ll_coupon){
            Tracker.click("J163287");
            Router.navigation("/business/persionEfCouponVc");
            //优惠券
        }
    }

    /**
     * MenuPresenter calls this with the first ad detail. It keeps the detail for clicks, records
     * an exposure event, reveals the image and loads its material URL.
     */
    public void showAd(AdInfo adInfo) {
        this.adInfo = adInfo;
        Tracker.showWithParams("J161172", null, RouteHelper.toAdParams(adInfo));
        adImage.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(this.activity, adImage, adInfo.getMaterialUrl());
    }

    @Override
    protected void setListeners() {
        // Binds the view fields the other methods use; they stay null until this runs.
        this.userNameFirst = (TextView) findView(R.id.user_name_first);
        this.userName = (TextView) findView(R.id.user_name);
        this.userCompany = (TextView) findView(R.id.user_commpony);

        this.companyEntry = (TextView) findView(R.id.tv_company);
        this.adImage = (UXImageView) findView(R.id.ig_menu);
        this.copyButton = findView(R.id.img_copy);
        View view = findView(R.id.v_top);
        this.couponCountView = (TextView) findView(R.id.tv_menu_coupon_count);


        // Pushes the top spacer below the status bar. The cast assumes v_top sits inside a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = StatusBarConfig.getStatusBarHeight();
        view.setLayoutParams(layoutParams);

    }

}
