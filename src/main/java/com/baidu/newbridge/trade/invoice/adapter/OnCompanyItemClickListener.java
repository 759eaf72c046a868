/*
 * Callback that receives the name and unified code of a tapped company row.
 */
package com.baidu.newbridge.trade.invoice.adapter;

public interface OnCompanyItemClickListener {
    public void onItemClick(String companyName,String unifiedCode);
}
