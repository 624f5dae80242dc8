/*
 * Stand-in for a class of the legacy Conviva Android SDK (the 2.x "Client / PlayerStateManager"
 * API). conviva-core-sdk 4.x from Maven Central serves the rest of com.conviva.api (SystemFactory,
 * SystemSettings, ClientSettings, ContentMetadata, ConvivaException, AndroidSystemInterfaceFactory,
 * system.SystemInterface) but dropped this class, and neither Maven Central nor another registry
 * serves the old jar. Only the members that ConvivaSessionManager and ConvivaExoInterface use.
 * Sessions, the attached players and their reports are kept in memory and logged through the
 * SystemFactory logger (at the configured log level); nothing is sent to the gateway.
 */
package com.conviva.api;

import com.conviva.api.player.PlayerStateManager;
import com.conviva.utils.Logger;
import com.conviva.utils.Time;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Monitoring sessions, one per played stream, keyed by the int createSession returns. Each session
 * keeps its metadata, the attached player's reports, ad breaks and errors, as timed entries.
 */
public class Client {
    public enum ErrorSeverity { FATAL, WARNING }

    public enum AdStream { SEPARATE }

    public enum AdPlayer { SEPARATE }

    public enum AdPosition { PREROLL, MIDROLL, POSTROLL }

    private final ClientSettings settings;
    private final SystemFactory factory;
    private final Logger logger;
    private final Time time;
    private final Map<Integer, Session> sessions = new HashMap<>();
    private int nextKey = 0;
    private boolean released;

    public Client(ClientSettings settings, SystemFactory factory) throws ConvivaException {
        if (factory.getSettings() == null) throw new ConvivaException("Client: the SystemFactory is released");
        this.settings = settings;
        this.factory = factory;
        logger = factory.buildLogger();
        logger.setModuleName("Client");
        time = factory.buildTime();
        logger.info("client for " + settings.gatewayUrl);
    }

    public int createSession(ContentMetadata metadata) throws ConvivaException {
        if (!usable("createSession")) return -1;
        int key = nextKey++;
        sessions.put(key, new Session(key, metadata));
        return key;
    }

    public void attachPlayer(int sessionKey, PlayerStateManager playerStateManager) throws ConvivaException {
        Session session = session(sessionKey, "attachPlayer");
        if (session == null || !check(playerStateManager != null, "attachPlayer: no PlayerStateManager")) return;
        session.detachPlayer();
        session.player = playerStateManager;
        playerStateManager.setListener(session::add);
    }

    public void adStart(int sessionKey, AdStream adStream, AdPlayer adPlayer, AdPosition adPosition) throws ConvivaException {
        Session session = session(sessionKey, "adStart");
        if (session == null) return;
        session.inAdBreak = true;
        session.add("ad start " + adPosition + " (" + adStream + " stream, " + adPlayer + " player)");
    }

    public void adEnd(int sessionKey) throws ConvivaException {
        Session session = session(sessionKey, "adEnd");
        if (session == null || !session.inAdBreak) return;
        session.inAdBreak = false;
        session.add("ad end");
    }

    public void reportError(int sessionKey, String message, ErrorSeverity severity) throws ConvivaException {
        Session session = session(sessionKey, "reportError");
        if (session == null) return;
        session.add("error " + severity + ": " + message);
    }

    public void cleanupSession(int sessionKey) throws ConvivaException {
        Session session = session(sessionKey, "cleanupSession");
        if (session == null) return;
        session.detachPlayer();
        session.add("end");
        sessions.remove(sessionKey);
        logger.info(session.summary());
    }

    /** Ends every open session; the client takes no calls afterwards. */
    public void release() throws ConvivaException {
        if (released) return;
        for (Session session : sessions.values()) {
            session.detachPlayer();
            session.add("end (client released)");
            logger.info(session.summary());
        }
        sessions.clear();
        released = true;
    }

    /**
     * A failed check is logged; it throws only when the settings allow exceptions out of the SDK,
     * otherwise the call is skipped.
     */
    private boolean check(boolean ok, String error) throws ConvivaException {
        if (ok) return true;
        logger.error(error);
        SystemSettings systemSettings = factory.getSettings();
        if (systemSettings != null && systemSettings.allowUncaughtExceptions) throw new ConvivaException(error);
        return false;
    }

    private boolean usable(String call) throws ConvivaException {
        return check(!released && factory.getSettings() != null, "Client." + call + ": the client or its SystemFactory is released");
    }

    private Session session(int key, String call) throws ConvivaException {
        if (!usable(call)) return null;
        Session session = sessions.get(key);
        return check(session != null, "Client." + call + ": no session " + key) ? session : null;
    }

    private class Session {
        final int key;
        final double startMs = time.current();
        final List<String> entries = new ArrayList<>();
        PlayerStateManager player;
        boolean inAdBreak;

        Session(int key, ContentMetadata metadata) {
            this.key = key;
            add("start: asset=" + metadata.assetName + ", viewer=" + metadata.viewerId + ", app=" + metadata.applicationName
                    + ", type=" + metadata.streamType + ", url=" + metadata.streamUrl + ", duration=" + metadata.duration
                    + ", fps=" + metadata.encodedFrameRate + ", tags=" + metadata.custom
                    + " (gateway " + settings.gatewayUrl + ")");
        }

        void add(String entry) {
            String line = "+" + Math.round(time.current() - startMs) + "ms " + entry;
            entries.add(line);
            logger.debug("session " + key + " " + line);
        }

        void detachPlayer() {
            if (player != null) {
                player.setListener(null);
                player = null;
            }
        }

        String summary() {
            return "session " + key + ": " + entries.size() + " entries\n" + String.join("\n", entries);
        }
    }
}
