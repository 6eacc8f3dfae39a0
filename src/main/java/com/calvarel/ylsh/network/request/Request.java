/*
 * Declares the app's HTTP endpoints as a Retrofit service, so callers get typed RxJava streams
 * instead of building requests by hand. GET methods send their map as query parameters and form
 * POST methods send it as a URL-encoded body; most results are parsed into a Response wrapper
 * around a bean. Relative paths resolve against the base URL of the Retrofit instance, while
 * absolute URLs (weather and OTA) ignore it. The download method takes a full URL at call time and
 * is streamed so large files are not held in memory, and postDialDown yields the raw body
 * unparsed.
 */
package com.calvarel.ylsh.network.request;

import com.brirolor.advert.bean.AdvertConfigBean;
import com.brirolor.advert.bean.AdvertDailyBean;
import com.brirolor.advert.bean.AdvertReportBean;
import com.calvarel.ylsh.network.bean.BgImageBean;
import com.calvarel.ylsh.network.bean.BindInfoBean;
import com.calvarel.ylsh.network.bean.ClockInListBean;
import com.calvarel.ylsh.network.bean.ClucoseChartBean;
import com.calvarel.ylsh.network.bean.DialDetailBean;
import com.calvarel.ylsh.network.bean.DialListBean;
import com.calvarel.ylsh.network.bean.DialLocalListBean;
import com.calvarel.ylsh.network.bean.ExchangeBean;
import com.calvarel.ylsh.network.bean.FirmwareConfigBean;
import com.calvarel.ylsh.network.bean.ForceUpdateInfo;
import com.calvarel.ylsh.network.bean.GeneralBean;
import com.calvarel.ylsh.network.bean.GlucoseHistoryBean;
import com.calvarel.ylsh.network.bean.IdPicBean;
import com.calvarel.ylsh.network.bean.IpHomeBean;
import com.calvarel.ylsh.network.bean.LoginBean;
import com.calvarel.ylsh.network.bean.MemberCashBean;
import com.calvarel.ylsh.network.bean.MyDialListBean;
import com.calvarel.ylsh.network.bean.NetWeatherBean;
import com.calvarel.ylsh.network.bean.OrderBean;
import com.calvarel.ylsh.network.bean.OtaUpdateInfo;
import com.calvarel.ylsh.network.bean.OwnerDialDetailBean;
import com.calvarel.ylsh.network.bean.PayResultBean;
import com.calvarel.ylsh.network.bean.PointsRecordBean;
import com.calvarel.ylsh.network.bean.SignInFinishBean;
import com.calvarel.ylsh.network.bean.TaskFinishBean;
import com.calvarel.ylsh.network.bean.TaskListBean;
import com.calvarel.ylsh.network.bean.UUIDLoginBean;
import com.calvarel.ylsh.network.bean.UpdateBean;
import com.calvarel.ylsh.network.bean.UserInfoEncodeBean;
import com.calvarel.ylsh.network.bean.VerifyCodeBean;
import com.calvarel.ylsh.network.bean.WorkoutListBean;
import com.calvarel.ylsh.network.response.Response;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation at runtime, and each returned Observable or Flowable is
 * cold: no request is sent until it is subscribed, and each subscription sends a new one. Map keys
 * and values are URL-encoded by Retrofit, and a null key or value in a QueryMap or FieldMap makes
 * the call fail with an IllegalArgumentException. getWeather also sends the fixed header
 * "More-Action: 1".
 */
public interface Request {
    /**
     * 获取用户信息
     *
     * @param map
     * @return
     */
    @GET("member/get_info")
    Observable<Response<UserInfoEncodeBean>> getUserInfo(@QueryMap Map<String, String> map);

    /**
     * 注册邮箱账号
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("login_account/reg_email")
    Observable<Response<UUIDLoginBean>> postRegisterEmail(@FieldMap Map<String, String> map);

    /**
     * 绑定邮箱
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("bind_email/bind")
    Observable<Response<UUIDLoginBean>> postEmailBind(@FieldMap Map<String, String> map);


    /**
     * 发送邮箱验证码
     *
     * @param map
     * @return
     */
    @GET("verify_code/send_mail_code")
    Observable<Response<VerifyCodeBean>> getMailCode(@QueryMap Map<String, String> map);

    /**
     * 修改密码
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("member/forget_pass")
    Observable<Response<String>> postForgetPwd(@FieldMap Map<String, String> map);

    /**
     * 修改密码（devices）
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("member/forget_pass_device")
    Observable<Response<String>> postForgetPwdDevice(@FieldMap Map<String, String> map);

    /**
     * 修改密码
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("member/edit_pass")
    Observable<Response<String>> postChangePwd(@FieldMap Map<String, String> map);


    /**
     * 获取固件配置
     *
     * @param map
     * @return
     */
    @GET("firmware/get_configs")
    Observable<Response<FirmwareConfigBean>> getFirmwareConfig(@QueryMap Map<String, String> map);

    /**
     * 获取我的表盘列表
     *
     * @param map
     * @return
     */
    @GET("order/get_onwer_dials")
    Observable<Response<MyDialListBean>> getOwnerList(@QueryMap Map<String, String> map);

    /**
     * 获取手表表盘信息
     *
     * @param map
     * @return
     */
    @GET("dial/get_detail")
    Observable<Response<DialDetailBean>> getDialDetail(@QueryMap Map<String, String> map);


    /**
     * 发送设备绑定信息
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("member_devices/bind_mac")
    Observable<Response<String>> postBindMac(@FieldMap Map<String, String> map);

    /**
     * 运动数据入库
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("sport_device/add")
    Observable<Response<String>> postDeviceSportAdd(@FieldMap Map<String, String> map);

    /**
     * 获取表盘列表
     *
     * @param map
     * @return
     */
    @GET("dial/get_list")
    Observable<Response<DialListBean>> getDialList(@QueryMap Map<String, String> map);

    /**
     * 获取本地表盘列表
     *
     * @param map
     * @return
     */
    @GET("dial_local/get_list")
    Observable<Response<DialLocalListBean>> getDialLocalList(@QueryMap Map<String, String> map);

    /**
     * 创建订单并返回购买信息
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("order/create_order_by_now")
    Observable<Response<OrderBean>> postCreateOrder(@FieldMap Map<String, String> map);

    /**
     * 表盘下载记录
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("census/add_dial_down")
    Observable<ResponseBody> postDialDown(@FieldMap Map<String, String> map);

    /**
     * 获取已拥有表盘详情
     *
     * @param map
     * @return
     */
    @GET("order/get_owner_detail")
    Observable<Response<OwnerDialDetailBean>> getOwnerDetail(@QueryMap Map<String, String> map);

    /**
     * 根据uuid获取登录信息
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("login_anonymous/login")
    Observable<Response<UUIDLoginBean>> postUUIDLogin(@FieldMap Map<String, String> map);

    /**
     * 获取排行榜列表
     *
     * @param map
     * @return
     */
    @GET("order/order_ranking")
    Observable<Response<DialListBean>> getOrderRanking(@QueryMap Map<String, String> map);

    /**
     * 获取当日天气
     *
     * @param map
     * @return
     */
    @GET("https://forecast-two.example/api/weather/get_current_weather")
    Observable<Response<NetWeatherBean.DayWeatherBean>> getCurrentWeather(@QueryMap Map<String, String> map);

    /**
     * 获取当前天气
     *
     * @param map
     * @return
     */
    @GET("https://forecast-three.example/api/weather/get_current_weather")
    @Headers("More-Action: 1")
    Observable<Response<NetWeatherBean.DayWeatherBean>> getWeather(@QueryMap Map<String, String> map);

    /**
     * 获取七日天气数据
     *
     * @param map
     * @return
     */
    @GET("https://forecast-one.example/api/weather/get_daily_weather")
    Observable<Response<NetWeatherBean>> get7DayWeather(@QueryMap Map<String, String> map);

    /**
     * 下载文件
     */
    @GET
    @Streaming
    Flowable<ResponseBody> download(@Url String url);

    /**
     * 删除表盘
     *
     * @param map
     * @return
     */
    @GET("order/del_owner")
    Observable<Response<String>> getDeleteDial(@QueryMap Map<String, String> map);

    /**
     * 获取IP归属地
     *
     * @param map
     * @return
     */
    @GET("ip_addr/get_ip_home")
    Observable<Response<IpHomeBean>> getIpHome(@QueryMap Map<String, String> map);

    /**
     * 取手表说明书数据
     *
     * @param map
     * @return
     */
    @GET("instruction/get_manual")
    Observable<Response<GeneralBean>> getManual(@QueryMap Map<String, String> map);

    /**
     * 设备错误上报
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("log_device/push_log")
    Observable<Response<String>> postPushLog(@FieldMap Map<String, String> map);

    /**
     * QQ登陆
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("login_qicq/login")
    Observable<Response<UUIDLoginBean>> postLoginQq(@FieldMap Map<String, String> map);

    /**
     * 微信登陆
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("login_wechat/login")
    Observable<Response<UUIDLoginBean>> postLoginWechat(@FieldMap Map<String, String> map);

    /**
     * 邮箱登陆
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("login_account/login")
    Observable<Response<UUIDLoginBean>> postLogin(@FieldMap Map<String, String> map);

    /**
     * 刷新UserId
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("login_renew/login")
    Observable<Response<LoginBean>> postLoginRenew(@FieldMap Map<String, String> map);

    /**
     * 邮箱绑定QQ
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("bind_qicq/bind")
    Observable<Response<UUIDLoginBean>> postQqBind(@FieldMap Map<String, String> map);

    /**
     * 邮箱绑定微信
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("bind_wechat/bind")
    Observable<Response<UUIDLoginBean>> postWechatBind(@FieldMap Map<String, String> map);

    /**
     * 邮箱解绑QQ
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("bind_qicq/unbind")
    Observable<Response<String>> postQQUnbind(@FieldMap Map<String, String> map);

    /**
     * 获取QQ微信绑定状态
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("member/get_bind_union")
    Observable<Response<BindInfoBean>> getBindUnion(@FieldMap Map<String, String> map);


    /**
     * 删除账户信息
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("member_delete/delete")
    Observable<Response<String>> postMemberDelete(@FieldMap Map<String, String> map);

    /**
     * 获取图片背景样式
     *
     * @param map
     * @return
     */
    @GET("diy_bgimg/get_bgimg")
    Observable<Response<BgImageBean>> getBgImg(@QueryMap Map<String, String> map);

    /**
     * 解绑微信
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("bind_wechat/unbind")
    Observable<Response<String>> postWechatUnbind(@FieldMap Map<String, String> map);

    /**
     * 获取用户积分
     *
     * @param map
     * @return
     */
    @GET("predeposit/get_member_cash")
    Observable<Response<MemberCashBean>> getMemberCash(@QueryMap Map<String, String> map);

    /**
     * 获取运动类型的数据
     *
     * @param map
     * @return
     */
    @GET("sport_device/get_history")
    Observable<Response<WorkoutListBean>> getSportHistory(@QueryMap Map<String, String> map);

    /**
     * 获取当前积分任务列表
     *
     * @param map
     * @return
     */
    @GET("task_config/get_list")
    Observable<Response<List<TaskListBean>>> getTaskList(@QueryMap Map<String, String> map);

    /**
     * 积分任务上报
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("task_config/finish")
    Observable<Response<TaskFinishBean>> postTaskFinish(@FieldMap Map<String, String> map);

    /**
     * 获取最新APK版本
     *
     * @param map
     * @return
     */
    @GET("app_version/get_update_v2")
    Observable<Response<UpdateBean>> getUpdate(@QueryMap Map<String, String> map);

    /**
     * 获取更多应用版本信息
     *
     * @param map
     * @return
     */
    @GET("app_version/get_update_v3")
    Observable<Response<UpdateBean>> getUpdateV3(@QueryMap Map<String, String> map);

    /**
     * 用户资料更新
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("member/alter_info")
    Observable<Response<String>> postUserInfo(@FieldMap Map<String, String> map);

    /**
     * 用户日常状况信息更新
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("census/add_member_life")
    Observable<Response<String>> postAddMemberLife(@FieldMap Map<String, String> map);

    /**
     * 获取签到列表
     */
    @GET("task_clockin/get_list")
    Observable<Response<ClockInListBean>> getClockInList(@QueryMap Map<String, String> map);

    /**
     * 每日签到完成
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("task_clockin/finish")
    Observable<Response<SignInFinishBean>> postClockInFinish(@FieldMap Map<String, String> map);

    /**
     * 获取积分兑换列表
     *
     * @param map
     * @return
     */
    @GET("predeposit/get_exchange")
    Observable<Response<ExchangeBean>> getExchange(@QueryMap Map<String, String> map);

    /**
     * 支付验证提交接口
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("pay_predeposit/pay_order")
    Observable<Response<List<PayResultBean>>> postPayOrder(@FieldMap Map<String, String> map);

    /**
     * 获取积分消费记录
     *
     * @param map
     * @return
     */
    @GET("predeposit/get_list")
    Observable<Response<PointsRecordBean>> getPointsRecord(@QueryMap Map<String, String> map);

    /**
     * 获取广告配置
     *
     * @param map
     * @return
     */
    @GET("advert_config/get_advert_config")
    Observable<Response<AdvertConfigBean>> getAdvertConfig(@QueryMap Map<String, String> map);

    /**
     * 获取每日广告列表
     *
     * @param map
     * @return
     */
    @GET("advert_task/get_advert_daily")
    Observable<Response<AdvertDailyBean>> getAdvertDaily(@QueryMap Map<String, String> map);


    /**
     * 上报广告加载
     */
    @FormUrlEncoded
    @POST("advert_census/on_load")
    Observable<Response<AdvertReportBean>> postAdvertLoad(@FieldMap Map<String, String> map);

    /**
     * 上报广告加载完毕
     */
    @FormUrlEncoded
    @POST("advert_census/on_loaded")
    Observable<Response<AdvertReportBean>> postAdvertLoaded(@FieldMap Map<String, String> map);

    /**
     * 上报广告显示
     */
    @FormUrlEncoded
    @POST("advert_census/on_show")
    Observable<Response<AdvertReportBean>> postAdvertShow(@FieldMap Map<String, String> map);

    /**
     * 上报广告播放开始
     */
    @FormUrlEncoded
    @POST("advert_census/on_played")
    Observable<Response<AdvertReportBean>> postAdvertPlayed(@FieldMap Map<String, String> map);


    /**
     * 上报广告错误
     */
    @FormUrlEncoded
    @POST("advert_census/on_error")
    Observable<Response<AdvertReportBean>> postAdvertError(@FieldMap Map<String, String> map);

    /**
     * 上报广告点击
     */
    @FormUrlEncoded
    @POST("advert_census/on_click")
    Observable<Response<AdvertReportBean>> postAdvertClick(@FieldMap Map<String, String> map);

    /**
     * 血糖添加记录
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("health_glucose/add")
    Observable<Response<String>> postHealthGluAdd(@FieldMap Map<String, String> map);

    /**
     * 获取血糖历史记录
     *
     * @param map
     * @return
     */
    @GET("health_glucose/get_history")
    Observable<Response<GlucoseHistoryBean>> getHealthGluGetHistory(@QueryMap Map<String, String> map);


    /**
     * 获取血糖图表信息
     *
     * @param map
     * @return
     */
    @GET("health_glucose/get_chart")
    Observable<Response<ClucoseChartBean>> getHealthGluGetChart(@QueryMap Map<String, String> map);

    /**
     * 删除血糖记录
     *
     * @param map
     * @return
     */
    @GET("health_glucose/del_record")
    Observable<Response<String>> getHealthGluDelete(@QueryMap Map<String, String> map);

    /**
     * 获取用户证件照片列表
     *
     * @param map
     * @return
     */
    @GET("custom_idpic/get_idpic")
    Observable<Response<IdPicBean>> getIdPic(@QueryMap Map<String, String> map);

    /**
     * 问题反馈
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("feedback/add_feedback")
    Observable<Response<String>> postFeedback(@FieldMap Map<String, String> map);

    /**
     * 获取OTA信息
     *
     * @param map
     * @return
     */
    @GET("https://firmware-host.example/api/hry/get_update")
    Observable<Response<OtaUpdateInfo>> getOtaUpdateInfo(@QueryMap Map<String, String> map);

    /**
     * 强制获取OTA信息
     *
     * @param map
     * @return
     */
    @GET("https://firmware-host.example/api/hry/force_update")
    Observable<Response<ForceUpdateInfo>> getForceUpdate(@QueryMap Map<String, String> map);

    /**
     * OTA下载完成上报
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("https://firmware-test.example/api/ota/down_finish")
    Observable<Response<OtaUpdateInfo>> postOtaDownFinish(@FieldMap Map<String, String> map);

    /**
     * OTA下载错误上报
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("https://firmware-test.example/api/ota/down_error")
    Observable<Response<OtaUpdateInfo>> postOtaDownError(@FieldMap Map<String, String> map);

}
