/*
 * Model classes for an advert configuration payload, read and written by Gson through their
 * fields. The root holds three parts. "config" carries ids, a name and a tree of limit rules
 * grouped by event. "config_item" holds up to five item entries keyed by number strings. "union"
 * holds two keyed entries, each with app data and its own flat set of limit values. There is no
 * logic and no shared state beyond the fields. A key absent from the JSON leaves its reference
 * null and its int 0, so a reader walking a chain such as
 * getConfig().getAdvertLimit().getOnShow().get$1() must null-check every step.
 */
package com.brirolor.advert.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdvertConfigBean {

    /**
     * Stays null when the payload has no "config" object; the other two root fields behave the
     * same way.
     */
    private ConfigBean config;
    /**
     * The snake_case name is the JSON key itself, and the getter and setter copy it, so the field
     * name must match the payload exactly.
     */
    private ConfigItemBean config_item;
    private UnionBean union;

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public ConfigItemBean getConfig_item() {
        return config_item;
    }

    public void setConfig_item(ConfigItemBean config_item) {
        this.config_item = config_item;
    }

    public UnionBean getUnion() {
        return union;
    }

    public void setUnion(UnionBean union) {
        this.union = union;
    }

    /**
     * Config header: three numeric ids, a name, and the advertLimit tree of per-event rules.
     * Missing ints stay 0, and a missing name or tree stays null.
     */
    public static class ConfigBean {

        @SerializedName("config_id")
        private int configId;

        @SerializedName("bundle_id")
        private int bundleId;
        @SerializedName("firmware_id")
        private int firmwareId;
        @SerializedName("config_name")
        private String configName;

        /**
         * This advert limit type differs from UnionBean.DTO.AdvertLimitDTO, although both have the
         * same simple name; this one holds per-event rule maps, not flat values.
         */
        @SerializedName("advert_limit")
        private AdvertLimitDTO advertLimit;

        public int getConfigId() {
            return configId;
        }

        public void setConfigId(int configId) {
            this.configId = configId;
        }

        public String getConfigName() {
            return configName;
        }

        public void setConfigName(String configName) {
            this.configName = configName;
        }

        public int getBundleId() {
            return bundleId;
        }

        public void setBundleId(int bundleId) {
            this.bundleId = bundleId;
        }


        public int getFirmwareId() {
            return firmwareId;
        }

        public void setFirmwareId(int firmwareId) {
            this.firmwareId = firmwareId;
        }

        public AdvertLimitDTO getAdvertLimit() {
            return advertLimit;
        }

        public void setAdvertLimit(AdvertLimitDTO advertLimit) {
            this.advertLimit = advertLimit;
        }


        /**
         * Groups the limit rules by event key: "onload", "loaded", "onshow", "onclick" and
         * "onerror". Each key maps to its own LimitDTO, and an event missing from the JSON leaves
         * its field null.
         */
        public static class AdvertLimitDTO {


            @SerializedName("onload")
            private LimitDTO onLoad;

            @SerializedName("loaded")
            private LimitDTO loaded;

            @SerializedName("onshow")
            private LimitDTO onShow;

            @SerializedName("onclick")
            private LimitDTO onClick;

            @SerializedName("onerror")
            private LimitDTO onError;


            public LimitDTO getOnLoad() {
                return onLoad;
            }

            public void setOnLoad(LimitDTO onLoad) {
                this.onLoad = onLoad;
            }

            public LimitDTO getLoaded() {
                return loaded;
            }

            public void setLoaded(LimitDTO loaded) {
                this.loaded = loaded;
            }

            public LimitDTO getOnShow() {
                return onShow;
            }

            public void setOnShow(LimitDTO onShow) {
                this.onShow = onShow;
            }

            public LimitDTO getOnClick() {
                return onClick;
            }

            public void setOnClick(LimitDTO onClick) {
                this.onClick = onClick;
            }

            public LimitDTO getOnError() {
                return onError;
            }

            public void setOnError(LimitDTO onError) {
                this.onError = onError;
            }

            /**
             * Holds the rules for one event, keyed by number strings. Only keys "1", "2", "3" and
             * "5" have fields here, so by default Gson skips any other key, for example "4",
             * without error.
             */
            public static class LimitDTO {
                @SerializedName("1")
                private LimitItemDTO limitItem1;

                public LimitItemDTO get$1() {
                    return limitItem1;
                }

                public void setLimitItem1(LimitItemDTO limitItem1) {
                    this.limitItem1 = limitItem1;
                }

                @SerializedName("2")
                private LimitItemDTO limitItem2;

                public LimitItemDTO get$2() {
                    return limitItem2;
                }

                public void setLimitItem2(LimitItemDTO limitItem2) {
                    this.limitItem2 = limitItem2;
                }

                @SerializedName("3")
                private LimitItemDTO limitItem3;

                public LimitItemDTO get$3() {
                    return limitItem3;
                }

                public void setLimitItem3(LimitItemDTO limitItem3) {
                    this.limitItem3 = limitItem3;
                }


                @SerializedName("5")
                private LimitItemDTO limitItem5;

                public LimitItemDTO get$5() {
                    return limitItem5;
                }

                public void setLimitItem5(LimitItemDTO limitItem5) {
                    this.limitItem5 = limitItem5;
                }

                /**
                 * One limit rule: its row id, the config id, position and stage ids, a next_time
                 * value, the list of affected positions, and the typed limits under
                 * limit_type_list.
                 */
                public static class LimitItemDTO {
                    @SerializedName("id")
                    private int id;
                    /**
                     * The field name keeps the snake form while its siblings use camelCase. The
                     * JSON key comes from the annotation either way, so only the accessor names
                     * differ.
                     */
                    @SerializedName("is_preload")
                    private int is_preload;

                    @SerializedName("config_id")
                    private int configId;

                    @SerializedName("position_id")
                    private int positionId;

                    @SerializedName("stage_id")
                    private int stageId;

                    /**
                     * Read as an int. A fractional number such as 1.5 fails parsing, and so does a
                     * value above Integer.MAX_VALUE, because Gson's nextInt rejects values that
                     * don't fit exactly; JSON null leaves 0.
                     */
                    @SerializedName("next_time")
                    private int nextTime;

                    /**
                     * Gson reads each element as a String, so a numeric element arrives as its
                     * text, for example [3, "7"] becomes ["3", "7"]. A missing key leaves the list
                     * null, not empty.
                     */
                    @SerializedName("affect_position")

                    private List<String> affectPosition;


                    @SerializedName("limit_type_list")
                    private LimitTypeListDTO limitTypeList;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getIs_preload() {
                        return is_preload;
                    }

                    public void setIs_preload(int is_preload) {
                        this.is_preload = is_preload;
                    }

                    public int getConfigId() {
                        return configId;
                    }

                    public void setConfigId(int configId) {
                        this.configId = configId;
                    }

                    public int getPositionId() {
                        return positionId;
                    }

                    public void setPositionId(int positionId) {
                        this.positionId = positionId;
                    }

                    public int getStageId() {
                        return stageId;
                    }

                    public void setStageId(int stageId) {
                        this.stageId = stageId;
                    }

                    public int getNextTime() {
                        return nextTime;
                    }

                    public void setNextTime(int nextTime) {
                        this.nextTime = nextTime;
                    }

                    public List<String> getAffectPosition() {
                        return affectPosition;
                    }

                    public void setAffectPosition(List<String> affectPosition) {
                        this.affectPosition = affectPosition;
                    }

                    public LimitTypeListDTO getLimitTypeList() {
                        return limitTypeList;
                    }

                    public void setLimitTypeList(LimitTypeListDTO limitTypeList) {
                        this.limitTypeList = limitTypeList;
                    }

                    /**
                     * Three named limit kinds, keyed "total", "fast" and "lock", each parsed into
                     * its own TypeDTO. Any kind absent from the JSON stays null, so check each one
                     * before reading it.
                     */
                    public static class LimitTypeListDTO {
                        @SerializedName("total")
                        private TypeDTO total;
                        @SerializedName("fast")
                        private TypeDTO fast;
                        @SerializedName("lock")
                        private TypeDTO lock;

                        public TypeDTO getTotal() {
                            return total;
                        }

                        public void setTotal(TypeDTO total) {
                            this.total = total;
                        }

                        public TypeDTO getFast() {
                            return fast;
                        }

                        public void setFast(TypeDTO fast) {
                            this.fast = fast;
                        }

                        public TypeDTO getLock() {
                            return lock;
                        }

                        public void setLock(TypeDTO lock) {
                            this.lock = lock;
                        }

                        /**
                         * One typed limit: its own id, a type_code string, the parent limit_id and
                         * type_id, and the ints expire_time, limit_num, hide_time and is_logout.
                         * The int fields take JSON numbers; a true or false value makes parsing
                         * fail.
                         */
                        public static class TypeDTO {
                            @SerializedName("id")
                            private int id;

                            @SerializedName("type_code")
                            private String typeCode;

                            @SerializedName("limit_id")
                            private int limitId;
                            @SerializedName("type_id")
                            private int typeId;
                            @SerializedName("expire_time")
                            private int expireTime;
                            @SerializedName("limit_num")
                            private int limitNum;
                            @SerializedName("hide_time")
                            private int hideTime;
                            /**
                             * Held as an int, not a boolean, so the payload must send a number
                             * here. JSON null leaves the default 0, because Gson does not assign
                             * null to a primitive field.
                             */
                            @SerializedName("is_logout")
                            private int isLogout;

                            public int getId() {
                                return id;
                            }

                            public void setId(int id) {
                                this.id = id;
                            }

                            public int getLimitId() {
                                return limitId;
                            }

                            public void setLimitId(int limitId) {
                                this.limitId = limitId;
                            }

                            public int getTypeId() {
                                return typeId;
                            }

                            public void setTypeId(int typeId) {
                                this.typeId = typeId;
                            }

                            public int getExpireTime() {
                                return expireTime;
                            }

                            public void setExpireTime(int expireTime) {
                                this.expireTime = expireTime;
                            }

                            public int getLimitNum() {
                                return limitNum;
                            }

                            public void setLimitNum(int limitNum) {
                                this.limitNum = limitNum;
                            }

                            public int getHideTime() {
                                return hideTime;
                            }

                            public void setHideTime(int hideTime) {
                                this.hideTime = hideTime;
                            }

                            public int getIsLogout() {
                                return isLogout;
                            }

                            public void setIsLogout(int isLogout) {
                                this.isLogout = isLogout;
                            }

                            public String getTypeCode() {
                                return typeCode;
                            }

                            public void setTypeCode(String typeCode) {
                                this.typeCode = typeCode;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Up to five configuration items, keyed "1" to "5", each parsed into a Bean. Only item 4's
     * getter is named getConfigItem4; the others use get_$n. That naming has no effect on parsing,
     * which goes by the annotated fields.
     */
    public static class ConfigItemBean {
        @SerializedName("1")
        private Bean configItem1;

        public Bean get_$1() {
            return configItem1;
        }

        public void setConfigItem1(Bean configItem1) {
            this.configItem1 = configItem1;
        }

        @SerializedName("2")
        private Bean configItem2;

        public Bean get_$2() {
            return configItem2;
        }

        public void setConfigItem2(Bean configItem2) {
            this.configItem2 = configItem2;
        }

        @SerializedName("3")
        private Bean configItem3;

        public Bean get_$3() {
            return configItem3;
        }

        public void setConfigItem3(Bean configItem3) {
            this.configItem3 = configItem3;
        }

        @SerializedName("4")
        private Bean configItem4;

        public Bean getConfigItem4() {
            return configItem4;
        }

        public void setConfigItem4(Bean configItem4) {
            this.configItem4 = configItem4;
        }

        @SerializedName("5")
        private Bean configItem5;

        public Bean get_$5() {
            return configItem5;
        }

        public void setConfigItem5(Bean configItem5) {
            this.configItem5 = configItem5;
        }

        public static class Bean {
            private int app_id;
            private int bundle_id;

            private int firmware_id;
            private String config_name;
            private int config_id;

            /**
             * position_id, item_id, code_id and union_id are plain int ids. An id missing from the
             * payload reads back as 0, which cannot be told apart from a sent 0.
             */
            private int position_id;
            private int item_id;
            private int code_id;
            /**
             * The only double in this model, so a fractional amount such as 0.5 keeps its fraction
             * instead of failing to parse, as it would in an int field.
             */
            private double reward_amount;
            private int union_id;

            private String posname;
            /**
             * posid is a String while position_id is an int. A numeric JSON posid is still
             * accepted and stored as its text, for example 123 becomes "123".
             */
            private String posid;
            private int status;

            /**
             * is_default, allot_ratio and force_sync are stored as sent, with no range check, so
             * negative or out-of-range values pass through unchanged.
             */
            private int is_default;
            private int allot_ratio;
            private int force_sync;

            public int getFirmware_id() {
                return firmware_id;
            }

            public void setFirmware_id(int firmware_id) {
                this.firmware_id = firmware_id;
            }

            public int getIs_default() {
                return is_default;
            }

            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }

            public int getAllot_ratio() {
                return allot_ratio;
            }

            public void setAllot_ratio(int allot_ratio) {
                this.allot_ratio = allot_ratio;
            }

            public int getForce_sync() {
                return force_sync;
            }

            public void setForce_sync(int force_sync) {
                this.force_sync = force_sync;
            }

            public int getPosition_id() {
                return position_id;
            }

            public void setPosition_id(int position_id) {
                this.position_id = position_id;
            }

            public int getItem_id() {
                return item_id;
            }

            public void setItem_id(int item_id) {
                this.item_id = item_id;
            }

            public int getCode_id() {
                return code_id;
            }

            public void setCode_id(int code_id) {
                this.code_id = code_id;
            }

            public int getUnion_id() {
                return union_id;
            }

            public void setUnion_id(int union_id) {
                this.union_id = union_id;
            }


            public int getApp_id() {
                return app_id;
            }

            public void setApp_id(int app_id) {
                this.app_id = app_id;
            }

            public int getConfig_id() {
                return config_id;
            }

            public void setConfig_id(int config_id) {
                this.config_id = config_id;
            }

            public String getConfig_name() {
                return config_name;
            }

            public void setConfig_name(String config_name) {
                this.config_name = config_name;
            }

            public int getBundle_id() {
                return bundle_id;
            }

            public void setBundle_id(int bundle_id) {
                this.bundle_id = bundle_id;
            }

            public String getPosname() {
                return posname;
            }

            public void setPosname(String posname) {
                this.posname = posname;
            }

            public String getPosid() {
                return posid;
            }

            public void setPosid(String posid) {
                this.posid = posid;
            }

            public double getReward_amount() {
                return reward_amount;
            }

            public void setReward_amount(double reward_amount) {
                this.reward_amount = reward_amount;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }


    /**
     * Two union entries, keyed "1" and "2", each parsed into a DTO. Keys beyond these two are
     * skipped by Gson, and a missing entry stays null.
     */
    public static class UnionBean {


        @SerializedName("1")
        private DTO unionItem1;
        public DTO getUnionItem1() {
            return unionItem1;
        }

        public void setUnionItem1(DTO unionItem1) {
            this.unionItem1 = unionItem1;
        }

        @SerializedName("2")
        private DTO unionItem2;
        public DTO getUnionItem2() {
            return unionItem2;
        }

        public void setUnionItem2(DTO unionItem2) {
            this.unionItem2 = unionItem2;
        }

        /**
         * One union entry: numeric app and union ids, two names, a string appid and an
         * advert_limit of timing values. Every JSON key comes from the field name, since none of
         * these fields is annotated.
         */
        public static class DTO {
            private int app_id;
            private int union_id;

            private String app_name;
            private String union_name;

            /**
             * The String appid and the int app_id differ only by the underscore. They are separate
             * JSON keys and can both appear in one entry.
             */
            private String appid;

            /**
             * The type here is the AdvertLimitDTO nested in this DTO, declared below. The one
             * inside ConfigBean has a different structure and would need a qualified name to use
             * here.
             */
            private AdvertLimitDTO advert_limit;
            public int getUnion_id() {
                return union_id;
            }

            public void setUnion_id(int union_id) {
                this.union_id = union_id;
            }

            public String getUnion_name() {
                return union_name;
            }

            public void setUnion_name(String union_name) {
                this.union_name = union_name;
            }

            public int getApp_id() {
                return app_id;
            }

            public void setApp_id(int app_id) {
                this.app_id = app_id;
            }

            public String getApp_name() {
                return app_name;
            }

            public void setApp_name(String app_name) {
                this.app_name = app_name;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }


            public AdvertLimitDTO getAdvert_limit() {
                return advert_limit;
            }

            public void setAdvert_limit(AdvertLimitDTO advert_limit) {
                this.advert_limit = advert_limit;
            }


            /**
             * A flat set of five int limit values for a union entry, read from "advert_expire",
             * "error_limit_time", "request_limit_time", "error_hide_time" and "error_limit". Each
             * missing key stays 0.
             */
            public static class AdvertLimitDTO {

                @SerializedName("advert_expire")
                private int advertExpire;

                /**
                 * These accessors come before the errorLimit field they use; Java lets methods
                 * refer to fields declared later in the class, so moving them changes nothing.
                 */
                public int getErrorLimit() {
                    return errorLimit;
                }

                public void setErrorLimit(int errorLimit) {
                    this.errorLimit = errorLimit;
                }

                @SerializedName("error_limit_time")
                private int errorLimitTime;

                @SerializedName("request_limit_time")
                private int requestLimitTime;

                @SerializedName("error_hide_time")
                private int errorHideTime;

                @SerializedName("error_limit")
                private int errorLimit;


                public int getAdvertExpire() {
                    return advertExpire;
                }

                public void setAdvertExpire(int advertExpire) {
                    this.advertExpire = advertExpire;
                }


                public int getErrorLimitTime() {
                    return errorLimitTime;
                }

                public void setErrorLimitTime(int errorLimitTime) {
                    this.errorLimitTime = errorLimitTime;
                }


                public int getRequestLimitTime() {
                    return requestLimitTime;
                }

                public void setRequestLimitTime(int requestLimitTime) {
                    this.requestLimitTime = requestLimitTime;
                }

                public int getErrorHideTime() {
                    return errorHideTime;
                }

                public void setErrorHideTime(int errorHideTime) {
                    this.errorHideTime = errorHideTime;
                }
            }
        }
    }
}
