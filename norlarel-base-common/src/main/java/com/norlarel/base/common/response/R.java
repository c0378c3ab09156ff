package com.norlarel.base.common.response;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 统一响应体, written to JSON as {"code","msg","data"}.
 *
 * @param <V> 响应数据类型
 */
@Data
@AllArgsConstructor
public class R<V> implements Response<Integer, V> {

    private Integer code;

    private String msg;

    private V data;

    public static <V> R<V> error(int code, String msg) {
        return new R<>(code, msg, null);
    }

    /**
     * 服务器错误, code 500.
     */
    public static <V> R<V> error(String msg) {
        return error(500, msg);
    }
}
