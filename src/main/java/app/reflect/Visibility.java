/*
 * Four visibility levels, with an entries holder built once from values().
 */
package app.reflect;

public enum Visibility
 {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;

    private static final enums.EnumEntries entries = enums.Enums.of(values());
}
