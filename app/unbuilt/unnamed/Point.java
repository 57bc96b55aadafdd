/*
 * Represents a point with two int coordinates as a Thrift struct and moves it through Thrift
 * protocols and Java serialization. getScheme picks a field-by-field scheme or a compact tuple
 * scheme from the protocol's declared scheme, and both schemes fill x and y and raise their set
 * flags. Java serialization also goes through Thrift, using the compact protocol. Equality and
 * hashing use only the coordinates, while ordering also looks at the set flags. The static block
 * registers per-field metadata with Thrift when the class loads.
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

public class Point implements TBase<Point, Point.Field>, Serializable, Cloneable, Comparable {
  static final TStruct STRUCT_DESC = new TStruct("Point");
  static final TField X_DESC = new TField("x", (byte) 8, (short) 1);
  static final TField Y_DESC = new TField("y", (byte) 8, (short) 2);
  /**
   * One factory per scheme, shared by all instances, and getScheme chooses between them on every
   * read and write.
   */
  private static final StandardSchemeFactory STANDARD_SCHEME_FACTORY = new StandardSchemeFactory();
  private static final TupleSchemeFactory TUPLE_SCHEME_FACTORY = new TupleSchemeFactory();
  public int x;
  public int y;
  /**
   * Bit 0 records whether x was assigned and bit 1 records y; the standard reader checks both bits
   * at the end of a struct.
   */
  private byte issetBitfield = 0;
  private static Map<Field, FieldMetaData> metaDataMap;

  public Point() {
  }

  /**
   * Marks both coordinates as set, so a point built this way passes the reader's required-field
   * checks once written and read back.
   */
  public Point(int x, int y) {
    this();
    this.x = x;
    this.setXSet(true);
    this.y = y;
    this.setYSet(true);
  }

  public final boolean isXSet() {
    return EncodingUtils.testBit(this.issetBitfield, 0);
  }

  // The flag is always raised, whatever value is passed in.
  public final void setXSet(boolean value) {
    this.issetBitfield = (byte) EncodingUtils.setBit(this.issetBitfield, 0, true);
  }

  public final boolean isYSet() {
    return EncodingUtils.testBit(this.issetBitfield, 1);
  }

  // The flag is always raised, whatever value is passed in.
  public final void setYSet(boolean value) {
    this.issetBitfield = (byte) EncodingUtils.setBit(this.issetBitfield, 1, true);
  }

  @Override
  public boolean equals(Object that) {
    if (that instanceof Point) {
      return this.equalsTo((Point) that);
    }
    return false;
  }

  /**
   * Compares coordinate values only and ignores the set flags, so two points from the no-argument
   * constructor are equal; hashCode likewise reads only x and y.
   */
  public final boolean equalsTo(Point that) {
    if (that == null) {
      return false;
    } else if (this == that) {
      return true;
    } else if (this.x != that.x) {
      return false;
    } else {
      if (this.y != that.y) {
        return false;
      }

      return true;
    }
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For x=2 and y=3 the result is (8191+2)*8191+3 = 67108866; larger coordinates can overflow
    // int, which only wraps the hash.
    result = result * 8191 + this.x;
    result = result * 8191 + this.y;
    return result;
  }

  public final void read(TProtocol protocol) throws TException {
    getScheme(protocol).read(protocol, this);
  }

  public final void write(TProtocol protocol) throws TException {
    getScheme(protocol).write(protocol, this);
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("Point(");
    builder.append("x:");
    builder.append(this.x);
    builder.append(", ");
    builder.append("y:");
    builder.append(this.y);
    builder.append(")");
    return builder.toString();
  }

  /**
   * Routes Java serialization through the Thrift compact encoding and wraps any TException in an
   * IOException so the stream API can report it.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      this.write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException e) {
      throw new IOException(e);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException {
    try {
      // Clears both flags before reading, so the standard reader's end check sees only the fields
      // this stream actually supplies.
      this.issetBitfield = 0;
      this.read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException e) {
      throw new IOException(e);
    }
  }

  // Uses the field-by-field scheme when the protocol asks for the standard one, else the tuple scheme.
  private static <S extends IScheme> S getScheme(TProtocol protocol) {
    SchemeFactory factory = StandardScheme.class.equals(protocol.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY;
    // Each call builds a new scheme object, and the unchecked cast lets read and write call it as
    // the scheme type they need.
    return (S) factory.getScheme();
  }

  @Override
  public int compareTo(Object other) {
    // A non-Point argument fails this cast with ClassCastException; points of different runtime
    // classes are ordered by class name.
    Point typedOther = (Point) other;
    if (!this.getClass().equals(typedOther.getClass())) {
      return this.getClass().getName().compareTo(typedOther.getClass().getName());
    } else {
      // An unset flag sorts before a set one: Boolean.compare(false, true) is -1, so a point
      // without x comes first whatever the values are.
      int lastComparison = Boolean.compare(this.isXSet(), typedOther.isXSet());
      if (lastComparison != 0) {
        return lastComparison;
      } else {
        if (this.isXSet()) {
          lastComparison = TBaseHelper.compareTo(this.x, typedOther.x);
          if (lastComparison != 0) {
            return lastComparison;
          }
        }

        lastComparison = Boolean.compare(this.isYSet(), typedOther.isYSet());
        if (lastComparison != 0) {
          return lastComparison;
        } else {
          if (this.isYSet()) {
            lastComparison = TBaseHelper.compareTo(this.y, typedOther.y);
            if (lastComparison != 0) {
              return lastComparison;
            }
          }

          return 0;
        }
      }
    }
  }

  static {
    // Built once at class load, made read-only, and registered with FieldMetaData so Thrift can
    // look up this struct's fields by class.
    Map<Field, FieldMetaData> tmpMap;
    tmpMap = new EnumMap<>(Field.class);

    tmpMap.put(Field.X, new FieldMetaData("x", (byte) 1, new FieldValueMetaData((byte) 8)));
    tmpMap.put(Field.Y, new FieldMetaData("y", (byte) 1, new FieldValueMetaData((byte) 8)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(Point.class, metaDataMap);
  }

  public enum Field {
    X((short) 1, "x"),
    Y((short) 2, "y");

    /**
     * Filled once when the enum loads, mapping each field's name to its constant.
     */
    private static final Map<String, Field> BY_NAME;
    private final short thriftId;
    private final String fieldName;

    Field(short thriftId, String fieldName) {
      this.thriftId = thriftId;
      this.fieldName = fieldName;
    }

    static {
      BY_NAME = new HashMap<>();

      for (Field field : EnumSet.allOf(Field.class)) {
        BY_NAME.put(field.fieldName, field);
      }
    }
  }

  static final class StandardSchemeFactory implements SchemeFactory {
    @Override
    public final IScheme getScheme() {
      return new PointStandardScheme();
    }
  }

  static final class TupleSchemeFactory implements SchemeFactory {
    @Override
    public final IScheme getScheme() {
      return new PointTupleScheme();
    }
  }

  static final class PointStandardScheme extends StandardScheme<Point> {
    @Override
    public final void read(TProtocol iprot, TBase struct) throws TException {
      Point point = (Point) struct;
      TProtocol proto = iprot;
      PointStandardScheme scheme = this;
      proto.readStructBegin();

      while (true) {
        TField fieldDesc = proto.readFieldBegin();
        // Type 0 ends the field list. Both x and y must have been read by then, or a
        // TProtocolException is thrown. When both are missing, the error names 'x'.
        if (fieldDesc.type == (byte) 0) {
          proto.readStructEnd();
          if (point.isXSet()) {
            if (point.isYSet()) {
              return;
            }
            throw new TProtocolException("Required field 'y' was not found in serialized data! Struct: " + scheme.toString());
          }

          throw new TProtocolException("Required field 'x' was not found in serialized data! Struct: " + scheme.toString());
        }

        // Known ids with the wrong type and unknown ids are skipped so the stream stays aligned; a
        // skipped x or y leaves its flag clear and fails the check when the struct ends.
        switch (fieldDesc.id) {
          case 1:
            if (fieldDesc.type == (byte) 8) {
              point.x = proto.readI32();
              point.setXSet(true);
            } else {
              TProtocolUtil.skip(proto, fieldDesc.type);
            }
            break;
          case 2:
            if (fieldDesc.type == (byte) 8) {
              point.y = proto.readI32();
              point.setYSet(true);
            } else {
              TProtocolUtil.skip(proto, fieldDesc.type);
            }
            break;
          default:
            TProtocolUtil.skip(proto, fieldDesc.type);
        }
      }
    }

    @Override
    public final void write(TProtocol oprot, TBase struct) throws TException {
      Point point = (Point) struct;
      TProtocol proto = oprot;
      // Both fields are written whatever their flags hold, and then the stop marker is written,
      // which the reader treats as type 0 ending the field list.
      oprot.writeStructBegin(STRUCT_DESC);
      proto.writeFieldBegin(Point.X_DESC);
      proto.writeI32(point.x);
      proto.writeFieldBegin(Point.Y_DESC);
      proto.writeI32(point.y);
      proto.writeFieldStop();
      proto.writeStructEnd();
    }
  }

  static final class PointTupleScheme extends TupleScheme<Point> {
    @Override
    public final void write(TProtocol prot, TBase struct) throws TException {
      Point point = (Point) struct;
      // The tuple form writes no field headers or stop marker, only two ints in a fixed order, so
      // this cast requires that getScheme was given a tuple protocol.
      TCompactProtocol tupleProtocol = (TTupleProtocol) prot;
      tupleProtocol.writeI32(point.x);
      tupleProtocol.writeI32(point.y);
    }

    @Override
    public final void read(TProtocol prot, TBase struct) throws TException {
      Point point = (Point) struct;
      TCompactProtocol tupleProtocol = (TTupleProtocol) prot;
      // Reads in the same order as write, x then y, and raises both flags without any check,
      // because the tuple form has no headers to show a field is missing.
      point.x = tupleProtocol.readI32();
      point.setXSet(true);
      point.y = tupleProtocol.readI32();
      point.setYSet(true);
    }
  }
}
