/*
 * Runs the screen where a buyer applies for an invoice on a single order. The order id, amount,
 * image, shop id and ucid are read from the launching intent, and the user picks one of three
 * invoice kinds. The user then picks a saved invoice title from a paged list that InvoiceRequest
 * fetches for that type, and submits. Adding and editing titles open InvoiceEditActivity, deleting
 * asks for confirmation first, and each of these ends in refreshList(). invoiceType, invoiceForm,
 * selectedId and selectedInvoice are shared across the handlers, and submitButton is enabled only
 * while a title with its select flag set is held.
 */
package com.baidu.newbridge.trade.invoice;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.IPageListAdapter;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.function.Tools;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.detail.utils.PriceUtils;
import com.baidu.newbridge.trade.address.dialog.TradeDialog;
import com.baidu.newbridge.trade.invoice.adapter.InvoiceApplyAdapter;
import com.baidu.newbridge.trade.invoice.model.InvoiceApplyListModel;
import com.baidu.newbridge.trade.invoice.model.InvoiceItemModel;
import com.baidu.newbridge.trade.invoice.model.InvoiceItemModel.InvoiceDetailModel;
import com.baidu.newbridge.trade.invoice.request.InvoiceRequest;
import com.baidu.newbridge.trade.order.view.YuanTextView;
import com.baidu.newbridge.trade.refund.view.OnSelectViewShowListener;
import com.baidu.newbridge.trade.refund.view.SimpleSelectView;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 发票申请首页
 */
public class InvoiceApplyHomeActivity extends LoadingBaseActivity {

    public PageListView listView;
    public InvoiceApplyAdapter invoiceAdapter;
    public TextView orderIdView;
    public CornerImageView orderImage;
    public TextView submitButton;
    public SimpleSelectView typeSelectView;
    public InvoiceRequest invoiceRequest;
    public YuanTextView sumView;
    public TextView addButton;
    public InvoiceListPageAdapter listAdapter;
    public String orderImageUrl;
    public int invoiceType = -1;// 发票类型：1-增值税专用，2-增值税普票
    public int invoiceForm = -1;// 纸质/电子：1-电子，2-纸质
    /**
     * Values above 0 are treated by loadInvoices as an id to re-select, and -1 means nothing is
     * chosen yet.
     */
    public long selectedId = -1;//已选中的ID
    public InvoiceDetailModel selectedInvoice;
    public long shopId;
    public long ucId;
    public long amount;
    public String orderId;
    public List<InvoiceDetailModel> invoiceInfos;
    /**
     * Holds the id of the title most recently returned by the editor. The same value is also
     * copied into selectedId.
     */
    public long invoiceId;
    /**
     * Refresh flag from the last editor result.
     */
    public boolean needRefresh;

    /**
     * Builds the list footer, a centred "+ 新增" row. The -1 width is MATCH_PARENT, so it spans the
     * row, and it is 53dp high with 16dp of top padding.
     */
    public final TextView createAddButton() {
        TextView textView = new TextView(getViewContext());
        textView.setBackgroundColor(Color.parseColor("#ffffff"));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setText("+ 新增");
        textView.setBackgroundResource(R.drawable.bg_selector_label_item);
        textView.setTextColor(getResources().getColor(com.baidu.poly.R.color.black));
        textView.setTextSize(16);
        textView.setPadding(0, ScreenUtil.dp2px(getViewContext(), 16), 0, 0);
        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, ScreenUtil.dp2px(getViewContext(), 53)));
        return textView;
    }

    /**
     * The click is recorded in tracking even when addInvoice refuses because no type is chosen.
     */
    private void onAddClick(View view) {
        addInvoice();
        TrackUtil.trackSensorsEvent("apply_invoice", "新增按钮点击");
    }

    private void onSubmitClick(View view) {
        submitApply();
        TrackUtil.trackSensorsEvent("apply_invoice", "提交申请按钮点击");
    }

    /**
     * 发票类型选框改变
     */
    private void onInvoiceTypeChanged(String key, String text, boolean init) {
        // The three option labels map to (type, form) pairs: paper normal is (2,2), electronic
        // normal is (2,1), and any other text, including the special-invoice label, falls to
        // (1,2).
        int invoiceType = -1;
        int invoiceForm = -1;
        if (text.equals("增值税普通发票（纸质）")) {
            invoiceType = 2;
            invoiceForm = 2;
            TrackUtil.trackSensorsEvent("apply_invoice", "发票类型选择框-增值税纸质普票点击");
        } else if (text.equals("增值税普通发票（电子）")) {
            invoiceType = 2;
            invoiceForm = 1;
            TrackUtil.trackSensorsEvent("apply_invoice", "发票类型选择框-增值税电子普票点击");
        } else {
            invoiceType = 1;
            invoiceForm = 2;
            TrackUtil.trackSensorsEvent("apply_invoice", "发票类型选择框-增值税专票点击");
        }
        // Nothing happens unless the pair changes. For example, switching from paper normal (2,2)
        // to electronic normal (2,1) changes only the form, yet it still clears the selection and
        // reloads the list, although searchInvoices filters by type alone.
        if (invoiceForm != this.invoiceForm || invoiceType != this.invoiceType) {
            setSelectedInvoice(null);
            this.invoiceForm = invoiceForm;
            this.invoiceType = invoiceType;
            refreshList();
        }
    }

    /**
     * 新增发票
     */
    public final void addInvoice() {
        // The editor needs a type, and invoiceType stays at -1 until the first choice in the
        // selector.
        if (invoiceType < 0) {
            ToastUtil.showToast("请先选择发票类型");
            return;
        }
        openInvoiceEditor(null);
    }

    /**
     * 删除发票抬头
     */
    public final void showDeleteDialog(InvoiceDetailModel invoiceDetail) {
        if (invoiceDetail == null) {
            return;
        }
        // Whether the title was selected is read when the dialog opens, not when the delete
        // finishes, so a later reselection does not change what the delete callback clears.
        boolean didSelected = invoiceDetail.getDidSelect();
        TradeDialog tradeDialog = new TradeDialog(this);
        tradeDialog.setTitleText("是否删除此发票抬头？");
        tradeDialog.setCancelText("取消");
        tradeDialog.setConfirmText("确认");
        tradeDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteInvoice(invoiceDetail, didSelected, v);
            }
        });
        tradeDialog.show();
    }

    private void deleteInvoice(final InvoiceDetailModel invoiceDetail, final boolean didSelected, View view) {
        invoiceRequest.deleteInvoice(invoiceDetail.getId(), new NetworkRequestCallBack<Void>() {
            @Override
            public void onError(int errNo, String errMsg) {
                ToastUtil.showToast(errMsg);
            }

            @Override
            public void onSuccess(Void aVoid) {
                // Clearing first resets selectedId to -1. The reload then falls back to the
                // default title instead of searching for the id that was just deleted.
                if (didSelected) {
                    setSelectedInvoice(null);
                }
                refreshList();
            }
        });
    }

    public final void openInvoiceEditor(InvoiceDetailModel invoiceDetail) {
        BARouterModel routerModel = new BARouterModel("INVOICE_EDIT");
        routerModel.setSubClass(InvoiceEditActivity.class);
        // The current type is passed so the editor works on the same kind of title the list is
        // showing.
        routerModel.addParams("INTENT_INVOICE_TYPE", invoiceType);
        if (invoiceDetail != null) {
            routerModel.addParams("INTENT_INVOICE_DETAIL", invoiceDetail);
        }
        BARouter.openWithCallback(getViewContext(), routerModel, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent intent) {
                // The list reloads only when the editor reports a change.
                needRefresh = intent.getBooleanExtra("INTENT_RESULT_REFRESH", false);
                if (needRefresh) {
                    if (intent.hasExtra("INTENT_RESULT_INVOICE_ID")) {
                        invoiceId = intent.getLongExtra("INTENT_RESULT_INVOICE_ID", -1);
                        // Copying the returned id into selectedId makes the next loadInvoices mark
                        // the new or edited title as selected.
                        selectedId = invoiceId;
                    }
                    refreshList();
                }
            }
        });
    }

    public final void initListView() {
        listView = findViewById(R.id.invoice_list);
        // The list's own loading, empty and all-loaded indicators are turned off. loadInvoices
        // shows the activity's load dialog instead.
        listView.setShowLoading(false);
        listView.setShowEmpty(false);
        listView.setShowAllLoad(false);

        listAdapter = new InvoiceListPageAdapter();
        listView.setPageListAdapter(listAdapter);

        addButton = createAddButton();
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick(v);
            }
        });
        listView.addFooter(addButton);
        // The first request reaches requestPageData while invoiceType is still -1, so the list
        // starts empty with only the add footer.
        refreshList();
    }

    public final void initViews() {
        orderIdView = findViewById(R.id.invoice_list_order_id_value);
        orderIdView.setText(orderId);
        orderImage = findViewById(R.id.invoice_list_image);
        if (!TextUtils.isEmpty(orderImageUrl)) {
            orderImage.setImageURI(orderImageUrl);
        }

        submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(v);
            }
        });

        typeSelectView = findViewById(R.id.invoice_type_select);
        // invoiceRequest is created before initListView runs, and that method triggers the first
        // page request.
        invoiceRequest = new InvoiceRequest(this);

        typeSelectView.setOnSimpleSelectListener((key, value, init) -> onInvoiceTypeChanged(key, value, init));
        typeSelectView.setOnSelectViewShowListener(new OnSelectViewShowListener() {
            @Override
            public void onShow() {
                TrackUtil.trackSensorsEvent("apply_invoice", "发票类型点击");
            }

            @Override
            public void onCancel() {
                TrackUtil.trackSensorsEvent("apply_invoice", "关闭按钮点击");
            }
        });

        // LinkedHashMap keeps insertion order, so the three options go to the selector in the
        // order they are put.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("1", "增值税专用发票（纸质）");
        map.put("2", "增值税普通发票（纸质）");
        map.put("3", "增值税普通发票（电子）");
        typeSelectView.setData(map);

        sumView = findViewById(R.id.invoice_apply_sum_value);
        sumView.setText(PriceUtils.double2FormatPrice(amount, 0));

        initListView();
    }

    public final void refreshList() {
        // retry() makes the PageListView ask InvoiceListPageAdapter.requestPageData for its data
        // again.
        listView.retry();
    }

    /**
     * 加载发票列表
     */
    public final void loadInvoices(int pageIndex, final OnPageDataListener listener) {
        // Pages hold 20 titles. The load dialog is dismissed on both error and success before the
        // page listener is told.
        showLoadDialog();
        invoiceRequest.searchInvoices(invoiceType, pageIndex, 20,
                new NetworkRequestCallBack<InvoiceItemModel>() {
                    @Override
                    public void onError(int errNo, String errMsg) {
                        dismissLoadDialog();
                        listener.onLoadFail(errNo, errMsg);
                    }

                    @Override
                    public void onSuccess(InvoiceItemModel invoiceItemModel) {
                        dismissLoadDialog();
                        List<InvoiceDetailModel> invoiceDetails = invoiceItemModel.getInvoiceInfos();
                        // At most one title per page is marked, because the loop stops at the
                        // first hit. With selectedId 42, only the title whose id is 42 is marked.
                        // If no title on the page has that id, nothing is marked, because the
                        // default branch needs selectId <= 0. With selectedId -1, the first title
                        // whose isDefault is 1 is marked.
                        long selectId = selectedId;
                        for (InvoiceDetailModel detail : invoiceDetails) {
                            if (selectId > 0 && detail.getId() == selectId) {
                                detail.setDidSelect(true);
                                setSelectedInvoice(detail);
                                break;
                            } else if (selectId <= 0 && detail.getIsDefault() == 1) {
                                detail.setDidSelect(true);
                                setSelectedInvoice(detail);
                                break;
                            }
                        }
                        // The fetched page replaces the stored list; pages are not added onto it.
                        InvoiceApplyHomeActivity.this.invoiceInfos = invoiceDetails;
                        InvoiceApplyListModel applyListModel = new InvoiceApplyListModel();
                        applyListModel.setInvoiceDetails(InvoiceApplyHomeActivity.this.invoiceInfos);
                        listener.onLoadSuccess(applyListModel);
                    }
                });
    }

    /**
     * Clears or records the current title, and enables submit only while a title with its select
     * flag set is held.
     */
    public final void setSelectedInvoice(InvoiceDetailModel item) {
        selectedInvoice = item;
        if (item == null) {
            selectedId = -1;
        } else {
            item.getId();
            // selectedId follows the item's select flag, so an item passed in unflagged is stored
            // but counts as no selection.
            selectedId = item.getDidSelect() ? item.getId() : -1;
        }
        boolean enableSubmit = false;
        if (item != null && item.getDidSelect()) {
            enableSubmit = true;
        }

        // The enabled state uses white text and the disabled state uses black.
        if (enableSubmit) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * 提交申请
     */
    public final void submitApply() {
        Map<String, Object> params = new HashMap<>();
        // Type and form are sent as strings, while shopId, ucid and amount go in as longs.
        params.put("invoiceType", Integer.toString(invoiceType));
        params.put("invoiceForm", Integer.toString(invoiceForm));
        params.put("enterpriseType", selectedInvoice.getEnterpriceType());
        params.put("customerName", selectedInvoice.getName());
        params.put("taxpayerNumber", selectedInvoice.getTaxpayerNumber());
        params.put("customerAddress", selectedInvoice.getAddress());
        params.put("customerPhone", selectedInvoice.getPhone());
        params.put("customerBankAccount", selectedInvoice.getBankAccount());
        params.put("customerBank", selectedInvoice.getBank());
        params.put("shopId", shopId);
        params.put("ucid", ucId);
        params.put("amount", amount);

        SpannableStringBuilder idWithBracket = new SpannableStringBuilder();
        // The single order id is wrapped in brackets, so order 123 is sent as "[123]".
        idWithBracket.append("[").append(orderId).append("]");
        params.put("orderIds", idWithBracket.toString());

        showLoadDialog();
        invoiceRequest.submitInvoice(params,new NetworkRequestCallBack<Void>() {
            @Override
            public void onFailure(String msg) {
                dismissLoadDialog();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(Void aVoid) {
                dismissLoadDialog();
                ToastUtil.showToast("申请成功，待商家处理申请，后返回订单详情页");
                Intent intent = new Intent();
                intent.putExtra("RESULT_APPLY_SUCCESS", true);
                // -1 is Activity.RESULT_OK. The caller receives RESULT_APPLY_SUCCESS=true and this
                // screen closes.
                setResult(-1, intent);
                finish();
            }
        });
    }


    @Override
    public void initContentView() {
        // All inputs come from intent extras. The shop id arrives as a string and is parsed with
        // Tools.parseLongOrDefault, while the amount and ucid are read as longs.
        orderId = getString("INTENT_ORDER_ID");
        amount = getLong("INTENT_SUM");
        orderImageUrl = getString("INTENT_ORDER_IMG_URL");
        shopId = Tools.parseLongOrDefault(getString("INTENT_SHOP_ID"));
        ucId = getLong("INTENT_UCID");
        setTitleText("申请开票");
        // initViews must run after these fields are set, because it shows orderId, orderImageUrl
        // and amount straight away.
        initViews();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_invoice_apply_home_list;
    }

    @Override
    public void onErrorRetry() {
    }

    /**
     * Connects PageListView to this activity. It supplies pages through loadInvoices and builds
     * the row adapter with delete, edit and select callbacks routed back into the activity.
     */
    public class InvoiceListPageAdapter implements IPageListAdapter<InvoiceDetailModel> {

        public InvoiceListPageAdapter() {
        }

        @Override
        public void requestPageData(int pageIndex, OnPageDataListener onPageDataListener) {
            // 未选择发票类型时返回空列表
            if (invoiceType <= 0) {
                InvoiceApplyListModel applyListModel = new InvoiceApplyListModel();
                applyListModel.setInvoiceDetails(null);
                onPageDataListener.onLoadSuccess(applyListModel);
                return;
            }
            loadInvoices(pageIndex, onPageDataListener);
        }

        @Override
        public BridgeBaseAdapter<InvoiceDetailModel> createAdapter(List<InvoiceDetailModel> list) {
            InvoiceApplyAdapter adapter = new InvoiceApplyAdapter(getViewContext(), list);
            // A reference to the adapter built most recently is kept.
            invoiceAdapter = adapter;
            adapter.setDeleteListener(
                    new InvoiceApplyAdapter.OnInvoiceDeleteListener() {
                        @Override
                        public void onDelete(InvoiceDetailModel invoice) {
                            showDeleteDialog(invoice);
                        }
                    });

            adapter.setEditListener(
                    new InvoiceApplyAdapter.OnInvoiceEditListener() {
                        @Override
                        public void onEdit(InvoiceDetailModel invoice) {
                            openInvoiceEditor(invoice);
                        }
                    });

            adapter.setItemSelectListener(new InvoiceApplyAdapter.OnInvoiceItemSelectListener() {
                @Override
                public void onSelect(InvoiceDetailModel item, boolean init) {
                    // Null selections from the adapter are ignored, so they never clear the
                    // current choice.
                    if (item != null) {
                        setSelectedInvoice(item);
                    }
                }
            });
            return adapter;
        }
    }
}
