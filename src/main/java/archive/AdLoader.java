package archive;

/**
 * The string helper the archive entries name: a value, or the default when it is null.
 */
final class AdLoader {

    private AdLoader() {
    }

    static String valueOrDefault(String value, String defaultValue) {
        return value != null ? value : defaultValue;
    }
}
