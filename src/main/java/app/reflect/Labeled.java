/*
 * Combines AdErrorHandler and Named and requires both a name and a label.
 */
package app.reflect;

public interface Labeled extends AdErrorHandler, Named {
    String getName();
    String getLabel();
}
