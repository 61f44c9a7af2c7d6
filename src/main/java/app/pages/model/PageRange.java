/*
 * Models one page range: optional start and end page numbers, name, label and Organization type,
 * flagged in presenceBits as 1, 2, 4, 8 and 16. The parsing constructor reads tagged values from
 * e_2 into these fields. b() sums the flagged fields into memoizedSize, and a(f_2) fills that
 * cache if needed, then writes the flagged fields in order 1 to 5. Text fields hold a String or a
 * d_2 form and are switched in place by the getters, by sizing and by writing. PageGroup parses
 * entries through the static parser and passes them to f_2 as its field 4.
 */
package app.pages.model;

import do_.d_2;
import do_.e_2;
import do_.f_2;
import do_.g_2;
import do_.h_2;
import do_.n_2;

import java.io.IOException;

import support.AccessMarker;
import support.PageRangeBuilder;
import support.PageRangeOrBuilder;
import support.PageRangeParser;

import u141d.u141d.u37a.u2d1.u640.j_2;
import u141d.u141d.u37a.u2d1.u640.l_2;

public final class PageRange extends
        j_2 implements PageRangeOrBuilder {
    public PageRange(final h_2 builder, final AccessMarker marker) {
        super(builder);
    }

    /**
     * Assigns nothing. The static initializer calls initFields afterwards to fill the defaults.
     */
    public PageRange(boolean noInit) {
    }

    public static final PageRange defaultInstance;

    /**
     * The bits follow the field numbers: 1 for pageStart, 2 for pageEnd, 4 for name, 8 for label,
     * 16 for type.
     */
    public int presenceBits;
    /**
     * Nothing here requires pageEnd_ to be at least pageStart_. A default 0 differs from a parsed
     * 0 only by its presence bit.
     */
    public int pageStart_;
    public int pageEnd_;
    // Holds either a String or its d_2 form.
    public Object name_;
    // Holds either a String or its d_2 form.
    public Object label_;
    public Organization type_;

    public byte memoizedInitialized = -1;
    public int memoizedSize = -1;

    /**
     * Sets the value without touching presenceBits, so b() and a(f_2) skip it until bit 1 is also
     * set.
     */
    public static int setPageStart(final PageRange range, final int pageStart) {
        return range.pageStart_ = pageStart;
    }

    /**
     * As with setPageStart, bit 2 must be set separately for this value to be sized or written.
     */
    public static int setPageEnd(final PageRange range, final int pageEnd) {
        return range.pageEnd_ = pageEnd;
    }

    /**
     * Overwrites every bit, so the caller must include the bits of fields already set.
     */
    public static int setPresenceBits(final PageRange range, final int presenceBits) {
        return range.presenceBits = presenceBits;
    }

    public static PageRangeBuilder newBuilder() {
        return PageRangeBuilder.create();
    }

    public boolean hasPageStart() {
        return ((presenceBits & 0x00000001) == 0x00000001);
    }

    public boolean hasPageEnd() {
        return ((presenceBits & 0x00000002) == 0x00000002);
    }

    public boolean hasName() {
        return ((presenceBits & 0x00000004) == 0x00000004);
    }

    /**
     * Same conditional caching as PageGroup.getName: the String replaces the d_2 form only when
     * bs.ʿ() returns true.
     */
    public String getName() {
        Object ref = name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            d_2 bs = (d_2) ref;
            String s = bs.ˆ();
            if (bs.ʿ()) {
                name_ = s;
            }
            return s;
        }
    }

    /**
     * Type uses bit 16, even though this check comes before hasLabel; bit 8 belongs to label.
     */
    public boolean hasType() {
        return ((presenceBits & 0x00000010) == 0x00000010);
    }

    /**
     * Without a parsed type this returns the default ORGANIZED_REMOTE, so use hasType to tell the
     * cases apart.
     */
    public Organization getType() {
        return type_;
    }

    public boolean hasLabel() {
        return ((presenceBits & 0x00000008) == 0x00000008);
    }

    /**
     * Converts and conditionally caches label_ in the same way as getName.
     */
    public String getLabel() {
        Object ref = label_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            d_2 bs = (d_2) ref;
            String s = bs.ˆ();
            if (bs.ʿ()) {
                label_ = s;
            }
            return s;
        }
    }

    /**
     * Defaults for every field. presenceBits is left alone, so none of them is serialized by
     * default.
     */
    public final void initFields() {
        pageStart_ = 0;
        pageEnd_ = 0;
        name_ = "";
        label_ = "";
        type_ = Organization.ORGANIZED_REMOTE;
    }

    /**
     * Stores 1 on the first call and returns the cached flag afterwards, so the result is always
     * true.
     */
    @Override
    public final boolean a() {
        final byte isInitialized = memoizedInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        memoizedInitialized = 1;
        return true;
    }

    /**
     * For example, with pageStart 3 and label set and all other bits clear, this writes field 1
     * with 3 through output.ٴ and field 4 through output.ˏ, and nothing else.
     */
    @Override
    public void a(final f_2 output)
            throws IOException {
        if (memoizedSize == (-1)) {
            // The two page numbers are sized with f_2.ˋ, while type is sized with f_2.ʼ on its
            // number.
            int pageStartSize = ((presenceBits & 0x00000001) == 0x00000001)
                    ? f_2.ˋ(1, pageStart_) : 0;
            int pageEndSize = ((presenceBits & 0x00000002) == 0x00000002)
                    ? f_2.ˋ(2, pageEnd_) : 0;
            int nameSize = 0;
            if ((presenceBits & 0x00000004) == 0x00000004) {
                Object ref = name_;
                d_2 bs;
                if (ref instanceof String) {
                    bs = d_2.ʻ((String) ref);
                    name_ = bs;
                } else {
                    bs = (d_2) ref;
                }
                nameSize = f_2.ʾ(3, bs);
            }
            int labelSize = 0;
            if ((presenceBits & 0x00000008) == 0x00000008) {
                Object ref = label_;
                d_2 bs;
                if (ref instanceof String) {
                    bs = d_2.ʻ((String) ref);
                    label_ = bs;
                } else {
                    bs = (d_2) ref;
                }
                labelSize = f_2.ʾ(4, bs);
            }
            int typeSize = ((presenceBits & 0x00000010) == 0x00000010)
                    ? f_2.ʼ(5, type_.number) : 0;
            memoizedSize = pageStartSize + pageEndSize
                    + nameSize + labelSize + typeSize;
        }
        if ((presenceBits & 0x00000001) == 0x00000001) {
            output.ٴ(1, pageStart_);
        }
        if ((presenceBits & 0x00000002) == 0x00000002) {
            output.ٴ(2, pageEnd_);
        }
        if ((presenceBits & 0x00000004) == 0x00000004) {
            Object ref = name_;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                name_ = bs;
            } else {
                bs = (d_2) ref;
            }
            output.ˏ(3, bs);
        }
        if ((presenceBits & 0x00000008) == 0x00000008) {
            Object ref = label_;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                label_ = bs;
            } else {
                bs = (d_2) ref;
            }
            output.ˏ(4, bs);
        }
        if ((presenceBits & 0x00000010) == 0x00000010) {
            output.י(5, type_.number);
        }
    }

    /**
     * Example: with only bits 1 and 16 set, size is f_2.ˋ(1, pageStart_) plus f_2.ʼ(5,
     * type_.number), and the total is kept for later calls.
     */
    @Override
    public int b() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if ((presenceBits & 0x00000001) == 0x00000001) {
            size += f_2.ˋ(1, pageStart_);
        }
        if ((presenceBits & 0x00000002) == 0x00000002) {
            size += f_2.ˋ(2, pageEnd_);
        }
        if ((presenceBits & 0x00000004) == 0x00000004) {
            Object ref = name_;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                name_ = bs;
            } else {
                bs = (d_2) ref;
            }
            size += f_2.ʾ(3, bs);
        }
        if ((presenceBits & 0x00000008) == 0x00000008) {
            Object ref = label_;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                label_ = bs;
            } else {
                bs = (d_2) ref;
            }
            size += f_2.ʾ(4, bs);
        }
        if ((presenceBits & 0x00000010) == 0x00000010) {
            size += f_2.ʼ(5, type_.number);
        }
        memoizedSize = size;
        return size;
    }

    /**
     * Tags 8 and 16 carry fields 1 and 2 as varints, 26 and 34 carry fields 3 and 4
     * length-delimited, and 40 carries field 5. There is no list, so nothing needs sealing when
     * parsing fails.
     */
    public PageRange(final e_2 input,
                     final g_2 extensionRegistry,
                     final AccessMarker marker) {
        try {
            initFields();

            boolean done = false;
            while (!done) {
                try {
                    int tag = input.ˋ();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            presenceBits |= 0x00000001;
                            pageStart_ = input.ˊ();
                            break;
                        }
                        case 16: {
                            presenceBits |= 0x00000002;
                            pageEnd_ = input.ˊ();
                            break;
                        }
                        case 26: {
                            presenceBits |= 0x00000004;
                            name_ = input.ʿ();
                            break;
                        }
                        case 34: {
                            presenceBits |= 0x00000008;
                            label_ = input.ʿ();
                            break;
                        }
                        case 40: {
                            final int rawValue = input.ˊ();
                            // A number that forNumber maps to null leaves bit 16 clear and type_
                            // at its default.
                            final Organization value = Organization.forNumber(rawValue);
                            if (value != null) {
                                presenceBits |= 0x00000010;
                                type_ = value;
                            }
                            break;
                        }
                        default: {
                            // Unknown tags go to input.ˆ, and a false result stops parsing.
                            if (!input.ˆ(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                } catch (final l_2 e) {
                    // An l_2 is rethrown as is, while other IOExceptions are rewrapped as l_2 with
                    // only their message.
                    throw e;
                } catch (final IOException e) {
                    throw new l_2(e.getMessage());
                }
            }
        } catch (final Throwable t) {
            // Rethrows the caught throwable unchanged, even if it is checked.
            throw sneakyThrow(t);
        }
    }

    public static n_2<PageRange> parser = new PageRangeParser();

    public static Object getRawName(final PageRange range) {
        return range.name_;
    }

    public static Object getRawLabel(final PageRange range) {
        return range.label_;
    }

    /**
     * Accepts any Object, but getName casts anything that is not a String to d_2, so only those
     * two types belong here.
     */
    public static Object setRawName(final PageRange range, final Object name) {
        return range.name_ = name;
    }

    /**
     * Same rule as setRawName: getLabel expects a String or a d_2.
     */
    public static Object setRawLabel(final PageRange range, final Object label) {
        return range.label_ = label;
    }

    /**
     * Does not set bit 16, so the new type is neither sized nor written until that bit is set.
     */
    public static Organization setType(final PageRange range, final Organization type) {
        return range.type_ = type;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the throwable leaves exactly as it came in.
        throw (T) thrown;
    }

    static {
        // Gets the initFields defaults with presenceBits 0, so this instance sizes to 0 and writes
        // nothing.
        defaultInstance = new PageRange(true);
        defaultInstance.initFields();
    }
}
