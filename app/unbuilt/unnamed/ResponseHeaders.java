/*
 * Represents a response header record with an optional integer `length` and an optional
 * `redirectUrl` string, and converts it to and from Thrift protocols. Because an `int` cannot be
 * null, `length` has a presence bit in `isSetBitfield`; `redirectUrl` counts as present whenever
 * it is non-null. Equality, hashing, ordering, `toString` and writing all look only at present
 * fields. `read` and `write` hand off to a scheme chosen by the protocol's scheme class. Java
 * serialization goes through the same path by wrapping the object stream in a `TCompactProtocol`.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class ResponseHeaders implements TBase<ResponseHeaders, ResponseHeaders.Field>,
        Serializable, Cloneable, Comparable {

    /**
     * Field ids 1 and 2 and type codes 8 and 11 here must match the `switch` cases and type checks
     * in the standard reader, or written fields are skipped when read back.
     */
    static final TStruct STRUCT_DESC = new TStruct("ResponseHeaders");
    static final TField LENGTH_FIELD_DESC = new TField("length", (byte) 8, (short) 1);
    static final TField REDIRECT_URL_FIELD_DESC = new TField("redirectUrl", (byte) 11, (short) 2);
    private static final ResponseHeadersStandardSchemeFactory STANDARD_SCHEME_FACTORY = new ResponseHeadersStandardSchemeFactory();
    private static final ResponseHeadersTupleSchemeFactory TUPLE_SCHEME_FACTORY = new ResponseHeadersTupleSchemeFactory();

    /**
     * A value written here without `setLengthIsSet(true)` is ignored by `equals`, `hashCode`,
     * `compareTo`, `toString` and the writers.
     */
    public int length;
    /**
     * Null means absent, so assigning null clears the field for every presence check.
     */
    public String redirectUrl;
    // bit 0 records whether length has been set
    private byte isSetBitfield = 0;
    private static Map<Field, FieldMetaData> metaDataMap;

    public boolean isSetLength() {
        return EncodingUtils.testBit(this.isSetBitfield, 0);
    }

    /**
     * The standard reader calls this right after storing a decoded `length`; code that assigns
     * `length` directly must do the same.
     */
    public void setLengthIsSet(boolean value) {
        this.isSetBitfield = (byte) EncodingUtils.setBit(this.isSetBitfield, 0, value);
    }

    public boolean isSetRedirectUrl() {
        return this.redirectUrl != null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResponseHeaders ? this.isEqualTo((ResponseHeaders) other) : false;
    }

    /**
     * Fields are compared only when present on both sides. For example, two instances that both
     * have `length` unset are equal even if one holds 5 and the other 9, and one set and one unset
     * field makes them unequal.
     */
    public boolean isEqualTo(ResponseHeaders other) {
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else {
            boolean thisPresent = this.isSetLength();
            boolean thatPresent = other.isSetLength();
            if (thisPresent || thatPresent) {
                if (!thisPresent || !thatPresent) {
                    return false;
                }

                if (this.length != other.length) {
                    return false;
                }
            }

            thisPresent = this.isSetRedirectUrl();
            thatPresent = other.isSetRedirectUrl();
            if (thisPresent || thatPresent) {
                if (!thisPresent || !thatPresent) {
                    return false;
                }

                if (!this.redirectUrl.equals(other.redirectUrl)) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        int hash = 1;
        // The presence marker is mixed in before the value, so an unset field and a set field
        // holding 0 hash differently; with both fields unset, the first step gives 1*8191+524287 =
        // 532478. `int` overflow wraps silently.
        hash = hash * 8191 + (this.isSetLength() ? 131071 : 524287);
        if (this.isSetLength()) {
            hash = hash * 8191 + this.length;
        }

        hash = hash * 8191 + (this.isSetRedirectUrl() ? 131071 : 524287);
        if (this.isSetRedirectUrl()) {
            hash = hash * 8191 + this.redirectUrl.hashCode();
        }

        return hash;
    }

    @Override
    public int compareTo(Object other) {
        ResponseHeaders that = (ResponseHeaders) other;

        int result;
        // The cast above throws `ClassCastException` for a non-`ResponseHeaders` argument and the
        // `getClass` call throws on null. For subclasses, the class names decide the order.
        if (!this.getClass().equals(that.getClass())) {
            return this.getClass().getName().compareTo(that.getClass().getName());
        } else {
            // `Boolean.compare` puts unset before set, so an instance without `length` sorts ahead
            // of any instance with one, whatever the value.
            result = Boolean.compare(this.isSetLength(), that.isSetLength());
            if (result != 0) {
                return result;
            } else {
                if (this.isSetLength()) {
                    result = TBaseHelper.compareTo(this.length, that.length);
                    if (result != 0) {
                        return result;
                    }
                }

                result = Boolean.compare(this.isSetRedirectUrl(), that.isSetRedirectUrl());
                if (result != 0) {
                    return result;
                } else {
                    if (this.isSetRedirectUrl()) {
                        result = TBaseHelper.compareTo(this.redirectUrl, that.redirectUrl);
                        if (result != 0) {
                            return result;
                        }
                    }

                    return 0;
                }
            }
        }
    }

    public void read(TProtocol protocol) throws TException {
        // The scheme reads into this instance without clearing it first, so a field the stream
        // omits keeps its earlier value and presence.
        getScheme(protocol).read(protocol, this);
    }

    public void write(TProtocol protocol) throws TException {
        getScheme(protocol).write(protocol, this);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ResponseHeaders(");
        boolean first = true;
        if (this.isSetLength()) {
            builder.append("length:");
            builder.append(this.length);
            first = false;
        }

        if (this.isSetRedirectUrl()) {
            if (!first) {
                builder.append(", ");
            }

            builder.append("redirectUrl:");
            if (this.redirectUrl == null) {
                builder.append("null");
            } else {
                builder.append(this.redirectUrl);
            }
        }

        builder.append(")");
        return builder.toString();
    }

    /**
     * Serializing this way writes the Thrift compact encoding instead of the default field layout,
     * so `readObject` must read with the same protocol.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        try {
            this.write(new TCompactProtocol(new TIOStreamTransport(stream)));
        } catch (TException e) {
            throw new IOException(e);
        }
    }

    private void readObject(ObjectInputStream stream) throws IOException {
        try {
            // Clearing the presence bits first means `length` counts as set only if the stream
            // carries it.
            this.isSetBitfield = 0;
            this.read(new TCompactProtocol(new TIOStreamTransport(stream)));
        } catch (TException e) {
            throw new IOException(e);
        }
    }

    private static <S extends IScheme> S getScheme(TProtocol protocol) {
        // Any protocol whose scheme is not `StandardScheme` gets the tuple scheme. Each call
        // builds a new scheme object from the shared factory.
        return (S) (StandardScheme.class.equals(protocol.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
    }

    public static enum Field {
        LENGTH((short) 1, "length"),
        REDIRECT_URL((short) 2, "redirectUrl");

        /**
         * Filled once in the static block below from every constant's Thrift name, for example
         * "redirectUrl" to `REDIRECT_URL`.
         */
        private static final Map<String, ResponseHeaders.Field> BY_NAME = new HashMap();
        private final short thriftId;
        private final String fieldName;

        private Field(short thriftId, String fieldName) {
            this.thriftId = thriftId;
            this.fieldName = fieldName;
        }

        static {
            Iterator iterator = EnumSet.allOf(ResponseHeaders.Field.class).iterator();

            while (iterator.hasNext()) {
                ResponseHeaders.Field field = (ResponseHeaders.Field) iterator.next();
                BY_NAME.put(field.fieldName, field);
            }
        }
    }

    static {
        Map<Field, FieldMetaData> map = new EnumMap<>(ResponseHeaders.Field.class);
        // The map is wrapped unmodifiable and registered with `FieldMetaData` under this class, so
        // Thrift's reflective lookups see both fields.
        map.put(Field.LENGTH, new FieldMetaData("length", (byte) 2, new FieldValueMetaData((byte) 8)));
        map.put(Field.REDIRECT_URL, new FieldMetaData("redirectUrl", (byte) 2, new FieldValueMetaData((byte) 11)));
        metaDataMap = Collections.unmodifiableMap(map);
        FieldMetaData.addStructMetaDataMap(ResponseHeaders.class, metaDataMap);
    }

    static final class ResponseHeadersTupleScheme extends TupleScheme<ResponseHeaders> {
        @Override
        public void write(TProtocol protocol, TBase base) throws TException {
            ResponseHeaders struct = (ResponseHeaders) base;
            TTupleProtocol tupleProtocol = (TTupleProtocol) protocol;
            // Bit 0 flags `length` and bit 1 flags `redirectUrl`, in the same order as the field
            // ids.
            BitSet optionals = new BitSet();
            if (struct.isSetLength()) {
                optionals.set(0);
            }

            if (struct.isSetRedirectUrl()) {
                optionals.set(1);
            }

            throw null;
        }

        @Override
        public void read(TProtocol protocol, TBase base) throws TException {
            ResponseHeaders struct = (ResponseHeaders) base;
            TTupleProtocol tupleProtocol = (TTupleProtocol) protocol;
            throw null;
        }
    }

    static final class ResponseHeadersTupleSchemeFactory implements SchemeFactory {
        ResponseHeadersTupleSchemeFactory() {
        }

        @Override
        public IScheme getScheme() {
            return new ResponseHeaders.ResponseHeadersTupleScheme();
        }
    }

    static final class ResponseHeadersStandardScheme extends StandardScheme<ResponseHeaders> {
        ResponseHeadersStandardScheme() {
        }

        @Override
        public void read(TProtocol protocol, TBase base) throws TException {
            ResponseHeaders struct = (ResponseHeaders) base;
            protocol.readStructBegin();

            // Fields may arrive in any order. Each iteration handles one field header until the
            // stop marker.
            while (true) {
                TField field = protocol.readFieldBegin();
                // Type 0 is the stop marker that `writeFieldStop` emits, so it ends the struct.
                if (field.type == 0) {
                    protocol.readStructEnd();
                    return;
                }

                // An unknown id, or a known id with an unexpected type, is skipped with
                // `TProtocolUtil.skip`, so data from a differing schema still parses.
                switch (field.id) {
                    case 1:
                        if (field.type == 8) {
                            struct.length = protocol.readI32();
                            // Without this, a decoded `length` would be treated as absent
                            // everywhere.
                            struct.setLengthIsSet(true);
                        } else {
                            TProtocolUtil.skip(protocol, field.type);
                        }
                        break;
                    case 2:
                        if (field.type == 11) {
                            // No presence flag is needed because a non-null string already counts
                            // as set.
                            struct.redirectUrl = protocol.readString();
                        } else {
                            TProtocolUtil.skip(protocol, field.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(protocol, field.type);
                        break;
                }
            }
        }

        @Override
        public void write(TProtocol protocol, TBase base) throws TException {
            ResponseHeaders struct = (ResponseHeaders) base;
            protocol.writeStructBegin(ResponseHeaders.STRUCT_DESC);
            // Absent fields are left out entirely rather than written as defaults, so a reader
            // cannot tell an omitted `length` from one never assigned.
            if (struct.isSetLength()) {
                protocol.writeFieldBegin(ResponseHeaders.LENGTH_FIELD_DESC);
                protocol.writeI32(struct.length);
            }

            if (struct.redirectUrl != null && struct.isSetRedirectUrl()) {
                protocol.writeFieldBegin(ResponseHeaders.REDIRECT_URL_FIELD_DESC);
                protocol.writeString(struct.redirectUrl);
            }

            // The stop marker is what ends the reader's loop; leaving it out would make the reader
            // consume the following data as fields.
            protocol.writeFieldStop();
            protocol.writeStructEnd();
        }
    }

    static final class ResponseHeadersStandardSchemeFactory implements SchemeFactory {
        ResponseHeadersStandardSchemeFactory() {
        }

        @Override
        public IScheme getScheme() {
            return new ResponseHeaders.ResponseHeadersStandardScheme();
        }
    }
}
