package com.client.mycommunity.activity.push;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageUtil {
    /**
     * 解析 extras 内容，转换成 key-value 的集合返回
     *
     * @param extras extras json 字符串
     * @return key-value 集合
     * 如果传入内容为空，则返回 null
     */
    public static Map<String, String> parseExtras(String extras) {
        Map<String, String> map = null;
        if (! TextUtils.isEmpty(extras)) {
            // Drops the outer braces, e.g. {"type":"audit","state":"true"} becomes
            // "type":"audit","state":"true" and yields {type=audit, state=true}.
            extras = extras.substring(1, extras.length() - 1);
            map = new HashMap<>();
            // Expects a flat object whose keys and values contain no ',' or ':'.
            String[] extraGroup = extras.split(",");
            for (int i = 0; i < extraGroup.length; i ++) {
                String[] pair = extraGroup[i].split(":");
                // 跳过没有 key-value 形式的项（例如 "{}" 解析出的空串）
                if (pair.length < 2) {
                    continue;
                }
                // Quotes are removed but spaces are kept, and a repeated key keeps its last value.
                map.put(pair[0].replace("\"", ""), pair[1].replace("\"", ""));
            }
        }
        return map;
    }
}
