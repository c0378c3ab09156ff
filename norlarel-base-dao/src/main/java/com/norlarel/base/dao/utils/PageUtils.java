/*
 * Builds a MyBatis-Plus page request from the pagination query parameters of the HTTP request
 * bound to the current thread. The no-argument overload passes the keys pageNum and pageSize to
 * the keyed overload, which reads both parameters and falls back to page 1 and size 10 for each
 * one it cannot parse.
 */
package com.norlarel.base.dao.utils;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import jakarta.servlet.http.HttpServletRequest;

import lombok.experimental.UtilityClass;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@UtilityClass
public class PageUtils {
    private final Integer DEFAULT_PAGE_NUM = 1;
    private final Integer DEFAULT_PAGE_SIZE = 10;

    private final String DEFAULT_PAGE_NUM_KEY = "pageNum";
    private final String DEFAULT_PAGE_SIZE_KEY = "pageSize";

    public <T> IPage<T> getPageRequest() {
        return getPageRequest(DEFAULT_PAGE_NUM_KEY, DEFAULT_PAGE_SIZE_KEY);
    }

    public <T> IPage<T> getPageRequest(String pageNumKey, String pageSizeKey) {
        // The attributes come from the calling thread, so this must run on a thread that is
        // serving a servlet request.
        ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        assert requestAttributes != null;
        HttpServletRequest request = requestAttributes.getRequest();
        String pageNumStr = request.getParameter(pageNumKey);
        String pageSizeStr = request.getParameter(pageSizeKey);

        // Missing or non-numeric parameters keep the defaults
        Integer pageNum = DEFAULT_PAGE_NUM;
        try {
            pageNum = Integer.parseInt(pageNumStr);
        } catch (Exception ignored) {
        }

        Integer pageSize = DEFAULT_PAGE_SIZE;
        try {
            pageSize = Integer.parseInt(pageSizeStr);
        } catch (Exception ignored) {
        }
        // Parsed numbers are passed on without range checks, so a request with pageNum=0 and
        // pageSize=-5 yields new Page<>(0, -5).
        return new Page<>(pageNum, pageSize);
    }
}
