package com.qualavan.base.models.rtb;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * integer list: one repeated field, number 1, with the values (64-bit, as ExtField's int_val) kept in
 * wire order.
 */
public final class IntList extends AndroidMessage<IntList, IntList.IntListBuilder> {
    public static final ProtoAdapter<IntList> ADAPTER = new IntListAdapter();
    public static final Parcelable.Creator<IntList> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;

    public final List<Long> values;

    public IntList(List<Long> values, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.values = Internal.immutableCopyOf("values", values);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof IntList)) return false;
        IntList o = (IntList) other;
        return unknownFields().equals(o.unknownFields()) && values.equals(o.values);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode() * 37 + values.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public IntListBuilder newBuilder() {
        IntListBuilder builder = new IntListBuilder();
        builder.values = Internal.copyOf("values", values);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!values.isEmpty()) builder.append(", values=").append(values);
        return builder.replace(0, 2, "IntList{").append('}').toString();
    }

    public static final class IntListBuilder extends Message.Builder<IntList, IntListBuilder> {
        public List<Long> values;

        public IntListBuilder() {
            values = Internal.newMutableList();
        }

        @Override
        public IntList build() {
            return new IntList(values, super.buildUnknownFields());
        }
    }

    public static final class IntListAdapter extends ProtoAdapter<IntList> {
        public IntListAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, IntList.class);
        }

        @Override
        public IntList redact(IntList value) {
            IntListBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public int encodedSize(IntList value) {
            return ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(1, value.values) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, IntList value) throws IOException {
            ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 1, value.values);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public IntList decode(ProtoReader reader) throws IOException {
            IntListBuilder builder = new IntListBuilder();
            long token = reader.beginMessage();
            for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
                if (tag == 1) {
                    builder.values.add(ProtoAdapter.INT64.decode(reader));
                } else {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }
}
