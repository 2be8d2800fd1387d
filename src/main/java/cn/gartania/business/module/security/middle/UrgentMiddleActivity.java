/*
 * Hosts the urgent-help screen at route /security/pre_sos. Routing fills five string fields from
 * the launching Intent, and bindEvents then styles the status bar and adds an UrgentMiddleFragment
 * built from those fields. The activity has no presenter of its own, so all screen behaviour lives
 * in the fragment.
 */
package cn.gartania.business.module.security.middle;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.business.R;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.commom.base.CommonBaseFragment;

import com.gyf.barlibrary.ImmersionBar;

@Route(path = "/security/pre_sos")
public class UrgentMiddleActivity extends BaseActivity {

    @Autowired
    String orderNo; //订单号
    @Autowired
    String bizLine; // 业务线
    @Autowired
    String userType;//用户类型
    @Autowired
    String driverInfo;//司机信息
    @Autowired
    String carInfo;//车辆信息

    @Override
    protected void findView() {

    }

    @Override
    protected void bindEvents() {
        // Must run before newInstance below; without it the fields are still null when they are
        // passed to the fragment.
        Router.inject(this);
        // Sets dark status-bar text on a white bar and fits the layout to the system windows.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, R.color.white)
                .init();
        // Adds the fragment only when none is found under the container id, so a fragment that is
        // already present is not added a second time.
        if (getSupportFragmentManager().findFragmentById(getFragmentContainerId()) == null) {
            CommonBaseFragment fragment = UrgentMiddleFragment.newInstance(orderNo, bizLine, userType,driverInfo,carInfo);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(0, 0, 0, 0)
                    .add(R.id.fl_urgent_middle_page_content, fragment, fragment.fragmentTag).commit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_security_activity_urgent_middle_page;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    public int getPageId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar setup made in bindEvents for this activity.
        ImmersionBar.with(this).destroy();
    }
}
