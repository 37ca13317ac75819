package com.teldavik.core;

import org.springframework.http.ResponseEntity;

/**
 * @description: 核心处理者。
 */
public interface MarsProcessor {

    <T> ResponseEntity<T> actor(Object... params);

}
