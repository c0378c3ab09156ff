/*
 * DemoUser service; every method, the OrThrow helpers included, comes from BaseService.
 */
package com.norlarel.base.example;

import com.norlarel.base.service.BaseService;

import org.springframework.stereotype.Service;

@Service
public class DemoUserService extends BaseService<DemoUserMapper, DemoUser> {
}
