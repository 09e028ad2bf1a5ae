/*
 * Maps file extensions to MIME types through a singleton table that is built lazily. getInstance
 * fills the table once, calling addMapping for each pair, and getMimeType then looks an extension
 * up without regard to case. A second map keeps, for each type, the first extension registered for
 * it.
 */
package com.dorritro.framework.utils;

import java.util.HashMap;

/**
 * <p>MIME类型与文件拓展名的对照表<p/>
 */
public final class MimeTypeMap {

    /**
     * Type to extension; keeps the first extension added for each type, so audio/midi maps to mid.
     */
    private HashMap<String, String> mimeToExtension;
    /**
     * Extension to type; a later mapping of the same extension replaces the earlier one.
     */
    private HashMap<String, String> extensionToMime;

    private MimeTypeMap() {
        mimeToExtension = new HashMap();
        extensionToMime = new HashMap();
    }


    private void addMapping(String mimeType, String extension) {
        // Both sides are lowercased, so the VOB entry is stored as vob.
        extension = extension.toLowerCase();
        mimeType = mimeType.toLowerCase();
        if (!mimeToExtension.containsKey(mimeType)) {
            mimeToExtension.put(mimeType, extension);
        }
        // Overwrites: ra is mapped three times and ends as audio/vnd.rn-realaudio, and rm ends as
        // video/vnd.rn-realmedia.
        extensionToMime.put(extension, mimeType);
    }

    public String getMimeType(String extension) {
        // A null or empty extension returns null, as does any extension missing from the table.
        if (extension == null || extension.length() <= 0) {
            return null;
        } else {
            // Lowercasing here matches the lowercased keys, so MP3 and mp3 both give audio/mpeg.
            extension = extension.toLowerCase();
            return extensionToMime.get(extension);
        }
    }

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static MimeTypeMap sMimeTypeMap = null;

    /**
     * synchronized makes the null check and the whole table fill run once, so no caller of this
     * method sees a partly filled map.
     */
    public static synchronized MimeTypeMap getInstance() {
        if (sMimeTypeMap == null) {
            sMimeTypeMap = new MimeTypeMap();
            // Order matters: for a repeated extension the last line wins, and for a repeated type
            // the first line sets the stored extension.
            sMimeTypeMap.addMapping("audio/3gpp", "3gpp");
            sMimeTypeMap.addMapping("audio/amr", "amr");
            sMimeTypeMap.addMapping("audio/basic", "snd");
            sMimeTypeMap.addMapping("audio/midi", "mid");
            sMimeTypeMap.addMapping("audio/midi", "midi");
            sMimeTypeMap.addMapping("audio/midi", "kar");
            sMimeTypeMap.addMapping("audio/midi", "xmf");
            sMimeTypeMap.addMapping("audio/mobile-xmf", "mxmf");
            sMimeTypeMap.addMapping("audio/mpeg", "mpga");
            sMimeTypeMap.addMapping("audio/mpeg", "mpega");
            sMimeTypeMap.addMapping("audio/mpeg", "mp2");
            sMimeTypeMap.addMapping("audio/mpeg", "mp3");
            sMimeTypeMap.addMapping("audio/mpeg", "m4a");
            sMimeTypeMap.addMapping("audio/prs.sid", "sid");
            sMimeTypeMap.addMapping("audio/x-aiff", "aif");
            sMimeTypeMap.addMapping("audio/x-aiff", "aiff");
            sMimeTypeMap.addMapping("audio/x-aiff", "aifc");
            sMimeTypeMap.addMapping("audio/x-gsm", "gsm");
            sMimeTypeMap.addMapping("audio/x-ms-wma", "wma");
            sMimeTypeMap.addMapping("audio/x-ms-wax", "wax");
            sMimeTypeMap.addMapping("audio/x-pn-realaudio", "ra");
            sMimeTypeMap.addMapping("audio/x-pn-realaudio", "rm");
            sMimeTypeMap.addMapping("audio/x-pn-realaudio", "ram");
            sMimeTypeMap.addMapping("audio/x-realaudio", "ra");
            sMimeTypeMap.addMapping("audio/x-scpls", "pls");
            sMimeTypeMap.addMapping("audio/x-sd2", "sd2");
            sMimeTypeMap.addMapping("audio/x-wav", "wav");
            sMimeTypeMap.addMapping("video/3gpp", "3gp");
            sMimeTypeMap.addMapping("video/3gpp", "3g2");
            sMimeTypeMap.addMapping("video/dl", "dl");
            sMimeTypeMap.addMapping("video/dv", "dif");
            sMimeTypeMap.addMapping("video/dv", "dv");
            sMimeTypeMap.addMapping("video/fli", "fli");
            sMimeTypeMap.addMapping("video/m4v", "m4v");
            sMimeTypeMap.addMapping("video/mpeg", "mpeg");
            sMimeTypeMap.addMapping("video/mpeg", "mpg");
            sMimeTypeMap.addMapping("video/mpeg", "mpe");
            sMimeTypeMap.addMapping("video/mp4", "mp4");
            sMimeTypeMap.addMapping("video/mpeg", "VOB");
            sMimeTypeMap.addMapping("video/quicktime", "qt");
            sMimeTypeMap.addMapping("video/quicktime", "mov");
            sMimeTypeMap.addMapping("video/vnd.mpegurl", "mxu");
            sMimeTypeMap.addMapping("video/x-la-asf", "lsf");
            sMimeTypeMap.addMapping("video/x-la-asf", "lsx");
            sMimeTypeMap.addMapping("video/x-mng", "mng");
            sMimeTypeMap.addMapping("video/x-ms-asf", "asf");
            sMimeTypeMap.addMapping("video/x-ms-asf", "asx");
            sMimeTypeMap.addMapping("video/x-ms-wm", "wm");
            sMimeTypeMap.addMapping("video/x-ms-wmv", "wmv");
            sMimeTypeMap.addMapping("video/x-ms-wmx", "wmx");
            sMimeTypeMap.addMapping("video/x-ms-wvx", "wvx");
            sMimeTypeMap.addMapping("video/x-msvideo", "avi");
            sMimeTypeMap.addMapping("video/x-sgi-movie", "movie");
            sMimeTypeMap.addMapping("video/webm", "webm");
            sMimeTypeMap.addMapping("video/mpeg", "ts");
            sMimeTypeMap.addMapping("video/vnd.rn-realmedia", "rmvb");
            // Replaces the earlier audio/x-pn-realaudio mapping for rm.
            sMimeTypeMap.addMapping("video/vnd.rn-realmedia", "rm");
            sMimeTypeMap.addMapping("video/vnd.rn-realvideo", "rv");
            sMimeTypeMap.addMapping("video/x-shockwave-flash", "swf");
            sMimeTypeMap.addMapping("video/x-flv", "flv");
            sMimeTypeMap.addMapping("video/x-f4v", "f4v");
            sMimeTypeMap.addMapping("video/x-flv", "hlv");
            sMimeTypeMap.addMapping("video/x-matroska", "mkv");
            // These re-map ra and ram, replacing the realaudio entries set above.
            sMimeTypeMap.addMapping("audio/vnd.rn-realaudio", "ra");
            sMimeTypeMap.addMapping("audio/vnd.rn-realaudio", "ram");
            sMimeTypeMap.addMapping("audio/vorbis", "ogg");
            sMimeTypeMap.addMapping("audio/mp4", "aac");
            sMimeTypeMap.addMapping("audio/basic", "au");
            sMimeTypeMap.addMapping("audio/flac", "flac");
        }

        return sMimeTypeMap;
    }
}
