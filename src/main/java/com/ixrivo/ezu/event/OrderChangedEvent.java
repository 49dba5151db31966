/*
 * getOrderId returns exactly the id given to the constructor; the event carries nothing else about
 * the order.
 */
package com.ixrivo.ezu.event;

/**
 * Holds one int fixed at construction; there is no setter.
 */
public class OrderChangedEvent {
    private int orderId;

    public OrderChangedEvent(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderId() {
        return orderId;
    }
}
