/*
 * Shows invoice entries as rows with a title, a select button, an edit image and a delete view,
 * and keeps the selection down to one chosen entry. bindView writes each item's name and didSelect
 * flag into its row and stores the item as the tag of the edit and delete views. The ViewHolder
 * click handlers read that tag back to find the tapped item. A select tap goes through
 * updateSelection, which rewrites the flag on every item and refreshes the list before the select
 * listener hears the result. Edit and delete taps are passed to their listeners unchanged, and
 * nothing happens for a tap whose listener was never set.
 */
package com.baidu.newbridge.trade.invoice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.newbridge.trade.invoice.model.InvoiceItemModel;

import java.util.List;

public class InvoiceApplyAdapter extends BridgeBaseAdapter<InvoiceItemModel.InvoiceDetailModel> {

    /**
     * When false, updateSelection returns without touching any item; nothing shown here changes it
     * from true.
     */
    private boolean selectable = true; //当前列表是否支持选择
    private OnInvoiceItemSelectListener itemSelectListener;
    private OnInvoiceDeleteListener deleteListener;
    private OnInvoiceEditListener editListener;

    public InvoiceApplyAdapter(Context context, List<InvoiceItemModel.InvoiceDetailModel> data) {
        super(context, data);
    }


    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.item_invoice_view;
    }

    @Override
    public void bindView(Object holder, int position, final View convertView, ViewGroup parent, int viewType) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The item is fetched again by position on every bind, so a recycled row always shows the
        // current item.
        InvoiceItemModel.InvoiceDetailModel data = (InvoiceItemModel.InvoiceDetailModel) getItem(position);
        viewHolder.titleView.setText(data.getName());
        viewHolder.selectButton.setSelected(data.getDidSelect());
        // Both tags hold the bound item. onSelectClick also reads editImage's tag, so the select
        // path depends on this line too.
        viewHolder.editImage.setTag(data);
        viewHolder.deleteView.setTag(data);

    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    class ViewHolder {
        public TextView titleView;
        public Button selectButton;
        private ImageView editImage;
        private TextView deleteView;

        private ViewHolder(View convertView) {
            titleView = convertView.findViewById(R.id.invoice_title);
            selectButton = convertView.findViewById(R.id.select);
            editImage = convertView.findViewById(R.id.edit);
            deleteView = convertView.findViewById(R.id.delete);
            // The whole row and the select button share one handler, so a tap anywhere on the row
            // toggles selection.
            convertView.setOnClickListener(v -> onSelectClick(v));
            selectButton.setOnClickListener(v -> onSelectClick(v));
            editImage.setOnClickListener(v -> onEditClick(v));
            deleteView.setOnClickListener(v -> onDeleteClick(v));
        }

        private void onSelectClick(View v) {
            // The item comes from editImage's tag because neither the row nor the select button
            // carries one.
            InvoiceItemModel.InvoiceDetailModel tag = (InvoiceItemModel.InvoiceDetailModel) editImage
                    .getTag();
            // The tag is null until bindView has run for this holder; a tap then does nothing.
            if (tag == null) {
                return;
            } else {
                // The button is first set to the opposite of the item's flag. For example, an
                // unselected item makes the button selected, and updateSelection is then called
                // with true.
                if (tag.getDidSelect()) {
                    selectButton.setSelected(false);
                } else {
                    selectButton.setSelected(true);
                }
                updateSelection(selectButton.isSelected(), tag.getId(), tag.getName());
                // The button is resynced from the model. If updateSelection returned early because
                // of an empty name or a non-selectable list, the flag is unchanged, so the button
                // reverts and the listener receives the old state.
                selectButton.setSelected(tag.getDidSelect());
                if (itemSelectListener != null) {
                    itemSelectListener.onSelect(tag, selectButton.isSelected());
                }
            }
        }

        private void onEditClick(View v) {
            InvoiceItemModel.InvoiceDetailModel tag = (InvoiceItemModel.InvoiceDetailModel) v.getTag();
            if (editListener != null) {
                editListener.onEdit(tag);
            }
        }

        private void onDeleteClick(View v) {
            InvoiceItemModel.InvoiceDetailModel tag = (InvoiceItemModel.InvoiceDetailModel) v.getTag();
            if (deleteListener != null) {
                deleteListener.onDelete(tag);
            }
        }

    }

    // Single selection: only the item with the given id keeps the new state, all others are cleared
    public void updateSelection(boolean isSelect, long id, String name) {
        // A null or empty name, or a non-selectable list, leaves every flag and the displayed rows
        // unchanged.
        if (TextUtils.isEmpty(name) || !selectable) {
            return;
        }
        for (InvoiceItemModel.InvoiceDetailModel model : getItems()) {
            // Items are matched by id. With ids 1, 2 and 3, selecting 2 leaves 1 false, 2 true and
            // 3 false. Duplicate ids all receive isSelect.
            if (model.getId() == id) {
                model.setDidSelect(isSelect);
            } else {
                model.setDidSelect(false);
            }
        }
        // Rebinding every row is what clears the select buttons of the items that were just
        // deselected.
        notifyDataSetChanged();
    }

    public interface OnInvoiceDeleteListener {
        void onDelete(InvoiceItemModel.InvoiceDetailModel model);
    }

    public interface OnInvoiceEditListener {
        void onEdit(InvoiceItemModel.InvoiceDetailModel model);
    }

    public interface OnInvoiceItemSelectListener {
        void onSelect(InvoiceItemModel.InvoiceDetailModel model, boolean select);
    }

    public void setDeleteListener(OnInvoiceDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setEditListener(OnInvoiceEditListener editListener) {
        this.editListener = editListener;
    }

    public void setItemSelectListener(OnInvoiceItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }
}
