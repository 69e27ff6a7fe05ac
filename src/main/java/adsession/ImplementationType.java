/*
 * Implementation kinds whose toString gives a lowercase label such as "native" instead of the
 * constant name.
 */
package adsession;

public enum ImplementationType
{
    NATIVE("native"),

    JAVASCRIPT("javascript"),

    NONE("none");

    private final String value;

    ImplementationType(final String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return value;
    }
}
