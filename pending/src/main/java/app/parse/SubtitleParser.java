package app.parse;

import app.artwork.ArtworkEntry;
import app.artwork.ArtworkRef;
import app.artwork.ParseContext;
import app.artwork.data.ArtworkData;
import app.bits.BitReader;
import app.bytes.ByteReader;
import app.charset.TextCharsets;
import app.decoder.BaseDecoder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Kind 0 parses a bit-packed table into Ait entries; every other kind reads one fixed-order
 * ArtworkData record.
 */
public final class SubtitleParser extends BaseDecoder {
    public final int kind;

    public SubtitleParser(int type) {
        super();
        kind = type;
    }

    @Override
    public final ArtworkRef decode(ParseContext context, ByteBuffer buffer) {
        switch (kind) {
            case 0:
                // This consumes one byte from the buffer; any first byte other than 0x74 makes the
                // result null.
                if (buffer.get() == 0x74) {
                    // buffer.array() needs an array-backed buffer and throws for direct or
                    // read-only ones.
                    BitReader br = new BitReader(buffer.limit(), buffer.array());
                    final int pid = 12;
                    final int size_S = 12;
                    br.skipBits(pid);
                    int size = br.readBits(size_S);
                    int start = br.bitPosition();
                    // The entry loop stops 4 short of size. For example, start 3 and size 100 give
                    // end 99.
                    int end = start + size - 4;
                    br.skipBits(44);
                    br.skipBytes(br.readBits(12));
                    br.skipBits(16);
                    ArrayList<ArtworkEntry> list = new ArrayList<>();
                    while (br.bitPosition() < end) {
                        br.skipBits(48);
                        int controlCode = br.readBits(8);
                        br.skipBits(4);
                        int descriptor_length = br.readBits(12);
                        // end2 bounds this entry's descriptors, and the seek after the loop
                        // realigns however much was consumed.
                        int end2 = br.bitPosition() + descriptor_length;
                        String aitStr1 = null, aitStr2 = null;
                        // 逐个读取该条目的描述符
                        while (br.bitPosition() < end2) {
                            int d_t = br.readBits(8);
                            int d_l = br.readBits(8);
                            int end3 = br.bitPosition() + d_l;
                            if (d_t == 0x02) {
                                int pcc = br.readBits(16);
                                br.skipBits(8);
                                if (pcc == 0x0003) {
                                    // Each pass overwrites aitStr1, so the last string wins; the
                                    // counted items after it are skipped unread.
                                    while (br.bitPosition() < end3) {
                                        int l = br.readBits(8);
                                        byte[] result = new byte[l];
                                        br.readBytes(l, result);
                                        aitStr1 = new String(result, TextCharsets.PRIMARY);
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
                                br.readBytes(d_l, result);
                                aitStr2 = new String(result, TextCharsets.PRIMARY);
                            }
                            // Jumping to end3 skips unknown tags and any bytes the branch above
                            // left unread.
                            br.seekBits(end3 * 8);
                        }
                        br.seekBits(end2 * 8);
                        // Entries missing either string are dropped without error.
                        if (aitStr1 != null && aitStr2 != null) {
                            String url = aitStr1 + aitStr2;
                            list.add(new Ait(controlCode, url));
                        }
                    }
                    // With no qualifying entry this returns null, never an empty ArtworkRef.
                    if (!list.isEmpty()) {
                        return new ArtworkRef(list);
                    }
                }
                return null;
            default:
                ByteReader br = new ByteReader(buffer.limit(), buffer.array());
                // The field order is fixed: two strings, then the start and end times as longs.
                String name = br.readString();
                String icon = br.readString();
                long startTime = br.readLong();
                long endTime = br.readLong();
                // 剩余未读的字节
                byte[] result = Arrays.copyOfRange(br.data, br.position, br.limit);
                return new ArtworkRef(new ArtworkEntry[] {new ArtworkData(name, icon, startTime, endTime, result)});
        }
    }

}
