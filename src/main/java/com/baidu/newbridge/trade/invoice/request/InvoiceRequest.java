/*
 * Sends invoice calls through one gateway proxy. A static block pairs each param class with that
 * proxy URL and a response type, and the listener generic of each method matches the registered
 * type. Each public method builds a key/value map, serializes it with GsonHelper into the param
 * object's params string, and sends it with requestWithCsrfToken. The backend operation is
 * selected only by the path field of the param class that is sent.
 */
package com.baidu.newbridge.trade.invoice.request;

import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.trade.invoice.model.InvoiceCompanyModel;
import com.baidu.newbridge.trade.invoice.model.InvoiceItemModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发票相关接口
 */
public class InvoiceRequest extends AppRequest {
    static {
        // All seven registrations use the same proxy URL, so the param class and its path field
        // are what tell the operations apart.
        registerClass("获取发票列表", InvoiceListParam.class, buildGatewayUrl("/onlinetrade/proxy"), InvoiceItemModel.class);
        // Add, update, delete and submit register Void, which matches their
        // NetworkRequestCallBack<Void> listeners.
        registerClass("新增发票", InvoiceAddParam.class, buildGatewayUrl("/onlinetrade/proxy"), Void.class);
        registerClass("更新发票", InvoiceUpdateParam.class, buildGatewayUrl("/onlinetrade/proxy"), Void.class);
        registerClass("删除发票", InvoiceDeleteParam.class, buildGatewayUrl("/onlinetrade/proxy"), Void.class);
        registerClass("查询发票详情", InvoiceDetailParam.class, buildGatewayUrl("/onlinetrade/proxy"), InvoiceItemModel.InvoiceDetailModel.class);
        // registerType is used here instead of registerClass because the response is a generic
        // list. The anonymous TypeToken keeps ArrayList<InvoiceCompanyModel>, which a plain Class
        // literal loses to erasure.
        registerType("关联公司信息", InvoiceCompanySearchParam.class, buildGatewayUrl("/onlinetrade/proxy"), new TypeToken<ArrayList<InvoiceCompanyModel>>() {
        }.getType());
        registerClass("申请开票", InvoiceSubmitParam.class, buildGatewayUrl("/onlinetrade/proxy"), Void.class);
    }

    public InvoiceRequest(Context context) {

        super(context);
    }

    /**
     * 获取发票列表
     */
    public void searchInvoices(int invoiceType, int pageNum, int pageCount, NetworkRequestCallBack<InvoiceItemModel> listener) {
        InvoiceListParam param = new InvoiceListParam();
        Map<String, Object> params = new HashMap<>();
        params.put("invoiceType", invoiceType);
        params.put("pageNum", pageNum);
        params.put("pageCount", pageCount);
        // The map becomes a JSON string that is stored in params and nested as text inside the
        // request. For example, type 1, page 1 and count 20 give
        // {"invoiceType":1,"pageNum":1,"pageCount":20}, in HashMap key order.
        param.params = GsonHelper.toJson(params);
        requestWithCsrfToken(param, listener);
    }

    /**
     * 申请发票
     */
    public void submitInvoice(Map<String,Object>  params, NetworkRequestCallBack<Void> listener) {
        // When params is null, nothing is sent and the listener is never called back.
        if (params != null){
            InvoiceSubmitParam param = new InvoiceSubmitParam();
            // The caller's map is serialized as given, so its keys must already match what the
            // apply endpoint expects.
            param.params = GsonHelper.toJson(params);
            requestWithCsrfToken(param, listener);
        }
    }

    /**
     * 新增发票
     *
     * @param invoiceType    发票类型
     * @param enterpriseType 公司类型
     * @param name            单位名称
     * @param taxpayerNumber 纳税人识别码
     * @param address         注册地址
     * @param phone          注册电话
     * @param bank           开户银行
     * @param bankAccount     银行账户
     * @param isDefault       是否默认
     */
    public void addInvoice(int invoiceType,int enterpriseType,String name,String taxpayerNumber,String address,String phone,String bank,String bankAccount,int isDefault, NetworkRequestCallBack<Void> listener) {
        InvoiceAddParam param = new InvoiceAddParam();
        Map<String, Object> params = new HashMap<>();
        params.put("invoiceType", invoiceType);
        // The JSON key is spelled enterpriceType, which differs from the parameter name.
        // updateInvoice uses the same key, so change both together.
        params.put("enterpriceType", enterpriseType);
        params.put("name", name);
        params.put("taxpayerNumber", taxpayerNumber);
        params.put("address", address);
        params.put("phone", phone);
        params.put("bank", bank);
        params.put("bankAccount", bankAccount);
        params.put("isDefault", isDefault);
        // Null String arguments stay in the map as null values. How they serialize depends on
        // GsonHelper's Gson settings.
        param.params = GsonHelper.toJson(params);
        requestWithCsrfToken(param, listener);
    }

    /**
     * 更新发票
     */
    public void updateInvoice(long id,int invoiceType,int enterpriseType,String name,String taxpayerNumber,String address,String phone,String bank,String bankAccount,int isDefault, NetworkRequestCallBack<Void> listener) {
        InvoiceUpdateParam param = new InvoiceUpdateParam();
        Map<String, Object> params = new HashMap<>();
        // The map has the same keys as addInvoice plus id, which picks the record to update.
        params.put("id", id);
        params.put("invoiceType", invoiceType);
        params.put("enterpriceType", enterpriseType);
        params.put("name", name);
        params.put("taxpayerNumber", taxpayerNumber);
        params.put("address", address);
        params.put("phone", phone);
        params.put("bank", bank);
        params.put("bankAccount", bankAccount);
        params.put("isDefault", isDefault);
        param.params = GsonHelper.toJson(params);
        requestWithCsrfToken(param, listener);
    }

    /**
     * 删除发票
     *
     * @param id id
     */
    public void deleteInvoice(long id, NetworkRequestCallBack<Void> listener) {
        InvoiceDeleteParam param = new InvoiceDeleteParam();
        Map<String, Object> params = new HashMap<>();
        // The id is the only field sent, and it is serialized as a JSON number.
        params.put("id", id);
        param.params = GsonHelper.toJson(params);
        requestWithCsrfToken(param, listener);
    }

    /**
     * 模糊匹配关联公司
     * @param companyName companyName
     */
    public void searchCompanies(String companyName, NetworkRequestCallBack<List<InvoiceCompanyModel>> listener){
        InvoiceCompanySearchParam param = new InvoiceCompanySearchParam();
        Map<String, Object> params = new HashMap<>();
        // The search text goes under the key "company". The response arrives as the list type
        // registered with the TypeToken.
        params.put("company", companyName);
        param.params = GsonHelper.toJson(params);
        requestWithCsrfToken(param, listener);
    }
}
