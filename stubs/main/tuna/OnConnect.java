// Stand-in for tuna.OnConnect of the Go library: the type that TunaExit names. Nothing in the app
// uses it.
package tuna;

public final class OnConnect {
}
