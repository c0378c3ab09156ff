/*
 * Runs BaseDaoAutoConfiguration in a bare context runner to check which MyBatis-Plus inner
 * interceptors and fill handler it registers under the norlarel.base.dao properties. By default
 * three interceptors appear in a fixed order, each has its own switch, and a master switch plus a
 * separate fill-handler switch remove the rest.
 */
package com.norlarel.base.dao;

import static org.assertj.core.api.Assertions.assertThat;

import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.BlockAttackInnerInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.InnerInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.OptimisticLockerInnerInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.norlarel.base.dao.autoconfigure.BaseDaoAutoConfiguration;
import com.norlarel.base.dao.handler.BaseDaoMetaObjectHandler;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

class BaseDaoAutoConfigurationTest {

    private static final String PREFIX = "norlarel.base.dao.interceptor.";

    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(BaseDaoAutoConfiguration.class));

    /**
     * Maps the registered inner interceptors to their classes, keeping registration order so
     * containsExactly can check it.
     */
    private static List<Class<?>> inner(MybatisPlusInterceptor interceptor) {
        return interceptor.getInterceptors().stream().<Class<?>>map(InnerInterceptor::getClass).toList();
    }

    @Test
    void registersInterceptorsAndFillHandlerByDefault() {
        runner.withPropertyValues(PREFIX + "max-page-limit=50").run(context -> {
            MybatisPlusInterceptor interceptor = context.getBean(MybatisPlusInterceptor.class);
            // The exact order is asserted: optimistic locking first, then pagination, then the
            // full-table guard.
            assertThat(inner(interceptor)).containsExactly(OptimisticLockerInnerInterceptor.class,
                    PaginationInnerInterceptor.class, BlockAttackInnerInterceptor.class);
            // Given that order, index 1 is the pagination interceptor, and max-page-limit=50
            // becomes its max limit.
            assertThat(((PaginationInnerInterceptor) interceptor.getInterceptors().get(1)).getMaxLimit()).isEqualTo(50L);
            assertThat(context).hasSingleBean(BaseDaoMetaObjectHandler.class);
        });
    }

    @Test
    void eachSwitchDropsItsOwnPart() {
        // Turning off any one switch leaves exactly the other two interceptors.
        Map.of("optimistic-locker-enabled", OptimisticLockerInnerInterceptor.class,
                "pagination-enabled", PaginationInnerInterceptor.class,
                "block-attack-inner-enabled", BlockAttackInnerInterceptor.class).forEach((name, type) ->
                runner.withPropertyValues(PREFIX + name + "=false").run(context -> {
                    List<Class<?>> left = inner(context.getBean(MybatisPlusInterceptor.class));
                    assertThat(left).hasSize(2).doesNotContain(type);
                }));
        // The master interceptor switch drops the whole MybatisPlusInterceptor bean, while the
        // fill handler needs its own switch.
        runner.withPropertyValues(PREFIX + "enabled=false", "norlarel.base.dao.base-fill-handler-enabled=false")
                .run(context -> assertThat(context).doesNotHaveBean(MybatisPlusInterceptor.class)
                        .doesNotHaveBean(BaseDaoMetaObjectHandler.class));
    }
}
