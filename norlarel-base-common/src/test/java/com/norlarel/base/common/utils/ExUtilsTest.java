/*
 * Tests the ExUtils throw helpers: ifNull raises a NorlaRelBaseException only for null, and
 * conditional throws the supplied exception only when its condition is true.
 */
package com.norlarel.base.common.utils;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.norlarel.base.common.exception.NorlaRelBaseException;

import org.junit.jupiter.api.Test;

class ExUtilsTest {

    @Test
    void ifNullThrowsWithMessageInResponse() {
        assertDoesNotThrow(() -> ExUtils.ifNull("x", "missing"));
        NorlaRelBaseException e = assertThrows(NorlaRelBaseException.class, () -> ExUtils.ifNull(null, "missing"));
        // The message lands in the carried R body with code 500, the code R.error(String) uses.
        assertEquals("missing", e.getResponse().getMsg());
        assertEquals(500, e.getResponse().getCode());
    }

    @Test
    void conditionalThrowsSuppliedExceptionOnlyWhenConditionHolds() {
        IllegalStateException ex = new IllegalStateException("boom");
        // The supplier itself throws, so the call passing proves it is not invoked when the
        // condition is false.
        ExUtils.conditional(false, () -> {
            throw new AssertionError("supplier must not run");
        });
        assertSame(ex, assertThrows(IllegalStateException.class, () -> ExUtils.conditional(true, () -> ex)));
    }
}
