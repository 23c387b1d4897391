// Stand-in for the UDP core that carries the tunnel's packets to the server (not on this machine).
// It sends nothing to any address: it runs until interrupted, then ends (it has no listener).
package app.relay;

import android.content.Context;

import master.ds.app.service.UDPService;

public class CoreRunner extends Thread {
    public CoreRunner(Context context, UDPService service) {
    }

    @Override
    public void run() {
        try {
            Thread.sleep(Long.MAX_VALUE);
        } catch (InterruptedException ended) {
        }
    }
}
