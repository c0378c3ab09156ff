/*
 * Guard helpers that throw when a check fails: ifNull throws the project's base exception with the
 * given message, while conditional throws whatever the caller's supplier builds.
 */
package com.norlarel.base.common.utils;

import com.norlarel.base.common.exception.NorlaRelBaseException;

import java.util.Objects;

import lombok.experimental.UtilityClass;

/**
 * 异常工具类
 */
@UtilityClass
public final class ExUtils {
    public static void ifNull(Object value, String message) {
        if (Objects.isNull(value)) {
            throw new NorlaRelBaseException(message);
        }
    }

    /**
     * The supplier runs only when condition is true, so no exception is built when the check
     * passes.
     */
    public static void conditional(boolean condition, ExceptionSupplier e) {
        if (condition) {
            throw e.get();
        }
    }

    @FunctionalInterface
    public interface ExceptionSupplier {
        RuntimeException get();
    }

}
