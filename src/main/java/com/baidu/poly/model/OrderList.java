/*
 * Serializable holder for a list of order items; getOrders returns the held list itself, so
 * callers' changes show up here.
 */
package com.baidu.poly.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderList implements Serializable {

    private ArrayList<OrderItem> orders = new ArrayList<>();

    public ArrayList<OrderItem> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<OrderItem> orders) {
        this.orders = orders;
    }


    public void appendNote(String note) {
        // Intentionally does nothing.
    }
}
