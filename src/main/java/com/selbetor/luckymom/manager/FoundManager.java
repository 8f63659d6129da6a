/*
 * Static, stateless wrapper for one content lookup; the caller's callback type decides how the
 * reply is parsed.
 */
package com.selbetor.luckymom.manager;

import com.lzy.okgo.OkGo;
import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.utils.HostUtil;

import java.util.Map;

/**
 * 发现、栏目内容接口。每个方法以 tag 标记请求（OkGo.getInstance().cancelTag(tag) 可取消），
 * 向 HostUtil.getHost() + 路径 发送 POST，结果交给 callback。
 */
public class FoundManager {

    /**获取栏目内容*/
    public static <T> void getEffectiveContentByCode(Object tag, Map<String, String> params, MyCallBack<T> callback) {
        // Host and path are joined as is, with no slash inserted.
        OkGo.<T>post(HostUtil.getHost() + Urls.COLUMNCONTENT_GETEFFECTIVECONTENTBYCODE).tag(tag).params(params).execute(callback);
    }

}
