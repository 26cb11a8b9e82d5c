package com.wellenex.tposapp;

import android.nfc.tech.IsoDep;

import com.lorsario.nfc.sdk.nfc.TlvEncoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bank card held to the phone, in place of IsoDep's link to it (set for every test in
 * robolectric.properties): keeps the command APDUs it receives; answers a SELECT of the contactless
 * payment environment with its directory naming the card's one application, a SELECT of another
 * name with 6A82 (not found), any other command with 6D00 (instruction not supported). While a test
 * holds an ID card to the phone instead (idCard set), it answers a SELECT of the card's text file
 * (EF 0101) with 9000, a READ BINARY of it from the start with the whole file, anything else with 6D00.
 */
@Implements(IsoDep.class)
public class IsoDepCard extends ShadowIsoDep {

    /**
     * A thread-safe list, since transceive may run on a thread other than the test's.
     */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    /** The ID card's text file, or null while the card is the bank card. */
    public static volatile byte[] idCard;

    private static final String PPSE = "325041592E5359532E4444463031";

    @Implementation
    @Override
    protected byte[] transceive(byte[] apdu) {
        String command = TlvEncoder.bytesToHex(apdu);
        // Every command is recorded before it is answered, refused ones included.
        received.add(command);
        if (idCard != null) {
            // Only a read from the start returns the file; every other command gets an empty file.
            String file = command.equals("00B0000000") ? TlvEncoder.bytesToHex(idCard) : "";
            // The select of 0101 gets a bare 9000; an empty idCard makes the read answer 6D00 too.
            return TlvEncoder.hexToBytes(file.isEmpty() && !command.equals("00A40000020101") ? "6D00" : file + "9000");
        }
        // Order matters: anything not a SELECT by name gets 6D00 before the name is compared.
        String answer = !command.startsWith("00A40400") ? "6D00"
                : !command.startsWith("00A404000E" + PPSE) ? "6A82"
                // FCI: the environment's name, and a directory entry with the AID and priority 1
                : "6F24840E" + PPSE + "A512BF0C0F610D4F08A000000333010101870101" + "9000";
        return TlvEncoder.hexToBytes(answer);
    }
}
