package network;

import core.Destination;

import java.util.Vector;

/** The VPN's IPv4 address space: included and excluded ranges, turned into CIDR routes. */
public class RoutingTable {
    public final Vector<Entry> entries = new Vector<>();

    public Vector<Entry> getEntries(boolean included) {
        Vector<Entry> result = new Vector<>();
        for (Entry entry : entries) {
            if (entry.included == included)
                result.add(entry);
        }
        return result;
    }

    /** The included ranges with every excluded range carved out. */
    public Vector<Entry> getRoutes() {
        Vector<Entry> routes = getEntries(true);
        for (Entry excluded : getEntries(false)) {
            Vector<Entry> carved = new Vector<>();
            for (Entry route : routes)
                carve(route, excluded, carved);
            routes = carved;
        }
        return routes;
    }

    // Two CIDR ranges are either apart or one lies inside the other: a route that holds the
    // excluded range is halved until the halves lie apart from it or inside it.
    private static void carve(Entry route, Entry excluded, Vector<Entry> out) {
        if (excluded.excludes(route))
            return;
        if (!route.excludes(excluded)) {
            out.add(route);
            return;
        }
        int prefix = route.prefix + 1;
        carve(new Entry(new Destination(route.address, prefix), true), excluded, out);
        carve(new Entry(new Destination(route.address | 1L << (32 - prefix), prefix), true), excluded, out);
    }

    public static class Entry {
        public final long address;
        public final int prefix;
        public final boolean included;

        public Entry(Destination destination, boolean included) {
            this.address = destination.address;
            this.prefix = destination.prefix;
            this.included = included;
        }

        public String getAddress() {
            return (address >> 24) + "." + (address >> 16 & 255) + "." + (address >> 8 & 255) + "." + (address & 255);
        }

        /** True when route lies inside this entry's range. */
        public boolean excludes(Entry route) {
            return route.prefix >= prefix && route.address >> (32 - prefix) == address >> (32 - prefix);
        }

        @Override
        public String toString() {
            return getAddress() + "/" + prefix;
        }
    }
}
