/*
 * Shows logistics or location address names and keeps a single choice among them. Each row's
 * TextView holds its model as a tag. A tap on a row marks every model that has the same name as
 * selected, refreshes the list and then tells listener2. A selected row is drawn in fake bold and
 * disabled. Because a disabled view does not receive clicks, the current choice cannot be picked
 * again.
 */
package com.baidu.newbridge.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.newbridge.detail.model.AddressItemModel;

import java.util.List;

/**
 * 物流，所在地
 */
public class LogisticsAddressAdapter extends BridgeBaseAdapter<AddressItemModel> {

    /**
     * When false, selectByName changes nothing. The listener is still told of a tap, but the marks
     * stay as they are.
     */
    public boolean selectable = true;
    public OnAddressItemSelectListener listener2;

    public LogisticsAddressAdapter(Context context, List<AddressItemModel> items) {
        super(context, items);

    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.item_logistics_address_view;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindView(Object viewHolder, int position, View convertView, ViewGroup parent, int viewType) {
        ViewHolder holder  = (ViewHolder) viewHolder;
        AddressItemModel model = (AddressItemModel) getItem(position);
        holder.address.setText(model.getName());
        // Disabled while selected. A disabled view does not deliver clicks, so tapping the chosen
        // address does nothing.
        holder.address.setEnabled(!model.isSelect());
        holder.address.setTag(model);
        if (holder.address.getPaint() != null) {
            // The paint is checked for null before bold is toggled. Bold is set in both states, so
            // it is cleared again when a row stops being selected.
            holder.address.getPaint().setFakeBoldText(model.isSelect());
        }
    }

    /**
     * Unmarks every item and redraws the list. With a null list it returns without refreshing.
     */
    public void clearSelection() {
        if (getItems() == null) {
            return;
        }
        for (AddressItemModel model : getItems()) {
            model.setSelect(false);
        }
        notifyDataSetChanged();
    }

    public void selectByName(String name) {
        // An empty name returns early without clearing the current selection.
        if (TextUtils.isEmpty(name) || !selectable) {
            return;
        }
        for (AddressItemModel model : getItems()) {
            // Matching is by exact name, so duplicate names are all selected together. A name with
            // no match leaves every item unselected.
            if (name.equals(model.getName())) {
                model.setSelect(true);
            } else {
                model.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView address;

        public ViewHolder(View convertView) {
            address = convertView.findViewById(R.id.address);
            address.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AddressItemModel model = (AddressItemModel) v.getTag();
                    // With no listener set, a tap neither changes the selection nor reports
                    // anything.
                    if (model != null && listener2 != null) {
                        selectByName(model.getName());
                        listener2.onAddressItemSelected(model);
                    }
                }
            });

        }
    }

    public void setListener(OnAddressItemSelectListener listener) {
        this.listener2 = listener;
    }

    public interface OnAddressItemSelectListener {

        void onAddressItemSelected(AddressItemModel addressItemModel);
    }
}
