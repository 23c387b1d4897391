package listeners;

import master.ds.app.service.UDPService;

/** Told by the TUN relay when it ends. */
public class TunListener {
    public final UDPService service;

    public TunListener(UDPService service) {
        this.service = service;
    }

    public void onExit(int code) {
        service.log("TUN relay ended with code " + code);
    }
}
