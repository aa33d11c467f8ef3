// Stand-in for Google datatransport's ClientHealthMetricsStore (transport-runtime internal).
package l4;

public interface Session {
}
