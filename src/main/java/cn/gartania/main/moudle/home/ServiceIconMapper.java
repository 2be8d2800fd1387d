/*
 * Maps a numeric service type to the drawable shown for that home-page service entry. A single
 * switch covers both negative and positive codes; unlisted codes such as 3 and 6 get the generic
 * icon.
 */
package cn.gartania.main.moudle.home;

import cn.gartania.main.R;

public class ServiceIconMapper {

    /**
     * Always returns a drawable resource id because the default branch catches every unmatched
     * code.
     */
    public static int getServiceIcon(int serviceType) {
        switch (serviceType) {
            case 0:
                return R.drawable.main_icon_personalcar_normal;
            case 1:
                return R.drawable.main_icon_overtime_normal;
            case 2:
                return R.drawable.main_icon_business_normal;
            case 4:
                return R.drawable.main_icon_date_normal;
            case 5:
                return R.drawable.main_icon_reception_normal;
            case -14:
                return R.drawable.main_icon_car_made;
            case -13:
                return R.drawable.main_icon_bus_normal;
            case -12:
                return R.drawable.main_icon_meeting_normal;
            case -11:
                return R.drawable.main_icon_power_normal;
            case 7:
                return R.drawable.main_icon_approve_normal;
            case 8:
                return R.drawable.main_icon_travelcar_normal;
            case 9:
                return R.drawable.main_icon_condition_normal;
            case 10:
                return R.drawable.main_icon_yuegang_normal;
            default:
                return R.drawable.main_icon_other_normal;
        }
    }
}
