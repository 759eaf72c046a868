/*
 * Builds the content of a normal authorization dialog for a single scope, filling in views
 * inherited from the base dialog maker. bindScopeInfo hides the default scope views, inflates a
 * custom layout for the "snsapi_userinfo" or "mobile" scope, and fills it with the user's name and
 * portrait or the phone number. It then adds that view to the content container, or hides the
 * container if no custom view was made. bindScopeView either shows the HTML permission detail for
 * the mobile scope in one launch scene or defers to the base class. setPermissionDetail reads the
 * custom view stored through setCustomView, so it can hide that view's divider only if one has
 * already been set.
 */
package com.baidu.swan.apps.setting.oauth.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.swan.apps.SwanAppLibConfig
import com.baidu.swan.apps.setting.oauth.ScopeInfo
import com.baidu.swan.apps.setting.oauth.SwanAppAuthDialogUtils
import com.baidu.swan.apps.ui.R
import com.baidu.swan.apps.util.SwanAppFrescoImageUtils
import com.baidu.swan.apps.view.SwanAppRoundedImageView
import com.baidu.swan.utils.fontsize.FontSizeHelper
import com.baidu.swan.utils.fontsize.applyBitmapFontSize
import com.baidu.swan.utils.fontsize.applyFixedSize
import com.baidu.swan.utils.fontsize.applyTextFontSize
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject

class SwanAppNormalAuthDialogBuilder : AbstractSwanAppAuthDialogMaker() {
    /**
     * An empty or null permission detail binds nothing at all, not even the base class's scope
     * view.
     */
    override fun bindScopeView(rootView: View, context: Context, scopeInfo: ScopeInfo) {
        if (TextUtils.isEmpty(scopeInfo.permissionDetail)) {
            return
        }
        // Stays false when getSwanApp() returns null, so a missing app always falls through to the
        // base implementation.
        var canUseDrawBase = false

        // In this launch scene the mobile scope shows its permission detail directly
        getSwanApp()?.let {app ->
            canUseDrawBase = TextUtils.equals(app.getLaunchInfo().getLaunchScene(), "11010020") && TextUtils.equals(scopeInfo.id, "mobile")
        }

        // True only for the scope id "mobile" launched in the one scene compared above; every
        // other case uses the base class.
        if (canUseDrawBase) {
            setPermissionDetail(rootView, scopeInfo)
            return
        }
        super.bindScopeView(rootView, context, scopeInfo)
    }

    /**
     * Any scope id other than the two handled below inflates nothing here, and the container is
     * then hidden unless getCustomView() still returns a view.
     */
    override fun bindScopeInfo(context: Context, scopeInfo: ScopeInfo) {
        val mainContent = getContentContainer() ?: return
        getDefaultScopeView()?.visibility = View.GONE
        getDefaultScopeTipView()?.visibility = View.GONE
        mainContent.visibility = View.VISIBLE
        bindScopeTitle(getScopeTitleView(), scopeInfo)
        when (scopeInfo.id) {
            "snsapi_userinfo" -> {
                // Without open data, the user-info scope gets no custom layout.
                if (getOpenDataInfo() != null) {
                    setCustomView(View.inflate(context, R.layout.swan_app_auth_level1_userinfo_custom, null))
                    getCustomView()?.let {inner ->
                        setUserInfoView(context, inner, getOpenDataInfo())
                    }

                }
            }
            "mobile" -> {
                setCustomView(View.inflate(context, R.layout.swan_app_auth_level1_mobile_custom, null))
                getCustomView()?.let {inner ->
                    setPhoneNumberView(context, inner, scopeInfo)
                }
            }
        }
        // The custom view is added to the container only once, after it has been filled in.
        if (getCustomView() != null) {
            mainContent.addView(getCustomView())
        } else {
            mainContent.visibility = View.GONE
        }
    }

    /**
     * Shows the detail layout with the permission text parsed as HTML in black, scaled to the
     * dialog's font size type.
     */
    private fun setPermissionDetail(rootView: View, scopeInfo: ScopeInfo) {
        val detailView = rootView.findViewById<TextView>(R.id.permission_detail)
        detailView.applyTextFontSize(getFontSizeType())

        scopeInfo.permissionDetail?.let {message ->
            detailView.text = Html.fromHtml(message)
        }

        detailView.setTextColor(Color.BLACK)
        rootView.findViewById<LinearLayout>(R.id.permission_detail_layout).visibility = View.VISIBLE
        // The detail layout now separates the content, so the custom view's first divider is
        // hidden for both scopes. For userinfo this also needs open data to be present.
        if (TextUtils.equals(scopeInfo.id, "snsapi_userinfo")) {
            if (getOpenDataInfo() != null && getCustomView() != null) {
                getCustomView()?.findViewById<View>(R.id.auth_divider1)?.visibility = View.GONE
            }
        } else if (TextUtils.equals(scopeInfo.id, "mobile")) {
            if (getCustomView() != null) {
                getCustomView()?.findViewById<View>(R.id.auth_divider1)?.visibility = View.GONE
            }
        }
    }

    /**
     * The pair holds the display name first and the portrait source second. A null pair leaves
     * every view untouched.
     */
    private fun setUserInfoView(context: Context, contentView: View, openDataInfo: JSONObject?) {
        val portraitView: SwanAppRoundedImageView? =
                contentView.findViewById<SwanAppRoundedImageView>(R.id.user_icon)
        val nameText = contentView.findViewById<TextView>(R.id.user_name)
        val tipText = contentView.findViewById<TextView>(R.id.userInfo_explain)
        val pair = SwanAppAuthDialogUtils.getUserNameAndPortrait(openDataInfo) ?: return
        // The callback can run after this method returns, while the name text below is set right
        // away.
        SwanAppFrescoImageUtils.loadBitmap(pair.second) { _, icon ->
            var bitmap = icon
            // A missing loaded bitmap falls back to the bundled portrait drawable. If decoding
            // that drawable throws IllegalArgumentException, no image is set.
            if (bitmap == null) {
                try {
                    bitmap = BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.swan_app_user_portrait_pressed
                    )
                } catch (iaex: IllegalArgumentException) {
                    bitmap = null
                }
            }

            if (bitmap != null && portraitView != null) {
                portraitView.setImageBitmap(bitmap)
                portraitView.setBorderColor(context.resources.getColor(R.color.swan_app_auth_icon_border))
                portraitView.applyBitmapFontSize(bitmap, getFontSizeType())
                // The same dimension is used for width and height, so the portrait stays square at
                // every font size.
                val size = R.dimen.swanapp_scope_user_info_icon_size
                portraitView.applyFixedSize(size, size, getFontSizeType())
                portraitView.setCornerRadius(
                    FontSizeHelper.scaleDimenToInt(
                        R.dimen.swanapp_scope_user_info_icon_corner,
                        getFontSizeType()
                    )
                )
            }
        }
        nameText?.text = pair.first
        nameText?.applyTextFontSize(getFontSizeType())
        tipText?.applyTextFontSize(getFontSizeType())
    }

    /**
     * Joins the phone number parts with no separator, e.g. parts "138", "****", "0000" give
     * "138****0000".
     */
    private fun setPhoneNumberView(context: Context, contentView: View, scopeInfo: ScopeInfo) {
        val phoneNumberView = contentView.findViewById<TextView>(R.id.user_phone_number)
        val builder = StringBuilder()

        for (part in scopeInfo.phoneNumberParts) {
            builder.append(part)
        }

        phoneNumberView?.text = builder.toString()
        phoneNumberView?.applyTextFontSize(getFontSizeType())

        val tipText = contentView.findViewById<TextView>(R.id.user_phone_explain)
        tipText?.applyTextFontSize(getFontSizeType())
        // Without service agreement info, neither the shared switch nor the agreement text is set
        // up by this method.
        val openDataInfo = scopeInfo.getServiceAgreementInfo()
        openDataInfo?.let {
            val sharedSwitchButton = contentView.findViewById<CheckBox>(R.id.phonenum_autho_shared_switch)
            sharedSwitchButton?.setCompoundDrawablesWithIntrinsicBounds(
                context.resources.getDrawable(R.drawable.aiapp_login_and_phonenum_autho_selector),
                null,
                null,
                null
            )
            sharedSwitchButton?.visibility = View.VISIBLE
            // The state is set to 2 before any toggle happens. The listener then keeps it at 2
            // while checked and sets it to -1 once unchecked.
            setAuthorizeState(2)
            sharedSwitchButton?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                if (isChecked) {
                    setAuthorizeState(2)
                } else {
                    setAuthorizeState(-1)
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            })

            val checkBox: TextView? = contentView.findViewById<TextView>(R.id.user_shared_service_agreement)
            // optString returns "" for a missing "category", and setBriefServiceText treats that
            // as empty and shows the generic tip.
            setBriefServiceText(contentView, sharedSwitchButton, checkBox, openDataInfo.optString("category"))
            setServiceAgreementText(contentView, checkBox, openDataInfo)
        }

    }

    /**
     * Sets the switch label to a summary followed by a clickable link. The summary is the generic
     * tip, or the switch tip formatted with appName. Nothing happens if either view is null.
     */
    private fun setBriefServiceText(
        contentView: View,
        sharedSwitchButton: CheckBox?,
        checkBox: TextView?,
        appName: String?
    ) {
        if (sharedSwitchButton != null && checkBox != null) {
            val tip = contentView.context.getString(R.string.swanapp_phonenum_checkbox_tip)
            val builder = SpannableStringBuilder()
            val summary: String =
                if (appName.isNullOrEmpty()) {
                    tip
                } else {
                    val format = contentView.context.getString(R.string.swanapp_auth_switch_tip)
                    String.format(format, appName)
                }

            builder.append(summary)

            // The span covers only the appended link, e.g. a 20-character summary and a
            // 4-character link give the span 20 to 24.
            val spanStart = builder.length
            val link = contentView.context.getString(R.string.swanapp_service_check)

            builder.append(link)
            builder.setSpan(
                    object : ClickableSpan() {
                // Replaces the switch label with the plain summary, which drops the link, and
                // reveals the agreement text.
                override fun onClick(widget: View) {
                    val switchText = if (appName.isNullOrEmpty()) {
                        tip
                    } else {
                        val format = contentView.context.getString(R.string.swanapp_auth_switch_tip)
                        String.format(format, appName)
                    }
                    sharedSwitchButton.text = switchText
                    checkBox.visibility = View.VISIBLE
                    try {
                        // Cancels pending input events on the switch. Any exception is only
                        // printed in debug builds.
                        sharedSwitchButton.cancelPendingInputEvents()
                    } catch (ex: Exception) {
                        if (SwanAppLibConfig.DEBUG) {
                            ex.printStackTrace()
                        }
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                // Draws the link without an underline, in the GC7 colour.
                override fun updateDrawState(textPaint: TextPaint) {
                    super.updateDrawState(textPaint)
                    textPaint.isUnderlineText = false
                    textPaint.color = contentView.context.resources.getColor(R.color.GC7)
                }

            }, spanStart, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // LinkMovementMethod is needed for the ClickableSpan to get taps. The transparent
            // highlight removes the tint when the link is pressed.
            sharedSwitchButton.movementMethod = LinkMovementMethod.getInstance()
            sharedSwitchButton.setText(builder)
            sharedSwitchButton.applyTextFontSize(getFontSizeType())
            sharedSwitchButton.highlightColor = Color.TRANSPARENT
        }

    }

    /**
     * Builds the tip, then for each JSON object in "applist" its app name, a space string, an
     * agreement link and a break string, and ends with the "action" text. Example: two entries A
     * and B give tip, A, space, link, break, B, space, link, break, action.
     */
    private fun setServiceAgreementText(
        contentView: View?,
        agreementText: TextView?,
        appInfo: JSONObject?
    ) {
        if (contentView != null && agreementText != null) {
            appInfo?.let {
                val appList = appInfo.optJSONArray("applist")
                // A missing or empty "applist" leaves the agreement text view untouched.
                if (appList != null && appList.length() != 0) {
                    val builder = SpannableStringBuilder("")
                    val tip = contentView.context.getString(R.string.swanapp_service_agreement_tip)
                    builder.append(tip)

                    val agreementListSize = appList.length()
                    for (i in 0 until agreementListSize) {
                        val info = appList[i]
                        // Entries that are not JSON objects are skipped without adding any text.
                        if (info != null && info is JSONObject) {
                            val jsonObject = info
                            val appName = jsonObject.optString("appname")
                            builder.append(appName)

                            val spaceText =
                                contentView.context.getString(R.string.swanapp_service_agreement_space)
                            builder.append(spaceText)

                            val linkText =
                                contentView.context.getString(R.string.swanapp_service_agreement_user)
                            // optString yields "" when "agreement_url" is absent, so the link is
                            // still built with an empty URL.
                            val url = jsonObject.optString("agreement_url")
                            val textColor = "#4E6EF2"
                            // The span covers the whole link text, from 0 to its length.
                            val linkSpannable: CharSequence =
                                createLinkSpannable(
                                    linkText,
                                    url,
                                    textColor,
                                    0,
                                    linkText.length
                                )

                            builder.append(linkSpannable)

                            val breakText =
                                contentView.context.getString(R.string.swanapp_service_agreement_break)
                            builder.append(breakText)
                        }
                    }

                    // A missing "action" key yields "", so nothing visible is appended after the
                    // entries.
                    val serviceAgreement: String? = appInfo.optString("action")
                    builder.append(serviceAgreement)

                    agreementText.movementMethod = LinkMovementMethod.getInstance()
                    agreementText.text = builder
                    agreementText.applyTextFontSize(getFontSizeType())

                }
            }
        }

    }


    companion object
}
