package app.vpn.settings;

import android.os.Bundle;
import android.widget.Toast;

import archive.ZipArchive;
import archivemodel.ArchiveModel;
import errors.ArchiveException;
import headers.HeaderLookup;
import app.support.SecureStrings;
import textutil.TextChecks;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.BaseActivity;
import util.StringDecoder;

public abstract class JsonStorageActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public JSONArray readProfileArray() {
        File file = new File(getFilesDir(),
                StringDecoder.decode("", ""));
        InputStream in = null;
        try {
            if (file.exists()) {
                in = new FileInputStream(file);
                return new JSONArray(readStream(in));
            }
            return new JSONArray(StringDecoder.decode(
                    "" +
                            "" +
                            "" +
                            "" +
                            "",
                    ""));
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public JSONObject readProfileObject() {
        File file = new File(getFilesDir(),
                StringDecoder.decode("", ""));
        ZipArchive zipFile = null;
        try {
            if (file.exists()) {
                zipFile = new ZipArchive(file);
                String entryName = StringDecoder.decode("", "");
                if (!TextChecks.isNotEmpty(entryName)) {
                    throw new ArchiveException("input file name is emtpy or null, cannot get FileHeader");
                }
                zipFile.readArchiveInfo();
                ArchiveModel model = zipFile.model;
                String decodedJson = SecureStrings.decodeString(readStream(zipFile.getInputStream(
                        model != null && model.centralDirectory != null
                                ? HeaderLookup.findHeader(model, entryName) : null)));
                return new JSONObject(decodedJson);
            }
            return new JSONObject(SecureStrings.decodeString(
                    StringDecoder.decode(
                            "" +
                                    "" +
                                    "" +
                                    "" +
                                    "" +
                                    "" +
                                    "" +
                                    "" +
                                    "" +
                                    "" +
                                    "" +
                                    "" +
                                    "" +
                                    "" +
                                    "" +
                                    "" +
                                    "" +
                                    "",
                            "")));
        } catch (Exception e) {
            return null;
        } finally {
            if (zipFile != null)
                zipFile.close();
        }
    }

    public JSONArray readServerList() {
        try {
            return readProfileObject().getJSONArray(StringDecoder.decode("", ""));
        } catch (Exception e) {
            return null;
        }
    }

    public String readStream(InputStream stream) {
        StringBuilder result = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            char[] buffer = new char[1024];
            while (true) {
                int read = reader.read(buffer, 0, 1024);
                if (read <= 0) {
                    break;
                }
                result.append(buffer, 0, read);
            }
        } catch (Exception e) {
            // ignored
        }
        return result.toString();
    }

    public void writeProfileArray(JSONArray profiles) {
        try {
            File file = new File(getFilesDir(),
                    StringDecoder.decode("", ""));
            OutputStream out = new FileOutputStream(file);
            out.write(profiles.toString().getBytes());
            out.flush();
            out.close();
        } catch (Exception e) {
            showToast(e.toString());
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
