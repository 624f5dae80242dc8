package com.miteno.analytics;

import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
*
* @note  : Core.class
*        : all variable in this class are static and shared by every instance in the App
* @note  : videoLoad_ to videoUnload_ session, first call must be videoLoad_ and then call other video methods
*/
public class Core {
  private static final String sSdkVer = "1.1";

  /** staging server url */
  private static final String sUrlStaging = "https://staging-collector.example";

  /** storage keys */
  private static final String sFnameStore         = "bW5jX2RpZ2l0YWxfYW5hbHl0aWNz";
  /**
   * This slot holds the batch being sent and is cleared only after a successful send.
   */
  private static final String sFnameFlush         = "X21uY19kaWdpdGFsX2FuYWx5dGljcw";
  /**
   * This holds the time of the last stored event in milliseconds, used to time forced unloads.
   */
  private static final String sFnameLastTsEvent   = "X2xhc3RfdHNfZXZlbnRf";
  private static final String sFnameUserID        = "X3VzZXJfdXVpZF8";
  private static final String sFnameClientKey     = "X2NsaWVudF9rZXlf";
  private static final String sFnameProductDomain = "X3Byb2R1Y3RfZG9tYWluXw";
  private static final String sFnameDUuid         = "X21kYV91dWlkXw";
  private static final String sFnameBundleId      = "X2J1bmRsZV9pZF8";
  private static final String sFnameIsProduction  = "X2lzX3Byb2R1Y3Rpb25f";

  /** hash of user id, category, id and name of the current video */
  private static final String sFnameVideoCtgIdName = "X3ZpZGVvX2N0Z19pZF9uYW1lXw";
  /** session id of the current video */
  private static final String sFnameVideoSessionId = "X3ZpZGVvX3Nlc3Npb25faWRf";
  /** check for attributes, it's need to check if it same with last call */
  private static final String sFnameVideoAttributes = "X3ZpZGVvX2F0dHJpYnV0ZXNf";
  /** check for tags, it's need to check if it same with last call */
  private static final String sFnameVideoTags = "X3ZpZGVvX3RhZ3Nf";

  /** application platform. recommend platform : android, ios, windows, linux, mac (lowercase string) */
  protected static String sPlatform = "";

  protected static String sDUuid = ""; // device uuid

  /** use this client key for endpoint */
  protected static String sClientKey = "";

  /** use this domain for production endpoint */
  protected static String sProductDomain = "";

  /** application bundle id. remove space and lowercase string are recommended */
  protected static String sBundleId = "";

  /** application userid. uuid format when generated */
  protected static String sUserID = "";

  /** application is in production ? */
  protected static boolean bProduction = false;

  /** for debug report data ? */
  protected static boolean bDryRun = false;

  /** video hash form : user id, category, id and name, after hash */
  private static String sHashVideoCtgIdName = "";

  /** hash form : video attributes */
  private static String sHashVideoAttributes = "";

  /** hash from : video tags */
  private static String sHashVideoTags = "";

  /** video measurement session ID */
  private static String sVideoMeasureSessionId = "";

  /** force flush data ? */
  private static boolean bForceDataFlush = false;

  /** maximum index for force flush data. limit the amount of video measure data for one call */
  private static final int nMaxIndexToFlush = 16;

  /** flag : is on sending data ? */
  private static boolean bOnFlushingData = false;

  /** flag : has last flush data failed ? */
  private static boolean bLastFlushDataFailed = false;

  /** limit repetition of last video duration */
  private static double fLastVideoDuration = 0.0;

  /** limit repetition of last video bitrate */
  private static int nVideoBitrateTm = 0;

  /** limit repetition of last video bitrate */
  private static int nLastVideoBitrate = 0;

  /** limit repetition of last audio bitrate */
  private static int nLastAudioBitrate = 0;

  /** limit repetition of last seek */
  private static int nVideoSeekTm = 0;

  /** limit repetition of last buffer */
  private static int nVideoBufferTm = 0;

  /** limit repetition of last playing */
  private static int nVideoPlayingTm = 0;

  /**
  * limit repetition of last video play
  * minimal repetation is 10 sec
  */
  private static int nVideoPlayTm = 0;

  /** Dont modified method from here. override instead protected method, if out of this method needed */

  /* start print */

  protected static void dp(String sParam) {
    // Debug output is silent in production.
    if (bProduction) return;
    System.out.println("MDACore:"+sParam);
  }

  protected void setClientStuff(String sPlatform_, String sClientKey_, String sProductDomain_, String sBundleId_, String sUserID_) {
    // Without a platform nothing else is set, and earlier values stay in place.
    if (sPlatform_ == null || sPlatform_.isEmpty()) {
      dp("setClientStuff: platform should not null or empty");
      return;
    }
    sPlatform = sPlatform_;
    // client key
    if (sClientKey_ != null && !sClientKey_.isEmpty()) {
      sClientKey = sClientKey_;
      setAppString(sFnameClientKey, sClientKey_);
    } else if (sClientKey.isEmpty()) {
      // try to get last known client key
      String sTmp = getAppString(sFnameClientKey);
      if (sTmp != null && !sTmp.isEmpty()) {
        sClientKey = sTmp;
      }
    }
    // product domain
    if (sProductDomain_ != null && !sProductDomain_.isEmpty()) {
      sProductDomain = sProductDomain_;
      setAppString(sFnameProductDomain, sProductDomain_);
    } else if (sProductDomain.isEmpty()) {
      // try to get last known product domain
      String sTmp = getAppString(sFnameProductDomain);
      if (sTmp != null && !sTmp.isEmpty()) {
        sProductDomain = sTmp;
      }
    }
    // bundle id
    if (sBundleId_ != null && !sBundleId_.isEmpty()) {
      sBundleId = sBundleId_;
      setAppString(sFnameBundleId, sBundleId_);
    } else if (sBundleId.isEmpty()) {
      String sTmp = getAppString(sFnameBundleId);
      if (sTmp != null && !sTmp.isEmpty()) {
        sBundleId = sTmp;
      }
    }
    // userid
    if (sUserID_ != null && !sUserID_.isEmpty()) {
      sUserID = sUserID_;
      setAppString(sFnameUserID, sUserID_);
    } else if (sUserID.isEmpty()) {
      // try to get userid from storage
      sUserID = getAppString(sFnameUserID);
      // With no user id given or stored, a random UUID is made and stored, so it stays the same
      // across runs.
      if (sUserID == null || sUserID.isEmpty()) {
        sUserID = UUID.randomUUID().toString();
        setAppString(sFnameUserID, sUserID);
      }
    }
    // get device uuid
    if (sDUuid.isEmpty()) {
      sDUuid = getAppString(sFnameDUuid);
      if (sDUuid == null || sDUuid.isEmpty()) {
        sDUuid = UUID.randomUUID().toString();
        setAppString(sFnameDUuid, sDUuid);
      }
    }
  }

  protected void dryRun_(boolean b) {
    bDryRun = b;
  }

  protected void setEnvironmentProduction_(boolean bEnv) {
    bProduction = bEnv;
    setAppString(sFnameIsProduction, Boolean.toString(bEnv));
  }

  /**
  * @note restores the last stored environment setting
  */
  protected void setLastEnvironment() {
    // check last environment data
    String sTmp = getAppString(sFnameIsProduction);
    if (sTmp != null && !sTmp.isEmpty()) {
      // Any stored text other than "true" (case ignored) gives false.
      bProduction = Boolean.parseBoolean(sTmp);
    }
  }

  // reset all tm vars
  private void clearTmVars() {
    nVideoBitrateTm  = 0;
    nVideoSeekTm     = 0;
    nVideoBufferTm   = 0;
    nVideoPlayingTm  = 0;
    nVideoPlayTm     = 0;
  }

  // internal method for handling video measure data
  private void videoMeasure_(String sSession, String sLabel, String sValue1, String sValue2) {
    long ts = System.currentTimeMillis();
    String sTs = Long.toString(ts);
    // A strict flush runs before the append, so a store already holding 16 or more events is sent
    // before the new one is added.
    flushData(true);
    String sData = getAppString(sFnameStore);
    if (sData == null || sData.isEmpty()) {
      sData = "[]";
    }
    int nLength = 0;
    try {
      // mount json data
      JSONObject oJo = new JSONObject();
      oJo.put("tsclient", ts);
      oJo.put("sessid", sSession);
      oJo.put("group", "video_measure");
      // Labels must be at least two characters long. A shorter label throws here, the event is
      // dropped, and the store is rewritten unchanged.
      String sTmpLabel = sLabel.substring(0, 2);
      if (sTmpLabel.equals("x-")) {
        // forced unload of a previous session: time it 5 seconds after the last stored event
        String sTmp = getAppString(sFnameLastTsEvent);
        if (sTmp != null && !sTmp.isEmpty()) {
          // Only value and the stored last-event time use this shifted time; tsclient keeps the
          // real clock. For example, a last event at 1000 gives 6000.
          sTs = Long.toString(Long.parseLong(sTmp) + 5000);
        }
        sLabel = sLabel.substring(2);
      }
      oJo.put("label", sLabel);
      if (sValue1 == null) {
        // When no primary value is given, the value is the event timestamp in milliseconds.
        sValue1 = sTs;
      }
      sTmpLabel = "";
      if (sValue2 != null && !sValue2.isEmpty()) {
        // The two values are joined with a comma, for example bitrate 1500 and 300 give
        // "1500,300".
        sTmpLabel = "," + sValue2;
      }
      oJo.put("value", sValue1+sTmpLabel);
      JSONArray oJa = new JSONArray(sData);
      oJa.put(oJo);

      nLength = oJa.length();
      sData = oJa.toString();
      // The last-event time is stored only when the event was built, and a forced unload reads it.
      setAppString(sFnameLastTsEvent, sTs);
    }
    catch (Exception e) {
      dp("videoMeasure_:e: "+e);
    }
    setAppString(sFnameStore, sData);

    // send on unload or when enough events are stored
    if (sLabel.equals("unload") || nLength >= 16) {
      flushData(false);
    }
  }

  /**
  * @note call from subclass method and implement directly to internal videoLoad_
  */
  protected void videoLoad_(String sCategory, String sId, String sName) {
    // validate param
    if (sCategory == null || sCategory.isEmpty()) {
      dp("Video category should not empty");
      return;
    }
    if (sId == null || sId.isEmpty()) {
      dp("Video ID should not empty");
      return;
    }
    if (sName == null || sName.isEmpty()) {
      dp("Video name should not empty");
      return;
    }
    // The user id comes from setClientStuff, so that must run before a video can load.
    if (sUserID.isEmpty()) {
      dp("UserID should not empty");
      return;
    }
    // Resetting the last duration makes the first duration of the new video always go out.
    fLastVideoDuration = 0.0;

    // clear all tm vars
    clearTmVars();

    // get last category id name
    if (sHashVideoCtgIdName.isEmpty()) {
      // get from stored vars
      String sTmpHash = getAppString(sFnameVideoCtgIdName);
      if (sTmpHash != null && !sTmpHash.isEmpty()) {
        sHashVideoCtgIdName = sTmpHash;
      }
    }

    // check if this video is already started
    if (!sHashVideoCtgIdName.isEmpty()) {
      // check if theres exist current hash from last hash
      String sTmpHash = getHash(sUserID+sCategory+sId+sName);
      // The same user and video reuse the running session and send no load events. If no session
      // id is found, a new session is opened below.
      if (sHashVideoCtgIdName.equals(sTmpHash)) {
        // check if session is exist
        if (!sVideoMeasureSessionId.isEmpty()) {
          dp("videoLoad_: Using last session ID");
          return;
        }
        // try to get from stored vars
        sTmpHash = getAppString(sFnameVideoSessionId);
        if (sTmpHash != null && !sTmpHash.isEmpty()) {
          sVideoMeasureSessionId = sTmpHash;
          dp("videoLoad_: Using last session ID");
          return;
        }
      } else {
        // Here we are, in new video.
        // First, unload last video
        sTmpHash = getAppString(sFnameVideoSessionId);
        if (sTmpHash != null && !sTmpHash.isEmpty()) {
          dp("videoLoad_: Force unload last session ID");
          // The previous session is closed by its stored id with a forced unload, so its time
          // follows that session's last event.
          videoMeasure_(sTmpHash, "x-unload", null, null);
        }
        sHashVideoAttributes = "";
        setAppString(sFnameVideoAttributes, "");
        sHashVideoTags = "";
        setAppString(sFnameVideoTags, "");
      }
    }

    dp("videoLoad_:3: Using new session ID");
    long ts = System.currentTimeMillis();
    // create new session ID
    sVideoMeasureSessionId = getHash(sClientKey+Long.toString(ts)+sUserID+"video_measure"+sId+sName);
    setAppString(sFnameVideoSessionId, sVideoMeasureSessionId);

    // geo ip
    videoMeasure_(sVideoMeasureSessionId, "?geoip", null, null);
    // user agent device
    videoMeasure_(sVideoMeasureSessionId, "uadev", getDeviceDetails(), null);
    // user id
    videoMeasure_(sVideoMeasureSessionId, "userid", sUserID, null);
    // device uuid
    videoMeasure_(sVideoMeasureSessionId, "duuid", sDUuid, null);
    // load
    videoMeasure_(sVideoMeasureSessionId, "load", null, null);
    // category
    videoMeasure_(sVideoMeasureSessionId, "categories", sCategory, null);
    // id
    videoMeasure_(sVideoMeasureSessionId, "id", sId, null);
    // name
    videoMeasure_(sVideoMeasureSessionId, "name", sName, null);
    // store current hash for next evaluated
    sHashVideoCtgIdName = getHash(sUserID+sCategory+sId+sName);
    // The hash is saved after the load events, so a later call for the same video reuses this
    // session.
    setAppString(sFnameVideoCtgIdName, sHashVideoCtgIdName);
  }

  /**
  * @note call from subclass method and implement directly to internal videoAttributes_
  */
  protected void videoAttributes_(String sInfo) {
    if (sVideoMeasureSessionId.isEmpty()) {
      dp("videoAttributes: video has not loaded yet");
      return;
    }
    // get last attributes
    if (sHashVideoAttributes.isEmpty()) {
      // get from stored vars
      String sTmpHash = getAppString(sFnameVideoAttributes);
      if (sTmpHash != null && !sTmpHash.isEmpty()) {
        sHashVideoAttributes = sTmpHash;
      }
    }
    if (!sHashVideoAttributes.isEmpty()) {
      // check if theres exist current hash from last hash
      String sTmpHash = getHash(sUserID+sInfo);
      // The same user and info as the last call send nothing. The hash lives until videoUnload_.
      if (sHashVideoAttributes.equals(sTmpHash)) {
        dp("videoAttributes_: Using last attributes");
        return;
      }
    }
    // Here we are, send this as new attributes
    videoMeasure_(sVideoMeasureSessionId, "attributes", sInfo, null);
    // store current hash for next evaluated
    sHashVideoAttributes = getHash(sUserID+sInfo);
    setAppString(sFnameVideoAttributes, sHashVideoAttributes);
  }

  /**
  * @note call from subclass method and implement directly to internal videoTags_
  */
  protected void videoTags_(String sInfo) {
    if (sVideoMeasureSessionId.isEmpty()) {
      dp("videoTags: video has not loaded yet");
      return;
    }
    // get last tags
    if (sHashVideoTags.isEmpty()) {
      // get from stored vars
      String sTmpHash = getAppString(sFnameVideoTags);
      if (sTmpHash != null && !sTmpHash.isEmpty()) {
        sHashVideoTags = sTmpHash;
      }
    }
    if (!sHashVideoTags.isEmpty()) {
      // check if theres exist current hash from last hash
      String sTmpHash = getHash(sUserID+sInfo);
      if (sHashVideoTags.equals(sTmpHash)) {
        dp("videoTags_: Using last tags");
        return;
      }
    }
    // Here we are, send this as new tags
    videoMeasure_(sVideoMeasureSessionId, "tags", sInfo, null);
    // store current hash for next evaluated
    sHashVideoTags = getHash(sUserID+sInfo);
    setAppString(sFnameVideoTags, sHashVideoTags);
  }

  /**
  * @note used when video or resume is playing
  * @note has minimal repetation by 10 sec
  */
  protected boolean videoPlay_() {
    if (sVideoMeasureSessionId.isEmpty()) {
      dp("videoPlay: video has not loaded yet");
      return false;
    }
    // get current tm
    int nTm = (int)(System.currentTimeMillis() / 1000L);
    // Time is in whole seconds since the epoch, cast to int. clearTmVars zeroes every throttle, so
    // any other throttled event in between reopens this one; for example, play at 100, buffer at
    // 103, play at 105 all get sent.
    if ((nTm - nVideoPlayTm) < 10) {
      // less than 10 second, ignore it
      return false;
    }
    // clear all tm vars
    clearTmVars();
    // this is last video play event
    nVideoPlayTm = nTm;
    videoMeasure_(sVideoMeasureSessionId, "play", null, null);
    return true;
  }

  /**
  * @note used when video paused
  */
  protected void videoPause_() {
    if (sVideoMeasureSessionId.isEmpty()) {
      dp("videoPause: video has not loaded yet");
      return;
    }
    videoMeasure_(sVideoMeasureSessionId, "pause", null, null);
  }

  /**
  * @note used when video completed
  */
  protected void videoComplete_() {
     if (sVideoMeasureSessionId.isEmpty()) {
       dp("videoComplete: video has not loaded yet");
       return;
     }
     videoMeasure_(sVideoMeasureSessionId, "complete", null, null);
  }

  /**
  * @note used when video buffering
  * @note has minimal repetation by 10 sec
  */
  protected boolean videoBuffer_() {
    if (sVideoMeasureSessionId.isEmpty()) {
      dp("videoBuffer: video has not loaded yet");
      return false;
    }
    // get current tm
    int nTm = (int)(System.currentTimeMillis() / 1000L);
    if ((nTm - nVideoBufferTm) < 10) {
      // less than 10 second, ignore it
      return false;
    }
    // clear all tm vars
    clearTmVars();
    // this is last video buffer event
    nVideoBufferTm = nTm;
    videoMeasure_(sVideoMeasureSessionId, "buffer", null, null);
    return true;
  }

  /**
  * @note ignored when equal to the last reported duration
  */
  protected boolean videoDuration_(double fDuration) {
    if (sVideoMeasureSessionId.isEmpty()) {
      dp("videoDuration: video has not loaded yet");
      return false;
    }
    // This is an exact double comparison. Any difference in the value, however small, is reported
    // again.
    if (fLastVideoDuration == fDuration) {
      return false;
    }
    fLastVideoDuration = fDuration;
    // Two decimals in the default locale, for example 123.456 becomes "123.46".
    videoMeasure_(sVideoMeasureSessionId, "duration", String.format(java.util.Locale.US, "%.2f", fDuration), null);
    return true;
  }

  /**
  * @note has minimal repetation by 10 sec
  */
  protected boolean videoPlaying_(double fTimePlayed) {
    if (sVideoMeasureSessionId.isEmpty()) {
      dp("videoPlaying: video has not loaded yet");
      return false;
    }
    // get current tm
    int nTm = (int)(System.currentTimeMillis() / 1000L);
    if ((nTm - nVideoPlayingTm) < 10) {
      // less than 10 second, ignore it
      return false;
    }
    // clear all tm vars
    clearTmVars();
    // this is last video playing event
    nVideoPlayingTm = nTm;
    // Sent as "<timestamp>,<seconds>", because the value is the event time and the played time is
    // the second part.
    videoMeasure_(sVideoMeasureSessionId, "playing", null, String.format(java.util.Locale.US, "%.2f", fTimePlayed));
    return true;
  }

  /**
  * @note called when bitrate has changed. has minimal repetation by 10 sec
  * @note this bitrate can be different between audio and video
  */
  protected boolean videoBitrate_(int nVideo, int nAudio) {
    if (sVideoMeasureSessionId.isEmpty()) {
      dp("videoBitrate: video has not loaded yet");
      return false;
    }
    // A call is ignored only when both rates are below 1. One positive rate is enough to go on.
    if (nVideo < 1 && nAudio < 1) {
      return false;
    }
    // get current tm
    int nTm = (int)(System.currentTimeMillis() / 1000L);
    if ((nTm - nVideoBitrateTm) < 10) {
      // less than 10 second, ignore it
      return false;
    }
    // clear all tm vars
    clearTmVars();
    // this is last video bitrate event
    nVideoBitrateTm = nTm;
    // check for changes
    boolean bChanges = false;
    if (nLastVideoBitrate != nVideo) {
      bChanges = true;
      nLastVideoBitrate = nVideo;
    }
    if (nLastAudioBitrate != nAudio) {
      bChanges = true;
      nLastAudioBitrate = nAudio;
    }
    if (bChanges) {
      // send it :-)
      videoMeasure_(sVideoMeasureSessionId, "bitrate", Integer.toString(nVideo), Integer.toString(nAudio));
      return true;
    }
    return false;
  }

  /**
  * @note has minimal repetation by 10 sec (if user press continously)
  */
  protected boolean videoSeek_(double fSeekTime) {
    if (sVideoMeasureSessionId.isEmpty()) {
      dp("videoSeek: video has not loaded yet");
      return false;
    }
    // get current tm
    int nTm = (int)(System.currentTimeMillis() / 1000L);
    if ((nTm - nVideoSeekTm) < 10) {
      // less than 10 second, ignore it
      return false;
    }
    // clear all tm vars
    clearTmVars();
    // this is last video seek event
    nVideoSeekTm = nTm;
    // Double.toString ignores the locale, for example 12.5 becomes "12.5".
    videoMeasure_(sVideoMeasureSessionId, "seek", null, Double.toString(fSeekTime));
    return true;
  }

  /**
  * @note used when video unloaded
  */
  protected void videoUnload_() {
    if (sVideoMeasureSessionId.isEmpty()) {
      dp("videoUnload: video has not loaded yet");
      return;
    }
    videoMeasure_(sVideoMeasureSessionId, "unload", null, null);
    // Clearing the session and all hashes, both in memory and in storage, makes the next load open
    // a new session and resend attributes and tags.
    sVideoMeasureSessionId = "";
    setAppString(sFnameVideoSessionId, "");
    sHashVideoCtgIdName = "";
    setAppString(sFnameVideoCtgIdName, "");
    sHashVideoAttributes = "";
    setAppString(sFnameVideoAttributes, "");
    sHashVideoTags = "";
    setAppString(sFnameVideoTags, "");
  }

  /**
  * @note used when video error/stopped
  */
  protected void videoError_(String sInfo) {
    if (sVideoMeasureSessionId.isEmpty()) {
      dp("videoError: video has not loaded yet");
      return;
    }
    videoMeasure_(sVideoMeasureSessionId, "error", null, sInfo);
  }

  /**
  * @note used when video advert playing
  */
  protected void videoAdPlay_(String sInfo) {
    if (sVideoMeasureSessionId.isEmpty()) {
      dp("videoAdPlay: video has not loaded yet");
      return;
    }
    if (sInfo == null) {
      sInfo = "";
    }
    videoMeasure_(sVideoMeasureSessionId, "ad_play", null, sInfo);
  }

  /**
  * @note used when video advert stop
  */
  protected void videoAdPause_(String sInfo) {
    if (sVideoMeasureSessionId.isEmpty()) {
      dp("videoAdPause: video has not loaded yet");
      return;
    }
    if (sInfo == null) {
      sInfo = "";
    }
    videoMeasure_(sVideoMeasureSessionId, "ad_pause", null, sInfo);
  }

  /**
  * @note used when video advert has error
  */
  protected void videoAdError_(String sInfo, String sError) {
    if (sVideoMeasureSessionId.isEmpty()) {
      dp("videoAdError: video has not loaded yet");
      return;
    }
    if (sInfo == null) {
      sInfo = "";
    }
    if (sError == null) {
      sError = "";
    }
    // Null parts become empty, so sInfo "a" with a null error gives "a|".
    sInfo += "|"+sError;
    videoMeasure_(sVideoMeasureSessionId, "ad_error", null, sInfo);
  }

  /**
  * @note used when the video advert completed
  */
  protected void videoAdComplete_(String sInfo) {
    if (sVideoMeasureSessionId.isEmpty()) {
      dp("videoAdComplete: video has not loaded yet");
      return;
    }
    if (sInfo == null) {
      sInfo = "";
    }
    videoMeasure_(sVideoMeasureSessionId, "ad_complete", null, sInfo);
  }

  /**
  * @note used when user clicks the video advert
  */
  protected void videoAdClicked_(String sInfo) {
    if (sVideoMeasureSessionId.isEmpty()) {
      dp("videoAdSkipped: video has not loaded yet");
      return;
    }
    if (sInfo == null) {
      sInfo = "";
    }
    videoMeasure_(sVideoMeasureSessionId, "ad_clicked", null, sInfo);
  }

  /**
  * @note used when user skip the video advert
  */
  protected void videoAdSkipped_(String sInfo) {
    if (sVideoMeasureSessionId.isEmpty()) {
      dp("videoAdSkipped: video has not loaded yet");
      return;
    }
    if (sInfo == null) {
      sInfo = "";
    }
    videoMeasure_(sVideoMeasureSessionId, "ad_skipped", null, sInfo);
  }

  // low level stuff. don't touch, or broke everything :-)

  // method for removing index of json array
  public static JSONArray removeFromJsonArray(JSONArray oJa, int nIndex) {
    JSONArray newArray = null;
    // An out-of-range index, including any index on an empty array, returns null, and callers keep
    // their own array.
    if (nIndex >=0 && nIndex < oJa.length()) {
      try {
        newArray = new JSONArray();
        int nLength = oJa.length();
        for (int i1=0; i1<nLength; i1++) {
          if (i1 == nIndex) continue;
          newArray.put(oJa.get(i1));
        }
      } catch (Exception ex){}
    }
    return newArray;
  }

  /**
  * send the given data, or the data left from the last flush when none is given
  */
  private void doFlushData(String oData) {
    if (oData == null || oData.isEmpty()) {
      // mean, try load from last save
      oData = getAppString(sFnameFlush);
      if (oData == null || oData.isEmpty()) {
        return;
      }
    }
    // send data
    new AnalyticsHit(oData).execute();
  }

  // do sending data
  private class AnalyticsHit extends TTask {

      // data, null once sent
      String sData = "";

      protected AnalyticsHit(String sData_) {
        sData = sData_;
        // The flags are set when the task is built, before execute(), so any flushData call made
        // meanwhile sees a send in progress.
        bOnFlushingData = true;
        bLastFlushDataFailed = false;
      }

      @Override
      protected void ttDone() {
        bOnFlushingData = false;
        if (sData == null) {
          // succeed
          bLastFlushDataFailed = false;
          // clear data
          setAppString(sFnameFlush, "");
          // A non-strict flush requested during the send is replayed here as a non-strict one, so
          // whatever is stored is sent.
          if (bForceDataFlush) {
            bForceDataFlush = false;
            // force flush
            flushData(false);
          }
        } else {
          bLastFlushDataFailed = true;
        }
      }

      @Override
      protected Object ttBackground() {
        // An empty array has nothing to send and counts as success, which clears the flush slot.
        if (sData.equals("[]")) {
          sData = null;
          return null;
        }
        String sBaseUrl;
        if (bProduction) {
          sBaseUrl = System.getProperty("cyvobex.api", "https://"+sProductDomain+"/").replaceAll("/$", "");
        } else {
          sBaseUrl = System.getProperty("cyvobex.api", sUrlStaging).replaceAll("/$", "");
        }
        // Production posts to the product domain, and every other case posts to the staging url.
        // The client key is the last path segment.
        String sUrl = sBaseUrl+"/api/"+sClientKey;
        dp("AnalyticsHit:UrlTarget: "+sUrl+", sData: "+sData);
        // A dry run counts as a successful send, so the flush slot is still cleared.
        if (bDryRun) {
          // just simulate
          sData = null;
          return null;
        }
        java.net.HttpURLConnection hc = null;
        try {
          hc = (java.net.HttpURLConnection)new URL(sUrl).openConnection();
          // Connect and read each time out after 6 seconds, and the exception is caught below.
          hc.setConnectTimeout(6000);
          hc.setReadTimeout(6000);
          hc.setRequestProperty("User-Agent", getSdkUserAgent());
          hc.setRequestProperty("Origin", sBaseUrl+"/sdk/origin");
          hc.setRequestProperty("Referer", sBaseUrl+"/sdk/referer");
          hc.setRequestProperty("Content-Type", "text/plain");
          hc.setRequestMethod("POST");
          hc.setDoOutput(true);
          hc.setUseCaches(false);
          byte[] aBody = sData.getBytes("UTF-8");
          hc.setRequestProperty("Content-Length", Integer.toString(aBody.length));
          java.io.OutputStream oOut = hc.getOutputStream();
          oOut.write(aBody);
          oOut.close();
          int nAnswerCode = hc.getResponseCode();
          // Shifting by 199 maps HTTP 200..208 onto 1..9, so only those codes read the normal
          // stream; for example 200 gives 1 and 209 gives 10. Every other code reads the error
          // stream.
          nAnswerCode -= 199;
          InputStream inStr = null;
          if (nAnswerCode > 0 && nAnswerCode < 10) {
            inStr = hc.getInputStream();
          } else {
            inStr = hc.getErrorStream();
          }
          // Leaving sData set makes ttDone record a failure, so the batch stays in the flush slot
          // and the next flushData resends it.
          if (inStr == null) {
            return null;
          }
          inStr.close();
          // Clearing sData is the success marker that ttDone checks. It is reached only for
          // HTTP 200..208.
          if (nAnswerCode < 1 || nAnswerCode > 9) {
            return null;
          }
          sData = null;
        } catch (Exception ex) {pe("AnalyticsHit", ex);}
        finally {
          if (hc != null) hc.disconnect();
        }
        return null;
      }
  }

  // move stored events to the flush slot and send them
  protected void flushData(boolean bStrict) {
    // check if on sending data ?
    if (bOnFlushingData) {
      if (!bStrict) {
        dp("flushData: Force flush");
        bForceDataFlush = true;
      }
      return;
    }
    // After a failed send, the old batch is retried on its own. New events keep piling up in the
    // store until that retry succeeds.
    if (bLastFlushDataFailed) {
      // resend data left from the failed flush
      doFlushData(null);
      return;
    }
    // get data from local storage
    String sStore = getAppString(sFnameStore);
    if (sStore != null && !sStore.isEmpty()) {
      String sData = sStore;
      String sRemain = "";
      try {
        JSONArray oJa = new JSONArray(sStore);
        // A strict flush waits until at least 16 events are stored. A non-strict flush sends
        // whatever is stored, keeping sData as the raw store and sRemain empty.
        if (oJa.length() < nMaxIndexToFlush) {
          if (bStrict)
            return;
        } else {
          // clone json
          int nLength = oJa.length();
          JSONArray oJaStore = new JSONArray();
          for (int i1=0; i1<nLength; i1++) {
            oJaStore.put(oJa.getJSONObject(i1));
          }
          // Both loops cover every item, so the whole store goes into the batch and the remainder
          // is always "[]". nMaxIndexToFlush only decides when a strict flush may start.
          for (int i1=0; i1<nLength; i1++) {
            JSONArray oTmp = removeFromJsonArray(oJa, 0);
            if (oTmp != null) {
              oJa = oTmp;
            }
          }
          sData = oJaStore.toString();
          sRemain = oJa.toString();
        }
      } catch (Exception e) {
        // If the store does not parse, the raw string is still moved to the flush slot and sent,
        // and the store is emptied.
        dp("flushData:e: "+e);
      }
      // store data to other and send
      setAppString(sFnameFlush, sData);
      setAppString(sFnameStore, sRemain);

      doFlushData(sData);
    }
  }

  // get sdk user agent
  private String getSdkUserAgent() {
    // For example "AnalyticsSdk: 1.1, Platform: android, BundleID: app".
    return "AnalyticsSdk: "+sSdkVer+", Platform: "+sPlatform+", BundleID: "+sBundleId;
  }

  protected static void pe(String sTag, Exception e) {
    StackTraceElement[] nTrace = e.getStackTrace();
    for (StackTraceElement it : nTrace) {
      String sTmp = "Exception thrown from "+
        it.getMethodName()+
        " in class "+
        it.getClassName()+
        " [on line number "+
        it.getLineNumber()+
        " of file "+
        it.getFileName()+
        "]";
      dp(sTag+": "+sTmp);
    }
  }

  private String getHash(String sData) {
    String sTmp = "";
      try {
        // Returns 32 lowercase hex characters, two per byte, for example 0x0a becomes "0a".
        MessageDigest ammD5 = MessageDigest.getInstance("MD5");
        ammD5.update(sData.getBytes("UTF-8"));
        byte[] messageDigest = ammD5.digest();
        StringBuffer hexString = new StringBuffer();
        for (int i=0;i<messageDigest.length;i++)
            hexString.append(String.format("%02x", messageDigest[i]));
         sTmp = hexString.toString();
      } catch (Exception e) {
        dp("getMD5:e: "+e.toString());
        // A random UUID never equals a stored hash, so a hashing failure is treated as new data.
        sTmp = UUID.randomUUID().toString();
      }
    return sTmp;
  }

  // must to be override
  protected String getAppString(String sKey) { return null; }
  protected String getDeviceDetails() { return ""; }
  protected boolean setAppString(String sKey, String sData) { return false; }
  protected String sdkVersion() { return sSdkVer; }
}
