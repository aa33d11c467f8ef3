/*
 * Static helpers that join two ints between string parts, start a StringBuilder, and read a strong
 * binder from a Parcel as a RemoteInterface.
 */
package app.activity;

import android.os.Parcel;

import remote.RemoteInterface;

public final class LogMessageBuilder
{
    public static String concat(String prefix, int first, String separator, int second)
    {
        return prefix + first + separator + second;
    }

    public static StringBuilder startBuilder(String str)
    {
        return new StringBuilder().append(str);
    }

    public static RemoteInterface readBinderInterface(Parcel parcel) {
        RemoteInterface interfaceBinder = RemoteInterface.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled after the read, so callers must not touch it afterwards.
        parcel.recycle();
        return interfaceBinder;
    }
}
