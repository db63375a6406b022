/*
 * Inspects template files on disk. countEditableMedia reads a layout JSON file and parses it with
 * Gson, using registered adapters for interface-typed fields. It then counts the layers that are
 * both editable and of media type. isTemplateDownloaded treats a template as present when its path
 * exists.
 */
package com.cydelor.justshot.template.util

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.gson.GsonBuilder
import com.calnonex.component.base.file.FileUtils
import com.calnonex.component.base.component.static_edit.icellview.IAction
import com.calnonex.component.base.component.static_edit.icellview.IRef
import com.calnonex.component.base.component.static_edit.icellview.ITextInfo
import com.calnonex.component.staticedit.bean.Layout
import com.calnonex.component.staticedit.bean.typeadapter.ActionTypeAdapter
import com.calnonex.component.staticedit.bean.typeadapter.RefTypeAdapter
import com.calnonex.component.staticedit.bean.typeadapter.TextInfoTypeAdapter
import java.io.File

object TemplateLayoutUtils {

    /**
     * Reads the layout json at the given path and counts the editable media layers.
     */
    @JvmStatic
    fun countEditableMedia(context: Context?, path: String): Int {
        // An empty or null path returns 0 without touching the file system.
        if (TextUtils.isEmpty(path)) return 0
        val layoutStr = FileUtils.readFileContent(context, path, true)
        val gsonBuilder = GsonBuilder()
        // IRef, IAction and ITextInfo are interfaces, which Gson cannot instantiate by itself, so
        // each needs an adapter to build a concrete object.
        gsonBuilder.registerTypeAdapter(IRef::class.java, RefTypeAdapter())
        gsonBuilder.registerTypeAdapter(IAction::class.java, ActionTypeAdapter())
        gsonBuilder.registerTypeAdapter(ITextInfo::class.java, TextInfoTypeAdapter())
        val gson = gsonBuilder.create()
        // Gson returns null for empty content, and the null checks below turn that into 0.
        val layout = gson.fromJson(layoutStr, Layout::class.java)
        // A layer counts only when editable equals 1 and type is exactly "media". For example,
        // layers (media, editable 1), (media, editable 0) and (text, editable 1) give 1.
        return layout?.layers?.count { it.editable == 1 && it.type == "media" } ?: 0
    }


    @JvmStatic
    fun isTemplateDownloaded(downloadPath: String?): Boolean {
        // A null path is treated as not downloaded. Only existence is checked, not the contents,
        // so a directory at the path also counts.
        val isTemplateExist = downloadPath != null && File(downloadPath).exists()
        if (isTemplateExist) {
            Log.d("isTemplateExist", "The resource has been downloaded.")
        }
        return isTemplateExist
    }
}
