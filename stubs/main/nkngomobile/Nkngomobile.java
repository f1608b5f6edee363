// Stand-in for the gomobile bindings of the Go package nkngomobile: only the package initializer
// that tunnel.Tunnel calls.
package nkngomobile;

public abstract class Nkngomobile {
    private Nkngomobile() {}

    public static void touch() {}
}
