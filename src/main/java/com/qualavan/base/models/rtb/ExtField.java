/*
 * Holds one typed extension value: a DataType plus at most one of six payloads, a 64-bit integer,
 * a double, a string, or an IntList, DoubleList or StringList message. The six payloads form a
 * oneof: the builder's setters null out the other five and the full constructor rejects more than
 * one non-null payload, so every built ExtField has zero or one. ExtFieldAdapter writes the type
 * at tag 1 and the payload at tags 2 to 7, and decodes back through the builder setters, so input
 * carrying several payload tags keeps only the last. Enum numbers DataType cannot map and
 * unrecognised tags are preserved as unknown fields.
 */
package com.qualavan.base.models.rtb;

import android.os.Parcelable;

import com.squareup.wire.internal.Internal;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import okio.ByteString;

import java.io.IOException;

/**
 * extension field, has pre-defined data type, followed by a oneof data
 * like int, double, string, list of int, list of double, list of string
 */
public final class ExtField extends AndroidMessage<ExtField, ExtField.ExtFieldBuilder> {
    /**
     * Declared before CREATOR, which reads it during static initialization.
     */
    public static final ProtoAdapter<ExtField> ADAPTER = new ExtFieldAdapter();
    public static final Parcelable.Creator<ExtField> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_STRING_VAL = "";
    public static final DataType DEFAULT_DATA_TYPE = DataType.TYPE_UNKNOWN;
    public static final Long DEFAULT_INT_VAL = 0L;
    public static final Double DEFAULT_DOUBLE_VAL = 0.0;
    /**
     * data type
     */
    public final DataType data_type;
    /**
     * type int
     */
    public final Long int_val;
    /**
     * type double
     */
    public final Double double_val;
    /**
     * type string
     */
    public final String string_val;
    /**
     * int list
     */
    public final IntList int_list;
    /**
     * double list
     */
    public final DoubleList double_list;
    /**
     * string list
     */
    public final StringList string_list;

    /**
     * Shortcut for an integer payload; the other five payloads are null, so the oneof check
     * passes.
     */
    public ExtField(DataType data_type, Long int_val) {
        this(data_type, int_val, null, null, null, null, null, ByteString.EMPTY);
    }

    /**
     * Passes its arguments on unchanged, so supplying more than one payload throws
     * IllegalArgumentException.
     */
    public ExtField(DataType data_type, Long int_val, Double double_val, String string_val,
                    IntList int_list, DoubleList double_list, StringList string_list) {
        this(data_type, int_val, double_val, string_val, int_list, double_list, string_list, ByteString.EMPTY);
    }

    /**
     * Shortcut for a string payload, with every other payload null.
     */
    public ExtField(DataType data_type, String string_val) {
        this(data_type, null, null, string_val, null, null, null, ByteString.EMPTY);
    }

    public ExtField(DataType data_type, Long int_val, Double double_val, String string_val, IntList int_list,
                    DoubleList double_list, StringList string_list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Enforces the oneof: int_val=5 with string_val="x" counts 2 and throws, while all six
        // null counts 0 and is allowed. data_type is not counted, so any type may accompany any
        // payload or none.
        if (Internal.countNonNull(int_val, double_val, string_val, int_list, double_list, string_list) > 1) {
            throw new IllegalArgumentException(
                    "at most one of int_val, double_val, string_val, int_list, double_list, "
                            + "string_list may be non-null");
        }
        this.data_type = data_type;
        this.int_val = int_val;
        this.double_val = double_val;
        this.string_val = string_val;
        this.int_list = int_list;
        this.double_list = double_list;
        this.string_list = string_list;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ExtField)) return false;
        ExtField o = (ExtField) other;
        // Compares the type, all six payload slots and the unknown-field bytes; two nulls count as
        // equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(data_type, o.data_type)
                && Internal.equals(int_val, o.int_val)
                && Internal.equals(double_val, o.double_val)
                && Internal.equals(string_val, o.string_val)
                && Internal.equals(int_list, o.int_list)
                && Internal.equals(double_list, o.double_list)
                && Internal.equals(string_list, o.string_list);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field with 0 meaning not yet computed; each null slot
        // adds 0 after the multiply by 37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (data_type != null ? data_type.hashCode() : 0);
            result = result * 37 + (int_val != null ? int_val.hashCode() : 0);
            result = result * 37 + (double_val != null ? double_val.hashCode() : 0);
            result = result * 37 + (string_val != null ? string_val.hashCode() : 0);
            result = result * 37 + (int_list != null ? int_list.hashCode() : 0);
            result = result * 37 + (double_list != null ? double_list.hashCode() : 0);
            result = result * 37 + (string_list != null ? string_list.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public ExtFieldBuilder newBuilder() {
        // Copies every slot as it stands; since the message holds at most one payload, the builder
        // starts in a valid oneof state and stays there as long as only the setters are used.
        ExtFieldBuilder builder = new ExtFieldBuilder();
        builder.data_type = data_type;
        builder.int_val = int_val;
        builder.double_val = double_val;
        builder.string_val = string_val;
        builder.int_list = int_list;
        builder.double_list = double_list;
        builder.string_list = string_list;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Lists only non-null slots: for data_type=TYPE_INT and int_val=7 the text is
        // "ExtField{data_type=TYPE_INT, int_val=7}".
        StringBuilder builder = new StringBuilder();
        if (data_type != null) builder.append(", data_type=").append(data_type);
        if (int_val != null) builder.append(", int_val=").append(int_val);
        if (double_val != null) builder.append(", double_val=").append(double_val);
        if (string_val != null) builder.append(", string_val=").append(string_val);
        if (int_list != null) builder.append(", int_list=").append(int_list);
        if (double_list != null) builder.append(", double_list=").append(double_list);
        if (string_list != null) builder.append(", string_list=").append(string_list);
        return builder.replace(0, 2, "ExtField{").append('}').toString();
    }

    public static final class ExtFieldBuilder extends Message.Builder<ExtField, ExtFieldBuilder> {
        /**
         * These fields can be assigned directly, which skips the setters' clearing; build() then
         * throws if two or more payload fields are non-null.
         */
        public DataType data_type;
        public Long int_val;
        public Double double_val;
        public String string_val;
        public IntList int_list;
        public DoubleList double_list;
        public StringList string_list;

        /**
         * data_type and all value fields start null, and any oneof setter replaces the other
         * value fields with null except the one it sets.
         */
        public ExtFieldBuilder() {
            int_val = null;
            string_val = null;
        }

        /**
         * The type is outside the oneof, so setting it leaves the payload alone.
         */
        public ExtFieldBuilder setDataType(DataType data_type) {
            this.data_type = data_type;
            return this;
        }

        /**
         * The last payload call wins: setIntVal(1L) followed by setStringVal("a") leaves only
         * string_val set.
         */
        public ExtFieldBuilder setIntVal(Long int_val) {
            this.int_val = int_val;
            this.double_val = null;
            this.string_val = null;
            this.int_list = null;
            this.double_list = null;
            this.string_list = null;
            return this;
        }

        public ExtFieldBuilder setDoubleVal(Double double_val) {
            this.double_val = double_val;
            this.int_val = null;
            this.string_val = null;
            this.int_list = null;
            this.double_list = null;
            this.string_list = null;
            return this;
        }

        public ExtFieldBuilder setStringVal(String string_val) {
            this.string_val = string_val;
            this.int_val = null;
            this.double_val = null;
            this.int_list = null;
            this.double_list = null;
            this.string_list = null;
            return this;
        }

        public ExtFieldBuilder setIntList(IntList int_list) {
            this.int_list = int_list;
            this.int_val = null;
            this.double_val = null;
            this.string_val = null;
            this.double_list = null;
            this.string_list = null;
            return this;
        }

        public ExtFieldBuilder setDoubleList(DoubleList double_list) {
            this.double_list = double_list;
            this.int_val = null;
            this.double_val = null;
            this.string_val = null;
            this.int_list = null;
            this.string_list = null;
            return this;
        }

        public ExtFieldBuilder setStringList(StringList string_list) {
            this.string_list = string_list;
            this.int_val = null;
            this.double_val = null;
            this.string_val = null;
            this.int_list = null;
            this.double_list = null;
            return this;
        }

        @Override
        public ExtField build() {
            // The oneof check runs in the constructor, so mixed payloads from direct field writes
            // surface here as IllegalArgumentException.
            return new ExtField(data_type, int_val, double_val, string_val, int_list, double_list, string_list, super.buildUnknownFields());
        }
    }

    public static final class ExtFieldAdapter extends ProtoAdapter<ExtField> {
        public ExtFieldAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ExtField.class);
        }

        @Override
        public ExtField redact(ExtField value) {
            // Keeps the type and payload and drops only the unknown-field bytes.
            ExtFieldBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public int encodedSize(ExtField value) {
            // Must match encode field for field; a null slot adds 0, so the total covers the type,
            // at most one payload and any unknown bytes.
            return DataType.ADAPTER.encodedSizeWithTag(1, value.data_type)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.int_val)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.double_val)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.string_val)
                    + IntList.ADAPTER.encodedSizeWithTag(5, value.int_list)
                    + DoubleList.ADAPTER.encodedSizeWithTag(6, value.double_list)
                    + StringList.ADAPTER.encodedSizeWithTag(7, value.string_list)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ExtField value) throws IOException {
            // Written in tag order 1 to 7 with null slots skipped, so the output holds the type,
            // at most one payload tag and then the preserved unknown bytes.
            DataType.ADAPTER.encodeWithTag(writer, 1, value.data_type);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.int_val);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.double_val);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.string_val);
            IntList.ADAPTER.encodeWithTag(writer, 5, value.int_list);
            DoubleList.ADAPTER.encodeWithTag(writer, 6, value.double_list);
            StringList.ADAPTER.encodeWithTag(writer, 7, value.string_list);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ExtField decode(ProtoReader reader) throws IOException {
            // The builder starts with every slot null, so input without tag 1 leaves data_type
            // null rather than TYPE_UNKNOWN.
            ExtFieldBuilder builder = new ExtFieldBuilder();
            long token = reader.beginMessage();
            for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
                switch (tag) {
                    case 1:
                        // A number DataType.fromValue cannot map raises
                        // EnumConstantNotFoundException; the number is then kept as a varint
                        // unknown field at tag 1 and data_type keeps whatever it held before. For
                        // a value of 9 the unknown field is tag 1, VARINT, 9, which encode writes
                        // back after the known fields.
                        try {
                            builder.setDataType(DataType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        // Going through the oneof setters means a later payload tag clears an
                        // earlier one, for example tag 2 followed by tag 4 keeps only the string,
                        // so build() below never sees two payloads.
                        builder.setIntVal(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.setDoubleVal(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 4:
                        builder.setStringVal(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        // Nested list payloads are decoded whole by their own adapters; a repeated
                        // tag 5 replaces the earlier list rather than merging with it.
                        builder.setIntList(IntList.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.setDoubleList(DoubleList.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.setStringList(StringList.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read raw in their own wire encoding and stored
                        // with their numbers for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }
}
