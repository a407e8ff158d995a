package com.zalrodor.provider.core

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import java.lang.ref.WeakReference

/**
 * Created by the system at start-up, before Application.onCreate; it only keeps the app context
 * for the SDK's repositories and serves no data.
 */
class ZalroDorCoreProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        weakReference = WeakReference(context!!.applicationContext)
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {
        var weakReference: WeakReference<Context>? = null
    }
}
