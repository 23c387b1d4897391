package core;

/** An IPv4 network in CIDR form: its address (host bits cleared, as an unsigned 32-bit number) and prefix length. */
public class Destination {
    public final long address;
    public final int prefix;

    /**
     * family is the address family as IANA numbers it: 1 is IPv4, the only one the routes use.
     * A text that is not a dotted IPv4 address, or a prefix outside 0..32, throws IllegalArgumentException.
     */
    public Destination(String address, int prefix, int family) {
        this(parse(address), prefix);
    }

    public Destination(long address, int prefix) {
        if (prefix < 0 || prefix > 32)
            throw new IllegalArgumentException("bad prefix length: " + prefix);
        this.address = address & (0xffffffffL << (32 - prefix)) & 0xffffffffL;
        this.prefix = prefix;
    }

    static long parse(String address) {
        String[] parts = address.split("\\.", -1);
        if (parts.length != 4)
            throw new IllegalArgumentException("not an IPv4 address: " + address);
        long value = 0;
        for (String part : parts) {
            int b = Integer.parseInt(part);
            if (b < 0 || b > 255)
                throw new IllegalArgumentException("not an IPv4 address: " + address);
            value = value << 8 | b;
        }
        return value;
    }
}
