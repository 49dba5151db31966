/*
 * Copies the status, the status remark and the available operations from an order detail response
 * onto an existing Order, leaving its other fields untouched.
 */
package com.ixrivo.ezu.util;

import com.ixrivo.ezu.dataobject.Order;
import com.ixrivo.ezu.http.dataobject.response.OrderDetailEntity;

public class OrderUtils {
    public static void copyStatus(OrderDetailEntity entity, Order order) {
        order.setOrderStatus(entity.getOrderStatus());
        order.setOrderRemark(entity.getOrderStatusRemark());
        order.setOperationList(entity.getOperationList());
    }
}
