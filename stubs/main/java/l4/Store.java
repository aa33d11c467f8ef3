// Stand-in for Google datatransport's EventStore (transport-runtime internal): loadEntries() is loadActiveContexts().
package l4;

public interface Store {
    Iterable<e4.Entry> loadEntries();
}
