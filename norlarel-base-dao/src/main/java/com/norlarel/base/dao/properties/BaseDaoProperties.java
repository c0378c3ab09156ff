package com.norlarel.base.dao.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = BaseDaoProperties.NORLAREL_BASE_DAO)
public class BaseDaoProperties {
    public static final String NORLAREL_BASE_DAO = "norlarel.base.dao";

    /**
     * The class condition reads norlarel.base.dao.auto-configure from the environment and treats
     * an absent value as true; this field's default is not consulted for that check.
     */
    private boolean autoConfigure = false;

    private boolean baseFillHandlerEnabled = true;

    private InterceptorProperties interceptor = new InterceptorProperties();

    @Data
    public static class InterceptorProperties {
        private boolean enabled = true;

        private boolean optimisticLockerEnabled = true;

        private boolean blockAttackInnerEnabled = true;

        private boolean paginationEnabled = true;

        /**
         * Passed to the pagination interceptor as its maximum rows per page.
         */
        private Long maxPageLimit = 100L;
    }
}
