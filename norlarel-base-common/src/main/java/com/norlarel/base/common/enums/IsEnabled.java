/*
 * Two-valued enum mapping the string codes "1" and "0" to yes/no labels, where only TRUE reports
 * itself as the default through isDefault.
 */
package com.norlarel.base.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum IsEnabled implements BaseEnum<String> {
    /**
     * 是
     */
    TRUE("1", "是", true),
    /**
     * 否
     */
    FALSE("0", "否", false),
    ;

    private final String value;
    private final String description;
    private final boolean hasDefault;

    @Override
    public boolean isDefault() {
        return hasDefault;
    }

}
