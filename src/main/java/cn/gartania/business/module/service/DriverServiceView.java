/*
 * Shows one DriverInfo on the driver card's name, rating, plate, car and photo views, and builds a
 * ServiceItemManager over the service item layout to run the card's buttons. setData must be
 * called first, because it sets driverInfo and creates itemManager. updateOrderRefresh,
 * setOrderStatus, setChangeEnableFalse, onDialogClick and hideAirSwitch use itemManager without a
 * null check. Later updates re-bind the views and pass the new DriverInfo on through
 * itemManager.updateDriver. Unread counts come from ImHelper2 and go through setUnRead, both into
 * a static field on ServiceItemManager and into the item of type 1. The miss-way bubble depends on
 * the order status and on a counter kept in LsgwConfigCache.
 */
package cn.gartania.business.module.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.uximage.UXImageView;
import cn.gartania.biz.common.DTO.DriverInfo;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.im.ImHelper2;
import cn.gartania.business.R;
import cn.gartania.business.b.LsgwConfigCache;
import cn.gartania.business.view.MissWayView;
import cn.gartania.business.view.item.ImServiceItem;
import cn.gartania.business.view.item.ItemView;
import cn.gartania.business.view.item.ServiceItemManager;
import cn.gartania.commom.util.ImageLoader;

/**
 * The driver card of the in-trip page: driver and car, the service buttons (message, phone,
 * change destination, share, cancel, through ServiceItemManager, which posts their events to the
 * page) and the "can't find the driver" bubble.
 */
public class DriverServiceView extends LinearLayout {
    private TextView driverName;
    private TextView driverStar;
    private TextView carNumber;
    private TextView carName;
    private UXImageView driverPhoto;
    private MissWayView missWayView;
    /**
     * Null until setData builds it; only dismissMorePopup and the bubble offset check it for null.
     */
    private ServiceItemManager itemManager;
    /**
     * The info last passed to bindDriver; setOrderStatus reads its orderType, and fetchUnreadCount
     * reads its driverNo and orderNo.
     */
    private DriverInfo driverInfo;

    public DriverServiceView(Context context) {
        this(context, null);
    }

    public DriverServiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.bs_layout_driver_service_view, this, true);
        driverName = findViewById(R.id.tv_driver_name);
        driverStar = findViewById(R.id.tv_driver_star);
        carNumber = findViewById(R.id.tv_car_number);
        carName = findViewById(R.id.tv_car_name);
        driverPhoto = findViewById(R.id.iv_driver_photo);
        missWayView = findViewById(R.id.bs_service_miss_way);
    }

    /**
     * Every update path goes through here, so driverInfo always points at the info now on screen.
     */
    private void bindDriver(DriverInfo info) {
        driverInfo = info;
        driverName.setText(info.driverName);
        driverStar.setText(info.ratedCount);
        carNumber.setText(info.carNum);
        carName.setText(info.carName);
        ImageLoader.loadImageWithPlaceholder(getContext(), driverPhoto, info.driverPhoto, R.drawable.img_driver_avatar);
    }

    public void setData(DriverInfo info, OrderDetail order) {
        bindDriver(info);
        // Runs after bindDriver stored info as driverInfo, so driverInfo.orderType also holds the
        // order type that the new ServiceItemManager receives.
        info.orderType = order.getOrderType();
        itemManager = new ServiceItemManager((ViewGroup) findViewById(R.id.bs_service_item_layout), info);
        itemManager.refreshItems(null);
    }

    public void updateOrderRefresh(DriverInfo info, OrderDetail order) {
        // The order type is put on the incoming info before it is bound and handed to itemManager,
        // so both see the current value.
        info.orderType = order.getOrderType();
        bindDriver(info);
        itemManager.updateDriver(info, null);
    }

    public void setOrderStatus(int status, DriverInfo info) {
        info.orderState = status;
        // The order type is carried over from the previously bound info; driverInfo is null before
        // setData, so setData has to run first.
        info.orderType = driverInfo.orderType;
        bindDriver(info);
        itemManager.updateDriver(info, null);
    }

    /**
     * The bubble shows while the driver comes or waits (9, 12), at most
     * LSGW_MISS_BUBBLE_MAX_COUNT times in all.
     */
    public void showMissWay(int status) {
        // With the counter at or above the maximum, even a bubble already showing is hidden on
        // this call. For example, with the maximum at 3 and the count at 2, the next first show
        // raises the count to 3, and the following call with status 9 hides the bubble.
        if ((status != 9 && status != 12) || LsgwConfigCache.getMissBubbleCount() >= LsgwConfigCache.LSGW_MISS_BUBBLE_MAX_COUNT) {
            hideMissWay();
            return;
        }
        // The counter goes up only when the bubble goes from hidden to shown, so repeated calls
        // while it stays up do not use up the quota.
        if (!missWayView.isShowing()) {
            LsgwConfigCache.increaseMissBubbleCount();
        }
        // The last argument is half an item's width, or 0 while itemManager does not exist yet.
        missWayView.show("找不到司机？给司机发消息", -1, itemManager == null ? 0 : itemManager.getItemWidth() / 2);
    }

    public void hideMissWay() {
        missWayView.hide();
    }

    public void setChangeEnableFalse() {
        itemManager.setAddressEnabled(false);
    }

    public void onDialogClick(String type) {
        itemManager.handleAction(type);
    }

    public void setUnRead(int count) {
        // Static, so the text is shared by every ServiceItemManager; a count of 0 or less stores
        // an empty string.
        ServiceItemManager.redCount = count > 0 ? ImServiceItem.formatCount(count) : "";
        // Before setData there is no item to update, and only the static text changes.
        ItemView item = itemManager == null ? null : itemManager.findItemByType(1);
        if (item instanceof ImServiceItem) {
            ((ImServiceItem) item).setRedCount(count);
        }
    }

    public void fetchUnreadCount() {
        // Without a bound driver number nothing is fetched, and the badge keeps its last value.
        if (driverInfo == null || TextUtils.isEmpty(driverInfo.driverNo)) {
            return;
        }
        ImHelper2.fetchUnreadCount(driverInfo.driverNo, driverInfo.orderNo, new ImHelper2.UnreadCallback() {
            @Override
            public void onUnreadCount(int count) {
                setUnRead(count);
            }
        });
    }

    public void hideAirSwitch() {
        // Rebuilds the items with a null argument, the same call setData makes on first build.
        itemManager.refreshItems(null);
    }

    public void dismissMorePopup() {
        if (itemManager != null) {
            itemManager.dismissPopup();
        }
    }
}
