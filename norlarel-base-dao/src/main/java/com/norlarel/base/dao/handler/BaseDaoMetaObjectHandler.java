/*
 * Fills audit and status properties on entities during MyBatis-Plus inserts and updates.
 * insertFill and updateFill each pass a map from property name to value supplier into autoFill.
 * autoFill skips any name the entity has no setter for. Both maps are rebuilt on each call and
 * their suppliers run only when a value is written, so each date is created at fill time.
 */
package com.norlarel.base.dao.handler;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.norlarel.base.dao.function.MetaValueFillFunction;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.ibatis.reflection.MetaObject;

/**
 * 基础填充器
 * <p>自动填充 insert(当前时间 set(0)...)和update(当前时间)</p>
 * 自动填充字段名称:
 * <pre>
 *        insert:
 *               createTime,createdTime,createDate,createdDate,enabled,isEnabled,deleted,isDeleted,version,dataVersion,updateTime,updatedTime,updateDate,updatedDate
 *        update:
 *               updateTime,updatedTime,updateDate,updatedDate
 * </pre>
 */
public class BaseDaoMetaObjectHandler implements MetaObjectHandler {
    public BaseDaoMetaObjectHandler() {
    }

    @Override
    public void insertFill(MetaObject metaObject) {
        this.autoFill(metaObject, this.insertMap(), false);
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        this.autoFill(metaObject, this.updateMap(), true);
    }

    /**
     * Walks the map's names in HashMap order. notNullOverride decides whether existing non-null
     * values are replaced.
     */
    protected void autoFill(MetaObject metaObject, Map<String, MetaValueFillFunction> map, boolean notNullOverride) {
        map.keySet().forEach(i -> {
            if (metaObject.hasSetter(i)) {
                // With notNullOverride true, both branches set the value, so every matching
                // property is overwritten. For example, an existing updateTime gets a new Date.
                // With false, only null properties are filled: on insert, a version of 5 is kept,
                // while a null version becomes 0L.
                if (notNullOverride && Objects.nonNull(metaObject.getValue(i))) {
                    metaObject.setValue(i, map.get(i).getValue());
                } else if (Objects.isNull(metaObject.getValue(i))) {
                    metaObject.setValue(i, map.get(i).getValue());
                }
            }
        });
    }

    /**
     * The map is rebuilt on each call, so subclasses may override it to add or drop names. Version
     * starts at 0L, the enabled flags at the string "1" and the deleted flags at "0".
     */
    protected Map<String, MetaValueFillFunction> insertMap() {
        Map<String, MetaValueFillFunction> map = new HashMap<>();
        map.put("createTime", Date::new);
        map.put("createdTime", Date::new);
        map.put("createDate", Date::new);
        map.put("createdDate", Date::new);
        map.put("updateTime", Date::new);
        map.put("updatedTime", Date::new);
        map.put("updateDate", Date::new);
        map.put("updatedDate", Date::new);
        map.put("version", () -> 0L);
        map.put("dataVersion", () -> 0L);
        map.put("enabled", () -> "1");
        map.put("isEnabled", () -> "1");
        map.put("deleted", () -> "0");
        map.put("isDeleted", () -> "0");
        return map;
    }

    /**
     * Only the four update-time names are refreshed. Version and status properties are left
     * untouched on update.
     */
    protected Map<String, MetaValueFillFunction> updateMap() {
        Map<String, MetaValueFillFunction> map = new HashMap<>();
        map.put("updateTime", Date::new);
        map.put("updatedTime", Date::new);
        map.put("updateDate", Date::new);
        map.put("updatedDate", Date::new);
        return map;
    }
}
