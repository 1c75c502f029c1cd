/*
 * Static null guards that throw NullPointerException naming the parameter or expression, plus
 * equality in which two nulls are equal and null never equals a non-null value.
 */
package support;

import java.util.Objects;

/**
 * Null checks for parameters and values that must not be null, and null-safe equality.
 */
public final class Checks {
    /**
     * Private constructor: the class has static helpers only.
     */
    private Checks() {
    }

    public static void checkParameter(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkValue(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
