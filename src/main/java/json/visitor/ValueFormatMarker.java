package json.visitor;

/**
 * Marker interface returned by {@link JsonFormatVisitorFactory#expectAnyFormat}.
 */
public interface ValueFormatMarker
    extends ProviderAware
{
}
