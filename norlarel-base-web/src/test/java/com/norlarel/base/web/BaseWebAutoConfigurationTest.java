/*
 * Loads BaseWebAutoConfiguration in a web context runner to check that the CORS filter follows
 * norlarel.base.web.cors.enabled, while the global exception handler is registered either way.
 */
package com.norlarel.base.web;

import static org.assertj.core.api.Assertions.assertThat;

import com.norlarel.base.web.autoconfigure.BaseWebAutoConfiguration;
import com.norlarel.base.web.exception.GlobalExceptionHandler;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.WebApplicationContextRunner;
import org.springframework.web.filter.CorsFilter;

class BaseWebAutoConfigurationTest {

    private final WebApplicationContextRunner runner = new WebApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(BaseWebAutoConfiguration.class));

    @Test
    void corsFilterFollowsItsSwitch() {
        // With no property set the CORS filter is present, so it is on by default.
        runner.run(context -> assertThat(context).hasSingleBean(CorsFilter.class)
                .hasSingleBean(GlobalExceptionHandler.class));
        runner.withPropertyValues("norlarel.base.web.cors.enabled=false")
                .run(context -> assertThat(context).doesNotHaveBean(CorsFilter.class)
                        .hasSingleBean(GlobalExceptionHandler.class));
    }
}
