package json.visitor;

import com.fasterxml.jackson.databind.SerializerProvider;

/**
 * Interface that indicates that implementing call accepts a
 * {@link SerializerProvider} instance.
 */
public interface ProviderAware
{
    /**
     * Setter that allows injecting {@link SerializerProvider}
     * instance to implementation.
     */
    void setProvider(SerializerProvider p);

    /**
     * Accessor for {@link SerializerProvider}
     * that has been set by {@link #setProvider} earlier.
     */
    SerializerProvider getProvider();
}
