/*
 * Holds one bid response as a tree of plain value objects and lets that tree cross Android
 * component or process boundaries through Parcel. BidBean carries a status code and a list of
 * AdsBean entries. Each AdsBean holds a price and an action type plus nested objects for tracking
 * URL lists, app details, a mini-program target, interaction settings and the creative, whose
 * AdmBean in turn holds title, description, images and videos. Every class writes its fields in a
 * fixed sequence in writeToParcel and reads them back in that same sequence in its Parcel
 * constructor, which its static CREATOR calls, recursing into nested beans and lists. The
 * no-argument constructors plus setters build objects directly, and getters hand back the stored
 * references themselves.
 */
package com.yd.saas.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Top of the tree: an int code and the ad list. Unmarshalling runs CREATOR.createFromParcel, then
 * this class's Parcel constructor, then readList, which rebuilds each AdsBean through that class's
 * own CREATOR.
 */
public class BidBean implements Parcelable {

    /**
     * Status value carried with the response; nothing in this class interprets or checks it.
     */
    private int code;
    /**
     * Null on an instance made with the no-argument constructor until setAds is called; never null
     * on an instance rebuilt from a parcel.
     */
    private List<AdsBean> ads;

    /**
     * Must read in exactly the sequence writeToParcel writes, an int and then the list, and
     * expects the parcel to be positioned at the start of this object's data.
     */
    public BidBean(Parcel in) {
        code = in.readInt();
        // readList appends into the list it is given, so the list must exist first. A null list is
        // written as a count of -1, and readList then adds nothing, so a null ads on the sending
        // side arrives as an empty list.
        ads = new ArrayList<>();
        // The AdsBean class loader lets the element reader resolve the AdsBean class name stored
        // with each element and find its CREATOR.
        in.readList(ads,AdsBean.class.getClassLoader());
    }

    /**
     * Parcel locates this public static field by name when it rebuilds a BidBean stored inside
     * another parcel or list. Renaming or removing it breaks that unmarshalling.
     */
    public static final Creator<BidBean> CREATOR = new Creator<BidBean>() {
        @Override
        public BidBean createFromParcel(Parcel in) {
            return new BidBean(in);
        }

        @Override
        public BidBean[] newArray(int size) {
            // Returns an array of nulls of the requested length, which Parcel fills when it reads
            // typed arrays.
            return new BidBean[size];
        }
    };

    /**
     * Leaves code at 0 and ads null, for callers that fill the object through setters.
     */
    public BidBean() {

    }

    /**
     * Returns the stored list itself, so a caller's additions or removals change this object and
     * any later writeToParcel output.
     */
    public List<AdsBean> getAds() {
        return ads;
    }

    public int getCode() {
        return code;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of these objects carry file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format. Any field that is added, removed or reordered here
        // must be changed the same way in the Parcel constructor, or every later read falls out of
        // step.
        dest.writeInt(code);
        // Writes the element count and then each element tagged with its type. For AdsBean
        // elements this includes the class name, so the reader can find the matching CREATOR.
        dest.writeList(ads);
    }

    /**
     * One ad in the response. Scalars and strings are written first, and then each nested bean
     * goes through writeParcelable, which stores the bean's class name ahead of its contents. Any
     * nested bean may be null, and a null is read back as null.
     */
    public static class AdsBean implements Parcelable{
        private String id;
        /**
         * Price held as a whole int; no unit or scaling is applied anywhere in this class.
         */
        private int bid_price;
        /**
         * Raw int code; this class defines no constants for its values and does not branch on it.
         */
        private int action_type;
        private EventsBean events;
        private AdAppBean ad_app;
        private WxInfoBean wx_info;
        /**
         * Opaque string passed through unchanged in both directions.
         */
        private String ext;
        private InteractionBean interaction;
        private CreativeBean creative;
        /**
         * Not written by writeToParcel and not read by the Parcel constructor, so an AdsBean
         * rebuilt from a parcel always starts with this flag false. It lives only in the instance
         * on which setHadReport was called.
         */
        private boolean had_report;// 已上报

        /**
         * Reads creative right after events, which matches writeToParcel but not the field
         * declaration sequence. The write sequence, not the declaration sequence, is what this
         * constructor must follow.
         */
        public AdsBean(Parcel in) {
            id = in.readString();
            bid_price = in.readInt();
            action_type = in.readInt();
            // Each nested bean is read with its own class loader. The class name stored by
            // writeParcelable selects the CREATOR, and a null written on the other side comes back
            // as null.
            events = in.readParcelable(EventsBean.class.getClassLoader());
            creative = in.readParcelable(CreativeBean.class.getClassLoader());
            ad_app = in.readParcelable(AdAppBean.class.getClassLoader());
            wx_info = in.readParcelable(WxInfoBean.class.getClassLoader());
            // ext sits between wx_info and interaction in the stream, so it has to stay in that
            // slot in both methods.
            ext = in.readString();
            interaction = in.readParcelable(InteractionBean.class.getClassLoader());
        }

        public static final Creator<AdsBean> CREATOR = new Creator<AdsBean>() {
            @Override
            public AdsBean createFromParcel(Parcel in) {
                return new AdsBean(in);
            }

            @Override
            public AdsBean[] newArray(int size) {
                return new AdsBean[size];
            }
        };

        /**
         * Leaves every reference null, the ints at 0 and had_report false.
         */
        public AdsBean() {

        }

        public int getActionType() {
            return action_type;
        }

        public AdAppBean getAdApp() {
            return ad_app;
        }

        public int getBidPrice() {
            return bid_price;
        }

        public CreativeBean getCreative() {
            return creative;
        }

        public EventsBean getEvents() {
            return events;
        }

        public String getExt() {
            return ext;
        }

        public String getId() {
            return id;
        }

        public InteractionBean getInteraction() {
            return interaction;
        }

        public WxInfoBean getWxInfo() {
            return wx_info;
        }

        /**
         * Reflects only setHadReport calls made on this very instance, since the flag does not
         * travel through a parcel.
         */
        public boolean isHadReport() {
            return had_report;
        }

        public void setActionType(int action_type) {
            this.action_type = action_type;
        }

        public void setAdApp(AdAppBean ad_app) {
            this.ad_app = ad_app;
        }

        public void setBidPrice(int bid_price) {
            this.bid_price = bid_price;
        }

        public void setCreative(CreativeBean creative) {
            this.creative = creative;
        }

        public void setEvents(EventsBean events) {
            this.events = events;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        /**
         * Changes this instance only. Copies that were already written to a parcel, or rebuilt
         * from one, are unaffected.
         */
        public void setHadReport(boolean had_report) {
            this.had_report = had_report;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInteraction(InteractionBean interaction) {
            this.interaction = interaction;
        }

        public void setWxInfo(WxInfoBean wx_info) {
            this.wx_info = wx_info;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Strings and ints come first, then the nested beans in the sequence events, creative,
            // ad_app, wx_info, with ext and interaction last. The constructor reads in exactly
            // this sequence.
            dest.writeString(id);
            dest.writeInt(bid_price);
            dest.writeInt(action_type);
            // The caller's flags are passed on unchanged to every nested write.
            dest.writeParcelable(events,flags);
            dest.writeParcelable(creative,flags);
            dest.writeParcelable(ad_app,flags);
            dest.writeParcelable(wx_info,flags);
            dest.writeString(ext);
            dest.writeParcelable(interaction,flags);
        }

        /**
         * Tracking URL lists, one List<String> per event kind, eighteen in all. Each list travels
         * through writeStringList and createStringArrayList in one fixed sequence, with no
         * per-field tags.
         */
        public static class EventsBean implements Parcelable{

            private List<String> download_urls;
            private List<String> downloaded_urls;
            private List<String> install_urls;
            private List<String> installed_urls;
            private List<String> dp_urls;
            private List<String> dp_fail_urls;
            private List<String> dp_start_urls;
            private List<String> dp_end_urls;
            private List<String> imp_urls;
            private List<String> click_urls;
            private List<String> lose_urls;
            private List<String> win_urls;
            private List<String> video_start_urls;
            private List<String> video_complete_urls;
            private List<String> video_close_urls;
            private List<String> video_first_quartile_urls;
            private List<String> video_mid_point_urls;
            private List<String> video_third_quartile_urls;

            /**
             * createStringArrayList returns a new ArrayList for a list that was written and null
             * for one written as null. Null lists therefore stay null across the parcel, unlike
             * the lists in BidBean and AdmBean, which come back empty.
             */
            public EventsBean(Parcel in) {
                download_urls = in.createStringArrayList();
                downloaded_urls = in.createStringArrayList();
                install_urls = in.createStringArrayList();
                installed_urls = in.createStringArrayList();
                dp_urls = in.createStringArrayList();
                dp_fail_urls = in.createStringArrayList();
                dp_start_urls = in.createStringArrayList();
                dp_end_urls = in.createStringArrayList();
                imp_urls = in.createStringArrayList();
                click_urls = in.createStringArrayList();
                lose_urls = in.createStringArrayList();
                win_urls = in.createStringArrayList();
                video_start_urls = in.createStringArrayList();
                video_complete_urls = in.createStringArrayList();
                video_close_urls = in.createStringArrayList();
                video_first_quartile_urls = in.createStringArrayList();
                video_mid_point_urls = in.createStringArrayList();
                video_third_quartile_urls = in.createStringArrayList();
            }

            /**
             * Looked up by writeParcelable and readParcelable when an AdsBean writes or reads its
             * events field.
             */
            public static final Creator<EventsBean> CREATOR = new Creator<EventsBean>() {
                @Override
                public EventsBean createFromParcel(Parcel in) {
                    return new EventsBean(in);
                }

                @Override
                public EventsBean[] newArray(int size) {
                    return new EventsBean[size];
                }
            };

            /**
             * All eighteen lists start null, so any caller reading a getter on such an instance
             * has to allow for null.
             */
            public EventsBean() {

            }

            /**
             * Every getter in this class returns the stored list itself, not a copy.
             */
            public List<String> getClickUrls() {
                return click_urls;
            }

            public List<String> getDownloadUrls() {
                return download_urls;
            }

            public List<String> getDownloadedUrls() {
                return downloaded_urls;
            }

            public List<String> getDpEndUrls() {
                return dp_end_urls;
            }

            public List<String> getDpFailUrls() {
                return dp_fail_urls;
            }

            public List<String> getDpStartUrls() {
                return dp_start_urls;
            }

            public List<String> getDpUrls() {
                return dp_urls;
            }

            public List<String> getImpUrls() {
                return imp_urls;
            }

            public List<String> getInstallUrls() {
                return install_urls;
            }

            public List<String> getInstalledUrls() {
                return installed_urls;
            }

            public List<String> getLoseUrls() {
                return lose_urls;
            }

            public List<String> getVideoCloseUrls() {
                return video_close_urls;
            }

            public List<String> getVideoCompleteUrls() {
                return video_complete_urls;
            }

            public List<String> getVideoFirstQuartileUrls() {
                return video_first_quartile_urls;
            }

            public List<String> getVideoMidPointUrls() {
                return video_mid_point_urls;
            }

            public List<String> getVideoStartUrls() {
                return video_start_urls;
            }

            public List<String> getVideoThirdQuartileUrls() {
                return video_third_quartile_urls;
            }

            public List<String> getWinUrls() {
                return win_urls;
            }

            public void setClickUrls(List<String> click_urls) {
                this.click_urls = click_urls;
            }

            public void setDownloadUrls(List<String> download_urls) {
                this.download_urls = download_urls;
            }

            public void setDownloadedUrls(List<String> downloaded_urls) {
                this.downloaded_urls = downloaded_urls;
            }

            public void setDpEndUrls(List<String> dp_end_urls) {
                this.dp_end_urls = dp_end_urls;
            }

            public void setDpFailUrls(List<String> dp_fail_urls) {
                this.dp_fail_urls = dp_fail_urls;
            }

            public void setDpStartUrls(List<String> dp_start_urls) {
                this.dp_start_urls = dp_start_urls;
            }

            public void setDpUrls(List<String> dp_urls) {
                this.dp_urls = dp_urls;
            }

            public void setImpUrls(List<String> imp_urls) {
                this.imp_urls = imp_urls;
            }

            public void setInstallUrls(List<String> install_urls) {
                this.install_urls = install_urls;
            }

            public void setInstalledUrls(List<String> installed_urls) {
                this.installed_urls = installed_urls;
            }

            public void setLoseUrls(List<String> lose_urls) {
                this.lose_urls = lose_urls;
            }

            public void setVideoCloseUrls(List<String> video_close_urls) {
                this.video_close_urls = video_close_urls;
            }

            public void setVideoCompleteUrls(List<String> video_complete_urls) {
                this.video_complete_urls = video_complete_urls;
            }

            public void setVideoFirstQuartileUrls(List<String> video_first_quartile_urls) {
                this.video_first_quartile_urls = video_first_quartile_urls;
            }

            public void setVideoMidPointUrls(List<String> video_mid_point_urls) {
                this.video_mid_point_urls = video_mid_point_urls;
            }

            public void setVideoStartUrls(List<String> video_start_urls) {
                this.video_start_urls = video_start_urls;
            }

            public void setVideoThirdQuartileUrls(List<String> video_third_quartile_urls) {
                this.video_third_quartile_urls = video_third_quartile_urls;
            }

            public void setWinUrls(List<String> win_urls) {
                this.win_urls = win_urls;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must stay in lockstep with the constructor. Because every entry has the same
                // type and carries no name, swapping two lines here would hand, for example, the
                // click URLs to imp_urls and the impression URLs to click_urls on the reading
                // side, with no error raised.
                dest.writeStringList(download_urls);
                dest.writeStringList(downloaded_urls);
                dest.writeStringList(install_urls);
                dest.writeStringList(installed_urls);
                dest.writeStringList(dp_urls);
                dest.writeStringList(dp_fail_urls);
                dest.writeStringList(dp_start_urls);
                dest.writeStringList(dp_end_urls);
                dest.writeStringList(imp_urls);
                dest.writeStringList(click_urls);
                dest.writeStringList(lose_urls);
                dest.writeStringList(win_urls);
                dest.writeStringList(video_start_urls);
                dest.writeStringList(video_complete_urls);
                dest.writeStringList(video_close_urls);
                dest.writeStringList(video_first_quartile_urls);
                dest.writeStringList(video_mid_point_urls);
                dest.writeStringList(video_third_quartile_urls);
            }
        }

        /**
         * Details of the app being advertised: thirteen strings, two ints and one float, written
         * and read in one fixed mixed-type sequence.
         */
        public static class AdAppBean implements Parcelable{

            private String app_name;
            private String icon_url;
            private String package_name;
            /**
             * Held as an int; no range check is applied.
             */
            private int comment_count;
            /**
             * Float that travels through writeFloat and readFloat, so it must stay at this
             * position relative to the ints around it.
             */
            private float score;
            /**
             * Held in an int, so any value is limited to int range; no unit is applied in this
             * class.
             */
            private int package_size;
            private String package_md5;
            private String app_version;
            private String desc_url;
            private String privacy_url;
            private String permission_url;
            private String developer;
            private String download_url;
            private String app_beian;
            private String app_age;

            /**
             * Reads three strings, then an int, a float and an int, then nine strings. If a field
             * is moved in one method only, the reads that follow shift onto bytes meant for other
             * fields and other types.
             */
            public AdAppBean(Parcel in) {
                app_name = in.readString();
                icon_url = in.readString();
                package_name = in.readString();
                comment_count = in.readInt();
                score = in.readFloat();
                package_size = in.readInt();
                package_md5 = in.readString();
                app_version = in.readString();
                desc_url = in.readString();
                privacy_url = in.readString();
                permission_url = in.readString();
                developer = in.readString();
                download_url = in.readString();
                app_beian = in.readString();
                app_age = in.readString();
            }

            public static final Creator<AdAppBean> CREATOR = new Creator<AdAppBean>() {
                @Override
                public AdAppBean createFromParcel(Parcel in) {
                    return new AdAppBean(in);
                }

                @Override
                public AdAppBean[] newArray(int size) {
                    return new AdAppBean[size];
                }
            };

            /**
             * Leaves the strings null, the ints at 0 and score at 0.0.
             */
            public AdAppBean() {

            }

            public String getAppAge() {
                return app_age;
            }

            public String getAppBeiAn() {
                return app_beian;
            }

            public String getAppName() {
                return app_name;
            }

            public String getAppVersion() {
                return app_version;
            }

            public int getCommentCount() {
                return comment_count;
            }

            public String getDescUrl() {
                return desc_url;
            }

            public String getDeveloper() {
                return developer;
            }

            public String getDownloadUrl() {
                return download_url;
            }

            public String getIconUrl() {
                return icon_url;
            }

            public String getPackageMd5() {
                return package_md5;
            }

            public String getPackageName() {
                return package_name;
            }

            public int getPackageSize() {
                return package_size;
            }

            public String getPermissionUrl() {
                return permission_url;
            }

            public String getPrivacyUrl() {
                return privacy_url;
            }

            public float getScore() {
                return score;
            }

            public void setAppAge(String app_age) {
                this.app_age = app_age;
            }

            public void setAppBeiAn(String app_beian) {
                this.app_beian = app_beian;
            }

            public void setAppName(String app_name) {
                this.app_name = app_name;
            }

            public void setAppVersion(String app_version) {
                this.app_version = app_version;
            }

            public void setCommentCount(int comment_count) {
                this.comment_count = comment_count;
            }

            public void setDescUrl(String desc_url) {
                this.desc_url = desc_url;
            }

            public void setDeveloper(String developer) {
                this.developer = developer;
            }

            public void setDownloadUrl(String download_url) {
                this.download_url = download_url;
            }

            public void setIconUrl(String icon_url) {
                this.icon_url = icon_url;
            }

            public void setPackageMd5(String package_md5) {
                this.package_md5 = package_md5;
            }

            public void setPackageName(String package_name) {
                this.package_name = package_name;
            }

            public void setPackageSize(int package_size) {
                this.package_size = package_size;
            }

            public void setPermissionUrl(String permission_url) {
                this.permission_url = permission_url;
            }

            public void setPrivacyUrl(String privacy_url) {
                this.privacy_url = privacy_url;
            }

            public void setScore(float score) {
                this.score = score;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The sequence and types here must match the constructor field by field, including
                // the placement of comment_count, score and package_size between the strings.
                dest.writeString(app_name);
                dest.writeString(icon_url);
                dest.writeString(package_name);
                dest.writeInt(comment_count);
                dest.writeFloat(score);
                dest.writeInt(package_size);
                dest.writeString(package_md5);
                dest.writeString(app_version);
                dest.writeString(desc_url);
                dest.writeString(privacy_url);
                dest.writeString(permission_url);
                dest.writeString(developer);
                dest.writeString(download_url);
                dest.writeString(app_beian);
                dest.writeString(app_age);
            }
        }

        /**
         * Target for a mini-program launch: a program id and a path. Both are strings, and a null
         * in either survives the parcel round trip as null.
         */
        public static class WxInfoBean implements Parcelable{

            private String program_id;
            private String program_path;

            /**
             * Reads program_id before program_path, matching writeToParcel.
             */
            public WxInfoBean(Parcel in) {
                program_id = in.readString();
                program_path = in.readString();
            }

            public static final Creator<WxInfoBean> CREATOR = new Creator<WxInfoBean>() {
                @Override
                public WxInfoBean createFromParcel(Parcel in) {
                    return new WxInfoBean(in);
                }

                @Override
                public WxInfoBean[] newArray(int size) {
                    return new WxInfoBean[size];
                }
            };

            /**
             * Leaves both fields null until they are set.
             */
            public WxInfoBean() {

            }

            public String getProgramId() {
                return program_id;
            }

            public String getProgramPath() {
                return program_path;
            }

            public void setProgramId(String program_id) {
                this.program_id = program_id;
            }

            public void setProgramPath(String program_path) {
                this.program_path = program_path;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(program_id);
                dest.writeString(program_path);
            }
        }

        /**
         * Display and interaction settings: ten ints, five booleans and one string. Each boolean
         * is sent as a single byte, because this class writes them with writeByte.
         */
        public static class InteractionBean implements Parcelable{

            /**
             * These counters and switches are raw ints; no unit, range or meaning is enforced in
             * this class.
             */
            private int countdown;
            /**
             * The booleans default to false on an instance made with the no-argument constructor.
             */
            private boolean video_sound;
            private int close_countdown;
            private int shake;
            private int slide;
            private int rotate;
            private boolean full_screen_click;
            private boolean red_packet_rain;
            private String red_packet_rain_icon;
            private int popup_countdown;
            private int popup_close_countdown;
            private boolean feed_glide;
            private int feed_glide_delay;
            private int feeds_glide_display;
            private boolean ad_cache;

            /**
             * Each boolean is read as a byte and becomes true for any non-zero value, while the
             * writer only produces 0 or 1. For example, video_sound true is written as
             * writeByte(1), readByte returns 1, and 1 != 0 gives true.
             */
            public InteractionBean(Parcel in) {
                countdown = in.readInt();
                video_sound = in.readByte() != 0;
                close_countdown = in.readInt();
                shake = in.readInt();
                slide = in.readInt();
                rotate = in.readInt();
                full_screen_click = in.readByte() != 0;
                red_packet_rain = in.readByte() != 0;
                // The one string sits in the middle of the int and byte run, so its slot must
                // match the writer exactly.
                red_packet_rain_icon = in.readString();
                popup_countdown = in.readInt();
                popup_close_countdown = in.readInt();
                feed_glide = in.readByte() != 0;
                feed_glide_delay = in.readInt();
                feeds_glide_display = in.readInt();
                ad_cache = in.readByte() != 0;
            }

            public static final Creator<InteractionBean> CREATOR = new Creator<InteractionBean>() {
                @Override
                public InteractionBean createFromParcel(Parcel in) {
                    return new InteractionBean(in);
                }

                @Override
                public InteractionBean[] newArray(int size) {
                    return new InteractionBean[size];
                }
            };

            /**
             * Leaves the ints at 0, the booleans false and the icon string null.
             */
            public InteractionBean() {

            }

            /**
             * Uses a get prefix instead of is, unlike the other boolean accessors in this class;
             * callers must use this exact name.
             */
            public boolean getAdCache() {
                return ad_cache;
            }

            public int getCloseCountdown() {
                return close_countdown;
            }

            public int getCountdown() {
                return countdown;
            }

            public int getFeedGlideDelay() {
                return feed_glide_delay;
            }

            public int getFeedsGlideDisplay() {
                return feeds_glide_display;
            }

            public int getPopupCloseCountdown() {
                return popup_close_countdown;
            }

            public int getPopupCountdown() {
                return popup_countdown;
            }

            public String getRedPacketRainIcon() {
                return red_packet_rain_icon;
            }

            public int getRotate() {
                return rotate;
            }

            public int getShake() {
                return shake;
            }

            public int getSlide() {
                return slide;
            }

            public boolean isFeedGlide() {
                return feed_glide;
            }

            public boolean isFullScreenClick() {
                return full_screen_click;
            }

            public boolean isRedPacketRain() {
                return red_packet_rain;
            }

            public boolean isVideoSound() {
                return video_sound;
            }

            public void setAdCache(boolean ad_cache) {
                this.ad_cache = ad_cache;
            }

            public void setCloseCountdown(int close_countdown) {
                this.close_countdown = close_countdown;
            }

            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }

            public void setFeedGlide(boolean feed_glide) {
                this.feed_glide = feed_glide;
            }

            public void setFeedGlideDelay(int feed_glide_delay) {
                this.feed_glide_delay = feed_glide_delay;
            }

            public void setFeedsGlideDisplay(int feeds_glide_display) {
                this.feeds_glide_display = feeds_glide_display;
            }

            public void setFullScreenClick(boolean full_screen_click) {
                this.full_screen_click = full_screen_click;
            }

            public void setPopupCloseCountdown(int popup_close_countdown) {
                this.popup_close_countdown = popup_close_countdown;
            }

            public void setPopupCountdown(int popup_countdown) {
                this.popup_countdown = popup_countdown;
            }

            public void setRedPacketRain(boolean red_packet_rain) {
                this.red_packet_rain = red_packet_rain;
            }

            public void setRedPacketRainIcon(String red_packet_rain_icon) {
                this.red_packet_rain_icon = red_packet_rain_icon;
            }

            public void setRotate(int rotate) {
                this.rotate = rotate;
            }

            public void setShake(int shake) {
                this.shake = shake;
            }

            public void setSlide(int slide) {
                this.slide = slide;
            }

            public void setVideoSound(boolean video_sound) {
                this.video_sound = video_sound;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes ints with writeInt and booleans as one byte each, 1 for true and 0 for
                // false, in the sequence the constructor reads.
                dest.writeInt(countdown);
                dest.writeByte((byte) (video_sound ? 1 : 0));
                dest.writeInt(close_countdown);
                dest.writeInt(shake);
                dest.writeInt(slide);
                dest.writeInt(rotate);
                dest.writeByte((byte) (full_screen_click ? 1 : 0));
                dest.writeByte((byte) (red_packet_rain ? 1 : 0));
                dest.writeString(red_packet_rain_icon);
                dest.writeInt(popup_countdown);
                dest.writeInt(popup_close_countdown);
                dest.writeByte((byte) (feed_glide ? 1 : 0));
                dest.writeInt(feed_glide_delay);
                dest.writeInt(feeds_glide_display);
                dest.writeByte((byte) (ad_cache ? 1 : 0));
            }
        }

        /**
         * The creative payload: an id string, the AdmBean with the ad's material, a landing string
         * and a deeplink string.
         */
        public static class CreativeBean implements Parcelable{

            /**
             * Carried through the parcel along with the other fields; within this class only the
             * Parcel constructor assigns it.
             */
            private String cid;
            private AdmBean adm;
            private String land;
            private String deeplink;

            /**
             * Reads cid, adm, land and deeplink in that sequence, the same one writeToParcel uses.
             */
            public CreativeBean(Parcel in) {
                cid = in.readString();
                // adm is rebuilt through AdmBean.CREATOR, found from the class name written by
                // writeParcelable, and is null if null was written.
                adm = in.readParcelable(AdmBean.class.getClassLoader());
                land = in.readString();
                deeplink = in.readString();
            }

            public static final Creator<CreativeBean> CREATOR = new Creator<CreativeBean>() {
                @Override
                public CreativeBean createFromParcel(Parcel in) {
                    return new CreativeBean(in);
                }

                @Override
                public CreativeBean[] newArray(int size) {
                    return new CreativeBean[size];
                }
            };

            /**
             * Leaves all four fields null.
             */
            public CreativeBean() {

            }

            public AdmBean getAdm() {
                return adm;
            }

            public String getDeeplink() {
                return deeplink;
            }

            public String getLand() {
                return land;
            }

            public void setAdm(AdmBean adm) {
                this.adm = adm;
            }

            public void setDeeplink(String deeplink) {
                this.deeplink = deeplink;
            }

            public void setLand(String land) {
                this.land = land;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // cid is written even though no setter exists for it, so a value read from one
                // parcel is passed on when this object is written again.
                dest.writeString(cid);
                dest.writeParcelable(adm,flags);
                dest.writeString(land);
                dest.writeString(deeplink);
            }

            /**
             * Ad material: a template type, a title, a description, an image list and a video
             * list. The parcel sequence is template_type, imgs, videos, title, desc, which differs
             * from the declaration sequence.
             */
            public static class AdmBean implements Parcelable{

                private int template_type;
                private TitleBean title;
                private TitleBean desc;
                private List<ImgBean> imgs;
                private List<VideoBean> videos;

                /**
                 * Follows the writer's sequence, with the two lists before the two text beans.
                 */
                public AdmBean(Parcel in) {
                    template_type = in.readInt();
                    // Each list is created before readList fills it, so a list written as null
                    // arrives as an empty list, never null.
                    imgs = new ArrayList<>();
                    in.readList(imgs,ImgBean.class.getClassLoader());
                    videos = new ArrayList<>();
                    in.readList(videos,VideoBean.class.getClassLoader());
                    // title and desc are both TitleBean, so both are read with that class's
                    // loader, and each may come back null.
                    title = in.readParcelable(TitleBean.class.getClassLoader());
                    desc = in.readParcelable(TitleBean.class.getClassLoader());
                }

                public static final Creator<AdmBean> CREATOR = new Creator<AdmBean>() {
                    @Override
                    public AdmBean createFromParcel(Parcel in) {
                        return new AdmBean(in);
                    }

                    @Override
                    public AdmBean[] newArray(int size) {
                        return new AdmBean[size];
                    }
                };

                /**
                 * Here imgs and videos stay null until they are set, whereas an instance rebuilt
                 * from a parcel always has non-null lists.
                 */
                public AdmBean() {

                }

                public TitleBean getDesc() {
                    return desc;
                }

                /**
                 * Returns the stored list itself; changes by the caller show up in this object and
                 * in later writes.
                 */
                public List<ImgBean> getImgs() {
                    return imgs;
                }

                public int getTemplateType() {
                    return template_type;
                }

                public TitleBean getTitle() {
                    return title;
                }

                public List<VideoBean> getVideos() {
                    return videos;
                }

                public void setDesc(TitleBean desc) {
                    this.desc = desc;
                }

                public void setImgs(List<ImgBean> imgs) {
                    this.imgs = imgs;
                }

                public void setTemplateType(int template_type) {
                    this.template_type = template_type;
                }

                public void setTitle(TitleBean title) {
                    this.title = title;
                }

                public void setVideos(List<VideoBean> videos) {
                    this.videos = videos;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Lists go out before the text beans, matching the read sequence in the Parcel
                    // constructor.
                    dest.writeInt(template_type);
                    // Each ImgBean element is written as a typed value that includes its class
                    // name, so readList with the ImgBean loader can rebuild it.
                    dest.writeList(imgs);
                    dest.writeList(videos);
                    dest.writeParcelable(title,flags);
                    dest.writeParcelable(desc,flags);
                }

                /**
                 * Wraps a single text string. It serves both the title and the description in
                 * AdmBean.
                 */
                public static class TitleBean implements Parcelable{
                    private String text;

                    /**
                     * A null text written by writeString is read back as null.
                     */
                    public TitleBean(Parcel in) {
                        text = in.readString();
                    }

                    public static final Creator<TitleBean> CREATOR = new Creator<TitleBean>() {
                        @Override
                        public TitleBean createFromParcel(Parcel in) {
                            return new TitleBean(in);
                        }

                        @Override
                        public TitleBean[] newArray(int size) {
                            return new TitleBean[size];
                        }
                    };

                    public TitleBean() {

                    }

                    public String getText() {
                        return text;
                    }

                    public void setText(String text) {
                        this.text = text;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(text);
                    }
                }

                /**
                 * One image: a url string and an integer width and height, in that parcel
                 * sequence. No unit is applied to the sizes in this class.
                 */
                public static class ImgBean implements Parcelable{

                    private String url;
                    private int width;
                    private int height;

                    /**
                     * Reads url, then width, then height. Swapping the two int reads would
                     * exchange the dimensions without any error, because both are ints.
                     */
                    public ImgBean(Parcel in) {
                        url = in.readString();
                        width = in.readInt();
                        height = in.readInt();
                    }

                    public static final Creator<ImgBean> CREATOR = new Creator<ImgBean>() {
                        @Override
                        public ImgBean createFromParcel(Parcel in) {
                            return new ImgBean(in);
                        }

                        @Override
                        public ImgBean[] newArray(int size) {
                            return new ImgBean[size];
                        }
                    };

                    /**
                     * Leaves url null and both sizes at 0.
                     */
                    public ImgBean() {

                    }

                    public int getHeight() {
                        return height;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public int getWidth() {
                        return width;
                    }

                    public void setHeight(int height) {
                        this.height = height;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setWidth(int width) {
                        this.width = width;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Sequence url, width, height, mirroring the constructor.
                        dest.writeString(url);
                        dest.writeInt(width);
                        dest.writeInt(height);
                    }
                }

                /**
                 * One video: the same url, width and height as ImgBean, plus an integer duration
                 * written last. No unit is applied to the duration in this class.
                 */
                public static class VideoBean implements Parcelable{

                    private String url;
                    private int width;
                    private int height;
                    /**
                     * Held as an int; no unit or range is enforced here.
                     */
                    private int duration;

                    /**
                     * Reads url, width, height and then duration. All three numbers are plain
                     * ints, so the read sequence alone decides which value lands in which field.
                     */
                    public VideoBean(Parcel in) {
                        url = in.readString();
                        width = in.readInt();
                        height = in.readInt();
                        duration = in.readInt();
                    }

                    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
                        @Override
                        public VideoBean createFromParcel(Parcel in) {
                            return new VideoBean(in);
                        }

                        @Override
                        public VideoBean[] newArray(int size) {
                            return new VideoBean[size];
                        }
                    };

                    /**
                     * Leaves url null and all three ints at 0.
                     */
                    public VideoBean() {

                    }

                    public int getDuration() {
                        return duration;
                    }

                    public int getHeight() {
                        return height;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public int getWidth() {
                        return width;
                    }

                    public void setDuration(int duration) {
                        this.duration = duration;
                    }

                    public void setHeight(int height) {
                        this.height = height;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setWidth(int width) {
                        this.width = width;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Sequence url, width, height, duration, mirroring the constructor; any
                        // new field has to be added at the same position in both methods.
                        dest.writeString(url);
                        dest.writeInt(width);
                        dest.writeInt(height);
                        dest.writeInt(duration);
                    }
                }
            }
        }
    }
}
