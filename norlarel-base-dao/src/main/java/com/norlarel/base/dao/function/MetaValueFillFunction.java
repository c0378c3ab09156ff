/*
 * Supplies a fill value, called only when autoFill writes that property.
 */
package com.norlarel.base.dao.function;

@FunctionalInterface
public interface MetaValueFillFunction {
    Object getValue();
}
