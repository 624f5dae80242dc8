/*
 * Stand-in for a class of the legacy Conviva Android SDK (the 2.x "Client / PlayerStateManager"
 * API). conviva-core-sdk 4.x from Maven Central serves the rest of com.conviva.api (SystemFactory,
 * SystemSettings, ClientSettings, ContentMetadata, ConvivaException, AndroidSystemInterfaceFactory,
 * system.SystemInterface) but dropped this class, and neither Maven Central nor another registry
 * serves the old jar. Only the members that ConvivaSessionManager and ConvivaExoInterface use.
 * Sessions, the attached players and their reports are kept in memory and logged through the
 * SystemFactory logger (at the configured log level); nothing is sent to the gateway.
 */
package com.conviva.api.player;

import com.conviva.api.Client;
import com.conviva.api.ConvivaException;
import com.conviva.api.SystemFactory;
import com.conviva.api.SystemSettings;
import com.conviva.utils.Logger;

/**
 * What the player integration reports: state, bitrate, seeks and errors. The values are kept here
 * and passed on to the session the manager is attached to.
 */
public class PlayerStateManager {
    public enum PlayerState { STOPPED, PLAYING, BUFFERING, PAUSED }

    /** receives every report while attached to a session (set by Client.attachPlayer) */
    public interface Listener {
        void onPlayerReport(String report);
    }

    private final SystemFactory factory;
    private final Logger logger;
    private boolean released;
    private Listener listener;
    private String playerType = "";
    private String playerVersion = "";
    private PlayerState state = PlayerState.STOPPED;
    private int bitrateKbps = -1;
    private int seekTargetMs = -1;

    public PlayerStateManager(SystemFactory factory) {
        this.factory = factory;
        logger = factory.buildLogger();
        logger.setModuleName("PlayerStateManager");
    }

    public void setPlayerType(String type) throws ConvivaException {
        if (!usable("setPlayerType")) return;
        playerType = type;
    }

    public void setPlayerVersion(String version) throws ConvivaException {
        if (!usable("setPlayerVersion")) return;
        playerVersion = version;
    }

    public void setPlayerState(PlayerState newState) throws ConvivaException {
        if (!usable("setPlayerState") || newState == state) return;
        state = newState;
        report("state " + newState);
    }

    public void setBitrateKbps(int kbps) throws ConvivaException {
        if (!usable("setBitrateKbps") || kbps == bitrateKbps) return;
        bitrateKbps = kbps;
        report("bitrate " + kbps + " kbps");
    }

    public void setPlayerSeekStart(int seekToMs) throws ConvivaException {
        if (!usable("setPlayerSeekStart")) return;
        seekTargetMs = seekToMs;
        report("seek start to " + seekToMs + " ms");
    }

    public void setPlayerSeekEnd() throws ConvivaException {
        if (!usable("setPlayerSeekEnd")) return;
        report("seek end" + (seekTargetMs >= 0 ? " (target " + seekTargetMs + " ms)" : ""));
        seekTargetMs = -1;
    }

    public void sendError(String message, Client.ErrorSeverity severity) throws ConvivaException {
        if (!usable("sendError")) return;
        report("error " + severity + ": " + message);
    }

    public void release() throws ConvivaException {
        released = true;
        listener = null;
    }

    /** Used by Client.attachPlayer / cleanupSession: the session gets a summary, then every later report. */
    public void setListener(Listener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onPlayerReport("attached " + playerType + " " + playerVersion + ", state " + state
                    + (bitrateKbps >= 0 ? ", bitrate " + bitrateKbps + " kbps" : ""));
        }
    }

    /**
     * A released manager, or one whose SystemFactory was released (its settings are gone then),
     * takes no reports: the call is logged and skipped, or throws when the settings allow it.
     */
    private boolean usable(String call) throws ConvivaException {
        SystemSettings settings = factory.getSettings();
        if (!released && settings != null) return true;
        String error = "PlayerStateManager." + call + ": already released";
        logger.error(error);
        if (settings != null && settings.allowUncaughtExceptions) throw new ConvivaException(error);
        return false;
    }

    private void report(String report) {
        logger.debug(report);
        if (listener != null) listener.onPlayerReport(report);
    }
}
