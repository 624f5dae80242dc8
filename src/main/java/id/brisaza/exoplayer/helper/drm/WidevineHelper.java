package id.brisaza.exoplayer.helper.drm;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import id.brisaza.exoplayer.model.PlayerConfig;

import java.util.UUID;

/**
 * Builds a Widevine DRM session manager from a PlayerConfig and reports the result through
 * WidevineListener. The ExoMediaDrm it acquires is kept so that releaseMediaDrm can free it.
 */
public class WidevineHelper {

    private static final String drmScheme = "widevine";
    private final String userAgent;
    private final WidevineListener listener;
    private ExoMediaDrm mediaDrm;

    public WidevineHelper(String userAgent, WidevineListener listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }

    /**
     * Content that is not DRM-protected, or a null config, still gets an onDrmInitializeError
     * callback with "Drm Session Is Null". Success passes the new session manager to the listener.
     */
    public void initializeDrm(PlayerConfig playerConfig, boolean isOffline) {
        DefaultDrmSessionManager drmSessionManager = null;
        if (playerConfig != null && playerConfig.isDrmContent()) {
            try {
                // Util.getDrmUuid returns null for scheme names it does not recognise. Returning
                // here skips the null-session check below, so only this error is reported.
                if (Util.getDrmUuid(drmScheme) == null) { // Unsupported Drm
                    listener.onDrmInitializeError("Unsupported Drm");
                    return;
                }
                // Offline and online playback both use the Widevine UUID. The call sends no key
                // request properties and uses a single session.
                drmSessionManager = buildDrmSessionManagerV18(C.WIDEVINE_UUID, playerConfig.getDrmUrl(), null, false);
                listener.onDrmInitializeSuccess(drmSessionManager);
            } catch (UnsupportedDrmException e) {
                e.printStackTrace();
                listener.onDrmInitializeError("Unsupported Drm");
                return;
            }
        }
        if (drmSessionManager == null) {
            listener.onDrmInitializeError("Drm Session Is Null");
        }
    }

    /**
     * Builds and returns a new {@link DefaultDrmSessionManager}.
     *
     * @param drmSchemeUuid  The UUID of the content protection scheme.
     * @param drmLicenseUrl  The default license URL. Used for key requests that do not specify their
     *                       own license URL.
     * @param keyRequestPropertiesArray Keys and values of properties to set on the {@link HttpMediaDrmCallback}.
     * @param multiSession   Whether to use multi session.
     * @return A {@link DefaultDrmSessionManager} for the given DRM scheme.
     */
    private DefaultDrmSessionManager buildDrmSessionManagerV18(UUID drmSchemeUuid, String drmLicenseUrl, String[] keyRequestPropertiesArray, boolean multiSession) throws UnsupportedDrmException {
        DefaultHttpDataSourceFactory licenseDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(drmLicenseUrl, licenseDataSourceFactory);
        if (keyRequestPropertiesArray != null) {
            // Entries are read as key/value pairs. Because the bound is length - 1, an odd
            // trailing key is dropped: 5 entries give pairs (0,1) and (2,3), and entry 4 is
            // ignored.
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
            }
        }
        // Releases any instance left by an earlier call before acquiring a new one, so repeated
        // initialisation never holds two.
        releaseMediaDrm();
        // FrameworkMediaDrm.newInstance throws UnsupportedDrmException if the device cannot handle
        // the scheme. initializeDrm catches that exception.
        ExoMediaDrm.Provider provider = new ExoMediaDrm.AppManagedProvider(FrameworkMediaDrm.newInstance(drmSchemeUuid));
        mediaDrm = provider.acquireExoMediaDrm(drmSchemeUuid);
        return new DefaultDrmSessionManager.Builder()
                .setMultiSession(multiSession)
                .setUuidAndExoMediaDrmProvider(drmSchemeUuid, provider)
                .build(drmCallback);
    }

    /**
     * Nulling the field makes a second call do nothing.
     */
    public void releaseMediaDrm() {
        if (mediaDrm != null) {
            mediaDrm.release();
            mediaDrm = null;
        }
    }
}
