/*
 * Backs a single-choice list of key/text pairs for the refund selection dialog. Each row shows the
 * entry's value and is marked selected only when its entry is the very object held in
 * selectedEntry. Tapping a row makes that entry selected, redraws the list and reports the key and
 * value to the listener.
 */
package com.baidu.newbridge.trade.refund.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;

import java.util.List;
import java.util.Map;

public class SimpleSelectAdapter extends BridgeBaseAdapter<Map.Entry<String, String>> {

    /**
     * Compared by identity, so it must be one of the entry objects in the item list, not an equal
     * copy; null marks no row.
     */
    public Map.Entry<String, String> selectedEntry;
    public OnSimpleSelectListener listener;

    public SimpleSelectAdapter(Context context, List<Map.Entry<String, String>> items) {
        super(context, items);
    }

    @Override
    public void bindView(Object holder, int position, View view, ViewGroup parent, int itemViewType) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Map.Entry<String, String> entry = (Map.Entry<String, String>) getItem(position);
        viewHolder.reasonText.setText(entry.getValue());
        // Both the text and the check image take the selected state, so the row layout can style
        // them from the same flag.
        boolean select = selectedEntry == entry;
        viewHolder.reasonText.setSelected(select);
        viewHolder.checkView.setSelected(select);
        // The entry is stored on the row view because the holder is reused, and the click handler
        // reads the current entry back from this tag.
        view.setTag(R.id.tag_first, entry);
    }

    @Override
    public Object createViewHolder(int position, View view, ViewGroup parent, int itemViewType) {
        return new ViewHolder(view);
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return R.layout.item_simple_select_layout;
    }

    public void setListener(OnSimpleSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedEntry(Map.Entry<String, String> selectedEntry) {
        this.selectedEntry = selectedEntry;
    }

    public class ViewHolder {

        public TextView reasonText;
        public ImageView checkView;

        public ViewHolder(View itemView) {
            reasonText = itemView.findViewById(R.id.reason);
            checkView = itemView.findViewById(com.baidu.crm.customui.R.id.check);
            // Set once per row view, when the holder is created; bindView does not reset it.
            itemView.setOnClickListener(this::onItemClick);
        }

        /**
         * A row whose tag holds no entry still clears the selection and redraws, but nothing is
         * reported.
         */
        private void onItemClick(View view) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) view.getTag(R.id.tag_first);
            selectedEntry = entry;
            // Redraws every row so the old mark is cleared and the new one appears.
            notifyDataSetChanged();
            if (listener != null && entry != null) {
                // The edit flag is always true for taps made here.
                listener.onItemSelected(entry.getKey(), entry.getValue(), true);
            }
        }
    }
}
