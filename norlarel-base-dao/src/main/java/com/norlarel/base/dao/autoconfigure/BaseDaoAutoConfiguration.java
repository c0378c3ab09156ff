/*
 * Registers MyBatis-Plus support beans driven by the norlarel.base.dao properties: an interceptor
 * chain and a default fill handler for audit and status fields. The bound properties object is
 * injected through the constructor and read when the interceptor bean is built, so each inner
 * plugin is switched by its own flag. Each bean also has its own property condition, where an
 * absent property counts as enabled. The fill handler is skipped whenever the application already
 * defines any MetaObjectHandler.
 */
package com.norlarel.base.dao.autoconfigure;

import com.baomidou.mybatisplus.core.MybatisConfiguration;
import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.BlockAttackInnerInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.OptimisticLockerInnerInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.norlarel.base.dao.handler.BaseDaoMetaObjectHandler;
import com.norlarel.base.dao.properties.BaseDaoProperties;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;

/**
 * Active whenever MyBatis-Plus is on the classpath, unless norlarel.base.dao.auto-configure is
 * set to something other than true; an absent property counts as enabled.
 */
@Slf4j
@AutoConfiguration
@ConditionalOnClass(MybatisConfiguration.class)
@EnableConfigurationProperties({BaseDaoProperties.class})
@ConditionalOnProperty(prefix = "norlarel.base.dao", name = "auto-configure", havingValue = "true", matchIfMissing = true)
public class BaseDaoAutoConfiguration {
    // Holds the values bound under norlarel.base.dao. The bean methods read it, and the property
    // conditions do not.
    private final BaseDaoProperties baseDaoProperties;

    public BaseDaoAutoConfiguration(BaseDaoProperties baseDaoProperties) {
        this.baseDaoProperties = baseDaoProperties;
        log.debug("BaseDaoAutoConfiguration initialized");
    }

    /**
     * 按配置注册乐观锁、分页和防全表更新删除插件
     *
     * @return  MybatisPlusInterceptor
     */
    @Bean
    @ConditionalOnProperty(prefix = "norlarel.base.dao.interceptor", name = "enabled", havingValue = "true", matchIfMissing = true)
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        // If all three flags are false, an empty interceptor is still returned and registered.
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // Inner plugins are added in the order optimistic locker, pagination, block attack, and
        // they run in that order.
        if (baseDaoProperties.getInterceptor().isOptimisticLockerEnabled()) {
            interceptor.addInnerInterceptor(new OptimisticLockerInnerInterceptor());
            log.debug("OptimisticLockerInnerInterceptor added");
        }
        if (baseDaoProperties.getInterceptor().isPaginationEnabled()) {
            PaginationInnerInterceptor paginationInnerInterceptor = new PaginationInnerInterceptor();
            // Caps the rows per page. With the default of 100, a request for 500 rows per page is
            // limited to 100.
            paginationInnerInterceptor.setMaxLimit(baseDaoProperties.getInterceptor().getMaxPageLimit());
            interceptor.addInnerInterceptor(paginationInnerInterceptor);
            log.debug("PaginationInnerInterceptor added, max limit {}", baseDaoProperties.getInterceptor().getMaxPageLimit());
        }
        // Rejects UPDATE and DELETE statements that would touch the whole table.
        if (baseDaoProperties.getInterceptor().isBlockAttackInnerEnabled()) {
            interceptor.addInnerInterceptor(new BlockAttackInnerInterceptor());
            log.debug("BlockAttackInnerInterceptor added");
        }
        return interceptor;
    }

    // This bean is created only when the fill-handler property is true or absent and no
    // MetaObjectHandler bean exists. A custom handler of any type therefore replaces it.
    @Bean
    @ConditionalOnProperty(prefix = "norlarel.base.dao", name = "base-fill-handler-enabled", havingValue = "true", matchIfMissing = true)
    @ConditionalOnMissingBean(MetaObjectHandler.class)
    public BaseDaoMetaObjectHandler baseDaoMetaObjectHandler() {
        BaseDaoMetaObjectHandler baseDaoMetaObjectHandler = new BaseDaoMetaObjectHandler();
        log.debug("BaseDaoMetaObjectHandler initialized");
        return baseDaoMetaObjectHandler;
    }
}
