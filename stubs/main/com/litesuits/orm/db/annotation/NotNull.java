/*
 * Stand-in replacement for LiteOrm (com.litesuits.orm), written for this project. It contains only
 * the members the app calls and is not the original library.
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The column is created with a NOT NULL constraint. Saving an entity whose field is null then
 * fails; save/insert report that by returning -1 instead of throwing.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotNull {
}
