/*
 * Holds server settings on the native side behind a Seq handle. Plain string and StringArray
 * fields are read and written through native getters and setters. setSeed, setAdminHTTPAPI,
 * setPlatformSpecificDefaultValues, the two verify methods and save can each fail with an
 * Exception. A config is passed to Tunnel.newNConnectServer to build a Server. Equality and
 * hashing cover the ten path, address and list fields, each read afresh from native code.
 */
package tunnel;

import go.Seq;

import nkngomobile.StringArray;

public final class ServerConfig implements Seq.Proxy {
    static { Tunnel.touch(); }

    private final int refnum;

    /**
     * Adds one Seq reference to this handle before returning it to the caller.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps an existing native handle and registers it with Seq; the public constructor gets a new
     * handle from __New instead.
     */
    ServerConfig(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public ServerConfig() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    /**
     * The seed is set only through this throwing call, which takes a String. It has no getter, so
     * it never enters equals, hashCode or toString.
     */
    public native void setSeed(String seed) throws Exception;

    public final native String getCmdPath();
    /**
     * Path settings are plain strings; equals accepts null for them, and toString prints null as
     * "null".
     */
    public final native void setCmdPath(String v);

    public final native String getRootPath();
    public final native void setRootPath(String v);

    public final native String getWebServerPath();
    public final native void setWebServerPath(String v);

    public final native String getAdminHTTPAddr();
    public final native void setAdminHTTPAddr(String v);

    /**
     * List-valued settings use StringArray; equals below compares them with StringArray's own
     * equals, with null matching only null.
     */
    public final native StringArray getSeedRPCServerAddr();
    public final native void setSeedRPCServerAddr(StringArray v);

    public final native StringArray getTunaCountry();
    public final native void setTunaCountry(StringArray v);

    public final native StringArray getTunaAllowIp();
    public final native void setTunaAllowIp(StringArray v);

    public final native StringArray getDisallowIp();
    public final native void setDisallowIp(StringArray v);

    public final native StringArray getTunaAllowNknAddr();
    public final native void setTunaAllowNknAddr(StringArray v);

    public final native StringArray getTunaDisallowNknAddr();
    public final native void setTunaDisallowNknAddr(StringArray v);

    /**
     * Unlike the field setters, this switch goes through a method that can throw. No getter reads
     * it back, so it is outside equality.
     */
    public native void setAdminHTTPAPI(boolean enable) throws Exception;

    public native void setPlatformSpecificDefaultValues() throws Exception;

    /**
     * verifyClient and verifyServer return nothing, so success is signalled only by not throwing.
     */
    public native void verifyClient() throws Exception;

    public native void verifyServer() throws Exception;

    public native void save() throws Exception;

    /**
     * Checks the ten fields in order and returns false at the first mismatch. A null field equals
     * only null, and for a non-null field this side's getter is called twice, each time a native
     * call.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ServerConfig)) {
            return false;
        }
        ServerConfig that = (ServerConfig)o;
        if (this.getCmdPath() == null) {
            if (that.getCmdPath() != null) {
                return false;
            }
        } else if (!this.getCmdPath().equals(that.getCmdPath())) {
            return false;
        }
        if (this.getRootPath() == null) {
            if (that.getRootPath() != null) {
                return false;
            }
        } else if (!this.getRootPath().equals(that.getRootPath())) {
            return false;
        }
        if (this.getWebServerPath() == null) {
            if (that.getWebServerPath() != null) {
                return false;
            }
        } else if (!this.getWebServerPath().equals(that.getWebServerPath())) {
            return false;
        }
        if (this.getAdminHTTPAddr() == null) {
            if (that.getAdminHTTPAddr() != null) {
                return false;
            }
        } else if (!this.getAdminHTTPAddr().equals(that.getAdminHTTPAddr())) {
            return false;
        }
        if (this.getSeedRPCServerAddr() == null) {
            if (that.getSeedRPCServerAddr() != null) {
                return false;
            }
        } else if (!this.getSeedRPCServerAddr().equals(that.getSeedRPCServerAddr())) {
            return false;
        }
        if (this.getTunaCountry() == null) {
            if (that.getTunaCountry() != null) {
                return false;
            }
        } else if (!this.getTunaCountry().equals(that.getTunaCountry())) {
            return false;
        }
        if (this.getTunaAllowIp() == null) {
            if (that.getTunaAllowIp() != null) {
                return false;
            }
        } else if (!this.getTunaAllowIp().equals(that.getTunaAllowIp())) {
            return false;
        }
        if (this.getDisallowIp() == null) {
            if (that.getDisallowIp() != null) {
                return false;
            }
        } else if (!this.getDisallowIp().equals(that.getDisallowIp())) {
            return false;
        }
        if (this.getTunaAllowNknAddr() == null) {
            if (that.getTunaAllowNknAddr() != null) {
                return false;
            }
        } else if (!this.getTunaAllowNknAddr().equals(that.getTunaAllowNknAddr())) {
            return false;
        }
        if (this.getTunaDisallowNknAddr() == null) {
            if (that.getTunaDisallowNknAddr() != null) {
                return false;
            }
        } else if (!this.getTunaDisallowNknAddr().equals(that.getTunaDisallowNknAddr())) {
            return false;
        }
        return true;
    }

    /**
     * Arrays.hashCode over the same ten fields as equals keeps equal configs hashing alike; null
     * fields contribute 0.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
            getCmdPath(),
            getRootPath(),
            getWebServerPath(),
            getAdminHTTPAddr(),
            getSeedRPCServerAddr(),
            getTunaCountry(),
            getTunaAllowIp(),
            getDisallowIp(),
            getTunaAllowNknAddr(),
            getTunaDisallowNknAddr()
        });
    }

    /**
     * Each field ends with a comma, so the output ends ",}", for example
     * "...TunaDisallowNknAddr:null,}" when that getter returns null.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ServerConfig").append("{");
        b.append("CmdPath:").append(getCmdPath()).append(",");
        b.append("RootPath:").append(getRootPath()).append(",");
        b.append("WebServerPath:").append(getWebServerPath()).append(",");
        b.append("AdminHTTPAddr:").append(getAdminHTTPAddr()).append(",");
        b.append("SeedRPCServerAddr:").append(getSeedRPCServerAddr()).append(",");
        b.append("TunaCountry:").append(getTunaCountry()).append(",");
        b.append("TunaAllowIp:").append(getTunaAllowIp()).append(",");
        b.append("DisallowIp:").append(getDisallowIp()).append(",");
        b.append("TunaAllowNknAddr:").append(getTunaAllowNknAddr()).append(",");
        b.append("TunaDisallowNknAddr:").append(getTunaDisallowNknAddr()).append(",");
        return b.append("}").toString();
    }
}
