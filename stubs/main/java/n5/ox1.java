// Stand-in for the Google Mobile Ads SDK's internal ListenableFuture (R8 name n5.ox1).
package n5;

import com.google.common.util.concurrent.ListenableFuture;

public interface ox1 extends ListenableFuture<Object> {
}
