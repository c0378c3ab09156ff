/*
 * REST endpoints for demo users under /users, each delegating to DemoUserService, whose OrThrow
 * methods turn a missing row or a write that changes nothing into an error response carrying the
 * given message. Listing passes an empty wrapper, so the service takes the page from request
 * parameters.
 */
package com.norlarel.base.example;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.norlarel.base.common.domain.PageResult;

import jakarta.validation.Valid;

import lombok.RequiredArgsConstructor;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例用户接口; paging is read from the pageNum/pageSize request parameters.
 */
@RestController
@RequestMapping("/users")
@RequiredArgsConstructor
public class DemoUserController {

    private final DemoUserService demoUserService;

    @GetMapping
    public PageResult<DemoUser> page() {
        return demoUserService.pageList(Wrappers.emptyWrapper());
    }

    @GetMapping("/{id}")
    public DemoUser get(@PathVariable Long id) {
        return demoUserService.getByIdOrThrow(id, "user not found");
    }

    @PostMapping
    public DemoUser create(@Valid @RequestBody DemoUser user) {
        demoUserService.saveOrThrow(user, "user not saved");
        // The saved object is returned so the client sees the generated id and the audit fields
        // the insert filled.
        return user;
    }

    @PutMapping("/{id}")
    public DemoUser update(@PathVariable Long id, @RequestBody DemoUser user) {
        // The path id overrides any id in the body, so the update always targets the addressed
        // row.
        user.setId(id);
        demoUserService.updateByIdOrThrow(user, "user not updated: missing or stale version");
        return user;
    }

    @DeleteMapping("/{id}")
    public void delete(@PathVariable Long id) {
        demoUserService.removeByIdOrThrow(id, "user not found");
    }
}
