/*
 * Demo user entity mapped by MyBatis-Plus with an auto-increment id; the fill-annotated fields are
 * set by a meta-object handler on insert or update.
 */
package com.norlarel.base.example;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.Version;

import jakarta.validation.constraints.NotBlank;

import java.util.Date;

import lombok.Data;

/**
 * 示例用户, table demo_user; the audit fields are filled by BaseDaoMetaObjectHandler.
 */
@Data
public class DemoUser {

    @TableId(type = IdType.AUTO)
    private Long id;

    @NotBlank(message = "name must not be blank")
    private String name;

    @TableField(fill = FieldFill.INSERT)
    private Date createTime;

    @TableField(fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    /**
     * Insert fills 0; an update by id matches on this value and increments it, so a resent stale
     * version updates no row.
     */
    @Version
    @TableField(fill = FieldFill.INSERT)
    private Long version;

    @TableField(fill = FieldFill.INSERT)
    private String deleted;
}
