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

/**
 * Struct of four required int fields, each with a bit in issetBitfield marking it assigned; both
 * read schemes fail or fill all four.
 */
public class Rect implements Nh<Rect, Rect.RectField>, Serializable, Cloneable, Comparable {
    static final NI STRUCT_DESC = new NI("Rect");
    /**
     * Field ids 1 to 4 here must match RectField and the case labels in RectStandardScheme, or
     * written fields will be skipped on read.
     */
    static final Ny X_FIELD_DESC = new Ny("x", (byte) 8, (short) 1);
    static final Ny Y_FIELD_DESC = new Ny("y", (byte) 8, (short) 2);
    static final Ny W_FIELD_DESC = new Ny("w", (byte) 8, (short) 3);
    static final Ny H_FIELD_DESC = new Ny("h", (byte) 8, (short) 4);
    private static final NM STANDARD_SCHEME_FACTORY = new RectStandardSchemeFactory();
    private static final NM TUPLE_SCHEME_FACTORY = new RectTupleSchemeFactory();
    public int x;
    public int y;
    public int w;
    public int h;

    @Override
    public boolean equals(Object that) {
        if (that instanceof Rect) return this.equalsRect((Rect) that);
        else return false;
    }

    @Override
    public int compareTo(Object o) {
        Rect other = (Rect) o;
        // Objects of different classes order by class name, so a mixed sort stays consistent
        // instead of failing on field access.
        if (!this.getClass().equals(other.getClass())) return this.getClass().getName().compareTo(other.getClass().getName());

        int comp_x;
        // An unset field sorts before a set one, since false compares below true; values are
        // compared only when both are set.
        if ((comp_x = Boolean.compare(this.isSetX(), other.isSetX())) != 0) return comp_x;
        if (this.isSetX() && (comp_x = Ni.a(this.x, other.x)) != 0) return comp_x;

        int comp_y;
        if ((comp_y = Boolean.compare(this.isSetY(), other.isSetY())) != 0) return comp_y;
        if (this.isSetY() && (comp_y = Ni.a(this.y, other.y)) != 0) return comp_y;

        int comp_w;
        if ((comp_w = Boolean.compare(this.isSetW(), other.isSetW())) != 0) return comp_w;
        if (this.isSetW() && (comp_w = Ni.a(this.w, other.w)) != 0) return comp_w;

        int comp_h;
        if ((comp_h = Boolean.compare(this.isSetH(), other.isSetH())) != 0) return comp_h;
        if (this.isSetH() && (comp_h = Ni.a(this.h, other.h)) != 0) return comp_h;

        return 0;
    }

    @Override
    public int hashCode() {
        // Uses only the four values, like equalsRect, so equal objects hash equally. For x=1, y=2:
        // 1*8191+1 = 8192, then 8192*8191+2 = 67100674; later steps wrap in int arithmetic.
        int hashCode = 1;

        hashCode = hashCode * 8191 + x;
        hashCode = hashCode * 8191 + y;
        hashCode = hashCode * 8191 + w;
        hashCode = hashCode * 8191 + h;

        return hashCode;
    }

    public final void read(NC iprot) {
        getScheme(iprot).b(iprot, this);
    }

    public final void write(NC oprot) {
        getScheme(oprot).a(oprot, this);
    }

    @Override
    public String toString() {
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
    private static <S extends NL> S getScheme(NC proto) {
        return (S) (NN.class.equals(proto.a()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).a();
    }

    // Bits 0..3 record whether x, y, w and h have been assigned.
    private byte issetBitfield;

    public Rect() {
    }

    /**
     * Marks every field set so the instance passes the required-field checks once written and read
     * back.
     */
    public Rect(int x, int y, int w, int h) {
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

    private static Map<RectField, Nq> metaDataMap;

    static {
        Map<RectField, Nq> temp = new EnumMap<RectField, Nq>(RectField.class);
        temp.put(RectField.X, new Nq("x", (byte) 1, new Nr((byte) 8)));
        temp.put(RectField.Y, new Nq("y", (byte) 1, new Nr((byte) 8)));
        temp.put(RectField.W, new Nq("w", (byte) 1, new Nr((byte) 8)));
        temp.put(RectField.H, new Nq("h", (byte) 1, new Nr((byte) 8)));
        metaDataMap = Collections.unmodifiableMap(temp);
        // Registers the field metadata against Rect.class for lookup by type.
        Nq.a(Rect.class, metaDataMap);
    }

    public enum RectField {
        X((short) 1, "x"),
        Y((short) 2, "y"),
        W((short) 3, "w"),
        H((short) 4, "h");

        private static final Map<String, RectField> byName = new HashMap<String, RectField>();

        static {
            // Lookup from wire name to constant, built once from all constants; names are unique,
            // so no entry is overwritten.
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
        return Ne.a(this.issetBitfield, 0);
    }

    public final void setXIsSet(boolean value) {
        this.issetBitfield = (byte) Ne.a(this.issetBitfield, 0, true);
    }

    public final boolean isSetY() {
        return Ne.a(this.issetBitfield, 1);
    }

    public final void setYIsSet(boolean value) {
        this.issetBitfield = (byte) Ne.a(this.issetBitfield, 1, true);
    }

    public final boolean isSetW() {
        return Ne.a(this.issetBitfield, 2);
    }

    public final void setWIsSet(boolean value) {
        this.issetBitfield = (byte) Ne.a(this.issetBitfield, 2, true);
    }

    public final boolean isSetH() {
        return Ne.a(this.issetBitfield, 3);
    }

    public final void setHIsSet(boolean value) {
        this.issetBitfield = (byte) Ne.a(this.issetBitfield, 3, true);
    }

    public final boolean equalsRect(Rect that) {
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
            // Java serialization reuses the struct's own wire format; Nl failures are wrapped
            // because writeObject may only throw IOException.
            write(new Nx(new NT(out)));
        } catch (Nl te) {
            throw new IOException(te);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Clears the set flags first so the required-field checks count only what this stream
            // supplied.
            this.issetBitfield = 0;
            read(new Nx(new NT(in)));
        } catch (Nl te) {
            throw new IOException(te);
        }
    }

    static final class RectStandardSchemeFactory implements NM {
        @Override
        public final NL a() {
            return new RectStandardScheme();
        }
    }

    static final class RectStandardScheme extends NN<Rect> {

        @Override
        public final void b(NC iprot, Rect struct) {
            iprot.a();
            while (true) {
                // Reads fields until a header of type 0 ends the struct; fields may arrive in any
                // order.
                Ny schemeField = iprot.a();
                if (schemeField.a == 0) break;

                switch (schemeField.a_3) {
                    case 1:
                        // A known id with a type other than 8 is skipped, not misread as an int.
                        if (schemeField.a == 8) {
                            struct.x = iprot.a();
                            struct.setXIsSet(true);
                        } else {
                            NF.a(iprot, schemeField.a);
                        }
                        break;
                    case 2:
                        if (schemeField.a == 8) {
                            struct.y = iprot.a();
                            struct.setYIsSet(true);
                        } else {
                            NF.a(iprot, schemeField.a);
                        }
                        break;
                    case 3:
                        if (schemeField.a == 8) {
                            struct.w = iprot.a();
                            struct.setWIsSet(true);
                        } else {
                            NF.a(iprot, schemeField.a);
                        }
                        break;
                    case 4:
                        if (schemeField.a == 8) {
                            struct.h = iprot.a();
                            struct.setHIsSet(true);
                        } else {
                            NF.a(iprot, schemeField.a);
                        }
                        break;
                    default:
                        // Unknown ids are skipped, so data with extra fields still parses.
                        NF.a(iprot, schemeField.a);
                }
            }
            iprot.d();

            // Required fields are checked only after the whole struct is consumed, so field order
            // in the stream does not matter.
            if (!struct.isSetX()) {
                throw new ND("Required field 'x' was not found in serialized data! Struct: " + toString());
            }
            if (!struct.isSetY()) {
                throw new ND("Required field 'y' was not found in serialized data! Struct: " + toString());
            }
            if (!struct.isSetW()) {
                throw new ND("Required field 'w' was not found in serialized data! Struct: " + toString());
            }
            if (!struct.isSetH()) {
                throw new ND("Required field 'h' was not found in serialized data! Struct: " + toString());
            }
        }

        @Override
        public final void a(NC oprot, Rect struct) {
            Rect sdt = struct;
            oprot.a();
            // Every field is written unconditionally, since all four are required.
            oprot.a(X_FIELD_DESC);
            oprot.a(sdt.x);
            oprot.a(Y_FIELD_DESC);
            oprot.a(sdt.y);
            oprot.a(W_FIELD_DESC);
            oprot.a(sdt.w);
            oprot.a(H_FIELD_DESC);
            oprot.a(sdt.h);
            oprot.c();
            oprot.b();
        }

    }

    static final class RectTupleSchemeFactory implements NM {
        @Override
        public final NL a() {
            return new RectTupleScheme();
        }
    }

    static final class RectTupleScheme extends NO<Rect> {

        @Override
        public final void a(NC prot, Rect struct) {
            // No field headers or set flags are written; reader and writer must keep the same
            // order x, y, w, h.
            NJ oprot = (NJ) prot;
            oprot.a(struct.x);
            oprot.a(struct.y);
            oprot.a(struct.w);
            oprot.a(struct.h);
        }

        @Override
        public final void b(NC prot, Rect struct) {
            NJ iprot = (NJ) prot;
            // Each field is marked set as it is read, so a tuple read satisfies the same
            // required-field rule as a standard read.
            struct.x = iprot.a();
            struct.setXIsSet(true);
            struct.y = iprot.a();
            struct.setYIsSet(true);
            struct.w = iprot.a();
            struct.setWIsSet(true);
            struct.h = iprot.a();
            struct.setHIsSet(true);
        }
    }

}
