// Stand-in for Google datatransport's Clock (transport-runtime internal).
package n4;

public interface Sink {
    long getTime();
}
