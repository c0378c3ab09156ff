/*
 * Registers a default exception handler and a CORS setup for web applications, unless
 * norlarel.base.web.auto-configure is set to something other than true. Both CORS beans also
 * require norlarel.base.web.cors.enabled to be true or absent. The CORS source is built from
 * BaseWebProperties, falling back to defaults for unset values, and the filter wraps a source
 * built the same way.
 */
package com.norlarel.base.web.autoconfigure;

import com.norlarel.base.web.exception.GlobalExceptionHandler;
import com.norlarel.base.web.properties.BaseWebProperties;

import java.util.List;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.web.cors.CorsConfiguration;
import org.springframework.web.cors.CorsConfigurationSource;
import org.springframework.web.cors.UrlBasedCorsConfigurationSource;
import org.springframework.web.filter.CorsFilter;

/**
 * Web模块自动配置类
 */
@AutoConfiguration
@ConditionalOnWebApplication
@EnableConfigurationProperties(BaseWebProperties.class)
// 默认总是生效除非用户显式地在配置文件中将其设置为false
@ConditionalOnProperty(prefix = "norlarel.base.web", name = "auto-configure", havingValue = "true", matchIfMissing = true)
public class BaseWebAutoConfiguration {

    /**
     * Bound properties injected through the constructor, read only when the CORS beans are
     * created.
     */
    private final BaseWebProperties baseWebProperties;

    public BaseWebAutoConfiguration(BaseWebProperties baseWebProperties) {
        this.baseWebProperties = baseWebProperties;
    }

    @Bean
    @ConditionalOnMissingBean(GlobalExceptionHandler.class) // 只有在用户没有定义自己的GlobalExceptionHandler时才注册本模块的
    public GlobalExceptionHandler globalExceptionHandler() {
        return new GlobalExceptionHandler();
    }

    @Bean
    @ConditionalOnProperty(prefix = "norlarel.base.web.cors", name = "enabled", havingValue = "true", matchIfMissing = true) // CORS配置默认开启，可通过 norlarel.base.web.cors.enabled=false 关闭
    public CorsConfigurationSource corsConfigurationSource() {
        CorsConfiguration configuration = new CorsConfiguration();
        // 允许的源模式，如果配置了则使用配置值，否则默认允许所有
        boolean originPatternsConfigured = baseWebProperties.getCors().getAllowedOriginPatterns() != null
                && !baseWebProperties.getCors().getAllowedOriginPatterns().isEmpty();
        // An empty list counts as unset here, so "allowed-origin-patterns: []" falls back to "*"
        // just like an absent value.
        if (originPatternsConfigured) {
            configuration.setAllowedOriginPatterns(baseWebProperties.getCors().getAllowedOriginPatterns());
        } else {
            // Patterns rather than plain origins are set, so "*" stays usable as a wildcard.
            configuration.setAllowedOriginPatterns(List.of("*"));
        }
        // 允许的HTTP方法
        if (baseWebProperties.getCors().getAllowedMethods() != null
                && !baseWebProperties.getCors().getAllowedMethods().isEmpty()) {
            configuration.setAllowedMethods(baseWebProperties.getCors().getAllowedMethods());
        } else {
            configuration.setAllowedMethods(List.of("*"));
        }
        // 允许的头部
        if (baseWebProperties.getCors().getAllowedHeaders() != null
                && !baseWebProperties.getCors().getAllowedHeaders().isEmpty()) {
            configuration.setAllowedHeaders(baseWebProperties.getCors().getAllowedHeaders());
        } else {
            configuration.setAllowedHeaders(List.of("*"));
        }
        // 是否允许凭证，未配置时仅在指定了允许的源模式时默认允许
        if (baseWebProperties.getCors().getAllowCredentials() != null) {
            configuration.setAllowCredentials(baseWebProperties.getCors().getAllowCredentials());
        } else {
            configuration.setAllowCredentials(originPatternsConfigured);
        }
        // 预检请求的最大缓存时间（秒）
        if (baseWebProperties.getCors().getMaxAge() != null) {
            // The value is in seconds; a configured 0 is passed through, not replaced by the
            // default.
            configuration.setMaxAge(baseWebProperties.getCors().getMaxAge());
        } else {
            configuration.setMaxAge(3600L); // 默认1小时
        }

        UrlBasedCorsConfigurationSource source = new UrlBasedCorsConfigurationSource();
        source.registerCorsConfiguration("/**", configuration);
        return source;
    }

    @Bean
    @Order(Ordered.HIGHEST_PRECEDENCE + 1)
    @ConditionalOnProperty(prefix = "norlarel.base.web.cors", name = "enabled", havingValue = "true", matchIfMissing = true) // 默认开启，可通过 norlarel.base.web.cors.enabled=false 关闭
    public CorsFilter corsFilter() { // 注册标准的CorsFilter
        // Because @AutoConfiguration does not proxy bean methods, this direct call runs the method
        // again and builds a separate source from the same properties instead of reusing the
        // registered bean.
        return new CorsFilter(corsConfigurationSource());
    }


}
