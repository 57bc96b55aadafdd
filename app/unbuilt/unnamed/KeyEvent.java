/*
 * Stores an eight-field record (a string type, three i32 codes, two i16 characters and two
 * booleans) and converts it to and from Thrift protocols. read and write hand the work to a scheme
 * picked by getScheme: the standard scheme writes tagged fields and checks after reading that
 * every field arrived, while the tuple scheme writes bare values in id order. A byte of presence
 * bits records which primitive fields a setter or reader has filled; compareTo and the standard
 * reader consult it, while equals and hashCode compare values only. Java serialization is carried
 * over the compact protocol by writeObject and readObject.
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
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Fields are public and assigned directly; presence for the seven primitives lives in
 * optionalFieldBits, while type counts as present whenever it is non-null.
 */
public class KeyEvent
        implements TBase<KeyEvent, KeyEvent.Field>, Serializable, Cloneable, Comparable {

    /**
     * Struct header passed to writeStructBegin by the standard scheme before any field is written.
     */
    static final TStruct STRUCT_DESC = new TStruct("KeyEvent");

    /**
     * Each descriptor holds the wire name, the Thrift type code (11 string, 8 i32, 2 bool, 6 i16)
     * and the field id; the standard reader matches incoming fields on the same id and type pairs.
     */
    static final TField TYPE_FIELD_DESC = new TField("type", (byte) 11, (short) 1);
    static final TField MODIFIERS_FIELD_DESC = new TField("modifiers", (byte) 8, (short) 2);
    static final TField WINDOWS_KEY_CODE_FIELD_DESC = new TField("windows_key_code", (byte) 8, (short) 3);
    static final TField NATIVE_KEY_CODE_FIELD_DESC = new TField("native_key_code", (byte) 8, (short) 4);
    static final TField IS_SYSTEM_KEY_FIELD_DESC = new TField("is_system_key", (byte) 2, (short) 5);
    /**
     * Both character fields travel as Thrift i16, so they are held in short and range from -32768
     * to 32767 rather than over char values.
     */
    static final TField CHARACTER_FIELD_DESC = new TField("character", (byte) 6, (short) 6);
    static final TField UNMODIFIED_CHARACTER_FIELD_DESC = new TField("unmodified_character", (byte) 6, (short) 7);
    static final TField FOCUS_ON_EDITABLE_FIELD_DESC = new TField("focus_on_editable_field", (byte) 2, (short) 8);

    /**
     * The factories hold no state and are shared by all instances; each getScheme call on them
     * builds a new scheme object.
     */
    private static final StandardSchemeFactory STANDARD_SCHEME_FACTORY = new StandardSchemeFactory();
    private static final TupleSchemeFactory TUPLE_SCHEME_FACTORY = new TupleSchemeFactory();

    public String type;
    public int modifiers;
    public int windowsKeyCode;
    public int nativeKeyCode;
    public boolean isSystemKey;
    public short character;
    public short unmodifiedCharacter;
    public boolean focusOnEditableField;

    // isset id assignments
    private byte optionalFieldBits = 0;
    /**
     * Bit positions inside optionalFieldBits, using bits 0 to 6 of the byte. Example: once
     * modifiers (bit 0) and character (bit 4) are marked, the byte holds 1 + 16 = 17.
     */
    private static final int __MODIFIERS_ISSET_ID = 0;
    private static final int __WINDOWSKEYCODE_ISSET_ID = 1;
    private static final int __NATIVEKEYCODE_ISSET_ID = 2;
    private static final int __ISSYSTEMKEY_ISSET_ID = 3;
    private static final int __CHARACTER_ISSET_ID = 4;
    private static final int __UNMODIFIEDCHARACTER_ISSET_ID = 5;
    private static final int __FOCUSONEDITABLEFIELD_ISSET_ID = 6;

    /**
     * Filled once by the static block below, then wrapped unmodifiable so callers of FieldMetaData
     * cannot alter it.
     */
    private static Map<Field, FieldMetaData> metaDataMap;

    static {
        Map<Field, FieldMetaData> tmpMap = new EnumMap(Field.class);
        // Requirement code 1 marks every field as required, and each value code repeats the type
        // code of the matching descriptor above.
        tmpMap.put(Field.TYPE, new FieldMetaData("type", (byte) 1,
                new FieldValueMetaData((byte) 11)));
        tmpMap.put(Field.MODIFIERS, new FieldMetaData("modifiers", (byte) 1,
                new FieldValueMetaData((byte) 8)));
        tmpMap.put(Field.WINDOWS_KEY_CODE, new FieldMetaData("windows_key_code", (byte) 1,
                new FieldValueMetaData((byte) 8)));
        tmpMap.put(Field.NATIVE_KEY_CODE, new FieldMetaData("native_key_code", (byte) 1,
                new FieldValueMetaData((byte) 8)));
        tmpMap.put(Field.IS_SYSTEM_KEY, new FieldMetaData("is_system_key", (byte) 1,
                new FieldValueMetaData((byte) 2)));
        tmpMap.put(Field.CHARACTER, new FieldMetaData("character", (byte) 1,
                new FieldValueMetaData((byte) 6)));
        tmpMap.put(Field.UNMODIFIED_CHARACTER, new FieldMetaData("unmodified_character", (byte) 1,
                new FieldValueMetaData((byte) 6)));
        tmpMap.put(Field.FOCUS_ON_EDITABLE_FIELD, new FieldMetaData("focus_on_editable_field", (byte) 1,
                new FieldValueMetaData((byte) 2)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registering makes the map retrievable through
        // FieldMetaData.getStructMetaDataMap(KeyEvent.class).
        FieldMetaData.addStructMetaDataMap(KeyEvent.class, metaDataMap);
    }

    /**
     * type has no presence bit; a non-null reference is what counts as set, so assigning null to
     * type makes it unset again.
     */
    private boolean isTypeSet() {
        if (type != null)
            return true;
        return false;
    }

    // the setters below always mark their field as set, whatever the argument
    public final boolean isModifiersSet() {
        return EncodingUtils.testBit(optionalFieldBits, __MODIFIERS_ISSET_ID);
    }

    public final void setModifiersSet(boolean value) {
        this.optionalFieldBits = ((byte) EncodingUtils.setBit(optionalFieldBits, __MODIFIERS_ISSET_ID,
                true));
    }

    public final boolean isWindowsKeyCodeSet() {
        return EncodingUtils.testBit(optionalFieldBits, __WINDOWSKEYCODE_ISSET_ID);
    }

    public final void setWindowsKeyCodeSet(boolean value) {
        this.optionalFieldBits = ((byte) EncodingUtils.setBit(optionalFieldBits,
                __WINDOWSKEYCODE_ISSET_ID, true));
    }

    public final boolean isNativeKeyCodeSet() {
        return EncodingUtils.testBit(optionalFieldBits, __NATIVEKEYCODE_ISSET_ID);
    }

    public final void setNativeKeyCodeSet(boolean value) {
        this.optionalFieldBits = ((byte) EncodingUtils.setBit(optionalFieldBits,
                __NATIVEKEYCODE_ISSET_ID, true));
    }

    public final boolean isIsSystemKeySet() {
        return EncodingUtils.testBit(optionalFieldBits, __ISSYSTEMKEY_ISSET_ID);
    }

    public final void setIsSystemKeySet(boolean value) {
        this.optionalFieldBits = ((byte) EncodingUtils.setBit(optionalFieldBits, __ISSYSTEMKEY_ISSET_ID,
                true));
    }

    public final boolean isCharacterSet() {
        return EncodingUtils.testBit(optionalFieldBits, __CHARACTER_ISSET_ID);
    }

    public final void setCharacterSet(boolean value) {
        this.optionalFieldBits = ((byte) EncodingUtils.setBit(optionalFieldBits,
                __CHARACTER_ISSET_ID, true));
    }

    public final boolean isUnmodifiedCharacterSet() {
        return EncodingUtils.testBit(optionalFieldBits, __UNMODIFIEDCHARACTER_ISSET_ID);
    }

    public final void setUnmodifiedCharacterSet(boolean value) {
        this.optionalFieldBits = ((byte) EncodingUtils.setBit(optionalFieldBits,
                __UNMODIFIEDCHARACTER_ISSET_ID, true));
    }

    public final boolean isFocusOnEditableFieldSet() {
        return EncodingUtils.testBit(optionalFieldBits, __FOCUSONEDITABLEFIELD_ISSET_ID);
    }

    public final void setFocusOnEditableFieldSet(boolean value) {
        this.optionalFieldBits = ((byte) EncodingUtils.setBit(optionalFieldBits,
                __FOCUSONEDITABLEFIELD_ISSET_ID, true));
    }

    /**
     * Anything that is not a KeyEvent, null included, is unequal; instanceof also lets subclasses
     * through to the field comparison.
     */
    @Override
    public boolean equals(Object that) {
        if ((that instanceof KeyEvent))
            return isEqualTo((KeyEvent) that);
        return false;
    }

    /**
     * Compares field by field in id order and returns false at the first difference; a null
     * argument is unequal and the same reference is equal without further checks.
     */
    public final boolean isEqualTo(KeyEvent that) {
        if (that == null)
            return false;
        if (this == that)
            return true;

        boolean this_present_type = isTypeSet();
        boolean that_present_type = that.isTypeSet();
        // Two null types match and the check moves on; exactly one null type makes the events
        // unequal; otherwise the strings must be equal.
        if ((this_present_type) || (that_present_type)) {
            if ((!this_present_type) || (!that_present_type)) {
                return false;
            }
            if (!this.type.equals(that.type)) {
                return false;
            }

        }

        // The primitive presence flags are fixed at true, so each block below reduces to a plain
        // value comparison and the isset bits play no part: events with equal values but different
        // bits are equal.
        boolean this_present_modifiers = true;
        boolean that_present_modifiers = true;
        if (this_present_modifiers || that_present_modifiers) {
            if (!this_present_modifiers || !that_present_modifiers) {
                return false;
            }
            if (this.modifiers != that.modifiers) {
                return false;
            }

        }

        boolean this_present_windows_key_code = true;
        boolean that_present_windows_key_code = true;
        if (this_present_windows_key_code || that_present_windows_key_code) {
            if (!this_present_windows_key_code || !that_present_windows_key_code) {
                return false;
            }
            if (this.windowsKeyCode != that.windowsKeyCode) {
                return false;
            }

        }

        boolean this_present_native_key_code = true;
        boolean that_present_native_key_code = true;
        if (this_present_native_key_code || that_present_native_key_code) {
            if (!this_present_native_key_code || !that_present_native_key_code) {
                return false;
            }
            if (this.nativeKeyCode != that.nativeKeyCode) {
                return false;
            }

        }

        boolean this_present_is_system_key = true;
        boolean that_present_is_system_key = true;
        if (this_present_is_system_key || that_present_is_system_key) {
            if (!this_present_is_system_key || !that_present_is_system_key) {
                return false;
            }
            if (this.isSystemKey != that.isSystemKey) {
                return false;
            }

        }

        boolean this_present_character = true;
        boolean that_present_character = true;
        if (this_present_character || that_present_character) {
            if (!this_present_character || !that_present_character) {
                return false;
            }
            if (this.character != that.character) {
                return false;
            }

        }

        boolean this_present_unmodified_character = true;
        boolean that_present_unmodified_character = true;
        if (this_present_unmodified_character || that_present_unmodified_character) {
            if (!this_present_unmodified_character || !that_present_unmodified_character) {
                return false;
            }
            if (this.unmodifiedCharacter != that.unmodifiedCharacter) {
                return false;
            }

        }

        boolean this_present_focus_on_editable_field = true;
        boolean that_present_focus_on_editable_field = true;
        if (this_present_focus_on_editable_field || that_present_focus_on_editable_field) {
            if (!this_present_focus_on_editable_field || !that_present_focus_on_editable_field) {
                return false;
            }
            if (this.focusOnEditableField != that.focusOnEditableField) {
                return false;
            }

        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field in id order by multiplying by 8191 and adding, letting int arithmetic
        // wrap. Example: with type null the first step gives 1 * 8191 + 524287 = 532478, and the
        // type's own hash is skipped.
        int hashCode = 1;
        hashCode = hashCode * 8191 + (isTypeSet() ? 131071 : 524287);
        if (isTypeSet())
            hashCode = hashCode * 8191 + this.type.hashCode();
        // Integer fields are added as they are, and booleans contribute one of two fixed
        // constants, so equal values always give equal hashes as equals requires.
        hashCode = hashCode * 8191 + this.modifiers;
        hashCode = hashCode * 8191 + this.windowsKeyCode;
        hashCode = hashCode * 8191 + this.nativeKeyCode;
        hashCode = hashCode * 8191 + (this.isSystemKey ? 131071 : 524287);
        hashCode = hashCode * 8191 + this.character;
        hashCode = hashCode * 8191 + this.unmodifiedCharacter;
        hashCode = hashCode * 8191 + (this.focusOnEditableField ? 131071 : 524287);
        return hashCode;
    }

    /**
     * Fields are overwritten in place by whichever scheme getScheme returns for this protocol.
     */
    public final void read(TProtocol iprot) throws TException {
        ((IScheme) getScheme(iprot)).read(iprot, this);
    }

    /**
     * The standard scheme validates before writing, so a null type fails with a TProtocolException
     * there.
     */
    public final void write(TProtocol oprot) throws TException {
        ((IScheme) getScheme(oprot)).write(oprot, this);
    }

    @Override
    public String toString() {
        // Renders every field in id order under its wire name; a null type prints as the word null
        // instead of throwing.
        StringBuilder sb = new StringBuilder("KeyEvent(");

        sb.append("type:");
        if (this.type == null) {
            sb.append("null");
        } else {
            sb.append(this.type);
        }
        sb.append(", ");
        sb.append("modifiers:");
        sb.append(this.modifiers);
        sb.append(", ");
        sb.append("windows_key_code:");
        sb.append(this.windowsKeyCode);
        sb.append(", ");
        sb.append("native_key_code:");
        sb.append(this.nativeKeyCode);
        sb.append(", ");
        sb.append("is_system_key:");
        sb.append(this.isSystemKey);
        sb.append(", ");
        sb.append("character:");
        sb.append(this.character);
        sb.append(", ");
        sb.append("unmodified_character:");
        sb.append(this.unmodifiedCharacter);
        sb.append(", ");
        sb.append("focus_on_editable_field:");
        sb.append(this.focusOnEditableField);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only type is checked here, since the primitives cannot be null; their presence is checked by
     * the standard reader from the isset bits.
     */
    public final void validate() throws TException {
        if (this.type == null)
            throw new TProtocolException("Required field 'type' was not present! Struct: " + toString());
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // Java serialization is routed through the compact protocol. TException is wrapped
            // because writeObject may only throw IOException.
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        try {
            // Field initializers do not run when an object is deserialized, and the schemes only
            // ever add bits, so the bits are cleared before the stream is read.
            this.optionalFieldBits = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    // picks the standard or the tuple scheme according to the protocol
    private static <S extends IScheme> S getScheme(TProtocol iprot) {
        // Only a protocol whose scheme is exactly org.apache.thrift.scheme.StandardScheme gets the
        // field-tagged format.
        // Any other scheme class gets the tuple format, and each call returns a fresh scheme
        // object from the factory.
        return (S) ((SchemeFactory) ((org.apache.thrift.scheme.StandardScheme.class.equals(iprot.getScheme()))
                ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY)).getScheme();
    }

    /**
     * The cast throws ClassCastException for any argument that is not a KeyEvent; for a different
     * subclass the result is the ordering of the two class names.
     */
    @Override
    public int compareTo(Object otherObj) {
        KeyEvent typedOther = (KeyEvent) otherObj;
        if (!(getClass().equals(typedOther.getClass()))) {
            return (getClass().getName().compareTo(typedOther.getClass().getName()));
        }

        int lastComparison = 0;

        // Each field compares presence first, then value, and the first nonzero result wins.
        // Boolean.compare(false, true) is -1, so an event lacking a field sorts before one that
        // has it; for type, null counts as absent.
        lastComparison = Boolean.compare(isTypeSet(), typedOther.isTypeSet());
        if (lastComparison != 0)
            return lastComparison;
        if (isTypeSet()) {
            lastComparison = TBaseHelper.compareTo(this.type, typedOther.type);
            if (lastComparison != 0)
                return lastComparison;

        }

        // These blocks read the isset bits, so two events that equals reports as the same can
        // still compare nonzero when their bits differ.
        lastComparison = Boolean.compare(isModifiersSet(), typedOther.isModifiersSet());
        if (lastComparison != 0)
            return lastComparison;
        if (isModifiersSet()) {
            lastComparison = TBaseHelper.compareTo(this.modifiers, typedOther.modifiers);
            if (lastComparison != 0)
                return lastComparison;

        }

        lastComparison = Boolean.compare(isWindowsKeyCodeSet(), typedOther.isWindowsKeyCodeSet());
        if (lastComparison != 0)
            return lastComparison;
        if (isWindowsKeyCodeSet()) {
            lastComparison = TBaseHelper.compareTo(this.windowsKeyCode, typedOther.windowsKeyCode);
            if (lastComparison != 0)
                return lastComparison;

        }

        lastComparison = Boolean.compare(isNativeKeyCodeSet(), typedOther.isNativeKeyCodeSet());
        if (lastComparison != 0)
            return lastComparison;
        if (isNativeKeyCodeSet()) {
            lastComparison = TBaseHelper.compareTo(this.nativeKeyCode, typedOther.nativeKeyCode);
            if (lastComparison != 0)
                return lastComparison;

        }

        lastComparison = Boolean.compare(isIsSystemKeySet(), typedOther.isIsSystemKeySet());
        if (lastComparison != 0)
            return lastComparison;
        if (isIsSystemKeySet()) {
            lastComparison = TBaseHelper.compareTo(this.isSystemKey, typedOther.isSystemKey);
            if (lastComparison != 0)
                return lastComparison;

        }

        lastComparison = Boolean.compare(isCharacterSet(), typedOther.isCharacterSet());
        if (lastComparison != 0)
            return lastComparison;
        if (isCharacterSet()) {
            lastComparison = TBaseHelper.compareTo(this.character, typedOther.character);
            if (lastComparison != 0)
                return lastComparison;

        }

        lastComparison = Boolean.compare(isUnmodifiedCharacterSet(), typedOther.isUnmodifiedCharacterSet());
        if (lastComparison != 0)
            return lastComparison;
        if (isUnmodifiedCharacterSet()) {
            lastComparison = TBaseHelper.compareTo(this.unmodifiedCharacter, typedOther.unmodifiedCharacter);
            if (lastComparison != 0)
                return lastComparison;

        }

        lastComparison = Boolean.compare(isFocusOnEditableFieldSet(), typedOther.isFocusOnEditableFieldSet());
        if (lastComparison != 0)
            return lastComparison;
        if (isFocusOnEditableFieldSet()) {
            lastComparison = TBaseHelper.compareTo(this.focusOnEditableField, typedOther.focusOnEditableField);
            if (lastComparison != 0)
                return lastComparison;

        }

        // Every field matched in both presence and value.
        return 0;
    }

    /**
     * Ties each field to its Thrift id and wire name; the constants are declared in id order 1 to
     * 8, the order the reader's switch uses.
     */
    public static enum Field {
        TYPE((short) 1, "type"),
        MODIFIERS((short) 2, "modifiers"),
        WINDOWS_KEY_CODE((short) 3, "windows_key_code"),
        NATIVE_KEY_CODE((short) 4, "native_key_code"),
        IS_SYSTEM_KEY((short) 5, "is_system_key"),
        CHARACTER((short) 6, "character"),
        UNMODIFIED_CHARACTER((short) 7, "unmodified_character"),
        FOCUS_ON_EDITABLE_FIELD((short) 8, "focus_on_editable_field");

        private static final Map<String, Field> FIELD_NAME_MAP;
        private final short thriftId;
        private final String fieldName;

        static {
            // Keyed by wire name such as windows_key_code and filled from every constant once,
            // when the enum class initializes.
            FIELD_NAME_MAP = new HashMap<String, Field>();

            for (Field field : EnumSet.allOf(Field.class)) {
                FIELD_NAME_MAP.put(field.fieldName, field);
            }
        }

        Field(short thriftId, String fieldName) {
            this.thriftId = (short) thriftId;
            this.fieldName = fieldName;
        }
    }

    /**
     * Returns a new standard scheme on each call; getScheme selects it when the protocol reports
     * the Thrift StandardScheme class.
     */
    static final class StandardSchemeFactory
            implements SchemeFactory {

        @Override
        public final IScheme getScheme() {
            return new KeyEvent.StandardScheme();
        }
    }

    /**
     * Field-tagged format: each value is preceded by its id and type, so fields may arrive in any
     * order and unknown ones can be stepped over.
     */
    static final class StandardScheme extends org.apache.thrift.scheme.StandardScheme<KeyEvent> {

        @Override
        public final void read(TProtocol iprot, KeyEvent struct) throws TException {

            TField schemeField;
            iprot.readStructBegin();
            // Reads field headers until the STOP marker, whose type code is 0, ends the struct.
            while (true) {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) {
                    break;
                }

                // A field is taken only when both its id and its type code match; a known id with
                // a different type is skipped as a whole, leaving the struct's field and bit
                // untouched.
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == 11) {
                            struct.type = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == 8) {
                            struct.modifiers = iprot.readI32();
                            struct.setModifiersSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == 8) {
                            struct.windowsKeyCode = iprot.readI32();
                            struct.setWindowsKeyCodeSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == 8) {
                            struct.nativeKeyCode = iprot.readI32();
                            struct.setNativeKeyCodeSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == 2) {
                            struct.isSystemKey = iprot.readBool();
                            struct.setIsSystemKeySet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6:
                        if (schemeField.type == 6) {
                            struct.character = iprot.readI16();
                            struct.setCharacterSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7:
                        if (schemeField.type == 6) {
                            struct.unmodifiedCharacter = iprot.readI16();
                            struct.setUnmodifiedCharacterSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 8:
                        if (schemeField.type == 2) {
                            struct.focusOnEditableField = iprot.readBool();
                            struct.setFocusOnEditableFieldSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    // Unknown ids are skipped by type, so data with extra fields still reads and
                    // they are dropped.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
            }

            iprot.readStructEnd();

            // Presence is checked only after the whole struct is read, because fields may arrive
            // in any order. A missing primitive raises TProtocolException with whatever values
            // were read so far left on the struct.
            if (!struct.isModifiersSet()) {
                throw new TProtocolException("Required field 'modifiers' was not found in serialized data! Struct: " + toString());
            }
            if (!struct.isWindowsKeyCodeSet()) {
                throw new TProtocolException("Required field 'windows_key_code' was not found in serialized data! Struct: " + toString());
            }
            if (!struct.isNativeKeyCodeSet()) {
                throw new TProtocolException("Required field 'native_key_code' was not found in serialized data! Struct: " + toString());
            }
            if (!struct.isIsSystemKeySet()) {
                throw new TProtocolException("Required field 'is_system_key' was not found in serialized data! Struct: " + toString());
            }
            if (!struct.isCharacterSet()) {
                throw new TProtocolException("Required field 'character' was not found in serialized data! Struct: " + toString());
            }
            if (!struct.isUnmodifiedCharacterSet()) {
                throw new TProtocolException("Required field 'unmodified_character' was not found in serialized data! Struct: " + toString());
            }
            if (!struct.isFocusOnEditableFieldSet()) {
                throw new TProtocolException("Required field 'focus_on_editable_field' was not found in serialized data! Struct: " + toString());
            }
            // Runs last so that a missing type is reported after the primitive checks, through
            // validate's own message.
            struct.validate();
        }

        @Override
        public final void write(TProtocol oprot, KeyEvent struct) throws TException {
            // Validation comes before writeStructBegin, so a null type fails before any byte
            // reaches the protocol.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.type != null) {
                oprot.writeFieldBegin(KeyEvent.TYPE_FIELD_DESC);
                oprot.writeString(struct.type);
            }

            // The primitives carry no null state, so all seven are always written in id order.
            oprot.writeFieldBegin(KeyEvent.MODIFIERS_FIELD_DESC);
            oprot.writeI32(struct.modifiers);
            oprot.writeFieldBegin(KeyEvent.WINDOWS_KEY_CODE_FIELD_DESC);
            oprot.writeI32(struct.windowsKeyCode);
            oprot.writeFieldBegin(KeyEvent.NATIVE_KEY_CODE_FIELD_DESC);
            oprot.writeI32(struct.nativeKeyCode);
            oprot.writeFieldBegin(KeyEvent.IS_SYSTEM_KEY_FIELD_DESC);
            oprot.writeBool(struct.isSystemKey);
            oprot.writeFieldBegin(KeyEvent.CHARACTER_FIELD_DESC);
            oprot.writeI16(struct.character);
            oprot.writeFieldBegin(KeyEvent.UNMODIFIED_CHARACTER_FIELD_DESC);
            oprot.writeI16(struct.unmodifiedCharacter);
            oprot.writeFieldBegin(KeyEvent.FOCUS_ON_EDITABLE_FIELD_DESC);
            oprot.writeBool(struct.focusOnEditableField);
            // The STOP marker is what ends the reader's loop; without it the reader would take
            // following bytes as more fields.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Returns a new tuple scheme on each call; getScheme selects it for every protocol whose
     * scheme is not the Thrift StandardScheme class.
     */
    static final class TupleSchemeFactory
            implements SchemeFactory {

        @Override
        public final IScheme getScheme() {
            return new KeyEvent.TupleScheme();
        }
    }

    /**
     * Positional format with no field headers and no presence data: the reader relies only on the
     * order, so write and read must list the same fields in the same sequence.
     */
    static final class TupleScheme extends org.apache.thrift.scheme.TupleScheme<KeyEvent> {

        @Override
        public final void write(TProtocol prot, KeyEvent struct) throws TException {
            // The Thrift tuple protocol extends the compact protocol, so its values are encoded
            // with compact-protocol methods.
            TCompactProtocol oprot = (TTupleProtocol) prot;
            // All eight values are written in id order, so a reader and writer with the same field
            // list always agree.
            oprot.writeString(struct.type);
            oprot.writeI32(struct.modifiers);

            oprot.writeI32(struct.windowsKeyCode);

            oprot.writeI32(struct.nativeKeyCode);

            oprot.writeBool(struct.isSystemKey);

            oprot.writeI16(struct.character);

            oprot.writeI16(struct.unmodifiedCharacter);

            oprot.writeBool(struct.focusOnEditableField);
        }

        @Override
        public final void read(TProtocol prot, KeyEvent struct) throws TException {
            // Values come back in the order write emitted them; nothing on the wire marks where
            // one field ends, so a mismatch in order misreads every later field.
            TCompactProtocol iprot = (TTupleProtocol) prot;
            struct.type = iprot.readString();
            struct.modifiers = iprot.readI32();
            // Every bit is marked because a tuple always holds all seven primitive fields, and
            // type is taken as present once non-null.
            struct.setModifiersSet(true);

            struct.windowsKeyCode = iprot.readI32();
            struct.setWindowsKeyCodeSet(true);

            struct.nativeKeyCode = iprot.readI32();
            struct.setNativeKeyCodeSet(true);

            struct.isSystemKey = iprot.readBool();
            struct.setIsSystemKeySet(true);

            struct.character = iprot.readI16();
            struct.setCharacterSet(true);

            struct.unmodifiedCharacter = iprot.readI16();
            struct.setUnmodifiedCharacterSet(true);

            struct.focusOnEditableField = iprot.readBool();
            struct.setFocusOnEditableFieldSet(true);
        }
    }
}
