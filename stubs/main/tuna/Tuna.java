// Stand-in for the gomobile bindings of the Go package tuna: only the package initializer that
// the tuna proxies call.
package tuna;

/**
 * No static initializer loads the Go library here, unlike gomobile's generated class.
 */
public abstract class Tuna {
    private Tuna() {}

    public static void touch() {}
}
