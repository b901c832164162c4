package json.visitor;

import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonMappingException;

/**
 * Visitor that is passed bean properties one at a time.
 */
public interface BeanPropertyFormatVisitor
    extends ProviderAware
{
    void visitPropertyFormat(BeanProperty prop) throws JsonMappingException;

    /**
     * Separate from visitPropertyFormat, so implementations can treat additional properties apart.
     */
    void visitAdditionalProperty(BeanProperty prop) throws JsonMappingException;
}
