// Stand-in for Google datatransport's TimeModule_EventClockFactory (its InstanceHolder is package-private): wall time.
package n4;

public final class EventSinkFactory implements eb.a_2<Sink> {
    @Override
    public Sink get() {
        return System::currentTimeMillis;
    }

    public static final class Holder {
        public static final EventSinkFactory INSTANCE = new EventSinkFactory();
    }
}
