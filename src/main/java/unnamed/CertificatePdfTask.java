package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Renders the WebView into a single-page PDF at cache/shared/<fileName>.pdf, then opens or shares
 * it. On any failure it shows a localized toast.
 */
public final class CertificatePdfTask implements Runnable {
    public final WebView webView;
    public final float scale;
    public final Context context;
    public final String fileName;
    public final ViewGroup parent;
    public final boolean share;
    public final String subject;

    public CertificatePdfTask(WebView webView, float scale, Context context, String fileName, ViewGroup parent, boolean share, String subject) {
        this.webView = webView;
        this.scale = scale;
        this.context = context;
        this.fileName = fileName;
        this.parent = parent;
        this.share = share;
        this.subject = subject;
    }

    @Override
    public final void run() {
        Toast toast;
        ViewGroup parent = this.parent;

        WebView webView = this.webView;
        CommonUtils.checkNotNullParameter("$view", webView);
        Context context = this.context;
        CommonUtils.checkNotNullParameter("$ctx", context);
        String fileBase = this.fileName;
        CommonUtils.checkNotNullParameter("$fileBase", fileBase);
        String subject = this.subject;
        CommonUtils.checkNotNullParameter("$subject", subject);
        try {
            int width = 900;
            // The width is forced to exactly 900 px and the height is left unspecified, so the
            // view reports its full content height.
            webView.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824),
                    View.MeasureSpec.makeMeasureSpec(0, 0));
            int measuredHeight = webView.getMeasuredHeight();
            // A short measurement falls back to content height times scale, with a floor of 400.
            // For example, 300 × 2.0 gives 600, and 150 × 2.0 gives 300, which becomes 400.
            if (measuredHeight < 400) {
                measuredHeight = Math.max((int) (webView.getContentHeight() * this.scale), 400);
            }
            webView.layout(0, 0, width, measuredHeight);

            Bitmap bmp = Bitmap.createBitmap(width, measuredHeight, Bitmap.Config.ARGB_8888);
            CommonUtils.checkNotNullExpressionValue("createBitmap(...)", bmp);
            Canvas canvas = new Canvas(bmp);
            // Fills the bitmap with opaque white so transparent page areas do not come out black.
            canvas.drawColor(-1);
            webView.draw(canvas);

            PdfDocument pdfDocument = new PdfDocument();
            // The page size matches the bitmap, so the whole render fits one page with no scaling.
            PdfDocument.Page page = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(width, measuredHeight, 1).create());
            page.getCanvas().drawBitmap(bmp, 0.0F, 0.0F, null);
            pdfDocument.finishPage(page);

            File file = new File(context.getCacheDir(), "shared");
            file.mkdirs();

            // A file with the same name in this folder is overwritten.
            File pdfFile = new File(file, fileBase + ".pdf");

            FileOutputStream outputStream = new FileOutputStream(pdfFile);
            try {
                pdfDocument.writeTo(outputStream);
            } catch (Throwable error) {
                try {
                    throw error;
                } catch (Throwable rethrown) {
                    // Close the stream, keeping the write failure as the primary error, and
                    // release the document and the bitmap.
                    CommonUtils.closeFinally(outputStream, error);
                    pdfDocument.close();
                    bmp.recycle();
                    throw rethrown;
                }
            }
            CommonUtils.closeFinally(outputStream, null);

            // Runs only after the stream is closed. The bitmap is recycled once the PDF no longer
            // needs it.
            pdfDocument.close();
            bmp.recycle();

            // The WebView is detached on both success and failure. Removal errors are ignored.
            if (parent != null) {
                try {
                    parent.removeView(webView);
                } catch (Exception ignored) {}
            }

            ReportHelper.openOrShareFile(context, pdfFile, this.share, subject);
            return;
        } catch (Exception e) {
            if (parent != null) {
                try {
                    parent.removeView(webView);
                } catch (Exception ignored) {}
            }
            // Any exception, including one from opening or sharing the file, ends here with a long
            // toast.
            String language = LanguageHelper.currentLanguage("getLanguage(...)");
            if (language.equals("ko")) {
                toast = Toast.makeText(context, "인증서를 만들 수 없습니다.", 1);
            } else if (language.equals("zh")) {
                toast = Toast.makeText(context, "无法生成证书。", 1);
            } else {
                toast = Toast.makeText(context, "Could not build the certificate.", 1);
            }
            toast.show();
        }
    }
}
