/*
 * MyBatis mapper giving DemoUser the inherited BaseMapper CRUD methods.
 */
package com.norlarel.base.example;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DemoUserMapper extends BaseMapper<DemoUser> {
}
