/*
 * Holds one app's descriptive data as an immutable protobuf message built on the Wire library:
 * five strings (bundle, id, name, ver, store_ver) and three string lists (cat, pagecat, keywords).
 * AppBuilder collects values, and build() turns them into an App. AppAdapter moves App to and from
 * the wire format under field numbers 1 to 8, and it keeps fields it does not recognise as unknown
 * fields. newBuilder() starts from an existing App, so a copy can be edited and rebuilt. equals,
 * hashCode and toString all cover the same eight fields plus the unknown fields.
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

public final class App extends AndroidMessage<App, App.AppBuilder> {
    /**
     * Declared before CREATOR because static fields initialise in order and CREATOR is built from
     * this adapter; it is also handed to every instance through super(ADAPTER, ...).
     */
    public static final ProtoAdapter<App> ADAPTER = new AppAdapter();

    public static final Parcelable.Creator<App> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Each DEFAULT_ string is empty and matches the starting value of the matching AppBuilder
     * field; no code in this class reads these constants.
     */
    public static final String DEFAULT_BUNDLE = "";

    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_STORE_VER = "";

    public static final String DEFAULT_VER = "";

    public final String bundle;

    public final List<String> cat;

    public final String id;

    public final List<String> keywords;

    public final String name;

    public final List<String> pagecat;

    public final String store_ver;

    public final String ver;

    /**
     * Convenience form for callers with no unknown fields; it passes ByteString.EMPTY on.
     */
    public App(String bundle, String id, String name, String ver, List<String> cat, List<String> pagecat, List<String> keywords, String store_ver) {
        this(bundle, id, name, ver, cat, pagecat, keywords, store_ver, ByteString.EMPTY);
    }

    public App(String bundle, String id, String name, String ver, List<String> cat, List<String> pagecat, List<String> keywords, String store_ver, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.bundle = bundle;
        this.id = id;
        this.name = name;
        this.ver = ver;
        // Each list is stored through Internal.immutableCopyOf under its field name, so the
        // message keeps its own unmodifiable list and later changes to the caller's or builder's
        // list do not reach it.
        this.cat = Internal.immutableCopyOf("cat", cat);
        this.pagecat = Internal.immutableCopyOf("pagecat", pagecat);
        this.keywords = Internal.immutableCopyOf("keywords", keywords);
        this.store_ver = store_ver;
    }

    public static final class AppAdapter extends ProtoAdapter<App> {
        public AppAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, App.class);
        }

        /**
         * App has no fields marked for redaction, so redacting only strips the unknown fields and
         * keeps every declared value.
         */
        @Override
        public App redact(App value) {
            AppBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public int encodedSize(App value) {
            // Sums each field's tagged size plus the raw unknown bytes, and this must match what
            // encode writes. For example, bundle "abc" under tag 1 costs 1 key byte + 1 length
            // byte + 3 = 5 bytes; tags 1 to 8 all fit a one-byte key.
            return ((((((ProtoAdapter.STRING.encodedSizeWithTag(1, value.bundle) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.id)) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.ver)) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.cat)) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.pagecat)) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.keywords)) + ProtoAdapter.STRING.encodedSizeWithTag(8, value.store_ver) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, App value) throws IOException {
            // Fields are written in tag order 1 to 8, each through the same adapter that
            // encodedSize used for it.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.bundle);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ver);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.cat);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.pagecat);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.keywords);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.store_ver);
            // Unknown fields kept by decode are written back after the known ones, so a decode
            // followed by an encode does not lose data this class does not model.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public App decode(ProtoReader reader) throws IOException {
            AppBuilder builder = new AppBuilder();
            // The token from beginMessage must be passed to endMessage after the loop, which
            // closes this nested length-delimited message in the reader.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // nextTag returns -1 once this message's bytes are used up, which ends the loop.
                if (nextTag == -1) {
                    break;
                }
                switch (tag) {
                    case 1 /*1*/:
                        // Scalar tags overwrite the builder field, so if tag 1 appears twice the
                        // later value wins.
                        builder.setBundle(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2 /*2*/:
                        builder.setId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3 /*3*/:
                        builder.setName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4 /*4*/:
                        builder.setVer(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5 /*5*/:
                        // Repeated tags append, so each occurrence of tag 5 adds one element in
                        // the order the elements appear in the input.
                        builder.cat.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6 /*6*/:
                        builder.pagecat.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7 /*7*/:
                        builder.keywords.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8 /*8*/:
                        builder.setStoreVer(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is read raw by its wire encoding and stored on the builder
                        // as an unknown field, for encode to write back later.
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
        if (!(other instanceof App)) {
            return false;
        }
        App o = (App) other;
        // Unknown fields count toward equality, so two Apps with the same eight fields but
        // different unknown bytes are not equal. Internal.equals handles the nullable strings,
        // while the lists are compared directly.
        if (!(unknownFields().equals(o.unknownFields()) && Internal.equals(this.bundle, o.bundle) && Internal.equals(this.id, o.id) && Internal.equals(this.name, o.name) && Internal.equals(this.ver, o.ver) && this.cat.equals(o.cat) && this.pagecat.equals(o.pagecat) && this.keywords.equals(o.keywords) && Internal.equals(this.store_ver, o.store_ver))) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning it has not been computed
        // yet; a result that really is 0 is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, in field order; a null
            // string adds 0.
            result = (((((((((((((((unknownFields().hashCode() * 37) + (this.bundle != null ? this.bundle.hashCode() : 0)) * 37) + (this.id != null ? this.id.hashCode() : 0)) * 37) + (this.name != null ? this.name.hashCode() : 0)) * 37) + (this.ver != null ? this.ver.hashCode() : 0)) * 37) + this.cat.hashCode()) * 37) + this.pagecat.hashCode()) * 37) + this.keywords.hashCode()) * 37) + (this.store_ver != null ? this.store_ver.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Null strings and empty lists are left out, but an empty string from the builder's
        // defaults still prints, as "id=".
        if (this.bundle != null) {
            sb.append(", bundle=").append(this.bundle);
        }
        if (this.id != null) {
            sb.append(", id=").append(this.id);
        }
        if (this.name != null) {
            sb.append(", name=").append(this.name);
        }
        if (this.ver != null) {
            sb.append(", ver=").append(this.ver);
        }
        if (!this.cat.isEmpty()) {
            sb.append(", cat=").append(this.cat);
        }
        if (!this.pagecat.isEmpty()) {
            sb.append(", pagecat=").append(this.pagecat);
        }
        if (!this.keywords.isEmpty()) {
            sb.append(", keywords=").append(this.keywords);
        }
        if (this.store_ver != null) {
            sb.append(", store_ver=").append(this.store_ver);
        }
        // Every entry starts with ", ", so the first two characters are replaced by "App{". For
        // example, ", id=a, name=b" becomes "App{id=a, name=b}". With no entries the builder is
        // empty, replace clamps its end index to the length, and the result is "App{}".
        return sb.replace(0, 2, "App{").append('}').toString();
    }

    @Override
    public AppBuilder newBuilder() {
        AppBuilder builder = new AppBuilder();
        builder.bundle = this.bundle;
        builder.id = this.id;
        builder.name = this.name;
        builder.ver = this.ver;
        // Lists go through Internal.copyOf so the builder gets a list it can add to, as decode
        // does, while this App's lists stay immutable.
        builder.cat = Internal.copyOf("cat", this.cat);
        builder.pagecat = Internal.copyOf("pagecat", this.pagecat);
        builder.keywords = Internal.copyOf("keywords", this.keywords);
        builder.store_ver = this.store_ver;
        // Unknown fields are carried over so that a rebuilt copy keeps them, unless redact clears
        // them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Mutable, single-use holder for App values; its public fields may be set directly or through
     * the fluent setters, and the lists are edited in place.
     */
    public static final class AppBuilder extends Message.Builder<App, AppBuilder> {
        /**
         * Strings start as "" rather than null, so a freshly built App has empty strings, which
         * are encoded and printed, not skipped.
         */
        public String bundle = "";

        public List<String> cat = Internal.newMutableList();

        public String id = "";

        public List<String> keywords = Internal.newMutableList();

        public String name = "";

        public List<String> pagecat = Internal.newMutableList();

        public String store_ver = "";

        public String ver = "";

        @Override
        public App build() {
            // buildUnknownFields gathers the bytes added through addUnknownField or
            // addUnknownFields, and the constructor makes the immutable copies of the lists.
            return new App(this.bundle, this.id, this.name, this.ver, this.cat, this.pagecat, this.keywords, this.store_ver, super.buildUnknownFields());
        }

        /**
         * Each setter assigns its field and returns this so calls can be chained; null is accepted
         * and stored as given.
         */
        public AppBuilder setBundle(String bundle) {
            this.bundle = bundle;
            return this;
        }

        public AppBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public AppBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public AppBuilder setStoreVer(String store_ver) {
            this.store_ver = store_ver;
            return this;
        }

        public AppBuilder setVer(String ver) {
            this.ver = ver;
            return this;
        }
    }
}
