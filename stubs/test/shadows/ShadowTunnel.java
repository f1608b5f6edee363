// Stand-in for the Go library's tunnel package natives (not served): Tunnel.newClient checks the
// config the way the library refuses one, and returns a client that connects to no network.
package shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import tunnel.Client;
import tunnel.ClientConfig;
import tunnel.Tunnel;

@Implements(value = Tunnel.class, isInAndroidSdk = false)
public class ShadowTunnel {
    /** An account seed is 32 bytes. */
    public static final int SEED_LENGTH = 32;

    @Implementation
    public static Client newClient(ClientConfig conf) throws Exception {
        ShadowClientConfig config = Shadow.extract(conf);
        if (config.seed == null || config.seed.length != SEED_LENGTH) {
            throw new Exception("seed must be " + SEED_LENGTH + " bytes");
        }
        if (config.to == null || config.to.isEmpty()) {
            throw new Exception("no address to connect to");
        }
        return new Client(conf);
    }
}
