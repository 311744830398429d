/*
 * Turns document, content and file Uris into filesystem paths. getPath hands a non-null Uri to
 * getFilePath, which branches on the document provider authority or on the Uri scheme. Most
 * content branches call getDataColumn, which reads the _data column of the first matching row.
 * When the provider rejects that query with IllegalArgumentException, getDataColumn falls back to
 * copyUriToCache, which copies the stream into the app's files directory and returns the copy's
 * path. A null result means no path was found.
 */
package app.ads

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import java.io.File
import java.io.IOException
import java.io.OutputStream

object UriPathUtils {
    fun getDataColumn(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?,
    ): String? {
        var cursor: Cursor? = null
        val column = MediaStore.Files.FileColumns.DATA
        val projection = arrayOf(column)
        try {
            // The uri must be non-null here, because the !! operator throws on null before any
            // query runs.
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(index)
            }
        } catch (iae: IllegalArgumentException) {
            // Only IllegalArgumentException triggers the copy fallback, so a provider without a
            // _data column still yields a readable local path.
            return copyUriToCache(context, uri)
        } finally {
            // Runs on every exit path, including the early returns above, so the cursor is always
            // closed.
            cursor?.close()
        }
        return null
    }

    fun copyUriToCache(context: Context, uri: Uri?): String? {
        // Takes the file name after the last slash of the uri path, so "/a/b.pdf" becomes "b.pdf";
        // a path without a slash yields null.
        val docName = uri?.path?.run {
            val index = lastIndexOf('/')
            if (index != -1) substring(index + 1) else null
        }
        if (!TextUtils.isEmpty(docName)) {
            val file = File(context.filesDir.toString() + File.separator + docName)
            // Rejects names that resolve outside filesDir, such as "..", before anything is
            // written.
            if (!isInsideDir(context.filesDir, file)) {
                return null
            }
            try {
                val ins = context.contentResolver.openInputStream(uri!!)
                ins?.let {
                    val os: OutputStream = file.outputStream()
                    val buffer = ByteArray(2048)
                    // Both streams are buffered at 2048 bytes, and the loop copies one chunk at a
                    // time until read returns -1.
                    val bis = ins.buffered(2048)
                    val bos = os.buffered(2048)
                    try {
                        do {
                            val cnt = bis.read(buffer, 0, buffer.size)
                            val isEof = cnt == -1
                            if (!isEof) {
                                bos.write(buffer, 0, cnt)
                            } else {
                                break
                            }
                        } while (true)
                        bos.flush()
                    } finally {
                        try {
                            bos.close()
                        } catch (ignore: IOException) {}
                        try {
                            bis.close()
                        } catch (ignore: IOException) {}
                    }
                    // These close the raw streams after their buffered wrappers have already been
                    // closed in the finally block.
                    ins.close()
                    os.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return file.absolutePath
        }
        return null
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        return try {
            // The appended separator stops a sibling directory such as "files2" from matching
            // "files".
            file.canonicalPath.startsWith(dir.canonicalPath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    fun getPath(context: Context, fileUri: Uri?): String? = fileUri?.let { getFilePath(context, it) }

    fun getFilePath(context: Context, fileUri: Uri): String? {
        var filePath: String? = null
        if (DocumentsContract.isDocumentUri(context, fileUri)) {
            // ExternalStorageProvider
            if ("com.android.externalstorage.documents" == fileUri.authority) {
                val docId = DocumentsContract.getDocumentId(fileUri)
                // A document id like "primary:Download/a.txt" splits into "primary" and
                // "Download/a.txt", giving the external storage root plus "/Download/a.txt". Other
                // volumes leave the path null.
                val split = docId.split(":").toTypedArray()
                if ("primary".equals(split[0], ignoreCase = true)) {
                    filePath = ("${Environment.getExternalStorageDirectory()}/" + split[1])
                }
            } else if ("com.android.providers.downloads.documents" == fileUri.authority) {
                // DownloadsProvider
                val id = DocumentsContract.getDocumentId(fileUri)
                // The download document id is parsed as a Long and appended to the public
                // downloads content Uri before the _data lookup.
                filePath =
                    getDataColumn(
                    context, ContentUris.withAppendedId(
                        Uri.parse(
                            "content://downloads/public_downloads"),
                            java.lang.Long.valueOf(id)),
                        null,
                        null
                    )
            } else if ("com.android.providers.media.documents" == fileUri.authority) {
                // MediaProvider
                val docId = DocumentsContract.getDocumentId(fileUri)
                val split = docId.split(":").toTypedArray()
                // An id like "image:42" selects the Images collection and queries it with _id=42.
                // Any type other than image, video or audio leaves contentUri null.
                val type = split[0]
                var contentUri: Uri? = null
                when (type) {
                    "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                filePath = getDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(fileUri.scheme, ignoreCase = true)) {
            // For this photos authority, the last path segment is returned as the path, without
            // any query.
            filePath = if ("com.google.android.apps.photos.content" == fileUri.authority) {
                fileUri.lastPathSegment
            } else {
                getDataColumn(context, fileUri, null, null)
            }
        } else if ("file".equals(fileUri.scheme, ignoreCase = true)) {
            // File Uris already carry their path, so it is returned directly.
            filePath = fileUri.path
        }
        return filePath
    }
}
