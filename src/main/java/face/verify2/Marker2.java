/*
 * Empty marker interface with no members.
 */
package face.verify2;

public interface Marker2 {
}
