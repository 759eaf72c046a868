/*
 * Shows the user's enquiry counts in three groups, and opens the matching enquiry list page when a
 * count or its label is tapped. init looks up the views, then fills them from the DataManger cache
 * so numbers show before any request. refresh asks the server; on success each changed number
 * rolls up to its new value by animating top padding, and the result is cached. The view hides
 * itself when the user isn't logged in, or when loading fails before any data has loaded.
 */
package com.baidu.newbridge.main.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.newbridge.main.mine.model.EnquiryCountModel;
import com.baidu.newbridge.main.mine.request.MineRequest;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * <pre>
 * 包名: com.baidu.newbridge.main.mine.view
 * </pre>
 */
public class EnquiryMangerView extends BaseView {
    public TextView dispatchView;
    public TextView waitView;
    public TextView closeView;
    public MineRequest mineRequest;
    public View viewP;
    /**
     * Set once real server counts are shown. After that, a failed refresh leaves the view visible
     * with the last numbers.
     */
    public boolean dataLoaded;

    public EnquiryMangerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EnquiryMangerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_enquiry_manger_layout;
    }

    @Override
    public void init(Context context) {
        mineRequest = new MineRequest(context);
        // The views must be looked up before showCachedCounts writes to them.
        initViews();
        showCachedCounts();
    }

    public final void initViews() {
        dispatchView = findViewById(R.id.dispatch);
        waitView = findViewById(R.id.wait);
        closeView = findViewById(R.id.close);

        bindClickListeners(dispatchView,
                findViewById(R.id.dispatch_text),
                "/m/inquiry/list?tpath=pass",
                "询价管理-分发中点击");

        bindClickListeners(waitView,
                findViewById(R.id.wait_text),
                "/m/inquiry/list?tpath=distributing",
                "询价管理-采购中点击");

        bindClickListeners(closeView,
                findViewById(R.id.close_text),
                "/m/inquiry/list?tpath=finish",
                "询价管理-已结束点击");

        // The "all" entry has no number view, so only its label gets the listener.
        bindClickListeners(null,
                findViewById(R.id.all),
                "/m/inquiry/list?tpath=total",
                "询价管理-查看全部点击");
    }

    /**
     * One listener serves both views, and a null view is skipped. The page URL is the B2B host
     * plus path.
     */
    public final void bindClickListeners(View numberView, View labelView, String path, String trackName) {
        OnClickListener listener = v -> openInquiryList(path, trackName, v);
        if (numberView != null) {
            numberView.setOnClickListener(listener);
        }
        if (labelView != null) {
            labelView.setOnClickListener(listener);
        }
    }


    private void openInquiryList(String path, String trackName, View targetView) {
        ClickUtils.openH5(getContext(), BridgeGatewayApi.getB2bHost() + path);
        trackClick(trackName);
    }

    public void setViewP(View viewP) {
        this.viewP = viewP;
    }

    public void refresh() {
        loadEnquiryCount();
    }

    public final void showCachedCounts() {
        EnquiryCountModel cache = (EnquiryCountModel) DataManger.getInstance().getData(EnquiryCountModel.class);
        // Without a cache every count reads "0", and the first server reply then animates away
        // from it.
        if (cache != null) {
            dispatchView.setText(String.valueOf(cache.getPass()));
            waitView.setText(String.valueOf(cache.getDistributing()));
            closeView.setText(String.valueOf(cache.getFinish()));
        } else {
            dispatchView.setText("0");
            waitView.setText("0");
            closeView.setText("0");
        }
    }

    public final void loadEnquiryCount() {
        // Logged-out users get no request, and the whole view is hidden.
        if (!AccountUtils.getInstance().isLoginValid()) {
            setContentVisible(false);
            return;
        }
        mineRequest.getEnquiryCount(new NetworkRequestCallBack<EnquiryCountModel>() {
            @Override
            public void onSuccess(EnquiryCountModel model) {
                // A null body counts as a failure with an empty message, so it hides the view only
                // if nothing has loaded yet.
                if (model == null) {
                    onFailure("");
                    return;
                }
                updateCounts(model);
                setContentVisible(true);
                // Saved after display so that the next init shows these numbers from the cache.
                DataManger.getInstance().saveData(model);
            }

            @Override
            public void onFailure(String error) {
                if (!dataLoaded) {
                    setContentVisible(false);
                }
            }
        });
    }

    public final void updateCounts(EnquiryCountModel model) {
        dataLoaded = true;
        updateCountText(dispatchView, model.getPass());
        updateCountText(waitView, model.getDistributing());
        updateCountText(closeView, model.getFinish());
    }

    public final void updateCountText(TextView view, int count) {
        String oldText = view.getText().toString();
        // An unchanged count skips the animation entirely, e.g. cached "3" and server 3.
        if (String.valueOf(count).equals(oldText)) {
            return;
        }
        // Put the new value on a second line and scroll it up into view
        view.setText(oldText + "\n" + count);
        int height = view.getLineHeight();
        // Line height is 0 before the view has been laid out, so the animation is posted until the
        // height can be measured.
        if (height == 0) {
            view.post(() -> animateCountAfterLayout(view, count));
        } else {
            animateCountChange(view, height, count);
        }
    }

    private void animateCountAfterLayout(TextView view, int count) {
        int height = view.getLineHeight();
        animateCountChange(view, height, count);
    }

    public final void setContentVisible(boolean visible) {
        if (visible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public final void animateCountChange(final TextView view, final int height, final int count) {
        // Stops any running count animation on this view before starting a new one.
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
        Animation anim = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Moves the text up by a whole line over the animation. With height 40, t 0.5
                // gives a top padding of -20 and t 1 gives -40, which shows only the second line.
                // The cast truncates before the negation.
                int top = ((int) (height * interpolatedTime)) * -1;
                view.setPadding(0, top, 0, 0);
            }
        };
        anim.setDuration(500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Collapses the text to the single new number and resets padding. setPadding also
                // sets left, right and bottom padding to zero.
                view.setText(String.valueOf(count));
                view.setPadding(0, 0, 0, 0);
                view.setAnimation(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.setAnimation(anim);
        view.startAnimation(anim);
    }

    public final void trackClick(String eventName) {
        // Every click event is recorded under the "mine" page.
        TrackUtil.trackSensorsEvent("mine", eventName);
    }
}
