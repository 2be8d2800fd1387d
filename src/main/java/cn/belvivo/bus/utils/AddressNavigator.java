package cn.belvivo.bus.utils;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.sdk.router.Router;

import cn.belvivo.bus.publish.entity.AddressItem;
import cn.gartania.commom.DTO.AddressInfo;

/**
 * Opens the app's address search for one stop. It searches in the city of the address given (the
 * user's city without one) and answers the request code with the "AddressInfo" JSON.
 */
public class AddressNavigator {

    public static void selectAddress(Activity activity, AddressItem current, int requestCode) {
        AddressInfo city = null;
        if (current != null && !TextUtils.isEmpty(current.getCityCode())) {
            city = new AddressInfo();
            city.setCityCode(current.getCityCode());
            city.setCityName(current.getCityName());
        }
        Router.build("/business/searchActivity")
                .withSerializable("address", city)
                .withInt("page", 1)
                .navigation(activity, requestCode);
    }
}
