/*
 * Binds saved-goods rows in a paged list and handles their clicks. bindView fills a recycled row
 * from one SaveGoodsData and stores that item as tags on the row layout and the check area. The
 * ViewHolder's click listeners read those tags back. A row tap opens the product page through
 * openGoodsDetail. A check-area tap flips the saved flag at once, sends it through SaveUtils and
 * undoes the flip if the listener reports failure. addItems appends further pages to the inherited
 * items list.
 */
package com.baidu.newbridge.main.mine.save.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.main.im.model.OpenPathModel;
import com.baidu.newbridge.main.mine.save.model.SaveGoodsModel;
import com.baidu.newbridge.main.mine.save.utils.OnSaveStateChangeListener;
import com.baidu.newbridge.main.mine.save.utils.SaveUtils;
import com.baidu.newbridge.search.model.SearchResultModel;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.List;

/**
 * 商品列表适配器
 */
public class SaveGoodsListAdapter extends BridgeBaseAdapter<SaveGoodsModel.SaveGoodsData> {

    /**
     * Top padding in pixels for the first row (20dp) and for every later row (10dp), both
     * converted from dp in the constructor with the adapter's context.
     */
    public int firstItemPaddingTop = 0;
    public int itemPaddingTop = 0;

    public SaveGoodsListAdapter(Context context, List<SaveGoodsModel.SaveGoodsData> goodsDataList) {
        super(context, goodsDataList);
        firstItemPaddingTop = ScreenUtil.dip2px(context, 20);
        itemPaddingTop = ScreenUtil.dip2px(context, 10);
    }

    /**
     * Builds one holder per inflated view; the holder wires its click listeners once, and bindView
     * rebinds it for each position.
     */
    @Override
    public Object createViewHolder(int position, View v, ViewGroup parent, int type) {
        return new ViewHolder(v);
    }

    @Override
    public int getItemLayout(int position, int type) {
        return R.layout.save_goods_list_item_view;
    }

    @Override
    public void bindView(Object holderObject, int position, View view, ViewGroup parent, int type) {
        ViewHolder viewHolder = (ViewHolder) holderObject;
        final SaveGoodsModel.SaveGoodsData dataModel = (SaveGoodsModel.SaveGoodsData) getItem(position);
        SearchResultModel.SearchProductList goodsDetail = dataModel.getColDetail();
        // A row without detail gets its tags and state bound and its content cleared before
        // returning, so a recycled view keeps nothing of the previous row.
        if (null == goodsDetail) {
            viewHolder.layout.setTag(R.id.tag_first, dataModel);
            viewHolder.checkLayout.setTag(dataModel);
            viewHolder.saveState.setTag(dataModel);
            viewHolder.saveState.setChecked(dataModel.isSave());
            viewHolder.image.setImageDrawable(null);
            viewHolder.title.setText("");
            viewHolder.price.setText("");
            viewHolder.address.setText("");
            viewHolder.company.setText("");
            viewHolder.video.setVisibility(View.GONE);
            viewHolder.yuan.setVisibility(View.GONE);
            viewHolder.illegal.setVisibility(dataModel.getColStatus() == 1 ? View.GONE : View.VISIBLE);
            return;
        }
        // Recycled views may move between positions, so both branches set the top padding; the
        // other three paddings are kept from the layout.
        if (position == 0) {
            viewHolder.layout.setPadding(viewHolder.layout.getPaddingLeft(),
                    firstItemPaddingTop, viewHolder.layout.getPaddingRight(),
                    viewHolder.layout.getPaddingBottom());
        } else {
            viewHolder.layout.setPadding(viewHolder.layout.getPaddingLeft(),
                    itemPaddingTop, viewHolder.layout.getPaddingRight(),
                    viewHolder.layout.getPaddingBottom());
        }
        // The row layout's click handler reads this tag to know which item to open.
        viewHolder.layout.setTag(R.id.tag_first, dataModel);
        viewHolder.image.setImageURI(goodsDetail.getPicUrl());
        viewHolder.title.setText(goodsDetail.getFullName());
        // Visibility depends on getVideoTime being non-empty, but the shown text comes from
        // getOsVideoTime.
        if (TextUtils.isEmpty(goodsDetail.getVideoTime())) {
            viewHolder.video.setVisibility(View.GONE);
        } else {
            viewHolder.video.setVisibility(View.VISIBLE);
            viewHolder.video.setText(goodsDetail.getOsVideoTime());
        }

        // A price equal to the literal 面议 is shown alone with the yuan icon hidden; any other
        // price is followed by getPCurrency() and shows the icon, e.g. price 12 with currency X
        // gives the text 12X.
        if ("面议".equals(goodsDetail.getPrice())) {
            viewHolder.yuan.setVisibility(View.GONE);
            viewHolder.price.setText(goodsDetail.getPrice());
        } else {
            viewHolder.price.setText(goodsDetail.getPrice()
                    + goodsDetail.getPCurrency());
            viewHolder.yuan.setVisibility(View.VISIBLE);
        }
        viewHolder.address.setText(goodsDetail.getLocation());
        viewHolder.company.setText(goodsDetail.getFullProviderName());

        // 收藏状态
        viewHolder.checkLayout.setTag(dataModel);
        // The check area's listener reads the item from its plain tag, so the tag is reset on
        // every bind along with the checked state.
        viewHolder.saveState.setTag(dataModel);
        viewHolder.saveState.setChecked(dataModel.isSave());
        // Status 1 hides the illegal label; any other status, including 0, shows it.
        if (dataModel.getColStatus() == 1) {
            viewHolder.illegal.setVisibility(View.GONE);
        } else {
            viewHolder.illegal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends a further page to the inherited items and redraws; an empty page leaves the list and
     * the display untouched.
     */
    @Override
    public void addItems(List<SaveGoodsModel.SaveGoodsData> list) {
        if (ListUtil.isEmpty(list)) {
            // 数据为空
            return;
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Inner rather than static, so its listeners can use the adapter's context and
     * notifyDataSetChanged; views are looked up and listeners set once per inflated row.
     */
    public class ViewHolder {

        public CornerImageView image;
        public TextView video;
        public TextView title;
        public ImageView yuan;
        public TextView price;
        public TextView address;
        public TextView company;
        public View layout;
        public CheckBox saveState;
        public TextView illegal;
        public LinearLayout checkLayout;

        public ViewHolder(View itemView) {
            image = itemView.findViewById(R.id.image);
            layout = itemView.findViewById(R.id.layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
            video = itemView.findViewById(R.id.video);
            title = itemView.findViewById(R.id.title);
            yuan = itemView.findViewById(R.id.yuan);
            price = itemView.findViewById(R.id.price);
            address = itemView.findViewById(R.id.address);
            company = itemView.findViewById(R.id.company);
            saveState = itemView.findViewById(R.id.save_state);
            illegal = itemView.findViewById(R.id.illegal);
            checkLayout = itemView.findViewById(R.id.check_layout);
            checkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackUtil.trackEvent("app_40009", "mine_product_item_uncollect");
                    // The tag was set in bindView, so this is the item currently shown in this
                    // row.
                    final SaveGoodsModel.SaveGoodsData goodsData = (SaveGoodsModel.SaveGoodsData) v.getTag();
                    // The flag flips and the list redraws before the request, so the check box
                    // changes at once; e.g. a saved item shows unchecked right away and collect is
                    // sent with false.
                    goodsData.setSave(!goodsData.isSave());
                    notifyDataSetChanged();
                    SaveUtils.collect(context, goodsData.isSave(),
                            goodsData.getColId(), true, new OnSaveStateChangeListener() {
                                @Override
                                public void onSaveSuccess(boolean save) {
                                }

                                @Override
                                public void onSaveFailure(boolean save) {
                                    // On failure the flag is set to the negation of the state the
                                    // listener reports and the list redraws, undoing the
                                    // optimistic flip.
                                    goodsData.setSave(!save);
                                    notifyDataSetChanged();
                                }
                            });

                }
            });

        }

        /**
         * Reads the item stored under tag_first by bindView and passes the product image view
         * along.
         */
        private void onItemClick(View itemView) {
            openGoodsDetail(itemView.getContext(),
                    (SaveGoodsModel.SaveGoodsData) itemView.getTag(R.id.tag_first), image);
        }

    }

    /**
     * Returns without opening or tracking when the item, its detail or the jump URL is missing. A
     * URL containing aladdin.php or baidu.php opens as an H5 page with go-back. Any other URL
     * opens the swan page /pages/land/index with the detail id, e.g. id 42 gives
     * /pages/land/index?iid=42. Both tracking events fire only after a page is opened.
     */
    public final void openGoodsDetail(Context context, SaveGoodsModel.SaveGoodsData item, View view) {
        if (item == null || item.getColDetail() == null
                || TextUtils.isEmpty(item.getColDetail().getJumpUrl())) {
            return;
        }
        String url = item.getColDetail().getJumpUrl();
        if (url.contains("aladdin.php")) {
            ClickUtils.openH5WithGoBack(context, item.getColDetail().getJumpUrl(), null, false);
        } else if (url.contains("baidu.php")) {
            ClickUtils.openH5WithGoBack(context, item.getColDetail().getJumpUrl(), null, false);

        } else {
            OpenPathModel openPathModel = new OpenPathModel();
            openPathModel.setType("swan");
            openPathModel.setFromNa(true);
            openPathModel.setPath("/pages/land/index?iid=" + item.getColDetail().getId());
            ClickUtils.openPathWithTitle(this.context, openPathModel, "");
        }
        TrackUtil.trackEvent("app_40009", "mine_product_item");
        TrackUtil.trackSensorsEvent("mine", "收藏商品列表页-商品点击");
    }
}
