package host

import com.welvorix.amazfitwatchface.WatchFaceApplication
import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/** The app's own Application, whose Koin start is undone after each test (Robolectric makes one Application a test). */
class TestApplication : WatchFaceApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        // Koin keeps one global context, so without stopping it the next test's Application would
        // find Koin already started.
        stopKoin()
    }
}
