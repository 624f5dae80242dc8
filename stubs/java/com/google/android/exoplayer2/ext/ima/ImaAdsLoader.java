/*
 * Stand-in for ExoPlayer's IMA extension (com.google.android.exoplayer2:extension-ima 2.14.2),
 * which Maven Central (and the other registries this build uses) does not serve. Only the members
 * PlayerManager calls: Builder(Context), Builder.setAdEventListener, Builder.build, and the
 * AdsLoader interface that AdsMediaSource drives. Instead of the IMA SDK's ad engine it reads the
 * ad tag itself: a VMAP document (ad breaks at start, end or a clock offset, each with an AdTagURI
 * or inline VAST) or a plain VAST document (one preroll), following VAST wrappers. Each linear
 * creative's playable MediaFile becomes an ad in the AdPlaybackState; ExoPlayer plays the ads and
 * the content, and this loader marks ads played and reports STARTED / PAUSED / RESUMED /
 * COMPLETED events as the player moves through them. When the tag can't be loaded or holds no
 * ads, the state has no ad groups and the content plays alone.
 */
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Unlike ExoPlayer's own ImaAdsLoader, which hands the ad tag to the IMA SDK and shows ads with
 * its UI in the overlay that the AdViewProvider gives, this loader draws no ad UI, ignores the
 * AdViewProvider and sends none of the VAST impression or tracking requests. Ad playback here
 * rests on ExoPlayer alone: start() loads the tag on its own thread, and the result comes back to
 * the main looper as an AdPlaybackState. The player callbacks then mark ads played and fire
 * events.
 */
public final class ImaAdsLoader implements AdsLoader, Player.Listener {

    private static final String TAG = "ImaAdsLoader";
    private static final int TIMEOUT_MS = 5000;
    private static final int MAX_WRAPPER_DEPTH = 5;

    public static final class Builder {
        private final Context context;
        private AdEvent.AdEventListener adEventListener;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(Util.getUserAgent(context, context.getPackageName()), adEventListener);
        }
    }

    /** One linear ad: where its media is and what it is called. */
    private static final class LinearAd {
        final Uri mediaUri;
        final Map<String, String> data;

        LinearAd(Uri mediaUri, Map<String, String> data) {
            this.mediaUri = mediaUri;
            this.data = data;
        }
    }

    /** An ad tag being played through one AdsMediaSource. */
    private final class AdTag {
        final Object adsId;
        final DataSpec dataSpec;
        AdsLoader.EventListener eventListener;
        AdPlaybackState state;
        List<List<LinearAd>> ads = Collections.emptyList();
        int playingGroup = C.INDEX_UNSET;
        int playingIndex = C.INDEX_UNSET;

        AdTag(Object adsId, DataSpec dataSpec) {
            this.adsId = adsId;
            this.dataSpec = dataSpec;
        }

        void publish() {
            if (eventListener != null && state != null) eventListener.onAdPlaybackState(state);
        }
    }

    private final String userAgent;
    private final AdEvent.AdEventListener adEventListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Object, AdTag> adTags = new HashMap<>();
    private final Map<AdsMediaSource, AdTag> adTagBySource = new HashMap<>();
    private int[] supportedContentTypes = {C.TYPE_OTHER};
    private Player player;
    private boolean released;

    private ImaAdsLoader(String userAgent, AdEvent.AdEventListener adEventListener) {
        this.userAgent = userAgent;
        this.adEventListener = adEventListener;
    }

    // AdsLoader

    @Override
    public void setPlayer(Player player) {
        // ExoPlayer's ImaAdsLoader checks that setPlayer runs on the main looper and that the
        // player uses that looper as its application looper, and throws otherwise. This stub
        // checks neither, and with no ad tags started it does not yet listen to the player.
        if (this.player != null) this.player.removeListener(this);
        this.player = player;
        if (player != null && !adTags.isEmpty()) player.addListener(this);
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
        supportedContentTypes = contentTypes.clone();
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, AdsLoader.EventListener eventListener) {
        // ExoPlayer's ImaAdsLoader throws an IllegalStateException here when setPlayer was never
        // called. This stub accepts a missing player: the tag still loads, and setPlayer attaches
        // the listener later.
        if (released) return;
        if (adTags.isEmpty() && player != null) player.addListener(this);
        AdTag adTag = adTags.get(adsId);
        if (adTag != null) {
            // The same ads again (a re-prepared source): continue with the state reached so far.
            adTag.eventListener = eventListener;
            adTagBySource.put(adsMediaSource, adTag);
            adTag.publish();
            return;
        }
        AdTag newTag = new AdTag(adsId, adTagDataSpec);
        newTag.eventListener = eventListener;
        adTags.put(adsId, newTag);
        adTagBySource.put(adsMediaSource, newTag);
        Thread loader = new Thread(() -> load(newTag), TAG);
        loader.setDaemon(true);
        loader.start();
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, AdsLoader.EventListener eventListener) {
        AdTag adTag = adTagBySource.remove(adsMediaSource);
        if (adTag != null && adTag.eventListener == eventListener) adTag.eventListener = null;
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
        AdTag adTag = adTagBySource.get(adsMediaSource);
        if (adTag != null) dispatch(AdEvent.AdEventType.LOADED, adTag, adGroupIndex, adIndexInAdGroup);
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup, IOException exception) {
        AdTag adTag = adTagBySource.get(adsMediaSource);
        if (adTag == null || adTag.state == null) return;
        Log.w(TAG, "ad " + adGroupIndex + "/" + adIndexInAdGroup + " failed to prepare", exception);
        adTag.state = adTag.state.withAdLoadError(adGroupIndex, adIndexInAdGroup);
        adTag.publish();
    }

    /** Drops the ads not played yet (the content goes on without them) and stops loading and tracking. */
    @Override
    public void release() {
        if (released) return;
        released = true;
        for (AdTag adTag : adTags.values()) {
            if (adTag.state == null) continue;
            for (int group = 0; group < adTag.state.adGroupCount; group++) {
                if (adTag.state.adGroups[group].hasUnplayedAds()) {
                    adTag.state = adTag.state.withSkippedAdGroup(group);
                }
            }
            adTag.publish();
            adTag.eventListener = null;
        }
        adTags.clear();
        adTagBySource.clear();
        setPlayer(null);
    }

    // Player.Listener: follow the player through the ads

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        updatePlayingAd();
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        updatePlayingAd();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        updatePlayingAd();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        for (AdTag adTag : new ArrayList<>(adTags.values())) {
            if (adTag.playingGroup != C.INDEX_UNSET) {
                dispatch(playWhenReady ? AdEvent.AdEventType.RESUMED : AdEvent.AdEventType.PAUSED,
                        adTag, adTag.playingGroup, adTag.playingIndex);
            }
        }
    }

    private void updatePlayingAd() {
        if (player == null) return;
        Timeline timeline = player.getCurrentTimeline();
        Object currentAdsId = timeline.isEmpty() ? null
                : timeline.getPeriod(player.getCurrentPeriodIndex(), new Timeline.Period()).getAdsId();
        boolean ended = player.getPlaybackState() == Player.STATE_ENDED;
        for (AdTag adTag : new ArrayList<>(adTags.values())) {
            boolean current = !ended && adTag.adsId.equals(currentAdsId) && player.isPlayingAd();
            int group = current ? player.getCurrentAdGroupIndex() : C.INDEX_UNSET;
            int index = current ? player.getCurrentAdIndexInAdGroup() : C.INDEX_UNSET;
            if (group == adTag.playingGroup && index == adTag.playingIndex) continue;
            if (adTag.playingGroup != C.INDEX_UNSET) {
                int playedGroup = adTag.playingGroup;
                int playedIndex = adTag.playingIndex;
                adTag.playingGroup = C.INDEX_UNSET;
                adTag.playingIndex = C.INDEX_UNSET;
                // An ad that failed to load or was dropped meanwhile is not reported as completed.
                if (adTag.state.adGroups[playedGroup].states[playedIndex] == AdPlaybackState.AD_STATE_AVAILABLE) {
                    adTag.state = adTag.state.withPlayedAd(playedGroup, playedIndex);
                    adTag.publish();
                    dispatch(AdEvent.AdEventType.COMPLETED, adTag, playedGroup, playedIndex);
                    if (released) return;
                }
            }
            if (group != C.INDEX_UNSET) {
                adTag.playingGroup = group;
                adTag.playingIndex = index;
                dispatch(AdEvent.AdEventType.STARTED, adTag, group, index);
                if (released) return;
            }
        }
    }

    /**
     * Only LOADED, STARTED, PAUSED, RESUMED, COMPLETED and AD_BREAK_FETCH_ERROR ever reach the
     * listener from this stub. The IMA SDK also reports events such as FIRST_QUARTILE, MIDPOINT,
     * CONTENT_PAUSE_REQUESTED and ALL_ADS_COMPLETED, which never arrive here.
     */
    private void dispatch(AdEvent.AdEventType type, AdTag adTag, int group, int index) {
        if (adEventListener == null || released) return;
        Map<String, String> data = group >= 0 && group < adTag.ads.size() && index >= 0 && index < adTag.ads.get(group).size()
                ? adTag.ads.get(group).get(index).data : Collections.emptyMap();
        adEventListener.onAdEvent(new AdEvent() {
            @Override
            public AdEventType getType() {
                return type;
            }

            @Override
            public Ad getAd() {
                // No IMA SDK ad object exists here; the ad's VAST fields are in getAdData().
                return null;
            }

            @Override
            public Map<String, String> getAdData() {
                return data;
            }
        });
    }

    // Loading the ad tag (worker thread)

    private void load(AdTag adTag) {
        TreeMap<Long, List<LinearAd>> breaks = new TreeMap<>();
        List<String> failedBreaks = new ArrayList<>();
        IOException error = null;
        try {
            Element root = fetch(adTag.dataSpec.uri);
            if (localName(root).equals("VMAP")) {
                for (Element adBreak : children(root, "AdBreak")) {
                    long timeUs = parseTimeOffset(adBreak.getAttribute("timeOffset"));
                    String breakId = adBreak.getAttribute("breakId");
                    if (timeUs == C.TIME_UNSET) {
                        Log.w(TAG, "ad break " + breakId + ": unsupported timeOffset " + adBreak.getAttribute("timeOffset"));
                        continue;
                    }
                    try {
                        List<LinearAd> ads = readAdSource(adBreak, breakId);
                        if (!ads.isEmpty()) merge(breaks, timeUs, ads);
                    } catch (IOException e) {
                        Log.w(TAG, "ad break " + breakId + " could not be fetched", e);
                        failedBreaks.add(breakId);
                    }
                }
            } else {
                List<LinearAd> ads = readVast(root, "preroll", 0);
                if (!ads.isEmpty()) merge(breaks, 0L, ads);
            }
        } catch (IOException e) {
            error = e;
        }
        IOException loadError = error;
        mainHandler.post(() -> loaded(adTag, breaks, failedBreaks, loadError));
    }

    private void loaded(AdTag adTag, TreeMap<Long, List<LinearAd>> breaks, List<String> failedBreaks, IOException error) {
        if (released || adTags.get(adTag.adsId) != adTag) return;
        // Ad groups go in time order; a postroll (C.TIME_END_OF_SOURCE, the smallest long) goes last.
        List<Long> times = new ArrayList<>(breaks.keySet());
        if (times.remove((Long) C.TIME_END_OF_SOURCE)) times.add(C.TIME_END_OF_SOURCE);
        long[] groupTimesUs = new long[times.size()];
        List<List<LinearAd>> ads = new ArrayList<>();
        for (int i = 0; i < groupTimesUs.length; i++) {
            groupTimesUs[i] = times.get(i);
            ads.add(breaks.get(times.get(i)));
        }
        AdPlaybackState state = new AdPlaybackState(adTag.adsId, groupTimesUs);
        for (int group = 0; group < ads.size(); group++) {
            List<LinearAd> groupAds = ads.get(group);
            state = state.withAdCount(group, groupAds.size());
            for (int index = 0; index < groupAds.size(); index++) {
                state = state.withAdUri(group, index, groupAds.get(index).mediaUri);
            }
        }
        adTag.ads = ads;
        adTag.state = state;
        Log.i(TAG, "ad tag " + adTag.dataSpec.uri + ": " + ads.size() + " ad break(s)" + (error != null ? ", " + error : ""));
        if (error != null && adTag.eventListener != null) {
            adTag.eventListener.onAdLoadError(AdsMediaSource.AdLoadException.createForAllAds(error), adTag.dataSpec);
        }
        adTag.publish();
        for (String breakId : failedBreaks) {
            Map<String, String> data = new HashMap<>();
            data.put("breakId", breakId);
            if (adEventListener != null && !released) {
                adEventListener.onAdEvent(new AdEvent() {
                    @Override
                    public AdEventType getType() {
                        return AdEventType.AD_BREAK_FETCH_ERROR;
                    }

                    @Override
                    public Ad getAd() {
                        return null;
                    }

                    @Override
                    public Map<String, String> getAdData() {
                        return data;
                    }
                });
            }
        }
        updatePlayingAd();
    }

    private static void merge(TreeMap<Long, List<LinearAd>> breaks, long timeUs, List<LinearAd> ads) {
        List<LinearAd> existing = breaks.get(timeUs);
        if (existing == null) {
            breaks.put(timeUs, new ArrayList<>(ads));
        } else {
            existing.addAll(ads);
        }
    }

    private List<LinearAd> readAdSource(Element adBreak, String breakId) throws IOException {
        List<LinearAd> ads = new ArrayList<>();
        for (Element adSource : children(adBreak, "AdSource")) {
            for (Element tagUri : children(adSource, "AdTagURI")) {
                ads.addAll(readVast(fetch(Uri.parse(tagUri.getTextContent().trim())), breakId, 1));
            }
            for (Element adData : children(adSource, "VASTAdData")) {
                for (Element vast : children(adData, "VAST")) {
                    ads.addAll(readVast(vast, breakId, 0));
                }
            }
        }
        return ads;
    }

    /** The linear ads of a VAST document, in pod order, following wrappers. */
    private List<LinearAd> readVast(Element vast, String breakId, int depth) throws IOException {
        if (!localName(vast).equals("VAST")) throw new IOException("not a VAST document: " + localName(vast));
        List<Element> adElements = children(vast, "Ad");
        // Ads of a pod carry a sequence number and play in that order; the others keep document order.
        List<Element> pod = new ArrayList<>();
        for (Element ad : adElements) {
            if (!ad.getAttribute("sequence").isEmpty()) pod.add(ad);
        }
        if (!pod.isEmpty()) {
            Collections.sort(pod, (a, b) -> Integer.compare(parseInt(a.getAttribute("sequence")), parseInt(b.getAttribute("sequence"))));
            adElements = pod;
        }
        List<LinearAd> ads = new ArrayList<>();
        for (Element ad : adElements) {
            for (Element wrapper : children(ad, "Wrapper")) {
                if (depth >= MAX_WRAPPER_DEPTH) {
                    Log.w(TAG, "VAST wrapper chain longer than " + MAX_WRAPPER_DEPTH + ", ad " + ad.getAttribute("id") + " dropped");
                    continue;
                }
                for (Element tagUri : children(wrapper, "VASTAdTagURI")) {
                    ads.addAll(readVast(fetch(Uri.parse(tagUri.getTextContent().trim())), breakId, depth + 1));
                }
            }
            for (Element inLine : children(ad, "InLine")) {
                Uri media = null;
                for (Element creatives : children(inLine, "Creatives")) {
                    for (Element creative : children(creatives, "Creative")) {
                        for (Element linear : children(creative, "Linear")) {
                            for (Element mediaFiles : children(linear, "MediaFiles")) {
                                for (Element mediaFile : children(mediaFiles, "MediaFile")) {
                                    // The IMA SDK picks among a creative's media files by bitrate
                                    // and the supported MIME types. Here the first playable file
                                    // in document order is taken, whatever its bitrate or size.
                                    if (media == null && isPlayable(mediaFile.getAttribute("type"))) {
                                        media = Uri.parse(mediaFile.getTextContent().trim());
                                    }
                                }
                            }
                        }
                    }
                }
                if (media == null) continue;
                Map<String, String> data = new HashMap<>();
                data.put("adId", ad.getAttribute("id"));
                data.put("breakId", breakId);
                for (Element title : children(inLine, "AdTitle")) data.put("title", title.getTextContent().trim());
                ads.add(new LinearAd(media, data));
            }
        }
        return ads;
    }

    private boolean isPlayable(String mimeType) {
        int type;
        switch (mimeType.toLowerCase()) {
            case "application/x-mpegurl":
            case "application/vnd.apple.mpegurl":
                type = C.TYPE_HLS;
                break;
            case "application/dash+xml":
                type = C.TYPE_DASH;
                break;
            case "video/mp4":
            case "video/webm":
            case "video/3gpp":
            case "audio/mp4":
            case "audio/mpeg":
                type = C.TYPE_OTHER;
                break;
            default:
                return false;
        }
        for (int supported : supportedContentTypes) {
            if (supported == type) return true;
        }
        return false;
    }

    /** VMAP timeOffset: "start", "end" or "hh:mm:ss[.mmm]"; percentages and positions are not supported. */
    private static long parseTimeOffset(String offset) {
        if (offset.equals("start")) return 0;
        if (offset.equals("end")) return C.TIME_END_OF_SOURCE;
        String[] parts = offset.split(":");
        if (parts.length != 3) return C.TIME_UNSET;
        try {
            double seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2]);
            return Math.round(seconds * C.MICROS_PER_SECOND);
        } catch (NumberFormatException e) {
            return C.TIME_UNSET;
        }
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private Element fetch(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            throw new IOException("unsupported ad tag URI: \"" + uri + "\"");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("User-Agent", userAgent);
            int code = connection.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code + " for " + uri);
            try (InputStream in = connection.getInputStream()) {
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                return document.getDocumentElement();
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("unreadable ad response from " + uri, e);
        } finally {
            connection.disconnect();
        }
    }

    private static String localName(Element element) {
        String name = element.getTagName();
        return name.substring(name.indexOf(':') + 1);
    }

    private static List<Element> children(Element parent, String localName) {
        List<Element> result = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName((Element) node).equals(localName)) result.add((Element) node);
        }
        return result;
    }
}
