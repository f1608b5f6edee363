/*
 * Holds a settings record for an exit whose values are kept on the native side: the Java object
 * keeps only an integer handle, and each getter and setter is a native call that reads or writes
 * the value behind it. One constructor wraps a handle that already exists; the other asks the
 * native side for a new record. Both register the handle with go.Seq. equals, hashCode and
 * toString all read the same twenty-nine getters, so each reflects the native values at the moment
 * of the call rather than a snapshot taken at construction.
 */
package tuna;

import go.Seq;

public final class ExitConfiguration implements Seq.Proxy {
    static { Tuna.touch(); }
    
    /**
     * Handle that names the native record; it is the only Java-side state, and every accessor
     * below works through it implicitly.
     */
    private final int refnum;
    
    /**
     * Raises the Go-side reference count for this handle before returning the number, so the
     * native record stays alive while the number is held on the other side.
     */
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    /**
     * Package-private: wraps a handle that the native side already created, for example one
     * returned from another native call, instead of allocating a new record.
     */
    ExitConfiguration(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Public entry point for building a fresh configuration: __New allocates the native record and
     * returns its handle, which is then tracked exactly like a handle received from outside.
     */
    public ExitConfiguration() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    /**
     * Two configurations are equal when all twenty-nine getters agree, checked in declaration
     * order, with a return at the first difference; two distinct handles whose records hold the
     * same values compare equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ExitConfiguration))
            return false;
        ExitConfiguration that = (ExitConfiguration)o;
        String thisbeneficiaryAddr = this.getBeneficiaryAddr();
        String thatbeneficiaryAddr = that.getBeneficiaryAddr();
        // String fields may come back null, so each is compared null-safely: two nulls match, and
        // null against a non-null value fails. For example, a null prefix against "" returns
        // false.
        if (thisbeneficiaryAddr == null) {
            if (thatbeneficiaryAddr != null)
                return false;
        } else {
            if (!thisbeneficiaryAddr.equals(thatbeneficiaryAddr))
                return false;
        }
        // Integer and boolean fields are primitives, so != compares their values directly without
        // boxing.
        if (this.getListenTCP() != that.getListenTCP())
            return false;
        if (this.getListenUDP() != that.getListenUDP())
            return false;
        if (this.getDialTimeout() != that.getDialTimeout())
            return false;
        if (this.getUDPTimeout() != that.getUDPTimeout())
            return false;
        String thissubscriptionPrefix = this.getSubscriptionPrefix();
        String thatsubscriptionPrefix = that.getSubscriptionPrefix();
        if (thissubscriptionPrefix == null) {
            if (thatsubscriptionPrefix != null)
                return false;
        } else {
            if (!thissubscriptionPrefix.equals(thatsubscriptionPrefix))
                return false;
        }
        if (this.getSubscriptionDuration() != that.getSubscriptionDuration())
            return false;
        String thissubscriptionFee = this.getSubscriptionFee();
        String thatsubscriptionFee = that.getSubscriptionFee();
        if (thissubscriptionFee == null) {
            if (thatsubscriptionFee != null)
                return false;
        } else {
            if (!thissubscriptionFee.equals(thatsubscriptionFee))
                return false;
        }
        if (this.getSubscriptionReplaceTxPool() != that.getSubscriptionReplaceTxPool())
            return false;
        if (this.getClaimInterval() != that.getClaimInterval())
            return false;
        String thisminFlushAmount = this.getMinFlushAmount();
        String thatminFlushAmount = that.getMinFlushAmount();
        if (thisminFlushAmount == null) {
            if (thatminFlushAmount != null)
                return false;
        } else {
            if (!thisminFlushAmount.equals(thatminFlushAmount))
                return false;
        }
        if (this.getReverse() != that.getReverse())
            return false;
        if (this.getReverseRandomPorts() != that.getReverseRandomPorts())
            return false;
        String thisreverseMaxPrice = this.getReverseMaxPrice();
        String thatreverseMaxPrice = that.getReverseMaxPrice();
        if (thisreverseMaxPrice == null) {
            if (thatreverseMaxPrice != null)
                return false;
        } else {
            if (!thisreverseMaxPrice.equals(thatreverseMaxPrice))
                return false;
        }
        String thisreverseNanoPayFee = this.getReverseNanoPayFee();
        String thatreverseNanoPayFee = that.getReverseNanoPayFee();
        if (thisreverseNanoPayFee == null) {
            if (thatreverseNanoPayFee != null)
                return false;
        } else {
            if (!thisreverseNanoPayFee.equals(thatreverseNanoPayFee))
                return false;
        }
        String thisminReverseNanoPayFee = this.getMinReverseNanoPayFee();
        String thatminReverseNanoPayFee = that.getMinReverseNanoPayFee();
        if (thisminReverseNanoPayFee == null) {
            if (thatminReverseNanoPayFee != null)
                return false;
        } else {
            if (!thisminReverseNanoPayFee.equals(thatminReverseNanoPayFee))
                return false;
        }
        // The fee ratio is a primitive double, compared with != rather than through Double.equals.
        if (this.getReverseNanoPayFeeRatio() != that.getReverseNanoPayFeeRatio())
            return false;
        String thisreverseServiceName = this.getReverseServiceName();
        String thatreverseServiceName = that.getReverseServiceName();
        if (thisreverseServiceName == null) {
            if (thatreverseServiceName != null)
                return false;
        } else {
            if (!thisreverseServiceName.equals(thatreverseServiceName))
                return false;
        }
        String thisreverseSubscriptionPrefix = this.getReverseSubscriptionPrefix();
        String thatreverseSubscriptionPrefix = that.getReverseSubscriptionPrefix();
        if (thisreverseSubscriptionPrefix == null) {
            if (thatreverseSubscriptionPrefix != null)
                return false;
        } else {
            if (!thisreverseSubscriptionPrefix.equals(thatreverseSubscriptionPrefix))
                return false;
        }
        String thisreverseEncryption = this.getReverseEncryption();
        String thatreverseEncryption = that.getReverseEncryption();
        if (thisreverseEncryption == null) {
            if (thatreverseEncryption != null)
                return false;
        } else {
            if (!thisreverseEncryption.equals(thatreverseEncryption))
                return false;
        }
        String thisgeoDBPath = this.getGeoDBPath();
        String thatgeoDBPath = that.getGeoDBPath();
        if (thisgeoDBPath == null) {
            if (thatgeoDBPath != null)
                return false;
        } else {
            if (!thisgeoDBPath.equals(thatgeoDBPath))
                return false;
        }
        if (this.getDownloadGeoDB() != that.getDownloadGeoDB())
            return false;
        if (this.getGetSubscribersBatchSize() != that.getGetSubscribersBatchSize())
            return false;
        if (this.getMeasureBandwidth() != that.getMeasureBandwidth())
            return false;
        if (this.getMeasureBandwidthTimeout() != that.getMeasureBandwidthTimeout())
            return false;
        if (this.getMeasureBandwidthWorkersTimeout() != that.getMeasureBandwidthWorkersTimeout())
            return false;
        if (this.getMeasurementBytesDownLink() != that.getMeasurementBytesDownLink())
            return false;
        String thismeasureStoragePath = this.getMeasureStoragePath();
        String thatmeasureStoragePath = that.getMeasureStoragePath();
        if (thismeasureStoragePath == null) {
            if (thatmeasureStoragePath != null)
                return false;
        } else {
            if (!thismeasureStoragePath.equals(thatmeasureStoragePath))
                return false;
        }
        if (this.getMaxMeasureWorkerPoolSize() != that.getMaxMeasureWorkerPoolSize())
            return false;
        
        // Reached only after every field has matched.
        return true;
    }
    
    /**
     * Boxes all twenty-nine current values into one array and folds them with Arrays.hashCode,
     * which starts at 1 and computes 31 * result + element hash for each slot, with null counting
     * as 0. Since the values are read live from native memory, calling a setter changes the hash,
     * so an instance should not be mutated while it sits in a hash-based collection.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getBeneficiaryAddr(), getListenTCP(), getListenUDP(), getDialTimeout(), getUDPTimeout(), getSubscriptionPrefix(), getSubscriptionDuration(), getSubscriptionFee(), getSubscriptionReplaceTxPool(), getClaimInterval(), getMinFlushAmount(), getReverse(), getReverseRandomPorts(), getReverseMaxPrice(), getReverseNanoPayFee(), getMinReverseNanoPayFee(), getReverseNanoPayFeeRatio(), getReverseServiceName(), getReverseSubscriptionPrefix(), getReverseEncryption(), getGeoDBPath(), getDownloadGeoDB(), getGetSubscribersBatchSize(), getMeasureBandwidth(), getMeasureBandwidthTimeout(), getMeasureBandwidthWorkersTimeout(), getMeasurementBytesDownLink(), getMeasureStoragePath(), getMaxMeasureWorkerPoolSize()});
    }
    
    /**
     * Builds a one-line dump of the form ExitConfiguration{BeneficiaryAddr:...,ListenTCP:...,...},
     * listing the fields in the same order equals uses; a null string prints as null.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ExitConfiguration").append("{");
        b.append("BeneficiaryAddr:").append(getBeneficiaryAddr()).append(",");
        b.append("ListenTCP:").append(getListenTCP()).append(",");
        b.append("ListenUDP:").append(getListenUDP()).append(",");
        b.append("DialTimeout:").append(getDialTimeout()).append(",");
        b.append("UDPTimeout:").append(getUDPTimeout()).append(",");
        b.append("SubscriptionPrefix:").append(getSubscriptionPrefix()).append(",");
        b.append("SubscriptionDuration:").append(getSubscriptionDuration()).append(",");
        b.append("SubscriptionFee:").append(getSubscriptionFee()).append(",");
        b.append("SubscriptionReplaceTxPool:").append(getSubscriptionReplaceTxPool()).append(",");
        b.append("ClaimInterval:").append(getClaimInterval()).append(",");
        b.append("MinFlushAmount:").append(getMinFlushAmount()).append(",");
        b.append("Reverse:").append(getReverse()).append(",");
        b.append("ReverseRandomPorts:").append(getReverseRandomPorts()).append(",");
        b.append("ReverseMaxPrice:").append(getReverseMaxPrice()).append(",");
        b.append("ReverseNanoPayFee:").append(getReverseNanoPayFee()).append(",");
        b.append("MinReverseNanoPayFee:").append(getMinReverseNanoPayFee()).append(",");
        b.append("ReverseNanoPayFeeRatio:").append(getReverseNanoPayFeeRatio()).append(",");
        b.append("ReverseServiceName:").append(getReverseServiceName()).append(",");
        b.append("ReverseSubscriptionPrefix:").append(getReverseSubscriptionPrefix()).append(",");
        b.append("ReverseEncryption:").append(getReverseEncryption()).append(",");
        b.append("GeoDBPath:").append(getGeoDBPath()).append(",");
        b.append("DownloadGeoDB:").append(getDownloadGeoDB()).append(",");
        b.append("GetSubscribersBatchSize:").append(getGetSubscribersBatchSize()).append(",");
        b.append("MeasureBandwidth:").append(getMeasureBandwidth()).append(",");
        b.append("MeasureBandwidthTimeout:").append(getMeasureBandwidthTimeout()).append(",");
        b.append("MeasureBandwidthWorkersTimeout:").append(getMeasureBandwidthWorkersTimeout()).append(",");
        b.append("MeasurementBytesDownLink:").append(getMeasurementBytesDownLink()).append(",");
        b.append("MeasureStoragePath:").append(getMeasureStoragePath()).append(",");
        // Each entry, including the last, ends with a comma, so the output closes with ",}".
        b.append("MaxMeasureWorkerPoolSize:").append(getMaxMeasureWorkerPoolSize()).append(",");
        return b.append("}").toString();
    }
    
    /**
     * Allocates a new native record and returns its handle; only the public constructor calls it.
     */
    private static native int __New();
    /**
     * Each remaining pair is a getter and setter for one field of the native record; a set is
     * visible through the get on this object and on any other proxy holding the same handle.
     */
    public final native String getBeneficiaryAddr();
    public final native void setBeneficiaryAddr(String v);
    public final native int getListenTCP();
    public final native void setListenTCP(int v);
    public final native int getListenUDP();
    public final native void setListenUDP(int v);
    public final native int getDialTimeout();
    public final native void setDialTimeout(int v);
    public final native int getUDPTimeout();
    public final native void setUDPTimeout(int v);
    public final native String getSubscriptionPrefix();
    public final native void setSubscriptionPrefix(String v);
    public final native int getSubscriptionDuration();
    public final native void setSubscriptionDuration(int v);
    public final native String getSubscriptionFee();
    public final native void setSubscriptionFee(String v);
    /**
     * Boolean fields come in three groups: transaction-pool replacement for subscriptions, reverse
     * mode with random ports, and the geo database download and bandwidth measurement switches.
     */
    public final native boolean getSubscriptionReplaceTxPool();
    public final native void setSubscriptionReplaceTxPool(boolean v);
    public final native int getClaimInterval();
    public final native void setClaimInterval(int v);
    public final native String getMinFlushAmount();
    public final native void setMinFlushAmount(String v);
    public final native boolean getReverse();
    public final native void setReverse(boolean v);
    public final native boolean getReverseRandomPorts();
    public final native void setReverseRandomPorts(boolean v);
    public final native String getReverseMaxPrice();
    public final native void setReverseMaxPrice(String v);
    public final native String getReverseNanoPayFee();
    public final native void setReverseNanoPayFee(String v);
    public final native String getMinReverseNanoPayFee();
    public final native void setMinReverseNanoPayFee(String v);
    /**
     * The only floating-point field; hashCode boxes it as a Double while equals compares the
     * primitive.
     */
    public final native double getReverseNanoPayFeeRatio();
    public final native void setReverseNanoPayFeeRatio(double v);
    public final native String getReverseServiceName();
    public final native void setReverseServiceName(String v);
    public final native String getReverseSubscriptionPrefix();
    public final native void setReverseSubscriptionPrefix(String v);
    public final native String getReverseEncryption();
    public final native void setReverseEncryption(String v);
    public final native String getGeoDBPath();
    public final native void setGeoDBPath(String v);
    public final native boolean getDownloadGeoDB();
    public final native void setDownloadGeoDB(boolean v);
    /**
     * The getter name repeats "Get" because the field itself is named GetSubscribersBatchSize.
     */
    public final native int getGetSubscribersBatchSize();
    public final native void setGetSubscribersBatchSize(int v);
    public final native boolean getMeasureBandwidth();
    public final native void setMeasureBandwidth(boolean v);
    public final native int getMeasureBandwidthTimeout();
    public final native void setMeasureBandwidthTimeout(int v);
    public final native int getMeasureBandwidthWorkersTimeout();
    public final native void setMeasureBandwidthWorkersTimeout(int v);
    public final native int getMeasurementBytesDownLink();
    public final native void setMeasurementBytesDownLink(int v);
    public final native String getMeasureStoragePath();
    public final native void setMeasureStoragePath(String v);
    public final native int getMaxMeasureWorkerPoolSize();
    public final native void setMaxMeasureWorkerPoolSize(int v);
}
