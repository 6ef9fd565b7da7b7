/*
 * Declares the Retrofit endpoints of the app's backend, covering login and registration, loan and
 * current-product records, repayment calendars and statistics, platforms, templates, ads and
 * notices. Each method returns an RxJava Observable of BaseRespose wrapping the decoded payload.
 * Form POSTs send fields through @Field or @FieldMap, GET calls send @Query pairs, and the avatar
 * upload sends a prebuilt RequestBody. Paths resolve against the Retrofit base URL, except
 * deleteAliveLoan, whose leading "/" makes Retrofit resolve it against the host root.
 */
package com.taldeza.remember.api;

import com.taldeza.common.basebean.BaseRespose;
import com.taldeza.remember.bean.AccountMethodData;
import com.taldeza.remember.bean.AdvortData;
import com.taldeza.remember.bean.AliveInfoData;
import com.taldeza.remember.bean.AliveProductData;
import com.taldeza.remember.bean.CalenderData;
import com.taldeza.remember.bean.CalenderDetailData;
import com.taldeza.remember.bean.CapitalFoundStaticsData;
import com.taldeza.remember.bean.CapitalMonthData;
import com.taldeza.remember.bean.CapitalPayData;
import com.taldeza.remember.bean.CurrentDetailsData;
import com.taldeza.remember.bean.FindPlatformData;
import com.taldeza.remember.bean.InvestMentRecordByPlatFormData;
import com.taldeza.remember.bean.InvestmentRecordData;
import com.taldeza.remember.bean.MainAdData;
import com.taldeza.remember.bean.MainInvestData;
import com.taldeza.remember.bean.ManageProfitTermData;
import com.taldeza.remember.bean.NoticeNumData;
import com.taldeza.remember.bean.PlatAccountData;
import com.taldeza.remember.bean.PlatformData;
import com.taldeza.remember.bean.PlatformHeaderData;
import com.taldeza.remember.bean.RegularDetailsData;
import com.taldeza.remember.bean.RegularDetailsListData;
import com.taldeza.remember.bean.RemitData;
import com.taldeza.remember.bean.StatisticsData;
import com.taldeza.remember.bean.SweepstakesData;
import com.taldeza.remember.bean.SysNoticeData;
import com.taldeza.remember.bean.TemplateData;
import com.taldeza.remember.bean.UpDateData;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.bean.UserData;
import com.taldeza.remember.bean.WaitBaseData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Some endpoints are shared: operateLoan and operateLoanStatus both post to newinvest/opLoan,
 * differing only in whether status is given as a String or an int, and loginByTy and
 * loginByTyAgain both post to Thirdpartylogin/loginty. The member.php calls carry mod and action
 * in the URL query while their fields go in the form body, and appRegister also fixes
 * terminalType=7 there. Retrofit's Observable is cold, so no request is sent until a subscriber
 * attaches.
 */
public interface ApiService {

    /**
     * 获取广告图片
     * @desc getAdPic
     */
    @GET("ad/jibeiLoadPic")
    Observable<BaseRespose<AdvortData>> getAdPic();

    /**
     * 登录接口
     * @desc appLogin
     */
    @FormUrlEncoded
    @POST("member.php?mod=applicai&action=appP2peyelogin")
    Observable<BaseRespose<User>> appLogin(@FieldMap Map<String, String> params);


    /**
     * 根据uid获取用户数据
     * @desc getUserData
     * @desc 传入uid:用户id
     */
    @FormUrlEncoded
    @POST("Auth/getUserData")
    Observable<BaseRespose<UserData>> getUserData(@Field("uid") String uid);


    /**
     * 上传用户头像
     * @desc uploadUserImage
     */
    @POST("Auth/upDataUserImage")
    Observable<BaseRespose<String>> uploadUserImage(@Body RequestBody requestBody);


    /**
     * 获取融资中标的详情
     * @desc getLoanBase
     * @desc 传入loanId:融资中标的id
     */
    @FormUrlEncoded
    @POST("newinvest/getLoanBase")
    Observable<BaseRespose<RegularDetailsData>> getLoanBase(@Field("loanId") String loanId);


    /**
     * 获取填写融资中标的明细接口
     * @desc getLoan
     * @desc 传入loanId:融资中标的id,类型:字符串
     */
    @FormUrlEncoded
    @POST("newinvest/getLoan")
    Observable<BaseRespose<TemplateData>> getLoan(@Field("loanId") String loanId);


    /**
     * 根据融资标id删除该融资标信息
     * @desc deleteLoan
     * @desc 传入loanId
     */
    @FormUrlEncoded
    @POST("newinvest/delLoan")
    Observable<BaseRespose<List>> deleteLoan(@Field("loanId") String loanId);



    /**
     * 获取公司列表
     * @desc getCompanyPage
     */
    @GET("newinvest/company")
    Observable<BaseRespose<String>> getCompanyPage(@Query("page") int page, @Query("limit") int limit);

    /**
     * 获取逾期回款列表
     * @desc getOverdueRemits
     */
    @FormUrlEncoded
    @POST("newinvest/getOverdue")
    Observable<BaseRespose<List<RemitData>>> getOverdueRemits(@Field("page") int page, @Field("limit") int limit, @Field("companyId") int companyId, @Field("startDate") String startDate, @Field("endDate") String endDate);

    /**
     * 获取待回款明细列表
     * @desc getWaitedDetails
     */
    @FormUrlEncoded
    @POST("newinvest/getWaitedDetail")
    Observable<BaseRespose<List<RemitData>>> getWaitedDetails(@Field("page") int page, @Field("limit") int limit);

    /**
     * 获取专题活动是否开启
     * @desc isTopicOpen
     */
    @GET("topic/isopen")
    Observable<BaseRespose<String>> isTopicOpen();

    /**
     * 获取活期列表
     * @desc getAliveProducts
     */
    @FormUrlEncoded
    @POST("newinvest/getAliveProducts")
    Observable<BaseRespose<List<AliveProductData>>> getAliveProducts(@Field("companyId") String companyId);

    /**
     * 获取活期标的详情
     * @desc getAliveLoanInfo
     */
    @FormUrlEncoded
    @POST("newinvest/getAliveLoanInfo")
    Observable<BaseRespose<CurrentDetailsData>> getAliveLoanInfo(@Field("aliveId") String aliveId);

    /**
     * 根据活期id获取活期标的信息
     * @desc getAliveInfo
     */
    @FormUrlEncoded
    @POST("newinvest/getAliveInfoById")
    Observable<BaseRespose<AliveInfoData>> getAliveInfo(@Field("aliveId") String aliveId);

    /**
     * 新增活期交易记录
     * @desc addAliveRecord
     */
    @FormUrlEncoded
    @POST("newinvest/addAliveRecord")
    Observable<BaseRespose<List>> addAliveRecord(@FieldMap Map<String, String> params);


    /**
     * 获取总体数据
     * @desc getInvests
     */
    @GET("newinvest/invests")
    Observable<BaseRespose<StatisticsData>> getInvests();

    /**
     * 获取日历初始化数据
     * @desc getCalendarBase
     */
    @FormUrlEncoded
    @POST("newinvest/getNewCalendarBase")
    Observable<BaseRespose<CalenderData>> getCalendarBase(@Field("type") int type, @Field("curDate") String curDate);

    /**
     * app 获取待回款日历初始化数据
     * @desc getWaitedCalendar
     */
    @POST("newInvests/getCalendarWaited")
    Observable<BaseRespose<CalenderData>> getWaitedCalendar();

    /**
     * 获取对应日期的明细
     * @desc getCalendarDetails
     */
    @FormUrlEncoded
    @POST("newinvest/getCalendarDetail")
    Observable<BaseRespose<List<CalenderDetailData>>> getCalendarDetails(@Field("type") int type, @Field("curDate") String curDate);


    /**
     * 获取平台信息
     * @desc getPlatformHeader
     * @desc 传入 companyId
     */
    @FormUrlEncoded
    @POST("newinvest/getInvestCompanyBase")
    Observable<BaseRespose<PlatformHeaderData>> getPlatformHeader(@Field("companyId") int companyId);

    /**
     * 获取投资记录头部数据
     * @desc getInvestBaseHeader
     */
    @GET("newinvest/getInvestBaseHeader")
    Observable<BaseRespose<ManageProfitTermData>> getInvestHeader();

    /**
     * 获取待回款基础数据
     * @desc getWaitedBase
     */
    @GET("newinvest/getWaitedBase")
    Observable<BaseRespose<WaitBaseData>> getWaitedBase();

    /**
     * 获取今日回款基础数据
     * @desc getAcceptTodayBase
     */
    @GET("newinvest/getAcceptTodayBase")
    Observable<BaseRespose<WaitBaseData>> getAcceptTodayBase();

    /**
     * 获取消息数量
     * @desc getNoticeNum
     */
    @GET("newinvest/noticeNum")
    Observable<BaseRespose<NoticeNumData>> getNoticeNum();

    /**
     * 获取月度回款数据
     * @desc getMonthlyCapitalDetails
     */
    @FormUrlEncoded
    @POST("newinvest/getNewMonthlyDetail")
    Observable<BaseRespose<List<CapitalMonthData>>> getMonthlyCapitalDetails(@Field("companyId") int companyId, @Field("startDate") String startDate, @Field("endDate") String endDate);

    /**
     * 获取对应本息回款数据
     * @desc getBackDetails
     */
    @FormUrlEncoded
    @POST("newinvest/getNewBackDetail")
    Observable<BaseRespose<CapitalPayData>> getBackDetails(@Field("companyId") int companyId, @Field("startDate") String startDate, @Field("endDate") String endDate);


    /**
     * 获取投资记录列表
     * @desc getInvestBase
     */
    @FormUrlEncoded
    @POST("newinvest/getInvestBase")
    Observable<BaseRespose<List<InvestmentRecordData>>> getInvestBase(@FieldMap Map<String, String> params);

    /**
     * 获取所有投资平台的投资记录
     * @desc getAllInvestCompany
     */
    @GET("newinvest/getAllInvestCompany")
    Observable<BaseRespose<List<InvestMentRecordByPlatFormData>>> getAllInvestCompanies();


    /**
     * 删除投资记录中的公司平台
     * @desc deleteInvestCompany
     */
    @FormUrlEncoded
    @POST("newinvest/delInvestCompany")
    Observable<BaseRespose<List>> deleteInvestCompany(@Field("companyId") int companyId);

    /**
     * 获取对应公司平台的投资记录列表
     * @desc getPlatformDetail
     */
    @FormUrlEncoded
    @POST("newinvest/getNewInvestCompanyDetail")
    Observable<BaseRespose<List<PlatformData>>> getPlatformDetail(@Field("companyId") int companyId, @Field("type") int type, @Field("page") int page, @Field("limit") int limit);

    /**
     * 获取回款统计
     * @desc getInvestsDetailStatistics
     */
    @FormUrlEncoded
    @POST("newinvest/getInvestsDetailStatistics")
    Observable<BaseRespose<List<CapitalFoundStaticsData>>> getInvestStatistics(@Field("type") String type, @Field("status") String status);

    /**
     * 获取分布详情
     * @desc getDistributeDetail
     */
    @GET("newinvest/getDistributeDetail")
    Observable<BaseRespose<List<CapitalFoundStaticsData>>> getDistributeDetails();

    /**
     * 修改单个标的状态
     * @desc opLoan
     */
    @FormUrlEncoded
    @POST("newinvest/opLoan")
    Observable<BaseRespose<List>> operateLoan(@Field("detailId") String detailId, @Field("status") String status);

    /**
     * 修改单个标的状态
     * @desc opLoan
     */
    @FormUrlEncoded
    @POST("newinvest/opLoan")
    Observable<BaseRespose<List>> operateLoanStatus(@Field("detailId") String detailId, @Field("status") int status);

    /**
     * 单个转让融资
     * @desc transferLoan
     */
    @FormUrlEncoded
    @POST("newinvest/transferLoan")
    Observable<BaseRespose<List>> transferLoan(@Field("loanId") String loanId, @Field("amount") String amount);

    /**
     * 修改单个回款明细
     * @desc updateInvestsDetail
     */
    @FormUrlEncoded
    @POST("newinvest/updateInvestsDetail")
    Observable<BaseRespose<List>> updateInvestsDetail(@Field("detailId") String detailId, @Field("amount") String amount, @Field("gains") String gains, @Field("endDate") String endDate);

    /**
     * 删除活期标的
     * @desc deleteAliveLoan
     */
    @FormUrlEncoded
    @POST("/newinvest/delAliveLoan")
    Observable<BaseRespose<List>> deleteAliveLoan(@Field("aliveId") String aliveId);

    /**
     * 新增融资标
     * @desc addLoan
     */
    @FormUrlEncoded
    @POST("newinvest/addLoan")
    Observable<BaseRespose<Map<String, String>>> addLoan(@FieldMap Map<String, String> params);

    /**
     * cookie获取
     * @desc getCookie
     */
    @GET("cookie/getcookie")
    Observable<BaseRespose<String>> getCookie();

    /**
     * 新增活期标的
     * @desc addAliveLoan
     */
    @FormUrlEncoded
    @POST("newinvest/addAliveLoan")
    Observable<BaseRespose<List>> addAliveLoan(@FieldMap Map<String, String> params);

    /**
     * 提前回款
     * @desc opAheadLoan
     */
    @FormUrlEncoded
    @POST("newinvest/opAheadLoan")
    Observable<BaseRespose<List>> operateAheadLoan(@Field("loanId") String loanId, @Field("amount") String amount);

    /**
     * 获取提前回款金额
     * @desc getAheadLoanAmount
     */
    @FormUrlEncoded
    @POST("newinvest/opAheadLoanAmount")
    Observable<BaseRespose<Map<String, String>>> getAheadLoanAmount(@Field("loanId") String loanId);

    /**
     * 更新融资标
     * @desc updateLoan
     */
    @FormUrlEncoded
    @POST("newinvest/updateLoan")
    Observable<BaseRespose<Map<String, String>>> updateLoan(@FieldMap Map<String, String> params);

    /**
     * 更新活期标的
     * @desc editAliveLoan
     */
    @FormUrlEncoded
    @POST("newinvest/editAliveLoan")
    Observable<BaseRespose<Map<String, String>>> editAliveLoan(@FieldMap Map<String, String> params);

    /**
     * 定期标的详细数据
     * @desc getLoanDetails
     */
    @FormUrlEncoded
    @POST("newinvest/getNewLoanDetail")
    Observable<BaseRespose<List<RegularDetailsListData>>> getLoanDetails(@Field("loanId") String loanId, @Field("page") int page, @Field("limit") String limit);

    /**
     * 批量修改标的状态
     * @desc batchOperateLoans
     */
    @FormUrlEncoded
    @POST("newinvest/mutiOpLoan")
    Observable<BaseRespose<String>> batchOperateLoans(@Field("detailIds") String detailIds, @Field("status") int status);


    /**
     * 通过手机号取验证码
     * @desc getMobileCode
     */
    @FormUrlEncoded
    @POST("loan/getMobileCode")
    Observable<BaseRespose<Map<String, String>>> getMobileCode(@Field("mobile") String phoneNum);


    /**
     * 获取系统通知列表
     * @desc systemNotice
     */
    @FormUrlEncoded
    @POST("newinvest/systemNotice")
    Observable<BaseRespose<List<SysNoticeData>>> getSystemNotices(@Field("page") int page, @Field("limit") int limit);


    /**
     * 添加投标平台
     * @desc addPlatformName
     */
    @FormUrlEncoded
    @POST("newinvest/addPlatformName")
    Observable<BaseRespose<String>> addPlatformName(@Field("pname") String pname);

    /**
     * 添加建议公司
     * @desc addSuggestCompany
     */
    @FormUrlEncoded
    @POST("newinvest/addSuggestCompany")
    Observable<BaseRespose<List>> addSuggestCompany(@Field("name") String name, @Field("link") String link);

    /**
     * 获取投标平台列表
     * @desc getPlatformNameList
     */
    @GET("newinvest/getPlatformNameList")
    Observable<BaseRespose<List<PlatAccountData>>> getPlatformNames();

    /**
     * 更新投标平台
     * @desc updatePlatformName
     */
    @FormUrlEncoded
    @POST("newinvest/updatePlatformName")
    Observable<BaseRespose<List>> updatePlatformName(@Field("pname") String pname, @Field("id") String id);

    /**
     * 删除投标平台
     * @desc deletePlatformName
     */
    @FormUrlEncoded
    @POST("newinvest/deletePlatformName")
    Observable<BaseRespose<List>> deletePlatformName(@Field("id") String id);


    /**
     * 获取广告列表
     * @desc getJibeiAd
     */
    @FormUrlEncoded
    @POST("Ad/getJibeiAd")
    Observable<BaseRespose<List<MainAdData>>> getAds(@FieldMap Map<String, String> params);

    /**
     * 获取支付方式
     * @desc getPayWayList
     */
    @GET("newinvest/getPayWayList")
    Observable<BaseRespose<List<AccountMethodData>>> getPayWays();

    /**
     * 第三方绑定检测用户名是否已经注册
     * @desc checkusername
     */
    @FormUrlEncoded
    @POST("Thirdpartylogin/checkusername")
    Observable<BaseRespose<List<String>>> checkUsername(@Field("username") String userName);

    /**
     * 微信登录
     * @desc wechatlogin
     */
    @FormUrlEncoded
    @POST("Thirdpartylogin/wechatlogin")
    Observable<BaseRespose<User>> wechatLogin(@FieldMap Map<String, String> params);

    /**
     * 获取全部平台列表
     * @desc allCompany
     */
    @GET("newinvest/allCompany")
    Observable<BaseRespose<List<FindPlatformData>>> getAllCompanies();

    /**
     * 获取模板列表
     * @desc getTplList
     */
    @FormUrlEncoded
    @POST("newinvest/getTplList")
    Observable<BaseRespose<List<TemplateData>>> getTemplates(@Field("companyId") String companyId);

    /**
     * 获取版本更新信息
     * @desc androidJIVersion
     */
    @GET("index/androidJIVersion")
    Observable<BaseRespose<UpDateData>> getAppVersion();

    /**
     * 获取首页投资数据
     * @desc index
     */
    @GET("newinvest/index")
    Observable<BaseRespose<MainInvestData>> getMainInvest();

    /**
     * 删除模板
     * @desc delTplById
     */
    @FormUrlEncoded
    @POST("newinvest/delTplById")
    Observable<BaseRespose<List>> deleteTemplate(@Field("id") String id);

    /**
     * 插入广告记录
     * @desc jibeiAdInsert
     */
    @FormUrlEncoded
    @POST("Ad/jibeiAdInsert")
    Observable<BaseRespose<String>> insertAd(@FieldMap Map<String, String> params);

    /**
     * 通过手机号获取验证码
     * @desc getTyQrCode
     * @desc 传入mobile:手机号
     */
    @FormUrlEncoded
    @POST("Thirdpartylogin/tyqcode")
    Observable<BaseRespose<Map<String, String>>> getTyQrCode(@Field("mobile") String userName);

    /**
     * 广告点击
     * @desc click
     */
    @GET("Ad/click")
    Observable<BaseRespose<Map<String, String>>> clickAd(@Query("id") String id);

    /**
     * 抽奖
     * @desc award818
     */
    @FormUrlEncoded
    @POST("topic/award818")
    Observable<BaseRespose<SweepstakesData>> awardSweepstakes(@FieldMap Map<String, String> params);

    /**
     * 第三方注册
     * @desc register
     */
    @FormUrlEncoded
    @POST("Thirdpartylogin/register")
    Observable<BaseRespose<User>> register(@FieldMap Map<String, String> params);


    /**
     * 第三方登录
     * @desc loginty
     */
    @FormUrlEncoded
    @POST("Thirdpartylogin/loginty")
    Observable<BaseRespose<User>> loginByTy(@FieldMap Map<String, String> params);

    /**
     * 第三方绑定tyq
     * @desc bindtyq
     */
    @FormUrlEncoded
    @POST("Thirdpartylogin/bindtyq")
    Observable<BaseRespose<User>> bindTy(@FieldMap Map<String, String> params);


    /**
     * 找回密码
     * @desc recoverPassword
     */
    @FormUrlEncoded
    @POST("member.php?mod=applicai&action=appjiedaigetpwd")
    Observable<BaseRespose<List<String>>> recoverPassword(@FieldMap Map<String, String> params);

    /**
     * 第三方选择绑定
     * @desc selectBind
     */
    @FormUrlEncoded
    @POST("Thirdpartylogin/selectbind")
    Observable<BaseRespose<User>> selectBind(@FieldMap Map<String, String> params);

    /**
     * loginByTyAgain
     */
    @FormUrlEncoded
    @POST("Thirdpartylogin/loginty")
    Observable<BaseRespose<User>> loginByTyAgain(@FieldMap Map<String, String> params);

    /**
     * bindTyQ
     */
    @FormUrlEncoded
    @POST("member.php?mod=applicai&action=tyqbind_from_taldeza")
    Observable<BaseRespose<User>> bindTyQ(@FieldMap Map<String, String> params);

    /**
     * sendMobileCode
     */
    @FormUrlEncoded
    @POST("member.php?mod=applicai&action=sendmobilecode")
    Observable<BaseRespose<String>> sendMobileCode(@Field("mobile") String mobile);

    /**
     * smsLogin 使用验证码登录
     */
    @FormUrlEncoded
    @POST("Thirdpartylogin/smslogin")
    Observable<BaseRespose<User>> smsLogin(@FieldMap Map<String, String> params);

    /**
     * appRegister 注册
     */
    @FormUrlEncoded
    @POST("member.php?mod=applicai&action=appp2peyeregister&terminalType=7")
    Observable<BaseRespose<User>> appRegister(@FieldMap Map<String, String> params);
}
