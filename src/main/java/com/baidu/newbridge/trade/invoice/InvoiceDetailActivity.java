/*
 * Shows the invoice attached to an order, reading an OrderDetailDataModel from the launch
 * parameters and keeping its seller and invoice parts in fields. onErrorRetry picks the display
 * mode. When the invoice has a URL, a download panel is shown: the download button asks for
 * storage permission, then starts a download that reports back through the
 * DownloadProgressListener callbacks, and the finished file is opened with PdfRenderer into a
 * ViewPager. With no URL, the status reads as pending and the special or normal invoice fields are
 * shown. The contact buttons open a chat or a call dialog, and onDestroy releases the PDF handles.
 */
package com.baidu.newbridge.trade.invoice;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.permission.Acp;
import com.baidu.crm.utils.permission.AcpListener;
import com.baidu.crm.utils.permission.AcpOptions;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.main.im.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.module.ChatOpenManger;
import com.baidu.newbridge.trade.address.dialog.TradeDialog;
import com.baidu.newbridge.trade.base.BaseTradeActivity;
import com.baidu.newbridge.trade.invoice.adapter.PdfPagerAdapter;
import com.baidu.newbridge.trade.order.model.OrderDetailDataModel;
import com.baidu.newbridge.trade.order.model.OrderDetailInvoiceInfoModel;
import com.baidu.newbridge.trade.order.model.OrderDetailModel;
import com.baidu.newbridge.trade.order.model.OrderSellerInfoModel;
import com.baidu.newbridge.utils.download.down.DownLoadManger;
import com.baidu.newbridge.utils.download.listener.DownloadProgressListener;
import com.baidu.newbridge.utils.download.model.DownloadModel;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.io.File;
import java.util.List;

/**
 * 发票详情
 */
public class InvoiceDetailActivity extends BaseTradeActivity implements DownloadProgressListener {

    /**
     * Key that getParam reads the OrderDetailDataModel under, so whoever starts this activity must
     * store the order data under "detailInfo".
     */
    public static final String INTENT_PARAM_DETAIL_DATA = "detailInfo";

    /**
     * Opened in loadPdf and kept as fields so that closePdf can release them in onDestroy.
     */
    public ParcelFileDescriptor fileDescriptor;
    public PdfRenderer pdfRenderer;
    public ConstraintLayout downView;
    public TextView fileName;
    public ProgressBar progressBar;
    public TextView fileDownloadButton;
    public ConstraintLayout fileLayout;
    public ViewPager pdfViewPager;

    /**
     * These stay null when the parameter or its nested models are missing; every use is either
     * null-checked or only reachable after such a check.
     */
    public OrderDetailDataModel orderDetailData;
    public OrderSellerInfoModel sellerInfo;
    public OrderDetailInvoiceInfoModel invoiceInfo;

    /**
     * Block of invoice fields, shown only while the invoice has no URL yet.
     */
    public Group invoiceGroup;
    public TextView invoiceStatus;
    public TextView invoiceType;
    public TextView invoiceForm;
    public TextView invoiceTitle;
    public TextView invoiceTitleType;
    public TextView invoiceNum;
    /**
     * Bound to R.id.text4; its text switches between the special-invoice and normal-invoice
     * wording for the tax number.
     */
    public TextView taxNumLabel;
    public TextView invoiceAddress;
    public TextView invoicePhone;
    public TextView invoiceBank;
    public TextView invoiceBankNum;

    /**
     * Toggled together by setSpecialGroupsVisible, and showNormalInvoice may hide taxNumGroup
     * afterwards.
     */
    public Group titleTypeGroup;
    public Group taxNumGroup;
    public Group addressGroup;
    public Group phoneGroup;
    public Group bankGroup;
    public Group bankNumGroup;

    public TextView contactSellerButton;
    public TextView callPhoneButton;

    @Override
    public void init() {
        super.init();
        setTrackingName("invoice_detail");
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_invoice_detail;
    }

    public final void initView() {
        invoiceGroup = findViewById(R.id.invoice_group);
        invoiceStatus = findViewById(R.id.invoice_status);
        invoiceType = findViewById(R.id.invoice_type);
        invoiceForm = findViewById(R.id.invoice_form);
        invoiceTitle = findViewById(R.id.invoice_title);
        invoiceTitleType = findViewById(R.id.invoice_title_type);
        invoiceNum = findViewById(R.id.invoice_num);
        taxNumLabel = findViewById(R.id.text4);
        invoiceAddress = findViewById(R.id.invoice_address);
        invoicePhone = findViewById(R.id.invoice_phone);
        invoiceBank = findViewById(R.id.invoice_bank);
        invoiceBankNum = findViewById(R.id.invoice_bank_num);
        titleTypeGroup = findViewById(R.id.group_title_type);
        taxNumGroup = findViewById(R.id.group_tax_num);
        addressGroup = findViewById(R.id.group_address);
        phoneGroup = findViewById(R.id.group_phone);
        bankGroup = findViewById(R.id.group_bank);
        bankNumGroup = findViewById(R.id.group_bank_num);

        contactSellerButton = findViewById(R.id.contact_seller);
        callPhoneButton = findViewById(R.id.call_phone);

        contactSellerButton.setOnClickListener(v -> openChat());
        callPhoneButton.setOnClickListener(v -> showCallDialog());
    }

    @Override
    public void initContentView() {
        setTitleText("发票详情");
        // A missing or absent parameter leaves all three model fields null, and the screen still
        // binds its views.
        orderDetailData = (OrderDetailDataModel) getParam(INTENT_PARAM_DETAIL_DATA);
        if (orderDetailData != null) {
            sellerInfo = orderDetailData.getSellerInfo();
            OrderDetailModel orderDetail = orderDetailData.getOrderDetail();
            if (orderDetail != null) {
                invoiceInfo = orderDetail.getInvoiceInfo();
            }
        }
        // The model fields are read first because initDownloadView uses invoiceInfo to fill in the
        // file name.
        initView();
        initDownloadView();
    }

    @Override
    public void onErrorRetry() {
        // Does nothing when invoiceInfo is null; otherwise the invoice URL alone decides between
        // the download panel and the field list.
        if (invoiceInfo != null) {
            invoiceGroup.setVisibility(View.GONE);
            downView.setVisibility(View.VISIBLE);
            // A non-empty URL counts as invoiced: the download panel stays visible, and the status
            // gets an icon with 26-unit bounds and 10 units of padding.
            if (!TextUtils.isEmpty(invoiceInfo.getInvoiceUrl())) {
                invoiceStatus.setText("已开票");
                Drawable drawable = getResources().getDrawable(R.drawable.invoice_status_icon);
                drawable.setBounds(0, 0, ScreenUtil.a(26.0f), ScreenUtil.a(26.0f));
                invoiceStatus.setCompoundDrawables(drawable, null, null, null);
                invoiceStatus.setCompoundDrawablePadding(ScreenUtil.a(10.0f));
            } else {
                // An empty or null URL means pending; this branch reverses the two visibilities
                // set just above.
                invoiceStatus.setText("商家开票中");
                invoiceGroup.setVisibility(View.VISIBLE);
                downView.setVisibility(View.GONE);
                // Invoice type 1 selects the special layout, and any other value falls back to the
                // normal one.
                if (invoiceInfo.getInvoiceType() == 1) {
                    showSpecialInvoice();
                } else {
                    showNormalInvoice();
                }
                invoiceTitle.setText(invoiceInfo.getCustomerName());
                invoiceNum.setText(invoiceInfo.getTaxpayerNumber());
                // Form 1 shows as electronic, and any other value shows as paper.
                invoiceForm.setText(invoiceInfo.getInvoiceForm() == 1 ? "电子" : "纸质");
            }
        }
    }

    public final void initDownloadView() {
        downView = findViewById(R.id.down_view);
        fileName = findViewById(R.id.file_name);
        progressBar = findViewById(R.id.progress);
        fileDownloadButton = findViewById(R.id.file_download);
        fileLayout = findViewById(R.id.file_layout);
        pdfViewPager = findViewById(R.id.pdf_view_pager);

        if (invoiceInfo != null) {
            String url = invoiceInfo.getInvoiceUrl();
            // The file name is the text after the last slash, e.g. "a/b/inv.pdf" gives "inv.pdf".
            // A URL without a slash leaves the label untouched.
            if (!TextUtils.isEmpty(url) && url.contains("/")) {
                String name = url.substring(url.lastIndexOf("/") + 1);
                fileName.setText(name);
            }
        }
        fileDownloadButton.setOnClickListener(this::onDownloadClick);
        fileLayout.setOnClickListener(this::onFileLayoutClick);
        downView.setOnClickListener(InvoiceDetailActivity::onDownloadViewClick);
    }

    private void onDownloadClick(View view) {
        // The pager only becomes visible after a PDF loads, so taps after a successful load do
        // nothing. A failed load keeps the button active.
        if (pdfViewPager.getVisibility() == View.GONE) {
            requestPermissionAndDownload();
            TrackUtil.trackSensorsEvent("invoice_detail", "立即下载按钮点击");
        }
    }

    private void onFileLayoutClick(View v) {
        // The whole file row forwards to the download button, so it is subject to the same pager
        // check.
        fileDownloadButton.performClick();
    }

    public static void onDownloadViewClick(View v) {

    }

    // 请求存储权限并下载文件
    public final void requestPermissionAndDownload() {
        // Requests WRITE_EXTERNAL_STORAGE through Acp. One listener callback starts the download
        // through downloadFromActivity, and the other only shows a toast asking for SD card
        // permission.
        AcpOptions.Builder builder = new AcpOptions.Builder();
        builder.h(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Acp.b(context).c(builder.g(), new AcpListener() {
            @Override
            public void a(boolean b) {
                downloadFromActivity(InvoiceDetailActivity.this);
            }

            @Override
            public void b(List<String> permissions) {
                ToastUtil.m("需要开启SD卡权限");
            }
        });
    }

    public static void downloadFromActivity(InvoiceDetailActivity activity) {
        activity.startDownload();
    }

    // 开始下载
    public final void startDownload() {
        // The activity, which implements DownloadProgressListener, is handed to the download
        // manager before the URL is; its callbacks below update the progress bar and load the PDF.
        if (invoiceInfo != null) {
            DownLoadManger.j(InvoiceDetailActivity.this).i(InvoiceDetailActivity.this);
            DownLoadManger.j(InvoiceDetailActivity.this).m(invoiceInfo.getInvoiceUrl());
        }
    }

    // 显示专票
    public final void showSpecialInvoice() {
        // Expects invoiceInfo to be non-null, which onErrorRetry guarantees. The title-type row is
        // hidden while the address, phone and bank rows are filled in.
        setSpecialGroupsVisible(true);
        invoiceType.setText("增值税专用发票");
        taxNumLabel.setText("纳税人识别号");
        invoiceAddress.setText(invoiceInfo.getCustomerAddress());
        invoicePhone.setText(invoiceInfo.getCustomerPhone());
        invoiceBank.setText(invoiceInfo.getCustomerBank());
        invoiceBankNum.setText(invoiceInfo.getCustomerBankAccount());
    }

    // 显示普票
    public final void showNormalInvoice() {
        setSpecialGroupsVisible(false);
        invoiceType.setText("增值税普通发票");
        taxNumLabel.setText("税号");
        // Enterprise types 1 to 4 map to company, government body, individual and other. An
        // individual also hides the tax number row. Any other value leaves the title-type text
        // unchanged.
        if (invoiceInfo.getEnterpriseType() == 1) {
            invoiceTitleType.setText("公司");
        } else if (invoiceInfo.getEnterpriseType() == 2) {
            invoiceTitleType.setText("机关单位");
        } else if (invoiceInfo.getEnterpriseType() == 3) {
            invoiceTitleType.setText("个人");
            taxNumGroup.setVisibility(View.GONE);
        } else if (invoiceInfo.getEnterpriseType() == 4) {
            invoiceTitleType.setText("其他");
        }
    }

    /**
     * The title-type row is always the inverse of the flag, and the tax number row is reset to
     * visible on every call. For example, false shows the title type and tax number rows and hides
     * address, phone and both bank rows.
     */
    public final void setSpecialGroupsVisible(boolean isSpecial) {
        int visibility = isSpecial ? View.VISIBLE : View.GONE;
        titleTypeGroup.setVisibility(isSpecial ? View.GONE : View.VISIBLE);
        taxNumGroup.setVisibility(View.VISIBLE);
        addressGroup.setVisibility(visibility);
        phoneGroup.setVisibility(visibility);
        bankGroup.setVisibility(visibility);
        bankNumGroup.setVisibility(visibility);
    }

    @Override
    public void onDownloadStart(DownloadModel model) {
        // Skips UI work once the activity is finishing or destroyed.
        if (!isDestroyed() && !isFinishing()) {
            ToastUtil.k("下载失败");
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDownloadProgress(DownloadModel model, float percent, long rate) {
        // The bar is revealed on the first progress callback. The value is truncated and raised to
        // at least 5, so 2.7 shows 5 and 42.9 shows 42.
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        int progress = (int) percent;
        if (progress <= 5) {
            progress = 5;
        }
        progressBar.setProgress(progress);
    }

    @Override
    public void onDownloadFinish(DownloadModel model) {
        // The downloaded file's path goes straight into loadPdf; an empty path is ignored there.
        progressBar.setVisibility(View.INVISIBLE);
        loadPdf(model.filePath);
    }

    // 加载pdf
    public final void loadPdf(String readerPath) {
        if (TextUtils.isEmpty(readerPath)) {
            return;
        }
        // Hidden here as well, in case loadPdf is reached with the bar still showing.
        progressBar.setVisibility(View.GONE);
        try {
            fileDescriptor = ParcelFileDescriptor.open(new File(readerPath),
                    ParcelFileDescriptor.MODE_READ_ONLY);
            // PdfRenderer only exists from Lollipop on, so older devices open the descriptor but
            // show nothing. Any exception, such as a missing or unreadable file, is printed, and
            // the pager stays hidden.
            if (fileDescriptor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pdfRenderer = new PdfRenderer(fileDescriptor);
                PdfPagerAdapter adapter = new PdfPagerAdapter(this, pdfRenderer);
                pdfViewPager.setAdapter(adapter);
                pdfViewPager.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the renderer before the descriptor it reads from, skips whichever is still null, and
     * prints rather than throws on errors.
     */
    public final void closePdf() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (pdfRenderer != null) {
                    pdfRenderer.close();
                }
            }
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openChat() {
        // Chat needs non-empty contact info; the member, the XZH id as a string and the contact
        // info are passed to ChatOpenManger.startChat.
        if (sellerInfo != null && !TextUtils.isEmpty(sellerInfo.getContactInfo())) {
            ChatOpenManger chatOpenManger = new ChatOpenManger();
            chatOpenManger.startChat(InvoiceDetailActivity.this, sellerInfo.getCpaMember(),
                    String.valueOf(sellerInfo.getXzhId()), sellerInfo.getContactInfo(), null);
            TrackUtil.trackSensorsEvent("invoice_detail", "联系卖家点击");
        } else {
            ToastUtil.m("该商家暂不支持在线沟通，请选择其他联系方式");
        }
    }

    public final void showCallDialog() {
        // The dialog is only built when a phone number exists, and the number is shown as a span
        // with size 10 and colour #333333 between the two prompt texts.
        if (sellerInfo != null && !TextUtils.isEmpty(sellerInfo.getPhoneNumber())) {
            TradeDialog callDialog = new TradeDialog(InvoiceDetailActivity.this);
            callDialog.setTitleText("即将进行通话");
            SpannableStringBuilder content = new SpannableStringBuilder();
            content.append("请您确认是否跟 ");
            content.append(SpanStringUtils.g(sellerInfo.getPhoneNumber(),
                    ScreenUtil.h(this, 10.0f), "#333333"));
            content.append(" 进行通话");
            callDialog.setSpannableMessage(content);
            if (!TextUtils.isEmpty(sellerInfo.getPhoneNumber())) {
                callDialog.setConfirmText("确认");
            }
            callDialog.setCancelText("取消");
            callDialog.setCancelListener(this::onCallCancelClick);
            // Confirm dials through callSellerPhone, while cancel only records a tracking event.
            callDialog.setConfirmListener(this::callSellerPhone);
            callDialog.show();
            TrackUtil.trackSensorsEvent("invoice_detail", "拨打电话点击");
        } else {
            ToastUtil.m("该商家暂不支持电话沟通，请选择其他联系方式");
        }
    }

    private void callSellerPhone(View view) {
        // sellerInfo is non-null here because the dialog is created only after that check.
        CallUtils.a(InvoiceDetailActivity.this, sellerInfo.getPhoneNumber());
        TrackUtil.trackSensorsEvent("invoice_detail", "确认按钮点击");
    }

    private void onCallCancelClick(View view) {
        TrackUtil.trackSensorsEvent("invoice_detail", "取消按钮点击");
    }

    @Override
    public void onDestroy() {
        // Releases the PDF handles, then passes this activity to the download manager again, as
        // startDownload did.
        super.onDestroy();
        closePdf();
        DownLoadManger.j(this).s(this);
    }

}
