/*
 * Receives one no-argument callback per player control action: back, close, seeking, next and
 * episode navigation, EPG, settings, mute toggling and retry.
 */
package id.cyvobex.android.atv.media;

public interface NowPlayerControllerListener {
    void onBackClicked();

    void onCancelNextClicked();

    void onCloseClicked();

    void onEpgClicked();

    void onEpisodesClicked();

    void onFastForwardClicked();

    void onMuteClicked();

    void onNextClicked();

    void onNextPopupClicked();

    void onRetryClicked();

    void onRewindClicked();

    void onSettingClicked();

    void onUnMuteClicked();
}
