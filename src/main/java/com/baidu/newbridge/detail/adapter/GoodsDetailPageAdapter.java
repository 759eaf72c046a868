/*
 * Builds each page of a looping goods picture pager and handles taps on it. Every page is a
 * centred RelativeLayout with a fit-centre image. A type 1 page also gets a centred icon from the
 * video drawable, and only page 0 of a goods item whose allowPurchase is 1 gets the corner badge.
 * Tapping the image runs openPicture. For type 1 it opens the path as a titled page. Otherwise it
 * passes the whole imgs list to the big-image viewer, starting at this picture's img. Both routes
 * report the click to analytics.
 */
package com.baidu.newbridge.detail.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.customui.viewpager.adapter.BaseLoopPagerAdapter;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.activity.image.ImageDetailActivity;
import com.baidu.newbridge.detail.model.GoodsPicModel;
import com.baidu.newbridge.main.im.model.ImageData;
import com.baidu.newbridge.main.im.model.IntentImages;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GoodsDetailPageAdapter extends BaseLoopPagerAdapter<GoodsPicModel> {

    /**
     * Stacks the views in order, so the image sits at the bottom and the optional icon and badge
     * are drawn over it. Example: a type 1 picture at position 0 with allowPurchase 1 gives three
     * children, while the same picture at position 2 gives two.
     */
    @Override
    public View createItemView(Context activity, GoodsPicModel pic, int position) {
        RelativeLayout root = new RelativeLayout(activity);
        root.setGravity(Gravity.CENTER);
        root.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(createImageView(activity, pic, position));
        if (pic.getType() == 1) {
            root.addView(createVideoIcon(activity));
        }
        if (pic.getAllowPurchase() == 1 && position == 0) {
            root.addView(createPurchaseBadge(activity));
        }
        return root;
    }

    /**
     * The first page loads through loadImageUrl with its fade set to 0, so it appears without
     * fading in. Later pages use setImageURI and keep the view's default fade. The click listener
     * captures this page's model and context.
     */
    public final ImageView createImageView(final Context activity, final GoodsPicModel pic, int position) {
        AImageView aImageView = new AImageView(activity);
        aImageView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        aImageView.setImgScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        if (position == 0) {
            aImageView.loadImageUrl(pic.getImg());
            aImageView.setFadeDuration(0);
        } else {
            aImageView.setImageURI(pic.getImg());
        }
        aImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicture(pic, activity, v);
            }
        });
        return aImageView;
    }

    /**
     * 展示大图
     */
    @SensorsDataInstrumented
    public static void openPicture(final GoodsPicModel pic, final Context context, View view) {
        // Type 1 tracks the click and returns at once, so the tracking call at the end does not
        // fire a second time.
        if (pic.getType() == 1) {
            ClickUtils.openUrlWithTitle(context, pic.getPath(), pic.getTitle());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // When imgs is null or empty, no viewer opens, but the click is still tracked below.
        if (!ListUtil.isEmpty(pic.getImgs())) {
            IntentImages intentImages = new IntentImages();
            for (String img : pic.getImgs()) {
                ImageData imageData = new ImageData();
                imageData.picUrl = img;
                intentImages.images.add(imageData);
            }
            // The full list is passed with this picture's img, so the viewer shows the same set of
            // images whichever page was tapped.
            ImageDetailActivity.openBigImage(context, null, intentImages, pic.getImg());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A 48dp square centred in the page, with 4dp padding that insets the icon from its background
     * drawable.
     */
    public final ImageView createVideoIcon(Context activity) {
        ImageView videoView = new ImageView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtil.dp2px(activity, 48),
                ScreenUtil.dp2px(activity, 48));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(layoutParams);
        int padding = ScreenUtil.dp2px(activity, 4);
        videoView.setPadding(padding, padding, padding, padding);
        videoView.setBackgroundResource(R.drawable.search_goods_video_bg);
        videoView.setImageResource(R.drawable.img_goods_detail_video);
        return videoView;
    }

    /**
     * 创建在线交易icon
     */
    public final ImageView createPurchaseBadge(Context activity) {
        ImageView badge = new ImageView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtil.dp2px(activity, 40),
                ScreenUtil.dp2px(activity, 12));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        badge.setLayoutParams(layoutParams);
        // The chained assignment gives both the right and top margin 3dp. They are set on the same
        // params object already attached to the badge.
        layoutParams.rightMargin = layoutParams.topMargin = ScreenUtil.dp2px(activity, 3);
        badge.setBackgroundResource(R.drawable.online_trading);
        return badge;
    }

}
