/*
 * Contract for a response with a typed code, message and data.
 */
package com.norlarel.base.common.response;

public interface Response<T, V> {

    /**
     * 响应码
     */
    T getCode();

    /**
     * 响应信息
     */
    String getMsg();

    /**
     * 响应数据
     */
    V getData();
}
