/*
 * Wraps the category, package and cart endpoints as stateless static calls, each firing one
 * asynchronous POST with form fields or none. Replies are parsed by the callback's type.
 */
package com.selbetor.luckymom.manager;

import com.lzy.okgo.OkGo;
import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.utils.HostUtil;

import java.util.Map;

/**
 * 分类、套系、购物车接口。每个方法以 tag 标记请求（OkGo.getInstance().cancelTag(tag) 可取消），
 * 向 HostUtil.getHost() + 路径 发送 POST，结果交给 callback。
 */
public class ProductManager {

    /**根据父级id查询分类列表*/
    public static <T> void getByParentId(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Each map entry becomes one form field; the parent id goes in the map under whatever key
        // the endpoint expects.
        OkGo.<T>post(HostUtil.getHost() + Urls.CATEGORY_GETBYPARENTID).tag(tag).params(params).execute(callback);
    }

    /**获取该医院下所有套餐信息*/
    public static <T> void getPackageByHospitalIdAndType(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.USERS_GETPACKAGEBYHOSPITALIDANDTYPE).tag(tag).params(params).execute(callback);
    }

    /**根据医院id、unionId获取网点服务列表*/
    public static <T> void getPackageByHospitalIdAndInfo(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        OkGo.<T>post(HostUtil.getHost() + Urls.PACKAGEHOSPITAL_GETPACKAGEBYHOSPITALIDANDINFO).tag(tag).params(params).execute(callback);
    }

    /**获取购物车*/
    public static <T> void getShoppingCat(Object tag, MyCallBack<T> callback) {
        // Sends no fields, unlike the other calls in this group.
        OkGo.<T>post(HostUtil.getHost() + Urls.SHOPPINGCART_GETSHOPPINGCAT).tag(tag).execute(callback);
    }

    /**添加商品至购物车*/
    public static <T> void saveMobileCart(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Every call adds a separate request; nothing here merges repeated taps, so cancel by tag
        // to drop pending ones.
        OkGo.<T>post(HostUtil.getHost() + Urls.SHOPPINGCART_SAVEMOBILECART).tag(tag).params(params).execute(callback);
    }
}
