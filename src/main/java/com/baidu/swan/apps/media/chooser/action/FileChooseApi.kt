/*
 * Exposes two bound APIs that open the system picker and report the picked file to the caller's
 * callback, one for any file and one for an image. Each returns 1001 at once when the frame
 * container exists but is destroyed. Otherwise it starts the picker and returns ok. The picker's
 * result later goes through respondWithFiles, which turns it into a path, a name and a size under
 * either plural or singular result keys.
 */
package com.baidu.swan.apps.media.chooser.action

import android.app.Activity
import com.baidu.swan.apps.api.base.ISwanApiContext
import com.baidu.swan.apps.api.base.SwanBaseApi
import com.baidu.swan.apps.api.result.SwanApiResult
import com.baidu.swan.apps.media.chooser.helper.SystemFileChooseHelper
import com.baidu.swan.apps.runtime.Swan
import com.baidu.swan.apps.runtime.SwanApp
import com.baidu.swan.apps.storage.StorageUtil
import com.baidu.swan.apps.util.SwanAppJSONUtils
import com.baidu.swan.apt.common.api.annotations.BindApi
import org.json.JSONArray
import org.json.JSONObject

class FileChooseApi(swanApiContext: ISwanApiContext) : SwanBaseApi(swanApiContext) {

    @BindApi
    fun chooseFile(s: String?): SwanApiResult {
        logInfo("#chooseFile", true)
        return handleParseCommonParam(s, false, false, true) { swanApp: SwanApp?, swanActivity: Activity?, paramsJo: JSONObject, cb: String? ->
            val container = Swan.get().getFrameContainer()
            if (container != null && container.isDestroyed()) {
                // A null container is not rejected here; only a destroyed one stops the call.
                return@handleParseCommonParam SwanApiResult(1001)
            }
            SystemFileChooseHelper.chooseFile { model: SystemFileChooseHelper.FileChooseModel? ->
                onFileChosen(
                    cb,
                    model
                )
            }
            // Ok means only that the picker was launched; the chosen file is reported later
            // through cb.
            SwanApiResult.ok()
        }
    }

    private fun onFileChosen(cb: String?, model: SystemFileChooseHelper.FileChooseModel?) {
        respondWithFiles(cb, model)
    }

    @BindApi
    fun chooseImageBySysPicker(s: String?): SwanApiResult {
        logInfo("#chooseImageBySysPicker", true)
        return handleParseCommonParam(s, false, true, true) { swanApp: SwanApp?, swanActivity: Activity?, paramsJo: JSONObject, cb: String? ->
            val container = Swan.get().getFrameContainer()
            if (container != null && container.isDestroyed()) {
                return@handleParseCommonParam SwanApiResult(1001)
            }
            SystemFileChooseHelper.chooseImage { model: SystemFileChooseHelper.FileChooseModel? ->
                onImageChosen(
                    cb,
                    model
                )
            }
            SwanApiResult.ok()
        }
    }

    private fun onImageChosen(cb: String?, model: SystemFileChooseHelper.FileChooseModel?) {
        // Passes false so an image is reported under the singular keys tempFilePath and tempFile.
        respondWithFiles(cb, model, false)
    }

    fun respondWithFiles(cb: String?, model: SystemFileChooseHelper.FileChooseModel?, isMulty: Boolean = true) {
        // Failures are checked in order: a missing model or a missing file gives 1001, and a model
        // marked unsuccessful passes its own error code and message through.
        if (model == null) {
            invokeCallback(cb, SwanApiResult(1001))
            return
        }
        if (!model.isSuccess) {
            invokeCallback(cb, SwanApiResult(model.errorCode, model.errorMsg))
            return
        }
        val fileName = model.fileName
        val file = model.file
        if (file == null) {
            invokeCallback(cb, SwanApiResult(1001))
            return
        }
        val id = Swan.get().appId
        val pathArray = JSONArray()
        // The absolute path is converted to a scheme path for the current app id, and the caller
        // receives that converted path.
        val path = StorageUtil.pathToScheme(
            file.absolutePath, id
        )
        pathArray.put(path)
        val fileInfo = JSONObject()
        SwanAppJSONUtils.setValue(fileInfo, "path", path)
        SwanAppJSONUtils.setValue(fileInfo, "name", fileName)
        SwanAppJSONUtils.setValue(fileInfo, "size", file.length())
        val fileArray = JSONArray()
        fileArray.put(fileInfo)
        val resultObject = JSONObject()
        // For a picked file a.txt of 10 bytes, the plural shape gives tempFilePaths holding one
        // path and tempFiles holding one object with path, name a.txt and size 10. The singular
        // shape keeps only the path and size in tempFile.
        if (isMulty) {
            SwanAppJSONUtils.setValue(resultObject, "tempFilePaths", pathArray)
            SwanAppJSONUtils.setValue(resultObject, "tempFiles", fileArray)
        } else {
            fileInfo.remove("name")
            SwanAppJSONUtils.setValue(resultObject, "tempFilePath", path)
            SwanAppJSONUtils.setValue(resultObject, "tempFile", fileInfo)
        }
        invokeCallback(cb, SwanApiResult(0, resultObject))
    }

    public override fun getName(): String {
        return "FileChooseApi"
    }

    public override fun getCategory(): String {
        return "FileSystem"
    }

    companion object
}
