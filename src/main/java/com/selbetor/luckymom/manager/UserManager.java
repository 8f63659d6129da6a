/*
 * Collects login, profile, archive, reminder, version and address endpoints as stateless static
 * calls, each starting one asynchronous POST. Bodies are form fields from a map, a caller-built
 * JSON string via upJson, single fields added directly, or nothing. Calls are independent: nothing
 * here enforces that a verification code is sent before a code login, or that an archive exists
 * before it is updated. The callback's type T decides how each reply is parsed.
 */
package com.selbetor.luckymom.manager;

import com.lzy.okgo.OkGo;
import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.utils.HostUtil;

import java.util.Map;

/**
 * 用户、登录、档案、地址等接口。每个方法以 tag 标记请求（OkGo.getInstance().cancelTag(tag) 可取消），
 * 向 HostUtil.getHost() + 路径 发送 POST，结果交给 callback。
 */
public class UserManager {

    /**发送短信验证码*/
    public static <T> void sendVerificationCode(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Only asks the server to send a code; nothing is kept here to compare against later.
        OkGo.<T>post(HostUtil.getHost() + Urls.USERS_SENDVERIFICATIONCODE).tag(tag).params(params).execute(callback);
    }

    /**验证码登陆*/
    public static <T> void loginByCode(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // The code travels as a form field in the map; what is done with the login reply is up to
        // the callback.
        OkGo.<T>post(HostUtil.getHost() + Urls.USERS_LOGINBYCODE).tag(tag).params(params).execute(callback);
    }

    /**密码登陆，flag 作为参数 flag 一并提交（405 时以 false 重新登录）*/
    public static <T> void loginByPwd(Object tag, Map<String, String> params, boolean flag, MyCallBack<T> callback) {
        // flag is added after the map's fields as the text "true" or "false" from String.valueOf.
        OkGo.<T>post(HostUtil.getHost() + Urls.USERS_LOGINBYMOBILEANDPWD).tag(tag).params(params).params("flag", String.valueOf(flag)).execute(callback);
    }

    /**微信登陆*/
    public static <T> void wechatLoginForApp(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.USERS_WECHATLOGINFORAPP).tag(tag).params(params).execute(callback);
    }

    /**微信登陆绑定手机号*/
    public static <T> void wechatLoginForAppBindingMobile(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Binding goes through a wechat path group rather than the users one used by
        // wechatLoginForApp.
        OkGo.<T>post(HostUtil.getHost() + Urls.WECHAT_WECHATLOGINFORAPPBINDINGMOBILE).tag(tag).params(params).execute(callback);
    }

    /**获取用户详情*/
    public static <T> void getUserInfo(Object tag, MyCallBack<T> callback) {
        // Fieldless read; MonitorManager has a same-named method bound to a different path
        // constant.
        OkGo.<T>post(HostUtil.getHost() + Urls.USERS_GETUSERINFO).tag(tag).execute(callback);
    }

    /**编辑基本信息*/
    public static <T> void saveUsers(Object tag, String json, MyCallBack<T> callback) {
        // Profile edits go as a JSON body, while the phone change below uses form fields.
        OkGo.<T>post(HostUtil.getHost() + Urls.USERS_EDITE).tag(tag).upJson(json).execute(callback);
    }

    /**修改手机号*/
    public static <T> void editePhone(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.USERS_EDITEPHONE).tag(tag).params(params).execute(callback);
    }

    /**生成七牛云token*/
    public static <T> void getQiNiuToken(Object tag, MyCallBack<T> callback) {
        // Sends no fields; the token comes back in the reply for the caller to use with uploads.
        OkGo.<T>post(HostUtil.getHost() + Urls.UTILS_GETQINIUTOKEN).tag(tag).execute(callback);
    }

    /**查询区域列表*/
    public static <T> void getAreaList(Object tag, MyCallBack<T> callback) {
        // Fieldless read of the whole area list; no parent id is sent, so any nesting must come in
        // the reply.
        OkGo.<T>post(HostUtil.getHost() + Urls.AREA_GETLIST).tag(tag).execute(callback);
    }

    /**查询医院list*/
    public static <T> void getHospital(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Hospital list filtered only by what the caller puts in the map.
        OkGo.<T>post(HostUtil.getHost() + Urls.HOSPITAL_GETHOSPITAL).tag(tag).params(params).execute(callback);
    }

    /**查询高级会员信息（支付配置）*/
    public static <T> void getHospitalPayByParam(Object tag, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.HOSPITAL_GETHOSPITALPAYBYPARAM).tag(tag).execute(callback);
    }

    /**获取配置的机构（默认值与预警值）*/
    public static <T> void getDefaultAndWarningConfig(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.HOSPITAL_GETDEFAULTANDWARNINGCONFIG).tag(tag).params(params).execute(callback);
    }

    /**根据医院id查科室*/
    public static <T> void getDepartments(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Per its description, the map carries the hospital id; getDoctors below then takes a
        // department id the same way.
        OkGo.<T>post(HostUtil.getHost() + Urls.DEPARTMENT_GETBYHOSPITALID).tag(tag).params(params).execute(callback);
    }

    /**根据科室id查询医生*/
    public static <T> void getDoctors(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.DOCTOR_GETBYHOSPITALID).tag(tag).params(params).execute(callback);
    }

    /**定义的所有数据的接口*/
    public static <T> void getDictionaryAll(Object tag, MyCallBack<T> callback) {
        // Fieldless read of every dictionary set in one call.
        OkGo.<T>post(HostUtil.getHost() + Urls.PREGNANT_GETDICTIONARYALL).tag(tag).execute(callback);
    }

    /**根据生孕id获取生孕任务信息*/
    public static <T> void getGpregnant(Object tag, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.PREGNANT_GETGPREGNANT).tag(tag).execute(callback);
    }

    /**保存生孕信息*/
    public static <T> void savePregnant(Object tag, String json, MyCallBack<T> callback) {
        // Archive and husband details are saved through separate JSON calls to separate paths.
        OkGo.<T>post(HostUtil.getHost() + Urls.PREGNANT_SAVE).tag(tag).upJson(json).execute(callback);
    }

    /**新获取生孕记录*/
    public static <T> void getHusbandInfoByPregnantId(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Husband details are read with form fields but saved as JSON in saveHusbandInfo.
        OkGo.<T>post(HostUtil.getHost() + Urls.PREGNANT_GETHUSBANDINFOBYPREGNANTID).tag(tag).params(params).execute(callback);
    }

    /**保存生孕信息（丈夫信息）*/
    public static <T> void saveHusbandInfo(Object tag, String json, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.PREGNANT_SAVEHUSBANDINFO).tag(tag).upJson(json).execute(callback);
    }

    /**查询风险孕妇列表*/
    public static <T> void getRiskPregnantList(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Form-field list query; any filter keys go in the map.
        OkGo.<T>post(HostUtil.getHost() + Urls.RISKPREGNANT_LIST).tag(tag).params(params).execute(callback);
    }

    /**保存或修改风险孕妇*/
    public static <T> void saveRiskPregnant(Object tag, String json, MyCallBack<T> callback) {
        // Save and modify share this one JSON call.
        OkGo.<T>post(HostUtil.getHost() + Urls.RISKPREGNANT_SAVE).tag(tag).upJson(json).execute(callback);
    }

    /**删除风险孕妇，id 为风险记录id*/
    public static <T> void deleteRiskPregnant(Object tag, String id, MyCallBack<T> callback) {
        // Posts the single id field directly instead of taking a map.
        OkGo.<T>post(HostUtil.getHost() + Urls.RISKPREGNANT_DELETE).tag(tag).params("id", id).execute(callback);
    }

    /**查询生日饮食目标数据*/
    public static <T> void getByUserId(Object tag, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.GROWTH_GETBYUSERID).tag(tag).execute(callback);
    }

    /**获取今日后面事件提醒记录*/
    public static <T> void getTodayRemind(Object tag, MyCallBack<T> callback) {
        // Fieldless read; the day is not sent from this side.
        OkGo.<T>post(HostUtil.getHost() + Urls.REMINDRESULT_GETTODAYREMIND).tag(tag).execute(callback);
    }

    /**查询事件提醒结果*/
    public static <T> void getRemindResult(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.REMINDRESULT_GET).tag(tag).params(params).execute(callback);
    }

    /**查询用户的全部产检提醒记录*/
    public static <T> void getRemindResultList(Object tag, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.REMINDRESULT_GETLISTBYUSERID).tag(tag).execute(callback);
    }

    /**根据id更新状态*/
    public static <T> void updateStatus(Object tag, String json, MyCallBack<T> callback) {
        // Status and remind-time changes are separate JSON calls to separate paths.
        OkGo.<T>post(HostUtil.getHost() + Urls.REMINDRESULT_UPDATESTATUS).tag(tag).upJson(json).execute(callback);
    }

    /**根据id更新提醒时间*/
    public static <T> void updateRemindTime(Object tag, String json, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.REMINDRESULT_UPDATEREMINDTIME).tag(tag).upJson(json).execute(callback);
    }

    /**app版本升级*/
    public static <T> void getLastVersion(Object tag, MyCallBack<T> callback) {
        // Sends no installed version, so any comparison with it happens after the reply arrives.
        OkGo.<T>post(HostUtil.getHost() + Urls.VERSION_GETLASTVERSION).tag(tag).execute(callback);
    }

    /**获取地址数据列表*/
    public static <T> void getAddresssList(Object tag, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.ADDRESS_GETALL).tag(tag).execute(callback);
    }

    /**保存地址*/
    public static <T> void saveAddress(Object tag, String json, MyCallBack<T> callback) {
        // Save covers the address as a JSON body; deletion below uses form fields.
        OkGo.<T>post(HostUtil.getHost() + Urls.ADDRESS_SAVE).tag(tag).upJson(json).execute(callback);
    }

    /**删除地址*/
    public static <T> void deleteAddress(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Form-field delete; the identifying values go in the map.
        OkGo.<T>post(HostUtil.getHost() + Urls.ADDRESS_DELETEADDRESS).tag(tag).params(params).execute(callback);
    }
}
