/*
 * Developer settings fragment registered under a router path, with three text rows. One opens the
 * environment switch activity. One flips the static DisplayConfig.scOpen flag and relabels itself.
 * One toggles its own selected state as the tracking switch and shows TrackDebugger when switched
 * on. It uses no presenter and loads no data.
 */
package cn.gartania.main.moudle.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.env.ui.UXEnvModifyActivity;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.debug.TrackDebugger;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.config.DisplayConfig;
import cn.gartania.commom.base.BasePresenter;
import cn.gartania.main.R;

@Route(path = "/businessMain/devFragment")
public class DevFragment extends BaseFragment {
    private TextView selectText;
    private TextView scOpenText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dev;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void findViews() {
        scOpenText = (TextView) findView(R.id.tv_sc_open);
        selectText = (TextView) findView(R.id.tv_select);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        // The tracking row is looked up by id here and again on each click, not kept in a field.
        setClickListeners(selectText, scOpenText, findView(R.id.tv_track));
    }

    @Override
    protected void refreshView() {
        testText.setText("测试");
        // The label is rebuilt from the current flag, so it matches the flag after each refresh.
        scOpenText.setText("司乘同显       " + (DisplayConfig.scOpen ? "关" : "开"));
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs before the ids below are checked.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_select) {
            UXEnvModifyActivity.start(getContext());

        } else if (id == R.id.tv_track) {
            TextView trackTextView = (TextView) findView(R.id.tv_track);
            // The view's selected state holds the toggle, and the label comes from the new state;
            // switching off only changes the label and does not hide TrackDebugger.
            trackTextView.setSelected(!trackTextView.isSelected());
            trackTextView.setText("埋点    " + (trackTextView.isSelected() ? "开" : "关"));
            if (trackTextView.isSelected()) {
                // 埋点调试
                TrackDebugger.getInstance().show();
            }

        } else if (id == R.id.tv_sc_open) {
            // A static flag, so the change is seen by any code in the process that reads
            // DisplayConfig.scOpen.
            DisplayConfig.scOpen = !DisplayConfig.scOpen;
            scOpenText.setText("司乘同显       " + (DisplayConfig.scOpen ? "关" : "开"));
        }
    }
}
