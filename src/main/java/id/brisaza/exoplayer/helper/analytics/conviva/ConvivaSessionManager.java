/*
 * Wraps the Conviva SDK to report playback analytics for a general player session and, separately,
 * a live-program session. Each track follows the same order: an init method builds a client once,
 * a getter lazily builds a player state manager, create opens a session and attaches that manager,
 * cleanup closes the session, and deinit releases factory, manager and client. Session keys of -1
 * mean no session is open. The error, ad and seek reporting methods act only on the general track.
 */
package id.brisaza.exoplayer.helper.analytics.conviva;

import android.content.Context;
import android.util.Log;

import com.conviva.api.AndroidSystemInterfaceFactory;
import com.conviva.api.Client;
import com.conviva.api.ClientSettings;
import com.conviva.api.ContentMetadata;
import com.conviva.api.SystemFactory;
import com.conviva.api.SystemSettings;
import com.conviva.api.player.PlayerStateManager;
import com.conviva.api.system.SystemInterface;

import id.brisaza.exoplayer.model.PlayerConfig;
import id.brisaza.exoplayer.model.PlayerContentType;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps two separate Conviva client and session pairs: a general one (mClient, mSessionKey,
 * mPlayerStateManager) and a live-program one (mClientLiveProgram, mSessionKeyLive,
 * mPlayerStatemanagerLive). Both pairs share the system and client settings fields, and each init
 * method overwrites them. Each pair keeps its own factory.
 */
public class ConvivaSessionManager {
    /**
     * Tag used for every Log call in this class.
     */
    private final String PLAYER = "ConvivaSessionManager";
    private SystemInterface mAndroidSystemInterface;
    private SystemSettings mSystemSettings;
    private SystemFactory mAndroidSystemFactory;
    private SystemFactory mAndroidSystemFactoryLive;
    private ClientSettings mClientSettings;
    private final String gatewayUrl = "http://cws.conviva.com/";
    private final String customerKey = "YOUR_CONVIVA_CUSTOMER_KEY";
    /**
     * Guards initClient so the client is built once; deinitClient sets it back to false so a later
     * initClient rebuilds everything.
     */
    private boolean initialized = false;
    /**
     * Set by createConvivaSessionLiveProgram from the SDK and put back to -1 by
     * cleanupConvivaSessionLiveProgram.
     */
    public int mSessionKeyLive = -1;
    private PlayerStateManager mPlayerStateManager = null;
    private boolean initializedLiveProgram = false;
    private Client mClient = null;
    private PlayerStateManager mPlayerStatemanagerLive = null;
    /**
     * Set by createConvivaSession and put back to -1 by cleanupConvivaSession; ad methods refuse
     * to run while it is -1.
     */
    public int mSessionKey = -1;
    private Client mClientLiveProgram = null;

    public ConvivaSessionManager() {
    }

    /**
     * Repeated calls return the same cached client. If any step throws, initialized stays false,
     * so the next call retries, and the return value is whatever mClient held before (null on a
     * first failure).
     */
    public Client initClient(Context context) {
        try {
            if (!initialized) {
                // Build the Android system interface
                mAndroidSystemInterface = AndroidSystemInterfaceFactory.build(context);

                // Creating Conviva SystemSettings class
                mSystemSettings = new SystemSettings();
                // SDK logging is turned off and allowUncaughtExceptions is set to false.
                mSystemSettings.logLevel = SystemSettings.LogLevel.NONE;
                mSystemSettings.allowUncaughtExceptions = false;

                // Kept in a field because getPlayerStateManager builds its manager from it and
                // deinitClient releases it.
                mAndroidSystemFactory = new SystemFactory(mAndroidSystemInterface, mSystemSettings);

                // Creating Conviva ClientSettings class
                mClientSettings = new ClientSettings(customerKey);
                mClientSettings.gatewayUrl = gatewayUrl;

                mClient = new Client(mClientSettings, mAndroidSystemFactory);
                initialized = true;
            }
        } catch (Exception e) {
            Log.e(PLAYER, "Failed to initialize LivePass");
            e.printStackTrace();
        }
        return mClient;
    }

    /**
     * Mirrors initClient but stores its factory and client in the live fields. It rewrites the
     * shared interface, system settings and client settings fields, so those hold whichever init
     * ran last.
     */
    public Client initClientLiveProgram(Context context) {
        try {
            if (!initializedLiveProgram) {
                // Build the Android system interface
                mAndroidSystemInterface = AndroidSystemInterfaceFactory.build(context);

                // Creating Conviva SystemSettings class
                mSystemSettings = new SystemSettings();
                mSystemSettings.logLevel = SystemSettings.LogLevel.NONE;
                mSystemSettings.allowUncaughtExceptions = false;

                mAndroidSystemFactoryLive = new SystemFactory(mAndroidSystemInterface, mSystemSettings);

                // Creating Conviva ClientSettings class
                mClientSettings = new ClientSettings(customerKey);
                mClientSettings.gatewayUrl = gatewayUrl;

                mClientLiveProgram = new Client(mClientSettings, mAndroidSystemFactoryLive);
                initializedLiveProgram = true;
            }
        } catch (Exception e) {
            Log.e(PLAYER, "Failed to initialize LivePass");
            e.printStackTrace();
        }
        return mClientLiveProgram;
    }

    /**
     * Builds the manager from whatever mAndroidSystemFactory holds at the first call, so
     * initClient should run first; later calls return the cached instance until
     * releasePlayerStateManager clears it.
     */
    public PlayerStateManager getPlayerStateManager() {
        if (mPlayerStateManager == null) {
            mPlayerStateManager = new PlayerStateManager(mAndroidSystemFactory);
        }
        return mPlayerStateManager;
    }

    /**
     * Same lazy build as getPlayerStateManager, but from the live-program factory.
     */
    public PlayerStateManager getPlayerStateManagerLive() {
        if (mPlayerStatemanagerLive == null) {
            mPlayerStatemanagerLive = new PlayerStateManager(mAndroidSystemFactoryLive);
        }
        return mPlayerStatemanagerLive;
    }

    /**
     * Nulling the field after release makes the next getPlayerStateManager build a fresh manager;
     * if release throws, the error is only logged and the field keeps the old instance.
     */
    public void releasePlayerStateManager() {
        try {
            if (mPlayerStateManager != null) {
                mPlayerStateManager.release();
                mPlayerStateManager = null;
            }
        } catch (Exception e) {
            Log.e(PLAYER, "Failed to release mPlayerStateManager");
        }
    }

    public void releasePlayerStateManagerLive() {
        try {
            if (mPlayerStatemanagerLive != null) {
                mPlayerStatemanagerLive.release();
                mPlayerStatemanagerLive = null;
            }
        } catch (Exception e) {
            Log.e(PLAYER, "Failed to release mPlayerStateManager");
        }
    }

    /**
     * Releases in this order: factory, state manager, client. The fields are cleared and
     * initialized reset even when the client release throws, so initClient can start over.
     */
    public void deinitClient() {
        if (!initialized) return;
        if (mClient == null) {
            Log.w(PLAYER, "Unable to deinit since client has not been initialized");
            return;
        }
        if (mAndroidSystemFactory != null) {
            // Destroy the Conviva factory object
            mAndroidSystemFactory.release();
        }
        try {
            releasePlayerStateManager();
            // Destroy the Conviva client object
            mClient.release();
        } catch (Exception e) {
            Log.e(PLAYER, "Failed to release client");
        }
        mAndroidSystemFactory = null;
        mClient = null;
        initialized = false;
    }

    /**
     * Same teardown as deinitClient, applied to the live-program factory, manager and client.
     */
    public void deinitClientLiveProgram() {
        if (!initializedLiveProgram) return;
        if (mClientLiveProgram == null) {
            Log.w(PLAYER, "Unable to deinit since client has not been initialized");
            return;
        }
        if (mAndroidSystemFactoryLive != null) {
            // Destroy the Conviva factory object
            mAndroidSystemFactoryLive.release();
        }
        try {
            releasePlayerStateManagerLive();
            // Destroy the Conviva client object
            mClientLiveProgram.release();
        } catch (Exception e) {
            Log.e(PLAYER, "Failed to release client");
        }
        mAndroidSystemFactoryLive = null;
        mClientLiveProgram = null;
        initializedLiveProgram = false;
    }

    /**
     * Closes any open general session first, so only one general session key is held at a time.
     * The player attached is the mPlayerStateManager field itself, not the getter, so
     * getPlayerStateManager must be called beforehand for a manager to be attached.
     */
    public void createConvivaSession(PlayerConfig config) {
        if (!initialized || (mClient == null)) {
            Log.e(PLAYER, "Unable to create session since client not initialized");
            return;
        }
        try {
            if (mSessionKey != -1) {
                cleanupConvivaSession();
            }
        } catch (Exception e) {
            Log.e(PLAYER, "Unable to cleanup session: " + e);
        }
        // Create the metadata for this stream
        try {
            Map<String, String> customTags = new HashMap<>();
            customTags.put("CONTENT_TYPE", config.getPlayerContentType().toString());
            // With DRM content the tags are "True" and "Widevine"; without it they are "False" and
            // "NO_DRM".
            customTags.put("CONTENT_DRM_STATUS", config.isDrmContent() ? "True" : "False");
            customTags.put("CONTENT_DRM_TYPE", config.isDrmContent() ? "Widevine" : "NO_DRM");
            ContentMetadata mContentMetadata = new ContentMetadata();
            mContentMetadata.assetName = getTitleConviva(config);
            mContentMetadata.viewerId = config.getUserId();
            mContentMetadata.applicationName = "VISION+TV";
            mContentMetadata.streamUrl = config.getUrlContent();
            mContentMetadata.custom = customTags;
            // Only CHANNEL_LIVE maps to LIVE; every other content type, including CATCHUP_HYBRID,
            // is reported as VOD.
            mContentMetadata.streamType = (config.getPlayerContentType() == PlayerContentType.CHANNEL_LIVE) ? ContentMetadata.StreamType.LIVE : ContentMetadata.StreamType.VOD;
            // Duration and encoded frame rate are fixed values here and are not read from config.
            mContentMetadata.duration = 0;
            mContentMetadata.encodedFrameRate = -1;
            // Create the session.
            mSessionKey = mClient.createSession(mContentMetadata);
            // Attach the player to the session
            mClient.attachPlayer(mSessionKey, mPlayerStateManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the asset name by content type: CHANNEL_LIVE or CATCHUP_HYBRID use the channel title,
     * VOD_SERIES uses config.getTitleConviva(), and any other type uses the plain title.
     */
    private String getTitleConviva(PlayerConfig config) {
        if (config.getPlayerContentType() == PlayerContentType.CHANNEL_LIVE || config.getPlayerContentType() == PlayerContentType.CATCHUP_HYBRID) {
            return config.getTitleChannel();
        }
        if (config.getPlayerContentType() == PlayerContentType.VOD_SERIES) {
            return config.getTitleConviva();
        }
        return config.getTitle();
    }

    /**
     * Live-program counterpart of createConvivaSession. It attaches mPlayerStatemanagerLive, so
     * getPlayerStateManagerLive must be called first.
     */
    public void createConvivaSessionLiveProgram(PlayerConfig config) {
        if (!initializedLiveProgram || (mClientLiveProgram == null)) {
            Log.e(PLAYER, "Unable to create session since client not initialized");
            return;
        }
        try {
            if (mSessionKeyLive != -1) {
                cleanupConvivaSessionLiveProgram();
            }
        } catch (Exception e) {
            Log.e(PLAYER, "Unable to cleanup session: " + e);
        }
        // Create the metadata for this stream
        try {
            Map<String, String> customTags = new HashMap<>();
            // The content type tag is always CHANNEL_LIVE_PROGRAM, whatever type config reports.
            customTags.put("CONTENT_TYPE", PlayerContentType.CHANNEL_LIVE_PROGRAM.toString());
            customTags.put("CONTENT_DRM_STATUS", config.isDrmContent() ? "True" : "False");
            customTags.put("CONTENT_DRM_TYPE", config.isDrmContent() ? "Widevine" : "NO_DRM");
            ContentMetadata mContentMetadata = new ContentMetadata();
            // Joins channel and program titles, e.g. channel "Channel A" and title "Show B" give
            // "Channel A; Show B".
            mContentMetadata.assetName = config.getTitleChannel() + "; " + config.getTitle();
            mContentMetadata.viewerId = config.getUserId();
            mContentMetadata.applicationName = "VISION+TV";
            mContentMetadata.streamUrl = config.getUrlContent();
            mContentMetadata.custom = customTags;
            // The stream type is still chosen from config's own type, so it is LIVE only when
            // config reports CHANNEL_LIVE.
            mContentMetadata.streamType = (config.getPlayerContentType() == PlayerContentType.CHANNEL_LIVE) ? ContentMetadata.StreamType.LIVE : ContentMetadata.StreamType.VOD;
            mContentMetadata.duration = 0;

            mContentMetadata.encodedFrameRate = -1;
            // Create the session.
            mSessionKeyLive = mClientLiveProgram.createSession(mContentMetadata);
            // Attach the player to the session
            mClientLiveProgram.attachPlayer(mSessionKeyLive, mPlayerStatemanagerLive);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no session is open. The key is reset to -1 even if cleanupSession throws,
     * so a failed cleanup does not stop the next create from opening a new session.
     */
    public void cleanupConvivaSession() {
        if (!initialized || (mClient == null)) {
            Log.w(PLAYER, "Unable to clean session since client not initialized");
            return;
        }
        if (mSessionKey == -1) {
            return;
        }
        try {
            mClient.cleanupSession(mSessionKey);
        } catch (Exception e) {
            Log.e(PLAYER, "Failed to cleanup");
            e.printStackTrace();
        }
        mSessionKey = -1;
    }

    /**
     * Same as cleanupConvivaSession, but closes the live-program session key.
     */
    public void cleanupConvivaSessionLiveProgram() {
        if (!initializedLiveProgram || (mClientLiveProgram == null)) {
            Log.w(PLAYER, "Unable to clean session since client not initialized");
            return;
        }
        if (mSessionKeyLive == -1) {
            return;
        }
        try {
            mClientLiveProgram.cleanupSession(mSessionKeyLive);
        } catch (Exception e) {
            Log.e(PLAYER, "Failed to cleanup");
            e.printStackTrace();
        }
        mSessionKeyLive = -1;
    }

    /**
     * Reports against the current general session key without checking it; isFatal true maps to
     * FATAL, false to WARNING.
     */
    public void reportError(String error, boolean isFatal) {
        if (!initialized || (mClient == null)) {
            Log.e(PLAYER, "Unable to report error since client not initialized");
            return;
        }

        Client.ErrorSeverity severity = (isFatal) ? Client.ErrorSeverity.FATAL : Client.ErrorSeverity.WARNING;

        try {
            mClient.reportError(mSessionKey, error, severity);
        } catch (Exception e) {
            Log.e(PLAYER, "Failed to report error");
            e.printStackTrace();
        }
    }

    public void adStart(String position) {
        Client.AdPosition posCmd = null;

        // Matching is exact and case-sensitive; any other string leaves posCmd null and it is
        // passed on as null.
        if (position.equals("preroll"))
            posCmd = Client.AdPosition.PREROLL;
        else if (position.equals("midroll"))
            posCmd = Client.AdPosition.MIDROLL;
        else if (position.equals("postroll"))
            posCmd = Client.AdPosition.POSTROLL;

        // The position is mapped before the client and session checks, so these guards apply only
        // to the SDK call.
        if (!initialized || (mClient == null)) {
            Log.e(PLAYER, "Unable to start Ad since client not initialized");
            return;
        }
        if (mSessionKey == -1) {
            Log.e(PLAYER, "adStart() requires a session");
            return;
        }
        try {
            // Declares the ad as a separate stream played by a separate player, at the mapped
            // position.
            mClient.adStart(mSessionKey, Client.AdStream.SEPARATE, Client.AdPlayer.SEPARATE, posCmd);
        } catch (Exception e) {
            Log.e(PLAYER, "Failed to start Ad");
            e.printStackTrace();
        }
    }

    /**
     * Needs an initialized client and an open general session; otherwise it only logs.
     */
    public void adEnd() {
        if (!initialized || (mClient == null)) {
            Log.e(PLAYER, "Unable to stop Ad since client not initialized");
            return;
        }
        if (mSessionKey == -1) {
            Log.e(PLAYER, "adEnd() requires a session");
            return;
        }
        try {
            mClient.adEnd(mSessionKey);
        } catch (Exception e) {
            Log.e(PLAYER, "Failed to end Ad");
            e.printStackTrace();
        }
    }

    /**
     * Reports newpos as the start of a seek on the general state manager. The getter may create
     * that manager on the first call; any exception is printed and swallowed.
     */
    public void seek(int newpos) {
        try {
            if (getPlayerStateManager() != null)
                getPlayerStateManager().setPlayerSeekStart(newpos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
