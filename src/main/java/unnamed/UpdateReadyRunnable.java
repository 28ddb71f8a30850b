package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Closes the download dialog, then hands the APK to the package installer through the
 * FileProvider, or says the download failed.
 */
public final class UpdateReadyRunnable implements Runnable {
    public final AlertDialog dialog;
    public final boolean ok;
    public final File apk;
    public final Activity owner;
    public final Activity activity;

    public UpdateReadyRunnable(AlertDialog dialog, boolean ok, File apk, Activity owner, Activity activity) {
        this.dialog = dialog;
        this.ok = ok;
        this.apk = apk;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Dismissed first, so the dialog closes on failure as well.
        dialog.dismiss();
        try {
            if (!ok) {
                // Throwing sends a failed download to the same toast as a failure to start the
                // installer.
                throw new IllegalStateException();
            }
            // The authority must match the app's declared FileProvider, and a file outside its
            // configured paths makes getUriForFile throw.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(activity, "com.prilelin.master.fileprovider", apk), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            owner.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, LocalizedStrings.pick("Update download failed.", "업데이트 다운로드 실패.", "更新下载失败。"), Toast.LENGTH_LONG).show();
        }
    }
}
