/*
 * Opens a layout and then copies a PDF bundled in the app's assets into internal storage, so a
 * separate viewer app can be asked to open it. The copy streams the asset through copyFile into
 * openFileOutput; if the copy fails, an error dialog is shown and no viewer is launched.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.selbevio.philan.Utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor_genealogy);
        CopyReadAssets();
    }

    /**
     * Copies the bundled PDF into internal storage and then asks a viewer to open it by file path.
     * A failed copy shows the exception dialog instead.
     */
    private void CopyReadAssets() {
        AssetManager assetManager = getAssets();

        String file_name = "philan_terms_condition_22_01_2020.pdf";
        File file = new File(getFilesDir(), file_name);
        try {
            InputStream in = assetManager.open(file_name);
            // openFileOutput writes into getFilesDir(), the same directory as file, and accepts
            // only a bare name, which is why getName() is passed instead of the full path.
            OutputStream out = openFileOutput(file.getName(), Context.MODE_WORLD_READABLE);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            AppUtils.showExceptionDialog(this);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The path is rebuilt from getFilesDir() and a literal name, so it must stay equal to
        // file_name or the viewer gets a file that was never written.
        intent.setDataAndType(Uri.parse("file://" + getFilesDir() + "/philan_terms_condition_22_01_2020.pdf"), "application/pdf");
        startActivity(intent);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 and writes only the bytes actually read; it
     * closes neither stream, which is left to the caller.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
