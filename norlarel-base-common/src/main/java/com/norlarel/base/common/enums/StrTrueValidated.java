/*
 * Pairs common string spellings of true and false with yes/no labels, and lets callers test
 * whether a string is one of the true spellings.
 */
package com.norlarel.base.common.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum StrTrueValidated implements BaseEnum<String> {

    //String类型
    STR_TRUE("TRUE", "是"),
    STR_FALSE("FALSE", "否"),

    STR_SYMBOL_Y("Y", "是"),
    STR_SYMBOL_N("N", "否"),

    STR_ONE("1", "是"),
    STR_ZERO("0", "否"),
    ;

    private final String value;
    private final String description;

    /**
     * Case-insensitive, so "y" and "true" pass; null and any other string, including FALSE, N and
     * 0, give false.
     */
    public static boolean isTrue(String value) {
        if (Objects.isNull(value)) {
            return false;
        }
        return STR_TRUE.getValue().equalsIgnoreCase(value)
                || STR_ONE.getValue().equalsIgnoreCase(value)
                || STR_SYMBOL_Y.getValue().equalsIgnoreCase(value);
    }

}
