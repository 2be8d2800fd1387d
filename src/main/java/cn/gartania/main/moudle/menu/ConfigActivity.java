/*
 * A developer settings screen, registered with the router, whose only control is the tv_track row
 * that switches the tracking debugger.
 */
package cn.gartania.main.moudle.menu;

import android.view.View;
import android.widget.TextView;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.debug.TrackDebugger;

import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.main.R;

@Route(path = "/businessMain/devFragment")
public class ConfigActivity extends BaseActivity {


    @Override
    protected void findView() {
    }

    @Override
    protected void bindEvents() {
        // Only tv_track is registered, so the onClick below handles no other view.
        setClickListeners(getChildView(R.id.tv_track));
    }

    @Override
    protected void initData() {
        toolbarTitle.setText("测试");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The selected state serves as the on/off flag. Each click flips it and rewrites the label
        // to match. The tracking debugger is shown only when switching on; switching off changes
        // just the label.
        if (v.getId() == R.id.tv_track) {
            TextView textView = (TextView) getChildView(R.id.tv_track);
            textView.setSelected(!textView.isSelected());
            textView.setText("埋点    " + (textView.isSelected() ? "开" : "关"));
            if (textView.isSelected()) {
                TrackDebugger.getInstance().show();
            }
        }
    }

    @Override
    public int getPageId() {
        return 0;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dev;
    }
}
