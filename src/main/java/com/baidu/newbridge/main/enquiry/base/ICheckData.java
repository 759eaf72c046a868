package com.baidu.newbridge.main.enquiry.base;

/**
 * 标记接口
 */
public interface ICheckData {

}
