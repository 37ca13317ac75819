package com.teldavik.sql;

import java.sql.Connection;

import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.springframework.stereotype.Component;

/**
 * @description: 将tmpSqlThreadLocal中的原生SQL放入虚拟映射的语句.
 */
@Component
@Intercepts(@Signature(type = StatementHandler.class, method = "prepare", args = {Connection.class, Integer.class}))
public class MarsSqlInterceptor implements Interceptor {

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        String tmpSql = SqlHandler.tmpSqlThreadLocal.get();
        if (tmpSql != null) {
            StatementHandler statementHandler = (StatementHandler) invocation.getTarget();
            SystemMetaObject.forObject(statementHandler.getBoundSql()).setValue("sql", tmpSql);
        }
        return invocation.proceed();
    }
}
