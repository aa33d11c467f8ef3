// Stand-in for a Google Mobile Ads SDK internal marker interface (R8 name n5.jn2) that app.util.MiscUtils implements.
package n5;

public interface jn2 {
}
