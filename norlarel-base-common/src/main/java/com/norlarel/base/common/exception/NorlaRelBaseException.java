package com.norlarel.base.common.exception;

import com.norlarel.base.common.response.R;

import lombok.Getter;

/**
 * 业务异常, carrying the error response that the web layer returns as its body.
 */
@Getter
public class NorlaRelBaseException extends RuntimeException {

    private final R<Void> response;

    public NorlaRelBaseException(String message) {
        super(message);
        // Built from the same message, so getMessage and the response's msg always match; the code
        // is 500.
        this.response = R.error(message);
    }
}
