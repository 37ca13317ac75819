/*
 * Sample Spring Boot application over the users table. UserController's endpoints check access
 * with @PreAuthorize, and /add also runs two validators before it is invoked. UserProcessor is
 * registered under the name that @Processor gives the controller; it picks a query by its first
 * argument and runs it through UserSql.
 */
package com.teldavik.example;

import com.teldavik.annotation.MarsApiController;
import com.teldavik.annotation.MarsColumn;
import com.teldavik.annotation.MarsDefaultValue;
import com.teldavik.annotation.MarsValid;
import com.teldavik.annotation.Processor;
import com.teldavik.core.MarsController;
import com.teldavik.core.MarsProcessor;
import com.teldavik.sql.SqlHandler;

import java.util.Objects;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * @description: 示例应用,做调用方的部分: users表的列表、计数与新增.
 */
@SpringBootApplication(scanBasePackages = "com.teldavik")
@MapperScan("com.teldavik.sql")
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    public static class User {

        private Integer id;

        /**
         * Column user_name is read into name, which the list test checks through the JSON.
         */
        @MarsColumn("user_name")
        private String name;

        /**
         * A row that gives no role comes back as guest, as the list test expects for bob.
         */
        @MarsDefaultValue("guest")
        private String role;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }

    /**
     * Binds SqlHandler to User; the list case returns rows mapped into User objects, as the test's
     * name and role checks show.
     */
    @Component
    public static class UserSql extends SqlHandler<User> {
    }

    @Component("userProcessor")
    public static class UserProcessor implements MarsProcessor {

        private final UserSql userSql;

        public UserProcessor(UserSql userSql) {
            this.userSql = userSql;
        }

        @Override
        public ResponseEntity actor(Object... params) {
            try {
                switch ((String) params[0]) {
                    case "list":
                        return ResponseEntity.ok(userSql.executeObject("select * from users"));
                    case "count":
                        return ResponseEntity.ok(userSql.executeMap("select count(*) as total from users"));
                    default:
                        return ResponseEntity.ok(userSql.executeManage("insert into users(user_name) values(?)", params[1]));
                }
            } catch (ReflectiveOperationException e) {
                // The SqlHandler calls throw the checked ReflectiveOperationException, which actor
                // cannot declare, so it is wrapped.
                throw new IllegalStateException(e);
            }
        }
    }

    @MarsApiController("/user")
    @Processor("userProcessor")
    public static class UserController extends MarsController {

        /**
         * hasPermission takes userId, secret, an app id and an optional permission id; the tests
         * see list send an empty permissionId and count send permissionId=count.
         */
        @GetMapping("/list")
        @PreAuthorize("@marsAuthority.hasPermission(#userId, #secret, 'user')")
        public ResponseEntity<Object> list(String userId, String secret) throws Exception {
            return handle("list");
        }

        @GetMapping("/count")
        @PreAuthorize("@marsAuthority.hasPermission(#userId, #secret, 'user', 'count')")
        public ResponseEntity<Object> count(String userId, String secret) throws Exception {
            return handle("count");
        }

        /**
         * hasRole puts the role first, then userId and secret; NameValid runs before
         * NameLengthValid, and both read the name as args[2].
         */
        @PostMapping("/add")
        @PreAuthorize("@marsAuthority.hasRole('admin', #userId, #secret)")
        @MarsValid(NameValid.class)
        @MarsValid(NameLengthValid.class)
        public ResponseEntity<Object> add(String userId, String secret, String name) throws Exception {
            return handle("add", name);
        }
    }

    /** The name is letters only, so not empty. */
    @Component
    public static class NameValid implements com.teldavik.valid.MarsValid {

        @Override
        public boolean accessAllowed(Object... args) {
            // A null name fails; the + quantifier rejects an empty name and any digit, so carol1
            // is refused.
            return args[2] != null && ((String) args[2]).matches("[A-Za-z]+");
        }
    }

    /** The name is at most 20 characters. */
    @Component
    public static class NameLengthValid implements com.teldavik.valid.MarsValid {

        @Override
        public boolean accessAllowed(Object... args) {
            // A null name counts as length 0 and passes; abcdefghijklmnopqrstu, 21 letters, passes
            // NameValid but fails here.
            return Objects.toString(args[2], "").length() <= 20;
        }
    }
}
