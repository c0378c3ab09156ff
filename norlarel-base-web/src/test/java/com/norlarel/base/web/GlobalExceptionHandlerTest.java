/*
 * Calls GlobalExceptionHandler.handleException directly with a mock request to check its catch-all
 * behaviour.
 */
package com.norlarel.base.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.norlarel.base.common.response.R;
import com.norlarel.base.web.exception.GlobalExceptionHandler;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.authentication.BadCredentialsException;

class GlobalExceptionHandlerTest {

    private final GlobalExceptionHandler handler = new GlobalExceptionHandler();

    @Test
    void unhandledExceptionAnswers500ButSecurityExceptionsPassThrough() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/x");
        // A generic exception becomes code 500 with a fixed message, so the exception's own text
        // "hidden" is not put in the body.
        R<Void> body = handler.handleException(request, new IllegalStateException("hidden"));
        assertEquals(500, body.getCode());
        assertEquals("服务器内部错误, 请稍后再试", body.getMsg());
        AccessDeniedException denied = new AccessDeniedException("no");
        // Spring Security's access-denied and bad-credentials exceptions are rethrown as the same
        // instances rather than turned into a 500 body.
        assertEquals(denied, assertThrows(AccessDeniedException.class, () -> handler.handleException(request, denied)));
        BadCredentialsException unauthenticated = new BadCredentialsException("no");
        assertEquals(unauthenticated, assertThrows(BadCredentialsException.class, () -> handler.handleException(request, unauthenticated)));
    }
}
