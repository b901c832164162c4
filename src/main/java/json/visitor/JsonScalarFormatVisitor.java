package json.visitor;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonFormatTypes;

/**
 * Visitor that is told the {@link JsonFormatTypes} of a value.
 */
public interface JsonScalarFormatVisitor
    extends ProviderAware
{
    /**
     * Receives the JSON type of the visited value; may abort with JsonMappingException.
     */
    void visitFormat(JsonFormatTypes format) throws JsonMappingException;
}
