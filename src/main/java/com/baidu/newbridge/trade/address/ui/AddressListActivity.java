/*
 * Shipping address list that loads addresses in onErrorRetry and shows either the list or an empty
 * view. Tapping a row returns that AddressListModel to the caller under AddressInfo with
 * RESULT_OK. Per-row edit, set-default and delete come in through the adapter's listener. Edit and
 * the create button open AddressEditActivity through BARouter and reload the whole list when it
 * returns RESULT_OK, while set-default and delete call AddressRequest and update the adapter in
 * place. addressRequest and addressAdapter are created in initContentView and used by all later
 * calls.
 */
package com.baidu.newbridge.trade.address.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.debug.view.Debug;
import com.baidu.newbridge.trade.address.adapter.AddressListAdapter;
import com.baidu.newbridge.trade.address.adapter.OnAddressEditListener;
import com.baidu.newbridge.trade.address.dialog.TradeDialog;
import com.baidu.newbridge.trade.address.model.AddressAddData;
import com.baidu.newbridge.trade.address.model.AddressListModel;
import com.baidu.newbridge.trade.address.request.AddressRequest;
import com.baidu.newbridge.trade.address.view.AddressEmptyView;
import com.baidu.newbridge.trade.base.BaseTradeActivity;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表页
 */
public class AddressListActivity extends BaseTradeActivity {


    public ListView listView;
    public AddressEmptyView emptyView;
    public AddressListAdapter addressAdapter;
    public AddressRequest addressRequest;


    private void onEditResult(int resultCode, Intent data) {
        // The returned data is ignored; a successful edit simply reloads the list from the server.
        if (RESULT_OK == resultCode) {
            onErrorRetry();
        }

    }

    private void onCreateResult(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            onErrorRetry();
        }
    }

    private void openCreateAddress(View v) {
        BARouterModel addressModel = new BARouterModel("ADDRESS_MANGER");
        addressModel.setSubClass(AddressEditActivity.class);
        BARouter.openWithCallback(this, addressModel, (resultCode, data) -> {
            onCreateResult(resultCode, data);
        });
    }

    private void onAddressPicked(AdapterView<?> parent, View view, int position, long id) {
        List<AddressListModel> list = addressAdapter.getItems();
        // Positions outside the adapter's current items are ignored.
        if (ListUtil.isEmpty(list) || position < 0 || position >= list.size()) {
            return;
        }
        AddressListModel model = list.get(position);
        if (model != null) {
            Intent i = new Intent();
            i.putExtra("AddressInfo", model);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    /**
     * 设置默认地址
     */
    public final void setDefaultAddress(final AddressListModel defaultAddress, final AddressListModel oldAddress) {
        // The error path sets defaultAddress back to 0 and oldAddress to 1, so both flags are
        // expected to be flipped already when this runs; refreshing first shows that change before
        // the request finishes. On success the new default moves to the top of the list.
        addressAdapter.notifyDataSetChanged();
        showLoadDialog();
        addressRequest.editAddress(defaultAddress.getAddrId(), buildDefaultData(defaultAddress), new NetworkRequestCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoadDialog();
                defaultAddress.setIsDefault(0);
                oldAddress.setIsDefault(1);
                addressAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(Object data) {
                dismissLoadDialog();
                addressAdapter.moveItem(defaultAddress, 0);
            }
        });
    }

    public final AddressAddData buildDefaultData(AddressListModel item) {
        // Only isDefault is filled in, so the edit request carries the default flag beside the
        // address ID, and every other field keeps AddressAddData's defaults.
        AddressAddData data = new AddressAddData();
        data.setIsDefault(item.getIsDefault());
        return data;
    }

    public final void confirmDelete(final AddressListModel model) {
        TradeDialog dialog = new TradeDialog(this);
        dialog.setTitleText("确定删除该地址吗？");
        dialog.setMessageText("删除后将不能再次选用该地址。");
        dialog.setConfirmText("删除");
        dialog.setCancelText("取消");
        // No cancel listener is set, so only confirming leads to a delete.
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAddress(model);
            }
        });
        dialog.show();
    }

    public final void deleteAddress(final AddressListModel model) {
        showLoadDialog();
        // On success the item is removed locally instead of reloading the list, and removing the
        // last one switches to the empty view. On error the list stays unchanged.
        addressRequest.deleteAddress(model.getAddrId(), new NetworkRequestCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(Object data) {
                dismissLoadDialog();
                addressAdapter.removeItem(model);
                if (ListUtil.isEmpty(addressAdapter.getItems())) {
                    showEmptyState(true);
                }
            }
        });
    }

    public final void openEditAddress(AddressListModel model) {
        BARouterModel addressModel = new BARouterModel("ADDRESS_MANGER");
        addressModel.setSubClass(AddressEditActivity.class);
        // Passing the model under INTENT_EDIT_ADDRESS is what puts AddressEditActivity into edit
        // mode.
        addressModel.addParams(AddressEditActivity.INTENT_EDIT_ADDRESS, model);
        BARouter.openWithCallback(this, addressModel, (resultCode, data) -> {
            onEditResult(resultCode, data);
        });
    }

    public final void initListView() {
        listView = (ListView) findViewById(R.id.list_view);
        // Starts with null items; onErrorRetry fills them.
        addressAdapter = new AddressListAdapter(this, null);
        addressAdapter.setOnAddressEditListener(new OnAddressEditListener() {
            @Override
            public void onEdit(AddressListModel model) {
                openEditAddress(model);
            }

            @Override
            public void onSetDefault(AddressListModel model, AddressListModel oldAddress) {
                setDefaultAddress(model, oldAddress);
            }

            @Override
            public void onDelete(AddressListModel model) {
                confirmDelete(model);
            }
        });
        listView.setAdapter(addressAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onAddressPicked(parent, view, position, id));
    }

    /**
     * 设置空页面
     */
    public final void showEmptyState(boolean show) {
        // The empty view and the list swap visibility; the hidden list is set to INVISIBLE rather
        // than GONE.
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initContentView() {
        Debug.getInstance().attach(this);
        setTitleText("收货地址");
        // Needed by onErrorRetry, set-default and delete.
        addressRequest =
                new AddressRequest(this);
        emptyView = (AddressEmptyView) findViewById(R.id.empty_view);
        findViewById(R.id.address_create_lin).setOnClickListener(v -> {
            openCreateAddress(v);
        });
        initListView();
    }

    @Override
    public void onErrorRetry() {
        // The single loader for the list, also used after a create or an edit returns. An empty
        // result shows the empty view and leaves the adapter's old items untouched; otherwise the
        // list is shown and its items are replaced with the new data.
        showPageLoadingView();
        addressRequest.getAddressList(
                new NetworkRequestCallBack<ArrayList<AddressListModel>>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        showPageErrorView(errorMsg);
                    }

                    @Override
                    public void onSuccess(ArrayList<AddressListModel> data) {
                        setPageLoadingViewGone();
                        if (ListUtil.isEmpty(data)) {
                            showEmptyState(true);
                        } else {
                            showEmptyState(false);
                            addressAdapter.setItems(data);
                        }
                    }
                });
    }

}
