/*
 * Runs on its own thread: fetches the JSON at the update_url resource, compares its version with
 * the installed versionCode, and posts the outcome to the listener through the main looper. Any
 * failure, from network to parsing to package lookup, ends as false with no message.
 */
package app.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import dev.master.rbsuper.plus.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/** Asks the update server for {"version": n, "message": "..."} and tells the listener on the UI thread. */
public class UpdateCheckTask extends Thread {
    public final Context context;
    public final UpdateListener listener;
    public String url;

    public UpdateCheckTask(Context context, UpdateListener listener) {
        this.context = context;
        this.listener = listener;
        this.url = context.getString(R.string.update_url);
    }

    @Override
    public void run() {
        boolean success = false;
        String message = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole body is buffered before parsing; the connection is closed even when
            // reading fails.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[1024];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, read);
                }
            } finally {
                connection.disconnect();
            }
            JSONObject answer = new JSONObject(body.toString("UTF-8"));
            int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // True only for a strictly greater version; an equal one means no update.
            success = answer.getInt("version") > current;
            // optString gives empty text when message is absent, rather than failing.
            message = answer.optString("message");
        } catch (Exception e) {
            // no answer: no update
        }
        // Copies into effectively final locals so the lambda may capture them.
        boolean result = success;
        String text = message;
        // The listener runs on the UI thread, so it may touch views.
        new Handler(Looper.getMainLooper()).post(() -> listener.showErrorDialog(result, text));
    }

    public interface UpdateListener {
        void showErrorDialog(boolean success, String message);
    }
}
