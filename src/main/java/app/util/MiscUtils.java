/*
 * Collects unrelated static helpers in one class whose instances also implement several
 * interfaces. The helpers resolve a ViewModel for a Koin scope from a supplied store owner, an
 * activity or a fragment. They call a named function on an object, with a hasOwnProperty fallback,
 * and compute a Poly1305 tag using the little-endian 32-bit read and write helpers. They also
 * convert and compare ASCII case, size AC-3 frames from the static tables and read an integer
 * system property. No method changes the static state.
 */
package app.util;

import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.functions.Function0;

import com.google.android.gms.ads.internal.overlay.zzo;
import com.welvorix.amazfitwatchface.trex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import l4.g_2;

import com.google.common.util.concurrent.Futures;
import n5.jn2;
import n5.ob0;
import n5.om0;
import com.google.common.util.concurrent.ListenableFuture;
import n5.p50;

import t5.h_2;
import t5.ha_2;
import t5.r_2;
import t5.x4_2;
import t5.z3;

import runtime.Intrinsics;

import com.google.gson.internal.ObjectConstructor;

import z5.m1_2;
import z5.o1_2;

public final class MiscUtils implements om0, jn2, ObjectConstructor, m1_2 {
    public static final MiscUtils INSTANCE = new MiscUtils();
    public static final MiscUtils SECOND_INSTANCE = new MiscUtils();
    public static final ob0 DEFAULT_HANDLER = new ob0(1);
    public static final int[] BLOCKS_PER_SYNCFRAME = {1, 2, 3, 6};
    public static final int[] SAMPLE_RATES = {48000, 44100, 32000};
    public static final int[] HALF_SAMPLE_RATES = {24000, 22050, 16000};
    public static final int[] CHANNEL_COUNTS = {2, 1, 2, 3, 3, 4, 4, 5};
    /**
     * Kilobits per second, one entry per pair of frame-size codes. frameSizeBytes indexes it with
     * frameSizeCode >> 1, so its 19 entries cover codes 0 to 37.
     */
    public static final int[] BITRATES = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576,
            640};
    /**
     * Frame length in 16-bit words at 44.1 kHz for each bitrate index; an odd frame-size code adds
     * one word before the total is doubled to bytes.
     */
    public static final int[] FRAME_SIZES_44_1 = {69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114,
            1253, 1393};
    public static final int[] KEYLINE_ATTRS = {R.attr.keylines, R.attr.statusBarBackground};
    public static final int[] LAYOUT_ATTRS = {android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity,
            R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};
    public static final MiscUtils SHARED_INSTANCE = new MiscUtils();

    /**
     * The store is chosen in this order: an explicit from supplier first, then a FragmentActivity
     * owner, then a Fragment owner.
     */
    public static final ViewModel getViewModel(org.koin.core.scope.Scope scope, org.koin.androidx.viewmodel.ViewModelParameters parameters) {
        Intrinsics.checkNotNullParameter("receiver$0", scope);
        // The owner is read up front but is consulted only when no from supplier is given. The
        // supplier's result is cast, so anything that is not a ViewModelStoreOwner throws
        // ClassCastException.
        LifecycleOwner owner = parameters.getOwner();
        Function0 from = parameters.getFrom();
        ViewModelStore store;
        String expression;
        if (from != null) {
            store = ((ViewModelStoreOwner) from.invoke()).getViewModelStore();
            expression = "parameters.from.invoke().viewModelStore";
            Intrinsics.checkNotNullExpressionValue(expression, store);
        } else if (!(owner instanceof FragmentActivity)) {
            if (!(owner instanceof Fragment)) {
                String message = new StringBuilder("Can't getByClass ViewModel '").append(parameters.getClazz()).append("' on ").append(owner)
                        .append(" - Is not a FragmentActivity nor a Fragment neither a valid ViewModelStoreOwner")
                        .toString();
                throw new IllegalStateException(message.toString());
            }
            store = ((Fragment) owner).getViewModelStore();
        } else {
            store = ((FragmentActivity) owner).getViewModelStore();
            expression = "ViewModelStores.of(this)";
            Intrinsics.checkNotNullExpressionValue(expression, store);
        }
        ViewModel viewModel = org.koin.androidx.viewmodel.ViewModelResolutionKt.createViewModelProvider(scope, store, parameters)
                .get(kotlin.jvm.JvmClassMappingKt.getJavaClass(parameters.getClazz()));
        Intrinsics.checkNotNullExpressionValue("this.get(parameters.clazz.java)", viewModel);
        return viewModel;
    }

    public static t5.n_2 callFunction(t5.j_2 target, r_2 reference, z3 state, ArrayList arguments) {
        // A real member always wins, even one named hasOwnProperty. If the member exists but is
        // not an h_2 value, the call fails with "is not a function".
        if (target.zzt(reference.e)) {
            t5.n_2 value = target.d(reference.e);
            if (!(value instanceof h_2)) {
                throw new IllegalArgumentException(String.format("%s is not a function", reference.e));
            }
            return ((h_2) value).a(state, arguments);
        }
        // Without such a member, hasOwnProperty is the only name handled. It resolves the first
        // argument through state.b, uses that result's zzi() as a name, and returns t5.n_2.s if
        // the target has it or t5.n_2.t if not.
        if (!"hasOwnProperty".equals(reference.e)) {
            throw new IllegalArgumentException(String.format("Object has no function %s", reference.e));
        }
        x4_2.h("hasOwnProperty", 1, arguments);
        if (target.zzt(state.b((t5.n_2) arguments.get(0)).zzi())) {
            return t5.n_2.s;
        }
        return t5.n_2.t;
    }

    // Poly1305 one-time authenticator with 26-bit limbs; the key holds r (bytes 0-15) and s (bytes 16-31).
    public static byte[] poly1305Mac(byte[] key, byte[] data) {
        // Limbs start at bits 0, 26, 52, 78 and 104: offset 3 is bit 24, and the shift by 2 lands
        // on bit 26. The extra masks apply Poly1305's clamping of r. The key needs at least 32
        // bytes, or reading s throws ArrayIndexOutOfBoundsException.
        long r0 = readUInt32LE(key, 0) >> 0 & 0x3ffffffL;
        long r1 = readUInt32LE(key, 3) >> 2 & 0x3ffffffL & 0x3ffff03L;
        long r2 = readUInt32LE(key, 6) >> 4 & 0x3ffffffL & 0x3ffc0ffL;
        long r3 = readUInt32LE(key, 9) >> 6 & 0x3ffffffL & 0x3f03fffL;
        long r4 = readUInt32LE(key, 12) >> 8 & 0x3ffffffL & 0xfffffL;
        byte[] block = new byte[17];
        long h1 = 0L;
        long h2 = 0L;
        long h3 = 0L;
        long h4 = 0L;
        long h0 = 0L;
        int offset = 0;
        while (true) {
            int length = data.length;
            if (offset >= length) {
                break;
            }
            // Each block gets a 1 byte right after its data. A short final block also zeroes
            // everything past that byte, clearing leftovers from the previous block. For example,
            // 5 data bytes give bytes 0-4 of data, byte 5 set to 1 and bytes 6-16 zero.
            int blockLength = Math.min(16, length - offset);
            System.arraycopy(data, offset, block, 0, blockLength);
            block[blockLength] = 1;
            if (blockLength != 16) {
                blockLength++;
                Arrays.fill(block, blockLength, 17, (byte) 0);
            }
            // Multiplying by 5 folds products above 2^130 back in, because 2^130 equals 5 modulo p
            // = 2^130 - 5.
            long s4 = r4 * 5L;
            long s3 = r3 * 5L;
            long s2 = r2 * 5L;
            long s1 = r1 * 5L;
            long x0 = h0 + (readUInt32LE(block, 0) >> 0 & 0x3ffffffL);
            long x1 = h1 + (readUInt32LE(block, 3) >> 2 & 0x3ffffffL);
            long x2 = h2 + (readUInt32LE(block, 6) >> 4 & 0x3ffffffL);
            long x3 = h3 + (readUInt32LE(block, 9) >> 6 & 0x3ffffffL);
            // block[16] sits at bit 128, which is 24 bits into the limb that starts at bit 104; it
            // is 1 only for a full 16-byte block.
            long x4 = h4 + (readUInt32LE(block, 12) >> 8 & 0x3ffffffL | block[16] << 24);
            // Each d sums the five partial products that land in one limb of h times r, using the
            // times-5 limbs for products that wrap past the top. Each also adds the carry from the
            // limb below.
            long d0 = s1 * x4 + (x3 * s2 + (x2 * s3 + (x1 * s4 + x0 * r0)));
            long d1 = s2 * x4 + (x3 * s3 + (x2 * s4 + (x0 * r1 + x1 * r0))) + (d0 >> 26);
            long d2 = s3 * x4 + (x3 * s4 + (x0 * r2 + x1 * r1 + x2 * r0)) + (d1 >> 26);
            long d3 = x4 * s4 + (x0 * r3 + x1 * r2 + x2 * r1 + x3 * r0) + (d2 >> 26);
            long d4 = x0 * r4 + x1 * r3 + x2 * r2 + x3 * r1 + x4 * r0 + (d3 >> 26);
            // The carry out of the top limb counts multiples of 2^130, so it re-enters limb 0
            // multiplied by 5, and limb 1 absorbs the carry this creates.
            long h0Next = (d4 >> 26) * 5L + (d0 & 0x3ffffffL);
            h1 = (d1 & 0x3ffffffL) + (h0Next >> 26);
            offset += 16;
            h2 = d2 & 0x3ffffffL;
            h3 = d3 & 0x3ffffffL;
            h4 = d4 & 0x3ffffffL;
            h0 = h0Next & 0x3ffffffL;
        }
        // Empty data skips the loop and leaves h at zero, so the tag is just s. The carries run
        // once more here so every limb fits in 26 bits.
        long t2 = h2 + (h1 >> 26);
        long m2 = t2 & 0x3ffffffL;
        long t3 = h3 + (t2 >> 26);
        long m3 = t3 & 0x3ffffffL;
        long t4 = h4 + (t3 >> 26);
        long m4 = t4 & 0x3ffffffL;
        long t0 = (t4 >> 26) * 5L + h0;
        long m0 = t0 & 0x3ffffffL;
        // g is h + 5 - 2^130, which is h - p: 5 is added to the lowest limb, and 2^26, standing
        // for 2^130, is taken from the top limb.
        long g0 = m0 + 5L;
        long m1 = (h1 & 0x3ffffffL) + (t0 >> 26);
        long g1 = m1 + (g0 >> 26);
        long g2 = (g1 >> 26) + m2;
        long g3 = m3 + (g2 >> 26);
        long g4 = m4 + (g3 >> 26) + -67108864L;
        // Chooses h when h - p is negative, h - p otherwise, without branching.
        long selectMask = g4 >> 63;
        long invertedMask = ~selectMask;
        long f1 = m1 & selectMask | g1 & 0x3ffffffL & invertedMask;
        long f2 = m2 & selectMask | g2 & 0x3ffffffL & invertedMask;
        long f3 = m3 & selectMask | g3 & 0x3ffffffL & invertedMask;
        // The chosen limbs are repacked into four 32-bit words, and s from key bytes 16-31 is
        // added word by word. For example, word 0 holds limb 0 plus the low 6 bits of limb 1.
        long w0 = readUInt32LE(key, 16) + ((m0 & selectMask | g0 & 0x3ffffffL & invertedMask | f1 << 26) & 0xffffffffL);
        long w1 = readUInt32LE(key, 20) + ((f1 >> 6 | f2 << 20) & 0xffffffffL);
        long w2 = readUInt32LE(key, 24) + ((f2 >> 12 | f3 << 14) & 0xffffffffL);
        long w3 = readUInt32LE(key, 28) + ((f3 >> 18 | (m4 & selectMask | g4 & invertedMask) << 8) & 0xffffffffL);
        byte[] mac = new byte[16];
        writeUInt32LE(mac, w0 & 0xffffffffL, 0);
        // Carries run up through the words, and the carry out of the top word is masked away, so
        // the sum is taken modulo 2^128.
        long c1 = w1 + (w0 >> 32);
        writeUInt32LE(mac, c1 & 0xffffffffL, 4);
        long c2 = w2 + (c1 >> 32);
        writeUInt32LE(mac, c2 & 0xffffffffL, 8);
        writeUInt32LE(mac, w3 + (c2 >> 32) & 0xffffffffL, 12);
        return mac;
    }

    @Override
    public Object zza_5() {
        List list = o1_2.a;
        return ha_2.r.zza().zzd();
    }

    /**
     * Reads the property named "kotlinx.io." followed by name. A SecurityException, a missing
     * property, or text that is not a whole int (such as 12a, or a value beyond int range) all
     * give defaultValue; a value of 64 returns 64.
     */
    public static final int getIntProperty(String name, int defaultValue) {
        String value = null;
        try {
            value = System.getProperty("kotlinx.io." + name);
        } catch (SecurityException ignored) {}
        if (value != null) {
            Integer parsed = kotlin.text.StringsKt.toIntOrNull(value);
            if (parsed != null) {
                defaultValue = parsed;
            }
        }
        return defaultValue;
    }

    public static String getConsoleUrl(String projectId, String packageName) {
        return String.format("%s/project/%s/performance/app/android:%s", "https://console.firebase.google.com", projectId, packageName);
    }

    /**
     * True only when every bit of source is set on the event. A mask of several source bits needs
     * all of them, and a source of 0 always matches.
     */
    public static boolean isFromSource(MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }

    // Murmur3 style hash mixing.
    public static int mixHash(int hash) {
        return (int) (Integer.rotateLeft((int) (hash * -862048943L), 15) * 461845907L);
    }

    public static String toLowerCaseAscii(String s) {
        int length = s.length();
        for (int i = 0; i < length; i++) {
            char charAt = s.charAt(i);
            // Returns the same String when it finds no A-Z. At the first one, it copies the chars
            // and flips bit 0x20 from there on, so aBc becomes abc; letters outside ASCII stay as
            // they are.
            if ((charAt >= 'A' && charAt <= 'Z' ? 1 : 0) != 0) {
                char[] chars = s.toCharArray();
                for (; i < length; i++) {
                    char c = chars[i];
                    if ((c >= 'A' && c <= 'Z' ? 1 : 0) != 0) {
                        chars[i] = (char) (c ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return s;
    }

    public static void addCallback(ListenableFuture future, String tag) {
        Futures.addCallback(future, new g_2(4, tag), p50.f);
    }

    public static String toUpperCaseAscii(String s) {
        int length = s.length();
        for (int i = 0; i < length; i++) {
            char charAt = s.charAt(i);
            if ((charAt >= 'a' && charAt <= 'z' ? 1 : 0) != 0) {
                char[] chars = s.toCharArray();
                for (; i < length; i++) {
                    char c = chars[i];
                    if ((c >= 'a' && c <= 'z' ? 1 : 0) != 0) {
                        chars[i] = (char) (c ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return s;
    }

    public static long readUInt32LE(byte[] bytes, int offset) {
        int b0 = bytes[offset] & 0xff;
        int b1 = bytes[offset + 1] & 0xff;
        int b2 = bytes[offset + 2] & 0xff;
        // Masking each byte with 0xff undoes sign extension, and the final mask keeps a set top
        // bit positive: bytes 00 00 00 80 give 2147483648, not a negative int. The array must hold
        // offset + 3.
        return ((bytes[offset + 3] & 0xff) << 24 | (b1 << 8 | b0 | b2 << 16)) & 0xffffffffL;
    }

    public static boolean equalsIgnoreCaseAscii(String s, CharSequence sequence) {
        int length = s.length();
        if (s == sequence) {
            return true;
        }
        if (length == sequence.length()) {
            for (int i = 0; i < length; i++) {
                char charAt = s.charAt(i);
                char otherChar = sequence.charAt(i);
                if (charAt != otherChar) {
                    // Only ASCII letters may differ, and only in case.
                    char letterIndex = (char) ((charAt | 0x20) - 97);
                    // (c | 0x20) - 97 falls in 0-25 only for ASCII letters of either case;
                    // anything else, as a char, lands at 26 or above, so '@' gives 0xFFFF. Both
                    // chars must then map to the same index.
                    if (letterIndex >= '\u001a' || letterIndex != (char) ((otherChar | 0x20) - 97)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Writes the low 32 bits, least significant byte first, and drops any higher bits, so
     * 0x100000005 writes 05 00 00 00.
     */
    public static void writeUInt32LE(byte[] bytes, long value, int offset) {
        for (int i = 0; i < 4; i++) {
            bytes[offset + i] = (byte) (int) (0xffL & value);
            value >>= 8;
        }
    }

    // Size in bytes of an AC-3 syncframe, or -1 for invalid codes.
    public static int frameSizeBytes(int sampleRateIndex, int frameSizeCode) {
        if (sampleRateIndex >= 0 && sampleRateIndex < 3 && frameSizeCode >= 0) {
            // Each pair of odd and even codes shares a table entry. At 44.1 kHz (index 1), code 1
            // is entry 0: 69 + 1 = 70 words, or 140 bytes. At 48 kHz, code 0 is 32 kbps, giving
            // 128 bytes, and at 32 kHz it gives 192. Codes 38 and above give -1.
            int index = frameSizeCode >> 1;
            if (index < 19) {
                int sampleRate = SAMPLE_RATES[sampleRateIndex];
                if (sampleRate == 44100) {
                    int words = FRAME_SIZES_44_1[index] + (frameSizeCode & 1);
                    return words + words;
                }
                int bitrate = BITRATES[index];
                if (sampleRate == 32000) {
                    return bitrate * 6;
                }
                return bitrate * 4;
            }
        }
        return -1;
    }

    @Override
    public Object construct() {
        // Each call makes a new, empty TreeSet, which uses natural ordering, so the elements added
        // to it must be mutually Comparable.
        return new TreeSet<>();
    }

    @Override
    public void zza(Object obj) {
        ((zzo) obj).zzbo();
    }
}
