/*
 * Downloads the file at the first URL argument on a background thread into one fixed file in
 * external storage, copying it in 1 KB chunks. A partial wake lock is taken in onPreExecute and
 * released in onPostExecute or onCancelled, so the CPU stays awake for the transfer. Callers can
 * poll the public flags descargaComenzada and descargaCompleta; errors are only logged.
 */
package app.dallevik.activity.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;

import app.dallevik.activity.log.CustomLog;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFileFromURL extends AsyncTask<String, String, String> {

    private Context context;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Becomes true on the worker thread right after connect(), before any bytes are copied.
     */
    public boolean descargaComenzada;
    /**
     * Set in onPostExecute, which runs after doInBackground returns on either path, since both
     * return null.
     */
    public boolean descargaCompleta;

    public DownloadFileFromURL(Context context) {
        this.context = context;
        this.descargaComenzada = false;
        this.descargaCompleta = false;
    }

    @Override
    protected String doInBackground(String... f_url) {
        int count;
        OutputStream output = null;
        InputStream input = null;
        try {

            String destinationPath = Environment.getExternalStorageDirectory().toString();
            System.out.println("Downloading");
            URL url = new URL(f_url[0]);

            URLConnection conexion = url.openConnection();
            conexion.connect();
            descargaComenzada = true;
            // download the file
            input = new BufferedInputStream(url.openStream(), 8192);

            // Output stream
            output = new FileOutputStream(destinationPath + "/downloadedfile.jpg");

            byte data[] = new byte[1024];

            // read returns -1 at end of stream; each pass writes only the count bytes actually
            // filled, so the last partial chunk is not padded.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();
            return null;

        } catch (Exception e) {

            CustomLog.e("Error: ", e.getMessage());

        } finally {
            try {
                if (output != null) output.close();
            } catch (Exception ignored) {
            }
            try {
                if (input != null) input.close();
            } catch (Exception ignored) {
            }
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The wake lock is taken on the UI thread before doInBackground starts and is tagged with
        // the class name.
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                DownloadFileFromURL.class.getName());
        mWakeLock.acquire();
    }


    @Override
    protected void onPostExecute(String a) {
        descargaCompleta = true;
        System.out.println("Downloaded");
        if (mWakeLock != null && mWakeLock.isHeld()) mWakeLock.release();
    }

    @Override
    protected void onCancelled(String a) {
        if (mWakeLock != null && mWakeLock.isHeld()) mWakeLock.release();
    }

}
