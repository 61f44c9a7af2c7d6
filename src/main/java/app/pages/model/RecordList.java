/*
 * Holds a named, titled list of Record messages with a status and an active flag, and converts it
 * to and from the protocol buffer wire format. The parsing constructor reads fields 1 to 4 as
 * optional values tracked by bits in bitField0 and passes each field 5 entry to Record.PARSER,
 * appending the result to records. Once parsing stops, the list is made unmodifiable. writeTo and
 * getSerializedSize emit the set optional fields and then every element of records, which has no
 * presence bit. As in Record, text fields switch between String and ByteString, and the size is
 * cached.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sr.AccessMarker;
import sr.RecordListBuilder;
import sr.RecordListOrBuilder;
import sr.RecordListParser;

public final class RecordList extends
        GeneratedMessageLite implements RecordListOrBuilder
{

    /**
     * Bits are 0x01 name, 0x02 title, 0x04 status and 0x08 active; records has no bit here.
     */
    public int bitField0 ;

    public Object name ;

    public Object title ;

    public Organization status ;

    public boolean active ;

    /**
     * Either the shared empty list from initFields or an unmodifiable list after parsing; neither
     * accepts add.
     */
    public List<Record> records ;

    public int memoizedSerializedSize = -1 ;

    /**
     * Created without field values; the static block then fills in the defaults.
     */
    public static final RecordList DEFAULT_INSTANCE = new RecordList(true);

    static
    {
        DEFAULT_INSTANCE.initFields() ;
    }

    public final void initFields()
    {
        name = "" ;
        title = "" ;
        status = Organization.ORGANIZED_REMOTE ;
        active = false ;
        // This is a shared immutable empty list, so the parser must replace it before adding any
        // element.
        records = Collections.emptyList() ;
    }

    public RecordList(boolean noInit)
    {
    }

    public RecordList(CodedInputStream input,
                      ExtensionRegistryLite extensionRegistry,
                      AccessMarker marker)
            throws InvalidProtocolBufferException
    {
        initFields() ;
        // Local flag 0x10 marks that records has been swapped for a private ArrayList; it exists
        // only during parsing and never reaches bitField0.
        int mutable_bitField0 = 0 ;
        boolean done = false ;
        // The outer try lets the finally block freeze records both on a normal end and when a
        // parse error is thrown.
        try
        {
            while (!done)
            {
                try
                {
                    int tag = input.readTag() ;
                    switch (tag)
                    {

                        case 0:
                            done = true ;
                            break ;
                        default:
                        {
                            if (!input.skipField(tag))
                            {
                                done = true ;
                            }
                            break ;
                        }
                        case 10:
                        {
                            bitField0 |= 0x00000001 ;
                            name = input.readBytes() ;
                            break ;
                        }
                        case 18:
                        {
                            bitField0 |= 0x00000002 ;
                            title = input.readBytes() ;
                            break ;
                        }
                        // 24 = (3 << 3) | 0 is field 3 as a varint; an unmapped number leaves the
                        // bit clear and status at its default.
                        case 24:
                        {
                            Organization value =
                                    Organization
                                            .forNumber(input.readRawVarint32()) ;
                            if (value != null)
                            {
                                bitField0 |= 0x00000004 ;
                                status = value ;
                            }
                            break ;
                        }
                        case 32:
                        {
                            bitField0 |= 0x00000008 ;
                            // 32 = (4 << 3) | 0; readBool treats any nonzero varint as true.
                            active = input.readBool() ;
                            break ;
                        }
                        case 42:
                        {
                            // On the first record, the shared empty list is swapped for a growable
                            // one; later records append in input order.
                            if ((mutable_bitField0 & 0x00000010) != 0x00000010)
                            {
                                records = new ArrayList<Record>() ;
                                mutable_bitField0 |= 0x00000010 ;
                            }
                            // readMessage reads the length prefix and parses exactly that many
                            // bytes into a Record.
                            records.add(input.readMessage(
                                    Record.PARSER,
                                    extensionRegistry)) ;
                            break ;
                        }
                    }
                }
                catch (InvalidProtocolBufferException e)
                {
                    throw e ;
                }
                catch (IOException e)
                {
                    throw new InvalidProtocolBufferException(e.getMessage()) ;
                }
            }
        }
        finally
        {
            // Wraps only a list this parser created; if no record arrived, records is still the
            // empty list and needs no wrapping.
            if ((mutable_bitField0 & 0x00000010) == 0x00000010)
            {
                records =
                        Collections.unmodifiableList(
                                records) ;
            }
        }
    }

    public RecordList(GeneratedMessageLite.Builder builder,
                      AccessMarker marker)
    {
        // Sets none of this class's fields; only the superclass constructor receives the builder.
        super(builder) ;
    }

    public static Parser<RecordList> PARSER =
            new RecordListParser();

    public byte memoizedIsInitialized = -1 ;

    public static RecordListBuilder newBuilder()
    {
        return RecordListBuilder.create() ;
    }

    public boolean hasName()
    {
        return ((bitField0 & 0x00000001) == 0x00000001) ;
    }

    /**
     * Same lazy decoding as in Record: bytes become a String, which is cached only when the bytes
     * are valid UTF-8.
     */
    public String getName()
    {
        Object ref = name ;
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
                name = s ;
            }
            return s ;
        }
    }

    public boolean hasTitle()
    {
        return ((bitField0 & 0x00000002) == 0x00000002) ;
    }

    public String getTitle()
    {
        Object ref = title ;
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
                title = s ;
            }
            return s ;
        }
    }

    public boolean hasStatus()
    {
        return ((bitField0 & 0x00000004) == 0x00000004) ;
    }

    public boolean hasActive()
    {
        return ((bitField0 & 0x00000008) == 0x00000008) ;
    }

    /**
     * Also returns false when the field is absent; use hasActive to tell that apart from an
     * explicit false.
     */
    public boolean getActive()
    {
        return active ;
    }

    @Override
    public final boolean isInitialized()
    {
        // With no required fields this always reports true once cached.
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
        // Fills the size cache first; each element's size is then cached as well, and writeMessage
        // reuses it for the length prefix.
        getSerializedSize() ;
        if (((bitField0 & 0x00000001) == 0x00000001))
        {
            output.writeBytes(1, (ByteString) ((
                    name instanceof String) ?
                    name = ByteString.copyFromUtf8((String) name) :
                    name)) ;
        }
        if (((bitField0 & 0x00000002) == 0x00000002))
        {
            output.writeBytes(2, (ByteString) ((
                    title instanceof String) ?
                    title = ByteString.copyFromUtf8((String) title) :
                    title)) ;
        }
        if (((bitField0 & 0x00000004) == 0x00000004))
        {
            output.writeEnum(3, status.number) ;
        }
        if (((bitField0 & 0x00000008) == 0x00000008))
        {
            output.writeBool(4, active) ;
        }
        // Every element is written as its own field 5 entry in list order, and an empty list
        // writes nothing.
        for (Record element : records)
        {
            output.writeMessage(5, element) ;
        }
    }

    @Override
    public int getSerializedSize()
    {
        int size = memoizedSerializedSize ;
        if (size != -1) return size ;

        size = 0 ;
        if (((bitField0 & 0x00000001) == 0x00000001))
        {
            size += CodedOutputStream
                    .computeBytesSize(1, (ByteString) ((
                            name instanceof String) ?
                            name = ByteString.copyFromUtf8((String) name) :
                            name)) ;
        }
        if (((bitField0 & 0x00000002) == 0x00000002))
        {
            size += CodedOutputStream
                    .computeBytesSize(2, (ByteString) ((
                            title instanceof String) ?
                            title = ByteString.copyFromUtf8((String) title) :
                            title)) ;
        }
        if (((bitField0 & 0x00000004) == 0x00000004))
        {
            size += CodedOutputStream
                    .computeEnumSize(3, status.number) ;
        }
        // computeTagSize(4) is 1 because tag 32 is below 128, so a set flag costs 2 bytes.
        if (((bitField0 & 0x00000008) == 0x00000008))
        {
            // tag plus one byte for the bool value
            size += CodedOutputStream
                    .computeTagSize(4) + 1 ;
        }
        for (Record element : records)
        {
            // computeMessageSize adds the tag, the length prefix and the element's own serialized
            // size, which that element caches.
            size += CodedOutputStream
                    .computeMessageSize(5, element) ;
        }
        // Never reset, so name, title and records must not change after this runs.
        memoizedSerializedSize = size ;
        return size ;
    }

}
