/*
 * Wraps a list of doubles as a protobuf message with one repeated field at tag 1, built through
 * DoubleListBuilder and converted to and from bytes by DoubleListAdapter. Encoding writes each
 * element as its own tag-1 entry, and decoding appends each tag-1 value to the builder's list in
 * input order, so order survives a round trip. Unrecognised tags are kept as unknown fields and
 * written back after the values.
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
import java.util.List;

/**
 * double list
 */
public final class DoubleList extends AndroidMessage<DoubleList, DoubleList.DoubleListBuilder> {
    public static final ProtoAdapter<DoubleList> ADAPTER = new DoubleListAdapter();
    public static final Parcelable.Creator<DoubleList> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    /**
     * values list
     *
     */
    public final List<Double> values;

    public DoubleList(List<Double> values) {
        this(values, ByteString.EMPTY);
    }

    public DoubleList(List<Double> values, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Internal.immutableCopyOf stores an unmodifiable copy, so later changes to the caller's
        // list do not reach this message and the cached hash stays valid.
        this.values = Internal.immutableCopyOf("values", values);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DoubleList)) return false;
        DoubleList o = (DoubleList) other;
        return unknownFields().equals(o.unknownFields())
                && values.equals(o.values);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // values is never null after construction, so it is hashed without a null check; the
            // result is cached in the inherited field, 0 meaning not yet computed.
            result = result * 37 + values.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public DoubleListBuilder newBuilder() {
        DoubleListBuilder builder = new DoubleListBuilder();
        // Internal.copyOf gives the builder a mutable copy, so adding to builder.values leaves
        // this message's list untouched.
        builder.values = Internal.copyOf("values", values);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list prints nothing, giving "DoubleList{}", while values [1.5, 2.0] give
        // "DoubleList{values=[1.5, 2.0]}".
        if (!values.isEmpty()) builder.append(", values=").append(values);
        return builder.replace(0, 2, "DoubleList{").append('}').toString();
    }

    public static final class DoubleListBuilder extends
            Message.Builder<DoubleList, DoubleListBuilder> {
        public List<Double> values;

        public DoubleListBuilder() {
            // Starts as an empty mutable list so decode can append to it directly.
            values = Internal.newMutableList();
        }

        @Override
        public DoubleList build() {
            return new DoubleList(values, super.buildUnknownFields());
        }
    }

    public static final class DoubleListAdapter extends ProtoAdapter<DoubleList> {
        public DoubleListAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DoubleList.class);
        }

        @Override
        public DoubleList redact(DoubleList value) {
            DoubleListBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public int encodedSize(DoubleList value) {
            return ProtoAdapter.DOUBLE.asRepeated().encodedSizeWithTag(1, value.values) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DoubleList value)
                throws IOException {
            ProtoAdapter.DOUBLE.asRepeated().encodeWithTag(writer, 1, value.values);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DoubleList decode(ProtoReader reader) throws IOException {
            DoubleListBuilder builder = new DoubleListBuilder();
            long token = reader.beginMessage();
            for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
                switch (tag) {
                    case 1:
                        // Each tag-1 entry carries one double and is appended, so entries 1.0,
                        // 2.0, 3.0 in that order decode to [1.0, 2.0, 3.0].
                        builder.values.add(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(
                                reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }
}
