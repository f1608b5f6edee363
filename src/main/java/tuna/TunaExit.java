/*
 * Wraps a native exit object that, like the entry wrapper, carries a shared Common value plus
 * connection, payment and lock calls, and adds an OnConnect field along with separate start and
 * startReverse methods. Instances come only from existing handles through the package-private
 * constructor. equals, hashCode and toString read exactly two fields, Common and OnConnect, so
 * connection and session state never affect equality.
 */
package tuna;

import go.Seq;

public final class TunaExit implements Seq.Proxy {
    static { Tuna.touch(); }
    
    /**
     * Handle of the native exit; all native methods below act on the object it names.
     */
    private final int refnum;
    
    /**
     * Raises the Go-side reference count before the handle is passed on, keeping the native exit
     * alive.
     */
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    TunaExit(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Both fields must match: Common first, then OnConnect, each compared null-safely, with a
     * return at the first mismatch.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof TunaExit))
            return false;
        TunaExit that = (TunaExit)o;
        Common thiscommon = this.getCommon();
        Common thatcommon = that.getCommon();
        if (thiscommon == null) {
            if (thatcommon != null)
                return false;
        } else {
            if (!thiscommon.equals(thatcommon))
                return false;
        }
        OnConnect thisonConnect = this.getOnConnect();
        OnConnect thatonConnect = that.getOnConnect();
        if (thisonConnect == null) {
            if (thatonConnect != null)
                return false;
        } else {
            if (!thisonConnect.equals(thatonConnect))
                return false;
        }
        
        return true;
    }
    
    /**
     * Two slots fold as 31 * (31 + hash(common)) + hash(onConnect); with both fields null that is
     * 31 * 31 = 961.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getCommon(), getOnConnect()});
    }
    
    /**
     * Produces, for example, TunaExit{Common:null,OnConnect:null,} when neither field is set.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TunaExit").append("{");
        b.append("Common:").append(getCommon()).append(",");
        b.append("OnConnect:").append(getOnConnect()).append(",");
        return b.append("}").toString();
    }
    
    public native void close();
    public native void createServerConn(boolean streamMode) throws Exception;
    public final native Common getCommon();
    public native boolean getConnected();
    public native long getNumActiveSessions();
    public final native OnConnect getOnConnect();
    public native String getPaymentReceiver();
    public native String getRemoteNknAddress();
    public native boolean isClosed();
    public native void lock();
    public native void rLock();
    public native void rUnlock();
    public final native void setCommon(Common v);
    public native void setConnected(boolean v);
    /**
     * OnConnect is a settable field rather than a method, so replacing it changes both equality
     * and the hash.
     */
    public final native void setOnConnect(OnConnect v);
    public native void setPaymentReceiver(String nknAddr) throws Exception;
    public native void setRemoteNknAddress(String v);
    /**
     * start takes no arguments, while startReverse takes the promiscuous-mode flag; both can throw
     * Exception.
     */
    public native void start() throws Exception;
    public native void startReverse(boolean isPromiscuousMode) throws Exception;
    public native boolean tryLock();
    public native boolean tryRLock();
    public native void unlock();
    public native void updateServerConn(byte[] serverName) throws Exception;
    public native void waitSessions();
}
