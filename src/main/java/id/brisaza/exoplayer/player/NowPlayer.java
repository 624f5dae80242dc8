/*
 * Extends the ExoPlayer view with a custom control overlay for TV remotes and touch screens. When
 * it is built with XML attributes, init finds the child views by id and reads the title and
 * back-button flags. It then attaches focus handlers that swap icons and key handlers that forward
 * D-pad presses to a NowPlayerControllerListener. The listener arrives later through
 * setSpecialButtonClickListener, and the key handlers call it without a null check, so that call
 * must come before any remote input. Public setters switch the overlay between live and on-demand
 * content, error, cast and next-episode states. The left and right tap regions share one timestamp
 * to detect double taps.
 */
package id.brisaza.exoplayer.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.cast.framework.CastButtonFactory;

import id.brisaza.exoplayer.R;

public class NowPlayer extends PlayerView {
    ImageButton btnSettingPlayer;
    ImageButton btnSettingResolution;
    TextView tvSettingResolution;
    TextView txtTitleContent;
    TextView txtTitleChannel;
    PlayerControlView castController;
    ProgressBar pbPlayer;
    RelativeLayout layoutPlay;
    LinearLayout layoutPopupCountdown;
    LinearLayout layoutBottom;
    RelativeLayout layoutError;
    RelativeLayout layoutController;
    ConstraintLayout layoutCenterController;
    ConstraintLayout layoutControllerIconBottom;
    LinearLayout layoutControllerIconTop;
    LinearLayout layoutGesture;
    LinearLayout layoutSeekbar;
    LinearLayout layoutControllerBottom;
    RelativeLayout layoutControllerTop;
    RelativeLayout backWard;
    RelativeLayout fastWard;
    ImageView ivFastWard;
    ImageView ivBackWard;
    ImageView ivError;
    ImageView ivLive;
    View viewMargin;
    /**
     * Read once from the show_back_button attribute; setBackButtonVisibility ignores every request
     * while it is false.
     */
    private boolean isBackButtonVisible;
    private boolean isTitleVisible;
    private NowPlayerControllerListener listener;
    private ImageButton btnShowBinge;
    TextView btnLiveStatus;
    TextView txtLiveCast;
    LinearLayout layoutCastSeekbar;
    private Button btnNextEpisodes;
    Button btnNextEpisodePopup;
    Button btnCancelNextEpisode;
    ImageButton btnMute;
    ImageButton exoPause;
    ImageButton exoPlay;
    ImageView exoRew;
    ImageView exoFfwd;
    ImageButton exoBack;
    ImageView exoBackError;
    TextView exoDuration;
    TextView exoPosition;
    TextView tvBack;
    ImageView ivEpg;
    TextView tvEpg;
    SeekBar exoTimebarLive;
    DefaultTimeBar exoProgress;
    LinearLayout lytExoPosition;
    Button exoRetry;
    SubtitleView subtitleView;
    private ImageButton btnShowEpg;
    View lytBtnEpg;
    ImageView btnBackPlayer;
    MediaRouteButton btnScreenCast;
    MediaRouteButton btnScreenCastCast;
    /**
     * Mute toggle state; false matches the unmute icon that setSpecialButtonClickListener sets
     * first, so the first click mutes.
     */
    private boolean isMuteClicked = false;
    /**
     * Time of a pending first tap, shared by both tap regions; 0 means no tap is pending.
     */
    long doubleClickLastTime = 0;
    /**
     * Comes from a resource boolean, so it follows the device's resource qualifiers; on tablets it
     * keeps viewMargin hidden in showBtnEpg and showControllerSeries.
     */
    boolean isTablet;

    /**
     * Passes null attributes to init, so no child views are bound and every view field stays null.
     */
    public NowPlayer(Context context) {
        super(context);
        isTablet = getResources().getBoolean(R.bool.isTablet);
        init(context, null);
    }

    public NowPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        isTablet = getResources().getBoolean(R.bool.isTablet);
        init(context, attrs);
    }

    public NowPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isTablet = getResources().getBoolean(R.bool.isTablet);
        init(context, attrs);
    }

    /**
     * Does nothing without attributes. Views must be bound before setControllerLayout and the
     * listener setup, because both read the view fields at once. The TypedArray is recycled only
     * after both flags have been read from it.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.NowPlayer);
            // Both flags default to false when the attribute is absent from the XML.
            isTitleVisible = a.getBoolean(R.styleable.NowPlayer_show_title, false);
            isBackButtonVisible = a.getBoolean(R.styleable.NowPlayer_show_back_button, false);
            bindViews(this);

            setControllerLayout();
            a.recycle();

            // Schedule a redraw.
            invalidate();

            btnPlayListener();
            btnBackListener();
            btnEpgListener();
            btnSettingResolutionListener();

            initView();
        }

    }

    /**
     * Hides btnScreenCast; cast mode uses the separate btnScreenCastCast button instead.
     */
    private void initView() {
        setSubtitleView();
        btnScreenCast.setVisibility(GONE);

    }

    /**
     * Gives D-pad focus to the play area; does nothing if the view was never bound.
     */
    public void btnPlayRequestFocus() {
        if (layoutPlay != null) {
            layoutPlay.requestFocus();
        }
    }

    /**
     * The back button goes through setBackButtonVisibility with its own flag, so it is shown only
     * when show_back_button is true.
     */
    private void setControllerLayout() {
        txtTitleContent.setVisibility(this.isTitleVisible ? VISIBLE : GONE);
        txtTitleChannel.setVisibility(this.isTitleVisible ? VISIBLE : GONE);
        setBackButtonVisibility(this.isBackButtonVisible);
    }

    public void setSettingButtonEnable(boolean enabled) {
        btnSettingPlayer.setEnabled(enabled);
    }

    /**
     * White text marks live status as active, dark gray marks it as inactive.
     */
    public void setLiveButtonStatus(boolean status) {
        if (btnLiveStatus != null) {
            btnLiveStatus.setTextColor(getResources().getColor(status ? android.R.color.white :
                    android.R.color.darker_gray));
        }
    }

    /**
     * viewMargin is also toggled by showControllerSeries, so whichever of the two runs last
     * decides it; on tablets it always ends up hidden.
     */
    public void showBtnEpg(boolean isShow) {
        if (btnShowEpg != null) {
            btnShowEpg.setVisibility(isShow ? VISIBLE : GONE);
            viewMargin.setVisibility(isShow ? VISIBLE : GONE);
            if (isTablet) {
                viewMargin.setVisibility(GONE);
            }
        }
    }

    /**
     * Each lookup searches this view's own hierarchy; an id missing from the inflated layout
     * leaves its field null.
     */
    private void bindViews(View root) {
        lytBtnEpg = root.findViewById(R.id.lytEpg);
        tvEpg = root.findViewById(R.id.tvEpg);
        ivLive = root.findViewById(R.id.ivLive);
        exoTimebarLive = root.findViewById(R.id.exo_progress_live);
        lytExoPosition = root.findViewById(R.id.lytExoPosition);
        pbPlayer = root.findViewById(R.id.pb_player);
        layoutPlay = root.findViewById(R.id.layout_play);
        layoutController = root.findViewById(R.id.layoutController);
        layoutGesture = root.findViewById(R.id.layout_gesture);
        castController = root.findViewById(R.id.cast_control_view);
        layoutControllerTop = root.findViewById(R.id.layoutControllerTop);
        // Same id as exoBack below, so btnBackPlayer and exoBack refer to the same view.
        btnBackPlayer = root.findViewById(R.id.exo_back);
        txtTitleContent = root.findViewById(R.id.txtTitleContent);
        txtTitleChannel = root.findViewById(R.id.txtTitleChannel);
        layoutControllerIconTop = root.findViewById(R.id.layoutControllerIconTop);
        btnScreenCast = root.findViewById(R.id.btnScreenCast);
        btnScreenCastCast = root.findViewById(R.id.btn_screen_cast);
        btnSettingPlayer = root.findViewById(R.id.exo_setting);
        btnMute = root.findViewById(R.id.exo_mute);
        layoutCenterController = root.findViewById(R.id.layoutCenterController);
        exoRew = root.findViewById(R.id.exo_rew_custom);
        exoPlay = root.findViewById(R.id.exo_play);
        exoRetry = root.findViewById(R.id.exo_retry);
        exoBack = root.findViewById(R.id.exo_back);
        exoBackError = root.findViewById(R.id.exo_back_error);
        ivError = root.findViewById(R.id.exo_iv_error);
        exoPause = root.findViewById(R.id.exo_pause);
        subtitleView = root.findViewById(R.id.exo_subtitles);
        exoFfwd = root.findViewById(R.id.exo_ffwd_custom);
        btnNextEpisodes = root.findViewById(R.id.btn_next_episode);
        layoutBottom = root.findViewById(R.id.layoutBottom);
        layoutError = root.findViewById(R.id.exo_layout_error);
        layoutControllerBottom = root.findViewById(R.id.layoutControllerBottom);
        layoutSeekbar = root.findViewById(R.id.layoutSeekbar);
        exoProgress = root.findViewById(R.id.exo_progress);
        exoPosition = root.findViewById(R.id.exo_position);
        exoDuration = root.findViewById(R.id.exo_duration);
        tvBack = root.findViewById(R.id.tvBack);
        layoutControllerIconBottom = root.findViewById(R.id.layoutControllerIconBottom);
        btnLiveStatus = root.findViewById(R.id.exo_live);
        txtLiveCast = root.findViewById(R.id.txt_cast_live);
        layoutCastSeekbar = root.findViewById(R.id.layoutSeekbarCast);
        layoutPopupCountdown = root.findViewById(R.id.layout_popup_countdown);
        btnCancelNextEpisode = root.findViewById(R.id.btn_cancel_next_episode);
        btnNextEpisodePopup = root.findViewById(R.id.btn_popup_next_episodes);
        btnShowBinge = root.findViewById(R.id.exo_binge);
        btnShowEpg = root.findViewById(R.id.exo_epg);
        fastWard = root.findViewById(R.id.fastward);
        backWard = root.findViewById(R.id.backward);
        fastWard = root.findViewById(R.id.fastward);
        ivBackWard = root.findViewById(R.id.iv_backward);
        ivFastWard = root.findViewById(R.id.iv_fastward);
        viewMargin = root.findViewById(R.id.view_margin);
        tvSettingResolution = root.findViewById(R.id.tvSettingResolution);
        btnSettingResolution = root.findViewById(R.id.exo_setting_resolution);

        // Attaches the cast route selector to btnScreenCast, using the application context rather
        // than the view's context.
        CastButtonFactory.setUpMediaRouteButton(getContext().getApplicationContext(), btnScreenCast);
        ivEpg = root.findViewById(R.id.ivEpg);
    }

    /**
     * Focus shows the tvBack label and the focused icon; losing focus restores both.
     */
    private void btnBackListener() {
        exoBack.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvBack.setVisibility(VISIBLE);
                exoBack.setImageResource(R.drawable.ic_back_focused);
            } else {
                tvBack.setVisibility(GONE);
                exoBack.setImageResource(R.drawable.ic_back_default);
            }
        });

        // Returns false, so the key is not consumed and default handling such as the click still
        // runs.
        exoBack.setOnKeyListener((v, keyCode, event) -> {
            int action = event.getAction();
            return false;
        });
    }

    private void btnEpgListener() {
        ivEpg.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvEpg.setVisibility(VISIBLE);
                ivEpg.setImageResource(R.drawable.ic_epg_focused);
            } else {
                tvEpg.setVisibility(GONE);
                ivEpg.setImageResource(R.drawable.ic_epg_default);
            }
        });

        // Only the center key on key-down reaches the listener; returning false leaves the event
        // to default handling as well.
        ivEpg.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        listener.onEpgClicked();
                }
            }
            return false;
        });
    }

    private void btnPlayListener() {
        layoutPlay.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                exoPlay.setImageResource(R.drawable.ic_play_tv_focused);
                exoPause.setImageResource(R.drawable.ic_pause_tv_focused);
            } else {
                exoPlay.setImageResource(R.drawable.ic_play_tv_default);
                exoPause.setImageResource(R.drawable.ic_pause_tv_default);
            }
        });

        // Left maps to rewind, right to fast-forward and center to play/pause. The event is not
        // consumed, so default handling such as focus movement still runs afterwards.
        layoutPlay.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        listener.onRewindClicked();
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        listener.onFastForwardClicked();
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        listener.onPlayOrPauseClicked();
                        break;
                }
            }
            return false;
        });
    }

    /**
     * Same focus and key pattern as the EPG icon: focus shows a label and swaps the icon, and
     * center key-down opens settings.
     */
    private void btnSettingResolutionListener() {
        btnSettingResolution.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvSettingResolution.setVisibility(VISIBLE);
                btnSettingResolution.setImageResource(R.drawable.ic_setting_focused);
            } else {
                tvSettingResolution.setVisibility(GONE);
                btnSettingResolution.setImageResource(R.drawable.ic_setting_default);
            }
        });

        btnSettingResolution.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN){
                switch (keyCode){
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        listener.onSettingClicked();
                }
            }
            return false;
        });
    }

    public void showPopupNextEpisode(boolean isShow) {
        if (layoutPopupCountdown != null) {
            layoutPopupCountdown.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * progress is passed as the single format argument of the next_episode_in string resource.
     */
    public void setProgressTimerPopup(int progress) {
        if (btnNextEpisodePopup != null) {
            btnNextEpisodePopup.setText(String.format(getResources().getString(R.string.next_episode_in), progress));
        }
    }

    public void setBtnSettingPlayerGone() {
        if (btnSettingPlayer != null) {
            btnSettingPlayer.setVisibility(GONE);
        }
    }

    public void setVisibilityNextButton(boolean isShow) {
    }

    /**
     * 0x33FFFFFF is white with alpha 0x33 (51 of 255, about 20% opaque), which makes the buffered
     * part of the bar faint.
     */
    public void setChunkGone() {
        if (exoProgress != null) {
            exoProgress.setBufferedColor(0x33FFFFFF);
        }
    }

    /**
     * With a null listener the field is cleared but click handlers from an earlier call remain
     * attached, still holding the earlier listener.
     */
    public void setSpecialButtonClickListener(NowPlayerControllerListener listener) {
        this.listener = listener;

        if (listener != null) {
            if (btnBackPlayer != null) {
                btnBackPlayer.setOnClickListener(view -> listener.onCloseClicked());
            }
            if (btnSettingPlayer != null) {
                btnSettingPlayer.setOnClickListener(view -> listener.onSettingClicked());
            }
            if (btnMute != null) {
                // Each call resets the icon to unmute, while isMuteClicked keeps its current
                // value.
                btnMute.setBackgroundResource(R.drawable.ic_unmute);
                // Each click flips the state: false leads to mute, the mute icon and true; true
                // leads to unmute, the unmute icon and false.
                btnMute.setOnClickListener(view -> {
                    if (isMuteClicked) {
                        btnMute.setBackgroundResource(R.drawable.ic_unmute);
                        listener.onUnMuteClicked();
                        isMuteClicked = false;
                    } else {
                        btnMute.setBackgroundResource(R.drawable.ic_mute);
                        listener.onMuteClicked();
                        isMuteClicked = true;
                    }
                });
            }
            if (btnLiveStatus != null) {
                // The live label only shows status and takes no clicks.
                btnLiveStatus.setClickable(false);
            }

            if (exoFfwd != null) {
                exoFfwd.setOnClickListener(view -> listener.onFastForwardClicked());
            }

            if (exoRew != null) {
                exoRew.setOnClickListener(view -> listener.onRewindClicked());
            }

            if (exoRew != null) {
                exoRew.setOnClickListener(view -> listener.onRewindClicked());
            }

            if (exoRetry != null) {
                exoRetry.setOnClickListener(view -> listener.onRetryClicked());
            }

            // exoBack is the same view as btnBackPlayer, so this replaces the onCloseClicked
            // handler set above; clicks on it report onBackClicked.
            if (exoBack != null) {
                exoBack.setOnClickListener(view -> listener.onBackClicked());
            }

            if (exoBackError != null) {
                exoBackError.setOnClickListener(view -> listener.onBackClicked());
            }

            if (btnShowBinge != null) {
                btnShowBinge.setOnClickListener(view -> listener.onEpisodesClicked());
            }

            if (btnShowEpg != null) {
                btnShowEpg.setOnClickListener(view -> listener.onEpgClicked());
            }

            // Hides the controls and shows the loading spinner before notifying the listener, so
            // the overlay already shows loading while the next episode is requested.
            if (btnNextEpisodes != null) {
                btnNextEpisodes.setOnClickListener(view -> {

                    if (layoutController.getVisibility() == VISIBLE) {
                        layoutController.setVisibility(GONE);
                    }
                    pbPlayer.setVisibility(VISIBLE);
                    listener.onNextClicked();
                });
            }

            if (btnCancelNextEpisode != null) {
                btnCancelNextEpisode.setOnClickListener(view -> listener.onCancelNextClicked());
            }

            if (btnNextEpisodePopup != null) {
                btnNextEpisodePopup.setOnClickListener(view -> listener.onNextPopupClicked());
            }

            // The tap regions do not call the listener directly; they go through double-tap
            // detection first.
            if (backWard != null) {
                backWard.setOnClickListener(view -> onBackWardClicked());
            }

            if (fastWard != null) {
                fastWard.setOnClickListener(view -> onFastWardClicked());
            }
        }
    }

    public void setTitle(String text) {
        txtTitleContent.setText(text);
    }

    public void setTitleChannel(String text) {
        txtTitleChannel.setText(text);
    }

    /**
     * The content title and back button follow isFullScreen, but the channel title follows the XML
     * title flag. The back button is set directly here, without the check that
     * setBackButtonVisibility makes.
     */
    public void setFullScreenMode(boolean isFullScreen) {
        txtTitleContent.setVisibility(isFullScreen ? VISIBLE : GONE);
        txtTitleChannel.setVisibility(this.isTitleVisible ? VISIBLE : GONE);
        btnBackPlayer.setVisibility(isFullScreen ? VISIBLE : GONE);
    }

    /**
     * Calls are ignored while show_back_button is false, which leaves the button as the layout
     * defines it.
     */
    public void setBackButtonVisibility(boolean isVisible) {
        if (btnBackPlayer != null && this.isBackButtonVisible) {
            btnBackPlayer.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Affects only the two icon buttons; the D-pad keys and the double-tap regions still send
     * rewind and fast-forward.
     */
    public void setRewindFastForwardEnabled(boolean isEnabled) {
        exoFfwd.setEnabled(isEnabled);
        exoRew.setEnabled(isEnabled);
    }

    /**
     * Toggles the lytEpg container, which is a different view from the exo_epg button handled by
     * showBtnEpg.
     */
    public void setBtnEpg(boolean isVisible) {
        if (isVisible) {
            lytBtnEpg.setVisibility(VISIBLE);
        } else {
            lytBtnEpg.setVisibility(GONE);
        }
    }

    /**
     * Live content shows the live icon and the plain SeekBar and hides the DefaultTimeBar and
     * position row; on-demand content shows the reverse.
     */
    public void setLayoutByContent(boolean isLive) {
        if (isLive) {
            ivLive.setVisibility(VISIBLE);
            exoProgress.setVisibility(GONE);
            exoTimebarLive.setVisibility(VISIBLE);
            lytExoPosition.setVisibility(GONE);
        } else {
            ivLive.setVisibility(GONE);
            exoProgress.setVisibility(VISIBLE);
            exoTimebarLive.setVisibility(GONE);
            lytExoPosition.setVisibility(VISIBLE);
        }
    }

    /**
     * errorMessage must not be null. The match is a case-sensitive substring test, so "Unable to
     * connect to host" picks the connection variant: connection icon, retry and the error back
     * button shown, exoBack hidden. Any other text picks the source icon and exoBack, without
     * retry. The spinner is hidden even when isVisible is false.
     */
    public void setErrorLayoutVisibility(boolean isVisible, String errorMessage) {
        pbPlayer.setVisibility(GONE);

        boolean isConnectError = errorMessage.contains("Unable to connect");
        if (ivError != null) {
            if (isConnectError) {
                ivError.setBackgroundResource(R.drawable.ic_error_connection);
            } else {
                ivError.setBackgroundResource(R.drawable.ic_error_source);
            }
        }
        if (exoBack != null) {
            exoBack.setVisibility(isConnectError ? GONE : VISIBLE);
        }
        if (exoBackError != null) {
            exoBackError.setVisibility(isConnectError ? VISIBLE : GONE);
        }
        if (exoRetry != null) {
            exoRetry.setVisibility(isConnectError ? VISIBLE : GONE);
        }
        if (layoutError != null) {
            layoutError.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Returned so the caller can attach the cast session's player to this control view.
     */
    public PlayerControlView getCastController() {
        return castController;
    }

    /**
     * Swaps the normal overlay and gesture layer for the cast controller. The cast route button is
     * set up again each time cast mode is entered.
     */
    public void setUsingCastController(boolean forCast) {
        if (forCast) {
            layoutGesture.setVisibility(GONE);
            layoutController.setVisibility(GONE);
            castController.setVisibility(VISIBLE);
            CastButtonFactory.setUpMediaRouteButton(getContext().getApplicationContext(), btnScreenCastCast);
        } else {
            layoutGesture.setVisibility(VISIBLE);
            layoutController.setVisibility(VISIBLE);
            castController.setVisibility(GONE);
        }
    }

    /**
     * Live cast content replaces the seek bar with a live label.
     */
    public void setCastContentIsLive(boolean isLive) {
        if (isLive) {
            layoutCastSeekbar.setVisibility(GONE);
            txtLiveCast.setVisibility(VISIBLE);
        } else {
            layoutCastSeekbar.setVisibility(VISIBLE);
            txtLiveCast.setVisibility(GONE);
        }
    }

    public void showControllerSeries(boolean isShow) {
        if (btnShowBinge != null) {
            btnShowBinge.setVisibility(isShow ? VISIBLE : GONE);
            viewMargin.setVisibility(isShow ? VISIBLE : GONE);
            if (isTablet) {
                viewMargin.setVisibility(GONE);
            }
        }
    }

    /**
     * Taps more than 300 ms apart each toggle the controls. Example: a tap at 1000 ms stores 1000
     * and toggles the controls; a tap at 1200 ms gives 200 < 300, so it rewinds and resets the
     * timestamp to 0. Because of that reset, a third tap at 1400 starts a new pair instead of
     * rewinding again. The icon is shown for 2000 ms and then made INVISIBLE, so it keeps its
     * layout space.
     */
    private void onBackWardClicked() {
        if (System.currentTimeMillis() - doubleClickLastTime < 300) {
            doubleClickLastTime = 0;
            // Double tap: rewind
            ivBackWard.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onRewindClicked();
            }
            ivBackWard.postDelayed(() -> ivBackWard.setVisibility(INVISIBLE), 2000);
        } else {
            doubleClickLastTime = System.currentTimeMillis();
            if (layoutController.getVisibility() == VISIBLE) {
                layoutController.setVisibility(GONE);
            } else {
                layoutController.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Uses the same timestamp as onBackWardClicked, so a left tap followed within 300 ms by a
     * right tap counts as a fast-forward double tap.
     */
    private void onFastWardClicked() {
        if (System.currentTimeMillis() - doubleClickLastTime < 300) {
            doubleClickLastTime = 0;
            // Double tap: fast forward
            if (listener != null) {
                listener.onFastForwardClicked();
            }
            ivFastWard.setVisibility(VISIBLE);
            ivFastWard.postDelayed(() -> ivFastWard.setVisibility(INVISIBLE), 2000);
        } else {
            doubleClickLastTime = System.currentTimeMillis();
            if (layoutController.getVisibility() == VISIBLE) {
                layoutController.setVisibility(GONE);
            } else {
                layoutController.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * White text with transparent background and window and a dark gray drop shadow; the null
     * typeface keeps the default font. setCues(null) clears any captions shown at the time.
     */
    public void setSubtitleView() {
        if (subtitleView != null) {
            int color = Color.argb(255, 218, 218, 218);
            int colorEdge = Color.argb(255, 43, 43, 43);
            CaptionStyleCompat captionStyleCompat = new CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW, colorEdge, null);
            subtitleView.setStyle(captionStyleCompat);
            subtitleView.setCues(null);
        }
    }

}
