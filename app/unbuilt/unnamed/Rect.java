/*
 * Holds a rectangle of four int values, x, y, w and h, as a Thrift struct, and converts it to and
 * from Thrift protocols and Java serialization. read and write hand off to a scheme chosen by the
 * protocol. The standard scheme writes tagged fields and rejects input that lacks any of the four.
 * The tuple scheme writes the bare values in a fixed order. A byte of flag bits records which
 * fields have been assigned: the four-argument constructor and both readers set them, and
 * compareTo orders by them, while Java serialization goes through the same write and read using
 * the compact protocol.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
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
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class Rect implements TBase<Rect, Rect.RectField>, Serializable, Cloneable, Comparable {
    /**
     * Each descriptor pairs a field name with wire type 8, Thrift's i32, and the field id that the
     * standard scheme writes and matches on read.
     */
    static final TStruct STRUCT_DESC = new TStruct("Rect");
    static final TField X_FIELD_DESC = new TField("x", (byte) 8, (short) 1);
    static final TField Y_FIELD_DESC = new TField("y", (byte) 8, (short) 2);
    static final TField W_FIELD_DESC = new TField("w", (byte) 8, (short) 3);
    static final TField H_FIELD_DESC = new TField("h", (byte) 8, (short) 4);
    private static final SchemeFactory STANDARD_SCHEME_FACTORY = new RectStandardSchemeFactory();
    private static final SchemeFactory TUPLE_SCHEME_FACTORY = new RectTupleSchemeFactory();
    /**
     * These fields are public and are read directly by equals, hashCode and toString; assigning
     * one here does not set its matching flag bit.
     */
    public int x;
    public int y;
    public int w;
    public int h;

    @Override
    public boolean equals(Object that) {
        // Only a Rect or a subclass can compare equal; null fails the instanceof test and gives
        // false.
        if (that instanceof Rect) return this.equalsRect((Rect) that);
        else return false;
    }

    @Override
    public int compareTo(Object o) {
        // The cast runs before any check, so passing a non-Rect throws ClassCastException; two
        // Rect types of different runtime class are ordered by class name instead.
        Rect other = (Rect) o;
        if (!this.getClass().equals(other.getClass())) return this.getClass().getName().compareTo(other.getClass().getName());

        int comp_x;
        // For each field, an unset value sorts before a set one, since Boolean.compare(false,
        // true) is -1. Values are compared only when both flags are set, so two Rects with x unset
        // tie on x whatever x holds.
        if ((comp_x = Boolean.compare(this.isSetX(), other.isSetX())) != 0) return comp_x;
        if (this.isSetX() && (comp_x = TBaseHelper.compareTo(this.x, other.x)) != 0) return comp_x;

        int comp_y;
        if ((comp_y = Boolean.compare(this.isSetY(), other.isSetY())) != 0) return comp_y;
        if (this.isSetY() && (comp_y = TBaseHelper.compareTo(this.y, other.y)) != 0) return comp_y;

        int comp_w;
        if ((comp_w = Boolean.compare(this.isSetW(), other.isSetW())) != 0) return comp_w;
        if (this.isSetW() && (comp_w = TBaseHelper.compareTo(this.w, other.w)) != 0) return comp_w;

        int comp_h;
        if ((comp_h = Boolean.compare(this.isSetH(), other.isSetH())) != 0) return comp_h;
        if (this.isSetH() && (comp_h = TBaseHelper.compareTo(this.h, other.h)) != 0) return comp_h;

        return 0;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;

        // Each step multiplies by 8191 and adds one field, wrapping on int overflow; for x = 2 the
        // first step gives 1 * 8191 + 2 = 8193. The flag bits are not mixed in, matching
        // equalsRect, which also ignores them.
        hashCode = hashCode * 8191 + x;
        hashCode = hashCode * 8191 + y;
        hashCode = hashCode * 8191 + w;
        hashCode = hashCode * 8191 + h;

        return hashCode;
    }

    public final void read(TProtocol iprot) throws TException {
        // The scheme is looked up on every call, and the factory hands back a new scheme object
        // each time.
        getScheme(iprot).read(iprot, this);
    }

    public final void write(TProtocol oprot) throws TException {
        getScheme(oprot).write(oprot, this);
    }

    @Override
    public String toString() {
        // Prints the raw values even for fields whose flag is clear, so an unassigned field shows
        // as 0.
        StringBuilder sb = new StringBuilder("Rect(");

        sb.append("x:");
        sb.append(x);
        sb.append(", ");

        sb.append("y:");
        sb.append(y);
        sb.append(", ");

        sb.append("w:");
        sb.append(w);
        sb.append(", ");

        sb.append("h:");
        sb.append(h);
        sb.append(")");

        return sb.toString();
    }

    // Picks the field-by-field scheme for standard protocols, the compact tuple scheme otherwise.
    private static <S extends IScheme> S getScheme(TProtocol proto) {
        return (S) (StandardScheme.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
    }

    // Bits 0..3 record whether x, y, w and h have been assigned.
    private byte issetBitfield;

    /**
     * Leaves all four fields at zero with no flag bits set, so a standard-scheme write still emits
     * zeros but compareTo treats every field as unset.
     */
    public Rect() {
    }

    public Rect(int x, int y, int w, int h) {
        // Each assignment is followed by its flag, so a Rect built this way has all four bits set
        // and sorts after any Rect missing one of them.
        this();
        this.x = x;
        setXIsSet(true);
        this.y = y;
        setYIsSet(true);
        this.w = w;
        setWIsSet(true);
        this.h = h;
        setHIsSet(true);
    }

    private static Map<RectField, FieldMetaData> metaDataMap;

    static {
        // EnumMap keeps entries in declaration order X, Y, W, H. Each entry marks its requirement
        // as 1, Thrift's required, and its value type as i32. The unmodifiable view is then
        // registered under Rect.class so generic Thrift code can look up the fields by struct
        // class.
        Map<RectField, FieldMetaData> temp = new EnumMap<RectField, FieldMetaData>(RectField.class);
        temp.put(RectField.X, new FieldMetaData("x", (byte) 1, new FieldValueMetaData((byte) 8)));
        temp.put(RectField.Y, new FieldMetaData("y", (byte) 1, new FieldValueMetaData((byte) 8)));
        temp.put(RectField.W, new FieldMetaData("w", (byte) 1, new FieldValueMetaData((byte) 8)));
        temp.put(RectField.H, new FieldMetaData("h", (byte) 1, new FieldValueMetaData((byte) 8)));
        metaDataMap = Collections.unmodifiableMap(temp);
        FieldMetaData.addStructMetaDataMap(Rect.class, metaDataMap);
    }

    /**
     * Ties each field to its Thrift id and name; the ids match the case labels in
     * RectStandardScheme.read.
     */
    public enum RectField {
        X((short) 1, "x"),
        Y((short) 2, "y"),
        W((short) 3, "w"),
        H((short) 4, "h");

        private static final Map<String, RectField> byName = new HashMap<String, RectField>();

        static {
            // Filled once at class load from every constant, keyed by the lowercase field name.
            for (RectField field : EnumSet.allOf(RectField.class)) {
                byName.put(field.fieldName, field);
            }
        }

        private final short thriftId;
        private final String fieldName;

        RectField(short thriftId, String fieldName) {
            this.thriftId = thriftId;
            this.fieldName = fieldName;
        }
    }

    public final boolean isSetX() {
        return EncodingUtils.testBit(this.issetBitfield, 0);
    }

    /**
     * EncodingUtils.setBit returns an int that is narrowed back into the byte; bits 0 to 3 fit
     * within it.
     */
    public final void setXIsSet(boolean value) {
        this.issetBitfield = (byte) EncodingUtils.setBit(this.issetBitfield, 0, true);
    }

    public final boolean isSetY() {
        return EncodingUtils.testBit(this.issetBitfield, 1);
    }

    public final void setYIsSet(boolean value) {
        this.issetBitfield = (byte) EncodingUtils.setBit(this.issetBitfield, 1, true);
    }

    public final boolean isSetW() {
        return EncodingUtils.testBit(this.issetBitfield, 2);
    }

    public final void setWIsSet(boolean value) {
        this.issetBitfield = (byte) EncodingUtils.setBit(this.issetBitfield, 2, true);
    }

    public final boolean isSetH() {
        return EncodingUtils.testBit(this.issetBitfield, 3);
    }

    public final void setHIsSet(boolean value) {
        this.issetBitfield = (byte) EncodingUtils.setBit(this.issetBitfield, 3, true);
    }

    public final boolean equalsRect(Rect that) {
        // Only the four values are compared, not the flag bits, so a default Rect equals new
        // Rect(0, 0, 0, 0) even though compareTo returns -1 for that pair.
        if (that == null) return false;
        if (this == that) return true;

        if (this.x != that.x) return false;

        if (this.y != that.y) return false;

        if (this.w != that.w) return false;

        if (this.h != that.h) return false;

        return true;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // Java serialization reuses the struct's own wire format; TException failures are wrapped
            // because writeObject may only throw IOException.
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Flags are cleared before reading so the required-field check in the standard scheme
            // reflects only what this stream supplies.
            this.issetBitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Hands out a new standard scheme on each call.
     */
    static final class RectStandardSchemeFactory implements SchemeFactory {
        @Override
        public final IScheme getScheme() {
            return new RectStandardScheme();
        }
    }

    static final class RectStandardScheme extends StandardScheme<Rect> {

        @Override
        public final void read(TProtocol iprot, Rect struct) throws TException {
            // Reads fields in whatever order they arrive until the stop marker, whose type is 0. A
            // known id with type 8 stores the value and sets its flag. A known id with another
            // type, or an unknown id, is skipped, so extra fields from other writers do not break
            // reading.
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) break;

                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == 8) {
                            struct.x = iprot.readI32();
                            struct.setXIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == 8) {
                            struct.y = iprot.readI32();
                            struct.setYIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == 8) {
                            struct.w = iprot.readI32();
                            struct.setWIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == 8) {
                            struct.h = iprot.readI32();
                            struct.setHIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
            }
            iprot.readStructEnd();

            // After the loop, the first missing field throws TProtocolException; values already
            // read stay in struct.
            if (!struct.isSetX()) {
                throw new TProtocolException("Required field 'x' was not found in serialized data! Struct: " + toString());
            }
            if (!struct.isSetY()) {
                throw new TProtocolException("Required field 'y' was not found in serialized data! Struct: " + toString());
            }
            if (!struct.isSetW()) {
                throw new TProtocolException("Required field 'w' was not found in serialized data! Struct: " + toString());
            }
            if (!struct.isSetH()) {
                throw new TProtocolException("Required field 'h' was not found in serialized data! Struct: " + toString());
            }
        }

        @Override
        public final void write(TProtocol oprot, Rect struct) throws TException {
            Rect sdt = struct;
            // Writes all four fields whether or not their flags are set, each tagged by its
            // descriptor, then the stop marker the reader loops for.
            oprot.writeStructBegin(STRUCT_DESC);
            oprot.writeFieldBegin(X_FIELD_DESC);
            oprot.writeI32(sdt.x);
            oprot.writeFieldBegin(Y_FIELD_DESC);
            oprot.writeI32(sdt.y);
            oprot.writeFieldBegin(W_FIELD_DESC);
            oprot.writeI32(sdt.w);
            oprot.writeFieldBegin(H_FIELD_DESC);
            oprot.writeI32(sdt.h);
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    /**
     * Hands out a new tuple scheme on each call.
     */
    static final class RectTupleSchemeFactory implements SchemeFactory {
        @Override
        public final IScheme getScheme() {
            return new RectTupleScheme();
        }
    }

    static final class RectTupleScheme extends TupleScheme<Rect> {

        @Override
        public final void write(TProtocol prot, Rect struct) throws TException {
            // No field headers, stop marker or flags are written: the four values go out in the
            // fixed order x, y, w, h, so the reader must consume them in that same order. The cast
            // throws for any protocol that is not a TTupleProtocol.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.x);
            oprot.writeI32(struct.y);
            oprot.writeI32(struct.w);
            oprot.writeI32(struct.h);
        }

        @Override
        public final void read(TProtocol prot, Rect struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Reads back in the order write used and sets every flag, since the tuple format
            // always carries all four values and has nothing to check.
            struct.x = iprot.readI32();
            struct.setXIsSet(true);
            struct.y = iprot.readI32();
            struct.setYIsSet(true);
            struct.w = iprot.readI32();
            struct.setWIsSet(true);
            struct.h = iprot.readI32();
            struct.setHIsSet(true);
        }
    }

}
