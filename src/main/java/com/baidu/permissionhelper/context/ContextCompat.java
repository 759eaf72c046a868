/*
 * Empty base class extended by ActivityCompat; it declares no members.
 */
package com.baidu.permissionhelper.context;

public class ContextCompat {
}
