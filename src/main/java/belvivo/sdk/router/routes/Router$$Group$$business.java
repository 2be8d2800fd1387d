/*
 * Registers the routes of the "business" group into a map the caller supplies, with one put per
 * route, keyed by the mixed-case path that callers ask for. Each value comes from RouteMeta.build.
 * It receives a route type (ACTIVITY, FRAGMENT or PROVIDER), the target class, the key in lower
 * case, the group name "business", an optional map from extra names to integer codes, and two
 * integers, -1 and Integer.MIN_VALUE (-2147483648), which are the same on every route.
 * Router$$Root$$business maps "business" to this class. Two of the provider classes here are also
 * registered by interface name in Router$$Providers$$business.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.gartania.business.http.ConfigRequestManager;
import cn.gartania.business.module.OrderDetailFragment;
import cn.gartania.business.module.OrderProcessActivity;
import cn.gartania.business.module.airport.AirportFragment;
import cn.gartania.business.module.airport.FlyFragment;
import cn.gartania.business.module.cancelreason.CancelReasonFragment;
import cn.gartania.business.module.change.ChangeConfirmFragment;
import cn.gartania.business.module.company.AccountFragment;
import cn.gartania.business.module.company.CompanyFragment;
import cn.gartania.business.module.company.CompanyInvestFragment;
import cn.gartania.business.module.company.InvestListFragment;
import cn.gartania.business.module.company.coupon.AccountActivity;
import cn.gartania.business.module.confirm.ConfirmActivity;
import cn.gartania.business.module.confirm.ConfirmFragment;
import cn.gartania.business.module.country.CityFragment;
import cn.gartania.business.module.country.CityProviderImp;
import cn.gartania.business.module.home.HomeActivity;
import cn.gartania.business.module.home.HomeFragment;
import cn.gartania.business.module.load.LoadActivity;
import cn.gartania.business.module.load.PermissionDescriptionActvity;
import cn.gartania.business.module.message.MessageListFragment;
import cn.gartania.business.module.message.function.MessageFragment;
import cn.gartania.business.module.money.CouponFragment;
import cn.gartania.business.module.money.MoneyActivity;
import cn.gartania.business.module.money.MoneyFragemnt;
import cn.gartania.business.module.money.PayListActivity;
import cn.gartania.business.module.money.PayListFragment;
import cn.gartania.business.module.money.PersonCouponActivity;
import cn.gartania.business.module.money.coupon.PersonCouponFragment;
import cn.gartania.business.module.money.coupon.PersonNoCouponActivity;
import cn.gartania.business.module.money.coupon.PersonNoCouponFragment;
import cn.gartania.business.module.money.store.StoreNoCouponActivity;
import cn.gartania.business.module.money.store.StoreNoCouponFragment;
import cn.gartania.business.module.orderlist.OrderListActivity;
import cn.gartania.business.module.orderlist.OrderListFragemnt;
import cn.gartania.business.module.pay.PayFragment;
import cn.gartania.business.module.remark.RemarkFragment;
import cn.gartania.business.module.search.SearchFragment;
import cn.gartania.business.module.secondstart.SecondStartAddressActivity;
import cn.gartania.business.module.sensitivereason.SensitiveReasonActivity;
import cn.gartania.business.module.service.ServiceFragment;
import cn.gartania.business.module.service.dynamic.ClickFlowerNumService;
import cn.gartania.business.module.service.dynamic.FlowerCloseRemarkService;
import cn.gartania.business.module.service.dynamic.GiveFlower4DriverService;
import cn.gartania.business.module.service.dynamic.SendRedFlowerService;
import cn.gartania.business.module.service.dynamic.SendRedFlowerSuccessService;
import cn.gartania.business.module.setting.PreferenceActivity;
import cn.gartania.business.module.setting.SettingFragment;
import cn.gartania.business.module.setting.black.BlackListFragment;
import cn.gartania.business.module.setting.permission.PermissionManagerFragment;
import cn.gartania.business.module.updatestart.UpdateStartAddressActivity;
import cn.gartania.business.module.waiting.WaitingFragment;
import cn.gartania.business.routeractivity.CityActivity;
import cn.gartania.business.routeractivity.SearchActivity;
import cn.gartania.business.routeractivity.SecondConfirmEndPointActivity;
import cn.gartania.business.service.BusinessCallService;
import cn.gartania.business.service.BusinessUseDispatchResultService;

import java.util.Map;

/**
 * The class has no fields, so all its output goes into the map handed to loadInto. Calling it
 * twice on one map writes the same 57 keys again, with fresh RouteMeta values.
 */
public class Router$$Group$$business implements IRouteGroup {
  /**
   * The atlas must be non-null and must accept put. A null map fails with NullPointerException at
   * the first put, and an unmodifiable map throws UnsupportedOperationException there.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All 57 keys are distinct, so the order of these puts does not change what the map ends up
    // holding. CityProviderImp is also listed in Router$$Providers$$business under an interface
    // name, with the mixed-case path /business/CityListData.
    atlas.put("/business/CityListData", RouteMeta.build(RouteType.PROVIDER, CityProviderImp.class, "/business/citylistdata", "business", null, -1, -2147483648));
    // The key says EfCoupon while the class is CouponFragment. Lookups match the exact key string,
    // so the class can be renamed without touching this line, but the key text cannot.
    atlas.put("/business/EfCouponFragment", RouteMeta.build(RouteType.FRAGMENT, CouponFragment.class, "/business/efcouponfragment", "business", null, -1, -2147483648));
    // HomeFragment has its own fragment route. HomeActivity appears only under
    // /business/mapUseCarNow further down.
    atlas.put("/business/HomeFragment", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/business/homefragment", "business", null, -1, -2147483648));
    // The key spelling InvesListVc is kept as is. Every path argument in this method is its key
    // lower-cased character by character, which here gives /business/inveslistvc.
    atlas.put("/business/InvesListVc", RouteMeta.build(RouteType.FRAGMENT, InvestListFragment.class, "/business/inveslistvc", "business", null, -1, -2147483648));
    // Routes without declared extras pass null, not an empty map. Only confirmEnd and
    // searchActivity pass a map in this method.
    atlas.put("/business/LoadActivity", RouteMeta.build(RouteType.ACTIVITY, LoadActivity.class, "/business/loadactivity", "business", null, -1, -2147483648));
    // The key ends in Page, yet the route type is ACTIVITY. The type argument, not the key,
    // records the kind of target.
    atlas.put("/business/PermissionDescriptionPage", RouteMeta.build(RouteType.ACTIVITY, PermissionDescriptionActvity.class, "/business/permissiondescriptionpage", "business", null, -1, -2147483648));
    // This route also ends in Page but is registered as FRAGMENT, matching
    // PermissionManagerFragment, so the suffix says nothing about the kind.
    atlas.put("/business/PermissionManagerPage", RouteMeta.build(RouteType.FRAGMENT, PermissionManagerFragment.class, "/business/permissionmanagerpage", "business", null, -1, -2147483648));
    // PersonNoCoupon has an activity route here and a fragment route on the next line, under
    // separate keys, so neither put replaces the other.
    atlas.put("/business/PersonNoCouponActivity", RouteMeta.build(RouteType.ACTIVITY, PersonNoCouponActivity.class, "/business/personnocouponactivity", "business", null, -1, -2147483648));
    atlas.put("/business/PersonNoCouponFragment", RouteMeta.build(RouteType.FRAGMENT, PersonNoCouponFragment.class, "/business/personnocouponfragment", "business", null, -1, -2147483648));
    atlas.put("/business/PreferenceActivity", RouteMeta.build(RouteType.ACTIVITY, PreferenceActivity.class, "/business/preferenceactivity", "business", null, -1, -2147483648));
    atlas.put("/business/SensitiveReasonActivity", RouteMeta.build(RouteType.ACTIVITY, SensitiveReasonActivity.class, "/business/sensitivereasonactivity", "business", null, -1, -2147483648));
    // StoreNoCoupon follows the same split as PersonNoCoupon, with the activity and the fragment
    // under two distinct keys.
    atlas.put("/business/StoreNoCouponActivity", RouteMeta.build(RouteType.ACTIVITY, StoreNoCouponActivity.class, "/business/storenocouponactivity", "business", null, -1, -2147483648));
    atlas.put("/business/StoreNoCouponFragment", RouteMeta.build(RouteType.FRAGMENT, StoreNoCouponFragment.class, "/business/storenocouponfragment", "business", null, -1, -2147483648));
    // The Vc suffix does not fix the kind. airportVc is a FRAGMENT, while enterpriseWalletVc,
    // orderListVc and walletViewVc below are ACTIVITY routes.
    atlas.put("/business/airportVc", RouteMeta.build(RouteType.FRAGMENT, AirportFragment.class, "/business/airportvc", "business", null, -1, -2147483648));
    atlas.put("/business/blackListVc", RouteMeta.build(RouteType.FRAGMENT, BlackListFragment.class, "/business/blacklistvc", "business", null, -1, -2147483648));
    atlas.put("/business/cancelReasonPage", RouteMeta.build(RouteType.FRAGMENT, CancelReasonFragment.class, "/business/cancelreasonpage", "business", null, -1, -2147483648));
    atlas.put("/business/cityActivity", RouteMeta.build(RouteType.ACTIVITY, CityActivity.class, "/business/cityactivity", "business", null, -1, -2147483648));
    // This is the first of five flower-related PROVIDER routes (clickFlowerNum, closeRemark,
    // giveFlower4Driver, sendRedFlower, sendSucceed), all from the service.dynamic package and all
    // without extras.
    atlas.put("/business/clickFlowerNum", RouteMeta.build(RouteType.PROVIDER, ClickFlowerNumService.class, "/business/clickflowernum", "business", null, -1, -2147483648));
    // The key closeRemark does not mention flowers, but the class is FlowerCloseRemarkService, so
    // trace this route by class name rather than by key.
    atlas.put("/business/closeRemark", RouteMeta.build(RouteType.PROVIDER, FlowerCloseRemarkService.class, "/business/closeremark", "business", null, -1, -2147483648));
    // This key has no capitals, so the path argument is identical to it.
    atlas.put("/business/confirm", RouteMeta.build(RouteType.ACTIVITY, ConfirmActivity.class, "/business/confirm", "business", null, -1, -2147483648));
    // The route declares three extras: addressInfo and cityModel carry code 9, and resultFragment
    // carries code 8. resultFragment has the same code 8 in searchActivity below, so a name shared
    // by two routes keeps one code.
    atlas.put("/business/confirmEnd", RouteMeta.build(RouteType.ACTIVITY, SecondConfirmEndPointActivity.class, "/business/confirmend", "business", new java.util.HashMap<String, Integer>(){{put("addressInfo", 9); put("cityModel", 9); put("resultFragment", 8); }}, -1, -2147483648));
    // ConfirmFragment sits next to ConfirmActivity (/business/confirm) under a different key. The
    // Vc key is the fragment.
    atlas.put("/business/confirmVc", RouteMeta.build(RouteType.FRAGMENT, ConfirmFragment.class, "/business/confirmvc", "business", null, -1, -2147483648));
    // The key says dispatch while the class is WaitingFragment.
    atlas.put("/business/dispatchVc", RouteMeta.build(RouteType.FRAGMENT, WaitingFragment.class, "/business/dispatchvc", "business", null, -1, -2147483648));
    atlas.put("/business/enterpriseInvestVc", RouteMeta.build(RouteType.FRAGMENT, CompanyInvestFragment.class, "/business/enterpriseinvestvc", "business", null, -1, -2147483648));
    atlas.put("/business/enterpriseManagerVc", RouteMeta.build(RouteType.FRAGMENT, CompanyFragment.class, "/business/enterprisemanagervc", "business", null, -1, -2147483648));
    // The enterprise wallet is split into a fragment key here and an activity key on the next
    // line. The activity class AccountActivity comes from the company.coupon package.
    atlas.put("/business/enterpriseWalletFragment", RouteMeta.build(RouteType.FRAGMENT, AccountFragment.class, "/business/enterprisewalletfragment", "business", null, -1, -2147483648));
    atlas.put("/business/enterpriseWalletVc", RouteMeta.build(RouteType.ACTIVITY, AccountActivity.class, "/business/enterprisewalletvc", "business", null, -1, -2147483648));
    atlas.put("/business/giveFlower4Driver", RouteMeta.build(RouteType.PROVIDER, GiveFlower4DriverService.class, "/business/giveflower4driver", "business", null, -1, -2147483648));
    // HomeActivity is registered only under mapUseCarNow, so this table holds no
    // /business/HomeActivity key.
    atlas.put("/business/mapUseCarNow", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/business/mapusecarnow", "business", null, -1, -2147483648));
    // messageFragment and messageVc point to two different classes, MessageFragment and
    // MessageListFragment.
    atlas.put("/business/messageFragment", RouteMeta.build(RouteType.FRAGMENT, MessageFragment.class, "/business/messagefragment", "business", null, -1, -2147483648));
    atlas.put("/business/messageVc", RouteMeta.build(RouteType.FRAGMENT, MessageListFragment.class, "/business/messagevc", "business", null, -1, -2147483648));
    atlas.put("/business/mineSettingVc", RouteMeta.build(RouteType.FRAGMENT, SettingFragment.class, "/business/minesettingvc", "business", null, -1, -2147483648));
    atlas.put("/business/modifyDesVc", RouteMeta.build(RouteType.FRAGMENT, ChangeConfirmFragment.class, "/business/modifydesvc", "business", null, -1, -2147483648));
    atlas.put("/business/orderDetailVc", RouteMeta.build(RouteType.FRAGMENT, OrderDetailFragment.class, "/business/orderdetailvc", "business", null, -1, -2147483648));
    // The order list has a fragment key here and an activity key (orderListVc) on the next line.
    atlas.put("/business/orderListFragment", RouteMeta.build(RouteType.FRAGMENT, OrderListFragemnt.class, "/business/orderlistfragment", "business", null, -1, -2147483648));
    atlas.put("/business/orderListVc", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/business/orderlistvc", "business", null, -1, -2147483648));
    atlas.put("/business/orderProcess", RouteMeta.build(RouteType.ACTIVITY, OrderProcessActivity.class, "/business/orderprocess", "business", null, -1, -2147483648));
    atlas.put("/business/payViewVc", RouteMeta.build(RouteType.FRAGMENT, PayFragment.class, "/business/payviewvc", "business", null, -1, -2147483648));
    // The spelling persionEfCoupon is used as is, both here and in the activity key below. Callers
    // must pass that exact spelling.
    atlas.put("/business/persionEfCouponFragment", RouteMeta.build(RouteType.FRAGMENT, PersonCouponFragment.class, "/business/persionefcouponfragment", "business", null, -1, -2147483648));
    atlas.put("/business/persionEfCouponVc", RouteMeta.build(RouteType.ACTIVITY, PersonCouponActivity.class, "/business/persionefcouponvc", "business", null, -1, -2147483648));
    // The key phoneCall points to BusinessCallService as a provider with no extras.
    atlas.put("/business/phoneCall", RouteMeta.build(RouteType.PROVIDER, BusinessCallService.class, "/business/phonecall", "business", null, -1, -2147483648));
    // The key planNoVc points to FlyFragment, which has no extras.
    atlas.put("/business/planNoVc", RouteMeta.build(RouteType.FRAGMENT, FlyFragment.class, "/business/plannovc", "business", null, -1, -2147483648));
    atlas.put("/business/remarkVc", RouteMeta.build(RouteType.FRAGMENT, RemarkFragment.class, "/business/remarkvc", "business", null, -1, -2147483648));
    // This is the second class that Router$$Providers$$business also registers by interface name
    // (RoleInfoProvider). There its path keeps the capitals, as /business/roleInfoData.
    atlas.put("/business/roleInfoData", RouteMeta.build(RouteType.PROVIDER, ConfigRequestManager.class, "/business/roleinfodata", "business", null, -1, -2147483648));
    // This is the largest extras map here, with eleven names. anyClick, showMapSelect, showAny and
    // isRuleAddress use code 0. mSitutionId, mPage and mRequestCode use 3. ruleId and
    // resultFragment use 8, and mAddress and endAddressRange use 9. The double-brace initializer
    // builds a new anonymous HashMap subclass instance on every loadInto call.
    atlas.put("/business/searchActivity", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/business/searchactivity", "business", new java.util.HashMap<String, Integer>(){{put("anyClick", 0); put("showMapSelect", 0); put("mSitutionId", 3); put("mAddress", 9); put("showAny", 0); put("mPage", 3); put("ruleId", 8); put("endAddressRange", 9); put("isRuleAddress", 0); put("mRequestCode", 3); put("resultFragment", 8); }}, -1, -2147483648));
    // searchAddressVc is a fragment with its own class, separate from the searchActivity activity
    // above.
    atlas.put("/business/searchAddressVc", RouteMeta.build(RouteType.FRAGMENT, SearchFragment.class, "/business/searchaddressvc", "business", null, -1, -2147483648));
    // The second start address screen and the update start address screen (updateStartAddressVc
    // below) are both activities with no declared extras.
    atlas.put("/business/secondStartAddressVc", RouteMeta.build(RouteType.ACTIVITY, SecondStartAddressActivity.class, "/business/secondstartaddressvc", "business", null, -1, -2147483648));
    atlas.put("/business/selectCityVc", RouteMeta.build(RouteType.FRAGMENT, CityFragment.class, "/business/selectcityvc", "business", null, -1, -2147483648));
    // sendRedFlower and sendSucceed, on the next line, are separate providers with separate
    // classes.
    atlas.put("/business/sendRedFlower", RouteMeta.build(RouteType.PROVIDER, SendRedFlowerService.class, "/business/sendredflower", "business", null, -1, -2147483648));
    atlas.put("/business/sendSucceed", RouteMeta.build(RouteType.PROVIDER, SendRedFlowerSuccessService.class, "/business/sendsucceed", "business", null, -1, -2147483648));
    atlas.put("/business/serviceFragment", RouteMeta.build(RouteType.FRAGMENT, ServiceFragment.class, "/business/servicefragment", "business", null, -1, -2147483648));
    atlas.put("/business/updateStartAddressVc", RouteMeta.build(RouteType.ACTIVITY, UpdateStartAddressActivity.class, "/business/updatestartaddressvc", "business", null, -1, -2147483648));
    // The key useDispatchResult points to BusinessUseDispatchResultService, a provider with no
    // extras.
    atlas.put("/business/useDispatchResult", RouteMeta.build(RouteType.PROVIDER, BusinessUseDispatchResultService.class, "/business/usedispatchresult", "business", null, -1, -2147483648));
    // The activity key walletPayLisVc lacks the t that the fragment key walletPayListFragment has,
    // so the two keys differ by more than their suffix.
    atlas.put("/business/walletPayLisVc", RouteMeta.build(RouteType.ACTIVITY, PayListActivity.class, "/business/walletpaylisvc", "business", null, -1, -2147483648));
    atlas.put("/business/walletPayListFragment", RouteMeta.build(RouteType.FRAGMENT, PayListFragment.class, "/business/walletpaylistfragment", "business", null, -1, -2147483648));
    // The wallet view follows the same fragment-and-activity split, with MoneyFragemnt here and
    // MoneyActivity under walletViewVc.
    atlas.put("/business/walletViewFragment", RouteMeta.build(RouteType.FRAGMENT, MoneyFragemnt.class, "/business/walletviewfragment", "business", null, -1, -2147483648));
    atlas.put("/business/walletViewVc", RouteMeta.build(RouteType.ACTIVITY, MoneyActivity.class, "/business/walletviewvc", "business", null, -1, -2147483648));
  }
}
