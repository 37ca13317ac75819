/*
 * Swaps in raw SQL and its arguments for a MyBatis statement when SqlHandler has put them on the
 * current thread. MyBatis calls prepare first, where the bound SQL text is replaced, then
 * parameterize, where the arguments are bound. When no SQL is set on the thread, both calls pass
 * through unchanged.
 */
package com.teldavik.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.springframework.stereotype.Component;

/**
 * @description: 将tmpSqlThreadLocal中的原生SQL放入虚拟映射的语句, 并按顺序把tmpParamsThreadLocal中的参数绑定到其中的?.
 */
@Component
@Intercepts({@Signature(type = StatementHandler.class, method = "prepare", args = {Connection.class, Integer.class}),
        @Signature(type = StatementHandler.class, method = "parameterize", args = Statement.class)})
public class MarsSqlInterceptor implements Interceptor {

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        String tmpSql = SqlHandler.tmpSqlThreadLocal.get();
        // During prepare args[0] is the Connection, so only parameterize reaches this branch; the
        // Object[] is bound 1-based, e.g. {"carol"} sets index 1 to carol.
        if (tmpSql != null && invocation.getArgs()[0] instanceof PreparedStatement) {
            Object[] params = SqlHandler.tmpParamsThreadLocal.get();
            for (int i = 0; i < params.length; i++) {
                ((PreparedStatement) invocation.getArgs()[0]).setObject(i + 1, params[i]);
            }
        } else if (tmpSql != null) {
            StatementHandler statementHandler = (StatementHandler) invocation.getTarget();
            // Rewriting the BoundSql's sql field before proceed makes the statement get built from
            // the raw text instead of the mapped one.
            SystemMetaObject.forObject(statementHandler.getBoundSql()).setValue("sql", tmpSql);
        }
        return invocation.proceed();
    }
}
