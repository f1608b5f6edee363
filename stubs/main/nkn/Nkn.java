// Stand-in for the gomobile bindings of the Go package nkn: only the package initializer that
// tunnel.Tunnel calls.
package nkn;

public abstract class Nkn {
    private Nkn() {}

    public static void touch() {}
}
