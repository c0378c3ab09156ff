/*
 * Converts a MyBatis-Plus IPage into the project's PageResult by copying the records, total count,
 * page count, current page number and page size field by field.
 */
package com.norlarel.base.service.utils;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.norlarel.base.common.domain.PageResult;

import lombok.experimental.UtilityClass;

@UtilityClass
public final class PageCoverUtils {

    public static <T> PageResult<T> coverTableData(IPage<T> page){

        PageResult<T> tableData = new PageResult<>();
        tableData.setRows(page.getRecords());
        tableData.setTotal( page.getTotal() );
        // The page count is taken from the IPage as it stands and is not recomputed here.
        tableData.setTotalPage(page.getPages());
        tableData.setPageNum(page.getCurrent());
        tableData.setPageSize(page.getSize());

        return tableData;
    }
}
