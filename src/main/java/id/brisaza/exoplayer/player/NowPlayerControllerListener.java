/*
 * Receives the overlay's clicks and D-pad presses from NowPlayer; NowPlayer's shown code calls
 * every method here except onExitPlayerButtonClicked.
 */
package id.brisaza.exoplayer.player;

public interface NowPlayerControllerListener {
    void onCloseClicked();
    void onSettingClicked();
    void onExitPlayerButtonClicked();
    void onMuteClicked();
    void onUnMuteClicked();
    void onFastForwardClicked();
    void onRewindClicked();
    void onRetryClicked();
    void onBackClicked();
    void onEpisodesClicked();
    void onEpgClicked();
    void onPlayOrPauseClicked();
    void onCancelNextClicked();
    void onNextClicked();
    void onNextPopupClicked();

}
