package binding;

import java.util.List;

/**
 * Gives the method names that MetatableFactory binds by position in test mode.
 */
public interface BindNameProvider {
    List<String> getBindNames();
}
