/*
 * Renders a service-message chat item as a card with a cover picture, title, subtitle and an
 * optional video badge. Either constructor inflates the layout through initView, and the chat list
 * then calls bindItem for each message. bindItem stores the first entry of the message's service
 * list as the tag of the clickable content area. The static click handler reads that tag back,
 * opens the entry's target with its title and records an analytics event, so the tag is the only
 * state linking a binding to a later click.
 */
package com.baidu.newbridge.main.im.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.baidu.newbridge.main.im.model.ServiceModel;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceImgView extends ChatParentView {
    public CornerImageView coverImage;
    public TextView titleView;
    public TextView subTitleView;
    public ImageView videoIcon;
    /**
     * Clickable card area whose tag holds the bound item model, or null when nothing was bound.
     */
    public View contentLayout;

    public ServiceImgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ServiceImgView(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @SensorsDataInstrumented
    public static void onServiceItemClick(View view) {
        // The tag is set by bindItem. A null tag means the row was bound to a message without
        // items, so nothing opens and only the click is reported.
        ServiceModel.ServiceItemModel model = (ServiceModel.ServiceItemModel) view.getTag();
        if (model == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Navigation uses the item's own open model and title, so different items in the same list
        // can lead to different screens.
        ClickUtils.openPathWithTitle(view.getContext(), model.getOpenModel(), model.getTitle());

        Map<Object, Object> map = new HashMap<>();
        map.put("articleId", model.getArticleId());
        // The article id is the event's only property, so clicks are told apart per article.
        TrackUtil.trackEventWithMap("app_40930", "service_msg_item_click", map);
        // The auto-track call is made on both the null and the normal path, so every instrumented
        // click is reported exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void bindItem(ChatListModel data, ChatListModel lastItem) {
        ServiceModel serviceModel = data.getMsgBody().getServiceModel();
        if (serviceModel != null) {
            List<ServiceModel.ServiceItemModel> itemModels = serviceModel.getList();
            if (!ListUtil.isEmpty(itemModels)) {
                // Only the first item is shown; any further entries in the list are ignored by
                // this view.
                ServiceModel.ServiceItemModel itemModel = itemModels.get(0);
                titleView.setText(itemModel.getTitle());
                subTitleView.setText(itemModel.getContent());
                coverImage.setImageURI(itemModel.getPic());
                contentLayout.setTag(itemModel);
                // Writes the message id into the item model that is also the click tag, so the
                // model a click reads back names the message it came from.
                itemModel.setMsgId(data.getMsgId());
                // Article type 1 shows the video badge. Every other value hides it, which also
                // clears a badge left over from a message this recycled view showed earlier.
                if (1 == itemModel.getArticleType()) {
                    videoIcon.setVisibility(VISIBLE);
                } else {
                    videoIcon.setVisibility(GONE);
                }
                return;
            }
        }
        // Fallback for a null service model or an empty list: it clears both texts, hides the
        // badge and drops the tag, so a click does nothing but report.
        titleView.setText(null);
        subTitleView.setText(null);
        videoIcon.setVisibility(GONE);
        contentLayout.setTag(null);
        // The fixed resource URI is parsed inside a try block, so a failure only prints a stack
        // trace and leaves the previous image in place.
        try {
            Uri pictureResUri = Uri.parse("res:///2131231543");
            coverImage.setImageURI(pictureResUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_service_img_view, this, true);
        titleView = findViewById(R.id.title);
        subTitleView = findViewById(R.id.subTitle);
        videoIcon = findViewById(R.id.videoImg);
        coverImage = findViewById(R.id.img);
        // Sets the four radii 20, 20, 0 and 0, so two corners are rounded and two stay square.
        coverImage.setCornerRadii(20.0F, 20.0F, 0.0F, 0.0F);
        // Card width is the screen width minus 17dp on each side, and the height is 40% of that
        // width. For example, a 1080px screen at 3x density gives 1080 - 51*2 = 978px wide and
        // (int) 391.2 = 391px tall.
        int totalWidthPx = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 17.0F) * 2;
        int imageHeightPx = (int) (totalWidthPx * 0.4f);
        ConstraintLayout.LayoutParams imageLayoutParams =
                new ConstraintLayout.LayoutParams(totalWidthPx, imageHeightPx);
        coverImage.setLayoutParams(imageLayoutParams);
        contentLayout = findViewById(R.id.contentLayout);
        contentLayout.setOnClickListener(v -> onServiceItemClick(v));
        setGroupTime(false);
    }

}
