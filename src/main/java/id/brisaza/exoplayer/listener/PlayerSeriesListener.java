package id.brisaza.exoplayer.listener;

/**
 * UI callbacks for series navigation, the episode list and the autoplay countdown.
 */
public interface PlayerSeriesListener {
    void onNextClicked();
    void onPreviousClicked();
    void onEpisodesClicked();
    void onCountdownEnded();
    void onNextPopupClicked();
    void onCancelAutoPlayClicked();
}
