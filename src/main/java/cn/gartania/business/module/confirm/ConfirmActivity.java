/*
 * Hosts the confirm page. initData reads the call parameters and the extra DTO from the launching
 * intent, and onFallback builds a ConfirmFragment from them and shows it.
 */
package cn.gartania.business.module.confirm;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.DTO.page.ConfirmOtherDTO;
import cn.gartania.biz.common.second.FmActivity;

/**
 * 选择车型
 */
@Route(path = "/business/confirm")
public class ConfirmActivity extends FmActivity {

    private CallBean callBean;
    private ConfirmOtherDTO confirmOtherDTO;

    @Override
    protected void onFallback() {
        super.onFallback();
        // Relies on initData having already filled callBean and confirmOtherDTO; if this runs
        // first, the fragment receives null values.
        ConfirmFragment fm = (ConfirmFragment) ConfirmFragment.newInstance(callBean, "");
        fm.setOtherDto(confirmOtherDTO);
        showFragmentHidingError(fm);
    }

    @Override
    protected void initData() {
        super.initData();
        pageType = 4;
        callBean = (CallBean) getIntent().getSerializableExtra("CALL_PARMS");
        confirmOtherDTO = (ConfirmOtherDTO) getIntent().getSerializableExtra("other");
    }

}
