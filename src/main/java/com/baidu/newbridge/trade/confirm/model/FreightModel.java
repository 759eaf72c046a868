/*
 * Holds one freight entry: a name, a scene code and two freight figures, each with a plain getter
 * and setter.
 */
package com.baidu.newbridge.trade.confirm.model;

import com.baidu.newbridge.utils.KeepAttr;

public class FreightModel implements KeepAttr {

    /**
     * Freight figures are doubles here, while the order models keep amounts as strings; both
     * figures read 0.0 until set.
     */
    private double freight;
    private String name;
    private int scene;
    private double totalFreight;

    public double getFreight() {
        return freight;
    }

    public String getName() {
        return name;
    }

    public int getScene() {
        return scene;
    }

    public double getTotalFreight() {
        return totalFreight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setTotalFreight(double totalFreight) {
        this.totalFreight = totalFreight;
    }
}
