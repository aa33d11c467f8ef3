// Stand-in for Google datatransport's BackendRegistry (transport-runtime internal).
package f4;

public interface Config {
}
