/*
 * Lets BaseListDTO's generic getList/setList read and write the payList field directly, so both
 * names always refer to the same list reference.
 */
package cn.gartania.biz.common.DTO.response;

import cn.gartania.commom.DTO.response.BaseListDTO;

import java.util.List;

public class PayList extends BaseListDTO<AllMoney.PayListBean> {

    private List<AllMoney.PayListBean> payList;


    public List<AllMoney.PayListBean> getPayList() {
        return payList;
    }

    public void setPayList(List<AllMoney.PayListBean> payList) {
        this.payList = payList;
    }


    /**
     * Returns payList itself rather than a copy, so edits to the returned list change this object.
     */
    @Override
    public List<AllMoney.PayListBean> getList() {
        return payList;
    }

    @Override
    public void setList(List<AllMoney.PayListBean> list) {
        this.payList = list;
    }
}
