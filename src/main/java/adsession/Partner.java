/*
 * Immutable name and version pair; create rejects null or empty values through ArgChecks, and the
 * private constructor makes create the only way to build one.
 */
package adsession;

import adutil.ArgChecks;

public class Partner
{
    private final String name;

    private final String version;

    private Partner(final String name, final String version)
    {
        this.name = name;
        this.version = version;
    }

    public static Partner create(final String name, final String version)
    {
        ArgChecks.requireNotEmpty(name, "Name is null or empty");
        ArgChecks.requireNotEmpty(version, "Version is null or empty");

        return new Partner(name, version);
    }

    public String getName()
    {
        return name;
    }

    public String getVersion()
    {
        return version;
    }
}
