/*
 * Checks that PageUtils.getPageRequest builds its page from the pageNum and pageSize parameters of
 * the request bound to the current thread.
 */
package com.norlarel.base.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.norlarel.base.dao.utils.PageUtils;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

class PageUtilsTest {

    private IPage<Object> pageFor(String pageNum, String pageSize) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setParameter("pageNum", pageNum);
        request.setParameter("pageSize", pageSize);
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        return PageUtils.getPageRequest();
    }

    @AfterEach
    void reset() {
        // Unbinds the request after each test so a thread-bound request does not reach other tests
        // on the same thread.
        RequestContextHolder.resetRequestAttributes();
    }

    @Test
    void readsPageParametersAndFallsBackToDefaults() {
        IPage<Object> page = pageFor("3", "20");
        assertEquals(3, page.getCurrent());
        assertEquals(20, page.getSize());

        // A missing pageNum falls back to 1 and a non-numeric pageSize to 10.
        page = pageFor(null, "abc");
        assertEquals(1, page.getCurrent());
        assertEquals(10, page.getSize());
    }
}
