/*
 * Holds three integer counts with plain getters and setters. Each count is zero until its setter
 * runs.
 */
package com.baidu.newbridge.main.mine.model;

import com.baidu.newbridge.utils.KeepAttr;

public class EnquiryCountModel implements KeepAttr {
    private int distributing;
    private int finish;
    private int pass;

    public int getDistributing() {
        return distributing;
    }

    public int getFinish() {
        return finish;
    }

    public int getPass() {
        return pass;
    }

    public void setDistributing(int distributing) {
        this.distributing = distributing;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }
}
