// Stand-in for Google datatransport's TransportContext (transport-runtime internal).
package e4;

public interface Entry {
}
