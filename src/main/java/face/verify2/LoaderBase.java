package face.verify2;

/**
 * The loader that started a task; TaskProgress hands results back to it.
 */
public interface LoaderBase {
}
