/*
 * Text-only counterpart of the image card: shows the title and content of a service message's
 * first item and opens that item's target when tapped. Either constructor runs initView once to
 * inflate the layout and wire the click listener. bindItem copies the item into the views and tags
 * the content area with it. The static click handler reads the tag back to navigate and log an
 * analytics event.
 */
package com.baidu.newbridge.main.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.model.ServiceModel;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceTextView extends ChatParentView {
    public TextView titleView;
    public TextView contentView;
    /**
     * Clickable area; its tag carries the bound item model that onServiceItemClick reads.
     */
    public View contentLayout;

    public ServiceTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ServiceTextView(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @SensorsDataInstrumented
    public static void onServiceItemClick(View view) {
        // A null tag comes from a message without items; then only the click is reported to
        // analytics.
        ServiceModel.ServiceItemModel model = (ServiceModel.ServiceItemModel) view.getTag();
        if (model == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;

        }
        ClickUtils.openPathWithTitle(view.getContext(), model.getOpenModel(), model.getTitle());

        Map<Object, Object> map = new HashMap<>();
        map.put("articleId", model.getArticleId());
        TrackUtil.trackEventWithMap("app_40930", "service_msg_item_click", map);
        // Reported on both paths, so each click is recorded once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void bindItem(ChatListModel data, ChatListModel lastItem) {
        ServiceModel serviceModel = data.getMsgBody().getServiceModel();
        if (serviceModel != null) {
            List<ServiceModel.ServiceItemModel> itemModels = serviceModel.getList();
            if (!ListUtil.isEmpty(itemModels)) {
                // Only the first entry of the list is displayed.
                ServiceModel.ServiceItemModel itemModel = itemModels.get(0);
                titleView.setText(itemModel.getTitle());
                contentView.setText(itemModel.getContent());
                contentLayout.setTag(itemModel);
                // The message id is stored on the same model object used as the tag, so the
                // clicked item knows its message.
                itemModel.setMsgId(data.getMsgId());
                return;
            }
        }
        // Reached when the service model is null or its list is empty. Clearing the texts and the
        // tag stops a recycled view from showing or opening the previous message.
        titleView.setText(null);
        contentView.setText(null);
        contentLayout.setTag(null);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_service_text_view, this, true);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        contentLayout = findViewById(R.id.contentLayout);
        // Each view gets its own listener, but the work is done by the static handler from the
        // view's tag alone.
        contentLayout.setOnClickListener(v -> onServiceItemClick(v));
        setGroupTime(false);
    }

}
