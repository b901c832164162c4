/*
 * Declares a final class with no members, holding no state or behavior.
 */
package face.verify2;

public final class EmptyStub {
}
