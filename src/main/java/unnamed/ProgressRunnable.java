package unnamed;

import android.widget.TextView;

/** Shows the download percent in the progress dialog's label. */
public final class ProgressRunnable implements Runnable {
    public final TextView label;
    public final int percent;

    public ProgressRunnable(TextView label, int percent) {
        this.label = label;
        this.percent = percent;
    }

    @Override
    public final void run() {
        // For example, percent 42 reads "Downloading... 42%" in English.
        label.setText(LocalizedStrings.pick("Downloading... ", "다운로드 중... ", "下载中... ") + percent + "%");
    }
}
