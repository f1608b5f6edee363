// Stand-in for gomobile's Java runtime (go.Seq): the Go library is not served, so Go references
// are only counted here and nothing crosses into Go.
package go;

public final class Seq {
    private Seq() {}

    /** A Java handle to a Go object. */
    public interface Proxy {
        int incRefnum();
    }

    public static void touch() {}

    public static void incGoRef(int refnum, Proxy obj) {}

    public static void trackGoRef(int refnum, Proxy obj) {}
}
