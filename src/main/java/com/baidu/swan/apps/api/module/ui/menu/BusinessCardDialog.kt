/*
 * A bottom-sheet dialog that shows the running app's business card: logo, name, developer and
 * description, all read from the app's package info. Construction runs initViews, initListeners
 * and initWindow in that order, because the listeners and window setup use the views that
 * initViews looks up. The app info is read once, when the dialog is built, so a reused instance
 * shows the same data on every call to updateCardInfo before show. Five quick taps on the logo
 * close the dialog and, after a lock-screen check, open the running-info page.
 */
package com.baidu.swan.apps.api.module.ui.menu

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.swan.apps.R
import com.baidu.swan.apps.api.module.lockscreen.LockScreenHelper
import com.baidu.swan.apps.embed.page.ISwanPageManager
import com.baidu.swan.apps.ioc.SwanAppRuntime
import com.baidu.swan.apps.lifecycle.SwanAppController
import com.baidu.swan.apps.res.widget.dialog.BaseDialog
import com.baidu.swan.apps.runtime.Swan
import com.baidu.swan.apps.util.SwanAppUIUtils
import com.baidu.swan.apps.util.SwanAppUtils
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

class BusinessCardDialog(context: Context, style: Int): BaseDialog(context, style) {

    private var closeButton: ImageView? = null
    private var logoView: SimpleDraweeView? = null
    private var botNameView: TextView? = null
    private var developerView: TextView? = null
    private var descriptionView: TextView? = null
    private var descriptionLayout: LinearLayout? = null
    private var hotValueAndCreatorLayout: LinearLayout? = null
    private var creatorGapView: View? = null
    /**
     * This is null when there is no app or no properties, and then every card field below is
     * treated as absent.
     */
    private val appInfo = Swan.get()?.getApp()?.getProperties()?.getPmsAppInfo()

    init {
        initViews()
        initListeners()
        initWindow()
    }

    private fun initViews() {
        setContentView(R.layout.aiapps_business_card)

        closeButton = findViewById(R.id.iv_close)

        val businessCardContainerView = findViewById<View>(R.id.v_popup_container)
        businessCardContainerView.background = BusinessCardGardientDrawable()

        val logoViewIfAvailable = findViewById<SimpleDraweeView>(R.id.sdv_logo).apply {
            // The corner radius is half the logo diameter, so a square logo is drawn as a circle;
            // the default icon is both the placeholder and the failure image, centred without
            // being scaled up.
            hierarchy = GenericDraweeHierarchyBuilder
                .newInstance(resources)
                .setRoundingParams(RoundingParams.fromCornersRadius((resources.getDimensionPixelSize(R.dimen.agent_card_logo_diameter) / 2).toFloat()))
                .also { SwanAppRuntime.getFrescoRuntime().configHierarchy(it, false) }
                .setPlaceholderImage(R.drawable.business_card_default_baidu_icon)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setFailureImage(R.drawable.business_card_default_baidu_icon)
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .build()
        }
        logoView = logoViewIfAvailable

        botNameView = findViewById(R.id.tv_bot_name)
        developerView = findViewById(R.id.tv_developer)
        descriptionView = findViewById(R.id.tv_description)
        descriptionLayout = findViewById(R.id.ll_desc)
        hotValueAndCreatorLayout = findViewById(R.id.ll_hot_value_and_creator)
        creatorGapView = findViewById(R.id.v_creator_gap_height)
    }

    private fun initListeners() {
        SwanAppUIUtils.addPressedAlphaEffect(
            closeButton,
            0.4F,
            1.0F
        )
        closeButton?.setOnClickListener {
            this.dismiss()
        }
        setLogoClickListener {
            SwanAppUtils.runOnUiThread {
                navigateToCardPage()
            }
        }
    }

    private fun initWindow() {
        window?.run {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            )
            // When the system UI visibility changes, for example when the navigation bar returns
            // after a touch, the hide flag is set again so the bar stays hidden while the dialog
            // is up.
            decorView.setOnSystemUiVisibilityChangeListener {
                this.decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                )
            }
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.action_sheet_animation)
        }
        setCanceledOnTouchOutside(true)
        setEnableImmersion(true)
    }

    /**
     * Must be called before show to fill the views; it also sets the navigation-bar flag again for
     * each new show.
     */
    fun updateCardInfo() {
        window?.run {
            decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            )
        }

        val logo = appInfo?.iconUrl
        val botName = appInfo?.appName
        val developer = appInfo?.developerName
        val description = appInfo?.description

        // 开发者和描述都不存在，要隐藏相应区域
        if (developer.isNullOrEmpty()) {
            developerView?.visibility = View.GONE
            hotValueAndCreatorLayout?.visibility = View.GONE
            creatorGapView?.visibility = View.VISIBLE
        } else {
            developerView?.visibility = View.VISIBLE
            hotValueAndCreatorLayout?.visibility = View.VISIBLE
            creatorGapView?.visibility = View.GONE
            developerView?.text = "@${developer}"
        }
        if (description.isNullOrEmpty()) {
            descriptionLayout?.visibility = View.GONE
        } else {
            descriptionLayout?.visibility = View.VISIBLE
            descriptionView?.text = description
        }

        loadLogo(logo)
        setBotName(botName)
    }

    /**
     * With no page manager the method returns and the dialog stays open. Otherwise the dialog
     * closes first, and the running-info page slides in only when the lock-screen check answers
     * true; a false or null answer ends silently.
     */
    private fun navigateToCardPage() {
        val innerPageManager = SwanAppController.getInstance().getPageManager()
        if (innerPageManager == null) {
            return
        }
        dismiss()

        LockScreenHelper.checkUnlock(Swan.get()) { isConfirm ->
            if (isConfirm == true) {
                val builder = innerPageManager.openPage(
                    "navigateTo"
                )
                    ?.setCustomAnimation(ISwanPageManager.ANIM_SLIDE_IN, ISwanPageManager.ANIM_HOLD)
                    ?.addPage(
                        "running_info",
                        null
                    )

                builder?.commit()
            }
        }
    }

    private fun loadLogo(logo: String?) {
        if (logo.isNullOrEmpty()) {
            return
        }
        val logoUri = Uri.parse(logo) ?: return
        logoView?.setImageURI(logoUri)
    }

    /**
     * Keeps maxLength - 1 characters and appends three dots; with maxLength 20, a 25-character
     * name becomes 19 characters plus "...", 22 in all, while a 20-character name is kept whole.
     */
    private fun ellipsize(text: String, maxLength: Int): String {
        var resultText = text
        if (resultText.length > maxLength) {
            resultText = resultText.substring(0, maxLength - 1) + "..."
        }
        return resultText
    }

    private fun setBotName(botName: String?) {
        if (botName == null) {
            botNameView?.text = ""
            return
        }
        botNameView?.text = ellipsize(botName, 20)
    }

    // 需要支持5次连续点击事件检测回调
    private var clickTimestamps = LongArray(size = 5)

    /**
     * Keeps a sliding window of the last five tap times: each tap shifts the array left and stores
     * the new time last, so index 0 holds the fifth-latest tap. The listener fires when that tap
     * is at most 1000 ms old; for example, taps at 100, 300, 500, 700 and 900 ms pass because 100
     * >= 900 - 1000. A fresh array counts as old taps, so five new taps are needed after each
     * firing.
     */
    private fun setLogoClickListener(listener: View.OnClickListener) {
        logoView?.setOnClickListener { view: View? ->
            System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.size - 1)
            clickTimestamps[clickTimestamps.size - 1] = SystemClock.uptimeMillis()
            if (clickTimestamps[0] >= SystemClock.uptimeMillis() - 1000L) {
                clickTimestamps = LongArray(size = 5) // 清空计数数组，重新开始计数
                listener.onClick(view)
            }
        }
    }
}
