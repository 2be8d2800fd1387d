/*
 * Shows a start and an end address side by side and decides how the two names share the row. The
 * constructor looks up the start and end text views, the divider and a top view from the given
 * root, then calls updateAddresses, which callers may call again later with new addresses. Sizing
 * needs the root's measured width, so an unmeasured root defers the work by posting a retry to the
 * view's queue.
 */
package cn.gartania.business.module.confirm;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.business.R;
import cn.gartania.commom.DTO.AddressInfo;

public class AddressBinder {

    private View rootView;

    //起终点查看
    /**
     * 起点
     */
    private TextView startView;
    /**
     * 终点
     */
    private TextView endView;
    /**
     *  分割线
     */
    private View midView;
    private View topHideView;

    public AddressBinder(View rootView, final AddressInfo startInfo, AddressInfo endInfo){
        this.rootView = rootView;
        startView = (TextView) rootView.findViewById(R.id.tv_start);
        endView = (TextView) this.rootView.findViewById(R.id.tv_end);
        midView = this.rootView.findViewById(R.id.iv_confirm_mid);
        topHideView = this.rootView.findViewById(R.id.iv_top_hide);

        updateAddresses(startInfo,endInfo);
    }

    /**
     * A non-null startInfo is needed on every path. Each posted retry reads the width again, so it
     * keeps reposting until the root has been measured.
     */
    public void updateAddresses(final AddressInfo startInfo, final AddressInfo endInfo) {
        int width = rootView.getMeasuredWidth();
        // 尚未测量时等布局完成后再计算
        if (width == 0) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    updateAddresses(startInfo, endInfo);
                }
            });
            return;
        }
        // With no end address only the start name is shown. Returning here leaves both views'
        // weights as the last call set them.
        if (endInfo == null) {
            endView.setVisibility(View.GONE);
            midView.setVisibility(View.GONE);
            startView.setText(startInfo.getName());
            return;
        }
        startView.setText(startInfo.getName());
        endView.setVisibility(View.VISIBLE);
        midView.setVisibility(View.VISIBLE);
        endView.setText(endInfo.getName());
        float startWH = 0;
        float endWH = 0;
        if (!TextUtils.isEmpty(startInfo.getName())) {
            startWH = startView.getPaint().measureText(startInfo.getName());
        }
        if (!TextUtils.isEmpty(endInfo.getName())) {
            endWH = endView.getPaint().measureText(endInfo.getName());
        }
        // Space left after both names, the divider, the top view and a fixed 32dp. For example,
        // width 1000, texts 400 and 300, views 40 and 60, and 32dp at 3x = 96 give 104, so both
        // weights are set to 0.
        float remain = width - startWH - endWH - midView.getMeasuredWidth() - topHideView.getMeasuredWidth() - SizeUtil.dpToPx(32);
        LinearLayout.LayoutParams startLp = (LinearLayout.LayoutParams) startView.getLayoutParams();
        LinearLayout.LayoutParams endLp = (LinearLayout.LayoutParams) endView.getLayoutParams();
        if (remain > 0) {
            startLp.weight = 0;
            startView.setLayoutParams(startLp);
            endLp.weight = 0;
            endView.setLayoutParams(endLp);
        } else {
            // 空间不足时按文字宽度交叉分配权重
            startLp.weight = endWH;
            // Start text 400px and end text 300px give the start view weight 300 and the end view
            // weight 400.
            startView.setLayoutParams(startLp);
            endLp.weight = startWH;
            endView.setLayoutParams(endLp);
        }
    }
}
