/*
 * Shows a paged list of authorization records in a ListView, with a footer that either offers to
 * load more or says there is nothing more. loadData clears the list and fetches the first page,
 * and loadMoreData appends later pages when the list is scrolled to its end or the footer is
 * tapped. Both share nextOffset: a positive value means another page can be requested, and zero
 * stops paging. Request callbacks are moved to the UI thread before they touch the list, the
 * adapter or the empty and network-error views that overlay the container.
 */
package com.baidu.swan.apps.core.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import com.baidu.swan.apps.R
import com.baidu.swan.apps.embed.page.PageContainerType
import com.baidu.swan.apps.network.SwanAppNetworkUtils
import com.baidu.swan.apps.res.ui.CommonEmptyView
import com.baidu.swan.apps.res.ui.NetworkErrorView
import com.baidu.swan.apps.res.widget.loadingview.LoadingViewHelper
import com.baidu.swan.apps.setting.oauth.record.AuthRecordModel
import com.baidu.swan.apps.setting.oauth.record.SwanAppAuthRecordManager
import com.baidu.swan.apps.util.SwanAppUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class SwanAppAuthorityLogFragment(containerType: PageContainerType) : SwanAppBaseFragment(containerType) {

    private var containerLayout: FrameLayout? = null
    private var emptyView: CommonEmptyView? = null
    private var networkErrorView: NetworkErrorView? = null
    private var loadMoreHolder: LoadMoreHolder? = null
    private var adapter: BaseAdapter? = null
    /**
     * Offset for the next page request; loadMoreData does nothing while it is zero or less, so
     * setting it to 0 ends paging.
     */
    private var nextOffset = 0

    /**
     * Backing list for the adapter: loadData clears it and the request callbacks append to it on
     * the UI thread.
     */
    private var authRecordList: ArrayList<AuthRecordModel> = ArrayList()

    override fun isSlidable(event: MotionEvent?): Boolean {
        return true
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }

    /**
     * containerLayout must be assigned before initListView, which adds the empty and error views
     * into it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var view: View = inflater.inflate(R.layout.swanapp_authority_log_fragment, container, false)
        containerLayout = view.findViewById(R.id.container)
        setupActionBar(view)
        initListView(view)
        if (isImmersionEnabled()) {
            view = initImmersion(view)
        }
        return enableSliding(view, this)
    }

    override fun setupActionBar(view: View?) {
        initActionBar(view)

        setActionBarBackgroundColor(Color.WHITE) // background
        setActionBarTextColor(Color.BLACK) // text color
        setActionBarTitle(getHostContext().getString(R.string.swan_app_permission_log)) // title
        setBackButtonVisible(true) // back button

        setMenuVisible(false) // basic menu
    }

    private fun createAdapter(): BaseAdapter {
        return object : BaseAdapter() {
            override fun getCount(): Int {
                return authRecordList.size
            }

            override fun getItem(position: Int): Any {
                return authRecordList[position]
            }

            override fun getItemId(position: Int): Long {
                return getItem(position).hashCode().toLong()
            }

            override fun getView(position: Int, oldView: View?, parent: ViewGroup?): View {
                // Recycled rows keep their ViewHolder in the tag, so the child views are looked up
                // only once per inflated row.
                val view: View = oldView
                    ?: View.inflate(pageContainer.context, R.layout.swanapp_authority_log_fragment_item, null)
                var viewHolder = view.tag as? ViewHolder
                if (viewHolder == null) {
                    viewHolder = ViewHolder(view)
                }
                view.tag = viewHolder

                val logModel = authRecordList[position]
                viewHolder.titleView?.text = logModel.title
                viewHolder.timeView?.text = logModel.time
                return view
            }
        }
    }

    private fun initListView(view: View) {
        adapter = createAdapter()
        val listView: ListView = view.findViewById(R.id.authority_log_list)
        listView.adapter = adapter

        loadMoreHolder = LoadMoreHolder(view) { v -> onLoadMoreClick(v) }
        // The footer stays hidden until the first page's result decides between the load-more and
        // no-more states.
        listView.addFooterView(loadMoreHolder?.footerView)
        loadMoreHolder?.hideFooter()

        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // State 0 is the idle scroll state, and the count includes the footer; with 10
                // records the count is 11, so a load is triggered when position 10 is visible.
                if (scrollState == 0 && view.lastVisiblePosition == view.count - 1) {
                    loadMoreData()
                }
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // do nothing
            }
        })

        // The empty and error views fill the container over the list and start hidden; only the
        // load callbacks reveal them.
        val emptyLayout = CommonEmptyView(view.context)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyLayout.setIcon(R.drawable.swanapp_error_page_no_info)
        emptyLayout.setTitle(R.string.aiapps_setting_no_privacy_log)
        containerLayout?.addView(emptyLayout, layoutParams)
        emptyLayout.visibility = View.GONE
        emptyView = emptyLayout

        val networkErrorView = NetworkErrorView(view.context)
        networkErrorView.setReloadClickListener { v -> onReloadClick(v) }
        containerLayout?.addView(networkErrorView, layoutParams)
        networkErrorView.visibility = View.GONE
        this.networkErrorView = networkErrorView
    }

    /**
     * Resets the list and offset, then requests the first page; with no network it removes the
     * loading view, shows the error view and requests nothing.
     */
    private fun loadData() {
        // 开始加载数据，显示 loading
        LoadingViewHelper.showLoading(pageContainer.getHostActivity(), containerLayout)
        authRecordList.clear()
        adapter?.notifyDataSetChanged()
        nextOffset = 0

        if (!SwanAppNetworkUtils.isNetworkConnected()) {
            LoadingViewHelper.removeLoading(containerLayout)
            networkErrorView?.visibility = View.VISIBLE
            return
        }
        networkErrorView?.visibility = View.GONE

        SwanAppAuthRecordManager.requestAuthRecords(nextOffset) { model ->
            SwanAppUtils.runOnUiThread {
                LoadingViewHelper.removeLoading(containerLayout)
                // On failure the previous offset is kept.
                nextOffset = model?.nextOffset ?: nextOffset

                model?.records?.let { authRecordList.addAll(it) }
                adapter?.notifyDataSetChanged()
                // A null model is treated as a failed request, so the error view is shown instead
                // of the empty view or footer.
                if (model == null) {
                    networkErrorView?.visibility = View.VISIBLE
                    return@runOnUiThread
                }
                // Emptiness is checked on the list after this page has been added.
                if (authRecordList.isEmpty()) {
                    emptyView?.visibility = View.VISIBLE
                } else {
                    if (model.hasMore) {
                        loadMoreHolder?.showLoadMoreButton()
                    } else {
                        loadMoreHolder?.showNoMoreText()
                        // With no more pages the offset drops to 0, so later scroll triggers
                        // return at once.
                        nextOffset = 0
                    }
                }
            }
        }
    }

    /**
     * Captures the current offset so the response can be matched against it when it arrives.
     */
    private fun loadMoreData() {
        val offset = nextOffset
        if (offset <= 0) {
            return
        }
        SwanAppAuthRecordManager.requestAuthRecords(offset) { model ->
            SwanAppUtils.runOnUiThread {
                // Drops stale responses. If two scroll triggers both request offset 20, the first
                // reply moves nextOffset to 40, and the second reply sees 20 != 40 and is ignored,
                // so the page is not appended twice. A reload that reset the offset also discards
                // older replies.
                if (offset != nextOffset) {
                    // 如果 offset 不相等，放弃处理
                    return@runOnUiThread
                }
                nextOffset = model?.nextOffset ?: nextOffset
                model?.records?.let { authRecordList.addAll(it) }
                adapter?.notifyDataSetChanged()
                // A failed or final page ends paging; here a failure shows the no-more text rather
                // than the error view.
                if (model == null || !model.hasMore) {
                    loadMoreHolder?.showNoMoreText()
                    nextOffset = 0
                }
            }
        }
    }

    /**
     * Each click handler runs its load and then reports the click to the analytics helper.
     */
    @SensorsDataInstrumented
    private fun onLoadMoreClick(v: View) {
        loadMoreData()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onReloadClick(v: View) {
        loadData()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun isPageSlidable(): Boolean {
        return false
    }

    override fun onPageReady() {
        // do nothing
    }

    companion object {

        fun newInstance(containerType: PageContainerType): SwanAppAuthorityLogFragment {
            return SwanAppAuthorityLogFragment(containerType)
        }
    }

    /**
     * Wraps the list footer in two visible states; the click listener is attached only in the
     * load-more state, so the no-more footer ignores taps.
     */
    private class LoadMoreHolder(rootView: View, val clickListener: View.OnClickListener) {

        val footerView: View = View.inflate(rootView.context, R.layout.swanapp_authority_log_fragment_footer, null)
        private val footerText: TextView? = footerView.findViewById(R.id.log_footer_text)

        fun hideFooter() {
            footerView.visibility = View.GONE
        }

        fun showNoMoreText() {
            footerView.visibility = View.VISIBLE
            footerView.setOnClickListener(null)
            footerText?.setText(R.string.aiapps_setting_privacy_log)
        }

        fun showLoadMoreButton() {
            footerView.visibility = View.VISIBLE
            footerView.setOnClickListener(clickListener)
            footerText?.setText(R.string.aiapps_setting_load_more)
        }
    }

    /**
     * Holds the title and time views of one row so getView can refill them without searching
     * again.
     */
    private class ViewHolder constructor(view: View) {

        var titleView: TextView? = view.findViewById(R.id.log_item_tv_title)

        var timeView: TextView? = view.findViewById(R.id.log_item_tv_time)
    }
}
