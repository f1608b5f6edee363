/*
 * Holds client settings on the native side behind a Seq handle. Every getter and setter crosses
 * into native code, so nothing is cached in Java. A ClientConfig is passed to the Client
 * constructor or to Tunnel.newClient. Equality and hashing read every field afresh, with null
 * matching null and arrays compared by content.
 */
package tunnel;

import go.Seq;

import nkngomobile.StringArray;

public final class ClientConfig implements Seq.Proxy {
    static { Tunnel.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps an existing native handle; the public no-argument constructor instead asks __New for a
     * fresh one.
     */
    ClientConfig(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public ClientConfig() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    /**
     * Each call returns the seed as the native side holds it; equals and hashCode compare it by
     * content, not by array identity.
     */
    public final native byte[] getSeed();
    public final native void setSeed(byte[] v);

    public final native String getTo();
    public final native void setTo(String v);

    public final native String getIdentifier();
    public final native void setIdentifier(String v);

    public final native boolean getTuna();
    public final native void setTuna(boolean v);

    public final native StringArray getSeedRPCServerAddr();
    public final native void setSeedRPCServerAddr(StringArray v);

    public final native long getPort();
    public final native void setPort(long v);

    public final native int getTimeout();
    public final native void setTimeout(int v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ClientConfig)) {
            return false;
        }
        ClientConfig that = (ClientConfig)o;
        // Each reference field is null-safe: null equals only null, and otherwise the left value's
        // equals (Arrays.equals for the seed) decides. The first mismatch returns false.
        if (this.getSeed() == null) {
            if (that.getSeed() != null) {
                return false;
            }
        } else if (!java.util.Arrays.equals(this.getSeed(), that.getSeed())) {
            return false;
        }
        if (this.getTo() == null) {
            if (that.getTo() != null) {
                return false;
            }
        } else if (!this.getTo().equals(that.getTo())) {
            return false;
        }
        if (this.getIdentifier() == null) {
            if (that.getIdentifier() != null) {
                return false;
            }
        } else if (!this.getIdentifier().equals(that.getIdentifier())) {
            return false;
        }
        if (this.getTuna() != that.getTuna()) {
            return false;
        }
        if (this.getSeedRPCServerAddr() == null) {
            if (that.getSeedRPCServerAddr() != null) {
                return false;
            }
        } else if (!this.getSeedRPCServerAddr().equals(that.getSeedRPCServerAddr())) {
            return false;
        }
        if (this.getPort() != that.getPort()) {
            return false;
        }
        if (this.getTimeout() != that.getTimeout()) {
            return false;
        }
        return true;
    }

    /**
     * Arrays.hashCode turns the seed into a content hash (0 for null), so two configs that are
     * equal by content also hash alike; the other fields feed in as boxed values.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
            java.util.Arrays.hashCode(getSeed()),
            getTo(),
            getIdentifier(),
            getTuna(),
            getSeedRPCServerAddr(),
            getPort(),
            getTimeout()
        });
    }

    /**
     * Every field is followed by a comma, so the text ends with ",}", for example
     * "...Port:0,Timeout:0,}".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ClientConfig").append("{");
        b.append("Seed:").append(getSeed()).append(",");
        b.append("To:").append(getTo()).append(",");
        b.append("Identifier:").append(getIdentifier()).append(",");
        b.append("Tuna:").append(getTuna()).append(",");
        b.append("SeedRPCServerAddr:").append(getSeedRPCServerAddr()).append(",");
        b.append("Port:").append(getPort()).append(",");
        b.append("Timeout:").append(getTimeout()).append(",");
        return b.append("}").toString();
    }
}
