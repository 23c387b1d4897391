package listeners;

import master.ds.app.service.UDPService;

/** Told by the DNS relay when it ends. */
public class DnsListener {
    public final UDPService service;

    public DnsListener(UDPService service) {
        this.service = service;
    }

    public void onExit(int code) {
        service.log("DNS relay ended with code " + code);
    }
}
