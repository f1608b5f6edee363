/*
 * Java proxy for a native tunnel server, with its handle registered with Seq. Lifecycle calls run
 * natively: start, startExec and stopExec report failures as Exception, while stop reports none.
 * Equality, hashing and text depend only on the live status.
 */
package tunnel;

import go.Seq;

public final class Server implements Seq.Proxy {
    static { Tunnel.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    Server(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public Server() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public native void start() throws Exception;

    public native void stop();

    public native void startExec() throws Exception;

    public native void stopExec() throws Exception;

    /**
     * Status is a long, the same type as Tunnel's CLOSED (0), CONNECTING (1) and CONNECTED (2)
     * constants; equals compares only this value.
     */
    public final native long getStatus();
    public final native void setStatus(long v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Server)) {
            return false;
        }
        Server that = (Server)o;
        return (this.getStatus() == that.getStatus());
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
            getStatus()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Server").append("{");
        b.append("Status:").append(getStatus()).append(",");
        return b.append("}").toString();
    }
}
