/*
 * Package-private class with only a public no-argument constructor.
 */
package com.baidu.permissionhelper.context;

class ContextCompatApi23 {

    public ContextCompatApi23() {
    }
}
