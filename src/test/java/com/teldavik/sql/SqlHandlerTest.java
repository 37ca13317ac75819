/*
 * Checks that SqlHandler.map2Bean fills a bean from a column map and that each field absent from
 * the map takes its @MarsDefaultValue, converted to the field's type. Row has setters only; the
 * test reads its private fields directly, which nested-class access allows.
 */
package com.teldavik.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teldavik.annotation.MarsDefaultValue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class SqlHandlerTest {

    public static class Row {
        @MarsDefaultValue("7") private int count;
        @MarsDefaultValue("8") private long size;
        @MarsDefaultValue("true") private boolean active;
        @MarsDefaultValue("1.5") private double ratio;
        @MarsDefaultValue("2.5") private float scale;
        @MarsDefaultValue("3") private short level;
        @MarsDefaultValue("x") private char mark;
        @MarsDefaultValue private char empty;
        @MarsDefaultValue private Integer none;

        public void setCount(int count) { this.count = count; }
        public void setSize(long size) { this.size = size; }
        public void setActive(boolean active) { this.active = active; }
        public void setRatio(double ratio) { this.ratio = ratio; }
        public void setScale(float scale) { this.scale = scale; }
        public void setLevel(short level) { this.level = level; }
        public void setMark(char mark) { this.mark = mark; }
        public void setEmpty(char empty) { this.empty = empty; }
        public void setNone(Integer none) { this.none = none; }
    }

    @Test
    void missingColumnsTakeTypedDefaults() {
        // Only count is in the map, so 9 replaces its default 7 and every other field comes from
        // its annotation.
        Row row = SqlHandler.map2Bean(Map.of("count", 9), new Row());
        assertEquals(9, row.count);
        assertEquals(8L, row.size);
        assertEquals(true, row.active);
        assertEquals(1.5, row.ratio);
        assertEquals(2.5f, row.scale);
        assertEquals((short) 3, row.level);
        assertEquals('x', row.mark);
        // With no value given, the char field ends up '\0' and the Integer field 0, as asserted
        // here and below.
        assertEquals('\0', row.empty);
        assertEquals(0, row.none);
    }
}
