/*
 * Storage Access Framework helpers that write a watch face file under a document tree chosen by
 * the user, plus a video opener. saveFile builds the path
 * files/watch_skin_local[/folder]/faceId/faceId.ext one level at a time through
 * findOrCreateDocument. It deletes an earlier face folder so the folder is recreated, then hands
 * an output stream on the final file to the caller's action. The folder number and face id come
 * from preferences that are set when a device is chosen.
 */
package app.ui.misc;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.util.Log;

import com.welvorix.amazfitwatchface.trex.R;

import java.io.FileNotFoundException;
import java.io.OutputStream;

public final class DocumentsHolder {
    public final static DocumentOps ops = new DocumentOps();


    public final static class DocumentOps {

        /**
         * Returns the URI of parentDocumentId/displayName inside treeUri. If a query for that
         * document finds no rows, the document is created with mimeType first. Returns null when
         * creation fails.
         */
        public static Uri findOrCreateDocument(Context context, Uri treeUri, String parentDocumentId, String displayName, String mimeType) {
            Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, parentDocumentId + "/" + displayName);
            ContentResolver contentResolver = context.getContentResolver();
            boolean exists;
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(documentUri, new String[]{"document_id"}, null, null, null);
                // A failing query, including a null cursor, is caught and counts as missing, so
                // the code goes on to create the document.
                exists = cursor.getCount() > 0;
            } catch (Exception exception) {
                Log.w("DocumentFile", "Failed query: " + exception);
                exists = false;
            } finally {
                if (cursor != null) cursor.close();
            }
            if (!exists) {
                Uri created = null;
                try {
                    created = DocumentsContract.createDocument(context.getContentResolver(),
                            DocumentsContract.buildDocumentUriUsingTree(treeUri, parentDocumentId), mimeType, displayName);
                } catch (Exception exception) {
                    // The error toast appears only on API 29 and above. On older versions the
                    // failure just returns null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        toast.ToastUtils.showError(context, context.getString(R.string.save_file_error)).show();
                    }
                }
                return created;
            }
            return documentUri;
        }

        public static void openYoutube(Context context, String id) {
            // Tries the YouTube app scheme first and uses the web link only when no activity
            // handles it. If the fallback has no handler either, its ActivityNotFoundException
            // propagates to the caller.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
            Intent intent2 = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://youtu.be/" + id));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                context.startActivity(intent2);
            }
        }

        public final void saveFile(Context context, Uri uri, String nameOfSkin, String extension, kotlin.jvm.functions.Function1 outputStreamAction) {
            runtime.Intrinsics.checkNotNullParameter("context", context);
            // Document id of the tree root. Every path below is built from this id plus names
            // separated by slashes.
            String treeId = String.valueOf(DocumentsContract.getTreeDocumentId(uri));
            String folderNumber;
            // A stored folder number of 0, or no stored number at all, means no numbered
            // subfolder: folderNumber and folderSuffix both end up empty. Example: a stored 200
            // gives the suffix "/200", so files go under watch_skin_local/200.
            if(prefs.PrefHelper.contains("TREX_FOLDER_NUMBER")){
                folderNumber = String.valueOf(prefs.PrefHelper.getInstance().prefs.getInt("TREX_FOLDER_NUMBER", 0));
            }else {
                folderNumber = "0";
            }
            if (folderNumber.equals("0"))
                folderNumber = "";

            String folderSuffix;
            if (folderNumber.equals(""))
                folderSuffix = "";
            else
                folderSuffix = "/" + folderNumber;

            Uri dirUri;
            Uri fileUri;
            // Levels are found or created parent before child, because createDocument needs the
            // parent to exist. A null result at any level ends the save without calling the
            // action.
            dirUri = DocumentsHolder.ops.findOrCreateDocument(context, uri, treeId, "files", "vnd.android.document/directory");
            if (dirUri == null)
                return;
            dirUri = DocumentsHolder.ops.findOrCreateDocument(context, uri, treeId + "/files", "watch_skin_local", "vnd.android.document/directory");
            if(dirUri == null)
                return;

            if(!folderNumber.equals("")){
                dirUri = DocumentsHolder.ops.findOrCreateDocument(context, uri, treeId + "/files/" + "watch_skin_local", folderNumber, "vnd.android.document/directory");
                if(dirUri == null)
                    return;
            }
            // Face id used when TREX_WF_ID has not been stored. It names both the face folder and
            // the file.
            String TREX_WF_NAME = "672c543f3dd3190e91fb4df744eae8aa";
            if(prefs.PrefHelper.contains("TREX_WF_ID")){
                TREX_WF_NAME = prefs.PrefHelper.get("TREX_WF_ID").toString();
            }
            boolean exists = false;
            Uri wf  = DocumentsContract.buildDocumentUriUsingTree(uri, treeId + "/files/watch_skin_local" + folderSuffix + "/" + TREX_WF_NAME);
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = {"document_id"};
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(wf, projection, null, null, null);
                exists = cursor.getCount() > 0;
            } catch (Exception exception) {
                Log.w("DocumentFile", "Failed query: " + exception);
            } finally {
                if (cursor != null) cursor.close();
            }
            // Remove an existing watch face folder before it is created again
            if (exists) {
                try {
                    DocumentsContract.deleteDocument(context.getContentResolver(), wf);
                } catch (Exception exception) {

                }
            }

            dirUri = DocumentsHolder.ops.findOrCreateDocument(context, uri, treeId + "/files/" + "watch_skin_local" + folderSuffix, TREX_WF_NAME, "vnd.android.document/directory");
            if (dirUri == null)
                return;

            fileUri = DocumentsHolder.ops.findOrCreateDocument(context, uri, treeId + "/files/watch_skin_local" + folderSuffix + "/" + TREX_WF_NAME, TREX_WF_NAME + "." + extension, "*/*");
            OutputStream openOutputStream = null;
            ContentResolver resolver = context.getContentResolver();
            if (fileUri != null) {
                try {
                    // Mode rwt truncates the file, so an existing file is overwritten rather than
                    // appended to.
                    openOutputStream = resolver.openOutputStream(fileUri, "rwt");
                } catch (FileNotFoundException exception) {
                    // Rethrown through sneakyThrow, so the FileNotFoundException leaves saveFile
                    // without being declared.
                    throw sneakyThrow(exception);
                }
            }
            // saveFile never closes the stream, so the action takes ownership of it.
            if (openOutputStream != null)
                outputStreamAction.invoke(openOutputStream);
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
