/*
 * Binds AddressListModel items into address rows and forwards row taps to an optional
 * OnAddressEditListener. Each ViewHolder wires its click handlers once, when its row view is
 * created. bindView stores the current model as the tag of the select, edit and delete views, so a
 * handler reads the model bound at click time even after the row is recycled. Picking a new
 * default rewrites the isDefault flag on every loaded item, then reports the new and previous
 * default. A default row gets an inline icon before its address, and every row applies the model's
 * alpha to its texts and buttons.
 */
package com.baidu.newbridge.trade.address.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.main.im.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.trade.address.model.AddressListModel;

import java.util.List;

/**
 * 地址选择列表适配器
 */
public class AddressListAdapter extends BridgeBaseAdapter<AddressListModel> {

    /**
     * May stay null; every handler checks it, so taps then change nothing beyond the default
     * flags.
     */
    public OnAddressEditListener editListener;

    public AddressListAdapter(Context context, List<AddressListModel> items) {
        super(context, items);
    }

    @Override
    public int getItemLayout(int position, int type) {
        return R.layout.item_address_lite_view;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int layoutId) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindView(Object v, int position, View convertView, ViewGroup parent, int layoutId) {
        ViewHolder holder = (ViewHolder) v;
        AddressListModel model = (AddressListModel) getItem(position);
        // isDefault uses 1 for the default address; any other value counts as not default.
        holder.getSelectIcon().setSelected(model.getIsDefault() == 1);
        if (model.getIsDefault() == 1) {
            // SpanStringUtils builds the default row's text from the icon, sized 26 by 14 dp, and
            // the address prefixed with two spaces.
            SpannableStringBuilder spannableString = SpanStringUtils.createImageSpan(context, R.drawable.icon_address_list_defaylt, ScreenUtil.dp2px(context, 26), ScreenUtil.dp2px(context, 14), "  " + model.getAddrInfo().getAddressString());
            holder.getAddressTextView().setText(spannableString);
        } else {
            holder.getAddressTextView().setText(model.getAddrInfo().getAddressString());
        }
        holder.getNameView().setText(model.getName());
        holder.getMobileView().setText(model.getMobile());
        // Tags are rewritten on every bind because recycled rows reuse the listeners created in
        // the ViewHolder constructor.
        holder.getSelectLayout().setTag(model);
        holder.getEditView().setTag(model);
        holder.getDeleteView().setTag(model);
        // One alpha from the model is applied to all six visible parts of the row.
        holder.getNameView().setAlpha(model.getAlpha());
        holder.getMobileView().setAlpha(model.getAlpha());
        holder.getAddressTextView().setAlpha(model.getAlpha());
        holder.getEditView().setAlpha(model.getAlpha());
        holder.getSelectIcon().setAlpha(model.getAlpha());
        holder.getDeleteView().setAlpha(model.getAlpha());
    }

    public void setOnAddressEditListener(OnAddressEditListener editListener) {
        this.editListener = editListener;
    }

    public class ViewHolder {

        public TextView addressView;
        public TextView mobileView;
        public ImageView editView;
        public TextView addressTextView;
        public View lineView;
        public View selectLayout;
        public ImageView selectIcon;
        public TextView deleteView;

        public ViewHolder(View itemView) {
            // The name view is held in the field addressView and returned by getNameView.
            addressView = itemView.findViewById(com.baidu.swan.map.R.id.name);
            addressTextView = itemView.findViewById(R.id.address);
            mobileView = itemView.findViewById(R.id.mobile);
            editView = itemView.findViewById(com.baidu.crm.customui.R.id.edit);
            selectLayout = itemView.findViewById(R.id.select_lin);
            selectIcon = itemView.findViewById(com.baidu.ufosdk.R.id.select);
            deleteView = itemView.findViewById(R.id.delete);
            lineView = itemView.findViewById(androidx.media.R.id.line1);
            // Each listener reads its model from the view tag that bindView set.
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressListModel editModel = (AddressListModel) v.getTag();
                    if (editListener != null) {
                        editListener.onEdit(editModel);
                    }
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressListModel editModel = (AddressListModel) v.getTag();
                    if (editListener != null) {
                        editListener.onDelete(editModel);
                    }
                }
            });
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressListModel editModel = (AddressListModel) v.getTag();
                    // Tapping the current default does nothing, so the listener hears only of real
                    // changes.
                    if (editModel.getIsDefault() == 1) {
                        return;
                    }
                    AddressListModel oldListModel = null;
                    List<AddressListModel> list = getItems();
                    // Clears the flag on every item and remembers the one that had it; if several
                    // did the last wins, and it stays null if none did.
                    for (AddressListModel tempModel : list) {
                        if (tempModel.getIsDefault() == 1) {
                            oldListModel = tempModel;
                        }
                        tempModel.setIsDefault(0);
                    }
                    // The tapped model becomes the only default in the loaded list.
                    editModel.setIsDefault(1);
                    if (editListener != null) {
                        editListener.onSetDefault(editModel, oldListModel);
                    }
                }
            });
        }

        public TextView getNameView() {
            return addressView;
        }

        public TextView getMobileView() {
            return mobileView;
        }

        public ImageView getEditView() {
            return editView;
        }

        public TextView getAddressTextView() {
            return addressTextView;
        }

        public View getSelectLayout() {
            return selectLayout;
        }

        public ImageView getSelectIcon() {
            return selectIcon;
        }

        public TextView getDeleteView() {
            return deleteView;
        }
    }

}
