/*
 * Holds a single int constant, IDLE, whose value is zero.
 */
package face.verify2;

public final class TaskStatus {
   public static final int IDLE = 0;
}
