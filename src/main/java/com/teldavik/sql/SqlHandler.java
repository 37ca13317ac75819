/*
 * Runs raw SQL through MarsMapper and turns result rows into objects of the subclass's type
 * argument. executeMap and executeManage place the statement and its arguments in two static
 * ThreadLocals, call the mapper, then clear both; executeObject adds maps2Objects, which builds
 * one new T per row and fills it with map2Bean using MarsColumn keys and MarsDefaultValue
 * fallbacks.
 */
package com.teldavik.sql;

import com.teldavik.annotation.MarsColumn;
import com.teldavik.annotation.MarsDefaultValue;
import com.google.common.collect.Lists;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description:  SQL原生操作类.
 */
public abstract class SqlHandler<T> {

    /**
     * Resolves T against the concrete subclass, e.g. UserSql extends SqlHandler<User> yields User;
     * the subclass must bind T to a real type.
     */
    public final TypeToken typeToken = new TypeToken<T>(getClass()) {
    };

    public final Type type = typeToken.getRawType();

    @Autowired
    private MarsMapper marsMapper;

    /**
     * SQL字段片段sqlThreadLocal.
     */
    public static ThreadLocal<String> tmpSqlThreadLocal = new ThreadLocal<>();

    /**
     * SQL中?的参数tmpParamsThreadLocal.
     */
    public static ThreadLocal<Object[]> tmpParamsThreadLocal = new ThreadLocal<>();


    /**
     * gReturn: List<T> .
     *
     * @param sql
     * @param params
     * @return
     */
    public List<T> executeObject(String sql, Object... params) throws IllegalAccessException, InstantiationException {
        return maps2Objects(executeMap(sql, params));
    }


    /**
     * gReturn: List<Map<String, Object>> .
     *
     * @param sql
     * @param params
     * @return
     */
    public List<Map<String, Object>> executeMap(String sql, Object... params) throws IllegalAccessException, InstantiationException {
        // Set before the mapper call, since they carry this call's statement on the current
        // thread.
        tmpSqlThreadLocal.set(sql);
        tmpParamsThreadLocal.set(params);
        List<Map<String, Object>> maps;
        try {
            maps = marsMapper.virtualDql();
        } finally {
            // Clearing in finally keeps a pooled thread from carrying this statement into a later
            // call, even when the query throws.
            tmpSqlThreadLocal.remove();
            tmpParamsThreadLocal.remove();
        }
        // A null result becomes an empty list, so callers can always iterate.
        return maps == null ? new ArrayList<>() : maps;
    }


    /**
     * gReturn: int 增删改.
     *
     * @param sql
     * @param params
     * @return
     */
    public int executeManage(String sql, Object... params) throws IllegalAccessException, InstantiationException {
        tmpSqlThreadLocal.set(sql);
        tmpParamsThreadLocal.set(params);
        try {
            return marsMapper.virtualDml();
        } finally {
            tmpSqlThreadLocal.remove();
            tmpParamsThreadLocal.remove();
        }
    }


    /**
     * 转换为对象的集合.
     *
     * @param maps
     * @return
     */
    public List<T> maps2Objects(List<Map<String, Object>> maps) throws InstantiationException, IllegalAccessException {
        List<T> list = Lists.newArrayList();
        // Null or empty input returns an empty list, and null rows are skipped, so the output can
        // be shorter than the input.
        if (maps != null && maps.size() > 0) {
            for (Map<String, Object> map : maps) {
                if (map == null) {
                    continue;
                }
                // Needs an accessible no-argument constructor; otherwise InstantiationException or
                // IllegalAccessException propagates.
                T bean = (T) ((Class) type).newInstance();
                //转换对象.
                SqlHandler.map2Bean(map, bean);
                list.add(bean);
            }
        }
        return list;
    }


    /**
     * 键值对转换为对象,缺失的字段设置默认值.
     *
     * @param map
     * @param bean
     */
    public static<T> T map2Bean(Map<String, Object> map, T bean) {
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
        wrapper.setAutoGrowNestedPaths(true);
        // Only the bean class's own declared fields are filled, not inherited ones; any field that
        // gets a value needs a writable property.
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (field == null || map == null) {
                continue;
            }
            // The key defaults to the field name; e.g. field userName with MarsColumn("user_name")
            // reads map.get("user_name").
            String key = field.getName();
            Object defaultValue = null;
            if (field.isAnnotationPresent(MarsColumn.class)) {
                MarsColumn marsColumn = field.getAnnotation(MarsColumn.class);
                key = marsColumn.value();
            }
            if (field.isAnnotationPresent(MarsDefaultValue.class)) {
                MarsDefaultValue marsDefaultValue = field.getAnnotation(MarsDefaultValue.class);
                defaultValue = parseDefaultValue(field.getType(), marsDefaultValue.value());
            }
            Object value = map.get(key);
            // A key present with a null value counts as missing and falls back to the default;
            // with no default the field keeps its constructed value.
            if (map.containsKey(key) && Objects.nonNull(value)) {
                wrapper.setPropertyValue(field.getName(), value);
            } else {
                if (defaultValue != null){
                    wrapper.setPropertyValue(field.getName(), defaultValue);
                }
            }
        }
        return bean;
    }


    /**
     * 解析DefaultValue数据类型.
     *
     * @param clazz
     * @param value
     * @return
     */
    private static Object parseDefaultValue(Class<?> clazz, String value) {
        //为空.
        boolean isDefaultEmpty = "".equals(value);
        //解析数据.
        if (clazz.isAssignableFrom(String.class)) {
            // Checked in order, so a field typed Object or CharSequence also takes this branch and
            // gets the raw text.
            return isDefaultEmpty ? "" : value;
        } else if (clazz.isAssignableFrom(int.class) || clazz.isAssignableFrom(Integer.class)) {
            // Empty gives 0, "12" gives 12, and non-numeric text throws NumberFormatException.
            return isDefaultEmpty ? 0 : Integer.parseInt(value);
        } else if (clazz.isAssignableFrom(Long.class) || clazz.isAssignableFrom(long.class)) {
            return isDefaultEmpty ? 0L : Long.parseLong(value);
        } else if (clazz.isAssignableFrom(Boolean.class) || clazz.isAssignableFrom(boolean.class)) {
            return isDefaultEmpty ? false : Boolean.parseBoolean(value);
        } else if (clazz.isAssignableFrom(Double.class) || clazz.isAssignableFrom(double.class)) {
            return isDefaultEmpty ? 0.0d : Double.parseDouble(value);
        } else if (clazz.isAssignableFrom(Float.class) || clazz.isAssignableFrom(float.class)) {
            return isDefaultEmpty ? 0.0f : Float.parseFloat(value);
        } else if (clazz.isAssignableFrom(Character.class) || clazz.isAssignableFrom(char.class)) {
            // Non-empty text comes back unchanged as a String rather than a char.
            return isDefaultEmpty ? '\0' : value;
        } else if (clazz.isAssignableFrom(Short.class) || clazz.isAssignableFrom(short.class)) {
            return isDefaultEmpty ? (short) 0 : Short.parseShort(value);
        }
        // Any other type, e.g. BigDecimal, yields null, so map2Bean sets no default for it.
        return null;
    }

}
