package id.brisaza.exoplayer.model;

import android.net.Uri;

import java.util.UUID;

/**
 * Castable Media Config
 */
public class CastConfig {
    /**
     * All fields are public and final, so a config cannot change after construction.
     */
    public final String uri;
    public final String name;
    public final String mimeType;
    public final UUID drmSchemeUuid;
    public final Uri licenseServerUri;

    /**
     * @param uri        The uri.
     * @param name       The name.
     * @param mimeType   The mime type of the media.
     * @param drmSchemeUuid The UUID of the drm scheme, or null if the media is not drm protected.
     * @param licenseServerUri   The license server uri, or null if the media is not drm protected.
     */
    public CastConfig(String uri, String name, String mimeType,
                      UUID drmSchemeUuid, Uri licenseServerUri) {
        this.uri = uri;
        this.name = name;
        this.mimeType = mimeType;
        this.drmSchemeUuid = drmSchemeUuid;
        this.licenseServerUri = licenseServerUri;
    }

    /**
     * Constructs a CastConfig for non drm protected media.
     *
     * @param uri        The uri.
     * @param name       The name.
     * @param mimeType   The mime type of the media.
     */
    public CastConfig(String uri, String name, String mimeType) {
        // Leaving both DRM fields null is what marks media as not DRM protected. The two DRM
        // fields are meant to be null or set together.
        this(uri, name, mimeType, null, null);
    }
}
