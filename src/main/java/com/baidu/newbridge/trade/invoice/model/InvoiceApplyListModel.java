/*
 * Presents a list of invoice details to the paged list framework as a single block. The total and
 * page size report 0 and hasMore reports false. getItems returns the list given to
 * setInvoiceDetails, or null if none was set.
 */
package com.baidu.newbridge.trade.invoice.model;

import com.baidu.crm.customui.listview.page.IPageModel;

import java.util.List;

public class InvoiceApplyListModel implements IPageModel<InvoiceItemModel.InvoiceDetailModel> {

    private List<InvoiceItemModel.InvoiceDetailModel> invoiceDetails;

    @Override
    public int getTotal() {
        return 0;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public int getPageSize() {
        return 0;
    }

    @Override
    public List<InvoiceItemModel.InvoiceDetailModel> getItems() {
        return invoiceDetails;
    }

    public void setInvoiceDetails(List<InvoiceItemModel.InvoiceDetailModel> invoiceDetails) {
        this.invoiceDetails = invoiceDetails;
    }
}
