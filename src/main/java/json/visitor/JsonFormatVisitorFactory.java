package json.visitor;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonArrayFormatVisitor;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonBooleanFormatVisitor;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonIntegerFormatVisitor;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonMapFormatVisitor;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonNumberFormatVisitor;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonObjectFormatVisitor;

/**
 * Creates the format visitor to use for a given type.
 */
public interface JsonFormatVisitorFactory
    extends ProviderAware
{
    /*
    /**********************************************************
    /* Factory methods for creating typed visitors
    /**********************************************************
     */

    /**
     * @param type Declared type for which format is being visited
     */
    public JsonObjectFormatVisitor expectObjectFormat(JavaType type)
        throws JsonMappingException;

    /**
     * @param type Declared type for which format is being visited
     */
    public JsonScalarFormatVisitor expectCollectionFormat(JavaType type)
        throws JsonMappingException;

    /**
     * @param type Declared type for which format is being visited
     */
    public JsonMapFormatVisitor expectMapFormat(JavaType type)
        throws JsonMappingException;

    /**
     * @param type Declared type for which format is being visited
     */
    public JsonArrayFormatVisitor expectArrayFormat(JavaType type)
        throws JsonMappingException;

    /**
     * @param type Declared type for which format is being visited
     */
    public BeanPropertyFormatVisitor expectStringFormat(JavaType type)
        throws JsonMappingException;

    /**
     * @param type Declared type for which format is being visited
     */
    public JsonNumberFormatVisitor expectNumberFormat(JavaType type)
        throws JsonMappingException;

    /**
     * @param type Declared type for which format is being visited
     */
    public JsonIntegerFormatVisitor expectIntegerFormat(JavaType type)
        throws JsonMappingException;

    /**
     * @param type Declared type for which format is being visited
     */
    public JsonBooleanFormatVisitor expectBooleanFormat(JavaType type)
        throws JsonMappingException;

    /**
     * @param type Declared type for which format is being visited
     */
    public ValueFormatMarker expectAnyFormat(JavaType type)
        throws JsonMappingException;

    /**
     * Implementation that does nothing; useful as the base class if only a sub set
     * of the callbacks need to be implemented.
     */
    public static class NullFormatVisitor
        implements JsonFormatVisitorFactory
    {
        /**
         * Public field set by both the constructor and setProvider. The last assignment wins, and
         * null is accepted.
         */
        public SerializerProvider _p;

        public NullFormatVisitor(SerializerProvider p) {
            _p = p;
        }
        @Override
        public void setProvider(SerializerProvider p) {
            _p = p;
        }

        @Override
        public SerializerProvider getProvider() {
            return _p;
        }

        /**
         * Every expect method below returns null, so no typed visitor is ever created. Subclasses
         * override only the formats they need and inherit null for the rest. The return types
         * follow the interface exactly: string format yields a BeanPropertyFormatVisitor, and
         * collection format yields a JsonScalarFormatVisitor. Overrides must keep these types.
         */
        @Override
        public JsonNumberFormatVisitor expectNumberFormat(JavaType type) throws JsonMappingException { return null; }
        @Override
        public BeanPropertyFormatVisitor expectStringFormat(JavaType type) throws JsonMappingException { return null; }
        @Override
        public ValueFormatMarker expectAnyFormat(JavaType type) throws JsonMappingException { return null; }
        @Override
        public JsonArrayFormatVisitor expectArrayFormat(JavaType type) throws JsonMappingException { return null; }
        @Override
        public JsonBooleanFormatVisitor expectBooleanFormat(JavaType type) throws JsonMappingException { return null; }
        @Override
        public JsonMapFormatVisitor expectMapFormat(JavaType type) throws JsonMappingException { return null; }
        @Override
        public JsonIntegerFormatVisitor expectIntegerFormat(JavaType type) throws JsonMappingException { return null; }
        @Override
        public JsonScalarFormatVisitor expectCollectionFormat(JavaType type) throws JsonMappingException { return null; }
        @Override
        public JsonObjectFormatVisitor expectObjectFormat(JavaType type) throws JsonMappingException { return null; }
    }
}
