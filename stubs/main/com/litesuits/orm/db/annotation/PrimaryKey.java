/*
 * Stand-in replacement for LiteOrm (com.litesuits.orm), written for this project. It contains only
 * the members the app calls and is not the original library.
 */
package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.AssignType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field that is the table's primary key, used as {@code @PrimaryKey(AssignType.BY_MYSELF)}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    AssignType value();
}
