/*
 * Turns a binder back into a RemoteInterface when it has been registered locally under the
 * "remote.RemoteInterface" descriptor.
 */
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** A Binder interface read back from a parcel (LogMessageBuilder.readBinderInterface). */
public interface RemoteInterface extends IInterface {

    abstract class Stub extends Binder implements RemoteInterface {
        public static RemoteInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface answers only for a binder in this process; a proxy from another
            // process gives null here, because no proxy class wraps it.
            IInterface local = binder.queryLocalInterface("remote.RemoteInterface");
            return local instanceof RemoteInterface ? (RemoteInterface) local : null;
        }
    }
}
