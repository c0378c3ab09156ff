package com.norlarel.base.web.properties;

import java.util.List;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Web层相关配置属性类
 * <p>
 * 定义了Web层（如控制器、拦截器等）的配置项，包括跨域等。
 * </p>
 */
@Data
@ConfigurationProperties(prefix = "norlarel.base.web")
public class BaseWebProperties {

	/**
	 * 是否自动配置Web层
	 * <p>
	 * true表示启用自动配置，false表示禁用自动配置
	 * </p>
	 */
	private boolean autoConfigure = true;
	/**
	 * CORS跨域相关配置
	 */
	private Cors cors = new Cors();

	/**
	 * CORS（跨域资源共享）相关配置属性
	 */
	@Data
	public static class Cors {
        /**
         * 是否启用CORS
         * <p>
         * 默认为true
         * </p>
         */
        private boolean enabled = true;

		/**
		 * 允许跨域的源（Origin）列表
		 * <p>
		 * 例如：http://localhost:3000, https://*.example.com
		 * </p>
		 */
		private List<String> allowedOriginPatterns;

		/**
		 * 允许的跨域请求方法列表
		 * <p>
		 * 例如：GET, POST, PUT, DELETE, OPTIONS
		 * </p>
		 */
		private List<String> allowedMethods;

		/**
		 * 允许的跨域请求头列表
		 * <p>
		 * 例如：Content-Type, Authorization, X-Requested-With
		 * </p>
		 */
		private List<String> allowedHeaders;

		/**
		 * 是否允许发送Cookie信息
		 */
		private Boolean allowCredentials;

		/**
		 * 预检请求的缓存时间（单位：秒）
		 */
		private Long maxAge;

	}

}
