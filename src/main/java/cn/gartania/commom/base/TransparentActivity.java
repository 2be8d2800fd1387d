package cn.gartania.commom.base;

import cn.gartania.commom.R;

/**
 * Closes itself right away with RESULT_OK, so that the caller gets an
 * onActivityResult callback once its state has been restored.
 */
public class TransparentActivity extends BaseActivity {
    @Override
    protected void afterInit() {
        // -1 is Activity.RESULT_OK. CommonBaseFragment checks only the request code, not this
        // value.
        setResult(-1);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transparent;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void findView() {}

    @Override
    protected void initData() {}

    @Override
    protected void bindEvents() {}

    @Override
    public int getPageId() {
        return 0;
    }
}
