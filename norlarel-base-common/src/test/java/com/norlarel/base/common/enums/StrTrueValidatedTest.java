/*
 * Checks StrTrueValidated.isTrue: TRUE, 1 and Y in either case are true, while FALSE, 0, N, empty,
 * yes and null are all false.
 */
package com.norlarel.base.common.enums;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StrTrueValidatedTest {

    @Test
    void isTrueAcceptsTrueWordsInAnyCaseOnly() {
        for (String value : new String[]{"TRUE", "true", "1", "Y", "y"}) {
            assertTrue(StrTrueValidated.isTrue(value), value);
        }
        for (String value : new String[]{"FALSE", "0", "N", "", "yes", null}) {
            assertFalse(StrTrueValidated.isTrue(value), String.valueOf(value));
        }
    }
}
