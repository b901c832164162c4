package com.qualavan.base.models.rtb;

import android.os.Parcelable;

import com.qualavan.ProtoUtils;
import com.qualavan.share.proto.AndroidMessage;
import com.qualavan.share.proto.FieldEncoding;
import com.qualavan.share.proto.Message;
import com.qualavan.share.proto.ProtoAdapter;
import com.qualavan.share.proto.ProtoReader;
import com.qualavan.share.proto.ProtoWriter;
import com.qualavan.share.proto.buffer.ByteString;

import java.io.IOException;
import java.util.List;

/**
 * double list
 */
public final class DoubleList extends AndroidMessage<DoubleList, DoubleList.DoubleListBuilder> {
    /**
     * Holds one repeated field, number 1, with the doubles kept in wire order.
     */
    public static final ProtoAdapter<DoubleList> ADAPTER = new DoubleListAdapter();
    public static final Parcelable.Creator<DoubleList> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    /**
     * values list
     *
     */
    public final List<Double> values;

    public DoubleList(List<Double> values) {
        this(values, ByteString.e);
    }

    public DoubleList(List<Double> values, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.values = ProtoUtils.h("values", values);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DoubleList)) return false;
        DoubleList o = (DoubleList) other;
        // equals and hashCode call values without a null check, so they rely on values never being
        // null after construction.
        return unknownFields().equals(o.unknownFields())
                && values.equals(o.values);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + values.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public DoubleListBuilder newBuilder() {
        DoubleListBuilder builder = new DoubleListBuilder();
        builder.values = ProtoUtils.d("values", values);
        builder.b(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list is left out, giving "DoubleList{}".
        if (!values.isEmpty()) builder.append(", values=").append(values);
        return builder.replace(0, 2, "DoubleList{").append('}').toString();
    }

    public static final class DoubleListBuilder extends
            Message.Builder<DoubleList, DoubleListBuilder> {
        public List<Double> values;

        public DoubleListBuilder() {
            // decode adds to this list one element at a time, so the list set here must accept
            // add.
            values = ProtoUtils.c();
        }

        @Override
        public DoubleList build() {
            return new DoubleList(values, super.d());
        }
    }

    public static final class DoubleListAdapter extends ProtoAdapter<DoubleList> {
        public DoubleListAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DoubleList.class);
        }

        @Override
        public int encodedSize(DoubleList value) {
            return ProtoAdapter.q.b().o(1, value.values) + value.unknownFields().b();
        }

        @Override
        public void encode(ProtoWriter writer, DoubleList value)
                throws IOException {
            ProtoAdapter.q.b().m(writer, 1, value.values);
            writer.d(value.unknownFields());
        }

        @Override
        public DoubleList decode(ProtoReader reader) throws IOException {
            DoubleListBuilder builder = new DoubleListBuilder();
            long token = reader.d();
            for (int tag = reader.g(); tag != -1; tag = reader.g()) {
                switch (tag) {
                    case 1:
                        // Each occurrence of tag 1 appends one decoded value, so values accumulate
                        // across repeated tags instead of replacing each other. For example, tags
                        // carrying 1.5 then 2.0 give [1.5, 2.0].
                        builder.values.add(ProtoAdapter.q.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.h();
                        builder.a(tag, fieldEncoding, fieldEncoding.a().decode(
                                reader));
                }
            }
            reader.c(token);
            return builder.build();
        }
    }
}
