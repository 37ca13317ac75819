/*
 * Turns off CSRF and URL-based access rules, letting every request through, and enables method
 * security, so access is decided by Spring Security annotations on methods such as PreAuthorize,
 * Secured or RolesAllowed.
 */
package com.teldavik.security;

import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;

/**
 * @description: 安全配置.
 */
@Configuration
@EnableWebSecurity
@EnableGlobalMethodSecurity(prePostEnabled = true, securedEnabled = true, jsr250Enabled = true)
public class MarsSecurity extends WebSecurityConfigurerAdapter {

    /**
     * A denial from those method checks raises AccessDeniedException, which
     * MarsExceptionControllerAdvice answers with 401.
     */
    @Override
    protected void configure(HttpSecurity http) throws Exception {
        //关闭CSRF,允许全部请求.
        http.csrf().disable().authorizeRequests().anyRequest().permitAll();
    }

}
