// Stand-in for Google datatransport's SynchronizationGuard and its CriticalSection (transport-runtime internal).
package m4;

public interface Guard {
    Object execute(Section section);

    interface Section {
        Object call();
    }
}
