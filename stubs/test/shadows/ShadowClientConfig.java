// Stand-in for the Go library's tunnel.ClientConfig natives (not served): keeps what the service
// sets on it.
package shadows;

import nkngomobile.StringArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import tunnel.ClientConfig;

@Implements(value = ClientConfig.class, isInAndroidSdk = false)
public class ShadowClientConfig {
    /**
     * The setters only keep their values in this shadow, where ShadowTunnel.newClient reads them;
     * unlike the gomobile setters, nothing is passed into Go.
     */
    byte[] seed;
    String to;
    String identifier;
    boolean tuna;
    StringArray seedRPCServerAddr;
    long port;

    @Implementation
    public void setSeed(byte[] v) { seed = v; }

    @Implementation
    public void setTo(String v) { to = v; }

    @Implementation
    public void setIdentifier(String v) { identifier = v; }

    @Implementation
    public void setTuna(boolean v) { tuna = v; }

    @Implementation
    public void setSeedRPCServerAddr(StringArray v) { seedRPCServerAddr = v; }

    @Implementation
    public void setPort(long v) { port = v; }
}
