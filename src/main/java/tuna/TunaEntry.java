/*
 * Wraps a native entry object that exposes a shared Common value, connection and payment state,
 * server-connection setup and a set of lock and unlock calls. The only constructor is
 * package-private and takes an existing handle, so instances come from within the package. equals,
 * hashCode and toString read only the Common field, so two entries with equal Common values
 * compare equal whatever their connection state.
 */
package tuna;

import go.Seq;

public final class TunaEntry implements Seq.Proxy {
    static { Tuna.touch(); }
    
    /**
     * Handle of the native entry; every native method acts on the object it names.
     */
    private final int refnum;
    
    /**
     * Raises the Go-side reference count before the handle is passed on, keeping the native entry
     * alive.
     */
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    TunaEntry(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Compares only getCommon() on both sides, null-safely, and delegates the rest to
     * Common.equals.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof TunaEntry))
            return false;
        TunaEntry that = (TunaEntry)o;
        Common thiscommon = this.getCommon();
        Common thatcommon = that.getCommon();
        if (thiscommon == null) {
            if (thatcommon != null)
                return false;
        } else {
            if (!thiscommon.equals(thatcommon))
                return false;
        }
        
        return true;
    }
    
    /**
     * With a single slot, Arrays.hashCode gives 31 * 1 + hash(common), which is 31 when Common is
     * null.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getCommon()});
    }
    
    /**
     * Produces, for example, TunaEntry{Common:null,} when no Common is set, since the trailing
     * comma is always written.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TunaEntry").append("{");
        b.append("Common:").append(getCommon()).append(",");
        return b.append("}").toString();
    }
    
    public native void close();
    public native void createServerConn(boolean streamMode) throws Exception;
    public final native Common getCommon();
    public native boolean getConnected();
    public native long getNumActiveSessions();
    public native String getPaymentReceiver();
    public native String getRemoteNknAddress();
    public native boolean isClosed();
    /**
     * lock, rLock, tryLock and tryRLock are named as pairs with unlock and rUnlock; only the
     * boolean try variants report whether a lock was taken.
     */
    public native void lock();
    public native void rLock();
    public native void rUnlock();
    public final native void setCommon(Common v);
    public native void setConnected(boolean v);
    public native void setPaymentReceiver(String nknAddr) throws Exception;
    public native void setRemoteNknAddress(String v);
    public native void start(boolean isPromiscuousMode) throws Exception;
    public native boolean tryLock();
    public native boolean tryRLock();
    public native void unlock();
    public native void updateServerConn(byte[] serverName) throws Exception;
    public native void waitSessions();
}
