package com.baidu.crm.te.share.data;

/**
 * Empty type with no fields or methods; instances carry no data.
 */
public class BAShareChannelModel {}
