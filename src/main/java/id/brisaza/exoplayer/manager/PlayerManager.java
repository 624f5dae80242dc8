/*
 * Drives one ExoPlayer playback screen. It turns the playlist's current PlayerConfig into a
 * MediaItem, then builds a SimpleExoPlayer with a track selector, an optional Widevine DRM session
 * manager and an IMA ads loader, and hands the player to the NowPlayer view. playerPlay is the
 * central entry: it tears down any existing player with resetAll, rebuilds through initPlayer,
 * then seeks, prepares and opens Conviva sessions in setupPlaybackState. Player state, position
 * ticks and ad events flow back through the inner listener into the registered listeners, and they
 * drive the next-episode countdown and the end-of-playlist rules. The host must call
 * setDataSourceFactory, init and setContents before the first playerPlay, and must forward its
 * lifecycle to the onContext methods. Cast session callbacks move playback between the local
 * player and the cast player, using the saved start window, position and auto-play flag.
 */
package id.brisaza.exoplayer.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.conviva.api.ConvivaException;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.dynamite.DynamiteModule;

import id.brisaza.exoplayer.R;
import id.brisaza.exoplayer.dialog.TrackSelectionDialog;
import id.brisaza.exoplayer.helper.PlayerUtil;
import id.brisaza.exoplayer.helper.analytics.conviva.ConvivaExoInterface;
import id.brisaza.exoplayer.helper.analytics.conviva.ConvivaSessionManager;
import id.brisaza.exoplayer.helper.drm.WidevineHelper;
import id.brisaza.exoplayer.helper.drm.WidevineListener;
import id.brisaza.exoplayer.helper.errormessage.PlayerErrorMessageProvider;
import id.brisaza.exoplayer.helper.playlist.PlaylistHelper;
import id.brisaza.exoplayer.helper.positionticker.ExoPositionTicker;
import id.brisaza.exoplayer.listener.PlayerChannelListener;
import id.brisaza.exoplayer.listener.PlayerControlListener;
import id.brisaza.exoplayer.listener.PlayerEventListener;
import id.brisaza.exoplayer.listener.PlayerListener;
import id.brisaza.exoplayer.listener.PlayerMovieListener;
import id.brisaza.exoplayer.listener.PlayerSeriesListener;
import id.brisaza.exoplayer.model.PlayerConfig;
import id.brisaza.exoplayer.model.PlayerContentType;
import id.brisaza.exoplayer.player.NowPlayer;
import id.brisaza.exoplayer.player.NowPlayerControllerListener;
import id.brisaza.exoplayer.utils.AgentUtils;
import id.brisaza.exoplayer.utils.PositionUtils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * set activity onStart() onStop() onResume() onPause()
 * then call manager.onContextResume() and manager.onContextPause()
 */
@SuppressWarnings("unused")
public class PlayerManager implements PlayerControlView.VisibilityListener, PlayerControlListener,
        PlaybackPreparer, NowPlayerControllerListener, WidevineListener, SessionAvailabilityListener,
        Player.EventListener, ExoPositionTicker.OnTickPlayerPositionListener {
    /**
     * Used for resources, toasts, the track selection dialog and the activity result; several
     * paths cast it to AppCompatActivity, so it must be one.
     */
    private final Context context;
    /**
     * ExoPlayer
     */
    private SimpleExoPlayer exoPlayer;
    /**
     * Rebuilt in each initPlayer; its parameters are copied into trackSelectorParameters on
     * release so the user's track choices carry over to the next player.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * Starts as the default parameters built in init and is applied to every newly built track
     * selector.
     */
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private WidevineHelper widevine;

    /**
     * ads
     */
    private AdsLoader adsLoader;
    /**
     * Ad tag URI of the current ads loader; getAdsLoader compares against it to decide whether the
     * loader can be reused, and releasing the loader clears it.
     */
    private Uri loadedAdTagUri;
    /**
     * Key of the last ad reported by logAdStatus, formed as ad index, dash, group index, so each
     * ad is reported once; clearStartPosition empties it.
     */
    private String currentAds = "";

    /**
     * cast
     */
    private CastContext castContext;
    private CastPlayer castPlayer;
    /**
     * Reused list that holds only the single current MediaItem when playback is handed to the cast
     * player.
     */
    private final ArrayList<MediaItem> mediaQueue;

    /**
     * player playlist
     */
    private PlaylistHelper playlistHelper;
    /**
     * Playlist entry now playing; set from the playlist in initPlayer, playerNext and
     * playerPrevious, and passed to every listener callback.
     */
    private PlayerConfig currentConfig;
    private MediaSource currentContent;
    /**
     * MediaItem built from currentConfig, set on the local player in setupPlaybackState and on the
     * cast player in setChromeCastPlayer.
     */
    private MediaItem mediaItem;
    private DownloadRequest mDownloadRequest;
    private String userId;
    /**
     * Intent extra key under which setResult returns the last playback position in milliseconds.
     */
    public static final String ARG_LAST_DURATION = "lastPosition";
    /**
     * When true, reaching the end with no next playlist entry closes the activity.
     */
    private boolean closedWhenEnd = false;

    /**
     * Resume position in milliseconds, saved from the player before release or cast hand-off; the
     * unset time constant means start at the default position.
     */
    private long startPosition;
    /**
     * Window index paired with startPosition; the unset index constant means no saved position,
     * and setupPlaybackState checks it to decide whether to seek.
     */
    private int startWindow;
    /**
     * Play-when-ready flag carried across player rebuilds; clearStartPosition sets it back to
     * true.
     */
    private boolean startAutoPlay;

    /**
     * manual process
     */
    private boolean isPlayingQueueManually = false;
    /**
     * Gate for the next-episode popup, checked together with the other popup flags in
     * setupTimerPopupNext.
     */
    private boolean isNextPopupEnabled = true;
    /**
     * True while a countdown runs, so ticks inside the popup window do not start a second timer.
     */
    private boolean isTimerPopupRunning = false;
    /**
     * When false, the countdown still runs, but its end is not reported to the series listener.
     */
    private boolean isManuallyAutoPlayEnabled = true;
    /**
     * Set when the popup is cancelled and kept until setIsTimerCanceled clears it, so the popup
     * stays suppressed on later ticks.
     */
    private boolean isTimerCanceled = false;

    /**
     * Player View
     */
    private NowPlayer playerView;

    /**
     * Player Content
     */
    private boolean isLiveContent;
    private long currentContentLength; // duration of the current content
    private Date dateStartPlaying; // used to count live streaming position
    private boolean isErrorPlaying;
    private boolean isContentEnded;
    private boolean isContentBuffering;

    /**
     * Listener
     */
    private PlayerEventListener playerEventListener;
    private PlayerListener playerListener;
    private PlayerSeriesListener playerSeriesListener;
    private PlayerChannelListener playerChannelListener;
    private PlayerMovieListener playerMovieListener;

    /**
     * DRM
     */
    private DefaultDrmSessionManager drmSessionManager;
    /**
     * Analytics - Conviva
     */
    private ConvivaSessionManager convivaSessionManager;
    /**
     * Time countdown timer playing series
     */
    private CountDownTimer countdownTimer;
    /**
     * Time listener
     */
    private ExoPositionTicker exoPositionTicker;

    /**
     * data source
     */
    private DataSource.Factory dataSourceFactory;
    private DataSource.Factory mDataSourceFactory;
    private String userAgent;
    /**
     * Installed as the process-wide cookie handler in init so HTTP data sources share cookies;
     * only cookies from the original server are accepted.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER = new CookieManager();

    static {
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * utility
     */
    private boolean isTablet;
    /**
     * Prevents opening a second track selection dialog; the dialog's dismiss callback clears it.
     */
    private boolean isShowingTrackSelectionDialog;
    /**
     * Last track group array seen in onTracksChanged, compared by reference so a repeated callback
     * with the same instance is skipped.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    private ExoTrackSelection.Factory trackSelectionFactory;
    /**
     * Volume read right after the player is built; onUnMuteClicked restores it after a mute has
     * set the volume to zero.
     */
    private float currentVolume;

    /**
     * Analytics Track Event
     */
    private ConvivaExoInterface mPlayerInterface = null;
    private ConvivaExoInterface mPlayerInterfaceLive = null;

    /**
     * True from the moment a cast session takes over until the session becomes unavailable or
     * clearStartPosition resets it; it decides which player supplies positions and end events.
     */
    private boolean isPlayingOnCast = false;
    /**
     * Set when content ends on cast so that the next initPlayer builds the local player paused;
     * initPlayer clears it after use.
     */
    private boolean isRestartFromCast = false;
    private boolean adsAlreadyLoaded = false;
    /**
     * Offline flag and URL prefix handed to the media item builder in initPlayer.
     */
    private boolean mIsPlayOffline = false;
    private String mPrefixUrl = "";

    /**
     * Stores the current position as the activity result; call it from the activity's back
     * handling before the activity finishes.
     */
    public void onBackPressedActivity() {
        setResult();
    }

    /**
     * Only stores the context; init must run before any playback method, because the ticker, the
     * Conviva manager and the track parameters are created there.
     */
    public PlayerManager(Context context) {
        this.context = context;
        mediaQueue = new ArrayList<>();
    }

    /**
     * used to check error, catchup should be false
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        // Only source errors can wrap a behind-live-window error; the loop walks the whole cause
        // chain, so the exception is found at any depth.
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Initialize Player with default playlist
     * <p> use {@link #setQueueSeriesManually(boolean)} to set passing array manually or single content</p>
     */
    public void init(NowPlayer playerView, ViewGroup overlayView) {
        // Each init turns offline mode off, so setPlayOffline must be called after init to take
        // effect.
        mIsPlayOffline = false;
        this.playerView = playerView;
        isTablet = context.getResources().getBoolean(R.bool.isTablet);

        // The ticker reports back through onPlayerPositionTicked, which feeds the listeners and
        // the next-episode popup.
        exoPositionTicker = new ExoPositionTicker();
        exoPositionTicker.setListener(this);

        userAgent = AgentUtils.getUserAgent(context);
        // The Widevine helper reports back through onDrmInitializeSuccess, which stores the
        // session manager that initPlayer passes to the media source factory.
        widevine = new WidevineHelper(userAgent, this);
        convivaSessionManager = new ConvivaSessionManager();
        convivaSessionManager.initClient(context);
        convivaSessionManager.initClientLiveProgram(context);
        playerView.setSpecialButtonClickListener(this);

        // Copies whatever setDataSourceFactory stored earlier; a factory set after init is not
        // picked up, because initPlayer reads only dataSourceFactory.
        dataSourceFactory = mDataSourceFactory;

        // Replaces the default cookie handler only when another one is installed, so repeated
        // inits keep the same manager.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        if (playerView != null) {
            playerView.setControllerVisibilityListener(this);
            playerView.setErrorMessageProvider(new PlayerErrorMessageProvider(context));
            playerView.requestFocus();
        }

        // Default selector parameters; later player builds reuse whatever the previous selector
        // held at release.
        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(context).build();
        // Starts with no saved position and auto-play on.
        clearStartPosition();
    }

    /**
     * @param isQueued set manually controller next
     */
    public void setQueueSeriesManually(boolean isQueued) {
        // Also shows the series controller, so playerView must already be set by init.
        this.isPlayingQueueManually = isQueued;
        playerView.showControllerSeries(isQueued);
    }

    /**
     * @used setting normal size
     */
    public void layoutDownload() {
        // Hides the settings button and the chunk element; it has no effect before init provides a
        // view.
        if (playerView != null) {
            playerView.setBtnSettingPlayerGone();
            playerView.setChunkGone();
        }
    }

    public void setPlayOffline(String prefix) {
        mIsPlayOffline = true;
        mPrefixUrl = prefix;
    }

    /**
     * Change Chromecast Player
     */
    @SuppressWarnings("ConstantConditions")
    private void setChromeCastPlayer() {
        // Marks cast as active first, so release and end handling treat the local player as
        // secondary.
        isPlayingOnCast = true;

        boolean isContentTypeChannel = currentConfig.getPlayerContentType() == PlayerContentType.CHANNEL_LIVE;
        // Live content starts on the cast device at its default position; on-demand content
        // resumes from the local player's current position, which updateStartPosition captures
        // before the local pause.
        if (isLiveContent) {
            startPosition = C.TIME_UNSET;
        } else {
            updateStartPosition();
        }

        // The local player is paused, not released, so it can resume if the cast session ends.
        if (exoPlayer != null) {
            pausePlayer();
        }

        if (playerView != null) {
            playerView.setCastContentIsLive(isContentTypeChannel);
            playerView.setUsingCastController(true);
            playerView.setUseController(false);
        }
        try {
            // The queue is loaded only when currentConfig is the same object the playlist now
            // points at; otherwise the cast player gets no media.
            if (currentConfig == playlistHelper.getCurrentContent()) {
                mediaQueue.clear();
                mediaQueue.add(mediaItem);

                // Loads the single current item with the saved window and position; for live
                // content the position is the unset constant.
                castPlayer.setMediaItems(mediaQueue, startWindow, startPosition);
                castPlayer.setPlayWhenReady(startAutoPlay);
                castPlayer.prepare();
            }
        } catch (RuntimeException e) {
            // A Dynamite loading failure anywhere in the cause chain means the cast module could
            // not load, so playback falls back to the local player with a toast; any other runtime
            // error is rethrown.
            Throwable cause = e.getCause();
            while (cause != null) {
                if (cause instanceof DynamiteModule.LoadingException) {
                    playerPlay();
                    Toast.makeText(context, "Chromecast Initialize failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                cause = cause.getCause();
            }
            throw e;
        }
    }

    /**
     * Only clears play-when-ready; the player keeps its media and its buffer.
     */
    private void pausePlayer() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.getPlaybackState();
        }
    }

    public void startPlayer() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.getPlaybackState();
        }
    }

    /**
     * Activity life cycle
     */
    public void onContextStart() {
        // On API 24 and above the player is built here and released in onContextStop; older
        // versions use resume and pause instead. The view is switched back to the local controller
        // first.
        if (Util.SDK_INT > 23) {
            playerView.setUsingCastController(false);
            playerPlay();
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    /**
     * On API 23 and below, playback starts here; on newer versions it also starts here when
     * onContextStart left no player, for example because no playlist was set yet.
     */
    public void onContextResume() {
        // When a player still exists on a newer API, the controller is refreshed for live or
        // on-demand content and the player built at start is kept.
        if ((Util.SDK_INT <= 23 || exoPlayer == null)) {
            playerPlay();
            if (playerView != null) {
                playerView.onResume();
            }
        } else {
            playerView.setUsingCastController(false);
            updateControllerUI(isLiveContent());
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    /**
     * Releases the player only on API 23 and below, pairing with onContextResume.
     */
    public void onContextPause() {
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    /**
     * Releases the player only on API 24 and above, pairing with onContextStart; the saved
     * position and track parameters survive for the next start.
     */
    public void onContextStop() {
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    /**
     * @use on activity destroy
     */
    public void onContextDestroy() {
        // Stops any countdown and detaches the view from the player; the player itself is released
        // by onContextStop or onContextPause, not here.
        cancelCountdownTimer();
        if (playerView != null) {
            releaseAdsLoader();
            cancelCountdownTimer();
            playerView.setPlayer(null);
            playerView = null;
        }

        // Shuts down the Conviva clients created in init, so init must run again before this
        // manager can play.
        convivaSessionManager.deinitClient();
        convivaSessionManager.deinitClientLiveProgram();
    }

    /**
     * Automatic next start playing
     */
    public void setManuallyAutoPlayEnabled(boolean isManuallyEnabled) {
        this.isManuallyAutoPlayEnabled = isManuallyEnabled;
    }

    /**
     * @use clean all player
     */
    public void resetAll() {
        // Order matters: releasePlayer saves the start position and track parameters, then
        // clearStartPosition discards the position, so content played after a reset starts from
        // the beginning or from its custom position.
        releasePlayer();
        releaseAdsLoader();
        clearStartPosition();
    }

    /**
     * release player when content will changed & activity destroyed
     */
    @SuppressWarnings({"ConstantConditions"})
    private void releasePlayer() {
        // The ticker is stopped even when no player exists.
        exoPositionTicker.destroyTicker();
        if (exoPlayer != null) {
            // Analytics cleanup reads currentConfig, which initPlayer set before any player
            // existed.
            releaseAnalytics();

            // Saved before release so the next player rebuilds with the same track choices and,
            // unless cleared, the same position.
            updateTrackSelectorParameters();
            updateStartPosition();
            // A stop event is sent only when the content has not ended, because the ended state
            // sends its own onStop. Live content reports the wall-clock time elapsed since
            // initPlayer instead of the player position.
            if (!isContentEnded && playerEventListener != null) {
                long currentTime = isLiveContent() ? (getCurrentTimeLiveStreaming()) : exoPlayer.getCurrentPosition();

                playerEventListener.onStop(currentConfig, isContentEnded, PositionUtils.getExactValue(currentContentLength), PositionUtils.getExactValue(currentTime));
            }
            // Reads whether a cast session is connected; the cast session is ended only when
            // playback is neither on cast nor connected.
            boolean isSessionConnected = false;
            if (castContext != null && castContext.getSessionManager() != null && castContext.getSessionManager().getCurrentSession() != null) {
                isSessionConnected = castContext.getSessionManager().getCurrentSession().isConnected();
            }
            if (!isPlayingOnCast && !isSessionConnected) {
                if (castContext != null) {
                    if (castContext.getSessionManager() != null) {
                        castContext.getSessionManager().endCurrentSession(true);
                    }
                    castPlayer.release();
                }
            }

            // Detaches this manager from cast availability callbacks.
            if (castPlayer != null) {
                castPlayer.setSessionAvailabilityListener(null);
            }
            if (playerView != null) {
                playerView.setPlayer(null);
            }
            // Stop and release free the player's resources; the fields are nulled so later calls
            // see no player and playerPlay builds a new one.
            exoPlayer.stop();
            exoPlayer.release();

            exoPlayer = null;
            currentContent = null;
        }

        // The ads loader outlives the player and is only detached here; releaseAdsLoader disposes
        // of it.
        if (adsLoader != null) {
            adsLoader.setPlayer(null);
        }

        // DRM resources are released on every call, whether or not a player existed.
        if (widevine != null) {
            widevine.releaseMediaDrm();
        }
    }

    /**
     * Clearing loadedAdTagUri forces the next getAdsLoader call to build a fresh loader, and
     * overlay views added for ads are removed.
     */
    private void releaseAdsLoader() {
        if (adsLoader != null) {
            adsLoader.release();
            adsLoader = null;
            loadedAdTagUri = null;

            if (playerView != null && playerView.getOverlayFrameLayout() != null) {
                playerView.getOverlayFrameLayout().removeAllViews();
            }
        }
    }

    /**
     * Besides the position, resets the per-content state: ad key, length, ended and buffering
     * flags, cast flag, and auto-play back to true.
     */
    private void clearStartPosition() {
        currentAds = "";
        currentContentLength = 0;
        isContentEnded = false;
        isContentBuffering = false;
        isPlayingOnCast = false;
        startAutoPlay = true;
        startWindow = C.INDEX_UNSET;
        startPosition = C.TIME_UNSET;
    }

    /**
     * @param visibility pass controller visibility
     */
    @Override
    public void onVisibilityChange(int visibility) {
        // Tells the channel listener whether the controller became visible; any other visibility
        // value counts as hidden.
        if (playerChannelListener != null) {
            playerChannelListener.onListeningVisibleController(visibility == View.VISIBLE);
        }
    }


    public void setPlayerSeriesListener(PlayerSeriesListener listener) {
        this.playerSeriesListener = listener;
    }

    public void setPlayerChannelListener(PlayerChannelListener listener) {
        this.playerChannelListener = listener;
    }

    /**
     * @used when error occurs, hides the error layout and retries playback
     */
    @Override
    public void preparePlayback() {
        // Reached from the view's retry and from onRetryClicked, and needs an existing player and
        // view. Once the player reaches the ready state, the controller is re-enabled.
        playerView.setErrorLayoutVisibility(false, "");
        exoPlayer.retry();
    }

    /**
     * Keeps the user's current track choices in trackSelectorParameters; without a selector the
     * previous value stays.
     */
    private void updateTrackSelectorParameters() {
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector.getParameters();
        }
    }

    /**
     * Captures play-when-ready, window index and content position, clamping a negative position to
     * 0.
     */
    private void updateStartPosition() {
        if (exoPlayer != null) {
            startAutoPlay = exoPlayer.getPlayWhenReady();
            startWindow = exoPlayer.getCurrentWindowIndex();
            startPosition = Math.max(0, exoPlayer.getContentPosition());
        }
    }

    /**
     * Content duration without ads, reported with stop events; it can be the unset constant before
     * the duration is known.
     */
    private void updateContentLength() {
        if (exoPlayer != null) {
            currentContentLength = exoPlayer.getContentDuration();
        }
    }

    /**
     * The settings button and the rewind and fast-forward buttons are enabled only when the track
     * selection dialog would have content.
     */
    private void updateButtonVisibility() {
        if (exoPlayer != null && trackSelector != null) {
            boolean isSettingEnabled = exoPlayer != null && TrackSelectionDialog.willHaveContent(trackSelector);
            if (playerView != null) {
                playerView.setSettingButtonEnable(isSettingEnabled);
                playerView.setRewindFastForwardEnabled(isSettingEnabled);
            }
        }
    }

    /**
     * list of Interface Widevine
     */
    @Override
    public void onDrmInitializeSuccess(DefaultDrmSessionManager drmSessionManager) {
        // Stored for the next initPlayer; a player built earlier keeps the session manager it was
        // given.
        this.drmSessionManager = drmSessionManager;
    }

    /**
     * The toast is shown in every case; the custom error message is applied only when a player
     * exists.
     */
    @Override
    public void onDrmInitializeError(String message) {
        Toast.makeText(context, "This Device doesn't have drm support", Toast.LENGTH_SHORT).show();
        if (exoPlayer != null) {
            playerView.setCustomErrorMessage(message);
        }
    }

    /**
     * Decides by the actual playing state, so a buffering player counts as not playing and is told
     * to play.
     */
    public void onPlayPauseClicked() {
        if (playerView != null && exoPlayer != null) {
            if (exoPlayer.isPlaying()) {
                exoPlayer.pause();
            } else {
                exoPlayer.play();
            }
        }
    }

    /**
     * Any running countdown is cancelled before the series listener decides what plays next.
     */
    @Override
    public void onNextClicked() {
        cancelCountdownTimer();
        if (playerSeriesListener != null) {
            playerSeriesListener.onNextClicked();
        }
    }

    /**
     * Sets the cancel flag so the popup does not reappear in the same window; it calls the series
     * listener without a null check, so one must be set.
     */
    @Override
    public void onCancelNextClicked() {
        isTimerCanceled = true;

        playerSeriesListener.onCancelAutoPlayClicked();
        playerView.showPopupNextEpisode(false);
        cancelCountdownTimer();
    }

    @Override
    public void onNextPopupClicked() {
        cancelCountdownTimer();
        if (playerSeriesListener != null) {
            playerSeriesListener.onNextPopupClicked();
        }
    }

    @Nullable
    public SimpleExoPlayer getExoplayer() {
        return exoPlayer;
    }

    /**
     * Rebuilds on every call when a playlist exists: an existing player is torn down with
     * resetAll, which clears the saved position, and initPlayer then creates a player for the
     * playlist's current entry. Without a playlist no player is built, and setupPlaybackState
     * returns early.
     */
    @Override
    public void playerPlay() {
        if (playerView != null) {
            playerView.setUseController(true);
            playerView.setErrorLayoutVisibility(false, "");
        }
        if (exoPlayer == null) {
            if (playlistHelper != null) {
                initPlayer();
            }
        } else {
            resetAll();
            if (playlistHelper != null) {
                initPlayer();
            }
        }

        // The ticker polls the new player, and its position callbacks drive the listeners and the
        // next-episode popup.
        exoPositionTicker.startTicker(exoPlayer);

        setupPlaybackState();
        updateButtonVisibility();
    }

    /**
     * Needs a player from initPlayer. haveStartPosition is decided before the custom-position
     * block, so that block changes where a seek goes but not whether one happens.
     */
    private void setupPlaybackState() {
        if (currentConfig == null) {
            return;
        }

        boolean haveStartPosition = startWindow != C.INDEX_UNSET || currentConfig.isPlayCustomPos();

        /*
         * SEEK_TO_CUSTOM_POSITION
         */
        if (currentConfig.getCustomPos() != 0 && startPosition == C.TIME_UNSET) {
            // A custom position applies only when no position was saved: a custom value of 120000
            // with an unset startPosition gives window 0 at 120000 ms, while a saved position
            // takes precedence.
            startWindow = 0;
            startPosition = currentConfig.getCustomPos();
        }

        if (haveStartPosition) {
            try {
                // Conviva's on-demand and live-program managers are each told about the seek when
                // they exist; the position is narrowed to int.
                if (convivaSessionManager.getPlayerStateManager() != null) {
                    convivaSessionManager.getPlayerStateManager().setPlayerSeekStart((int) startPosition);
                }
                if (convivaSessionManager.getPlayerStateManagerLive() != null) {
                    convivaSessionManager.getPlayerStateManagerLive().setPlayerSeekStart((int) startPosition);
                }
            } catch (ConvivaException e) {
                e.printStackTrace();
            }

            // The seek is issued before the media item is set; passing !haveStartPosition as
            // resetPosition to setMediaItem keeps that seek target instead of resetting to the
            // default position.
            exoPlayer.seekTo(startWindow, startPosition);
        }

        exoPlayer.setMediaItem(mediaItem, !haveStartPosition);
        exoPlayer.prepare();

        // Conviva interfaces are rebuilt for the new player; failures here are ignored so playback
        // still proceeds.
        try {
            mPlayerInterface = new ConvivaExoInterface(convivaSessionManager.getPlayerStateManager(), exoPlayer);
            mPlayerInterfaceLive = new ConvivaExoInterface(convivaSessionManager.getPlayerStateManagerLive(), exoPlayer);
        } catch (Exception ignored) {
        }

        // A content session is opened on every call; channel live content also opens a
        // live-program session, which releaseAnalytics mirrors.
        convivaSessionManager.createConvivaSession(currentConfig);
        if (currentConfig.getPlayerContentType() == PlayerContentType.CHANNEL_LIVE) {
            convivaSessionManager.createConvivaSessionLiveProgram(currentConfig);
        }
    }

    /**
     * Releases both Conviva interfaces and state managers, then ends the sessions opened in
     * setupPlaybackState; it reads currentConfig, so a config must be set.
     */
    private void releaseAnalytics() {
        if (mPlayerInterface != null) {
            mPlayerInterface.cleanup();
            mPlayerInterface = null;
        }
        if (mPlayerInterfaceLive != null) {
            mPlayerInterfaceLive.cleanup();
            mPlayerInterfaceLive = null;
        }

        convivaSessionManager.releasePlayerStateManager();
        convivaSessionManager.releasePlayerStateManagerLive();
        convivaSessionManager.cleanupConvivaSession();

        if (currentConfig.getPlayerContentType() == PlayerContentType.CHANNEL_LIVE) {
            convivaSessionManager.cleanupConvivaSessionLiveProgram();
        }
    }

    /**
     * Reads the playlist's current entry, rebuilds the media item and starts DRM setup if needed,
     * then builds a new player around a fresh track selector that carries over the saved
     * parameters. dateStartPlaying is reset here, so live elapsed time counts from each rebuild.
     */
    @SuppressWarnings("ConstantConditions")
    private void initPlayer() {
        dateStartPlaying = new Date();
        currentConfig = playlistHelper.getCurrentContent();

        mediaItem = new PlayerUtil().generateMediaItem(currentConfig, userId, mIsPlayOffline, mPrefixUrl);

        if (currentConfig.getPlayerContentType() == PlayerContentType.CATCHUP || currentConfig.getPlayerContentType() == PlayerContentType.CHANNEL_LIVE) {
            if (playerView != null)
                playerView.showBtnEpg(true);
        }

        // DRM initialization reports through the Widevine callbacks; the media source factory
        // below uses whatever session manager onDrmInitializeSuccess last stored.
        if (currentConfig.isDrmContent()) {
            widevine.initializeDrm(currentConfig, false);
        }

        if (playerEventListener != null) {
            playerEventListener.onLoad(currentConfig);
        }

        setTitlePlayer();

        // Initialize the player.
        trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        RenderersFactory renderersFactory = new PlayerUtil().buildRenderersFactory(context);

        trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
        trackSelector.setParameters(trackSelectorParameters);

        if (playerView != null) {
            playerView.setUsingCastController(false);
        }

        // Ads are loaded through getAdsLoader when a media item carries an ads configuration, and
        // the view provides the ad overlay.
        DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                .setDrmSessionManager(drmSessionManager)
                .setAdsLoaderProvider(this::getAdsLoader)
                .setAdViewProvider(playerView);

        exoPlayer = new SimpleExoPlayer.Builder(context, renderersFactory)
                .setMediaSourceFactory(defaultMediaSourceFactory)
                .setTrackSelector(trackSelector)
                .build();

        // After content ends on cast, the local player is rebuilt paused, overriding the auto-play
        // flag that clearStartPosition just set.
        if (isRestartFromCast) {
            startAutoPlay = false;
            isRestartFromCast = false;
        }

        // The inner listener handles state, error, track and ad logging; EventLogger adds debug
        // logging.
        exoPlayer.addListener(new PlayerOnChangeEventListener());
        exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true);
        exoPlayer.setPlayWhenReady(startAutoPlay);
        exoPlayer.addAnalyticsListener(new EventLogger(trackSelector));
        // Seeks and decoder format changes are forwarded only while both a listener and a current
        // config exist.
        exoPlayer.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, int periodTransitionReason) {
                if (playerEventListener != null && currentConfig != null) {
                    playerEventListener.onSeekPlayer(eventTime, currentConfig);
                }
            }

            @Override
            public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
                if (playerEventListener != null && currentConfig != null) {
                    playerEventListener.onDecoderInputFormatChanged(C.TRACK_TYPE_VIDEO, format, eventTime, currentConfig);
                }
            }

            @Override
            public void onAudioInputFormatChanged(EventTime eventTime, Format format) {
                if (playerEventListener != null && currentConfig != null) {
                    playerEventListener.onDecoderInputFormatChanged(C.TRACK_TYPE_AUDIO, format, eventTime, currentConfig);
                }
            }
        });

        if (playerView != null) {
            playerView.setPlayer(exoPlayer);
            playerView.setPlaybackPreparer(this);
        }

        // Saved for unmute; read right after the build, it holds the player's initial volume.
        currentVolume = exoPlayer.getVolume();
    }

    /**
     * With an empty title the channel title takes the title slot and the channel line is left
     * unchanged; otherwise both are set.
     */
    public void setTitlePlayer() {
        if (playerView != null) {
            if (currentConfig.getTitle().isEmpty()) {
                playerView.setTitle(currentConfig.getTitleChannel());
            } else {
                playerView.setTitle(currentConfig.getTitle());
                playerView.setTitleChannel(currentConfig.getTitleChannel());
            }
        }
    }

    /**
     * @param adsConfiguration {@link MediaItem.AdsConfiguration}
     * @return ads loader {@link ImaAdsLoader}
     */
    private AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        // A loader is reused only for the same ad tag URI; a different tag releases the old loader
        // first, and the new tag is stored before any ad event reads it.
        if (!adsConfiguration.adTagUri.equals(loadedAdTagUri)) {
            releaseAdsLoader();
            loadedAdTagUri = adsConfiguration.adTagUri;
        }
        if (adsLoader == null) {
            ImaAdsLoader.Builder builder = new ImaAdsLoader.Builder(context);

            // Ad events are forwarded with the tag URI; a fetch error or a LOG event releases the
            // loader, so the next media item with ads gets a new one.
            builder.setAdEventListener((event) -> {
                if (playerEventListener != null && event.getType() == AdEvent.AdEventType.STARTED) {
                    playerEventListener.onAdsStarted(loadedAdTagUri.toString());
                } else if (playerEventListener != null && event.getType() == AdEvent.AdEventType.SKIPPED) {
                    playerEventListener.onAdsSkipped(loadedAdTagUri.toString());
                } else if (playerEventListener != null && event.getType() == AdEvent.AdEventType.COMPLETED) {
                    playerEventListener.onAdsCompleted(loadedAdTagUri.toString());
                } else if (playerEventListener != null && event.getType() == AdEvent.AdEventType.CLICKED) {
                    playerEventListener.onAdsClicked(loadedAdTagUri.toString());
                } else if (playerEventListener != null && event.getType() == AdEvent.AdEventType.PAUSED) {
                    playerEventListener.onAdsPause(loadedAdTagUri.toString());
                } else if (event.getType() == AdEvent.AdEventType.AD_BREAK_FETCH_ERROR) {
                    if (playerEventListener != null) {
                        playerEventListener.onAdsError(loadedAdTagUri.toString(), "Fetch Error");
                    }
                    releaseAdsLoader();
                } else if (event.getType() == AdEvent.AdEventType.LOG) {
                    releaseAdsLoader();
                }
            });

            adsLoader = builder.build();
        }

        // Attached to the current player on every call, including a reused loader after a player
        // rebuild.
        adsLoader.setPlayer(exoPlayer);

        return adsLoader;
    }

    @Override
    public void playerPause() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Advances the playlist, notifies the event listener, then rebuilds the player through
     * playerPlay; because resetAll clears the saved position, the next entry starts fresh or at
     * its custom position.
     */
    @Override
    public void playerNext() {
        if (playlistHelper != null) {
            currentConfig = playlistHelper.getNextContent();

            //set data source again
            mediaItem = new PlayerUtil().generateMediaItem(currentConfig, userId, false, "");

            if (playerEventListener != null) {
                playerEventListener.onNextContent(currentConfig);
            }

            playerPlay();
        }
    }

    @Override
    public void playerFastForward() {
        if (exoPlayer != null && !currentConfig.isLive()) {
            // Jumps 10 seconds and clamps to the content duration: 95000 ms in a 100000 ms item
            // gives 105000, clamped to 100000. Live entries are left alone.
            long newPosition = exoPlayer.getCurrentPosition() + 10000;
            newPosition = newPosition >= exoPlayer.getContentDuration() ? exoPlayer.getContentDuration() : newPosition;
            exoPlayer.seekTo(newPosition);
        }
    }

    /**
     * With a next entry, the playlist advances. Otherwise closedWhenEnd closes the activity,
     * content finished on cast is rebuilt locally in a paused state, and a manual series queue
     * closes the activity. With none of these, playback stays at the end.
     */
    private void onPlayerContentWasEnded() {
        if (playlistHelper != null) {
            if (playlistHelper.isHasNextContent()) {
                playerNext();
            } else if (closedWhenEnd) {
                closeActivity();
            } else {
                if (isPlayingOnCast) {
                    isRestartFromCast = true;
                    playerPlay();
                } else if (isPlayingQueueManually) {
                    closeActivity();
                }
            }
        }
    }

    @Override
    public void playerRewind() {
        if (exoPlayer != null && !currentConfig.isLive()) {
            // Jumps back 10 seconds with a floor at zero: 4000 ms gives -6000, so the seek goes to
            // 0.
            long newPosition = exoPlayer.getCurrentPosition() - 10000;
            newPosition = newPosition <= 0 ? 0 : newPosition;
            exoPlayer.seekTo(newPosition);
        }
    }

    /**
     * Steps back in the playlist in the same way playerNext steps forward.
     */
    @Override
    public void playerPrevious() {
        if (playlistHelper != null) {
            currentConfig = playlistHelper.getPreviousContent();

            //set data source again
            mediaItem = new PlayerUtil().generateMediaItem(currentConfig, userId, false, "");

            if (playerEventListener != null) {
                playerEventListener.onPreviousContent(currentConfig);
            }

            playerPlay();
        }
    }

    /**
     * Needs a player once a playlist is set; the index refers to the player's own windows.
     */
    @Override
    public void seekTo(int index, long position) {
        if (playlistHelper != null) {
            exoPlayer.seekTo(index, position);
        }
    }

    /**
     * Using this if user want to play sequence contents (pair with {@link #setQueueSeriesManually(boolean)})
     *
     * @param startIndex contents sequence is from index
     * @param contents   array of Contents to be added in playlist.
     *                   <pre>Important!!! Next and Previous content is using an array</pre>
     */
    @Override
    public void setContents(int startIndex, PlayerConfig... contents) {
        // Replaces the playlist; a start index of 0 is left to the helper's own initial index.
        playlistHelper = new PlaylistHelper(Arrays.asList(contents));
        if (startIndex != 0) {
            playlistHelper.setIndex(startIndex);
        }
    }

    /**
     * The user id is passed to the media item builder in initPlayer, playerNext and
     * playerPrevious.
     */
    @Override
    public void setDownloadRequest(DownloadRequest downloadRequest, String userId) {
        mDownloadRequest = downloadRequest;
        this.userId = userId;
    }

    /**
     * Using this if user want to play sequence contents (pair with {@link #setQueueSeriesManually(boolean)})
     *
     * @param startIndex   contents sequence is from index
     * @param listContents List of Contents to be added in playlist.
     *                     <pre>Important!!! Next and Previous content is using an array list</pre>
     */
    @Override
    public void setContents(List<PlayerConfig> listContents, int startIndex) {
        // Replaces the playlist and resets the ads flag. While casting, only the controller is
        // switched back and the live state is not refreshed; otherwise isLiveContent updates the
        // live flag from the new current entry.
        adsAlreadyLoaded = false;

        playlistHelper = new PlaylistHelper(listContents);
        if (startIndex != 0) {
            playlistHelper.setIndex(startIndex);
        }

        if (isPlayingOnCast) {
            playerView.setUsingCastController(false);
            return;
        }
        isLiveContent();
    }

    /**
     * @param factory {@link DataSource.Factory}
     */
    @Override
    public void setDataSourceFactory(DataSource.Factory factory) {
        // Only stores the factory; init copies it into the factory used for media sources, so call
        // this before init.
        mDataSourceFactory = factory;
    }

    public void setPlayerMovieListener(PlayerMovieListener listener) {
        this.playerMovieListener = listener;
    }

    public void setPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        this.playerEventListener = listener;
    }

    /**
     * Opens the track dialog only when none is showing and it would list tracks; the context must
     * be an AppCompatActivity for its fragment manager.
     */
    @Override
    public void onSettingClicked() {
        if (trackSelector == null || isShowingTrackSelectionDialog || !TrackSelectionDialog.willHaveContent(trackSelector)) {
            return;
        }
        isShowingTrackSelectionDialog = true;
        TrackSelectionDialog trackSelectionDialog =
                TrackSelectionDialog.createForTrackSelector(
                        isTablet,
                        trackSelector,
                        dismissedDialog -> isShowingTrackSelectionDialog = false);
        trackSelectionDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), /* tag= */ null);
    }

    /**
     * @param rendererIndex MappingTrackSelector.MappedTrackInfo (index of track)
     * @return list holding a single selection override for the given renderer index
     */
    @SuppressWarnings({"ConstantConditions", "SameParameterValue"})
    private List<DefaultTrackSelector.SelectionOverride> getOverrides(int rendererIndex) {
        // Returns exactly one override: the track group whose index equals the renderer index,
        // with track 1 of that group selected. For renderer 2 the list holds an override for group
        // 2, track 1.
        SparseArray<DefaultTrackSelector.SelectionOverride> overrides = new SparseArray<>();

        overrides.put(rendererIndex, new DefaultTrackSelector.SelectionOverride(rendererIndex, 1));

        int overridesCount = overrides.size();
        List<DefaultTrackSelector.SelectionOverride> list = new ArrayList<>(overridesCount);
        for (int i = 0; i < overrides.size(); i++) {
            list.add(overrides.valueAt(i));
        }

        return list;

    }

    /**
     * For each renderer, clears existing overrides, enables the renderer and applies the override
     * from getOverrides against its track groups. checkNotNull throws when no track mapping exists
     * yet, so a prepared player is needed.
     */
    private void setTrackSelector() {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.getParameters().buildUpon();

        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
            builder.clearSelectionOverrides(rendererIndex).setRendererDisabled(rendererIndex, false);
            List<DefaultTrackSelector.SelectionOverride> overrides = getOverrides(rendererIndex);
            if (!overrides.isEmpty()) {
                builder.setSelectionOverride(rendererIndex, mappedTrackInfo.getTrackGroups(rendererIndex), overrides.get(0));
            }
        }

        trackSelector.setParameters(builder);
    }

    @Override
    public void onCloseClicked() {
        closeActivity();
    }

    /**
     * Needs a player; the earlier volume stays in currentVolume for unmute.
     */
    @Override
    public void onMuteClicked() {
        exoPlayer.setVolume(0);
    }

    @Override
    public void onUnMuteClicked() {
        exoPlayer.setVolume(currentVolume);
    }


    /**
     * @use rewind content
     * {@link NowPlayerControllerListener#onFastForwardClicked()}
     * {@link NowPlayerControllerListener#onRewindClicked()}
     * Button layout
     */
    @Override
    public void onFastForwardClicked() {
        playerFastForward();
    }

    @Override
    public void onRewindClicked() {
        playerRewind();
    }

    /**
     * Sets or clears the flag that suppresses the next-episode popup; after a cancel, the popup
     * stays suppressed until this is called with false.
     */
    public void setIsTimerCanceled(Boolean isTimerCanceled) {
        this.isTimerCanceled = isTimerCanceled;
    }

    /**
     * @use retry playback after an error
     */
    @Override
    public void onRetryClicked() {
        preparePlayback();
    }

    @Override
    public void onBackClicked() {
        closeActivity();
    }

    @Override
    public void onEpisodesClicked() {
        if (playerSeriesListener != null) {
            playerSeriesListener.onEpisodesClicked();
        }
    }

    @Override
    public void onEpgClicked() {
        if (playerChannelListener != null) {
            playerChannelListener.onEpgClicked();
        }
    }

    @Override
    public void onPlayOrPauseClicked() {
        onPlayPauseClicked();
    }

    /**
     * Hands playback to the cast player; setChromeCastPlayer holds the start position rules.
     */
    @Override
    public void onCastSessionAvailable() {
        setChromeCastPlayer();
    }

    /**
     * Resumes the paused local player only if cast had taken over, then restores the local
     * controller.
     */
    @Override
    public void onCastSessionUnavailable() {
        if (isPlayingOnCast) {
            startPlayer();
        }
        isPlayingOnCast = false;
        if (playerView != null) {
            playerView.setUsingCastController(false);
            playerView.setUseController(true);
        }
    }

    /**
     * Only the ready and ended states, which rank above buffering, can trigger the popup; the
     * remaining time is duration minus current position.
     */
    @Override
    public void onPlayerPositionTicked(long currentPos, long bufferPos, long duration, boolean isAdsPlaying, boolean isPlaying, int playbackState) {
        if (playbackState > Player.STATE_BUFFERING) {
            setupTimerPopupNext(duration - currentPos);
        }

        if (playerEventListener != null) {
            playerEventListener.onPlayerPositionTicked(currentConfig, duration, bufferPos, isAdsPlaying, isPlaying, isLiveContent(), playbackState, currentPos);
        }
    }

    /**
     * The popup appears only for a manual series queue on non-live content outside ads, with more
     * than 5000 and less than 20999 ms left, and only while no timer runs, none was cancelled and
     * the popup is enabled. A 600000 ms item at 590000 leaves 10000 and starts the countdown; at
     * 596000, the 4000 ms left is too little.
     */
    private void setupTimerPopupNext(long diff) {
        if (!(isPlayingQueueManually && !isLiveContent && !exoPlayer.isPlayingAd() && diff > 5000 && diff < 20999 && !isTimerPopupRunning && !isTimerCanceled && isNextPopupEnabled))
            return;

        playerView.showPopupNextEpisode(true);
        setCountdownTimer();
    }

    /**
     * update UI player when content changed
     */
    private void updateControllerUI(boolean isLive) {
        // Stores the flag, lays out the view for live or on-demand, and shows the EPG button for
        // catch-up and channel live entries; the live button status is updated only for live
        // content.
        isLiveContent = isLive;

        if (playerView != null) {
            playerView.setLayoutByContent(isLive);
            PlayerContentType contentType = playlistHelper.getCurrentContent().getPlayerContentType();
            playerView.setBtnEpg(contentType == PlayerContentType.CATCHUP || contentType == PlayerContentType.CHANNEL_LIVE);
        }

        if (isLive) {
            if (playerView != null) {
                playerView.setLiveButtonStatus(isLive);
            }
        }
    }

    /**
     * @param overend Exit when media is done
     */
    public void setClosedWhenEnd(boolean overend) {
        closedWhenEnd = overend;
    }

    @Override
    public void onExitPlayerButtonClicked() {

    }

    /**
     * Refreshes the live flag from the playlist's current entry on every call, so it needs a
     * playlist.
     */
    private boolean isLiveContent() {
        isLiveContent = playlistHelper.getCurrentContent().isLive();
        return isLiveContent;
    }

    private void showControls() {
    }

    /**
     * The position is 0 when content has ended; otherwise it comes from the cast player while
     * casting and from the local player the rest of the time. The context must be an
     * AppCompatActivity.
     */
    private void setResult() {
        if (context != null) {
            long currentLength = 0;
            if (!isContentEnded) {
                if (isPlayingOnCast) {
                    if (castPlayer != null) {
                        currentLength = castPlayer.getCurrentPosition();
                    }
                } else {
                    if (exoPlayer != null) {
                        currentLength = exoPlayer.getCurrentPosition();
                    }
                }
            }
            Intent i = new Intent();
            i.putExtra(ARG_LAST_DURATION, currentLength);
            ((AppCompatActivity) context).setResult(Activity.RESULT_OK, i);
        }
    }

    /**
     * Sets the result before triggering the activity's back handling.
     */
    private void closeActivity() {
        setResult();
        ((AppCompatActivity) context).onBackPressed();
    }

    /**
     * <p>Set True is manually playing playlist</p>
     * <p>Allow to set listening view when timer has calling</p>
     *
     * @param enable set enable next episode timer
     */
    public void setNextPopupEnabled(boolean enable) {
        this.isNextPopupEnabled = enable;
    }

    /**
     * Hides the normal controller while the popup counts down over 4900 ms in 1-second ticks. When
     * it finishes, the popup hides, the series controller returns and, if auto play is enabled,
     * the series listener is told.
     */
    private void setCountdownTimer() {
        if (playerView != null) {
            playerView.setUseController(false);
        }

        isTimerPopupRunning = true;
        countdownTimer = new CountDownTimer(4900, 1000) {
            @Override
            public void onTick(long l) {
                // Rounds the remaining milliseconds to whole seconds: 4900 gives 5 and 1900 gives
                // 2.
                int duration = Math.round(l / (float) 1000);
                if (playerView != null) {
                    playerView.setProgressTimerPopup(duration);
                }
            }

            @Override
            public void onFinish() {
                if (playerView != null) {
                    playerView.showPopupNextEpisode(false);
                    playerView.showControllerSeries(true);
                }
                if (isManuallyAutoPlayEnabled) {
                    // A series listener must be set whenever auto play is enabled.
                    playerSeriesListener.onCountdownEnded();
                }
                isTimerPopupRunning = false;
            }
        }.start();
    }

    /**
     * Call opt cancel next content
     *
     * @see #setManuallyAutoPlayEnabled(boolean)
     */
    public void cancelCountdownTimer() {
        // Clears the running flag even when no timer exists; cancelling prevents onFinish, so no
        // auto play is triggered.
        isTimerPopupRunning = false;
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Player.EventListener implementation
     */
    private class PlayerOnChangeEventListener implements Player.EventListener {

        /**
         * Loading changes refresh the controller layout from the current entry's live flag.
         */
        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            updateControllerUI(isLiveContent());
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // Nothing below runs unless a listener and a local player exist.
            if (playerEventListener == null || exoPlayer == null)
                return;

            // The content length is refreshed on each state change so stop events report a current
            // duration.
            updateContentLength();
            switch (playbackState) {
                // Each entry into buffering is reported, and isContentBuffering records it so the
                // ready state can report the end.
                case Player.STATE_BUFFERING:
                    isContentBuffering = true;
                    playerEventListener.onBufferStatusChanged(currentConfig, true, PositionUtils.getExactValue(exoPlayer.getCurrentPosition()));
                    break;
                // The first ready state after an error re-enables the controller that
                // onPlayerError disabled.
                case Player.STATE_READY:
                    if (isErrorPlaying) {
                        if (playerView != null) {
                            playerView.setUseController(true);
                        }
                        isErrorPlaying = false;
                    }

                    // A buffer end is reported only when playing and after a reported buffering
                    // start; a ready state with play-when-ready off is reported as a pause each
                    // time it arrives.
                    if (playWhenReady) {
                        if (isContentBuffering) {
                            playerEventListener.onBufferStatusChanged(currentConfig, false, PositionUtils.getExactValue(exoPlayer.getCurrentPosition()));
                            isContentBuffering = false;
                        }
                    } else {
                        playerEventListener.onPause(currentConfig, PositionUtils.getExactValue(exoPlayer.getCurrentPosition()));
                    }
                    break;
                // Local end only: isContentEnded is set before onStop so releasePlayer does not
                // send a second stop, then the end-of-playlist rules run.
                case Player.STATE_ENDED:
                    if (!isPlayingOnCast) {
                        isContentEnded = true;
                        playerEventListener.onStop(currentConfig, isContentEnded, PositionUtils.getExactValue(currentContentLength), PositionUtils.getExactValue(exoPlayer.getCurrentPosition()));
                        onPlayerContentWasEnded();
                    }

                    break;
                // While casting, the end shows up as idle; it counts as ended only when the remote
                // client's idle reason is finished.
                case Player.STATE_IDLE:
                    if (isPlayingOnCast) {

                        if (castContext != null && castContext.getSessionManager().getCurrentCastSession() != null) {
                            if (castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {

                                isContentEnded = true;
                                playerEventListener.onStop(currentConfig, isContentEnded, PositionUtils.getExactValue(currentContentLength), PositionUtils.getExactValue(castPlayer.getCurrentPosition()));
                                onPlayerContentWasEnded();
                            }
                        }

                    }
                    break;
                default:
                    Log.e("ExoPlayer", "onPlayerStateChanged unknown: " + playbackState);
                    break;
            }
            updateButtonVisibility();
        }

        /**
         * Timeline changes and position discontinuities both log ad status for local playback, so
         * new ads are picked up from either.
         */
        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            if (!isPlayingOnCast) {
                logAdStatus();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Marks the error so the next ready state restores the controller.
            isErrorPlaying = true;

            if (playerView != null) {
                playerView.setErrorLayoutVisibility(true, e.getMessage());
            }

            if (playerEventListener != null) {
                String msg;
                // The listener gets the message of the typed underlying exception, falling back to
                // the exception's own message for other types.
                switch (e.type) {
                    case ExoPlaybackException.TYPE_RENDERER:
                        msg = e.getRendererException().getMessage();
                        break;
                    case ExoPlaybackException.TYPE_SOURCE:
                        msg = e.getSourceException().getMessage();
                        break;
                    case ExoPlaybackException.TYPE_UNEXPECTED:
                        msg = e.getUnexpectedException().getMessage();
                        break;
                    default:
                        msg = e.getMessage();
                        break;
                }
                playerEventListener.onError(currentConfig, msg);
            }

            if (playerMovieListener != null) {
                playerMovieListener.onErrorPlayer(e);
            }

            // Falling behind a live window restarts from scratch: the saved position is cleared
            // and playerPlay rebuilds the player at its default position. Other errors leave the
            // error layout up with the controller hidden.
            if (isBehindLiveWindow(e)) {
                clearStartPosition();
                playerPlay();
                Log.e("releasePlayer", "isBehindLiveWindow --");
            } else {
                updateButtonVisibility();
                showControls();

                if (playerView != null)
                    playerView.setUseController(false);
            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            updateButtonVisibility();
            // The body runs only for a new array instance; a repeat of the same instance is
            // skipped.
            if (trackGroups != lastSeenTrackGroupArray) {

                if (trackSelector != null) {
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                    if (mappedTrackInfo != null) {
                        if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                            context.getString(R.string.error_unsupported_video);
                        }
                        mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO);
                    }
                }
                lastSeenTrackGroupArray = trackGroups;
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            if (!isPlayingOnCast) {
                logAdStatus();
            }
        }
    }

    /**
     * Wall-clock milliseconds since initPlayer, pauses and buffering included: 90 s after the
     * player was built it returns 90000.
     */
    private long getCurrentTimeLiveStreaming() {
        return new Date().getTime() - dateStartPlaying.getTime();
    }

    /**
     * logging current status ads and content
     */
    private void logAdStatus() {
        // Reports each ad once when it starts; during content it writes only a debug line.
        if (exoPlayer != null) {
            if (exoPlayer.isPlayingAd()) {
                // Ads with an unknown duration are skipped here and picked up on a later timeline
                // or discontinuity call.
                if (exoPlayer.getDuration() == C.TIME_UNSET) {
                    return;
                }

                int currentAdGroupIndex = exoPlayer.getCurrentAdGroupIndex();
                Timeline.Period period = exoPlayer.getCurrentTimeline().getPeriod(exoPlayer.getCurrentPeriodIndex(), new Timeline.Period());

                // The ad group's position in the period names the break: end of source is a
                // postroll, 0 is a preroll, anything else is a midroll.
                long adGroupTimeUs = period.getAdGroupTimeUs(currentAdGroupIndex);
                String type;
                if (adGroupTimeUs == C.TIME_END_OF_SOURCE) {
                    type = "postroll";
                } else if (adGroupTimeUs == 0) {
                    type = "preroll";
                } else {
                    type = "midroll";
                }

                Log.w("DEBUG", "Currently playing " + type + " ad at index " + exoPlayer.getCurrentAdIndexInAdGroup() + " in ad group with index " + exoPlayer.getCurrentAdGroupIndex() + " with duration " + exoPlayer.getDuration());
                if (playerEventListener != null) {
                    // Key formed from ad index and group index, so the second ad in group 1 gives
                    // 1-1; a change in this key marks a new ad.
                    String id = String.format(Locale.getDefault(), "%1$d-%2$d", exoPlayer.getCurrentAdIndexInAdGroup(), exoPlayer.getCurrentAdGroupIndex());

                    if (!currentAds.equals(id)) {
                        currentAds = id;
                        playerEventListener.onAdsPlaying(loadedAdTagUri, type, exoPlayer.getCurrentAdIndexInAdGroup(), exoPlayer.getCurrentAdGroupIndex(), exoPlayer.getDuration());
                        // Conviva gets an ad start alongside the listener event.
                        convivaSessionManager.adStart(type);
                    }
                }
            } else {
                Log.w("DEBUG", "Currently playing content");
            }
        }
    }

    /**
     * Seeks to the default position of the first window; needs a player.
     */
    public void resetPlayer() {
        exoPlayer.seekToDefaultPosition(0);
    }
}
