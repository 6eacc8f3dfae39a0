/*
 * Stand-in replacement for LiteOrm (com.litesuits.orm), written for this project. It contains only
 * the members the app calls and is not the original library.
 */
package com.litesuits.orm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteProgram;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * How one entity class maps to a table, found by reflection.
 * <ul>
 * <li>Table name: the class's full name with every '.' replaced by '_'
 * (com.calvarel.ylsh.ble.bean.DevBloodBean becomes com_calvarel_ylsh_ble_bean_DevBloodBean),
 * the name the app's raw SQL builds with {@code X.class.getName().replaceAll("\\.", "_")}.</li>
 * <li>Columns: every non-static, non-transient, non-synthetic field of the class and its
 * superclasses, named exactly like the field.</li>
 * <li>SQLite types: int/long/short/byte/boolean (and boxes) and java.util.Date (epoch ms) are
 * INTEGER (boolean as 1/0); float/double (and boxes) are REAL; String, char/Character and enums
 * (by name) are TEXT; byte[] is BLOB; any other Serializable type, or a Collection/Map field, is a
 * BLOB holding the Java-serialized value. Fields of other types are not stored.</li>
 * </ul>
 */
public final class EntityTable {

    /** How a field's value is stored. */
    enum Kind {INT, LONG, SHORT, BYTE, BOOLEAN, FLOAT, DOUBLE, STRING, CHAR, BYTES, DATE, ENUM, SERIAL}

    /** One column of the table. */
    public static final class Column {
        public final String name;
        public final Field field;
        final Kind kind;
        final boolean notNull;

        Column(Field field, Kind kind) {
            this.name = field.getName();
            this.field = field;
            this.kind = kind;
            this.notNull = field.isAnnotationPresent(NotNull.class);
        }

        /** SQLite declared type. */
        public String sqlType() {
            switch (kind) {
                case INT:
                case LONG:
                case SHORT:
                case BYTE:
                case BOOLEAN:
                case DATE:
                    return "INTEGER";
                case FLOAT:
                case DOUBLE:
                    return "REAL";
                case STRING:
                case CHAR:
                case ENUM:
                    return "TEXT";
                default:
                    return "BLOB";
            }
        }
    }

    private static final Map<Class<?>, EntityTable> CACHE = new ConcurrentHashMap<>();

    public final Class<?> claxx;
    public final String tableName;
    /** All columns, primary key included, superclass fields first. */
    public final List<Column> columns;
    /** The @PrimaryKey column, or null when the class has none. */
    public final Column primaryKey;
    /** True when the key is AUTO_INCREMENT on an integer field. */
    public final boolean autoIncrement;

    private final Map<String, Column> byName = new HashMap<>();
    private final Map<String, Column> byLowerName = new HashMap<>();

    private EntityTable(Class<?> claxx) {
        this.claxx = claxx;
        this.tableName = tableNameOf(claxx);
        LinkedHashMap<String, Column> cols = new LinkedHashMap<>();
        Column pk = null;
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                Kind kind = kindOf(f.getType());
                if (kind == null) {
                    continue;
                }
                f.setAccessible(true);
                Column col = new Column(f, kind);
                // A field redeclared in a subclass replaces the superclass one.
                cols.remove(col.name);
                cols.put(col.name, col);
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    pk = col;
                }
            }
        }
        if (pk != null && !cols.containsValue(pk)) {
            pk = null;
        }
        this.columns = Collections.unmodifiableList(new ArrayList<>(cols.values()));
        this.primaryKey = pk;
        boolean auto = false;
        if (pk != null && pk.field.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT) {
            auto = pk.kind == Kind.INT || pk.kind == Kind.LONG;
        }
        this.autoIncrement = auto;
        for (Column c : columns) {
            byName.put(c.name, c);
            byLowerName.put(c.name.toLowerCase(Locale.ROOT), c);
        }
    }

    /** The mapping for a class (cached). */
    public static EntityTable get(Class<?> claxx) {
        if (claxx == null) {
            throw new IllegalArgumentException("entity class is null");
        }
        EntityTable t = CACHE.get(claxx);
        if (t == null) {
            t = new EntityTable(claxx);
            CACHE.put(claxx, t);
        }
        return t;
    }

    /** Full class name with '.' replaced by '_'. */
    public static String tableNameOf(Class<?> claxx) {
        return claxx.getName().replace('.', '_');
    }

    /** Double-quoted SQL identifier. */
    public static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    public String quotedTableName() {
        return quote(tableName);
    }

    /** CREATE TABLE IF NOT EXISTS statement for this class. */
    public String createTableSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quotedTableName()).append(" (");
        if (columns.isEmpty()) {
            // SQLite needs at least one column; a class without storable fields still gets a table.
            sb.append("\"_liteorm_empty\" INTEGER");
        }
        for (int i = 0; i < columns.size(); i++) {
            Column c = columns.get(i);
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(quote(c.name)).append(' ').append(c.sqlType());
            if (c == primaryKey) {
                sb.append(" PRIMARY KEY");
                if (autoIncrement) {
                    sb.append(" AUTOINCREMENT");
                }
            } else if (c.notNull) {
                sb.append(" NOT NULL");
            }
        }
        return sb.append(')').toString();
    }

    /** Column with that name (exact, then case-insensitive), or null. */
    public Column column(String name) {
        Column c = byName.get(name);
        if (c == null && name != null) {
            c = byLowerName.get(name.toLowerCase(Locale.ROOT));
        }
        return c;
    }

    /** Whether an AUTO_INCREMENT key still has to be assigned (value 0 or null). */
    public boolean needsGeneratedKey(Object entity) {
        if (!autoIncrement) {
            return false;
        }
        Object v = rawValue(entity, primaryKey);
        return v == null || ((Number) v).longValue() == 0L;
    }

    /** Writes a generated row id into the AUTO_INCREMENT key field. */
    public void setGeneratedKey(Object entity, long rowId) {
        try {
            Class<?> t = primaryKey.field.getType();
            if (t == int.class || t == Integer.class) {
                primaryKey.field.set(entity, (int) rowId);
            } else {
                primaryKey.field.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The field's value as stored in SQLite: null, Long, Double, String or byte[]. */
    public Object sqlValue(Object entity, Column c) {
        Object v = rawValue(entity, c);
        if (v == null) {
            return null;
        }
        switch (c.kind) {
            case INT:
            case LONG:
            case SHORT:
            case BYTE:
                return ((Number) v).longValue();
            case BOOLEAN:
                return ((Boolean) v) ? 1L : 0L;
            case FLOAT:
                // Through the decimal text, so 36.6f is stored as 36.6 rather than 36.599998474121094.
                return Double.valueOf(Float.toString((Float) v));
            case DOUBLE:
                return ((Number) v).doubleValue();
            case STRING:
                return v;
            case CHAR:
                return String.valueOf(v);
            case BYTES:
                return v;
            case DATE:
                return ((Date) v).getTime();
            case ENUM:
                return ((Enum<?>) v).name();
            case SERIAL:
                return serialize(v);
            default:
                return null;
        }
    }

    /** The field's value as read from the field, or null. */
    public Object rawValue(Object entity, Column c) {
        try {
            return c.field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** New instance of the entity class (no-arg constructor, else the first one with default arguments). */
    @SuppressWarnings("unchecked")
    public <T> T newInstance() {
        try {
            try {
                Constructor<?> ctor = claxx.getDeclaredConstructor();
                ctor.setAccessible(true);
                return (T) ctor.newInstance();
            } catch (NoSuchMethodException noDefault) {
                Constructor<?>[] ctors = claxx.getDeclaredConstructors();
                if (ctors.length == 0) {
                    throw noDefault;
                }
                Constructor<?> ctor = ctors[0];
                ctor.setAccessible(true);
                Class<?>[] types = ctor.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = defaultValue(types[i]);
                }
                return (T) ctor.newInstance(args);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + claxx.getName(), e);
        }
    }

    /** Builds an entity from the current cursor row; cursor columns without a matching field are ignored. */
    public <T> T fromCursor(Cursor cursor) {
        T entity = newInstance();
        String[] names = cursor.getColumnNames();
        for (int i = 0; i < names.length; i++) {
            Column c = column(names[i]);
            if (c != null) {
                setFromCursor(entity, cursor, i, c);
            }
        }
        return entity;
    }

    private void setFromCursor(Object entity, Cursor cursor, int i, Column c) {
        Class<?> type = c.field.getType();
        boolean isNull = cursor.isNull(i);
        if (isNull && type.isPrimitive()) {
            return; // keep the field's default
        }
        Object v = null;
        if (!isNull) {
            switch (c.kind) {
                case INT:
                    v = cursor.getInt(i);
                    break;
                case LONG:
                    v = cursor.getLong(i);
                    break;
                case SHORT:
                    v = cursor.getShort(i);
                    break;
                case BYTE:
                    v = (byte) cursor.getInt(i);
                    break;
                case BOOLEAN:
                    if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) {
                        String s = cursor.getString(i).trim();
                        v = "true".equalsIgnoreCase(s) || (!"false".equalsIgnoreCase(s) && parseLong(s) != 0);
                    } else {
                        v = cursor.getLong(i) != 0;
                    }
                    break;
                case FLOAT:
                    v = cursor.getFloat(i);
                    break;
                case DOUBLE:
                    v = cursor.getDouble(i);
                    break;
                case STRING:
                    v = cursor.getString(i);
                    break;
                case CHAR: {
                    String s = cursor.getString(i);
                    if (s != null && !s.isEmpty()) {
                        v = s.charAt(0);
                    } else if (type.isPrimitive()) {
                        return;
                    }
                    break;
                }
                case BYTES:
                    v = cursor.getBlob(i);
                    break;
                case DATE:
                    v = new Date(cursor.getLong(i));
                    break;
                case ENUM:
                    v = enumValue(type, cursor.getString(i));
                    break;
                case SERIAL:
                    v = deserialize(cursor.getBlob(i));
                    if (v != null && !type.isInstance(v)) {
                        v = null;
                    }
                    break;
                default:
                    break;
            }
        }
        try {
            c.field.set(entity, v);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new IllegalStateException("cannot set " + claxx.getName() + "." + c.name, e);
        }
    }

    /** Converts a where/selection argument to a value SQLite can bind: null, Long, Double, String or byte[]. */
    public static Object toSqlArg(Object arg) {
        if (arg == null || arg instanceof String || arg instanceof byte[]) {
            return arg;
        }
        if (arg instanceof Boolean) {
            return ((Boolean) arg) ? 1L : 0L;
        }
        if (arg instanceof Integer || arg instanceof Long || arg instanceof Short || arg instanceof Byte) {
            return ((Number) arg).longValue();
        }
        if (arg instanceof Float) {
            return Double.valueOf(arg.toString());
        }
        if (arg instanceof Double) {
            return arg;
        }
        if (arg instanceof Date) {
            return ((Date) arg).getTime();
        }
        if (arg instanceof Enum) {
            return ((Enum<?>) arg).name();
        }
        return String.valueOf(arg);
    }

    /** Binds one value (as returned by {@link #sqlValue} or {@link #toSqlArg}) at a 1-based index. */
    public static void bind(SQLiteProgram program, int index, Object value) {
        Object v = toSqlArg(value);
        if (v == null) {
            program.bindNull(index);
        } else if (v instanceof Long) {
            program.bindLong(index, (Long) v);
        } else if (v instanceof Double) {
            program.bindDouble(index, (Double) v);
        } else if (v instanceof byte[]) {
            program.bindBlob(index, (byte[]) v);
        } else {
            program.bindString(index, (String) v);
        }
    }

    /** Binds all values starting at index 1. */
    public static void bindAll(SQLiteProgram program, Object[] values) {
        if (values == null) {
            return;
        }
        for (int i = 0; i < values.length; i++) {
            bind(program, i + 1, values[i]);
        }
    }

    private static Kind kindOf(Class<?> t) {
        if (t == int.class || t == Integer.class) return Kind.INT;
        if (t == long.class || t == Long.class) return Kind.LONG;
        if (t == short.class || t == Short.class) return Kind.SHORT;
        if (t == byte.class || t == Byte.class) return Kind.BYTE;
        if (t == boolean.class || t == Boolean.class) return Kind.BOOLEAN;
        if (t == float.class || t == Float.class) return Kind.FLOAT;
        if (t == double.class || t == Double.class) return Kind.DOUBLE;
        if (t == char.class || t == Character.class) return Kind.CHAR;
        if (t == String.class) return Kind.STRING;
        if (t == byte[].class) return Kind.BYTES;
        if (Date.class.isAssignableFrom(t)) return Kind.DATE;
        if (t.isEnum()) return Kind.ENUM;
        if (Serializable.class.isAssignableFrom(t) || Collection.class.isAssignableFrom(t)
                || Map.class.isAssignableFrom(t)) {
            return Kind.SERIAL;
        }
        return null;
    }

    private static Object defaultValue(Class<?> t) {
        if (!t.isPrimitive()) return null;
        if (t == boolean.class) return false;
        if (t == char.class) return '\0';
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == short.class) return (short) 0;
        if (t == byte.class) return (byte) 0;
        return 0;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        if (name == null) {
            return null;
        }
        try {
            return Enum.valueOf((Class) type, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] serialize(Object v) {
        if (!(v instanceof Serializable)) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(v);
            out.close();
            return bos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private Object deserialize(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        final ClassLoader loader = claxx.getClassLoader();
        try (ObjectInputStream in = new LoaderObjectInputStream(new ByteArrayInputStream(bytes), loader)) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /** Resolves classes through the entity's class loader. */
    private static final class LoaderObjectInputStream extends ObjectInputStream {
        private final ClassLoader loader;

        LoaderObjectInputStream(InputStream in, ClassLoader loader) throws IOException {
            super(in);
            this.loader = loader;
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            if (loader != null) {
                try {
                    return Class.forName(desc.getName(), false, loader);
                } catch (ClassNotFoundException ignored) {
                    // fall back to the default lookup
                }
            }
            return super.resolveClass(desc);
        }
    }
}
