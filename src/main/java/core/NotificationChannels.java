package core;

/** The states of a connection; VPNService.statusText relies on CONNECTED at 0 and DISCONNECTED at 9. */
public enum NotificationChannels {
    CONNECTED,
    STARTING,
    WAITING,
    CONNECTING,
    AUTHENTICATING,
    RECONNECTING,
    PAUSED,
    STOPPING,
    ERROR,
    DISCONNECTED
}
