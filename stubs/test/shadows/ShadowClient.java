// Stand-in for the Go library's tunnel.Client natives (not served): a client whose status follows
// start and stop, with no network behind it.
package shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import tunnel.Client;
import tunnel.Tunnel;

@Implements(value = Client.class, isInAndroidSdk = false)
public class ShadowClient {
    private long status = Tunnel.CLOSED;

    @Implementation
    public void start() { status = Tunnel.CONNECTED; }

    @Implementation
    public void stop() { status = Tunnel.CLOSED; }

    @Implementation
    public long getStatus() { return status; }
}
