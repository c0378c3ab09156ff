package com.norlarel.base.common.domain;

import java.util.List;

import lombok.Data;

/**
 * 分页结果
 *
 * @param <T> 数据类型
 */
@Data
public class PageResult<T> {

    /**
     * 当前页数据
     */
    private List<T> rows;

    /**
     * 总条数
     */
    private long total;

    /**
     * 总页数
     */
    private long totalPage;

    /**
     * 当前页码
     */
    private long pageNum;

    /**
     * 每页条数
     */
    private long pageSize;
}
