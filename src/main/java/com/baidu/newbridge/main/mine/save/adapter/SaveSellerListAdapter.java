/*
 * Binds saved-seller rows in a paged list and handles their clicks. bindView sets each row's tags,
 * checked state and illegal label before checking for a missing detail, then fills the title,
 * address and main-business line. The holder's listeners read those tags back. A row tap rewrites
 * the seller's jump URL into a swan shop path. A check-area tap flips the saved flag at once,
 * sends it through SaveUtils.uncollect and undoes the flip on failure.
 */
package com.baidu.newbridge.main.mine.save.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.main.im.model.OpenPathModel;
import com.baidu.newbridge.main.mine.save.model.SaveSellerModel;
import com.baidu.newbridge.main.mine.save.utils.OnSaveStateChangeListener;
import com.baidu.newbridge.main.mine.save.utils.SaveUtils;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.List;

/**
 * 商家列表适配器
 */
public class SaveSellerListAdapter extends BridgeBaseAdapter<SaveSellerModel.SaveSellerData> {

    /**
     * Right padding in pixels (77dp) given to the title while the illegal label is shown.
     */
    public int contentPaddingRight = 0;

    public SaveSellerListAdapter(Context context, List<SaveSellerModel.SaveSellerData> sellerDataList) {
        super(context, sellerDataList);
        contentPaddingRight = ScreenUtil.dip2px(context, 77);
    }

    @Override
    public Object createViewHolder(int position, View v, ViewGroup parent, int type) {
        return new ViewHolder(v);
    }

    @Override
    public int getItemLayout(int position, int type) {
        return R.layout.save_seller_list_item_view;
    }

    @Override
    public void bindView(Object holderObject, int position, View view, ViewGroup parent, int type) {
        ViewHolder viewHolder = (ViewHolder) holderObject;
        final SaveSellerModel.SaveSellerData dataModel = (SaveSellerModel.SaveSellerData) getItem(position);
        SaveSellerModel.SaveSellerDetail sellerDetail = dataModel.getColDetail();
        // Tags and saved state are set before the null-detail return, so a row without detail can
        // still be clicked and toggled.
        viewHolder.layout.setTag(R.id.tag_first, dataModel);

        // 收藏状态
        viewHolder.checkLayout.setTag(dataModel);
        viewHolder.saveState.setTag(dataModel);
        viewHolder.saveState.setChecked(dataModel.isSave());
        // Status 1 hides the label and drops the title's right padding to 0; any other status
        // shows the label and pads the title by contentPaddingRight, so both cases reset the
        // padding on recycled views.
        if (dataModel.getColStatus() == 1) {
            viewHolder.illegal.setVisibility(View.GONE);
            viewHolder.title.setPadding(viewHolder.title.getPaddingLeft(), viewHolder.title.getPaddingTop(),
                    0, viewHolder.title.getPaddingBottom());
        } else {
            viewHolder.illegal.setVisibility(View.VISIBLE);
            viewHolder.title.setPadding(viewHolder.title.getPaddingLeft(), viewHolder.title.getPaddingTop(),
                    contentPaddingRight, viewHolder.title.getPaddingBottom());
        }
        // A row without detail clears its text before returning, so a recycled view shows no
        // previous row's content.
        if (null == sellerDetail) {
            viewHolder.title.setText("");
            viewHolder.location.setText("");
            viewHolder.product.setText("");
            return;
        }
        viewHolder.title.setText(sellerDetail.getTitle());
        viewHolder.location.setText(sellerDetail.getAddress());
        SaveSellerModel.SaveSellerDescribe saveSellerDescribe = sellerDetail.getDescribe();
        // The product line is name:value, e.g. name Main and value steel gives Main:steel; it is
        // empty when there is no describe or its value is empty, whatever the name.
        if (saveSellerDescribe == null || TextUtils.isEmpty(saveSellerDescribe.getValue())) {
            viewHolder.product.setText("");
        } else {
            viewHolder.product.setText(saveSellerDescribe.getName() + ":" + saveSellerDescribe.getValue());
        }
    }

    /**
     * Appends a further page to the inherited items and redraws; an empty page leaves the list and
     * the display untouched.
     */
    @Override
    public void addItems(List<SaveSellerModel.SaveSellerData> list) {
        if (ListUtil.isEmpty(list)) {
            // 数据为空
            return;
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Inner rather than static, so its listeners can reach the adapter's context and
     * notifyDataSetChanged; listeners are set once per inflated row.
     */
    public class ViewHolder {

        public TextView title;
        public TextView location;
        public TextView product;
        public View layout;
        public CheckBox saveState;
        public TextView illegal;
        public LinearLayout checkLayout;

        public ViewHolder(View itemView) {
            layout = itemView.findViewById(R.id.layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
            title = itemView.findViewById(R.id.title);
            location = itemView.findViewById(R.id.location);
            product = itemView.findViewById(R.id.product);
            saveState = itemView.findViewById(R.id.save_state);
            illegal = itemView.findViewById(R.id.illegal);
            checkLayout = itemView.findViewById(R.id.check_layout);
            checkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both tracking events fire on every tap of the check area, before the state
                    // changes.
                    TrackUtil.trackEvent("app_40009", "mine_enterprise_item_uncollect");
                    TrackUtil.trackSensorsEvent("mine", "收藏商家列表页-商家点击");
                    final SaveSellerModel.SaveSellerData dataModel = (SaveSellerModel.SaveSellerData) v.getTag();
                    // Optimistic flip: the check box updates at once, and the new flag is what
                    // uncollect receives.
                    dataModel.setSave(!dataModel.isSave());
                    notifyDataSetChanged();
                    SaveUtils.uncollect(context, dataModel.isSave(),
                            dataModel.getColId(), true, new OnSaveStateChangeListener() {
                                @Override
                                public void onSaveSuccess(boolean save) {
                                }

                                @Override
                                public void onSaveFailure(boolean save) {
                                    // On failure the flag is set to the negation of the state the
                                    // listener reports and the list redraws, undoing the flip.
                                    dataModel.setSave(!save);
                                    notifyDataSetChanged();
                                }
                            });

                }
            });
        }

        private void onItemClick(View itemView) {
            openSellerDetail((SaveSellerModel.SaveSellerData) itemView.getTag(R.id.tag_first));
        }

    }

    /**
     * The click event is tracked before the checks, so it fires even when nothing opens.
     */
    public final void openSellerDetail(SaveSellerModel.SaveSellerData item) {
        TrackUtil.trackEvent("app_40009", "mine_enterprise_item");
        if (item == null || item.getColDetail() == null) {
            return;
        }
        String jumpUrl = item.getColDetail().getJumpUrl();
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        // Everything after the first ? becomes the query of the shop path; with no ?, indexOf
        // gives -1 and the whole URL is used, e.g. a?x=1&path=p gives x=1&path=p.
        int start = jumpUrl.indexOf("?");
        String paramsJumpUrl = jumpUrl.substring(start + 1);
        // Every &path in the query becomes &__path__, so x=1&path=p ends as
        // /pages/shop/index?x=1&__path__=p.
        if (paramsJumpUrl.contains("&path")) {
            paramsJumpUrl = paramsJumpUrl.replace("&path", "&__path__");
        }
        OpenPathModel openPathModel = new OpenPathModel();
        openPathModel.setType("swan");
        openPathModel.setFromNa(true);
        openPathModel.setPath("/pages/shop/index?" + paramsJumpUrl);
        ClickUtils.openPathWithTitle(context, openPathModel, "");

    }

}
