// Stand-in for the DNS daemon that answers on the VPN interface through the upstream servers (not on this machine).
// It opens no socket and sends nothing to any address: it runs until interrupted, then tells its listener.
package network;

import android.content.Context;

import listeners.DnsListener;

public class DnsServer extends Thread {
    public DnsListener listener;

    public DnsServer(Context context, String[] upstreams, int upstreamPort, String listenAddress, int listenPort) {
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
