package com.qualavan.base.models;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import okio.ByteString;

import java.io.IOException;
import java.util.function.Function;

/**
 * A Wire message whose fields no file reads or sets, so it declares none: every tag it carries is kept
 * as an unknown field and written back unchanged. Each such message is a subclass with its own ADAPTER.
 */
public abstract class OpaqueMessage<M extends OpaqueMessage<M>> extends AndroidMessage<M, OpaqueMessage.Builder<M>> {

    private static final long serialVersionUID = 0L;

    protected OpaqueMessage(ProtoAdapter<M> adapter, ByteString unknownFields) {
        super(adapter, unknownFields);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other != null && other.getClass() == getClass()
                && unknownFields().equals(((OpaqueMessage<?>) other).unknownFields()));
    }

    @Override
    public int hashCode() {
        return unknownFields().hashCode();
    }

    @Override
    public Builder<M> newBuilder() {
        Builder<M> builder = new Builder<>(((Adapter<M>) adapter()).factory);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder<M extends OpaqueMessage<M>> extends Message.Builder<M, Builder<M>> {
        private final Function<ByteString, M> factory;

        Builder(Function<ByteString, M> factory) {
            this.factory = factory;
        }

        @Override
        public M build() {
            return factory.apply(buildUnknownFields());
        }
    }

    public static final class Adapter<M extends OpaqueMessage<M>> extends ProtoAdapter<M> {
        final Function<ByteString, M> factory;

        public Adapter(Class<M> type, Function<ByteString, M> factory) {
            super(FieldEncoding.LENGTH_DELIMITED, type);
            this.factory = factory;
        }

        @Override
        public int encodedSize(M value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, M value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public M decode(ProtoReader reader) throws IOException {
            Builder<M> builder = new Builder<>(factory);
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public M redact(M value) {
            return factory.apply(ByteString.EMPTY);
        }
    }
}
