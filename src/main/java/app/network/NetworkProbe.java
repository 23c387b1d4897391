package app.network;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Looks at the device's network: a private subnet for the VPN interface, a free local port for the DNS relay. */
public class NetworkProbe {

    /** The VPN interface: its address, prefix length and network, and the relay's router address. */
    public static class ServerProfile {
        public final String address;
        public final int prefixLength;
        public final String network;
        public final String router;

        public ServerProfile(String address, int prefixLength, String network, String router) {
            this.address = address;
            this.prefixLength = prefixLength;
            this.network = network;
            this.router = router;
        }
    }

    /** The first 10.0.x.0/24 that no local interface uses: the interface takes .1, the relay's router .2. */
    public static ServerProfile findServerProfile() {
        Set<String> used = new HashSet<>();
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        String host = address.getHostAddress();
                        used.add(host.substring(0, host.lastIndexOf('.')));
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        int third = 0;
        while (third < 255 && used.contains("10.0." + third))
            third++;
        String net = "10.0." + third;
        return new ServerProfile(net + ".1", 24, net + ".0", net + ".2");
    }

    /** The first port from start, within tries, that a UDP socket on loopback can bind. */
    public static int findClosedPort(int start, int tries) throws IOException {
        for (int port = start; port < start + tries; port++) {
            try (DatagramSocket socket = new DatagramSocket(port, InetAddress.getLoopbackAddress())) {
                return port;
            } catch (SocketException busy) {
            }
        }
        throw new IOException("no free port from " + start + " in " + tries + " tries");
    }
}
