/*
 * Lists the value kinds an extension field can hold, each tied to the fixed number used for it in
 * protobuf data, and supplies a Wire enum adapter that turns those numbers back into constants.
 */
package com.qualavan.base.models.rtb;

import com.squareup.wire.WireEnum;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;

/**
 * data type used by extension
 */
public enum DataType implements WireEnum {
    /**
     * unknown type
     */
    TYPE_UNKNOWN(0),
    /**
     * int
     */
    TYPE_INT(1),
    /**
     * double
     */
    TYPE_DOUBLE(2),
    /**
     * string
     */
    TYPE_STRING(3),
    /**
     * list of integer
     */
    TYPE_INT_LIST(4),
    /**
     * list of double
     */
    TYPE_DOUBLE_LIST(5),
    /**
     * list of string
     */
    TYPE_STRING_LIST(6);

    public static final ProtoAdapter<DataType> ADAPTER = new DataTypeAdapter();

    private final int value;

    private DataType(int value) {
        this.value = value;
    }

    /**
     * Maps a wire number back to its constant and returns null for any number outside 0 to 6;
     * these cases must stay in step with the numbers given to the constants.
     */
    public static DataType fromValue(int value) {
        switch (value) {
            case 0:
                return TYPE_UNKNOWN;
            case 1:
                return TYPE_INT;
            case 2:
                return TYPE_DOUBLE;
            case 3:
                return TYPE_STRING;
            case 4:
                return TYPE_INT_LIST;
            case 5:
                return TYPE_DOUBLE_LIST;
            case 6:
                return TYPE_STRING_LIST;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    public static final class DataTypeAdapter extends EnumAdapter<DataType> {
        public DataTypeAdapter() {
            super(DataType.class);
        }

        /**
         * A null from fromValue makes Wire's EnumAdapter reject the number while decoding instead
         * of returning a constant.
         */
        @Override
        public DataType fromValue(int value) {
            return DataType.fromValue(value);
        }
    }
}
