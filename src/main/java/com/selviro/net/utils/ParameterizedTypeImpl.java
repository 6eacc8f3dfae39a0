/*
 * Stores a raw class and its type arguments, and answers the ParameterizedType queries from them.
 * equals and hashCode compare it with any ParameterizedType by raw type, owner and arguments.
 */
package com.selviro.net.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * A generic type built at run time, for example MessageDTO<UserDTO> from MessageDTO.class and
 * UserDTO.class, so Gson can parse into it.
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        // A null argument array becomes an empty one, so later methods need no null check.
        this.args = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy, so callers cannot change the stored arguments.
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        // The built type never has an owner.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType that = (ParameterizedType) o;
        // The other type must also have no owner for the two to be equal.
        return raw.equals(that.getRawType())
                && that.getOwnerType() == null
                && Arrays.equals(args, that.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(args) ^ raw.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(raw.getName());
        // With no arguments only the raw name is written; otherwise the result looks like
        // MessageDTO<UserDTO>, using full names.
        if (args.length > 0) {
            sb.append('<');
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(args[i].getTypeName());
            }
            sb.append('>');
        }
        return sb.toString();
    }
}
