/*
 * Java proxy for a native tunnel client. The handle from the native constructor is registered with
 * Seq, and start and stop run natively. equals, hashCode and toString all read the live status.
 */
package tunnel;

import go.Seq;

public final class Client implements Seq.Proxy {
    static { Tunnel.touch(); }

    private final int refnum;

    /**
     * Records one more Seq reference to the handle before returning it.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * The native call builds the client from c and returns its handle; trackGoRef then binds this
     * proxy to it.
     */
    public Client(ClientConfig c) { this.refnum = __NewClient(c); Seq.trackGoRef(refnum, this); }

    Client(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    private static native int __NewClient(ClientConfig c);

    public native void start();

    public native void stop();

    public final native long getStatus();
    public final native void setStatus(long v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Client)) {
            return false;
        }
        Client that = (Client)o;
        return (this.getStatus() == that.getStatus());
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
            getStatus()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Client").append("{");
        b.append("Status:").append(getStatus()).append(",");
        return b.append("}").toString();
    }
}
