/*
 * Holds lists of URL strings for each ad event, read out of a JSON object: exposure, click, win
 * and loss, deep link, download, install, material loading and video playback. parse creates an
 * instance and fills each list by calling parseUrls once per field with a fixed JSON key.
 * parseUrls turns one JSON array into a list of strings. Every field starts as an empty list, so
 * an absent key, or a parse that stops early, leaves the matching list empty rather than null. The
 * getters hand back the same list objects that the public fields hold.
 */
package com.yd.saas.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUrls {
   /**
    * The fields are public raw Lists of String, so callers may replace or change them directly.
    * Each starts empty and is overwritten by parse.
    */
   public List exposeUrls = new ArrayList();
   public List clickUrls = new ArrayList();
   public List ldpUrls = new ArrayList();
   public List lossUrls = new ArrayList();
   public List winUrls = new ArrayList();
   public List dpStartUrls = new ArrayList();
   public List dpSuccessUrls = new ArrayList();
   public List dpFailUrls = new ArrayList();
   public List downStartUrls = new ArrayList();
   public List downCompleteUrls = new ArrayList();
   public List installStartUrls = new ArrayList();
   public List installCompleteUrls = new ArrayList();
   public List installFailUrls = new ArrayList();
   public List materialSuccessUrls = new ArrayList();
   public List materialFailUrls = new ArrayList();
   public List playStartUrls = new ArrayList();
   public List playFirstQuartileUrls = new ArrayList();
   public List playMidPointUrls = new ArrayList();
   public List playThirdQuartileUrls = new ArrayList();
   public List playCompleteUrls = new ArrayList();
   public List playMuteUrls = new ArrayList();
   public List playUnmuteUrls = new ArrayList();
   public List playSkipUrls = new ArrayList();
   public List platReplayUrls = new ArrayList();
   public List playPauseUrls = new ArrayList();
   public List playResumeUrls = new ArrayList();

   public EventUrls() {
   }

   /**
    * Returns null only when json is null; otherwise it always returns an instance. Each key is
    * looked up exactly as written, so the JSON must match its spelling and case. For example,
    * {"clickUrls":["u1","u2"]} gives clickUrls [u1, u2] and leaves every other list empty.
    */
   public static EventUrls parse(JSONObject json) {
      if(json == null) {
         return null;
      } else {
         EventUrls eventUrls = new EventUrls();

         try {
            eventUrls.exposeUrls = parseUrls(json, new String[]{"exposeUrls"});
            eventUrls.clickUrls = parseUrls(json, new String[]{"clickUrls"});
            eventUrls.ldpUrls = parseUrls(json, new String[]{"ldpUrls"});
            eventUrls.lossUrls = parseUrls(json, new String[]{"lossUrls"});
            eventUrls.winUrls = parseUrls(json, new String[]{"winUrls"});
            eventUrls.dpStartUrls = parseUrls(json, new String[]{"dpStartUrls"});
            eventUrls.dpSuccessUrls = parseUrls(json, new String[]{"dpSuccessUrls"});
            eventUrls.dpFailUrls = parseUrls(json, new String[]{"dpFailUrls"});
            eventUrls.downStartUrls = parseUrls(json, new String[]{"downStartUrls"});
            eventUrls.downCompleteUrls = parseUrls(json, new String[]{"downCompleteUrls"});
            eventUrls.installStartUrls = parseUrls(json, new String[]{"installStartUrls"});
            eventUrls.installCompleteUrls = parseUrls(json, new String[]{"installCompleteUrls"});
            eventUrls.installFailUrls = parseUrls(json, new String[]{"installFailUrls"});
            eventUrls.materialSuccessUrls = parseUrls(json, new String[]{"materialSuccessUrls"});
            eventUrls.materialFailUrls = parseUrls(json, new String[]{"materialFailUrls"});
            eventUrls.playStartUrls = parseUrls(json, new String[]{"playStartUrls"});
            eventUrls.playFirstQuartileUrls = parseUrls(json, new String[]{"playFirstQuartileUrls"});
            eventUrls.playMidPointUrls = parseUrls(json, new String[]{"playMidPointUrls"});
            eventUrls.playThirdQuartileUrls = parseUrls(json, new String[]{"playThirdQuartileUrls"});
            eventUrls.playCompleteUrls = parseUrls(json, new String[]{"playCompleteUrls"});
            eventUrls.playMuteUrls = parseUrls(json, new String[]{"playMuteUrls"});
            eventUrls.playUnmuteUrls = parseUrls(json, new String[]{"playUnmuteUrls"});
            eventUrls.playSkipUrls = parseUrls(json, new String[]{"playSkipUrls"});
            eventUrls.platReplayUrls = parseUrls(json, new String[]{"platReplayUrls"});
            // The pause and resume lists are read from keys that start with a capital P, unlike
            // the other keys. JSON that spells them playPauseUrls or playResumeUrls leaves these
            // two lists empty.
            eventUrls.playPauseUrls = parseUrls(json, new String[]{"PlayPauseUrls"});
            eventUrls.playResumeUrls = parseUrls(json, new String[]{"PlayResumeUrls"});
         } catch (Exception e) {
            ;
         }

         return eventUrls;
      }
   }

   /**
    * Only keys[0] is used; any further keys are ignored. A null or empty keys array, a null first
    * key, or a key whose value is not a JSON array each give an empty list. Elements for which
    * optString returns null are skipped, so the result can be shorter than the array. json must
    * not be null when a key is given, because optJSONArray is called on it directly.
    */
   public static List parseUrls(JSONObject json, String... keys) {
      ArrayList urls = new ArrayList();
      if(keys != null && keys.length > 0) {
         String key = keys[0];
         if(key != null) {
            JSONArray array = json.optJSONArray(key);
            if(array != null) {
               for(int i = 0; i < array.length(); ++i) {
                  String url = array.optString(i, (String)null);
                  if(url != null) {
                     urls.add(url);
                  }
               }
            }
         }
      }

      return urls;
   }

   /**
    * The getters return the field's list itself, not a copy, so any change a caller makes shows up
    * in this object.
    */
   public List getClickUrls() {
      return this.clickUrls;
   }

   public List getDownCompleteUrls() {
      return this.downCompleteUrls;
   }

   public List getDownStartUrls() {
      return this.downStartUrls;
   }

   public List getDpFailUrls() {
      return this.dpFailUrls;
   }

   public List getDpStartUrls() {
      return this.dpStartUrls;
   }

   public List getDpSuccessUrls() {
      return this.dpSuccessUrls;
   }

   public List getExposeUrls() {
      return this.exposeUrls;
   }

   public List getInstallCompleteUrls() {
      return this.installCompleteUrls;
   }

   public List getInstallFailUrls() {
      return this.installFailUrls;
   }

   public List getInstallStartUrls() {
      return this.installStartUrls;
   }

   public List getLdpUrls() {
      return this.ldpUrls;
   }

   public List getLossUrls() {
      return this.lossUrls;
   }

   public List getMaterialFailUrls() {
      return this.materialFailUrls;
   }

   public List getMaterialSuccessUrls() {
      return this.materialSuccessUrls;
   }

   public List getPlayCompleteUrls() {
      return this.playCompleteUrls;
   }

   public List getPlayFirstQuartileUrls() {
      return this.playFirstQuartileUrls;
   }

   public List getPlayMidPointUrls() {
      return this.playMidPointUrls;
   }

   public List getPlayMuteUrls() {
      return this.playMuteUrls;
   }

   public List getPlayPauseUrls() {
      return this.playPauseUrls;
   }

   public List getPlayResumeUrls() {
      return this.playResumeUrls;
   }

   public List getPlaySkipUrls() {
      return this.playSkipUrls;
   }

   public List getPlayStartUrls() {
      return this.playStartUrls;
   }

   public List getPlayThirdQuartileUrls() {
      return this.playThirdQuartileUrls;
   }

   public List getPlayUnmuteUrls() {
      return this.playUnmuteUrls;
   }

   public List getWinUrls() {
      return this.winUrls;
   }
}
