/*
 * Lists companies by name and unified code, and reports a tap on a row or on its code text to one
 * OnCompanyItemClickListener as that name and code pair. Click listeners are attached in bindView
 * each time a row is bound. Each captures the model at that position, so a recycled row reports
 * the item it currently shows.
 */
package com.baidu.newbridge.trade.invoice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.newbridge.trade.invoice.model.InvoiceCompanyModel;

import java.util.List;

public class InvoiceCompanyAdapter extends BridgeBaseAdapter<InvoiceCompanyModel> {

    private OnCompanyItemClickListener itemClickListener;

    public InvoiceCompanyAdapter(Context context, List<InvoiceCompanyModel> data) {
        super(context, data);
        this.context = context;
    }

    public void setItemClickListener(OnCompanyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.activity_invoice_edit_dialog_item;
    }

    @Override
    public void bindView(Object holder, int position, final View convertView, ViewGroup parent, int viewType) {
        InvoiceViewHolder viewHolder = (InvoiceViewHolder) holder;

        // The variable is final so the anonymous listeners below can capture this position's
        // model.
        final InvoiceCompanyModel company = (InvoiceCompanyModel) getItem(position);
        viewHolder.companyNameView.setText(company.getCompanyName());
        viewHolder.taxNumberView.setText(company.getUnifiedCode());


        // The listener is replaced on every bind, dropping the one a recycled view held for its
        // previous item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(company.getCompanyName(),company.getUnifiedCode());
                }
            }
        });

        // Giving the code text its own listener makes it take its own taps, so it repeats the
        // row's callback to report the same pair.
        viewHolder.taxNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener == null) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(company.getCompanyName(), company.getUnifiedCode());
                }
            }
        });
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new InvoiceViewHolder(convertView);
    }

    /**
     * Looks up the two text views once per inflated row, and bindView reuses them.
     */
    public class InvoiceViewHolder {
        public TextView companyNameView;
        public TextView taxNumberView;

        public InvoiceViewHolder(View convertView) {
            companyNameView = convertView.findViewById(R.id.companyName);
            taxNumberView = convertView.findViewById(R.id.taxNumber);
        }
    }
}
