/*
 * Runs the example app end to end through MockMvc, with a MockWebServer answering as the
 * permission and role service. The service URLs are registered as format templates pointing at
 * that server. Each test queues one JSON answer per request before sending it, because the server
 * replies in queue order. It then checks the HTTP result and, through lastRequest, which query the
 * authority sent.
 */
package com.teldavik.example;

import static org.hamcrest.Matchers.hasItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class ExampleApplicationTest {

    static final MockWebServer permissionService = new MockWebServer();

    @Autowired
    MockMvc mockMvc;

    @Autowired
    JdbcTemplate jdbcTemplate;

    @Autowired
    ExampleApplication.UserSql userSql;

    @DynamicPropertySource
    static void permissionService(DynamicPropertyRegistry registry) {
        String base = "http://localhost:" + permissionService.getPort();
        // The %s slots are filled in order userId, secret, appId, permissionId; the expected paths
        // show the last slot empty when no permission id is given.
        registry.add("permission_url", () -> base + "/permission?userId=%s&secret=%s&appId=%s&permissionId=%s");
        registry.add("role_url", () -> base + "/role?userId=%s&secret=%s&role=%s");
    }

    /**
     * Each request the app sends consumes one queued reply, so every endpoint call needs its own
     * answer first.
     */
    static void answer(boolean permissions) {
        permissionService.enqueue(new MockResponse().setBody("{\"data\":{\"permissions\":" + permissions + "}}"));
    }

    /** The path of the last request that the service got. */
    static String lastRequest() throws InterruptedException {
        String path = null;
        // A zero timeout returns null once no recorded request remains, so the loop drains the
        // queue and keeps the last path; requests left by earlier tests are drained too, and only
        // the latest is returned, or null if there were none.
        for (RecordedRequest request; (request = permissionService.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            path = request.getPath();
        }
        return path;
    }

    @Test
    void listMapsColumnsAndDefaultRole() throws Exception {
        answer(true);
        // The table is expected to start with alice, role admin, and bob, whose role comes back as
        // the User default guest.
        mockMvc.perform(get("/user/list?userId=u1&secret=s1"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$[0].name").value("alice"))
                .andExpect(jsonPath("$[0].role").value("admin"))
                .andExpect(jsonPath("$[1].name").value("bob"))
                .andExpect(jsonPath("$[1].role").value("guest"));
        assertEquals("/permission?userId=u1&secret=s1&appId=user&permissionId=", lastRequest());
    }

    @Test
    void countReadsTheTable() throws Exception {
        answer(true);
        mockMvc.perform(get("/user/count?userId=u2&secret=s2"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$[0].total").value(jdbcTemplate.queryForObject("select count(*) from users", Integer.class)));
        assertEquals("/permission?userId=u2&secret=s2&appId=user&permissionId=count", lastRequest());
    }

    @Test
    void addInsertsTheName() throws Exception {
        answer(true);
        mockMvc.perform(post("/user/add?userId=u3&secret=s3&name=carol"))
                .andExpect(status().isOk())
                .andExpect(content().string("1"));
        assertEquals("/role?userId=u3&secret=s3&role=admin", lastRequest());
        // A second answer is queued because the list call asks the service again.
        answer(true);
        mockMvc.perform(get("/user/list?userId=u3&secret=s3"))
                .andExpect(jsonPath("$[*].name", hasItem("carol")));
        // O'Brien goes in through a ? placeholder; the quote arriving intact and one matching row
        // show it is bound as a parameter, not spliced into the SQL.
        assertEquals(1, userSql.executeManage("insert into users(user_name) values(?)", "O'Brien"));
        assertEquals(1, userSql.executeMap("select * from users where user_name = ?", "O'Brien").size());
    }

    @Test
    void addRefusesNamesItsValidatorsReject() throws Exception {
        answer(true);
        // carol1 fails NameValid, the first validator, so the expected body is Valid error,
        // followed by that validator's simple name.
        mockMvc.perform(post("/user/add?userId=u4&secret=s4&name=carol1"))
                .andExpect(status().isBadRequest())
                .andExpect(content().string("Valid error,NameValid"));
        answer(true);
        // 21 letters pass NameValid and fail only NameLengthValid.
        mockMvc.perform(post("/user/add?userId=u4&secret=s4&name=abcdefghijklmnopqrstu"))
                .andExpect(status().isBadRequest())
                .andExpect(content().string("Valid error,NameLengthValid"));
    }

    @Test
    void refusalAnswers401() throws Exception {
        // permissions false makes the check fail, which the app answers with 401 and Access is
        // denied.
        answer(false);
        mockMvc.perform(get("/user/list?userId=u5&secret=s5"))
                .andExpect(status().isUnauthorized())
                .andExpect(content().string("Access is denied"));
    }
}
