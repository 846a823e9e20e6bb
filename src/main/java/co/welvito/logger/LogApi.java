/*
 * Posts one JSON event per load result of an ad type to the stats API address held in the shared
 * WelviToContext. send reads the address on the calling thread, then queues the post on a static
 * single-thread executor shared by all instances, so events leave in call order and the caller
 * never waits on the network. Any failure, including a null or malformed address, is caught and
 * only logged.
 */
package co.welvito.logger;

import co.welvito.common.WelviToContext;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports each load result of one ad type to the stats API that the app set in WelviToContext.
 * Events are posted as JSON from one background thread; a failure is only logged.
 */
public class LogApi {
    /**
     * Static and single-threaded: posts from every instance run one at a time, in the order send
     * was called.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final WelviToContext welviToContext;
    private final String adType;

    public LogApi(WelviToContext welviToContext, String adType) {
        this.welviToContext = welviToContext;
        this.adType = adType;
    }

    /**
     * Sends one event; a null message is left out.
     */
    public void send(final boolean success, final int providerIndex, final int providerId, final int errorCode, final String message) {
        // Read now rather than inside run, so changing the address later does not affect an event
        // already queued.
        final String url = welviToContext.getStatsApiUrl();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // JSONObject.put with a null value removes the key, which is how a null
                    // message is left out of the body.
                    JSONObject event = new JSONObject().put("adType", adType).put("success", success)
                            .put("providerIndex", providerIndex).put("providerId", providerId)
                            .put("errorCode", errorCode).put("message", message);
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(event.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    // getResponseCode waits for the answer; any status is logged, not only a
                    // success.
                    AdsATALog.i(String.format("#LogApi: stats API answered %s to %s", connection.getResponseCode(), event));
                    connection.disconnect();
                } catch (Exception e) {
                    AdsATALog.i(String.format("#LogApi: stats event not sent to %s: %s", url, e));
                }
            }
        });
    }
}
