package stub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfDocument.Page;
import android.graphics.pdf.PdfDocument.PageInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A stand-in for the PDF renderer that Robolectric lacks: android.graphics.pdf.PdfDocument's native
 * part is missing there (startPage throws "document is closed!"). This shadow gives each page a
 * canvas on a white bitmap and, on writeTo, writes a real one-page PDF of the last started page:
 * its RGB pixels as one Flate-compressed image filling the page. Register it with
 * {@code @Config(shadows = ShadowPdfDocument.class)}.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private Bitmap bitmap;

    @Implementation
    protected Page startPage(PageInfo info) {
        bitmap = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        return ReflectionHelpers.callConstructor(Page.class,
                ClassParameter.from(Canvas.class, new Canvas(bitmap)), ClassParameter.from(PageInfo.class, info));
    }

    /**
     * Empty here, unlike Android, which throws if the page is not the current one.
     */
    @Implementation
    protected void finishPage(Page page) {
    }

    /**
     * Writes only the last started page, unlike Android, which writes every finished page.
     */
    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(image)) {
            for (int c : px) {
                z.write(c >> 16);
                z.write(c >> 8);
                z.write(c);
            }
        }
        byte[] content = ("q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q\n").getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        int[] offsets = new int[6];
        ascii(pdf, "%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        offsets[1] = pdf.size();
        ascii(pdf, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets[2] = pdf.size();
        ascii(pdf, "2 0 obj\n<< /Type /Pages /Kids [3 0 R] /Count 1 >>\nendobj\n");
        offsets[3] = pdf.size();
        ascii(pdf, "3 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h
                + "] /Resources << /XObject << /Im0 4 0 R >> >> /Contents 5 0 R >>\nendobj\n");
        offsets[4] = pdf.size();
        ascii(pdf, "4 0 obj\n<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + image.size() + " >>\nstream\n");
        image.writeTo(pdf);
        ascii(pdf, "\nendstream\nendobj\n");
        offsets[5] = pdf.size();
        ascii(pdf, "5 0 obj\n<< /Length " + content.length + " >>\nstream\n");
        pdf.write(content);
        ascii(pdf, "endstream\nendobj\n");
        int xref = pdf.size();
        StringBuilder sb = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 1; i < 6; i++) {
            sb.append(String.format("%010d 00000 n \n", offsets[i]));
        }
        sb.append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        ascii(pdf, sb.toString());
        pdf.writeTo(out);
    }

    private static void ascii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
