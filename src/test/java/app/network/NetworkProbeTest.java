/*
 * Checks that NetworkProbe.findClosedPort, started at a port held by a bound loopback UDP socket
 * with a span of 10, returns a higher port within that span.
 */
package app.network;

import static org.junit.Assert.*;

import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;

public class NetworkProbeTest {
    @Test
    public void findClosedPortSkipsAPortInUse() throws Exception {
        // Port 0 lets the system pick a free port, which stays bound until the try block ends.
        try (DatagramSocket held = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            int port = NetworkProbe.findClosedPort(held.getLocalPort(), 10);
            assertTrue(port > held.getLocalPort() && port < held.getLocalPort() + 10);
        }
    }
}
