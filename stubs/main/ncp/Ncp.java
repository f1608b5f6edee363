// Stand-in for the gomobile bindings of the Go package ncp: only the package initializer that
// tunnel.Tunnel calls.
package ncp;

public abstract class Ncp {
    private Ncp() {}

    public static void touch() {}
}
