/*
 * Wraps a list of strings as a protobuf message, on the Wire runtime, with one repeated string
 * field under tag 1. The message is immutable; edits go through a StringListBuilder obtained from
 * newBuilder, and build returns a fresh StringList. StringListAdapter handles the binary form:
 * decode reads tags into a builder and keeps any unrecognized ones as unknown fields, and encode
 * writes the strings followed by those unknown bytes. CREATOR passes instances through Android
 * parcels by way of the same adapter.
 */
package com.qualavan.base.models.rtb;

import android.os.Parcelable;

import com.squareup.wire.internal.Internal;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Message;
import okio.ByteString;

import java.io.IOException;
import java.util.List;

public final class StringList extends AndroidMessage<StringList, StringList.StringListBuilder> {
  private static final long serialVersionUID = 0L;
  
  /**
   * Must be initialized before CREATOR, which builds its parcel creator from this adapter.
   */
  public static final ProtoAdapter<StringList> ADAPTER = new StringListAdapter();
  
  public static final Parcelable.Creator<StringList> CREATOR
      = AndroidMessage.newCreator(ADAPTER);
  
  public final List<String> values;
  
  public StringList(List<String> values) {
    this(values, ByteString.EMPTY);
  }
  
  public StringList(List<String> values, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The copy is unmodifiable and detached from the caller's list, so mutating the source
    // afterward has no effect here.
    this.values = Internal.immutableCopyOf("values", values);
  }
  
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StringList)) return false;
    StringList o = (StringList) other;
    return unknownFields().equals(o.unknownFields()) && values.equals(o.values);
  }
  
  @Override
  public int hashCode() {
    // A stored value of zero means the hash has not been computed yet; a real hash of zero is
    // simply recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode() * 37 + values.hashCode();
      hashCode = result;
    }
    return result;
  }
  
  @Override
  public StringListBuilder newBuilder() {
    StringListBuilder builder = new StringListBuilder();
    // The builder gets its own mutable list, so adding strings there leaves this message
    // unchanged.
    builder.values = Internal.copyOf("values", values);
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!values.isEmpty()) builder.append(", values=").append(values);
    // Drops the leading ", " written by the field append: ["a","b"] yields "StringList{values=[a,
    // b]}", while an empty list leaves the builder empty and the result is "StringList{}".
    return builder.replace(0, 2, "StringList{").append('}').toString();
  }
  
  public static final class StringListAdapter extends ProtoAdapter<StringList> {
    public StringListAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, StringList.class);
    }
  
    @Override
    public StringList redact(StringList value) {
      StringListBuilder builder = value.newBuilder();
      // Clearing unknown fields is the whole redaction; every string value is kept.
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public int encodedSize(StringList value) {
      // Kept in step with encode: one tag-1 string entry per value, plus the length of the
      // preserved unknown bytes.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.values)
          + value.unknownFields().size();
    }
  
    @Override
    public void encode(ProtoWriter writer, StringList value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.values);
      writer.writeBytes(value.unknownFields());
    }
  
    @Override
    public StringList decode(ProtoReader reader) throws IOException {
      StringListBuilder builder = new StringListBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1:
            // Each tag-1 occurrence appends one string, so the order on the wire becomes the list
            // order.
            builder.values.add(ProtoAdapter.STRING.decode(reader));
            break;
          default:
            // Tags other than 1 are kept as unknown fields.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
        }
      }
      // Must match the beginMessage call through its token to finish reading this message.
      reader.endMessage(token);
      return builder.build();
    }
  }
  
  public static final class StringListBuilder
      extends Message.Builder<StringList, StringListBuilder> {
    public List<String> values;
    
    public StringListBuilder() {
      // Starts empty, so decode can append values directly and a builder that is built right away
      // yields an empty list.
      values = Internal.newMutableList();
    }
  
    @Override
    public StringList build() {
      return new StringList(values, super.buildUnknownFields());
    }
  }
}
