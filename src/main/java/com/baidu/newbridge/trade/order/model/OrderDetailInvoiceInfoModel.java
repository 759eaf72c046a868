/*
 * Carries an order's invoice data. The customer's name, taxpayer number, phone, address, bank and
 * bank account are strings, alongside a link to the invoice and four int codes for apply status,
 * invoice type, enterprise type and invoice form. It only stores values through plain getters and
 * setters, with no validation or formatting. OrderDetailModel holds one as invoiceInfo.
 */
package com.baidu.newbridge.trade.order.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public class OrderDetailInvoiceInfoModel implements KeepAttr, Serializable {

    /**
     * Int code whose meanings are not defined in this class. An unset value reads as 0, which
     * cannot be told apart from a real 0.
     */
    private int applyStatus;
    /**
     * The string fields start as null and stay null unless set, so display code should handle
     * missing customer details.
     */
    private String customerName;
    private String taxpayerNumber;
    private String customerPhone;
    private String customerBankAccount;
    private String invoiceUrl;
    private String customerAddress;
    private String customerBank;
    /**
     * The three type and form codes have the same default of 0 as applyStatus.
     */
    private int invoiceType;
    private int enterpriseType;
    private int invoiceForm;

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getCustomerBank() {
        return customerBank;
    }

    public String getCustomerBankAccount() {
        return customerBankAccount;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public int getEnterpriseType() {
        return enterpriseType;
    }

    public int getInvoiceForm() {
        return invoiceForm;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public String getTaxpayerNumber() {
        return taxpayerNumber;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setCustomerBank(String customerBank) {
        this.customerBank = customerBank;
    }

    public void setCustomerBankAccount(String customerBankAccount) {
        this.customerBankAccount = customerBankAccount;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setEnterpriseType(int enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public void setInvoiceForm(int invoiceForm) {
        this.invoiceForm = invoiceForm;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    public void setTaxpayerNumber(String taxpayerNumber) {
        this.taxpayerNumber = taxpayerNumber;
    }
}
