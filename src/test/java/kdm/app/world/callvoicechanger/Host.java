package kdm.app.world.callvoicechanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import appservice.AppListService;
import kdm.app.world.callvoicechanger.a_splash.utils.AppConfig;

/** What the tests need of the host: the app-list service, the network state and the clock. */
public final class Host {

    private Host() {
    }

    /** Starts the app-list service stand-in and points the app at it. */
    public static AppListService startService() throws IOException {
        AppListService service = AppListService.start();
        AppConfig.serviceUrl = service.serviceUrl();
        AppConfig.imageUrl = service.imageUrl();
        return service;
    }

    /** Reports a connected (or no) network and sends the sticky connectivity broadcast. */
    public static void network(boolean connected) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Runs the main looper and lets background threads work until done holds (at most 15 s). */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Moves the main looper's clock on by the given time, running what falls due. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
