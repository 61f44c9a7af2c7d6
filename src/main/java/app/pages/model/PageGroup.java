/*
 * Models a group of pages with an optional name, description and Organization type, plus a list of
 * PageRange entries, and reads and writes it field by field through e_2 and f_2. The optional
 * fields are flagged in presenceBits: name 1, description 2, type 4. The list has no bit, and each
 * entry is handled one by one. Text fields switch in place between a String and its d_2 form: the
 * getters may store the String back, while sizing and writing store the d_2 form. b() and a(f_2)
 * share the memoizedSize cache, and the static accessors give builder and parser code direct
 * access to the fields.
 */
package app.pages.model;

import do_.d_2;
import do_.e_2;
import do_.f_2;
import do_.g_2;
import do_.h_2;
import do_.n_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import support.AccessMarker;
import support.PageGroupBuilder;
import support.PageGroupOrBuilder;
import support.PageGroupParser;

import u141d.u141d.u37a.u2d1.u640.j_2;
import u141d.u141d.u37a.u2d1.u640.l_2;

public final class PageGroup extends
        j_2 implements PageGroupOrBuilder {
    public PageGroup(final h_2 builder, final AccessMarker marker) {
        super(builder);
    }

    /**
     * Assigns nothing, so name_, description_, type_ and pages_ stay null until set by hand, as
     * the static initializer does below.
     */
    public PageGroup(boolean noInit) {
    }

    public static final PageGroup defaultInstance;

    /**
     * A field whose bit is clear is skipped by sizing and writing, even if it holds a value.
     */
    public int presenceBits;
    // Holds either a String or its d_2 form.
    public Object name_;
    // Holds either a String or its d_2 form.
    public Object description_;
    public Organization type_;
    /**
     * Starts as an immutable empty list. The parsing constructor swaps in an ArrayList on the
     * first entry and wraps it unmodifiable at the end.
     */
    public List<PageRange> pages_;

    /**
     * -1 means not yet computed. a() only ever stores 1.
     */
    public byte memoizedInitialized = -1;
    /**
     * -1 means not yet computed. It is filled by b() or by the first a(f_2) call, and nothing in
     * this class resets it.
     */
    public int memoizedSize = -1;

    /**
     * Replaces the whole mask rather than OR-ing into it, so the caller must pass every bit it
     * wants kept.
     */
    public static int setPresenceBits(final PageGroup group, final int presenceBits) {
        return group.presenceBits = presenceBits;
    }

    public static Object getRawDescription(final PageGroup group) {
        return group.description_;
    }

    public static List getPages(final PageGroup group) {
        return group.pages_;
    }

    public static PageGroupBuilder newBuilder() {
        return PageGroupBuilder.create();
    }

    public boolean hasName() {
        return ((presenceBits & 0x00000001) == 0x00000001);
    }

    /**
     * A String is returned as is. Otherwise the d_2 form is converted, and the String is cached in
     * name_ only when bs.ʿ() returns true; otherwise each call converts again.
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

    public boolean hasDescription() {
        return ((presenceBits & 0x00000002) == 0x00000002);
    }

    /**
     * Uses the same conversion and conditional caching as getName, applied to description_.
     */
    public String getDescription() {
        Object ref = description_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            d_2 bs = (d_2) ref;
            String s = bs.ˆ();
            if (bs.ʿ()) {
                description_ = s;
            }
            return s;
        }
    }

    public boolean hasType() {
        return ((presenceBits & 0x00000004) == 0x00000004);
    }

    /**
     * Defaults a parse starts from. presenceBits is left alone, so these defaults are only written
     * out if a bit is later set.
     */
    public final void initFields() {
        name_ = "";
        description_ = "";
        type_ = Organization.ORGANIZED_REMOTE;
        pages_ = Collections.emptyList();
    }

    @Override
    public final boolean a() {
        // After the first call this returns the cached answer. Since only 1 is ever stored, every
        // call returns true.
        final byte isInitialized = memoizedInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        memoizedInitialized = 1;
        return true;
    }

    /**
     * Fills memoizedSize first if it is unset, using the same per-field sums as b(), then writes
     * in field order 1 to 4. For example, with only bit 4 set and two pages, output receives one
     * call for field 3 and two for field 4.
     */
    @Override
    public void a(final f_2 output)
            throws IOException {
        if (memoizedSize == (-1)) {
            int nameSize = 0;
            if ((presenceBits & 0x00000001) == 0x00000001) {
                Object ref = name_;
                d_2 bs;
                if (ref instanceof String) {
                    bs = d_2.ʻ((String) ref);
                    name_ = bs;
                } else {
                    bs = (d_2) ref;
                }
                nameSize = f_2.ʾ(1, bs);
            }
            int descriptionSize = 0;
            if ((presenceBits & 0x00000002) == 0x00000002) {
                Object ref = description_;
                d_2 bs;
                if (ref instanceof String) {
                    bs = d_2.ʻ((String) ref);
                    description_ = bs;
                } else {
                    bs = (d_2) ref;
                }
                descriptionSize = f_2.ʾ(2, bs);
            }
            // The enum contributes its number, not the Organization object.
            int typeSize = ((presenceBits & 0x00000004) == 0x00000004)
                    ? f_2.ʼ(3, type_.number) : 0;
            int pagesSize = 0;
            // Each entry adds its own amount under field 4. An empty list adds 0.
            for (int i = 0; i < pages_.size(); i++) {
                pagesSize += f_2.ʽ(4, pages_.get(i));
            }
            memoizedSize = nameSize + descriptionSize + typeSize
                    + pagesSize;
        }
        if ((presenceBits & 0x00000001) == 0x00000001) {
            Object ref = name_;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                name_ = bs;
            } else {
                bs = (d_2) ref;
            }
            output.ˏ(1, bs);
        }
        if ((presenceBits & 0x00000002) == 0x00000002) {
            Object ref = description_;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                description_ = bs;
            } else {
                bs = (d_2) ref;
            }
            output.ˏ(2, bs);
        }
        if ((presenceBits & 0x00000004) == 0x00000004) {
            output.י(3, type_.number);
        }
        for (int i = 0; i < pages_.size(); i++) {
            output.ˎ(4, pages_.get(i));
        }
    }

    /**
     * Returns the cached size if there is one. Otherwise it sums the flagged fields and every
     * page, caches the total and returns it. With only name and description set and no pages, this
     * is f_2.ʾ(1, ...) plus f_2.ʾ(2, ...).
     */
    @Override
    public int b() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if ((presenceBits & 0x00000001) == 0x00000001) {
            Object ref = name_;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                name_ = bs;
            } else {
                bs = (d_2) ref;
            }
            size += f_2.ʾ(1, bs);
        }
        if ((presenceBits & 0x00000002) == 0x00000002) {
            Object ref = description_;
            d_2 bs;
            if (ref instanceof String) {
                bs = d_2.ʻ((String) ref);
                description_ = bs;
            } else {
                bs = (d_2) ref;
            }
            size += f_2.ʾ(2, bs);
        }
        if ((presenceBits & 0x00000004) == 0x00000004) {
            size += f_2.ʼ(3, type_.number);
        }
        for (int i = 0; i < pages_.size(); i++) {
            size += f_2.ʽ(4, pages_.get(i));
        }
        memoizedSize = size;
        return size;
    }

    /**
     * Reads tags until tag 0 arrives, or until input.ˆ returns false for an unknown tag. Each tag
     * is the field number shifted left three bits plus a wire type: 10 is field 1, 18 is field 2,
     * 24 is field 3 as a varint, and 34 is field 4, each length-delimited except the varint.
     */
    public PageGroup(final e_2 input,
                     final g_2 extensionRegistry,
                     final AccessMarker marker) {
        try {
            initFields();
            // Bit 8 records that pages_ now holds an ArrayList created by this parse.
            int mutable_bitField0_ = 0;

            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.ˋ();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                presenceBits |= 0x00000001;
                                name_ = input.ʿ();
                                break;
                            }
                            case 18: {
                                presenceBits |= 0x00000002;
                                description_ = input.ʿ();
                                break;
                            }
                            case 24: {
                                // A number that forNumber maps to null leaves type_ at its default
                                // and bit 4 clear, so that value is dropped.
                                final int rawValue = input.ˊ();
                                final Organization value = Organization.forNumber(rawValue);
                                if (value != null) {
                                    presenceBits |= 0x00000004;
                                    type_ = value;
                                }
                                break;
                            }
                            case 34: {
                                // Repeated entries each arrive under tag 34. The list is allocated
                                // once, on the first of them.
                                if ((mutable_bitField0_ & 0x00000008) != 0x00000008) {
                                    pages_ = new ArrayList<PageRange>();
                                    mutable_bitField0_ |= 0x00000008;
                                }
                                pages_.add(input.ʻ(PageRange.parser, extensionRegistry));
                                break;
                            }
                            default: {
                                // Any other tag goes to input.ˆ, and a false result ends the loop
                                // just as tag 0 does.
                                if (!input.ˆ(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (final l_2 e) {
                        // An l_2 passes through unchanged, while any other IOException becomes an
                        // l_2 carrying only its message.
                        throw e;
                    } catch (final IOException e) {
                        throw new l_2(e.getMessage());
                    }
                } catch (final Throwable t) {
                    // Seal the list read so far before propagating the failure.
                    if ((mutable_bitField0_ & 0x00000008) == 0x00000008) {
                        pages_ = Collections.unmodifiableList(pages_);
                    }
                    throw t;
                }
            }

            // Wrapping the list after a full parse means callers of getPages cannot add or remove
            // entries.
            if ((mutable_bitField0_ & 0x00000008) == 0x00000008) {
                pages_ = Collections.unmodifiableList(pages_);
            }
        } catch (final Throwable t) {
            // Lets a checked throwable leave a constructor that declares none. The throw keyword
            // tells the compiler this path ends here.
            throw sneakyThrow(t);
        }
    }

    public static n_2<PageGroup> parser = new PageGroupParser();

    public static Object getRawName(final PageGroup group) {
        return group.name_;
    }

    public static Object setRawDescription(final PageGroup group, final Object description) {
        return group.description_ = description;
    }

    public static Object setRawName(final PageGroup group, final Object name) {
        return group.name_ = name;
    }

    /**
     * Stores the list as given, with no copy and no unmodifiable wrap.
     */
    public static List setPages(final PageGroup group, final List pages) {
        return group.pages_ = pages;
    }

    public static Organization setType(final PageGroup group, final Organization type) {
        return group.type_ = type;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the original throwable is thrown
        // unchanged. The return type exists only for the throw at call sites.
        throw (T) thrown;
    }

    static {
        // Built with the no-init constructor and given the same defaults as initFields.
        // presenceBits stays 0 and pages_ is empty, so b() yields 0 and a(f_2) writes nothing.
        defaultInstance = new PageGroup(true);
        defaultInstance.name_ = "";
        defaultInstance.description_ = "";
        defaultInstance.type_ = Organization.ORGANIZED_REMOTE;
        defaultInstance.pages_ = Collections.emptyList();
    }
}
