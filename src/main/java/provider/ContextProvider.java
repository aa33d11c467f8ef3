package provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Pair;
import options.ProviderOptions;

/** Copies a picked content Uri into a file of the app, keeping the picked file's name. */
public final class ContextProvider {
    public final Context context;
    public final ProviderOptions options;

    public ContextProvider(Context context, ProviderOptions options) {
        this.context = context;
        this.options = options;
    }

    /** (name, copy) of the picked file, or null when it cannot be read. */
    public Pair<String, File> resolve(Uri uri) {
        // This is the fallback name for when the resolver gives no display name.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // a plain file Uri has no columns to ask for; its last segment is the name
        }
        File dir = new File(context.getCacheDir(), options.folderName);
        // The mkdirs result is ignored; if the folder is missing, FileOutputStream throws and
        // resolve returns null.
        dir.mkdirs();
        // getName keeps only the last path part, e.g. "a/b.zip" becomes "b.zip", so the copy lands
        // directly in dir.
        File file = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            // A failed copy returns null. A partly written file is left in the cache folder.
            return null;
        }
        return new Pair<>(name, file);
    }
}
