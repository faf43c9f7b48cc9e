/*
 * Stand-in for the payment service behind red envelopes, which is not rebuilt here. It answers
 * every payment check with "not paid"; only a test may mark an order paid.
 */
package com.tencent.wework.standin;

import java.util.HashSet;
import java.util.Set;

public final class PaymentServer {

    private static final PaymentServer INSTANCE = new PaymentServer();

    private final Set<String> paidOrders = new HashSet<>();

    private PaymentServer() {
    }

    public static PaymentServer get() {
        return INSTANCE;
    }

    /** Whether the order (a red envelope's id) has been paid. */
    public synchronized boolean isPaid(String orderId) {
        return orderId != null && paidOrders.contains(orderId);
    }

    /** For tests only: marks the order paid, or not paid again. */
    public synchronized void setPaidForTest(String orderId, boolean paid) {
        if (paid) {
            paidOrders.add(orderId);
        } else {
            paidOrders.remove(orderId);
        }
    }
}
