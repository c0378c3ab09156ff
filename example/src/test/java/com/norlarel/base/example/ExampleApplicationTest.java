/*
 * Boots the example application with MockMvc and drives the demo user endpoints and service
 * against the database, covering audit filling, validation, paging, optimistic locking, OrThrow
 * messages, the full-table write guard, CORS and 404 answers. The class is @Transactional, so each
 * test's rows are rolled back and the paging totals in one test are not skewed by another's
 * inserts.
 */
package com.norlarel.base.example;

import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.options;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.norlarel.base.common.domain.PageResult;
import com.norlarel.base.common.exception.NorlaRelBaseException;
import com.norlarel.base.service.utils.SpringUtils;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class ExampleApplicationTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private DemoUserMapper mapper;

    /**
     * Posts a JSON body to /users and returns the result for chained expectations.
     */
    private ResultActions create(String json) throws Exception {
        return mvc.perform(post("/users").contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * Inserts through the mapper, bypassing the controller; the insert sets the generated id on
     * the passed object, which callers read back.
     */
    private DemoUser insert(String name) {
        DemoUser user = new DemoUser();
        user.setName(name);
        mapper.insert(user);
        return user;
    }

    @Test
    void postFillsAuditFieldsAndValidatesName() throws Exception {
        // A bare insert gets an id, both timestamps, version 0 and deleted "0" from the fill
        // handler.
        create("{\"name\":\"alice\"}").andExpect(jsonPath("$.id").isNumber())
                .andExpect(jsonPath("$.createTime").isNotEmpty()).andExpect(jsonPath("$.updateTime").isNotEmpty())
                .andExpect(jsonPath("$.version").value(0)).andExpect(jsonPath("$.deleted").value("0"));
        // A supplied deleted value is kept because the handler fills only null fields.
        create("{\"name\":\"bob\",\"deleted\":\"1\"}").andExpect(jsonPath("$.deleted").value("1"));
        // A blank name fails @NotBlank, and the error body carries code 400 and the constraint's
        // message.
        create("{\"name\":\" \"}").andExpect(jsonPath("$.code").value(400))
                .andExpect(jsonPath("$.msg").value("name must not be blank"));
    }

    @Test
    void pagesFromRequestParametersCappedAt100() throws Exception {
        insert("c");
        insert("a");
        insert("b");
        // Three rows at page size 2: page 2 holds the one leftover row, and totalPage is ceil(3/2)
        // = 2.
        mvc.perform(get("/users?pageNum=2&pageSize=2")).andExpect(jsonPath("$.rows.length()").value(1))
                .andExpect(jsonPath("$.total").value(3)).andExpect(jsonPath("$.totalPage").value(2))
                .andExpect(jsonPath("$.pageNum").value(2)).andExpect(jsonPath("$.pageSize").value(2));
        // A page size of 500 is cut to 100, so all three rows fit on the default first page.
        mvc.perform(get("/users?pageSize=500")).andExpect(jsonPath("$.pageSize").value(100))
                .andExpect(jsonPath("$.rows.length()").value(3));

        // pageList reads paging from the current request, so outside MockMvc a bare request is
        // bound to this thread, then reset in finally so it cannot leak into later tests.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(new MockHttpServletRequest()));
        try {
            // The name getter with false sorts descending, giving c, b, a whatever the insertion
            // order.
            PageResult<DemoUser> page = SpringUtils.getBean(DemoUserService.class)
                    .pageList(Wrappers.lambdaQuery(DemoUser.class), DemoUser::getName, false);
            assertEquals(List.of("c", "b", "a"), page.getRows().stream().map(DemoUser::getName).toList());
        } finally {
            RequestContextHolder.resetRequestAttributes();
        }
    }

    @Test
    void updateGetAndDeleteAnswerTheCallersMessage() throws Exception {
        long id = insert("alice").getId();
        // Version 0 matches the fresh row, so the first PUT succeeds; the old updateTime sent by
        // the client is overwritten by the update fill and version becomes 1.
        String stale = "{\"name\":\"alice2\",\"version\":0,\"updateTime\":\"2000-01-01T00:00:00.000+00:00\"}";
        mvc.perform(put("/users/" + id).contentType(MediaType.APPLICATION_JSON).content(stale))
                .andExpect(jsonPath("$.version").value(1))
                .andExpect(jsonPath("$.updateTime").value(not("2000-01-01T00:00:00.000+00:00")));
        // Resending version 0 is now stale, so no row updates and the caller's message comes back.
        mvc.perform(put("/users/" + id).contentType(MediaType.APPLICATION_JSON).content(stale))
                .andExpect(jsonPath("$.msg").value("user not updated: missing or stale version"));
        mvc.perform(get("/users/" + id)).andExpect(jsonPath("$.name").value("alice2"));
        // Once deleted, the id is absent to both a read and a repeat delete, each answering with
        // its own not-found message.
        mvc.perform(delete("/users/" + id));
        mvc.perform(get("/users/" + id)).andExpect(jsonPath("$.msg").value("user not found"));
        mvc.perform(delete("/users/" + id)).andExpect(jsonPath("$.msg").value("user not found"));
    }

    @Test
    void batchAndSingleCallsThrowTheGivenMessage() {
        // The bean is fetched through the static SpringUtils context to call the batch and single
        // OrThrow methods directly.
        DemoUserService service = SpringUtils.getBean(DemoUserService.class);
        DemoUser a = new DemoUser();
        a.setName("a");
        DemoUser b = new DemoUser();
        b.setName("b");
        service.saveBatchOrThrow(List.of(a, b), "save");
        a.setName("a2");
        service.updateBatchByIdOrThrow(List.of(a), "update");
        service.saveOrUpdateBatchOrThrow(List.of(a), "saveOrUpdate");
        assertEquals("a2", service.oneOrThrow(Wrappers.lambdaQuery(DemoUser.class).eq(DemoUser::getId, a.getId()), "one").getName());
        service.removeBatchByIdsOrThrow(List.of(b.getId()), "remove");
        assertTrue(service.getOptionalById(b.getId()).isEmpty());
        assertTrue(service.getOptionalById(a.getId()).isPresent());

        // An empty list counts as failure for each batch call, so each throws with exactly the
        // message it was given.
        assertEquals("save", assertThrows(NorlaRelBaseException.class, () -> service.saveBatchOrThrow(List.of(), "save")).getMessage());
        assertEquals("update", assertThrows(NorlaRelBaseException.class, () -> service.updateBatchByIdOrThrow(List.of(), "update")).getMessage());
        assertEquals("saveOrUpdate", assertThrows(NorlaRelBaseException.class, () -> service.saveOrUpdateBatchOrThrow(List.of(), "saveOrUpdate")).getMessage());
        assertEquals("remove", assertThrows(NorlaRelBaseException.class, () -> service.removeBatchByIdsOrThrow(List.of(), "remove")).getMessage());
        // b's id was removed, so oneOrThrow finds nothing and throws "one".
        assertEquals("one", assertThrows(NorlaRelBaseException.class,
                () -> service.oneOrThrow(Wrappers.lambdaQuery(DemoUser.class).eq(DemoUser::getId, b.getId()), "one")).getMessage());
    }

    @Test
    void fullTableDeleteOrUpdateIsRefused() {
        insert("a");
        // A delete or update with no conditions is refused by the block-attack interceptor; the
        // count staying 1 shows nothing was removed.
        Exception e = assertThrows(Exception.class, () -> mapper.delete(null));
        assertTrue(e.getMessage().contains("Prohibition of full table deletion"), e.getMessage());
        e = assertThrows(Exception.class, () -> mapper.update(new DemoUser(), null));
        assertTrue(e.getMessage().contains("Prohibition of table update operation"), e.getMessage());
        assertEquals(1, mapper.selectCount(null));
    }

    @Test
    void corsPreflightAndUnknownPath() throws Exception {
        mvc.perform(options("/users").header("Origin", "http://client.test").header("Access-Control-Request-Method", "GET"))
                .andExpect(header().string("Access-Control-Allow-Origin", "http://client.test"));
        // An unmapped path still yields a JSON body with code 404.
        mvc.perform(get("/nope")).andExpect(jsonPath("$.code").value(404));
    }
}
