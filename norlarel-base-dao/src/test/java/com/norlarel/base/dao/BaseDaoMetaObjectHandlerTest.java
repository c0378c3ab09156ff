/*
 * Drives BaseDaoMetaObjectHandler directly on a plain bean wrapped by SystemMetaObject, with no
 * database, to pin down which fields each fill touches.
 */
package com.norlarel.base.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.norlarel.base.dao.handler.BaseDaoMetaObjectHandler;

import java.util.Date;

import lombok.Data;

import org.apache.ibatis.reflection.SystemMetaObject;
import org.junit.jupiter.api.Test;

class BaseDaoMetaObjectHandlerTest {

    @Data
    static class Row {
        String name;
        Date createTime;
        Date updateTime;
        Long version;
        String deleted;
        String enabled;
    }

    private final BaseDaoMetaObjectHandler handler = new BaseDaoMetaObjectHandler();

    @Test
    void insertFillsNullFieldsAndKeepsGivenOnes() {
        Row row = new Row();
        row.setDeleted("1");
        // Insert fill sets both timestamps, version 0 and enabled "1", keeps the preset deleted
        // "1", and leaves name, which it does not handle, null.
        handler.insertFill(SystemMetaObject.forObject(row));
        assertNotNull(row.getCreateTime());
        assertNotNull(row.getUpdateTime());
        assertEquals(0L, row.getVersion());
        assertEquals("1", row.getDeleted());
        assertEquals("1", row.getEnabled());
        assertNull(row.getName());
    }

    @Test
    void updateOverwritesUpdateTimeOnly() {
        Row row = new Row();
        Date old = new Date(0);
        row.setUpdateTime(old);
        // Update fill replaces even a non-null updateTime, here the epoch, and leaves the
        // insert-only fields null.
        handler.updateFill(SystemMetaObject.forObject(row));
        assertNotEquals(old, row.getUpdateTime());
        assertNull(row.getCreateTime());
        assertNull(row.getVersion());
    }
}
