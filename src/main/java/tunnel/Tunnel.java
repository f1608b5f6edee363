/*
 * Package entry point: loads dependent packages before native init and declares the listen
 * address, status constants and client and server factories.
 */
package tunnel;

public abstract class Tunnel {
    private Tunnel() {}

    // touch is called from other bound packages to initialize this package
    public static void touch() {}

    private static native void _init();

    public static final String ListenIP = "127.0.0.1";

    public static final long ListenPort = 30192L;

    public static final long CLOSED = 0L;

    public static final long CONNECTING = 1L;

    public static final long CONNECTED = 2L;

    public static native Client newClient(ClientConfig conf) throws Exception;

    public static native Server newNConnectServer(ServerConfig conf) throws Exception;

    static {
        // Touching each dependency first runs its static setup before this package's _init. Each
        // proxy class's static block calls touch() to trigger this.
        go.Seq.touch();
        nkn.Nkn.touch();
        nkngomobile.Nkngomobile.touch();
        ncp.Ncp.touch();
        _init();
    }
}
