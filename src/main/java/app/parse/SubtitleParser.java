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
 * ArtworkData record.
 */
public final class SubtitleParser extends SimpleMetadataDecoder {
    public final int kind;

    public SubtitleParser(int type) {
        super();
        kind = type;
    }

    @Override
    public final Metadata decode(MetadataInputBuffer context, ByteBuffer buffer) {
        switch (kind) {
            case 0:
                // This consumes one byte from the buffer; any first byte other than 0x74 makes the
                // result null.
                if (buffer.get() == 0x74) {
                    // buffer.array() needs an array-backed buffer and throws for direct or
                    // read-only ones.
                    ParsableBitArray br = new ParsableBitArray(buffer.array(), buffer.limit());
                    final int pid = 12;
                    final int size_S = 12;
                    br.skipBits(pid);
                    int size = br.readBits(size_S);
                    int start = br.getPosition();
                    // The entry loop stops 4 short of size. For example, start 3 and size 100 give
                    // end 99.
                    int end = start + size - 4;
                    br.skipBits(44);
                    br.skipBytes(br.readBits(12));
                    br.skipBits(16);
                    ArrayList<Metadata.Entry> list = new ArrayList<>();
                    while (br.getPosition() < end) {
                        br.skipBits(48);
                        int controlCode = br.readBits(8);
                        br.skipBits(4);
                        int descriptor_length = br.readBits(12);
                        // end2 bounds this entry's descriptors, and the seek after the loop
                        // realigns however much was consumed.
                        int end2 = br.getPosition() + descriptor_length;
                        String aitStr1 = null, aitStr2 = null;
                        // 逐个读取该条目的描述符
                        while (br.getPosition() < end2) {
                            int d_t = br.readBits(8);
                            int d_l = br.readBits(8);
                            int end3 = br.getPosition() + d_l;
                            if (d_t == 0x02) {
                                int pcc = br.readBits(16);
                                br.skipBits(8);
                                if (pcc == 0x0003) {
                                    // Each pass overwrites aitStr1, so the last string wins; the
                                    // counted items after it are skipped unread.
                                    while (br.getPosition() < end3) {
                                        int l = br.readBits(8);
                                        byte[] result = new byte[l];
                                        br.readBytes(result, 0, l);
                                        aitStr1 = new String(result, Charsets.ISO_8859_1);
                                        int c = br.readBits(8);
                                        for (int i3 = 0; i3 < c; i3++) {
                                            int t_l = br.readBits(8);
                                            br.skipBytes(t_l);
                                        }
                                    }
                                }
                            } else if (d_t == 0x15) {
                                // The whole descriptor body becomes aitStr2.
                                byte[] result = new byte[d_l];
                                br.readBytes(result, 0, d_l);
                                aitStr2 = new String(result, Charsets.ISO_8859_1);
                            }
                            // Jumping to end3 skips unknown tags and any bytes the branch above
                            // left unread.
                            br.setPosition(end3 * 8);
                        }
                        br.setPosition(end2 * 8);
                        // Entries missing either string are dropped without error.
                        if (aitStr1 != null && aitStr2 != null) {
                            String url = aitStr1 + aitStr2;
                            list.add(new Ait(controlCode, url));
                        }
                    }
                    // With no qualifying entry this returns null, never an empty ArtworkRef.
                    if (!list.isEmpty()) {
                        return new Metadata(list);
                    }
                }
                return null;
            default:
                ParsableByteArray br = new ParsableByteArray(buffer.array(), buffer.limit());
                // The field order is fixed: two strings, then the start and end times as longs.
                String name = br.readNullTerminatedString();
                String icon = br.readNullTerminatedString();
                long startTime = br.readLong();
                long endTime = br.readLong();
                // 剩余未读的字节
                byte[] result = Arrays.copyOfRange(br.getData(), br.getPosition(), br.limit());
                return new Metadata(new Metadata.Entry[] {new EventMessage(name, icon, startTime, endTime, result)});
        }
    }

}
