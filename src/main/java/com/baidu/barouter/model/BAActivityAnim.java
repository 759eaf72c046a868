package com.baidu.barouter.model;

import java.io.Serializable;

/**
 * Enter and exit animation resources passed to overridePendingTransition.
 */
public class BAActivityAnim implements Serializable {
    public int enterAnim;
    public int exitAnim;

    public BAActivityAnim(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }
}
