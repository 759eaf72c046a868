/*
 * Builds the scope section of the authorization dialog that handles face information.
 * showScopeInfo hides the agreement container and detail views, shows scopeLayout, and inflates a
 * scope detail view. It fills that view through setFaceScopeDetailForLayout, then adds it to
 * scopeLayout. The fill prefixes the detail text with a seven-character lead, draws a selected or
 * unselected icon over its first four characters and makes the first seven characters clickable.
 * It also highlights the keyword through buildHighlight. A click re-runs the same fill with the
 * negation of isAgreed, replacing the TextView's text each time.
 */
package com.baidu.swan.apps.setting.oauth.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableString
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

/**
 * 带人脸信息处理的授权弹窗构造器
 */
class SwanAppFaceAuthDialogBuilder : AbstractSwanAppAuthDialogMaker() {
    /**
     * 勾选协议部分
     * @param checked 是否已勾选
     * @param scopeDetailView scope明细view
     * @param info scope信息
     */
    private fun setFaceScopeDetailForLayout(
        checked: Boolean,
        scopeDetailView: View, info: ScopeInfo
    ) {
        val tvScopeDetail = info.scopeDetail ?: return
        val detailView = scopeDetailView.findViewById<TextView>(R.id.auth_scope_detail)
        val detailText = tvScopeDetail.detailText
        if (detailView == null || detailText.isNullOrEmpty()) {
            return
        }
        val prefixText = detailText.let {
            // The prefix is added only when missing, so a re-run on text that already carries it
            // does not double it. The image and click spans below assume the first seven
            // characters are this prefix.
            if (!it.startsWith("XXXX   ")) {
                // 前4个字符留给勾选图标
                "XXXX   " + it
            } else {
                it
            }
        }
        val tempColor = tvScopeDetail.textColor
        try {
            // A null or empty textColor falls back to -0x1000000, which as an ARGB int is
            // 0xFF000000, opaque black. An unparsable value makes Color.parseColor throw; that is
            // rethrown only when debugFlag.isEnabled, otherwise the view keeps its earlier color.
            detailView.setTextColor(if (tempColor.isNullOrEmpty()) -0x1000000 else Color.parseColor(tvScopeDetail.textColor))
        } catch (e: RuntimeException) {
            if (debugFlag.isEnabled) {
                throw e
            }
        }

        val spannableStr = SpannableString(prefixText)

        updateCheckIcon(checked)
        val drawable = if (checked) {
            scopeDetailView.resources.getDrawable(R.drawable.swanapp_scope_selected)
        } else {
            scopeDetailView.resources.getDrawable(R.drawable.swanapp_scope_unselected)
        }
        // A drawable paints nothing useful until its bounds are set, so it is sized to its minimum
        // width and height.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        // 将图片与文字对齐
        val imageSpan = object : ImageSpan(drawable) {
            override fun draw(
                canvas: Canvas, text: CharSequence?, start: Int, end: Int,
                x: Float, top: Int, y: Int, bottom: Int, paint: Paint
            ) {
                val b = this.drawable
                val fontMetricsInt = paint.fontMetricsInt
                // Centers the icon on the middle of the text line. For example, with y=100,
                // ascent=-40 and descent=10, the text middle is (200+10-40)/2=85. For an icon 30
                // high this gives 85-15=70, so it is drawn from 70 to 100.
                val transY = (y + y + fontMetricsInt.descent + fontMetricsInt.ascent) / 2 -
                        b.bounds.bottom / 2
                canvas.save()
                canvas.translate(x, transY.toFloat())
                b.draw(canvas)
                canvas.restore()
            }
        }
        spannableStr.setSpan(
            imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val textClickSpan = object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                // Re-runs this whole method with the negation of isAgreed, rebuilding the text,
                // the icon and the spans from info.
                setFaceScopeDetailForLayout(
                    !isAgreed, scopeDetailView, info
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        spannableStr.setSpan(textClickSpan, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val linkText = tvScopeDetail.keyword
        val textLength = linkText?.length ?: 0
        // The keyword is matched case-sensitively in the prefixed text. For example, in "XXXX
        // Agree to Terms" the keyword "Terms" gives start 16 and end 21. With no keyword or no
        // match, start is -1 and end is -1 plus the keyword length.
        val linkStart = linkText?.let { prefixText.indexOf(it, 0, false) } ?: -1
        detailView.text = buildHighlight(spannableStr, tvScopeDetail.url, tvScopeDetail.scopeName, linkStart, linkStart + textLength)
        // LinkMovementMethod is what makes the ClickableSpan respond to taps, and the transparent
        // highlight hides the tap background.
        detailView.movementMethod = LinkMovementMethod.getInstance()
        detailView.highlightColor = Color.TRANSPARENT
        detailView.fontSize = fontSize()
    }
    override fun showScopeInfo(context: Context, scopeInfo: ScopeInfo) {
        scopeLayout ?: return
        agreementContainer?.visibility = View.GONE
        agreementDetailView?.visibility = View.GONE

        scopeLayout?.visibility = View.VISIBLE
        bindScopeInfo(scopeContainer(), scopeInfo)

        // initScopeDetail runs before the fill, which returns without change when info.scopeDetail
        // is null. Each call inflates another detail view and adds it to scopeLayout.
        scopeDetailView = View.inflate(context, R.layout.swan_app_auth_scope_detail, null)
        scopeInfo.initScopeDetail()
        scopeDetailView?.let {
            setFaceScopeDetailForLayout(false, it, scopeInfo)
            scopeLayout?.addView(it)
        }
    }
}
