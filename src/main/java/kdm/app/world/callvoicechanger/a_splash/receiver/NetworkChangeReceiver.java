/*
 * Forwards any broadcast it receives to the activity it was built with. It calls that activity's
 * ad or link refresh method, chosen by the activity's type, and does not check the intent's
 * action.
 */
package kdm.app.world.callvoicechanger.a_splash.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import kdm.app.world.callvoicechanger.a_splash.activities.ExitActivity;
import kdm.app.world.callvoicechanger.a_splash.activities.SplashActivity;
import kdm.app.world.callvoicechanger.a_splash.activities.SplashActivity2;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {

    Context context;

    /**
     * With this constructor the context stays null, so onReceive matches no branch and does
     * nothing.
     */
    public NetworkChangeReceiver() {
    }

    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.context instanceof SplashActivity) {
            ((SplashActivity) this.context).initAds();
        } else if (this.context instanceof ExitActivity) {
            ((ExitActivity) this.context).refreshAppLinks();
        }else if (this.context instanceof SplashActivity2) {
            ((SplashActivity2) this.context).refreshAds();
        }
    }
}
