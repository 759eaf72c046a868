package com.baidu.crm.te.share.data;

/**
 * Empty type with no fields or methods.
 */
public class ConfigData {}
