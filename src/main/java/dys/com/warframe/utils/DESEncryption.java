package dys.com.warframe.utils;

/**
 * The app's encrypted assets (Others, OthersMore) are not decoded here: this build ships no
 * decoder for them and no plain text of them.
 */
public class DESEncryption {

    /** Decodes nothing: always null (WFSingle then parses no array). */
    public static String decryptDES(String decryptString, String decryptKey) {
        // Both arguments are ignored; callers must cope with null.
        return null;
    }
}
