/*
 * Declares an empty final class with no fields or methods.
 */
package app.nav;

public final class Constants2 {
}
