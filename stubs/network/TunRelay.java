// Stand-in for tun2socks, the relay between the TUN device and the local proxy (not on this machine).
// It reads no device and sends nothing to any address: it runs until interrupted, then tells its listener.
package network;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import listeners.TunListener;

public class TunRelay extends Thread {
    public TunListener listener;

    public TunRelay(Context context, ParcelFileDescriptor tun, int mtu, String router, String netmask,
                    String socksServer, String udpgwServer, String dnsgw, boolean transparentDns) {
    }

    @Override
    public void run() {
        try {
            Thread.sleep(Long.MAX_VALUE);
        } catch (InterruptedException ended) {
        }
        listener.onExit(0);
    }
}
