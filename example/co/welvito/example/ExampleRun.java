package co.welvito.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import co.welvito.statsapi.StatsReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * Starts ExampleActivity under Robolectric, the Android host here, with the stats stand-in on
 * loopback, and runs the main looper until the events stop coming.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        StatsReceiver receiver = new StatsReceiver();
        Robolectric.buildActivity(ExampleActivity.class, new Intent().putExtra("statsApiUrl", receiver.getUrl())).setup();
        shadowOf(Looper.getMainLooper()).idle();
        while (receiver.events.poll(2, TimeUnit.SECONDS) != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        receiver.stop();
    }
}
