/*
 * Both loaders report any failure by passing null to their callback: a 404 for either list, or,
 * for the native-ad loader, a reply whose rows have no images. Caller records every delivery in
 * arrival order, and since all three results are null, their order does not matter.
 */
package kdm.app.world.callvoicechanger.a_splash.loaders;

import static org.junit.Assert.*;

import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appservice.AppListService;
import kdm.app.world.callvoicechanger.Host;
import kdm.app.world.callvoicechanger.a_splash.ads.AdData;
import kdm.app.world.callvoicechanger.a_splash.model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class AppListLoaderTest {

    /** A caller that keeps what the loaders hand it. */
    static class Caller extends ContextWrapper
            implements AppListLoader.AppListCallback, NativeAdLoader.NativeAdCallback {
        /**
         * Each delivery is stored even when null, so the list's size counts replies.
         */
        final List<Object> got = new ArrayList<>();

        Caller() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onAppsLoaded(ArrayList<AppInfo> appList, boolean isExit) {
            got.add(appList);
        }

        @Override
        public void onNativeAdsLoaded(ArrayList<AdData> appList) {
            got.add(appList);
        }
    }

    @Test
    public void loadersHandNullOnErrorOrBadReply() throws Exception {
        AppListService service = Host.startService();
        Caller caller = new Caller();
        new AppListLoader().loadAppList(caller, "/app_link/no_such_list/", false); // 404
        new NativeAdLoader().loadNativeAds(caller, "/app_link/no_such_list"); // 404
        new NativeAdLoader().loadNativeAds(caller, "/app_link/kdm_app_world_splash"); // rows lack images
        // Waits for the three asynchronous replies before comparing them.
        assertTrue(Host.waitFor(() -> caller.got.size() == 3));
        assertEquals(Arrays.asList(null, null, null), caller.got);
        service.stop();
    }
}
