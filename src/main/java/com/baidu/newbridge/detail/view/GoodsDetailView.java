/*
 * Displays a goods' description as HTML rendered into a scrollable text view rather than a web
 * view, capped at a maximum height with a shadow and a more control. setData picks and cleans the
 * description and builds spans with DetailImageGetter and DetailTagHandler, or hides the text,
 * title and line views when it is empty. A global-layout listener added in init watches the text
 * height. The first time the height exceeds maxHeight, the listener clamps it, passes the text's
 * window position to the text view, shows the shadow and the more control, and removes itself.
 * Tapping more calls collapse, which restores wrap-content height.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.detail.model.GoodsInfoModel;
import com.baidu.newbridge.detail.utils.DetailImageGetter;
import com.baidu.newbridge.detail.utils.DetailTagHandler;
import com.baidu.newbridge.detail.utils.RichTextUtils;
import com.baidu.newbridge.detail.view.base.BaseDetailItemView;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.view.textview.ScrollTextView;

public class GoodsDetailView extends FrameLayout implements BaseDetailItemView {

    public ScrollTextView detailText;
    public View shadowView;
    public View moreView;
    /**
     * Height cap in pixels, 1400 dp converted in init. It is assigned after addLayoutListener,
     * which works because the listener only reads it during a later layout pass.
     */
    public int maxHeight;

    public GoodsDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.goods_detail_view, this, true);
        detailText = findViewById(R.id.detail);
        shadowView = findViewById(R.id.shadow);
        moreView = findViewById(R.id.more);
        moreView.setOnClickListener(v -> onMoreClick(v));
        addLayoutListener();
        maxHeight = ScreenUtil.dp2px(getContext(), 1400.0F);
    }

    /**
     * The listener stays registered through every layout until the text first exceeds maxHeight,
     * so a short description never triggers it.
     */
    public final void addLayoutListener() {
        detailText.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = detailText.getHeight();
                        if (height > maxHeight) {
                            int[] location = new int[2];
                            // This view's window position plus the text's top offset inside it
                            // gives the text's own top in window coordinates. For example, a view
                            // at y=300 with text top 80 gives 380.
                            getLocationInWindow(location);
                            location[1] += detailText.getTop();
                            detailText.setLocation(location);
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) detailText.getLayoutParams();
                            // For example, if maxHeight is 4200 px and the text measures 5000 px,
                            // its layout height becomes 4200.
                            layoutParams.height = maxHeight;
                            detailText.invalidate();
                            // Removed once clamped, so after collapse restores wrap-content height
                            // the text is not clamped again.
                            detailText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            moreView.setVisibility(VISIBLE);
                            shadowView.setVisibility(VISIBLE);
                        }
                    }
                });
    }

    public void setData(GoodsInfoModel goodsData) {
        setVisibility(VISIBLE);
        String detail = TextUtils.isEmpty(goodsData.getDetailV2()) ? goodsData.getDetail() :
                goodsData.getDetailV2();
        findViewById(R.id.source).setOnClickListener(v -> onSourceClick(goodsData, v));
        String htmlAddStyle = RichTextUtils.cleanHtml(detail);
        DetailImageGetter imgGetter = new DetailImageGetter(detailText, getContext());
        DetailTagHandler tagHandler = new DetailTagHandler(getContext(), imgGetter);
        // Set on the text view before the spans are built. The same getter is also passed to
        // fromHtml and to the tag handler.
        detailText.setImageGetter(imgGetter);
        if (!TextUtils.isEmpty(htmlAddStyle)) {
            Spanned htmlText;
            // The overload that takes a mode flag exists only from Android N, so older versions
            // use the three-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                htmlText = Html.fromHtml(htmlAddStyle, Html.FROM_HTML_MODE_LEGACY, imgGetter,
                        tagHandler);
            } else {
                htmlText = Html.fromHtml(htmlAddStyle, imgGetter, tagHandler);
            }
            detailText.setText(htmlText);
        } else {
            detailText.setVisibility(GONE);
            findViewById(androidx.media.R.id.title).setVisibility(GONE);
            findViewById(com.baidu.poly.R.id.line).setVisibility(GONE);
        }
    }

    private void onMoreClick(View view) {
        collapse();
    }

    /**
     * Hides the shadow and the more control and returns the text to wrap-content height, which
     * shows the full description.
     */
    public final void collapse() {
        moreView.setVisibility(GONE);
        shadowView.setVisibility(GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) detailText.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        detailText.invalidate();
    }

    /**
     * Only opens the goods' URL. Unlike the V2 view, it records no tracking events.
     */
    private void onSourceClick(GoodsInfoModel goodsData, View view) {
        ClickUtils.openH5(getContext(), goodsData.getUrl());
    }

    @Override
    public void refresh() {

    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public String getName() {
        return "详情";
    }
}
