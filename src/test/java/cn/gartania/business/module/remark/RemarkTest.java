/*
 * Tests for the remark page that a customer rule can require before an order is placed: a reason
 * tag, a company reason, a driver remark and a cost centre. One test goes through the real call
 * flow and checks the placed order's stored comment fields and cost name. The others host
 * RemarkFragment directly with a CallBean from trip(), covering the statement dialog a rule can
 * show and a situation with no rule. Orders placed here are cancelled at the end with the
 * signed-in token.
 */
package cn.gartania.business.module.remark;

import static cn.gartania.business.module.home.HomeSession.call;
import static cn.gartania.business.module.home.HomeSession.confirmFromHome;
import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.shownPage;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.DTO.ConfirmPrice;
import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.DTO.response.ReCallOrderInfoVo;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.confirm.ConfirmFragment;
import cn.gartania.business.module.waiting.WaitingFragment;
import belvivo.sdk.businessview.view.BusinessEditText;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemarkTest {

    /**
     * Builds a named point in city code 0571, the city used by every trip in these tests.
     */
    private static AddressInfo place(String name, double lat, double lng) {
        AddressInfo info = new AddressInfo();
        info.setName(name);
        info.setLat(lat);
        info.setLng(lng);
        info.setCityCode("0571");
        return info;
    }

    /** What the confirm page hands on for a trip under one of the rider's rules, which asks for a reason and a remark. */
    private static CallBean trip(long ruleId, int situationId) {
        CustomerRuleBean rule = new CustomerRuleBean();
        rule.setRuleId(ruleId);
        // The order types include the mOrderType of 1 set on the bean below.
        rule.setOrderTypes("1,2");
        rule.setIsCommentMust(1);
        rule.setIsRemarkNeed(1);
        SituationsBean situation = new SituationsBean();
        situation.setId(situationId);
        situation.setCustomerRule(rule);
        CallBean bean = new CallBean();
        bean.situationsBean = situation;
        bean.payType = 2;
        bean.mOrderType = 1;
        bean.mStartAddressInfo = place("钱江新城", 30.2450, 120.2100);
        bean.mEndAddressInfo = place("杭州东站", 30.2906, 120.2127);
        ConfirmPrice price = new ConfirmPrice();
        price.serviceType = 1;
        bean.mConfirmPrices = new ArrayList<>(List.of(price));
        return bean;
    }

    /**
     * Signs in and sets the home permission flag before hosting, because the page is opened
     * without going through the home page; the preferences are initialised before the flag is
     * written.
     */
    private static FmActivity remarkPage(CallBean trip) {
        signIn();
        AppConfigPrefs.init(RuntimeEnvironment.getApplication());
        AppConfigPrefs.setHomePermission(true); // the home page asked for the location already
        return host(RemarkFragment.newInstance(trip));
    }

    private static boolean waiting(BaseActivity<?> page) {
        return shownPage(page) instanceof WaitingFragment;
    }

    /**
     * Order number of the newest processing trip (page 1, sorted DESC), which the tests treat as
     * the order they just placed.
     */
    private static long placed() {
        return await(BusinessApi.getInstance().fetchTripList(1, "1", "DESC")).getProcessing().get(0).getOrderNo();
    }

    @Test
    public void underARuleAskingForThemTheCallGoesThroughTheRemarkPageWithTheReasonRemarkAndCostCentre() {
        signIn();
        ConfirmFragment confirm = confirmFromHome("客户接待");
        View page = call(confirm, RemarkFragment.class).getView();
        ViewGroup tags = page.findViewById(R.id.bs_fl_view);
        // Reason tags load asynchronously, and without this wait getChildAt(0) would return null
        // and the click below would throw.
        waitFor(() -> tags.getChildCount() > 0);

        // the rule asks for a reason: no order without one
        assertFalse(page.findViewById(R.id.tv_call_callnow).isEnabled());

        // The first tag is the reason expected before the pipe in companyReason below.
        tags.getChildAt(0).performClick();
        ((BusinessEditText) page.findViewById(R.id.remark_et_company)).getEt().setText("客户拜访");
        ((BusinessEditText) page.findViewById(R.id.remark_et_driver)).getEt().setText("请走高架");
        // the cost-centre web page answers through the bridge
        Activity costPage = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView web = new BridgeWebView(costPage);
        UXJsBridgeManager.installBridgeHandler(costPage, web);
        ((BridgeWebView.NativeBridge) shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT))
                .postMessage("{\"handlerName\":\"nativeSelectCostCenter\",\"callbackId\":\"js_1\",\"data\":{\"costId\":\"2\",\"costName\":\"市场推广\"}}");
        // The posted nativeSelectCostCenter message carries cost id 2 and name 市场推广; the page
        // updates its label asynchronously, so the test polls for it.
        waitFor(() -> "市场推广".equals(((TextView) page.findViewById(R.id.tv_coste_center)).getText().toString()));

        page.findViewById(R.id.tv_call_callnow).performClick();
        // Placing the order replaces the shown page on the confirm activity with WaitingFragment.
        waitFor(() -> waiting(confirm.activity));
        long orderNo = placed();
        ReCallOrderInfoVo placed = await(BusinessApi2.getInstance().getReCallOrderInfo(String.valueOf(orderNo)));
        // companyReason joins the tapped tag and the typed company reason with a pipe, tag first.
        assertEquals("我在路边等|客户拜访", placed.orderDetailVo.orderCommentVo.companyReason);
        assertEquals("请走高架", placed.orderDetailVo.orderCommentVo.driverRemark);
        assertEquals("市场推广", placed.orderDetailVo.orderBaseVo.costName);
        // Cancels the order placed above, passing 1 and the signed-in token.
        await(BusinessApi2.getInstance().cancelOrderByCustomer(orderNo, 1, UserManager.getToken()));
    }

    @Test
    public void aRuleWithAStatementPlacesTheOrderOnceTheStatementIsConfirmed() {
        // With rule 101 and situation 1, the first press of call is expected to show a statement
        // dialog instead of placing the order.
        FmActivity page = remarkPage(trip(101, 1));
        ViewGroup tags = page.findViewById(R.id.bs_fl_view);
        waitFor(() -> tags.getChildCount() > 0);
        tags.getChildAt(0).performClick();
        page.findViewById(R.id.tv_call_callnow).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_statement_title) != null);
        // The wait also required the statement title view, so an unrelated dialog that happens to
        // be latest is not taken.
        Dialog statement = ShadowDialog.getLatestDialog();
        assertEquals("加班用车声明", ((TextView) statement.findViewById(R.id.tv_statement_title)).getText().toString());
        statement.findViewById(R.id.tv_statement_confirm).performClick();
        waitFor(() -> !statement.isShowing());

        // Only after the statement is confirmed does a second press place the order and move the
        // page to WaitingFragment.
        page.findViewById(R.id.tv_call_callnow).performClick();
        waitFor(() -> waiting(page));
        await(BusinessApi2.getInstance().cancelOrderByCustomer(placed(), 1, UserManager.getToken()));
    }

    @Test
    public void aSituationWithoutACustomerRuleOpensTheRemarkPageWithTheReasonOptional() {
        CallBean trip = trip(101, 1);
        // Removing the rule from the situation covers the page's path with no customer rule.
        trip.situationsBean.setCustomerRule(null);
        FmActivity page = remarkPage(trip);
        waitFor(() -> page.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        // With no rule nothing is required, so call is enabled even though no tag was chosen.
        assertTrue(page.findViewById(R.id.tv_call_callnow).isEnabled());
    }
}
