package id.brisaza.exoplayer.helper.drm;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;

/**
 * Result of {@link WidevineHelper#initializeDrm}: the session manager to play with, or why there is none.
 */
public interface WidevineListener {

    void onDrmInitializeSuccess(DefaultDrmSessionManager drmSessionManager);

    void onDrmInitializeError(String message);
}
