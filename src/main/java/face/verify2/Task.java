package face.verify2;

/**
 * A unit of work that the download manager runs (VerifyTask).
 */
public interface Task {
}
