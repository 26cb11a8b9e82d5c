package com.lorsario.nfc.sdk.nfc;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * BER-TLV data objects of the card read, kept as hex strings.
 */
public class TlvBuilder {

    /**
     * Parsed tags and values are upper-case hex strings.
     */
    public static class TlvEntry {
        public final String tag;
        public final String value;

        public TlvEntry(String tag, String value) {
            this.tag = tag;
            this.value = value;
        }
    }

    /**
     * Adds the data objects found in the first length bytes of data to list. Constructed objects
     * (templates) are opened and their contents added instead; padding bytes 00 and FF between
     * objects are skipped.
     */
    public static void parseTlv(byte[] data, int length, LinkedList<TlvEntry> list) {
        int i = 0;
        while (i < length) {
            // 00 and FF are skipped only where an object could start, never inside a value.
            if (data[i] == 0x00 || data[i] == (byte) 0xFF) {
                i++;
                continue;
            }
            // Bit 6 of the first tag byte marks a constructed object.
            boolean constructed = (data[i] & 0x20) != 0;
            int tagEnd = tagEnd(data, i);
            String tag = TlvEncoder.bytesToHex(Arrays.copyOfRange(data, i, tagEnd));
            i = tagEnd;
            int len = data[i++] & 0xFF;
            // Long form: the low bits give the number of length bytes. Example: 81 A0 gives 160,
            // and 82 01 00 gives 256.
            if (len > 0x80) {
                int count = len & 0x7F;
                len = 0;
                for (int k = 0; k < count; k++) {
                    len = (len << 8) | (data[i++] & 0xFF);
                }
            }
            byte[] value = Arrays.copyOfRange(data, i, i + len);
            if (constructed) {
                // A template's own tag is not kept. Its contents go into the same list, in order.
                parseTlv(value, value.length, list);
            } else {
                list.add(new TlvEntry(tag, TlvEncoder.bytesToHex(value)));
            }
            i += len;
        }
    }

    /**
     * Value of the first object with this tag, or null when there is none.
     */
    public static String getValue(LinkedList<TlvEntry> list, String tag) {
        for (TlvEntry entry : list) {
            // Tags match without regard to case, so callers may pass lower-case tags.
            if (entry.tag.equalsIgnoreCase(tag)) {
                return entry.value;
            }
        }
        return null;
    }

    /**
     * All objects of the list as one TLV hex string.
     */
    public static String serialize(LinkedList<TlvEntry> list) {
        StringBuilder sb = new StringBuilder();
        for (TlvEntry entry : list) {
            // The length counts bytes, half the value's hex digits.
            int len = entry.value.length() / 2;
            sb.append(entry.tag);
            // Above 255 bytes the form is 82 plus two bytes, from 128 to 255 it is 81 plus one
            // byte, and below that one byte. Example: 200 bytes give 81C8.
            if (len > 0xFF) {
                sb.append("82").append(String.format("%04X", len));
            } else if (len > 0x7F) {
                sb.append("81").append(TlvEncoder.intToHex(len));
            } else {
                sb.append(TlvEncoder.intToHex(len));
            }
            sb.append(entry.value);
        }
        return sb.toString();
    }

    /**
     * Index just after the tag starting at i: one byte, or more when its low five bits are all set
     * (each further byte with bit 8 set is followed by another).
     */
    static int tagEnd(byte[] data, int i) {
        // Example: 9F 02 — the low five bits of 9F are all set and 02 has bit 8 clear, so the tag
        // is 9F02, two bytes.
        if ((data[i++] & 0x1F) == 0x1F) {
            while ((data[i++] & 0x80) != 0) {
            }
        }
        return i;
    }
}
