/*
 * Stand-in replacement for LiteOrm (com.litesuits.orm), written for this project. It contains only
 * the members the app calls and is not the original library.
 */
package com.litesuits.orm.db.enums;

/**
 * How the value of a {@link com.litesuits.orm.db.annotation.PrimaryKey} field is assigned.
 */
public enum AssignType {
    /** The app sets the key itself (for example dataId = date + "_" + userId). Saving replaces the row with that key. */
    BY_MYSELF,
    /**
     * SQLite assigns the key (INTEGER PRIMARY KEY AUTOINCREMENT). Only for int/long/Integer/Long
     * fields; a key of 0 or null is filled in with the new row id after an insert.
     */
    AUTO_INCREMENT
}
