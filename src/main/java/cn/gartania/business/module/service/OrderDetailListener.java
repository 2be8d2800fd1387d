/*
 * Callback that receives an updated order detail, and implementations must accept null.
 */
package cn.gartania.business.module.service;

import androidx.annotation.Nullable;

import cn.gartania.biz.common.DTO.response.OrderDetail;

public interface OrderDetailListener {
    void onOrderDetailChanged(@Nullable OrderDetail orderDetail);
}
