/*
 * Turns any reflected Type into the Class it erases to. It recurses through parameterized, generic
 * array, wildcard and type-variable forms until it reaches a plain Class.
 */
package com.belvivo.rxretrofit.util;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

public class TypeUtils {

    /**
     * The class behind a type: List for List&lt;String&gt;, Object for a type variable.
     */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return getRawType(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // The array class comes from making an empty array of the component's raw type. For
            // example, a T[] gives Object[], because the type variable maps to Object.
            return Array.newInstance(getRawType(componentType), 0).getClass();
        }
        if (type instanceof WildcardType) {
            // A wildcard uses its first upper bound, so ? extends Number gives Number and ? super
            // Integer gives Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        throw new IllegalArgumentException("unknown type: " + type);
    }
}
