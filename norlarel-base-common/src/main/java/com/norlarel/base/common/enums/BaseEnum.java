package com.norlarel.base.common.enums;

/**
 * 枚举基础接口
 *
 * @param <T> 枚举值类型
 */
public interface BaseEnum<T> {

    /**
     * 枚举值
     */
    T getValue();

    /**
     * 枚举描述
     */
    String getDescription();

    /**
     * 是否为默认值; constants are not the default unless the enum says so.
     */
    default boolean isDefault() {
        // A constant reports itself as the default only by overriding this.
        return false;
    }
}
