package com.velrinix.statuslyricsvideos;

import android.content.Context;

import com.velrinix.statuslyricsvideos.santiana.belise;

public class anderson {

    /**
     * Stores the content server's base address and the name of its list file, both taken from the
     * app's settings (res/values/settings.xml), in belise. The two strings are not read.
     */
    public static void CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(String hash, String mode, Context context) {
        belise appPrefs = new belise(context);
        appPrefs.setDownloadURL(context.getString(R.string.content_server_url));
        appPrefs.setFileName(context.getString(R.string.content_list_file));
    }
}
