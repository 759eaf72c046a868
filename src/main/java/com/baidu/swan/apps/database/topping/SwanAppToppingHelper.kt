/*
 * Keeps the locally stored pinned mini-app list in step with the server and with the account's
 * login state. Once registerAccountListener has run, each login change clears the local rows and
 * fetches again. A fetched list first takes rootSource from matching old rows, then replaces the
 * whole table; both steps run on an elastic background executor. The helper also builds the
 * content URI that ToppingDbDataManager uses for every query, delete and change notification, and
 * turns full topping cursor rows into item beans.
 */
package com.baidu.swan.apps.database.topping

import android.database.Cursor
import android.net.Uri

import com.baidu.searchbox.elasticthread.ExecutorUtilsExt
import com.baidu.swan.apps.SwanAppLibConfig
import com.baidu.swan.apps.account.SwanAppAccountStatusChangedListener
import com.baidu.swan.apps.api.module.topping.ToppingServerDataManager
import com.baidu.swan.apps.database.favorite.SwanAppFavoriteProviderImpl
import com.baidu.swan.apps.ioc.SwanAppRuntime
import com.baidu.swan.apps.runtime.Swan
import com.baidu.swan.apps.toppingdata.SwanToppingItemData
import com.baidu.swan.apps.util.SwanAppActivityUtils
import com.baidu.swan.apps.util.SwanAppUtils

import kotlin.jvm.JvmStatic

object SwanAppToppingHelper : SwanAppAccountStatusChangedListener {

    fun getToppingUri(): Uri {
        return SwanAppFavoriteProviderImpl.CONTENT_URI.buildUpon().appendPath("topping").build();
    }

    @JvmStatic
    fun registerAccountListener() {
        SwanAppRuntime.provideAccount().addAccountStatusChangedListener(this);
    }

    override fun onAccountStatusChanged(isLogin: Boolean) {
        // Runs off the main thread at priority 3. The local list stays empty until the server
        // answers, and stays empty if the callback receives null.
        ExecutorUtilsExt.postOnElastic({
            ToppingDbDataManager.clearTopping()
            fetchToppingDataFromServer()
        }, "SwanAppToppingHelper", 3);
    }

    fun fetchToppingDataFromServer() {
        ToppingServerDataManager.fetchToppingDataFromServer { toppingList ->
            if (toppingList == null) {
                // A null result leaves the table as it is, which is already empty when the fetch
                // came from an account change.
                return@fetchToppingDataFromServer
            }
            ExecutorUtilsExt.postOnElastic({
                // Must run before clearTopping, because it reads the old rows through loadTopping
                // and would find nothing to copy once they are cleared.
                mergeToppingList(toppingList)
                ToppingDbDataManager.clearTopping()
                ToppingDbDataManager.saveToppingList(toppingList);
            }, "SwanAppToppingHelper", 3)
        }
    }

    // 把本地已有置顶项的 rootSource 带到新数据上
    private fun mergeToppingList(toppingList: List<SwanToppingItemData>) {
        // Each old row matches at most one new item because a matched row is removed. For example,
        // with old [A, B] and new [B, C], B takes old B's rootSource and the old list shrinks to
        // [A], while C finds no match and keeps its own value.
        val oldToppingList: ArrayList<SwanToppingItemData> = ToppingDbDataManager.loadTopping();
        if (oldToppingList.isEmpty()) {
            return;
        }
        for (newItem in toppingList) {
            var matchedPos = -1;
            for ((pos, item) in oldToppingList.withIndex()) {
                if (newItem.getAppId() == item.getAppId()) {
                    newItem.setRootSource(item.getRootSource());
                    matchedPos = pos;
                    break;
                }
            }
            if (matchedPos >= 0) {
                oldToppingList.removeAt(matchedPos);
            }
        }
    }

    fun showToppingOnActivity() {
        val currentActivity = Swan.get().getActivity();
        // A dead activity skips the guide, and the guide itself is shown on the UI thread.
        if (!SwanAppActivityUtils.isAlive(currentActivity)) {
            return;
        }
        SwanAppUtils.runOnUiThread(Runnable { SwanAppRuntime.provideGuide().showGuide(currentActivity) })
    }

    // DB data to bean
    fun cursorToItem(cursor: Cursor?): SwanToppingItemData {
        if (cursor == null) {
            return SwanToppingItemData();
        }
        val item = SwanToppingItemData();
        item.setAppId(cursor.getString(cursor.getColumnIndex("app_id")));
        item.setAppName(cursor.getString(cursor.getColumnIndex("app_name")));
        item.setAppIcon(cursor.getString(cursor.getColumnIndex("app_icon")));
        item.setFrameType(cursor.getInt(cursor.getColumnIndex("frame_type")));
        item.setPayProtected(cursor.getInt(cursor.getColumnIndex("pay_protected")));
        item.setToppingTime(cursor.getLong(cursor.getColumnIndex("topping_time")));
        // An exception in this block leaves the failing field and every field after it at the
        // bean's defaults, while the six fields set above keep their values.
        try {
            item.setLiveStartTime(cursor.getLong(cursor.getColumnIndex("live_start_time")));
            item.setLiveScheme(cursor.getString(cursor.getColumnIndex("live_scheme")));
            item.setSortIndex(cursor.getInt(cursor.getColumnIndex("sort_index")));
            item.setRootSource(cursor.getString(cursor.getColumnIndex("root_source")));
        } catch (e: Exception) {
            if (SwanAppLibConfig.DEBUG) {
                e.printStackTrace();
            }
        }

        return item;
    }
}
