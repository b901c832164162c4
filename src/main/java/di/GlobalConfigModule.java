package di;

/**
 * The global options that the manifest's ConfigModules set through the Builder, handed to the
 * AppComponent. No module sets an option yet, so it holds none.
 */
public class GlobalConfigModule {

    private GlobalConfigModule() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule();
        }
    }
}
