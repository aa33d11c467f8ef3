/*
 * Stands in for the system's external-storage documents provider (authority
 * com.android.externalstorage.documents), test classpath only. Document ids are "primary:<path>"
 * and name the files under a folder the test gives; DocumentsContract queries, creates, deletes and
 * openOutputStream work on trees granted under it. install(context, folder) registers it through
 * Robolectric. The documents logic is the nested DocumentsProvider; the registered provider passes
 * calls on to it, because Robolectric's resolver queries through the pre-O query form, which
 * DocumentsProvider refuses.
 */
package stubs.documents;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class ExternalStorageDocuments extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String PRIMARY = "primary:";
    private static final String[] DOCUMENT_COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};

    private Documents documents;

    /** Registers the provider for AUTHORITY with storage as the primary volume's root. */
    public static ExternalStorageDocuments install(Context context, File storage) {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.packageName = "com.android.externalstorage";
        Documents documents = Robolectric.buildContentProvider(Documents.class).create(info).get();
        documents.storage = storage;
        ProviderInfo outer = new ProviderInfo();
        outer.authority = AUTHORITY;
        outer.exported = true;
        outer.packageName = info.packageName;
        ExternalStorageDocuments provider = Robolectric.buildContentProvider(ExternalStorageDocuments.class).create(outer).get();
        provider.documents = documents;
        return provider;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return documents.query(uri, projection, (Bundle) null, null);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        return documents.call(method, arg, extras);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return documents.openFile(uri, mode);
    }

    @Override
    public String getType(Uri uri) {
        return documents.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Documents are made with DocumentsContract.createDocument");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Documents are not updated in place");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Documents are removed with DocumentsContract.deleteDocument");
    }

    /** The documents provider itself: "primary:<path>" names storage/<path>. */
    public static final class Documents extends DocumentsProvider {
        private File storage;

        @Override
        public boolean onCreate() {
            return true;
        }

        private File fileFor(String documentId) throws FileNotFoundException {
            if (!documentId.startsWith(PRIMARY)) {
                throw new FileNotFoundException("No volume for " + documentId);
            }
            return new File(storage, documentId.substring(PRIMARY.length()));
        }

        private String idFor(File file) {
            String root = storage.getAbsolutePath();
            String path = file.getAbsolutePath();
            return PRIMARY + (path.equals(root) ? "" : path.substring(root.length() + 1));
        }

        private void addRow(MatrixCursor cursor, File file) {
            boolean dir = file.isDirectory();
            // Files get write and delete, and folders get create and delete; rename and move are
            // never offered. The system provider also marks writable files and folders as
            // renamable and movable.
            int flags = Document.FLAG_SUPPORTS_DELETE | (dir ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE);
            cursor.newRow()
                    .add(Document.COLUMN_DOCUMENT_ID, idFor(file))
                    .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                    .add(Document.COLUMN_MIME_TYPE, dir ? Document.MIME_TYPE_DIR : "application/octet-stream")
                    .add(Document.COLUMN_FLAGS, flags)
                    .add(Document.COLUMN_SIZE, file.length())
                    .add(Document.COLUMN_LAST_MODIFIED, file.lastModified());
        }

        @Override
        public Cursor queryRoots(String[] projection) {
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{Root.COLUMN_ROOT_ID,
                    Root.COLUMN_DOCUMENT_ID, Root.COLUMN_TITLE, Root.COLUMN_FLAGS});
            cursor.newRow()
                    .add(Root.COLUMN_ROOT_ID, "primary")
                    .add(Root.COLUMN_DOCUMENT_ID, PRIMARY)
                    .add(Root.COLUMN_TITLE, "Internal storage")
                    .add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_CREATE | Root.FLAG_SUPPORTS_IS_CHILD);
            return cursor;
        }

        /** A missing document answers an empty cursor. */
        @Override
        public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
            File file = fileFor(documentId);
            if (file.exists()) {
                addRow(cursor, file);
            }
            return cursor;
        }

        @Override
        public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) throws FileNotFoundException {
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
            File[] children = fileFor(parentDocumentId).listFiles();
            if (children != null) {
                for (File child : children) {
                    addRow(cursor, child);
                }
            }
            return cursor;
        }

        @Override
        public boolean isChildDocument(String parentDocumentId, String documentId) {
            return documentId.startsWith(parentDocumentId.endsWith(":") ? parentDocumentId : parentDocumentId + "/");
        }

        @Override
        public String createDocument(String parentDocumentId, String mimeType, String displayName) throws FileNotFoundException {
            File parent = fileFor(parentDocumentId);
            if (!parent.isDirectory()) {
                throw new FileNotFoundException("Not a folder: " + parentDocumentId);
            }
            File file = new File(parent, displayName);
            try {
                // The display name is used exactly as given, so a name that already exists in the
                // parent makes createNewFile or mkdir return false, and this throws
                // IllegalStateException. The system provider instead builds a unique name, for
                // example "name (1)", and adds an extension to match the MIME type.
                boolean made = Document.MIME_TYPE_DIR.equals(mimeType) ? file.mkdir() : file.createNewFile();
                if (!made) {
                    throw new IllegalStateException("Could not create " + file);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return idFor(file);
        }

        @Override
        public void deleteDocument(String documentId) throws FileNotFoundException {
            File file = fileFor(documentId);
            if (!file.exists()) {
                throw new FileNotFoundException(documentId);
            }
            delete(file);
        }

        private static void delete(File file) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
            file.delete();
        }

        @Override
        public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {
            return ParcelFileDescriptor.open(fileFor(documentId), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
