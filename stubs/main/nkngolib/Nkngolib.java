// Stand-in for the gomobile bindings of the Go package nkngolib, which is not served: the two
// functions that the app calls, doing their work in Java.
package nkngolib;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import nkngomobile.StringArray;

public abstract class Nkngolib {
    private Nkngolib() {}

    private static final byte[] RPC_REQUEST =
        "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"getlatestblockhash\",\"params\":{}}"
            .getBytes(StandardCharsets.UTF_8);

    /** A TCP port on 127.0.0.1 that the system reports free now. */
    public static long getFreePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        }
    }

    /**
     * Sends each address one JSON-RPC request, all at once, and keeps those that answer HTTP 200
     * within timeout milliseconds, fastest first.
     */
    public static MeasureResult measureSeedRPCServer(StringArray addrs, int timeout) {
        ExecutorService pool = Executors.newCachedThreadPool();
        List<CompletableFuture<Map.Entry<String, Long>>> trips = new ArrayList<>();
        for (long i = 0; addrs != null && i < addrs.len(); i++) {
            String addr = addrs.get(i);
            trips.add(CompletableFuture.supplyAsync(() -> Map.entry(addr, roundTrip(addr, timeout)), pool));
        }
        String json = trips.stream().map(CompletableFuture::join)
            .filter(trip -> trip.getValue() >= 0 && trip.getValue() <= timeout)
            .sorted(Map.Entry.comparingByValue())
            .map(trip -> '"' + trip.getKey().replace("\\", "\\\\").replace("\"", "\\\"") + '"')
            .collect(Collectors.joining(",", "[", "]"));
        pool.shutdown();
        return new MeasureResult(json);
    }

    /** The round trip in milliseconds, or -1 when the address fails or doesn't answer 200. */
    private static long roundTrip(String addr, int timeout) {
        long begin = System.nanoTime();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(addr).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(RPC_REQUEST);
            }
            int code = conn.getResponseCode();
            conn.getInputStream().close();
            conn.disconnect();
            return code == HttpURLConnection.HTTP_OK ? (System.nanoTime() - begin) / 1_000_000 : -1;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }
}
