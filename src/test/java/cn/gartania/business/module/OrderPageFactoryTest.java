/*
 * Checks OrderPageFactory's mapping from order status to page, and the arguments each page
 * receives. pageFor builds a detail with order number 42 and the given status. Waiting pages wrap
 * it as WaitingPageData, service pages get the whole detail, and detail pages get only the number.
 * Statuses 5 and 10 give the pay page, and 0 gives no page.
 */
package cn.gartania.business.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.page.WaitingPageData;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.second.OrderPageFactory;
import cn.gartania.business.module.pay.PayFragment;
import cn.gartania.business.module.service.ServiceFragment;
import cn.gartania.business.module.waiting.WaitingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderPageFactoryTest {

    private static BaseFragment pageFor(int status) {
        OrderDetail detail = new OrderDetail();
        detail.setOrderNo(42L);
        detail.setOrderStatus(status);
        // The second argument is left null.
        return OrderPageFactory.createPageByStatus(detail, null);
    }

    @Test
    public void eachStatusOpensItsPageThroughTheRouteTable() {
        BaseFragment waiting = pageFor(1);
        assertSame(WaitingFragment.class, waiting.getClass());
        // The waiting page receives the order wrapped in WaitingPageData under waiting_page; its
        // mCallCar holds the number.
        assertEquals(42L, ((WaitingPageData) waiting.getArguments().getSerializable("waiting_page")).mCallCar.getOrderNo());
        for (int status : new int[]{2, 3, 8, 9, 11, 12}) {
            BaseFragment service = pageFor(status);
            assertSame(ServiceFragment.class, service.getClass());
            // Service pages receive the full detail under order_message, so the status tried comes
            // back unchanged.
            assertEquals(status, ((OrderDetail) service.getArguments().getSerializable("order_message")).getOrderStatus());
        }
        for (int status : new int[]{4, 6, 7, 13, 14}) {
            BaseFragment detail = pageFor(status);
            assertSame(OrderDetailFragment.class, detail.getClass());
            // Detail pages receive only the order number, as a long under order_no.
            assertEquals(42L, detail.getArguments().getLong("order_no"));
        }
        for (int status : new int[]{5, 10}) {
            assertSame(PayFragment.class, pageFor(status).getClass());
        }
        // Status 0 maps to no page, and the factory returns null.
        assertNull(pageFor(0));
    }
}
