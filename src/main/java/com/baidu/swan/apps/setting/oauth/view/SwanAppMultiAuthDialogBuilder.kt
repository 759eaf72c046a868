/*
 * Builds the multi-item authorization dialog. bindRootView hides the action text, sets the title
 * and lists up to three sub-scope names. showScopeInfo then swaps the scope layout for the
 * agreement container. setMultiScopeDetailForLayout fills two views there: a checkbox row built by
 * setScopeDetailForLayout that starts checked, and a text made of an action string followed by
 * links for the main keyword and each accepted keywordDetails entry. The checkbox row toggles on
 * click by rebuilding its own text with the negation of isAgreed.
 */
package com.baidu.swan.apps.setting.oauth.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView

import com.baidu.swan.apps.setting.oauth.ScopeInfo
import com.baidu.swan.apps.ui.R
import com.baidu.swan.utils.fontsize.fontSize
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import org.json.JSONObject

/**
 * 多项授权弹窗的builder
 */
internal class SwanAppMultiAuthDialogBuilder : AbstractSwanAppAuthDialogMaker() {
    override fun bindRootView(rootView: View, context: Context, scopeInfo: ScopeInfo) {
        super.bindRootView(rootView, context, scopeInfo)
        rootView.findViewById<TextView>(R.id.swan_app_action_text)?.visibility = View.GONE
        titleView?.text = scopeInfo.title
        bindAgreementItems(rootView, scopeInfo)
    }

    /**
     * 绑定协议部分
     * @param rootView rootView
     * @param context 上下文
     * @param scopeInfo scope信息
     */
    override fun bindAgreementView(rootView: View, context: Context, scopeInfo: ScopeInfo) {

    }

    /**
     * 绑定协议简介
     * @param rootView rootView
     * @param scopeInfo scope信息
     */
    private fun bindAgreementItems(rootView: View, scopeInfo: ScopeInfo) {
        val subScopes = scopeInfo.subScopes ?: return
        // At most three slots are filled, so the fourth id in each companion array is never
        // reached. For example, five sub-scopes give slots 0, 1 and 2.
        val agreementCount = Math.min(subScopes.size, 3)
        for (i in 0 until agreementCount) {
            // A null sub-scope skips its slot and leaves its visibility untouched, while later
            // slots are still filled at their own index.
            val subScope = subScopes[i] ?: continue
            rootView.findViewById<View>(agreementLayoutIds[i])?.visibility = View.VISIBLE
            rootView.findViewById<TextView>(agreementIds[i])?.text = subScope.name
            rootView.findViewById<TextView>(agreementIds[i])?.fontSize = fontSize()
        }
    }

    /**
     * 展示协议部分
     * @param context 上下文
     * @param scopeInfo scope信息
     */
    override fun showScopeInfo(context: Context, scopeInfo: ScopeInfo) {
        // Both views are required; if either is missing the scope layout is not hidden either.
        if (agreementContainer == null || agreementDetailView == null) {
            return
        }
        scopeLayout?.visibility = View.GONE
        val container = agreementContainer ?: return
        container.visibility = View.VISIBLE
        val detailView = agreementDetailView ?: return
        detailView.visibility = View.VISIBLE
        val showInfo = scopeInfo
        // initScopeDetail runs before setMultiScopeDetailForLayout, which reads info.scopeDetail.
        showInfo.initScopeDetail()
        setMultiScopeDetailForLayout(detailView, container, showInfo, context)
    }

    /**
     * 设置多项授权的协议明细
     * @param textView 协议扩展框
     * @param container 容器
     * @param info scope信息
     * @param context 上下文
     */
    private fun setMultiScopeDetailForLayout(
        textView: TextView, container: View,
        info: ScopeInfo, context: Context
    ) {
        val scopeDetailLayout = container.findViewById<View>(R.id.auth_scope_detail_layout)
        val scopeDetailView = scopeDetailLayout.findViewById<TextView>(R.id.auth_scope_detail)
        scopeDetailView.fontSize = fontSize()
        // The checkbox row always starts in the checked state here.
        setScopeDetailForLayout(context, true, scopeDetailView, info)

        // A null scopeDetail is replaced by an empty ScopeDetail, so the action text is still
        // shown even with no links.
        val scopeDetail = info.scopeDetail ?: ScopeInfo.ScopeDetail()
        val title = scopeDetail.scopeName
        val keywordDetails = scopeDetail.keywordDetails

        val sb = SpannableStringBuilder()
        sb.append(context.getString(R.string.aiapps_check_action_text))
        if (!scopeDetail.keyword.isNullOrEmpty()) {
            // The main keyword becomes one link covering its full length, with scopeDetail's url
            // and scopeName.
            sb.append(buildLinkText(scopeDetail.keyword!!, scopeDetail.url, title, 0, scopeDetail.keyword!!.length))
        }
        if (keywordDetails != null && keywordDetails.length() > 0) {
            val entries = keywordDetails.length()
            for (index in 0 until entries) {
                // A missing or non-object entry becomes an empty JSONObject; its optString values
                // are then empty, so the entry is skipped.
                val keywordDetail = keywordDetails.optJSONObject(index)
                    ?: JSONObject()

                val tempKeyword = keywordDetail.optString("keyword")
                val tempUrl = keywordDetail.optString("detail_url")
                // 对长度进行校验
                if (!tempKeyword.isNullOrEmpty() && tempUrl.isNullOrEmpty().not()
                    && tempKeyword.length <= 17
                ) {
                    // An entry is appended only when its keyword and detail_url are both non-empty
                    // and the keyword has at most 17 characters. For example, an 18-character
                    // keyword is dropped without notice. Links are appended in array order.
                    sb.append(buildLinkText(tempKeyword, tempUrl, title, 0, tempKeyword.length))
                }
            }
        }

        textView.text = sb
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
        // Long click is turned off on the link text; LinkMovementMethod handles the taps.
        textView.isLongClickable = false
        textView.fontSize = fontSize()
    }

    /**
     * scope明细框数据填充
     * @param context 上下文
     * @param check 是否已被勾选
     * @param scopeDetailView scope明细框
     * @param info scope信息
     */
    private fun setScopeDetailForLayout(
        context: Context,
        check: Boolean, scopeDetailView: TextView, info: ScopeInfo
    ) {
        // With no scopeDetail the row is left as it was, including its check icon.
        info.scopeDetail ?: return

        // The text is reset to plain characters on every call, so the spans from an earlier click
        // do not stack on the rebuilt string.
        scopeDetailView.text = "XXXX   ${context.getString(R.string.swanapp_multi_auth_agreement_desc)}"
        scopeDetailView.fontSize = fontSize()

        updateCheckIcon(check)
        val drawable = if (check) {
            scopeDetailView.resources.getDrawable(R.drawable.swanapp_scope_selected)
        } else {
            scopeDetailView.resources.getDrawable(R.drawable.swanapp_scope_unselected)
        }
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        // 将图片与文字对齐
        val imageSpan = object : ImageSpan(drawable) {
            override fun draw(
                canvas: Canvas, text: CharSequence?, start: Int, end: Int,
                x: Float, top: Int, y: Int, bottom: Int, paint: Paint
            ) {
                val b = this.drawable
                val fontMetricsInt = paint.fontMetricsInt
                val transY = (y + y + fontMetricsInt.descent + fontMetricsInt.ascent) / 2 -
                        b.bounds.bottom / 2
                canvas.save()
                canvas.translate(x, transY.toFloat())
                b.draw(canvas)
                canvas.restore()
            }
        }
        val spannableStr = SpannableString(scopeDetailView.text)
        // The icon replaces the first four prefix characters, and the click span below covers all
        // seven prefix characters.
        spannableStr.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val textClickSpan = object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                // Rebuilds this row with the negation of isAgreed. The link text built by
                // setMultiScopeDetailForLayout is not touched by this click.
                setScopeDetailForLayout(context, !isAgreed, scopeDetailView, info)
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        spannableStr.setSpan(textClickSpan, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        scopeDetailView.text = spannableStr
        scopeDetailView.movementMethod = LinkMovementMethod.getInstance()
        scopeDetailView.highlightColor = Color.TRANSPARENT
    }

    companion object {
        /**
         * Slot ids are indexed by sub-scope position and must stay the same length and order as
         * agreementLayoutIds.
         */
        private val agreementIds = intArrayOf(
            R.id.agreement_first,
            R.id.agreement_second,
            R.id.agreement_third,
            R.id.agreement_forth
        )

        private val agreementLayoutIds = intArrayOf(
            R.id.agreement_layout_first,
            R.id.agreement_layout_second,
            R.id.agreement_layout_third,
            R.id.agreement_layout_forth
        )
    }
}
