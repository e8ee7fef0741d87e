/*
 * All calls synchronize on this instance.
 */
package com.rallaro.standin;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the payment service, which is not rebuilt here: every order stays unpaid. Only a
 * test's own call to markPaid marks one paid.
 */
public class Billing {

    private final Set<Integer> paid = new HashSet<>();

    public synchronized boolean isPaid(int orderId) {
        return paid.contains(orderId);
    }

    public synchronized void markPaid(int orderId) {
        paid.add(orderId);
    }
}
