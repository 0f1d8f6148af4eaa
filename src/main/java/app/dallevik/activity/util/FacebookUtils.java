/*
 * Computes the Base64 SHA-1 hash of the signing certificates of the package named in resources, as
 * used for the Facebook key hash, and logs each one. When there are several signatures, the last
 * one is returned; an unknown package or a missing algorithm returns an empty string.
 */
package app.dallevik.activity.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FacebookUtils {
    public static final String LOG_TAG = "FacebookUtils";

    @SuppressLint("PackageManagerGetSignatures")
    public static String obtenerSHA1DeDesarrollo(Context context) {
        String keyHash = "";

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getString(R.string.paquete_la_nacion), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" selects SHA-1; a new digest is created per signature, so hashes do not mix
                // between certificates.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                CustomLog.d("KeyHash:", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            CustomLog.e(LOG_TAG, e.toString());
        } catch (NoSuchAlgorithmException e) {
            CustomLog.e(LOG_TAG, "NoSuchAlgorithmException: " + e.toString());
        }

        return keyHash;
    }
}
