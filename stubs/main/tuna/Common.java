// Stand-in for tuna.Common of the Go library: the type that TunaEntry and TunaExit name. Nothing
// in the app uses it.
package tuna;

public final class Common {
}
