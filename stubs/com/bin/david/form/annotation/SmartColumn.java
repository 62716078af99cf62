package com.bin.david.form.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for SmartTable's column annotation (not served by any registry): a field shown as a
 * column, titled by name and placed by id; or, with type ArrayChild, a list of beans whose own
 * annotated fields give further columns.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SmartColumn {

    int id() default 0;

    String name() default "";

    ColumnType type() default ColumnType.Own;
}
