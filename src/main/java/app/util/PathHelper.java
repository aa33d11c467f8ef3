package app.util;

/** Document-id paths inside the granted tree. */
public final class PathHelper {

    private PathHelper() {
    }

    /** The parent id with the segment's separator and name after it: a + b + c. */
    public static String replaceSegment(String parent, String separator, String segment) {
        return parent + separator + segment;
    }
}
