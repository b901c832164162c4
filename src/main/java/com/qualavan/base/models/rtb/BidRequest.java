/*
 * Holds one bid request as an immutable Wire protobuf message. It nests an App, a Device and a
 * User message, holds a repeated list of Imp messages, and adds strings for id, token,
 * current_hash and s_version plus a string list s_hash_list. BidRequestBuilder collects the
 * fields, and BidRequestAdapter encodes and decodes them under field numbers 1 to 9. For each
 * nested field it calls that message type's own ADAPTER, for sizing, writing, reading and
 * redaction alike. Tags it does not recognise become unknown fields, and encode writes them back.
 * newBuilder() and build() together let a caller copy an existing request, change it and rebuild
 * it.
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

public final class BidRequest extends AndroidMessage<BidRequest, BidRequest.BidRequestBuilder> {
    /**
     * Must come before CREATOR, which is built from it during static initialisation in declaration
     * order.
     */
    public static final ProtoAdapter<BidRequest> ADAPTER = new BidRequestAdapter();

    public static final Parcelable.Creator<BidRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These DEFAULT_ strings are all empty and mirror the builder's starting values; this class
     * never reads them.
     */
    public static final String DEFAULT_CURRENT_HASH = "";

    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_S_VERSION = "";

    public static final String DEFAULT_TOKEN = "";

    /**
     * app, device and user hold nested messages and may be null, since the builder leaves them
     * unset by default.
     */
    public final App app;

    public final String current_hash;

    public final Device device;

    public final String id;

    public final List<Imp> imp;

    public final List<String> s_hash_list;

    public final String s_version;

    public final String token;

    public final User user;

    /**
     * Shorthand for a request with no unknown fields.
     */
    public BidRequest(App app, Device device, String id, List<Imp> imp, User user, String token, String current_hash, List<String> s_hash_list, String s_version) {
        this(app, device, id, imp, user, token, current_hash, s_hash_list, s_version, ByteString.EMPTY);
    }

    public BidRequest(App app, Device device, String id, List<Imp> imp, User user, String token, String current_hash, List<String> s_hash_list, String s_version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.app = app;
        this.device = device;
        this.id = id;
        // imp and s_hash_list are stored through Internal.immutableCopyOf, so the message holds
        // unmodifiable lists that are separate from the list the caller or builder passed in.
        this.imp = Internal.immutableCopyOf("imp", imp);
        this.user = user;
        this.token = token;
        this.current_hash = current_hash;
        this.s_hash_list = Internal.immutableCopyOf("s_hash_list", s_hash_list);
        this.s_version = s_version;
    }

    public static final class BidRequestAdapter extends ProtoAdapter<BidRequest> {
        public BidRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BidRequest.class);
        }

        @Override
        public BidRequest redact(BidRequest value) {
            // newBuilder gives a separate builder, so the redacted replacements below do not touch
            // the original request.
            BidRequestBuilder builder = value.newBuilder();
            // Each nested message that is present is replaced by its own adapter's redacted form,
            // so redaction reaches down into app, device and user; null fields are skipped.
            if (builder.app != null) {
                builder.app = App.ADAPTER.redact(builder.app);
            }
            if (builder.device != null) {
                builder.device = Device.ADAPTER.redact(builder.device);
            }
            // Every Imp in the builder's mutable copy of the list is replaced by its redacted form
            // through Imp.ADAPTER.
            Internal.redactElements(builder.imp, Imp.ADAPTER);
            if (builder.user != null) {
                builder.user = User.ADAPTER.redact(builder.user);
            }
            // Only this level's unknown fields are cleared here; the nested adapters' redact calls
            // handle their own.
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public int encodedSize(BidRequest value) {
            // Nested messages are sized by their own adapters, including their length prefix, and
            // the repeated imp counts one tagged entry per element. The total must equal the bytes
            // encode writes, since writers use it for length prefixes.
            return ((((((((App.ADAPTER.encodedSizeWithTag(1, value.app) + Device.ADAPTER.encodedSizeWithTag(2, value.device)) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.id)) + Imp.ADAPTER.asRepeated().encodedSizeWithTag(4, value.imp)) + User.ADAPTER.encodedSizeWithTag(5, value.user)) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.token)) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.current_hash)) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.s_hash_list)) + ProtoAdapter.STRING.encodedSizeWithTag(9, value.s_version)) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BidRequest value) throws IOException {
            // The write order follows tags 1 to 9; each nested message is written through its
            // type's adapter as a length-delimited field.
            App.ADAPTER.encodeWithTag(writer, 1, value.app);
            Device.ADAPTER.encodeWithTag(writer, 2, value.device);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.id);
            Imp.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.imp);
            User.ADAPTER.encodeWithTag(writer, 5, value.user);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.token);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.current_hash);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.s_hash_list);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.s_version);
            // Unknown fields are written last, so fields this class does not model survive a
            // decode-then-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BidRequest decode(ProtoReader reader) throws IOException {
            BidRequestBuilder builder = new BidRequestBuilder();
            // Pairs with endMessage after the loop and limits reading to this message's bytes
            // within the enclosing stream.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // A tag of -1 means the end of this message, not an error.
                if (nextTag == -1) {
                    break;
                }
                switch (tag) {
                    case 1 /*1*/:
                        // Nested messages are decoded recursively by their adapters. A second
                        // occurrence of tag 1 replaces the earlier app rather than merging into
                        // it.
                        builder.setApp(App.ADAPTER.decode(reader));
                        break;
                    case 2 /*2*/:
                        builder.setDevice(Device.ADAPTER.decode(reader));
                        break;
                    case 3 /*3*/:
                        builder.setId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4 /*4*/:
                        // Each tag 4 adds one Imp, so request order is kept; the same holds for
                        // tag 8 and s_hash_list.
                        builder.imp.add(Imp.ADAPTER.decode(reader));
                        break;
                    case 5 /*5*/:
                        builder.setUser(User.ADAPTER.decode(reader));
                        break;
                    case 6 /*6*/:
                        builder.setToken(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7 /*7*/:
                        builder.setCurrentHash(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8 /*8*/:
                        builder.s_hash_list.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9 /*9*/:
                        builder.setSVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // For unknown tags the encoding is peeked first, so the raw value is
                        // consumed with the matching reader and kept byte for byte.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }

    @Override
    public boolean equals(Object other) {
        boolean isEqual = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof BidRequest)) {
            return false;
        }
        BidRequest o = (BidRequest) other;
        // All nine fields and the unknown bytes must match. Nested messages and Imp elements are
        // compared through their own equals, and the nullable ones go through Internal.equals.
        if (!(unknownFields().equals(o.unknownFields()) && Internal.equals(this.app, o.app) && Internal.equals(this.device, o.device) && Internal.equals(this.id, o.id) && this.imp.equals(o.imp) && Internal.equals(this.user, o.user) && Internal.equals(this.token, o.token) && Internal.equals(this.current_hash, o.current_hash) && this.s_hash_list.equals(o.s_hash_list) && Internal.equals(this.s_version, o.s_version))) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means it has not been
        // computed yet; a real hash of 0 is simply recomputed each time.
        int result = this.hashCode;
        if (result == 0) {
            // Fields are folded in declaration order with a multiplier of 37, and any null field
            // adds 0. Because app, device and user are hashed through their own hashCode, a change
            // inside a nested message changes this hash.
            result = (((((((((((((((((unknownFields().hashCode() * 37) + (this.app != null ? this.app.hashCode() : 0)) * 37) + (this.device != null ? this.device.hashCode() : 0)) * 37) + (this.id != null ? this.id.hashCode() : 0)) * 37) + this.imp.hashCode()) * 37) + (this.user != null ? this.user.hashCode() : 0)) * 37) + (this.token != null ? this.token.hashCode() : 0)) * 37) + (this.current_hash != null ? this.current_hash.hashCode() : 0)) * 37) + this.s_hash_list.hashCode()) * 37) + (this.s_version != null ? this.s_version.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Null fields and empty lists are omitted, and nested messages print through their own
        // toString, so an App prints as "App{...}" inside this output.
        if (this.app != null) {
            sb.append(", app=").append(this.app);
        }
        if (this.device != null) {
            sb.append(", device=").append(this.device);
        }
        if (this.id != null) {
            sb.append(", id=").append(this.id);
        }
        if (!this.imp.isEmpty()) {
            sb.append(", imp=").append(this.imp);
        }
        if (this.user != null) {
            sb.append(", user=").append(this.user);
        }
        if (this.token != null) {
            sb.append(", token=").append(this.token);
        }
        if (this.current_hash != null) {
            sb.append(", current_hash=").append(this.current_hash);
        }
        if (!this.s_hash_list.isEmpty()) {
            sb.append(", s_hash_list=").append(this.s_hash_list);
        }
        if (this.s_version != null) {
            sb.append(", s_version=").append(this.s_version);
        }
        // The leading ", " of the first entry becomes "BidRequest{". For example, ", id=r1,
        // token=t" becomes "BidRequest{id=r1, token=t}", and a request with nothing to print gives
        // "BidRequest{}".
        return sb.replace(0, 2, "BidRequest{").append('}').toString();
    }

    @Override
    public BidRequestBuilder newBuilder() {
        BidRequestBuilder builder = new BidRequestBuilder();
        builder.app = this.app;
        builder.device = this.device;
        builder.id = this.id;
        // The lists are copied with Internal.copyOf so the builder can append to them; the nested
        // messages are shared as they are, since they are immutable.
        builder.imp = Internal.copyOf("imp", this.imp);
        builder.user = this.user;
        builder.token = this.token;
        builder.current_hash = this.current_hash;
        builder.s_hash_list = Internal.copyOf("s_hash_list", this.s_hash_list);
        builder.s_version = this.s_version;
        // The unknown fields are carried into the builder, so build() reproduces them unless
        // clearUnknownFields is called first.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Mutable assembly point for a BidRequest. The string fields start empty, the message fields
     * start null, and the list fields are mutable lists ready for add calls.
     */
    public static final class BidRequestBuilder extends Message.Builder<BidRequest, BidRequestBuilder> {
        public App app;

        /**
         * Strings default to "" rather than null, so a built request encodes and prints them even
         * when they were never set.
         */
        public String current_hash = "";

        public Device device;

        public String id = "";

        public List<Imp> imp = Internal.newMutableList();

        public List<String> s_hash_list = Internal.newMutableList();

        public String s_version = "";

        public String token = "";

        public User user;

        public BidRequestBuilder setApp(App app) {
            this.app = app;
            return this;
        }

        @Override
        public BidRequest build() {
            // Unset app, device and user are passed through as null, and the constructor makes
            // immutable copies of the imp and s_hash_list lists.
            return new BidRequest(this.app, this.device, this.id, this.imp, this.user, this.token, this.current_hash, this.s_hash_list, this.s_version, super.buildUnknownFields());
        }

        public BidRequestBuilder setCurrentHash(String current_hash) {
            this.current_hash = current_hash;
            return this;
        }

        public BidRequestBuilder setDevice(Device device) {
            this.device = device;
            return this;
        }

        public BidRequestBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public BidRequestBuilder setImp(List<Imp> imp) {
            // checkElementsNotNull runs before the assignment, so a list holding a null Imp is
            // refused before the builder is changed. The list itself is stored, so later edits to
            // it still show up until build() copies it.
            Internal.checkElementsNotNull(imp);
            this.imp = imp;
            return this;
        }

        public BidRequestBuilder setSVersion(String s_version) {
            this.s_version = s_version;
            return this;
        }

        public BidRequestBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * Like the other setters, it stores the value as given, null included, and returns this
         * for chaining.
         */
        public BidRequestBuilder setUser(User user) {
            this.user = user;
            return this;
        }
    }
}
