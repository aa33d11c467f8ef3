/*
 * Saves a watch face file and reports on it through the LiveData fields. saveWatchFace picks one
 * of three routes. If a preference is set, the file goes to app-private storage. Otherwise, on
 * Android 10 and later, it walks the granted document tree through resolveDocumentUri, one folder
 * level at a time. On older versions it writes a fixed external path directly. The private and
 * legacy routes end in downloadTo, which streams a URL into an OutputStream on the IO dispatcher.
 * permUri must be assigned before either of the last two routes runs.
 */
package app.detail.callbacks

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.util.Log
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import app.download.downloadFlow
import prefs.PrefHelper
import app.ui.misc.DocumentsHolder
import app.ui.misc.SingleLiveEvent
import toast.ToastUtils
import app.util.PathHelper
import com.welvorix.amazfitwatchface.trex.R
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WatchFaceSaveViewModel(
    val context: Context
) : BaseViewModel() {

    @JvmField
    val downloadingFlag = SingleLiveEvent<Boolean>()
    @JvmField
    val downloadedFileName = SingleLiveEvent<String>()
    /**
     * downloadFailed is posted here when the legacy write throws IOException. SingleLiveEvent
     * hands each value out once.
     */
    @JvmField
    val downloadFailed = SingleLiveEvent<Boolean>()
    /**
     * Unlike the events above, progress is plain MutableLiveData, so a new observer receives the
     * last value.
     */
    @JvmField
    val progress = MutableLiveData<Int>()

    /**
     * Reading this before it is assigned throws, and both resolveDocumentUri and the Android 10+
     * route read it.
     */
    lateinit var permUri: Uri

    // Returns the existing document, or creates it under the parent path
    fun resolveDocumentUri(
        parentPath: String,
        segment: String,
        mimeType: String
    ): Uri? {
        val tree = permUri

        // The child id is the parent id plus a slash and the segment, so parent "A" and segment
        // "files" give "A/files". parentPath must therefore already be a document id inside the
        // tree.
        val candidate = DocumentsContract.buildDocumentUriUsingTree(
            tree,
            "$parentPath/$segment"
        )

        // Existence is tested by querying only the id column, and any row counts as present. A
        // null cursor trips the !!, and any exception (such as a missing document) is caught and
        // treated as absent.
        val exists = try {
            val resolver = context.contentResolver
            val query = arrayOf(
                DocumentsContract.Document.COLUMN_DOCUMENT_ID
            )

            resolver.query(
                candidate,
                query,
                null, null, null
            )!!.use { cursor ->
                cursor.count > 0
            }
        } catch (e: Exception) {
            Log.w("DocumentFile", "Failed query: $e")
            false
        }

        if (exists) {
            return candidate
        }

        // Creation addresses only the parent id. The Uri the provider returns, not the candidate,
        // identifies the new document.
        return try {
            DocumentsContract.createDocument(
                context.contentResolver,
                DocumentsContract.buildDocumentUriUsingTree(
                    tree,
                    parentPath
                ),
                mimeType,
                segment
            )
        } catch (e: Exception) {
            // On failure this returns null, which makes every caller stop its chain. Only Android
            // 10+ shows a toast first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ToastUtils.makeText(
                    context,
                    context.getString(R.string.save_file_error)
                ).show()
            }
            null
        }
    }

    fun saveWatchFace(
        srcPath: String,
        fileFormat: String,
        underUrl: String,
        thumbnailUrl: String
    ) {
        val helper = DocumentsHolder.ops
        if (PrefHelper.isSet("INSTALLATION_METHOD_DIRECTLY_SELECTED")) {
            // Only the last extension is stripped, so "face.v2.bin" becomes "face.v2", and a name
            // without a dot stays as it is.
            var fileName = File(srcPath).name
            val dot = fileName.lastIndexOf(".")
            if (dot != -1) {
                fileName = fileName.substring(0, dot)
            }

            val dir = File(context.filesDir, "watchface")
            if (!dir.exists()) dir.mkdir()

            // The name depends only on the format, so a new save of the same format reuses the
            // same file in the watchface directory.
            val name = "watchface_file.$fileFormat"
            PrefHelper.put("DOWNLOADED_WF_FILE_NAME", name)
            val outFile = File(dir, name)
            downloadTo(FileOutputStream(outFile), underUrl, fileName)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The tree's own document id is the root, and every id below is built from it by
                // appending segments.
                val filesUri = DocumentsContract.getTreeDocumentId(permUri).toString()
                val chainUri = resolveDocumentUri(
                    filesUri,
                    "files",
                    "vnd.android.document/directory"
                )
                // Each level is resolved only after its parent succeeded. A null at any step ends
                // the save without an event.
                if (chainUri != null) {
                    val skinUri = resolveDocumentUri(
                        "$filesUri/files",
                        "watch_skin_local",
                        "vnd.android.document/directory"
                    )
                    if (skinUri != null) {
                        // A stored 0 and a missing key mean the same thing: no numbered subfolder.
                        // For example, 3 gives folderWithSlash "/3", while 0 gives "".
                        var folderNumber: String = if (PrefHelper.has("TREX_FOLDER_NUMBER")) {
                            PrefHelper.prefs().sharedPreferences.getInt("TREX_FOLDER_NUMBER", 0)
                                .toString()
                        } else {
                            "0"
                        }
                        if (folderNumber == "0") {
                            folderNumber = ""
                        }

                        var folderWithSlash: String =
                            if (folderNumber == "") "" else "/${folderNumber}"

                        // Short-circuiting skips resolving a numbered folder when none is
                        // configured.
                        if (folderNumber == "" || resolveDocumentUri(
                                PathHelper.replaceSegment(
                                    filesUri,
                                    "/files/",
                                    "watch_skin_local"
                                ),
                                folderNumber,
                                "vnd.android.document/directory"
                            ) != null
                        ) {
                            // Without a stored id a fixed one is used. The same id names the
                            // folder holding both the file and the thumbnail.
                            val folderName = if (PrefHelper.has("TREX_WF_ID")) {
                                PrefHelper.get("TREX_WF_ID").toString()
                            } else {
                                "672c543f3dd3190e91fb4df744eae8aa"
                            }

                            val resolver = context.contentResolver
                            // WriteBitmapFunction carries the URLs, the source path and the format
                            // to the helper's saveFile.
                            helper.saveFile(
                                context,
                                permUri,
                                folderName,
                                fileFormat,
                                WriteBitmapFunction(this, underUrl, srcPath, fileFormat, thumbnailUrl)
                            )

                            val wfId = folderName
                            val thumbName = "736b5b54f03b15215f9d6a559aa174c71599824584561.png"
                            // The thumbnail goes into the per-id folder, below the numbered folder
                            // when there is one.
                            val thumbParent =
                                "$filesUri/files/watch_skin_local$folderWithSlash/$wfId"
                            val thumbUri = resolveDocumentUri(
                                thumbParent,
                                thumbName,
                                "*/*"
                            )
                            if (thumbUri != null) {
                                // Mode "rwt" truncates an existing thumbnail, so a shorter image
                                // leaves no old bytes behind.
                                val outStream = resolver.openOutputStream(thumbUri, "rwt")
                                if (outStream != null) {
                                    // The image download runs on its own IO coroutine, separate
                                    // from the watch face write.
                                    CoroutineScope(Dispatchers.IO).launch(
                                        block = DownloadImageCoroutine(
                                            this,
                                            thumbnailUrl,
                                            outStream, null
                                        ) as suspend CoroutineScope.() -> Unit
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                // Before Android 10 the companion app's folder is written directly
                val legacyFolder =
                    if (PrefHelper.has("TREX_FOLDER_NUMBER")) {
                        PrefHelper.prefs().sharedPreferences.getInt("TREX_FOLDER_NUMBER", 0)
                            .toString()
                    } else "0"

                val basePath = "/storage/emulated/0/Android/data/" +
                        "com.huami.watch.hmwatchmanager/files/watch_skin_local/"

                // The same 0-means-none rule applies as on the Android 10+ route.
                val folderSegment = if (legacyFolder == "0") "" else "/$legacyFolder"

                val wfId = if (PrefHelper.has("TREX_WF_ID")) {
                    PrefHelper.get("TREX_WF_ID").toString()
                } else {
                    "672c543f3dd3190e91fb4df744eae8aa"
                }

                // With folder 2, id abc and format bin, this is basePath plus "/2/abc/abc.bin".
                // File collapses the repeated slash.
                val destFile = File("$basePath$folderSegment/$wfId/$wfId.$fileFormat")
                Log.e("wfdebug", "Destpath: ${destFile.path}")

                try {
                    // Parent folders and an empty file are created first, so a file Uri can be
                    // opened for writing.
                    if (!destFile.exists()) {
                        destFile.parentFile?.mkdirs()
                        destFile.createNewFile()
                    }
                    val destUri = Uri.fromFile(destFile)

                    // If the resolver returns null, nothing is downloaded and no failure event is
                    // posted.
                    context.contentResolver.openOutputStream(destUri)?.let { stream ->
                        downloadTo(stream, underUrl, srcPath)
                    }
                    val parentPath: String = destFile.parentFile!!.path
                } catch (e: IOException) {
                    // Only IOException is caught here, and it turns into the downloadFailed event.
                    e.printStackTrace()
                    downloadFailed.postValue(true)
                }
            }
        }
    }

    /**
     * A new client is made for each call and closed in onCompletion, whether the flow ends
     * normally or with an error. launch returns at once, so the caller does not wait for the
     * download.
     */
    fun downloadTo(stream: OutputStream, url: String, fileName: String, ) {
        val client = HttpClient(Android)
        CoroutineScope(Dispatchers.IO).launch {
            // withContext suspends the collector, so each state is handled on Main before the next
            // one is collected.
            client.downloadFlow(stream, url).onCompletion { client.close() }.collect { state ->
                withContext(
                    Dispatchers.Main,
                    DownloadStateCoroutine(state, this@WatchFaceSaveViewModel, fileName, null) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}
