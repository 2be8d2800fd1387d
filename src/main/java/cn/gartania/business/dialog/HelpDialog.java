/*
 * Safety help sheet for one order: it shows the trip sound-recording authorization status and
 * opens the help, police, phone-protection, insurance and recording pages. createView wires the
 * buttons and starts the status check. Role info is requested first, and depending on it the
 * order's recording status is queried from the server; each path ends in updateRecordStatus. The
 * dialog registers with EventBus in show and unregisters in dismiss, so a RecordAuthSuccess event
 * arriving while it is shown switches the label to authorized.
 */
package cn.gartania.business.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.DTO.DriverRecordStatus;
import cn.gartania.business.DTO.event.RecordAuthSuccess;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.http.ConfigRequestManager;
import cn.gartania.business.module.security.sos.SosActions;
import cn.gartania.commom.DTO.response.RoleInfo;
import cn.gartania.commom.base.BaseDialog;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.provider.RoleInfoProvider;
import cn.gartania.commom.util.UserManager;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HelpDialog extends BaseDialog {

    private OrderDetail orderDetail;
    /**
     * Order number copied from orderDetail; stays 0 when the dialog is built with a null order.
     */
    private long orderNo;
    private BaseFragment fragment;

    public HelpDialog(@NonNull BaseFragment context, OrderDetail orderDetail) {
        super(context.getContext());
        this.fragment = context;
        this.orderDetail = orderDetail;
        if (orderDetail != null) {
            orderNo = orderDetail.getOrderNo();
        }
    }

    private void checkTripRecordAuth() {
        // On a role error the server status query still runs; on success, a known role whose
        // trip-tape flag is not 1 shows not authorized at once and skips the query.
        ConfigRequestManager.requestRoleInfo(new RoleInfoProvider.RoleInfoListener() {
            @Override
            public void onRoleError(int i) {
                loadRecordStatus();
            }

            @Override
            public void onRoleLoaded(RoleInfo roleInfo) {
                if (UserManager.getRoleInfo() != null && UserManager.getRoleInfo().getCustomerAllowTripTape() != 1) {
                    updateRecordStatus(1);
                } else {
                    loadRecordStatus();
                }
            }
        });
    }

    private void loadRecordStatus() {
        // Mapping: server recordStatus 1 shows recording (3); otherwise flag 1 shows authorized
        // (2) and any other flag shows not authorized (1). Missing role info and a failed request
        // both show authorized.
        BusinessApi2.getInstance().queryOrderTapeStatus(orderNo).subscribe(new BusinessSubscriber<DriverRecordStatus>() {
            @Override
            protected void onCCSuccess(DriverRecordStatus driverRecordStatus) {
                if (driverRecordStatus.getRecordStatus() == 1) {
                    updateRecordStatus(3);
                } else {
                    if (UserManager.getRoleInfo() == null) {
                        updateRecordStatus(2);
                        return;
                    }
                    updateRecordStatus(1 == UserManager.getRoleInfo().getCustomerAllowTripTape() ? 2 : 1);
                }
            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                updateRecordStatus(2);
            }
        });
    }

    // 1: not authorized, 2: authorized, 3: recording
    private void updateRecordStatus(int status) {
        // Any code outside 1 to 3 leaves the label empty.
        String recordStatus = "";
        switch (status) {
            case 1:
                recordStatus = getContext().getString(R.string.busienss_un_empower);
                break;
            case 2:
                recordStatus = getContext().getString(R.string.business_empower);
                break;
            case 3:
                recordStatus = getContext().getString(R.string.business_recording);
                break;
            default:
                break;
        }
        ((TextView) findViewById(R.id.tv_trip_record_status)).setText(recordStatus);
    }

    @Override
    protected void createView() {
        setOnClick(findViewById(R.id.img_cancel), findViewById(R.id.tv_help), findViewById(R.id.tv_police),
                findViewById(R.id.tv_phone_protect), findViewById(R.id.tv_trip_protcet), findViewById(R.id.ll_recording));
        checkTripRecordAuth();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_help;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String url = null;
        if (v.getId() == R.id.img_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_help) {
            if (orderDetail != null) {
                // Help does nothing without an order; otherwise it passes the order number as
                // text, the driver name with the plate, and the car colour with the type.
                String driverInfo = orderDetail.getDriverName() + " " + orderDetail.getCarNumber();
                String carInfo = orderDetail.getCarColor() + "•" + orderDetail.getCarType();
                SosActions.navigateToPreSos(orderNo + "", "10", "1", driverInfo, carInfo);
            }
        } else if (v.getId() == R.id.tv_police) {
            // orderNo goes in as a String because MessageFormat would otherwise format the number
            // with grouping separators inside the query value.
            url = MessageFormat.format("offical/safe/safe-center-police?uid={0}&token={1}&orderNo={2}&phone={3}",
                    UserManager.getUserId(), UserManager.getToken(), String.valueOf(orderNo), UserManager.getPhone());
        } else if (v.getId() == R.id.tv_phone_protect) {
            url = "offical/safe/safe-center-phone";
        } else if (v.getId() == R.id.tv_trip_protcet) {
            url = "offical/safe/safe-center-insurance";
        } else if (v.getId() == R.id.ll_recording) {
            // Opened directly with the flag set to true, unlike the three pages above, which go
            // through url with false.
            WebLinkHelper.openWebPageWithTitle("offical/basic/sound-record?", true);
        }
        // url stays null for the cancel, help and recording branches, so only the police, phone
        // and insurance buttons reach this call.
        if (!TextUtils.isEmpty(url)) {
            WebLinkHelper.openWebPageWithTitle(url, false);
        }
    }

    /**
     * Called by EventBus only while registered, that is, between show and dismiss.
     */
    @Subscribe
    public void recordSuccess(RecordAuthSuccess recordAuthSuccess) {
        updateRecordStatus(2);
    }

    @Override
    public void show() {
        super.show();
        EventBus.getDefault().register(this);
    }
}
