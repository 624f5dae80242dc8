/*
 * Commands a host sends to a player: load contents as a list or varargs with an int q, seek within
 * a window, hand over a download request or data source factory, and drive playback and playlist
 * navigation.
 */
package id.brisaza.exoplayer.listener;

import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.upstream.DataSource;

import id.brisaza.exoplayer.model.PlayerConfig;

import java.util.List;

public interface PlayerControlListener {
    void setContents(List<PlayerConfig> contents, int q);
    void setContents(int q, PlayerConfig... args);
    void seekTo(int windowIndex, long positionMs);
    void setDownloadRequest(DownloadRequest request, String action);
    void setDataSourceFactory(DataSource.Factory dataSourceFactory);
    void playerPlay();
    void playerPause();
    void playerRewind();
    void playerFastForward();
    void playerNext();
    void playerPrevious();
}
