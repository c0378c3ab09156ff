/*
 * Auto-configuration class that contributes a single SpringUtils bean, created with its
 * no-argument constructor, to the application context.
 */
package com.norlarel.base.service.autoconfigure;

import com.norlarel.base.service.utils.SpringUtils;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;

@AutoConfiguration
public class BaseServiceAutoConfiguration {

    @Bean
    public SpringUtils springUtils() {
        return new SpringUtils();
    }
}
