/*
 * Gathers the order, logistics and payment endpoints as stateless static calls, each firing one
 * asynchronous POST. Creating an order sends a caller-built JSON string, while renewal, cart
 * checkout, queries and payment requests send form fields from a map; the order count takes no
 * fields. Paths come from several groups in Urls, not only the order one.
 */
package com.selbetor.luckymom.manager;

import com.lzy.okgo.OkGo;
import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.utils.HostUtil;

import java.util.Map;

/**
 * 订单、支付接口。每个方法以 tag 标记请求（OkGo.getInstance().cancelTag(tag) 可取消），
 * 向 HostUtil.getHost() + 路径 发送 POST，结果交给 callback。
 */
public class OrderManager {

    /**生成订单*/
    public static <T> void saveOrder(Object tag, String json, MyCallBack<T> callback) {
        // The order JSON is sent as given; nothing here checks it before posting.
        OkGo.<T>post(HostUtil.getHost() + Urls.ORDER_SAVE).tag(tag).upJson(json).execute(callback);
    }

    /**获取订单列表*/
    public static <T> void getOrderStatus(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.ORDER_GETORDERSTATUS).tag(tag).params(params).execute(callback);
    }

    /**获取订单详情*/
    public static <T> void getOrderDetail(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.ORDER_GETORDERDETAIL).tag(tag).params(params).execute(callback);
    }

    /**获取订单状态（各状态的订单数）*/
    public static <T> void getOrderCount(Object tag, MyCallBack<T> callback) {
        // Sends no fields; the per-status counts come wholly from the reply.
        OkGo.<T>post(HostUtil.getHost() + Urls.ORDER_GETORDERCOUNT).tag(tag).execute(callback);
    }

    /**续费下单*/
    public static <T> void saveOrderRenew(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Renewal and cart checkout place orders through form fields, unlike saveOrder's JSON
        // body.
        OkGo.<T>post(HostUtil.getHost() + Urls.ORDER_ORDERRENEW).tag(tag).params(params).execute(callback);
    }

    /**组合套系下单*/
    public static <T> void saveForShoppingCartMobile(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.ORDER_SAVEFORSHOPPINGCARTMOBILE).tag(tag).params(params).execute(callback);
    }

    /**新版查询订单物流（结算详情）*/
    public static <T> void getBalanceDetail(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.ORDER_GETBALANCEDETAIL).tag(tag).params(params).execute(callback);
    }

    /**获取物流*/
    public static <T> void getLogistics(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.LOGISTICS_GETLOGISTICS).tag(tag).params(params).execute(callback);
    }

    /**保存或更新最新的许愿结算数据*/
    public static <T> void saveOrUpdateClearing(Object tag, String json, MyCallBack<T> callback) {
        // JSON body against the clearing path group, not the order one.
        OkGo.<T>post(HostUtil.getHost() + Urls.ORDERCLEARING_SAVEORUPDATECLEARING).tag(tag).upJson(json).execute(callback);
    }

    /**获取微信支付*/
    public static <T> void wxAppPay(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Only fetches the payment data; nothing here hands it to a payment SDK.
        OkGo.<T>post(HostUtil.getHost() + Urls.ORDER_WXAPPPAY).tag(tag).params(params).execute(callback);
    }

    /**获取支付宝支付*/
    public static <T> void alipayAppPay(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Same shape as wxAppPay; only the path constant differs.
        OkGo.<T>post(HostUtil.getHost() + Urls.ORDER_ALIAPPPAY).tag(tag).params(params).execute(callback);
    }
}
