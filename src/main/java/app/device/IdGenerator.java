/*
 * Returns a random UUID as 32 hex digits with the hyphens removed.
 */
package app.device;

import java.util.UUID;

public abstract class IdGenerator {
    public static String generateUuid() {
        final String uuid = UUID.randomUUID().toString();
        return uuid.replaceAll("-", "");
    }
}
