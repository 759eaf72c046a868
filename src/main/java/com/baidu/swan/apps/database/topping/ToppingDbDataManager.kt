/*
 * Stores pinned mini-app entries in the "ai_apps_topping" table, reading and deleting through the
 * topping content URI and inserting directly through the SQLite database inside transactions.
 * addTopping finds the requested ids in the history table or the current pinned rows and caps
 * distinct pinned ids at nine. It gives new items sort indexes ahead of the first non-fixed old
 * item, fills rootSource from history and commits every insert or none. Successful writes notify
 * observers of the topping URI. Errors are caught and logged only in debug builds, so callers see
 * empty lists, false or zero counts instead of exceptions.
 */
package com.baidu.swan.apps.database.topping

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.swan.apps.SwanAppLibConfig
import com.baidu.swan.apps.database.SwanAppDbControl
import com.baidu.swan.apps.database.history.SwanAppHistoryContracts
import com.baidu.swan.apps.database.history.SwanAppHistoryHelper
import com.baidu.swan.apps.toppingdata.SwanToppingItemData

import kotlin.io.use

object ToppingDbDataManager {
    private val isDebug: Boolean = SwanAppLibConfig.DEBUG

    /**
     * 置顶一组小程序
     *
     * 1、先判断数量是否超标
     * 2、获取小程序的 rootSource
     * 3、遍历 topping List
     *
     * @param appKeys       待置顶的小程序 id
     * @param toppingTime   准备入库数据其中有一个字段：子小程序置顶时间。
     *                      所有待插入的子小程序，其置顶时间累加。
     * @return 成功插入的数量；找不到待置顶的小程序时返回 -1，置顶数量超过 9 个时返回 -2，出错时返回 0
     */
    fun addTopping(appKeys: List<String>, toppingTime: Long): Int {
        // An empty request returns 0, the same value as a failure.
        if (appKeys.isEmpty()) {
            return 0
        }

        val oldToppingList: List<SwanToppingItemData> = loadTopping()
        val itemList = resolveItems(appIdArray = appKeys, oldToppingList = oldToppingList)
        // resolveItems skips ids it cannot find, so a shorter list means at least one requested id
        // is neither in history nor already pinned.
        if (itemList.size != appKeys.size) {
            return -1           // 待置顶的小程序，在最近使用、置顶中找不到
        }
        // Counting the union means re-pinning an already pinned app is not counted twice: 8 old
        // rows plus 2 requests, one of them already pinned, gives 9, which is allowed.
        val amount = countUniqueIds(itemList, oldToppingList)
        if (amount > 9) {       // 置顶数量超标
            return -2
        }

        // loadTopping returns rows in ascending sort_index order, so this loop picks the
        // lowest-sorted non-fixed row.
        var presortIndex = -1       // 旧置顶数据中第一个非固定项的排序值
        for (item in oldToppingList) {
            if (!item.isFixed()) {
                presortIndex = item.getSortIndex()
                break
            }
        }
        if (presortIndex < 0) {
            // With no non-fixed rows, the base is placed past the old rows, for example 2 old rows
            // give 3000, so 2999 after the decrement.
            presortIndex = (oldToppingList.size + 1) * 1000
        }
        presortIndex -= 1 // 新置顶项排在其前面

        itemList.forEach {
            // Overwrites any rootSource the item carried, including one taken from an old pinned
            // row.
            it.setRootSource(SwanAppHistoryHelper.queryRootSource(it.getAppId()))
        }

        var insertCount = 0

        // A missing database returns 0 before any transaction starts.
        val database = SwanAppDbControl.getInstance(AppRuntime.getAppContext()).getDatabase() ?: return 0
        try {
            database.beginTransaction()
            // The index is subtracted, so later ids sort first. With base 2999 and keys [X, Y], X
            // gets 2999 and Y gets 2998, and both sort ahead of an old row at 3000.
            itemList.forEachIndexed { index, item ->
                item.setSortIndex(presortIndex - index)
                // Offsetting by index gives each row its own time, for example 1000, 1001 and 1002
                // for three items.
                val cv = item.toContentValues(toppingTime = toppingTime + index)
                // Replace on conflict rewrites a row for an app that is already pinned.
                // insertWithOnConflict returns the row id, or -1 when the insert fails.
                val count = database.insertWithOnConflict("ai_apps_topping", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                if (count > 0) {
                    insertCount++
                }
            }
            // The transaction commits only when every insert succeeded. Otherwise endTransaction
            // rolls everything back and 0 is returned.
            if (insertCount == appKeys.size) {
                database.setTransactionSuccessful()
                val contentResolver: ContentResolver = AppRuntime.getAppContext().contentResolver
                val uri: Uri = SwanAppToppingHelper.getToppingUri()
                contentResolver.notifyChange(uri, null, false)
            } else {
                insertCount = 0
            }
        } catch (e: Exception) {
            if (isDebug) {
                Log.d("SwanAppToppingDataManager", "addToppingToDatabase:$e")
            }
            // The finally block still runs after this return, so the transaction is ended and
            // rolled back.
            return 0
        } finally {
            try {
                database.endTransaction()
            } catch (e: Exception) {
                if (isDebug) {
                    Log.d("SwanAppToppingDataManager", "addToppingToDatabase: $e")
                }
            }
        }
        return insertCount
    }

    /**
     * A non-null toppingTime replaces the bean's own topping time, and the other columns come
     * straight from the bean.
     */
    fun SwanToppingItemData.toContentValues(toppingTime: Long? = null): ContentValues {
        val cv = ContentValues()
        cv.put("app_id", getAppId())
        cv.put("app_name", getAppName())
        cv.put("app_icon", getAppIcon())
        cv.put("frame_type", getFrameType())
        cv.put("pay_protected", getPayProtected())
        cv.put("topping_time", toppingTime ?: getToppingTime())
        cv.put("live_start_time", getLiveStartTime())
        cv.put("live_scheme", getLiveScheme())
        cv.put("sort_index", getSortIndex())
        cv.put("root_source", getRootSource())
        return cv
    }

    // 判断数量时拿
    private fun countUniqueIds(
        itemList: List<SwanToppingItemData>,
        oldToppingList: List<SwanToppingItemData>
    ): Int {
        val idSet = mutableSetOf<String>()
        itemList.forEach {
            idSet.add(it.getAppId())
        }
        oldToppingList.forEach {
            idSet.add(it.getAppId())
        }
        return idSet.size
    }

    fun saveToppingList(data: List<SwanToppingItemData>) {
        if (data.isEmpty()) {
            return
        }
        // Unlike addTopping, this commits regardless of individual insert results and keeps each
        // bean's own sort_index and topping_time. An empty list returns without notifying
        // observers.
        val database = SwanAppDbControl.getInstance(AppRuntime.getAppContext()).getDatabase() ?: return
        try {
            database.beginTransaction()
            data.forEach {
                val cv = it.toContentValues()
                database.insertWithOnConflict("ai_apps_topping", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful()
            val contentResolver: ContentResolver = AppRuntime.getAppContext().contentResolver
            val uri: Uri = SwanAppToppingHelper.getToppingUri()
            contentResolver.notifyChange(uri, null, false)
        } catch (e: Exception) {
            if (isDebug) {
                Log.d("SwanAppToppingDataManager", "addToppingToDatabase:$e")
            }
        } finally {
            try {
                database.endTransaction()
            } catch (e: Exception) {
                if (isDebug) {
                    Log.d("SwanAppToppingDataManager", "addToppingToDatabase: $e")
                }
            }
        }
    }

    /**
     * Emits one placeholder per id, matched by position to the same list passed as selectionArgs.
     * Two ids give "(app_id = ?  OR app_id = ? )".
     */
    private fun buildSelection(appIdArray: List<String>): String {
        val selection = StringBuilder()
        selection.append("(")
        appIdArray.forEachIndexed { index, _ ->
            if (index != 0) {
                selection.append(" OR ")
            }
            selection.append("app_id")
            selection.append(" = ? ")
        }
        selection.append(")")
        return selection.toString()
    }

    /**
     * 判断小程序是否已置顶
     *
     * @param appId 小程序 id
     * @return 是否已置顶
     */
    fun isTopping(appId: String?): Boolean {
        if (appId.isNullOrEmpty()) {
            return false
        }
        val contentResolver: ContentResolver = AppRuntime.getAppContext().contentResolver
        val uri: Uri = SwanAppToppingHelper.getToppingUri()
        val projection: Array<String>? = null // projections
        val selection = "app_id = ? " // where
        val selectionArgs = arrayOf(appId) // values
        val sortOrder: String? = null // sort BY

        //check
        try {
            // use closes the cursor even on the early return, and a null cursor falls through to
            // false.
            contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)?.use {
                return (it.count > 0)
            }
        } catch (e: Exception) {
            if (isDebug) {
                Log.d("SwanAppToppingDataManager", "checkIsToppingFromDatabase:$e")
            }
        }
        return false
    }

    fun clearTopping() {
        val contentResolver: ContentResolver = AppRuntime.getAppContext().contentResolver
        val uri: Uri = SwanAppToppingHelper.getToppingUri()
        //delete
        try {
            // A null selection asks the provider to delete every topping row.
            contentResolver.delete(uri, null, null)
        } catch (e: Exception) {
            if (isDebug) {
                Log.d("SwanAppToppingDataManager", "clearToppingFromDatabase:$e")
            }
        }
    }

    fun deleteTopping(appKeys: List<String>): Int {
        if (appKeys.isEmpty()) {
            return 0
        }
        val contentResolver: ContentResolver = AppRuntime.getAppContext().contentResolver
        val uri: Uri = SwanAppToppingHelper.getToppingUri()
        val selection = buildSelection(appKeys)
        var deleteCount = 0
        //delete
        try {
            // Returns the provider's count of deleted rows, or 0 if the delete throws.
            deleteCount = contentResolver.delete(uri, selection, appKeys.toTypedArray())
        } catch (e: Exception) {
            if (isDebug) {
                Log.d("SwanAppToppingDataManager", "deleteToppingFromDatabase:$e")
            }
        }
        return deleteCount
    }

    fun loadTopping(): ArrayList<SwanToppingItemData> {
        //use contentResolver to query database
        val toppingList = arrayListOf<SwanToppingItemData>()
        val contentResolver: ContentResolver = AppRuntime.getAppContext().contentResolver
        val uri: Uri = SwanAppToppingHelper.getToppingUri()
        val projection: Array<String>? = null // projections
        val selection: String? = null // selection
        val selectionArgs: Array<String>? = null // selection values
        // addTopping relies on this ascending sort_index order to find the first non-fixed row.
        val sortOrder: String? = "sort_index" // sort BY

        // check
        try {
            contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)?.use {
                if (it.moveToFirst()) {
                    do {
                        val item = SwanAppToppingHelper.cursorToItem(it)
                        toppingList.add(item)
                    } while (it.moveToNext())
                }
            }
        } catch (e: Exception) {
            if (isDebug) {
                Log.d("SwanAppToppingDataManager", "getToppingFromDatabase:$e")
            }
        }
        return toppingList
    }

    /**
     * Reads only the five app-info columns that queryHistoryItems uses, so sortIndex, toppingTime
     * and rootSource stay at the bean's defaults.
     */
    fun cursorToItem(cursor: Cursor?): SwanToppingItemData {
        if (cursor == null) {
            return SwanToppingItemData();
        }
        val item = SwanToppingItemData()
        item.setAppId(cursor.getString(cursor.getColumnIndex("app_id")))
        item.setAppName(cursor.getString(cursor.getColumnIndex("app_name")))
        item.setAppIcon(cursor.getString(cursor.getColumnIndex("app_icon")))
        item.setFrameType(cursor.getInt(cursor.getColumnIndex("frame_type")))
        item.setPayProtected(cursor.getInt(cursor.getColumnIndex("pay_protected")))
        return item
    }

    fun findItemById(appId: String?,
                     oldToppingList: List<SwanToppingItemData>,
                     historyList: List<SwanToppingItemData>
    ) : SwanToppingItemData? {
        // History entries are checked before pinned rows, so an already pinned app resolves to its
        // history entry and loses its stored sort and topping fields.
        historyList.forEach {
            if (TextUtils.equals(it.getAppId(), appId)) {
                return it
            }
        }
        oldToppingList.forEach {
            if (TextUtils.equals(it.getAppId(), appId)) {
                return it
            }
        }
        return null
    }

    fun resolveItems(appIdArray: List<String>,
                     oldToppingList: List<SwanToppingItemData>
    ): List<SwanToppingItemData> {
        // Results follow the order of appIdArray, and an id found in neither list is dropped.
        val historyList = queryHistoryItems(appIdArray)
        val itemList = arrayListOf<SwanToppingItemData>()
        appIdArray.forEach {
            val item = findItemById(it, oldToppingList, historyList)
            if (item != null) {
                itemList.add(item)
            }
        }
        return itemList
    }

    /**
     * Queries the history table with one placeholder per id, so each returned row is a requested
     * app. A failed query gives an empty list, which makes addTopping return -1.
     */
    fun queryHistoryItems(appIdArray: List<String>): ArrayList<SwanToppingItemData> {
        val contentResolver: ContentResolver = AppRuntime.getAppContext().contentResolver
        val uri: Uri = SwanAppHistoryContracts.getHistoryUri()
        val projection: Array<String>? = null
        val selection = buildSelection(appIdArray)
        val historyList = arrayListOf<SwanToppingItemData>()
        try {
            val selectionArgs = appIdArray.toTypedArray()
            val sortOrder: String? = null
            contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)?.use {
                if (it.moveToFirst()) {
                    do {
                        //set app info to model
                        val model: SwanToppingItemData = cursorToItem(it)

                        //add to list
                        historyList.add(model)
                    } while (it.moveToNext())
                }
            }
        } catch (e: Exception) {
            if (isDebug) {
                Log.d("SwanAppToppingDataManager", "getSwanAppInfoFromHistoryTable:$e")
            }
        }
        return historyList
    }
}
