/*
 * Base fragment that creates its RequestHelper on the first getRequestHelper call and releases it
 * in onDestroyView. A call after the view is recreated therefore builds a new helper.
 */
package cn.belvivo.bus.base;

import androidx.fragment.app.Fragment;

public class BusBaseFragment extends Fragment implements com.belvivo.rxretrofit.lifecycle.RequestHelperOwner {

    private com.belvivo.rxretrofit.lifecycle.RequestHelper requestHelper;
    private String loadingMessage = null;

    @Override
    public com.belvivo.rxretrofit.lifecycle.RequestHelper getRequestHelper() {
        if (requestHelper == null) {
            requestHelper = com.belvivo.rxretrofit.lifecycle.RequestHelper.create();
        }
        return requestHelper;
    }

    @Override
    public void onDestroyView() {
        if (requestHelper != null) {
            requestHelper.release();
            requestHelper = null;
        }
        super.onDestroyView();
    }
}
