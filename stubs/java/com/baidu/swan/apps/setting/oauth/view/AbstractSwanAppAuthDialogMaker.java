// Stand-in for the maker's closed mini-program engine: the base of the authorization dialog builders.
// It binds a dialog's root view (title, scope area, agreement area, content container) to a scope,
// keeps whether the user ticked the agreement and which answer the dialog gives, and builds the
// agreement links.
package com.baidu.swan.apps.setting.oauth.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.setting.oauth.ScopeInfo;
import com.baidu.swan.apps.ui.R;

import org.json.JSONObject;

public abstract class AbstractSwanAppAuthDialogMaker {
    public static final String LINK_COLOR = "#4E6EF2";

    public static class DebugFlag {
        public boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    protected final DebugFlag debugFlag = new DebugFlag();
    protected View rootView;
    protected TextView titleView;
    protected ViewGroup scopeLayout;
    protected View agreementContainer;
    protected TextView agreementDetailView;
    protected View scopeDetailView;
    private ViewGroup contentContainer;
    private View defaultScopeView;
    private View defaultScopeTipView;
    private View customView;
    private JSONObject openDataInfo;
    private float fontSizeType = 1.0f;
    private boolean agreed;
    /**
     * The answer the dialog gives: 2 grant (with sharing), -1 refuse sharing; 0 until set.
     */
    private int authorizeState;

    /**
     * Finds the dialog's parts in rootView, then binds the scope and agreement areas.
     */
    public void bindRootView(View rootView, Context context, ScopeInfo scopeInfo) {
        this.rootView = rootView;
        titleView = rootView.findViewById(R.id.swan_app_auth_title);
        scopeLayout = rootView.findViewById(R.id.swan_app_auth_scope_layout);
        agreementContainer = rootView.findViewById(R.id.swan_app_auth_agreement_container);
        agreementDetailView = rootView.findViewById(R.id.swan_app_auth_agreement_detail);
        contentContainer = rootView.findViewById(R.id.swan_app_auth_content);
        defaultScopeView = rootView.findViewById(R.id.swan_app_auth_default_scope);
        defaultScopeTipView = rootView.findViewById(R.id.swan_app_auth_default_scope_tip);
        bindScopeView(rootView, context, scopeInfo);
        bindAgreementView(rootView, context, scopeInfo);
    }

    public void bindScopeView(View rootView, Context context, ScopeInfo scopeInfo) {
        bindScopeInfo(context, scopeInfo);
    }

    /**
     * The default: the scope's title in the title view and the default scope text shown.
     */
    public void bindScopeInfo(Context context, ScopeInfo scopeInfo) {
        bindScopeTitle(getScopeTitleView(), scopeInfo);
        if (defaultScopeView instanceof TextView) {
            ((TextView) defaultScopeView).setText(scopeInfo.name);
            defaultScopeView.setVisibility(View.VISIBLE);
        }
    }

    public void bindAgreementView(View rootView, Context context, ScopeInfo scopeInfo) {
        if (agreementContainer != null) {
            agreementContainer.setVisibility(scopeInfo.scopeDetail == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shows the scope's agreement detail in place of the scope area.
     */
    public void showScopeInfo(Context context, ScopeInfo scopeInfo) {
        scopeInfo.initScopeDetail();
        if (agreementDetailView != null && scopeInfo.scopeDetail != null) {
            agreementDetailView.setText(scopeInfo.scopeDetail.detailText);
            agreementDetailView.setVisibility(View.VISIBLE);
        }
    }

    public void bindScopeTitle(TextView titleView, ScopeInfo scopeInfo) {
        if (titleView != null) {
            titleView.setText(scopeInfo.title);
        }
    }

    /**
     * The context the scope area lives in.
     */
    public Context scopeContainer() {
        return scopeLayout != null ? scopeLayout.getContext() : rootView.getContext();
    }

    public TextView getScopeTitleView() {
        return titleView;
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public View getDefaultScopeView() {
        return defaultScopeView;
    }

    public View getDefaultScopeTipView() {
        return defaultScopeTipView;
    }

    public View getCustomView() {
        return customView;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public JSONObject getOpenDataInfo() {
        return openDataInfo;
    }

    public void setOpenDataInfo(JSONObject openDataInfo) {
        this.openDataInfo = openDataInfo;
    }

    /**
     * The scale of the host's font-size setting (1.0 = standard).
     */
    public float getFontSizeType() {
        return fontSizeType;
    }

    public void setFontSizeType(float fontSizeType) {
        this.fontSizeType = fontSizeType;
    }

    public float fontSize() {
        return getFontSizeType();
    }

    public int getAuthorizeState() {
        return authorizeState;
    }

    public void setAuthorizeState(int authorizeState) {
        this.authorizeState = authorizeState;
    }

    public boolean isAgreed() {
        return agreed;
    }

    /**
     * Records whether the agreement tick is set; the builders draw the matching icon.
     */
    public void updateCheckIcon(boolean checked) {
        agreed = checked;
    }

    public SwanApp getSwanApp() {
        return SwanApp.get();
    }

    /**
     * Makes text[start, end) of base a link to url, in the link colour; a start below 0 adds none.
     */
    public CharSequence buildHighlight(SpannableString base, String url, String title, int start, int end) {
        if (start >= 0 && end <= base.length() && start < end) {
            base.setSpan(linkSpan(url, LINK_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return base;
    }

    public CharSequence buildLinkText(String keyword, String url, String title, int start, int end) {
        return buildHighlight(new SpannableString(keyword), url, title, start, end);
    }

    public CharSequence createLinkSpannable(String text, String url, String color, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(linkSpan(url, color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * A link without underline that opens url in a browser.
     */
    private ClickableSpan linkSpan(String url, String color) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                try {
                    widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    // no browser: the link does nothing
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor(color));
            }
        };
    }
}
