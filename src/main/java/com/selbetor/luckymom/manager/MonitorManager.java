/*
 * Exposes the monitoring, pregnancy task and weight endpoints as static calls that keep no state
 * and each start one asynchronous POST. Bodies take one of three shapes: form fields from a map, a
 * caller-built JSON string sent through upJson, or no fields at all. The host is read again on
 * every call, so changing it affects later requests only. No method here inspects the reply; the
 * callback's type T decides how it is parsed and handled.
 */
package com.selbetor.luckymom.manager;

import com.lzy.okgo.OkGo;
import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.utils.HostUtil;

import java.util.Map;

/**
 * 监测、生孕任务、体重等接口。每个方法以 tag 标记请求（OkGo.getInstance().cancelTag(tag) 可取消），
 * 向 HostUtil.getHost() + 路径 发送 POST，结果交给 callback。
 */
public class MonitorManager {

    /**查询监测属性列表*/
    public static <T> void getMonitorPropertyList(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Each map entry becomes one form field of the POST body.
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITOR_GETMONITORPROPERTYLIST).tag(tag).params(params).execute(callback);
    }

    /**根据订单、商品查询监测类型*/
    public static <T> void getMonitorProperty(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Same form-field shape as the list query, but against a monitor-type path constant rather
        // than a monitor one.
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITORTYPE_GETMONITORPROPERTY).tag(tag).params(params).execute(callback);
    }

    /**上传监测数据*/
    public static <T> void saveMonitor(Object tag, String json, MyCallBack<T> callback) {
        // The JSON string becomes the request body unchanged; nothing here builds or checks it, so
        // the caller serializes the record first.
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITOR_SAVEMONITOR).tag(tag).upJson(json).execute(callback);
    }

    /**查询用户属性对应的值详情*/
    public static <T> void getMonitorDetails(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Form fields only; which keys the server expects is fixed by the endpoint, not checked
        // here.
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITOR_GETMONITORDETAILS).tag(tag).params(params).execute(callback);
    }

    /**查询监测历史记录*/
    public static <T> void getMonitorHistory(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Filters, if any, travel solely in the map; no defaults are added.
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITOR_GETMONITORHISTORY).tag(tag).params(params).execute(callback);
    }

    /**查询当天所有数据（今日的监测项目）*/
    public static <T> void getTodayMonitorList(Object tag, MyCallBack<T> callback) {
        // Takes no map and sends no fields, so no date is supplied from this side.
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITOR_GETTODAYMONITORLIST).tag(tag).execute(callback);
    }

    /**查询曲线数据*/
    public static <T> void getCurveForm(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Builds a fresh request per call, so a chart refreshed twice sends two requests unless
        // the first is cancelled by tag.
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITOR_GETCURVEFORM).tag(tag).params(params).execute(callback);
    }

    /**查询统计数据*/
    public static <T> void getStatisticsFrom(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITOR_GETSTATISTICSFROM).tag(tag).params(params).execute(callback);
    }

    /**查询血压血糖历史数据*/
    public static <T> void getSugarAndPressureData(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITOR_GETSUGARANDPRESSURE).tag(tag).params(params).execute(callback);
    }

    /**查询最新数据（剩余解读次数）*/
    public static <T> void getLastQuantityPresentation(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Read-side counterpart of reducePresentation; the two share the body shape but post to
        // separate paths.
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITOR_GETLASTQUANTITYPRESENTATION).tag(tag).params(params).execute(callback);
    }

    /**最新一条数据（使用解读次数）*/
    public static <T> void reducePresentation(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Each call is its own request and nothing here deduplicates, so a retried call reaches
        // the server again.
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITOR_REDUCEPRESENTATION).tag(tag).params(params).execute(callback);
    }

    /**查询是否有设备 and 在吗有医院*/
    public static <T> void inspectEquipment(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITOR_INSPECTEQUIPMENT).tag(tag).params(params).execute(callback);
    }

    /**查询是否有医院*/
    public static <T> void inspectHospital(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITOR_INSPECTHOSPITAL).tag(tag).params(params).execute(callback);
    }

    /**查询用户属性*/
    public static <T> void getUserInfo(Object tag, MyCallBack<T> callback) {
        // Shares its name with the UserManager method, which posts to a different path constant;
        // both send no fields.
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITORTARGET_GETUSERINFO).tag(tag).execute(callback);
    }

    /**查询属性监测项目集合*/
    public static <T> void getUserTarget(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITORTARGET_GETUSERTARGET).tag(tag).params(params).execute(callback);
    }

    /**用户设置项目*/
    public static <T> void updateUserTarget(Object tag, String json, MyCallBack<T> callback) {
        // Settings are sent as a JSON body, while the matching read above uses form fields.
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITORTARGET_UPDATEUSERTARGET).tag(tag).upJson(json).execute(callback);
    }

    /**保存监测目标*/
    public static <T> void addCondition(Object tag, String json, MyCallBack<T> callback) {
        // JSON body like updateUserTarget; the caller owns serializing the target before the call.
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITORTARGET_ADDCONDITION).tag(tag).upJson(json).execute(callback);
    }

    /**查看用户监测目标最新的一条*/
    public static <T> void getConditonByMonitorTypeId(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.MONITORTARGET_GETCONDITONBYMONITORTYPEID).tag(tag).params(params).execute(callback);
    }

    /**查询用户某日的血压、血糖等数据*/
    public static <T> void getRecordDetailsByDate(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Any date goes in the map in whatever format the caller writes; nothing here converts it.
        OkGo.<T>post(HostUtil.getHost() + Urls.BLOODSUGARPRESSUREMANAGE_GETRECORDDETAILSBYDATE).tag(tag).params(params).execute(callback);
    }

    /**查询七天的血压、血糖等数据*/
    public static <T> void getRecordHistory(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.BLOODSUGARPRESSUREMANAGE_GETRECORDHISTORY).tag(tag).params(params).execute(callback);
    }

    /**查询当前用户属性、属性状态等*/
    public static <T> void getUserInFoAndCondition(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.BLOODSUGARPRESSUREMANAGE_GETUSERINFOANDCONDITION).tag(tag).params(params).execute(callback);
    }

    /**生成孕任务*/
    public static <T> void saveOrUpdateGprojects(Object tag, String json, MyCallBack<T> callback) {
        // Creates or updates through one JSON call; which of the two happens is not decided on
        // this side.
        OkGo.<T>post(HostUtil.getHost() + Urls.PROJECTS_SAVEORUPDATEGPROJECTS).tag(tag).upJson(json).execute(callback);
    }

    /**查询项目列表*/
    public static <T> void getProjectByparentId(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.PROJECTS_GETPROJECTBYPARENTID).tag(tag).params(params).execute(callback);
    }

    /**根据时间查询生孕任务记录*/
    public static <T> void getProjectByUserDay(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.PROJECTS_GETPROJECTBYUSERDAY).tag(tag).params(params).execute(callback);
    }

    /**任务记录*/
    public static <T> void saveProjectsRecord(Object tag, String json, MyCallBack<T> callback) {
        // Save and update both send JSON to separate paths, so the caller chooses between them;
        // neither falls back to the other.
        OkGo.<T>post(HostUtil.getHost() + Urls.PROJECTS_SAVEPROJECTSRECORD).tag(tag).upJson(json).execute(callback);
    }

    /**更新任务记录*/
    public static <T> void updateProjectsRecord(Object tag, String json, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.PROJECTS_UPDATEPROJECTSRECORD).tag(tag).upJson(json).execute(callback);
    }

    /**删除任务记录*/
    public static <T> void deleteProjectsRecord(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Deletion takes form fields, unlike the JSON save and update, so identifying values go in
        // the map.
        OkGo.<T>post(HostUtil.getHost() + Urls.PROJECTS_DELETEPROJECTSRECORD).tag(tag).params(params).execute(callback);
    }

    /**保存或修改体重数据*/
    public static <T> void saveOrModify(Object tag, String json, MyCallBack<T> callback) {
        // One JSON call covers both saving and modifying weight data.
        OkGo.<T>post(HostUtil.getHost() + Urls.WEIGHT_SAVEORMODIFY).tag(tag).upJson(json).execute(callback);
    }

    /**查询风格体重身高*/
    public static <T> void getFontWeightHeight(Object tag, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.WEIGHT_GETFONTWEIGHTHEIGHT).tag(tag).execute(callback);
    }

    /**查询风格体重统计状态*/
    public static <T> void getFontWeightStatus(Object tag, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.WEIGHT_GETFONTWEIGHTSTATUS).tag(tag).execute(callback);
    }

    /**查询风格体重历史记录*/
    public static <T> void getWeightHistory(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // History filters travel in the map; the two weight reads above take none.
        OkGo.<T>post(HostUtil.getHost() + Urls.WEIGHT_GETWEIGHTHISTORY).tag(tag).params(params).execute(callback);
    }
}
