// Stand-in for the maker's closed payment SDK (poly cashier): follows the pay panel's life.
package com.baidu.poly.controller.event;

public class LifeEventController {
    public static final LifeEventController instance = new LifeEventController();
    /**
     * The kind of pay panel the cashier opened last (1 to 3); 0 before any opened.
     */
    public int payPanelType;

    public static LifeEventController getInstance() {
        return instance;
    }

    public int getPayPanelType() {
        return payPanelType;
    }
}
