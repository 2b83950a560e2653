/*
 * A SimpleMetadataDecoder with two fixed formats, chosen at construction. Kind 0 checks one
 * leading byte and walks a bit-packed table of entries and their descriptors. It builds one Ait
 * from each entry that yields both a base string and an extension string. Any other kind reads two
 * null-terminated strings and two longs, and keeps the rest as an EventMessage body.
 */
package app.parse;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Kind 0 parses a bit-packed table into Ait entries; every other kind reads one fixed-order
 * EventMessage record.
 */
public final class MetadataParser extends SimpleMetadataDecoder {
    /**
     * Fixed for the decoder's life; only 0 selects the table format.
     */
    public final int kind;

    public MetadataParser(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
        switch (kind) {
            case 0:
                // This consumes one byte from the buffer; any first byte other than 0x74 makes the
                // result null.
                if (buffer.get() == 0x74) {
                    // buffer.array() needs an array-backed buffer and throws for direct or
                    // read-only ones.
                    ParsableBitArray bits = new ParsableBitArray(buffer.array(), buffer.limit());
                    // Both fields are 12 bits wide, so size ranges from 0 to 4095.
                    final int headerBits = 12;
                    final int sizeBits = 12;
                    bits.skipBits(headerBits);
                    int size = bits.readBits(sizeBits);
                    // The reader position right after the size field; end is measured from here.
                    int start = bits.getPosition();
                    // The entry loop stops 4 short of size. For example, start 3 and size 100 give
                    // end 99.
                    int end = start + size - 4;
                    bits.skipBits(44);
                    // A 12-bit length read here decides how many bytes are skipped, from 0 to
                    // 4095.
                    bits.skipBytes(bits.readBits(12));
                    bits.skipBits(16);
                    ArrayList<Metadata.Entry> list = new ArrayList<>();
                    while (bits.getPosition() < end) {
                        // Each entry opens with fields skipped unread, then the control code that
                        // its Ait keeps.
                        bits.skipBits(48);
                        int controlCode = bits.readBits(8);
                        bits.skipBits(4);
                        // Ranges from 0 to 4095. A zero length gives an entry with no descriptors,
                        // which is dropped below.
                        int descriptorsLength = bits.readBits(12);
                        // entryEnd bounds this entry's descriptors, and the seek after the loop
                        // realigns however much was consumed.
                        int entryEnd = bits.getPosition() + descriptorsLength;
                        // Reset for every entry, so strings never carry over from one entry to the
                        // next.
                        String urlBase = null, urlExtension = null;
                        // 逐个读取该条目的描述符
                        while (bits.getPosition() < entryEnd) {
                            int descriptorTag = bits.readBits(8);
                            // descriptorLength, from 0 to 255, sets descriptorEnd whether or not
                            // the tag is known.
                            int descriptorLength = bits.readBits(8);
                            int descriptorEnd = bits.getPosition() + descriptorLength;
                            if (descriptorTag == 0x02) {
                                int protocolId = bits.readBits(16);
                                bits.skipBits(8);
                                // A descriptor of another protocol keeps urlBase null, so its
                                // entry is dropped unless another descriptor sets it.
                                if (protocolId == 0x0003) {
                                    // Each pass overwrites urlBase, so the last string wins; the
                                    // counted items after it are skipped unread.
                                    while (bits.getPosition() < descriptorEnd) {
                                        int length = bits.readBits(8);
                                        byte[] result = new byte[length];
                                        bits.readBytes(result, 0, length);
                                        // ISO-8859-1 maps each byte to one char, so any byte
                                        // sequence decodes without error.
                                        urlBase = new String(result, Charsets.ISO_8859_1);
                                        int count = bits.readBits(8);
                                        // A count of 0 skips nothing. Each label is a length byte
                                        // followed by that many bytes.
                                        for (int i = 0; i < count; i++) {
                                            int labelLength = bits.readBits(8);
                                            bits.skipBytes(labelLength);
                                        }
                                    }
                                }
                            } else if (descriptorTag == 0x15) {
                                // The whole descriptor body becomes urlExtension.
                                byte[] result = new byte[descriptorLength];
                                bits.readBytes(result, 0, descriptorLength);
                                urlExtension = new String(result, Charsets.ISO_8859_1);
                            }
                            // Jumping to descriptorEnd skips unknown tags and any bytes the branch above
                            // left unread.
                            bits.setPosition(descriptorEnd * 8);
                        }
                        // Lands on the entry's end even if its descriptors ended early or ran
                        // over.
                        bits.setPosition(entryEnd * 8);
                        // Entries missing either string are dropped without error.
                        if (urlBase != null && urlExtension != null) {
                            // For example, a base "abc" and an extension "/d" give "abc/d".
                            String url = urlBase + urlExtension;
                            list.add(new Ait(controlCode, url));
                        }
                    }
                    // With no qualifying entry this returns null, never an empty Metadata.
                    if (!list.isEmpty()) {
                        return new Metadata(list);
                    }
                }
                return null;
            default:
                // Reads from the start of the backing array up to the limit, with no tag check.
                ParsableByteArray bits = new ParsableByteArray(buffer.array(), buffer.limit());
                // The field order is fixed: two strings, then the start and end times as longs.
                String name = bits.readNullTerminatedString();
                String icon = bits.readNullTerminatedString();
                // Each call reads eight bytes, big-endian.
                long startTime = bits.readLong();
                long endTime = bits.readLong();
                // 剩余未读的字节
                byte[] result = Arrays.copyOfRange(bits.getData(), bits.getPosition(), bits.limit());
                // Always one entry for these kinds, never null.
                return new Metadata(new Metadata.Entry[] {new EventMessage(name, icon, startTime, endTime, result)});
        }
    }

}
