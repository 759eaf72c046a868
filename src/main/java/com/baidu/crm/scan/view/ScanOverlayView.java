/*
 * Creates overlays reflectively from a class map in init, then routes every switch through select,
 * which pauses and hides the old overlay, shows the new one, marks the matching bottom button and
 * notifies the listener. Life-cycle calls reach only currentView, except destroy, which reaches
 * every overlay built. init must run first: until it selects something, currentView is null and
 * the forwarding methods do nothing.
 */
package com.baidu.crm.scan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the registered overlays over the camera preview, shows the current one and a bottom row
 * with one button per scan type to switch between them.
 */
public class ScanOverlayView extends FrameLayout {

    /**
     * Built overlays by scan type, in the class map's order; each key is also the tag of that
     * type's button.
     */
    public final LinkedHashMap<String, BaseOverlayView> overlays = new LinkedHashMap<>();
    public LinearLayout bottomLayout;
    public BaseOverlayView currentView;
    public OnScanBtnClickListener onScanBtnClickListener;

    public ScanOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomLayout = new LinearLayout(context);
        bottomLayout.setGravity(Gravity.CENTER);
        // The button row is added before any overlay, so overlays inserted at index 0 later stay
        // beneath it.
        addView(bottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnScanBtnClickListener(OnScanBtnClickListener listener) {
        this.onScanBtnClickListener = listener;
    }

    /**
     * Builds one overlay per registered class (only oneScanType's when that is given) and shows
     * scanType's, or the first when scanType is not registered.
     */
    public void init(Map<String, Class<? extends BaseOverlayView>> classes, String scanType, String oneScanType) {
        for (Map.Entry<String, Class<? extends BaseOverlayView>> entry : classes.entrySet()) {
            String type = entry.getKey();
            // With oneScanType set, every other type is skipped, so only that overlay and its
            // button exist.
            if (!TextUtils.isEmpty(oneScanType) && !oneScanType.equals(type)) {
                continue;
            }
            BaseOverlayView overlay;
            try {
                // Needs a public constructor taking only a Context; a class without one is logged
                // and skipped and gets no button.
                overlay = entry.getValue().getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            overlay.setVisibility(View.GONE);
            addView(overlay, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            overlays.put(type, overlay);

            TextView button = new TextView(getContext());
            button.setText(overlay.getBtnText());
            button.setGravity(Gravity.CENTER);
            button.setCompoundDrawablesWithIntrinsicBounds(0, overlay.getBtnImageSelect(), 0, 0);
            button.setTag(type);
            // select runs first so currentView is the tapped type's overlay; tapping the type
            // already shown still calls its onClick, because select just returns.
            button.setOnClickListener(v -> {
                select((String) v.getTag());
                currentView.onClick();
            });
            bottomLayout.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // No overlay could be built: nothing is selected and currentView stays null.
        if (overlays.isEmpty()) {
            return;
        }
        // Example: classes a and b with scanType "c" select a, the first built.
        select(overlays.containsKey(scanType) ? scanType : overlays.keySet().iterator().next());
    }

    public final void select(String type) {
        BaseOverlayView target = overlays.get(type);
        // Selecting an unknown type or the one already shown changes nothing and fires no listener
        // call.
        if (target == null || target == currentView) {
            return;
        }
        BaseOverlayView previous = currentView;
        if (previous != null) {
            previous.pause();
            previous.setVisibility(View.GONE);
        }
        currentView = target;
        currentView.setVisibility(View.VISIBLE);
        // On the first select, made by init, nothing is resumed; that overlay starts when
        // onSurfaceCreated reaches it.
        if (previous != null) {
            // Switched while the camera runs: the new overlay takes over decoding.
            currentView.resume();
        }
        for (int i = 0; i < bottomLayout.getChildCount(); i++) {
            View button = bottomLayout.getChildAt(i);
            // Only the button tagged with the new type ends up selected.
            button.setSelected(type.equals(button.getTag()));
        }
        if (onScanBtnClickListener != null) {
            // Also fired for the first choice made by init, before any tap.
            onScanBtnClickListener.onScanBtnClick(type, currentView);
        }
    }

    public BaseOverlayView getCurrentView() {
        return currentView;
    }

    public void setBottomBtnVisible(boolean visible) {
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNeedCallBack(boolean needCallBack) {
        // Reaches only overlays already built, so call it after init.
        for (BaseOverlayView overlay : overlays.values()) {
            overlay.setNeedCallBack(needCallBack);
        }
    }

    public void onSurfaceCreated() {
        if (currentView != null) {
            currentView.onSurfaceCreated();
        }
    }

    public void resume() {
        if (currentView != null) {
            currentView.resume();
        }
    }

    public void pause() {
        if (currentView != null) {
            currentView.pause();
        }
    }

    public void destroy() {
        for (BaseOverlayView overlay : overlays.values()) {
            overlay.destroy();
        }
    }
}
