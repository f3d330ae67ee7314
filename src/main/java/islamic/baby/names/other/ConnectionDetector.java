/*
 * Asks the system connectivity service for the active network on each call and reports whether one
 * exists and is connected, using the context kept from construction.
 */
package islamic.baby.names.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectionDetector
{
    private Context context;

    public ConnectionDetector(Context context)
    {
        this.context = context;
    }

    public boolean isConnectingToInternet()
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null info means there is no active network, so the result is false rather than a
        // crash.
        return info != null && info.isConnected();
    }
}
