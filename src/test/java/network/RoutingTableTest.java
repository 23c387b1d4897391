/*
 * Unit tests of RoutingTable.getRoutes, which turns included and excluded entries into a list of
 * included routes. They also test Entry, whose excludes tells whether another entry's range lies
 * inside its own, edges included, and whose text form clears the host bits. Destination must
 * refuse an empty address.
 */
package network;

import static org.junit.Assert.*;

import core.Destination;

import java.util.Vector;

import org.junit.Test;

public class RoutingTableTest {
    private static RoutingTable.Entry entry(String address, int prefix, boolean included) {
        return new RoutingTable.Entry(new Destination(address, prefix, 1), included);
    }

    @Test
    public void carvesOneAddressOutOfEverything() {
        RoutingTable table = new RoutingTable();
        table.entries.add(entry("0.0.0.0", 0, true));
        RoutingTable.Entry excluded = entry("10.1.2.3", 32, false);
        table.entries.add(excluded);
        Vector<RoutingTable.Entry> routes = table.getRoutes();
        assertEquals(32, routes.size());
        long covered = 0;
        for (RoutingTable.Entry route : routes) {
            assertFalse(route.excludes(excluded));
            // A /p route covers 2^(32 - p) addresses. The shift is done in long because 1 << 31 in
            // int is negative.
            covered += 1L << (32 - route.prefix);
        }
        // 2^32 - 1 is the size of the whole address space minus the one excluded address.
        assertEquals((1L << 32) - 1, covered);
        assertTrue(routes.toString().contains("128.0.0.0/1"));
        assertTrue(routes.toString().contains("10.1.2.2/32"));
    }

    @Test
    public void excludedRangeOutsideLeavesTheIncludedAsItIs() {
        RoutingTable table = new RoutingTable();
        table.entries.add(entry("10.0.0.0", 8, true));
        table.entries.add(entry("192.168.0.0", 16, false));
        assertEquals("[10.0.0.0/8]", table.getRoutes().toString());
    }

    @Test
    public void excludesAtTheEdgesOfARange() {
        RoutingTable.Entry range = entry("10.9.8.7", 8, true);
        assertEquals("10.0.0.0/8", range.toString());
        assertTrue(range.excludes(entry("10.0.0.0", 32, true)));
        assertTrue(range.excludes(entry("10.255.255.255", 32, true)));
        assertTrue(range.excludes(range));
        assertFalse(range.excludes(entry("9.255.255.255", 32, true)));
        assertFalse(range.excludes(entry("11.0.0.0", 32, true)));
        // A wider /7 is not inside the /8, even though both start at 10.0.0.0.
        assertFalse(range.excludes(entry("10.0.0.0", 7, true)));
    }

    @Test(expected = IllegalArgumentException.class)
    public void anEmptyAddressIsRefused() {
        new Destination("", 32, 1);
    }
}
