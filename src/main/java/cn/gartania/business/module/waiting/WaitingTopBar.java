/*
 * Runs the waiting screen's top bar, switching between a re-select-car-type look for UI state 4
 * and a dispatching look for every other state. Tapping the cancel view asks the fragment to
 * cancel the call, and hideIcon only has its image swapped.
 */
package cn.gartania.business.module.waiting;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartania.business.R;

public class WaitingTopBar implements View.OnClickListener {
    private WaitingFragment fragment;
    private View cancelView;
    private TextView titleView;
    private ImageView hideIcon;

    public WaitingTopBar(View view, WaitingFragment fragment) {
        this.fragment = fragment;

        cancelView = view.findViewById(R.id.tv_cancel_car2);
        titleView = view.findViewById(R.id.tv_wait_title_top);
        hideIcon = view.findViewById(R.id.iv_top_hide);
        cancelView.setOnClickListener(this);
    }

    public void updateForStatus(int uiState) {
        // State 4 hides cancel, centers the title and uses a back icon; other states restore
        // cancel, the left-aligned title and the unfold icon.
        if (uiState == 4) {
            cancelView.setVisibility(View.GONE);
            titleView.setText("重新选择车型");
            titleView.setGravity(Gravity.CENTER_HORIZONTAL);
            hideIcon.setImageResource(R.drawable.common_icon_new_back);
        } else {
            cancelView.setVisibility(View.VISIBLE);
            titleView.setText("正在为您全力调配车辆");
            hideIcon.setImageResource(R.drawable.bs_icon_top_unfold);
            titleView.setGravity(Gravity.LEFT);
        }
    }

    @Override
    public void onClick(View v) {
        if (cancelView == v) {
            fragment.cancelCall();
        }
    }
}
