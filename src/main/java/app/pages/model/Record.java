/*
 * Holds one record message of six optional fields and converts it to and from the protocol buffer
 * wire format. The parsing constructor reads tagged fields from a CodedInputStream and sets one
 * bit in bitField0 for each field it keeps. getSerializedSize and writeTo emit only the fields
 * whose bit is set, in field-number order. The four text fields hold either a String or a
 * ByteString and change form lazily: getters decode bytes to a String, while sizing and writing
 * encode Strings to bytes and store the result. The serialized size is cached after its first
 * computation and is never cleared here.
 */
package app.pages.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

import sr.AccessMarker;
import sr.RecordBuilder;
import sr.RecordOrBuilder;
import sr.RecordParser;

public final class Record extends
        GeneratedMessageLite implements RecordOrBuilder
{

    /**
     * Presence bits are 0x01 label, 0x02 summary, 0x04 detail, 0x08 status, 0x10 version and 0x20
     * priority; a field whose bit is clear is left out when writing, whatever its value.
     */
    public int bitField0 ;

    /**
     * Holds either a String or a ByteString of UTF-8 text; summary, detail and version use the
     * same two forms.
     */
    public Object label ;

    public Object summary ;

    public Object detail ;

    public Organization status ;

    public Object version ;

    public int priority ;

    public static Parser<Record> PARSER =
            new RecordParser();

    /**
     * -1 means not yet checked; after the first isInitialized call it holds 1.
     */
    public byte memoizedIsInitialized = -1 ;

    /**
     * -1 means not yet computed; getSerializedSize fills it once and never resets it.
     */
    public int memoizedSerializedSize = -1 ;

    /**
     * Built with the constructor that sets nothing, so the static block must run initFields before
     * use; its bitField0 is 0, so it serializes to zero bytes.
     */
    public static final Record DEFAULT_INSTANCE = new Record(true);

    static
    {
        DEFAULT_INSTANCE.initFields() ;
    }

    public static RecordBuilder newBuilder()
    {
        return RecordBuilder.create() ;
    }

    public final void initFields()
    {
        // These defaults only stand in for absent fields when reading; without a presence bit none
        // of them is written.
        label = "" ;
        summary = "" ;
        detail = "" ;
        status = Organization.ORGANIZED_REMOTE ;
        version = "1" ;
        priority = 0 ;
    }

    public Record(boolean noInit)

    {
    }

    /**
     * Reads fields until the input ends or an end-group tag appears. Each tag is the field number
     * shifted left by three plus the wire type: 42 = (5 << 3) | 2 is length-delimited field 5
     * (version), and 48 = (6 << 3) | 0 is varint field 6 (priority). A field that appears twice
     * keeps its last value.
     */
    public Record(CodedInputStream input,
                  ExtensionRegistryLite extensionRegistry,
                  AccessMarker marker)
            throws InvalidProtocolBufferException
    {
        initFields() ;
        boolean done = false ;
        while (!done)
        {
            try
            {
                int tag = input.readTag() ;
                switch (tag)
                {

                    // readTag returns 0 at the end of input.
                    case 0:
                        done = true ;
                        break ;
                    default:
                    {
                        // Unknown fields are skipped and discarded; skipField returns false on an
                        // end-group tag, which also ends this message.
                        if (!input.skipField(tag))
                        {
                            done = true ;
                        }
                        break ;
                    }
                    case 10:
                    {
                        bitField0 |= 0x00000001 ;
                        // Keeps the raw bytes; decoding to a String waits until getLabel is
                        // called.
                        label = input.readBytes() ;
                        break ;
                    }
                    case 18:
                    {
                        bitField0 |= 0x00000002 ;
                        summary = input.readBytes() ;
                        break ;
                    }
                    case 26:
                    {
                        bitField0 |= 0x00000004 ;
                        detail = input.readBytes() ;
                        break ;
                    }
                    case 32:
                    {
                        Organization value =
                                Organization
                                        .forNumber(input.readRawVarint32()) ;
                        // A number that forNumber does not map is dropped: the bit stays clear and
                        // status keeps its default.
                        if (value != null)
                        {
                            bitField0 |= 0x00000008 ;
                            status = value ;
                        }
                        break ;
                    }
                    case 42:
                    {
                        bitField0 |= 0x00000010 ;
                        version = input.readBytes() ;
                        break ;
                    }
                    case 48:
                    {
                        bitField0 |= 0x00000020 ;
                        // readRawVarint32 keeps the low 32 bits, so a negative priority written as
                        // a ten-byte varint reads back unchanged.
                        priority = input.readRawVarint32() ;
                        break ;
                    }
                }
            }
            catch (InvalidProtocolBufferException e)
            {
                // InvalidProtocolBufferException is itself an IOException, so this clause must
                // stay first; otherwise it would be wrapped again below.
                throw e ;
            }
            catch (IOException e)
            {
                // Any other I/O error is rethrown as a parse error that keeps only the message
                // text.
                throw new InvalidProtocolBufferException(e.getMessage()) ;
            }
        }
    }

    public Record(GeneratedMessageLite.Builder builder,
                  AccessMarker marker)
    {
        // Sets none of this class's fields; only the superclass constructor receives the builder.
        super(builder) ;
    }

    public boolean hasLabel()
    {
        return ((bitField0 & 0x00000001) == 0x00000001) ;
    }

    /**
     * Decodes stored bytes to a String and caches it back into label only when the bytes are valid
     * UTF-8. Invalid bytes stay stored, so every call decodes them again and writeTo still emits
     * the original bytes.
     */
    public String getLabel()
    {
        Object ref = label ;
        if (ref instanceof String)
        {
            return (String) ref ;
        }
        else
        {
            ByteString bs = (ByteString) ref ;
            String s = bs.toStringUtf8() ;
            if (bs.isValidUtf8())
            {
                label = s ;
            }
            return s ;
        }
    }

    public boolean hasSummary()
    {
        return ((bitField0 & 0x00000002) == 0x00000002) ;
    }

    /**
     * Same lazy decoding and conditional caching as getLabel.
     */
    public String getSummary()
    {
        Object ref = summary ;
        if (ref instanceof String)
        {
            return (String) ref ;
        }
        else
        {
            ByteString bs = (ByteString) ref ;
            String s = bs.toStringUtf8() ;
            if (bs.isValidUtf8())
            {
                summary = s ;
            }
            return s ;
        }
    }

    public boolean hasDetail()
    {
        return ((bitField0 & 0x00000004) == 0x00000004) ;
    }

    public String getDetail()
    {
        Object ref = detail ;
        if (ref instanceof String)
        {
            return (String) ref ;
        }
        else
        {
            ByteString bs = (ByteString) ref ;
            String s = bs.toStringUtf8() ;
            if (bs.isValidUtf8())
            {
                detail = s ;
            }
            return s ;
        }
    }

    public boolean hasStatus()
    {
        return ((bitField0 & 0x00000008) == 0x00000008) ;
    }

    public int getPriority()
    {
        return priority ;
    }

    @Override
    public final boolean isInitialized()
    {
        // With no required fields this always ends in true; the byte only caches that answer.
        byte isInitialized = memoizedIsInitialized ;
        if (isInitialized != -1)
        {
            return isInitialized == 1 ;
        }

        memoizedIsInitialized = 1 ;
        return true ;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException
    {
        // Computes and caches the size first, which also turns every set String field into a
        // ByteString, so the writes below reuse those bytes.
        getSerializedSize() ;
        if (((bitField0 & 0x00000001) == 0x00000001))
        {
            // A String is encoded once and stored back into label, so later writes skip the
            // encoding.
            output.writeBytes(1, (ByteString) ((label instanceof String) ?
                    label = ByteString.copyFromUtf8((String) label) :
                    label)) ;
        }
        if (((bitField0 & 0x00000002) == 0x00000002))
        {
            output.writeBytes(2, (ByteString) ((summary instanceof String) ?
                    summary = ByteString.copyFromUtf8((String) summary) :
                    summary)) ;
        }
        if (((bitField0 & 0x00000004) == 0x00000004))
        {
            output.writeBytes(3, (ByteString) ((detail instanceof String) ?
                    detail = ByteString.copyFromUtf8((String) detail) :
                    detail)) ;
        }
        if (((bitField0 & 0x00000008) == 0x00000008))
        {
            // Writes status.number as a varint enum value.
            output.writeEnum(4, status.number) ;
        }
        if (((bitField0 & 0x00000010) == 0x00000010))
        {
            output.writeBytes(5, (ByteString) ((version instanceof String) ?
                    version = ByteString.copyFromUtf8((String) version) :
                    version)) ;
        }
        if (((bitField0 & 0x00000020) == 0x00000020))
        {
            // writeInt32 sign-extends negative values to ten bytes, the same length
            // computeInt32Size counts below.
            output.writeInt32(6, priority) ;
        }
    }

    @Override
    public int getSerializedSize()
    {
        int size = memoizedSerializedSize ;
        // Returns the cached size, so fields changed after the first call are not counted.
        if (size != -1) return size ;

        size = 0 ;
        if (((bitField0 & 0x00000001) == 0x00000001))
        {
            // computeBytesSize counts the tag, the length prefix and the data: a label of "ab"
            // adds 1 + 1 + 2 = 4 bytes.
            size += CodedOutputStream
                    .computeBytesSize(1, (ByteString) ((label instanceof String) ?
                            label = ByteString.copyFromUtf8((String) label) :
                            label)) ;
        }
        if (((bitField0 & 0x00000002) == 0x00000002))
        {
            size += CodedOutputStream
                    .computeBytesSize(2, (ByteString) ((summary instanceof String) ?
                            summary = ByteString.copyFromUtf8((String) summary) :
                            summary)) ;
        }
        if (((bitField0 & 0x00000004) == 0x00000004))
        {
            size += CodedOutputStream
                    .computeBytesSize(3, (ByteString) ((detail instanceof String) ?
                            detail = ByteString.copyFromUtf8((String) detail) :
                            detail)) ;
        }
        if (((bitField0 & 0x00000008) == 0x00000008))
        {
            size += CodedOutputStream
                    .computeEnumSize(4, status.number) ;
        }
        if (((bitField0 & 0x00000010) == 0x00000010))
        {
            size += CodedOutputStream
                    .computeBytesSize(5, (ByteString) ((version instanceof String) ?
                            version = ByteString.copyFromUtf8((String) version) :
                            version)) ;
        }
        if (((bitField0 & 0x00000020) == 0x00000020))
        {
            size += CodedOutputStream
                    .computeInt32Size(6, priority) ;
        }
        memoizedSerializedSize = size ;
        return size ;
    }
}
