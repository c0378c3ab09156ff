package com.norlarel.base.web.exception;

import com.norlarel.base.common.exception.NorlaRelBaseException;
import com.norlarel.base.common.response.R;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.validation.ConstraintViolation;
import jakarta.validation.ConstraintViolationException;

import java.sql.SQLException;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.support.DefaultMessageSourceResolvable;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.AuthenticationException;
import org.springframework.validation.BindException;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.servlet.resource.NoResourceFoundException;
import org.springframework.web.util.HtmlUtils;

/**
 * 全局Web异常处理器
 * <p>
 * 捕获应用程序中抛出的各种异常，并将它们转换为统一的HTTP响应格式。
 * 将不同类型的异常映射到适当的HTTP状态码和错误消息。
 * 记录异常信息以便于调试和问题诊断。
 * </p>
 */
@Slf4j
@RestControllerAdvice
public class GlobalExceptionHandler {

	/**
	 * 处理业务异常
	 * <p>
	 * 捕获并处理自定义业务异常，将错误信息封装为统一响应格式。
	 * 记录异常信息并返回相应的HTTP状态码。
	 * </p>
	 *
	 * @param e 业务异常
	 * @return 错误响应
	 */
	@ExceptionHandler(NorlaRelBaseException.class)
	public R<Void> handleBaseException(NorlaRelBaseException e) {
		log.warn("业务异常: {}", e.getMessage());
		// The response body is whatever the exception carries, so its code and message are set
		// where the exception is thrown.
		return e.getResponse();
	}

	/**
	 * 处理参数校验异常
	 * <p>
	 * 捕获并处理请求参数验证失败的异常，将第一个错误消息返回给客户端。
	 * </p>
	 *
	 * @param e 约束违反异常
	 * @return 错误响应
	 */
	@ExceptionHandler({ConstraintViolationException.class})
	public R<Void> handleConstraintViolationException(ConstraintViolationException e) {
		// Only one violation message is returned. The violations come from a set, so which one
		// appears first is not fixed. An empty set falls back to the default text.
		String message = e.getConstraintViolations().stream().map(ConstraintViolation::getMessage).findFirst().orElse("参数校验失败");
		return R.error(HttpStatus.BAD_REQUEST.value(), message);
	}

	/**
	 * 处理方法参数验证异常
	 * <p>
	 * 捕获并处理请求体中方法参数验证失败的异常，将所有错误消息合并返回给客户端。
	 * </p>
	 *
	 * @param e 方法参数验证异常
	 * @return 错误响应
	 */
	@ExceptionHandler(MethodArgumentNotValidException.class)
	public R<Void> handleMethodArgumentNotValidException(MethodArgumentNotValidException e) {
		// Only field errors are joined, separated by ", ". Object-level errors are not included,
		// so the message can be an empty string.
		String message = e.getBindingResult().getFieldErrors().stream().map(DefaultMessageSourceResolvable::getDefaultMessage).collect(Collectors.joining(", "));
		log.warn("参数校验失败: {}", message);
		return R.error(HttpStatus.BAD_REQUEST.value(), message);
	}

	/**
	 * 处理参数绑定异常
	 * <p>
	 * 捕获并处理请求参数绑定失败的异常，将所有错误消息合并返回给客户端。
	 * </p>
	 *
	 * @param e 参数绑定异常
	 * @return 错误响应
	 */
	@ExceptionHandler(BindException.class)
	public R<Void> handleBindException(BindException e) {
		// As above, only field errors are joined, and a binding failure with no field errors
		// yields an empty message.
		String message = e.getFieldErrors().stream().map(DefaultMessageSourceResolvable::getDefaultMessage).collect(Collectors.joining(", "));
		log.warn("参数绑定失败: {}", message);
		return R.error(HttpStatus.BAD_REQUEST.value(), message);
	}

	/**
	 * 处理非法参数异常
	 * <p>
	 * 捕获并处理非法参数异常，将错误消息返回给客户端。
	 * </p>
	 *
	 * @param e 非法参数异常
	 * @return 错误响应
	 */
	@ExceptionHandler(IllegalArgumentException.class)
	public R<Void> handleIllegalArgumentException(IllegalArgumentException e) {
		log.warn("非法参数: {}", e.getMessage());
		// The exception message is sent to the client unchanged, so the text of every
		// IllegalArgumentException thrown becomes visible to callers.
		return R.error(HttpStatus.BAD_REQUEST.value(), e.getMessage());
	}

	/**
	 * 处理空指针异常
	 * <p>
	 * 捕获并处理空指针异常，避免将系统内部错误细节暴露给客户端。
	 * </p>
	 *
	 * @param e 空指针异常
	 * @return 错误响应
	 */
	@ExceptionHandler(NullPointerException.class)
	public R<Void> handleNullPointerException(NullPointerException e) {
		log.error("空指针异常", e);
		return R.error("服务器内部错误, 请稍后再试");
	}

	/**
	 * 处理数字格式异常
	 * <p>
	 * 捕获并处理数字格式异常，将友好的错误消息返回给客户端。
	 * </p>
	 *
	 * @param e 数字格式异常
	 * @return 错误响应
	 */
	@ExceptionHandler(NumberFormatException.class)
	public R<Void> handleNumberFormatException(NumberFormatException e) {
		log.warn("数字格式异常: {}", e.getMessage());
		// The parse detail is logged but not returned, and the client gets a fixed message.
		return R.error(HttpStatus.BAD_REQUEST.value(), "数字格式错误");
	}

	/**
	 * 处理SQL异常
	 * <p>
	 * 捕获并处理数据库访问异常，避免将数据库内部错误细节暴露给客户端。
	 * </p>
	 *
	 * @param e SQL异常
	 * @return 错误响应
	 */
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@ExceptionHandler(SQLException.class)
	public R<Void> handleSqlException(SQLException e) {
		// This is the only handler that sets the HTTP status explicitly, to 500. The other
		// handlers put their code only in the response body.
		log.error("SQL异常", e);
		return R.error("数据库访问异常, 请稍后再试");
	}

	/**
	 * 处理HTTP请求方法不支持异常
	 * <p>
	 * 捕获并处理HTTP请求方法不支持的异常，将友好的错误消息返回给客户端。
	 * </p>
	 *
	 * @param e HTTP请求方法不支持异常
	 * @return 错误响应
	 */
	@ExceptionHandler(HttpRequestMethodNotSupportedException.class)
	public R<Void> handleHttpRequestMethodNotSupportedException(HttpRequestMethodNotSupportedException e) {
		log.warn("HTTP请求方法不支持: {}", e.getMessage());
		return R.error(HttpStatus.METHOD_NOT_ALLOWED.value(), "不支持的请求方法");
	}

	/**
	 * 处理HTTP媒体类型不支持异常
	 * <p>
	 * 捕获并处理HTTP媒体类型不支持的异常，将友好的错误消息返回给客户端。
	 * </p>
	 *
	 * @param e HTTP媒体类型不支持异常
	 * @return 错误响应
	 */
	@ExceptionHandler(HttpMediaTypeNotSupportedException.class)
	public R<Void> handleHttpMediaTypeNotSupportedException(HttpMediaTypeNotSupportedException e) {
		log.warn("HTTP媒体类型不支持: {}", e.getMessage());
		return R.error(HttpStatus.UNSUPPORTED_MEDIA_TYPE.value(), "不支持的媒体类型");
	}

	/**
	 * 处理缺少请求参数异常
	 * <p>
	 * 捕获并处理缺少必要请求参数的异常，将友好的错误消息返回给客户端。
	 * </p>
	 *
	 * @param e 缺少请求参数异常
	 * @return 错误响应
	 */
	@ExceptionHandler(MissingServletRequestParameterException.class)
	public R<Void> handleMissingServletRequestParameterException(MissingServletRequestParameterException e) {
		log.warn("缺少请求参数: {}", e.getMessage());
		// Only the parameter name is echoed back, not the full exception message.
		return R.error(HttpStatus.BAD_REQUEST.value(), "缺少必要参数: " + e.getParameterName());
	}

	/**
	 * 处理Servlet异常
	 * <p>
	 * 捕获并处理Servlet容器相关的异常，将通用错误消息返回给客户端。
	 * </p>
	 *
	 * @param e Servlet异常
	 * @return 错误响应
	 */
	@ExceptionHandler(ServletException.class)
	public R<Void> handleServletException(ServletException e) {
		// Spring resolves the most specific matching handler first, so this one only receives
		// ServletException subtypes that no handler above matches.
		log.error("Servlet异常", e);
		return R.error("服务器内部错误, 请稍后再试");
	}

	/**
	 * 处理全局未捕获异常
	 * <p>
	 * 作为最后一道防线，捕获并处理所有未被其他处理器捕获的异常。
	 * 对于安全相关异常（认证和授权异常）会重新抛出，由安全模块处理。
	 * </p>
	 *
	 * @param request HTTP请求
	 * @param e       异常
	 * @return 错误响应
	 * @throws Exception 如果是安全相关异常则重新抛出
	 */
	@ExceptionHandler(Exception.class)
	public R<Void> handleException(HttpServletRequest request, Exception e) throws Exception {
		// Authentication and access-denied exceptions are rethrown instead of being turned into a
		// response body, so they propagate out of this handler to the security handling.
		if (e instanceof AuthenticationException || e instanceof AccessDeniedException) {
			// 安全相关异常继续向上抛出
			throw e;
		}
		// The request URI is HTML-escaped before logging. The exception is passed as the last
		// argument, so the stack trace is logged as well.
		log.error("系统异常 {}", HtmlUtils.htmlEscape(request.getRequestURI()), e);
		return R.error("服务器内部错误, 请稍后再试");
	}

	/**
	 * 处理未找到资源异常
	 * <p>
	 * 捕获并处理请求资源未找到的异常，将友好的错误消息返回给客户端。
	 * </p>
	 *
	 * @param e 未找到资源异常
	 * @return 错误响应
	 */
	@ExceptionHandler(NoResourceFoundException.class)
	public R<Void> handleNoResourceFoundException(NoResourceFoundException e) {
		// The resource path from the request is included in the 404 message.
		return R.error(HttpStatus.NOT_FOUND.value(), "不存在的资源:%s ".formatted(e.getResourcePath()));
	}

}
