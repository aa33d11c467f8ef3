/*
 * Collects unrelated static helpers and single-method interface implementations in one class. The
 * statics convert key/value pairs to a Bundle, compare chars, validate a radix, test surrogates
 * and blanks, build or normalize lists, and copy streams. The instance methods act as a task
 * continuation that unwraps a Bundle or throws, a KeyAgreement factory, a JSON parser for scale
 * pairs, and simple dispatch callbacks. Instances carry no fields, so the several static instances
 * behave the same for these methods.
 */
package app.util2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;


import ads.AdEventDispatcher;
import ads.AdEventTarget;
import ads.AdsDefaultListener;
import ads.AdsTypedCallback;
import ads.AdsTypedListener;
import com.google.crypto.tink.subtle.EngineWrapper;

import bundle.BundleBinderHelper;
import bundle.BundleSizeHelper;

import collections.ArrayAsCollection;
import kotlin.collections.EmptyList;
import collections.ListHelper;

import com.google.android.gms.ads.internal.util.zzbt;
import com.welvorix.amazfitwatchface.trex.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.KeyAgreement;

import json.JsonParseException;
import json.JsonReader;

import android.util.Pair;

import measure.FlagList;
import measure.ValueSupplier;

import measureflags.FlagHolder;

import parser.ValueParser;

import kotlin.ranges.CharProgression;
import kotlin.ranges.CharRange;
import kotlin.ranges.IntRange;

import runtime.Intrinsics;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.airbnb.lottie.value.ScaleXY;

import util.ViewUtils;

public class CompatHelper implements Continuation, zzbt, EngineWrapper, AdEventDispatcher, ValueParser, ValueSupplier
{
    public static final CompatHelper fallbackInstance = new CompatHelper();
    public static final ViewUtils sizeHolder = new ViewUtils();

    public static final CompatHelper altInstance = new CompatHelper();
    public static final AdsTypedCallback typedCallback = new AdsTypedCallback(1);
    public static final AdsTypedListener typedListener = new AdsTypedListener(3);
    public static final AdsDefaultListener defaultListener = new AdsDefaultListener();

    public static final int[] cardAttrs = {android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop};

    public static CompatHelper sharedInstance = null;
    public static final CompatHelper extraInstance = new CompatHelper();
    public static final CompatHelper spareInstance = new CompatHelper();

    /**
     * Builds a Bundle sized for the pair count and picks a typed put from each value's runtime
     * type; each key must be a String, and a repeated key keeps the last pair's value. Check order
     * matters: Bundle is tested before Parcelable, so a nested Bundle goes in through putBundle,
     * and a plain String lands in the CharSequence branch.
     */
    public static final Bundle toBundle(Pair... pairs) {
        Bundle localBundle = new Bundle(pairs.length);

        for (Pair pair : pairs) {
            String key = (String) pair.first;
            Object value = pair.second;
            // A null value still stores the key, as a null String entry.
            if (value == null) {
                localBundle.putString(key, null);
            } else if (value instanceof Boolean) {
                localBundle.putBoolean(key, ((Boolean) pair.second).booleanValue());
            } else if (value instanceof Byte) {
                localBundle.putByte(key, ((Byte) pair.second).byteValue());
            } else if (value instanceof Character) {
                localBundle.putChar(key, ((Character) pair.second).charValue());
            } else if (value instanceof Double) {
                localBundle.putDouble(key, ((Double) pair.second).doubleValue());
            } else if (value instanceof Float) {
                localBundle.putFloat(key, ((Float) pair.second).floatValue());
            } else if (value instanceof Integer) {
                localBundle.putInt(key, ((Integer) pair.second).intValue());
            } else if (value instanceof Long) {
                localBundle.putLong(key, ((Long) pair.second).longValue());
            } else if (value instanceof Short) {
                localBundle.putShort(key, ((Short) pair.second).shortValue());
            } else if (value instanceof Bundle) {
                localBundle.putBundle(key, (Bundle) pair.second);
            } else if (value instanceof CharSequence) {
                localBundle.putCharSequence(key, (CharSequence) pair.second);
            } else if (value instanceof Parcelable) {
                localBundle.putParcelable(key, (Parcelable) pair.second);
            } else if (value instanceof boolean[]) {
                localBundle.putBooleanArray(key, (boolean[]) pair.second);
            } else if (value instanceof byte[]) {
                localBundle.putByteArray(key, (byte[]) pair.second);
            } else if (value instanceof char[]) {
                localBundle.putCharArray(key, (char[]) pair.second);
            } else if (value instanceof double[]) {
                localBundle.putDoubleArray(key, (double[]) pair.second);
            } else if (value instanceof float[]) {
                localBundle.putFloatArray(key, (float[]) pair.second);
            } else if (value instanceof int[]) {
                localBundle.putIntArray(key, (int[]) pair.second);
            } else if (value instanceof long[]) {
                localBundle.putLongArray(key, (long[]) pair.second);
            } else if (value instanceof short[]) {
                localBundle.putShortArray(key, (short[]) pair.second);
            } else {
                // Object arrays are classified by declared component type, not by elements: String
                // is tested before CharSequence, an array whose component type is only
                // Serializable falls through to putSerializable below, and a plain Object[] throws
                // even when every element is an Integer.
                if (value instanceof Object[]) {
                    Class componentType = pair.second.getClass().getComponentType();
                    Intrinsics.checkNotNull(componentType);
                    if (Parcelable.class.isAssignableFrom(componentType)) {
                        localBundle.putParcelableArray(key, (Parcelable[]) pair.second);
                        continue;

                    }

                    if (String.class.isAssignableFrom(componentType)) {
                        localBundle.putStringArray(key, (String[]) pair.second);
                        continue;

                    }

                    if (CharSequence.class.isAssignableFrom(componentType)) {
                        localBundle.putCharSequenceArray(key, (CharSequence[]) pair.second);
                        continue;
                    } else {
                        if (!Serializable.class.isAssignableFrom(componentType)) {
                            String canonicalName = componentType.getCanonicalName();
                            throw new IllegalArgumentException("Illegal value array type " + canonicalName + " for key \"" + key + '\"');
                        }
                    }
                } else if (!(value instanceof Serializable)) {
                    if (value instanceof IBinder) {
                        BundleBinderHelper.putBinder(localBundle, key, (IBinder) pair.second);
                    } else if (value instanceof Size) {
                        BundleSizeHelper.putSize(localBundle, key, (Size) pair.second);
                    } else if (value instanceof SizeF) {
                        BundleSizeHelper.putSizeF(localBundle, key, (SizeF) pair.second);
                    } else {
                        String canonicalName = pair.second.getClass().getCanonicalName();
                        throw new IllegalArgumentException("Illegal value type " + canonicalName + " for key \"" + key + '\"');
                    }
                    continue;
                }
                // serializable values and arrays of serializable elements
                localBundle.putSerializable(key, (Serializable) pair.second);
            }
        }
        return localBundle;
    }

    /**
     * Equal chars match whatever ignoreCase says; with ignoreCase, upper-case forms are compared
     * first, then the lower-case of those, which catches characters whose upper-case mappings
     * differ but whose lower-case mappings agree.
     */
    public static final boolean charsEqual(char a, char b, boolean ignoreCase) {
        if (a == b) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char a_upper = Character.toUpperCase(a);
        char b_upper = Character.toUpperCase(b);
        return a_upper == b_upper || Character.toLowerCase(a_upper) == Character.toLowerCase(b_upper);
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    };


    /**
     * Both ends of the IntRange are inclusive, so 2 through 36 pass; 16 passes and 37 throws with
     * the range printed in the message.
     */
    public static final void checkRadix(int i) {
        if (new IntRange(2, 36).contains(i)) {
            return;
        }
        throw new IllegalArgumentException("radix " + i + " was not in valid range " + new IntRange(2, 36));
    }

    // true when c lies in the UTF-16 surrogate range
    public static final boolean isSurrogate(char c) {
        CharProgression range = new CharRange('\ud800', '\udfff');
        if (Intrinsics.compare(55296, c) > 0 || Intrinsics.compare(c, range.getLast()) > 0) {
            return false;
        }
        return true;
    }

    /**
     * Combines Java's two notions of blank: isWhitespace misses no-break spaces, which isSpaceChar
     * covers, while isSpaceChar misses tabs and line breaks.
     */
    public static final boolean isWhitespaceOrSpace(char c)
    {
        if(Character.isWhitespace(c) || Character.isSpaceChar(c))
        {
            return true;
        }
        return false;
    }

    /**
     * Returns the shared EmptyList for empty input, an immutable one-element copy for a single
     * element, and the same list object otherwise, so only lists of two or more keep their
     * identity and mutability.
     */
    public static final List normalizeList(List ls)
    {
        int size = ls.size();
        if (size == 0) {
            return EmptyList.INSTANCE;
        }
        if (size != 1) {
            return ls;
        }
        return singletonListOf(ls.get(0));
    }

    public static final ArrayList arrayListOf(Object... arr) {
        Intrinsics.checkNotNullParameter("elements", arr);
        // An empty vararg gets a new ArrayList directly; otherwise elements are copied in through
        // the ArrayAsCollection view, so the result is a mutable ArrayList either way.
        return arr.length == 0 ? new ArrayList() : new ArrayList(new ArrayAsCollection(arr, true));
    }

    public static final List listOf(Object... arr) {
        Intrinsics.checkNotNullParameter("elements", arr);
        if (arr.length > 0) {
            return ListHelper.asList(arr);
        }
        return EmptyList.INSTANCE;
    }

    public static final List singletonListOf(Object obj) {
        List singletonList = Collections.singletonList(obj);
        Intrinsics.checkNotNullExpressionValue("singletonList(element)", singletonList);
        return singletonList;
    }

    /**
     * An empty list gives -1, so a loop running i up to lastIndex inclusive does not execute.
     */
    public static final int lastIndex(List ls) {
        Intrinsics.checkNotNullParameter("<this>", ls);
        return ls.size() - 1;
    }

    /**
     * Copies in 8 KB chunks until read reports end of stream with a negative count; neither stream
     * is flushed or closed here, and an IOException propagates with part of the data already
     * written.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        Intrinsics.checkNotNullParameter("out", out);
        byte[] buffer = new byte[8192];
        for (; ; ) {
            int read = in.read(buffer);
            if (read >= 0) {
                out.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }

    /**
     * The argument is cast to AdEventTarget, so any other type throws ClassCastException.
     */
    @Override
    public void zza(Object obj)
    {
        ((AdEventTarget) obj).zzl();
    }

    @Override
    public Object zza()
    {
        List list = FlagList.entries;
        return FlagHolder.instance.zza().zzB();
    }

    /**
     * A null provider lets the JCA pick the most preferred installed provider supporting the
     * algorithm; otherwise only the given one is asked, and an unsupported name throws
     * NoSuchAlgorithmException.
     */
    @Override
    public Object getInstance(String str, Provider provider) throws NoSuchAlgorithmException {
        return provider == null ? KeyAgreement.getInstance(str) : KeyAgreement.getInstance(str, provider);
    }

    /**
     * Reads an x,y pair, optionally wrapped in an array, and scales each; for [50, 200] with scale
     * 2 it returns ScaleXY(1.0, 4.0).
     */
    @Override
    public Object parse(JsonReader reader, float scale) throws JsonParseException {
        boolean inArray = reader.peek() == 1;
        if (inArray) {
            reader.beginArray();
        }
        double nextDouble = reader.nextDouble();
        double nextDouble2 = reader.nextDouble();
        // Values after the first two are skipped so that endArray meets the array's end.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (inArray) {
            reader.endArray();
        }
        // both values are percentages
        return new ScaleXY((((float) nextDouble) / 100.0f) * scale, (((float) nextDouble2) / 100.0f) * scale);
    }

    /**
     * A successful task's result passes through as a Bundle; any failure becomes an IOException
     * carrying the task's exception as its cause.
     */
    @Override
    public Object then(Task task) throws IOException {
        if (task.isSuccessful()) { return (Bundle) task.getResult(); };
        // 3 is Log.DEBUG, so the message is built and logged only when debug logging is enabled
        // for the Rpc tag; the builder is presized with 22 for the fixed prefix length.
        if (Log.isLoggable("Rpc", 3)) {
            String valueOf = String.valueOf(task.getException());
            StringBuilder sb = new StringBuilder(valueOf.length() + 22);
            sb.append("Error making request: ").append(valueOf);
            Log.d("Rpc", sb.toString());
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }
}
