package com.teldavik.sql;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Component;

/**
 * @description: 原生SQL的虚拟映射.
 */
@Component
public interface MarsMapper {


    /**
     * 虚拟方法,返回的数据假使为键值对;
     *
     * @return
     */
    @Select("")
    List<Map<String,Object>> virtualDql();


    /**
     * 虚拟方法,返回影响的行数;
     *
     * @return
     */
    @Insert("")
    int virtualDml();

}
