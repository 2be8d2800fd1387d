/*
 * Static helpers that turn an approval or condition card's fields into display text and colors for
 * the home list. Strings and colors are resolved through the app-wide context from CommonUtil. The
 * status switches map numeric codes to labels or color resources, with a fallback for codes not
 * listed.
 */
package cn.gartania.main.moudle.home;

import android.content.Context;

import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.biz.common.DTO.response.Approval;
import cn.gartania.biz.common.DTO.response.CallLocation;
import cn.gartania.biz.common.DTO.response.ConditionCardsBean;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.main.R;

public class CardFieldHelper {

    /**
     * A missing start or end location shows the "any location" string, so the result is always two
     * parts joined by a hyphen.
     */
    public static String getLocationRangeText(Approval.ApprovalCardsBean item) {
        CallLocation start = item.getStartLocation();
        CallLocation end = item.getEndLocation();
        Context context = CommonUtil.getContext();
        String startText = start == null ? context.getString(R.string.home_any_location) : start.getLoc();
        String endText = end == null ? context.getString(R.string.home_any_location) : end.getLoc();
        return startText + "-" + endText;
    }

    /**
     * Codes 0 and 5 share the pending label; code 3 and any unlisted code fall through to the
     * time-out label.
     */
    public static String getApprovalStatusText(Approval.ApprovalCardsBean item) {
        Context context = CommonUtil.getContext();
        switch (item.getStatus()) {
            case 1:
                return context.getString(R.string.main_to_use_car);
            case 2:
                return context.getString(R.string.main_approval_faild);
            case 4:
                return context.getString(R.string.main_approval_revoke);
            case 0:
            case 5:
                return context.getString(R.string.main_to_approval);
            default:
                return context.getString(R.string.main_approval_time_out);
        }
    }

    /**
     * Codes 2, 3 and 4 take the alert color; every other code, including unknown ones, takes the
     * normal one. Returns a resolved color int, not a resource id.
     */
    public static int getApprovalStatusColor(Approval.ApprovalCardsBean item) {
        int colorId;
        switch (item.getStatus()) {
            case 2:
            case 3:
            case 4:
                colorId = R.color.text_fff56953;
                break;
            case 0:
            case 1:
            case 5:
            default:
                colorId = R.color.text_ff19a67e;
                break;
        }
        return ContextCompat.getColor(CommonUtil.getContext(), colorId);
    }

    /**
     * A start date of 0 means no time limit. Otherwise both timestamps use the same pattern string
     * and are joined with " - ".
     */
    public static String getApprovalTimeRange(Approval.ApprovalCardsBean item) {
        Context context = CommonUtil.getContext();
        if (item.getStartDate() == 0) {
            return context.getString(R.string.main_unlimited_time);
        }
        return DateUtil2.formatWithPattern(context.getString(R.string.main_MdHm), item.getStartDate())
                + " - " + DateUtil2.formatWithPattern(context.getString(R.string.main_MdHm), item.getEndDate());
    }

    /**
     * Only status 3 gets the alert color; 1, 2 and every other code share the normal color.
     */
    public static int getConditionStatusColor(ConditionCardsBean item) {
        int colorId;
        switch (item.getStatus()) {
            case 1:
            case 2:
                colorId = R.color.text_ff19a67e;
                break;
            case 3:
                colorId = R.color.text_fff56953;
                break;
            default:
                colorId = R.color.text_ff19a67e;
                break;
        }
        return ContextCompat.getColor(CommonUtil.getContext(), colorId);
    }
}
