/*
 * Shows the dispatch-message bar on the waiting screen and fills it from a dynamic template. The
 * bar height is 82 or 92 dp depending on free dispatch, and the template gets dispatch flags plus
 * the fragment's order detail as extra data. On its first appearance it also raises the bottom
 * sheet's peek height, asks the fragment to shift the map unless that was already done, and slides
 * the bar up into place; later calls only refresh the content.
 */
package cn.gartania.business.module.waiting;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.Logger;

import cn.gartania.business.R;
import cn.gartania.business.view.MyBottomSheetBehavior;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class WaitingBenefitsBar {
    public static void showBenefitsBars(WaitingFragment fragment, final MyBottomSheetBehavior<View> bottomSheetBehavior, final int statusHeight, final View barLayoutView, final Context context, boolean isFreeDispatch, int freeDispatch) {
        final View parentView = (View) barLayoutView.getParent();
        if(parentView!=null){
            parentView.setVisibility(View.VISIBLE);
        }
        final int oldBarHeight = 82;
        final int newBarHeight = 92;

        Logger.i("WaitFH", "showBenefitsBars:isFreeDispatch:" + isFreeDispatch + ("  freeDispatch:" + freeDispatch));
        int priviledgeOrOldBar = oldBarHeight;
        if (isFreeDispatch) {
            priviledgeOrOldBar = newBarHeight;
        }

        final int barHeight = priviledgeOrOldBar;
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) barLayoutView.getLayoutParams();
        // The dp height is converted to pixels here, so later peek-height arithmetic is all in
        // pixels.
        layoutParams.height = SizeUtil.dpToPx(barHeight);

        final JSONObject templateData = new JSONObject();
        // The order detail is round-tripped through fastjson to get a JSONObject for the template.
        JSONObject bizContext = JSON.parseObject(JSON.toJSONString(fragment.orderDetail));
        final DynamicView dynamicView = barLayoutView.findViewById(R.id.bs_wait_bar_view);
        dynamicView.setContainerId("gb_dispatch_message_bar");
        templateData.put("priorityDispatch", !isFreeDispatch ? 1 : 0);
        templateData.put("freeDispatch", isFreeDispatch ? 1 : 0);
        // freeDispatchResult is 1 only for a freeDispatch value of 3; priorityDispatch and
        // freeDispatch are always opposite.
        templateData.put("freeDispatchResult", freeDispatch == 3 ? 1 : 0);
        dynamicView.setExtendData(bizContext);
        // Loading is posted to the view's queue so it runs after the current layout pass.
        dynamicView.post(new Runnable() {
            @Override
            public void run() {
                dynamicView.loadDynamicData(barLayoutView.getContext(), "null_dispatchMessageBar", templateData);
            }
        });

        // An already visible bar keeps its height, peek and position; only its content is
        // reloaded.
        if (barLayoutView.getVisibility() == View.VISIBLE) {
            return;
        }

        barLayoutView.setVisibility(View.VISIBLE);

        // The peek grows by the bar height minus 27 dp; with free dispatch that is 92 − 27 = 65 dp
        // in pixels, added to statusHeight.
        final int peekHeight = layoutParams.height - SizeUtil.dpToPx(27);
        if (!fragment.isMapAdjusted) {
            Logger.i("WaitFH", "setPeekHeight:" + peekHeight);
            bottomSheetBehavior.setPeekHeight(statusHeight + peekHeight);
            fragment.adjustMapCenter(peekHeight);//调整地图位置
        }

        // Waits 50 ms for layout. If the height is still 0, it uses peekHeight (already px) instead.
        // The bar then slides up from below over 500 ms and fillAfter keeps its end position.
        barLayoutView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int viewHeight;
                viewHeight = barLayoutView.getHeight();
                if (viewHeight == 0) {
                    viewHeight = peekHeight;
                } else {
                    Logger.i("WaitFH", "view.getHeight:" + viewHeight);
                }
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, viewHeight, 0);
                translateAnimation.setFillAfter(true);
                translateAnimation.setDuration(500);
                // Clears any slide still running before starting a new one from the bottom.
                barLayoutView.clearAnimation();
                barLayoutView.startAnimation(translateAnimation);
            }
        }, 50);

    }
}
