/*
 * A type with only a private constructor, so no instance can exist.
 */
package support;

/**
 * Marks a synthetic constructor; never instantiated.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
