// Stand-in for PdfGenerator of the XML-to-PDF library (com.gkemon.XMLtoPDF), which cannot be
// obtained here. A small stand-in: draws one view of an activity as the image of a one-page PDF
// (written by hand: android.graphics.pdf.PdfDocument does not run under Robolectric), writes
// <fileName>.pdf into the app's external files directory (the cache directory when there is none)
// and, for SHARE, offers the file to other apps through the app's FileProvider.
package com.gkemon.XMLtoPDF;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.gkemon.XMLtoPDF.model.FailureResponse;
import com.gkemon.XMLtoPDF.model.SuccessResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class PdfGenerator {

    /** The app's FileProvider (datamodel.pdf.XmlToPDFFileProvider) is declared as "<package>.provider". */
    private static final String AUTHORITY_SUFFIX = ".provider";

    public enum ActionAfterPDFGeneration {
        SHARE
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Holds the activity the share chooser starts from, until that activity is destroyed. Create
     * it in onCreate and add it to the activity's lifecycle.
     */
    public static class XmlToPDFLifecycleObserver implements LifecycleEventObserver {
        private Activity activity;

        public XmlToPDFLifecycleObserver(ComponentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                activity = null;
                source.getLifecycle().removeObserver(this);
            }
        }
    }

    public static class Builder {
        private Context context;
        private Activity activity;
        private int viewId;
        private String fileName;
        private ActionAfterPDFGeneration action;
        private XmlToPDFLifecycleObserver observer;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /** The source is a view found by id (the only kind of source here). */
        public Builder fromViewIDSource() {
            return this;
        }

        public Builder fromViewID(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder actionAfterPDFGeneration(ActionAfterPDFGeneration action) {
            this.action = action;
            return this;
        }

        public Builder savePDFSharedStorage(XmlToPDFLifecycleObserver observer) {
            this.observer = observer;
            return this;
        }

        /** Generates the PDF now, on the calling (UI) thread, and reports to {@code listener}. */
        public void build(PdfGeneratorListener listener) {
            listener.onStartPDFGeneration();
            File file = null;
            Throwable failure = null;
            try {
                file = writePdf();
            } catch (IOException | RuntimeException | LinkageError e) {
                failure = e;
            }
            listener.onFinishPDFGeneration();
            if (failure != null) {
                listener.onFailure(new FailureResponse(failure));
                return;
            }
            listener.onSuccess(new SuccessResponse(file));
            if (action == ActionAfterPDFGeneration.SHARE) {
                try {
                    share(file);
                } catch (RuntimeException e) {
                    listener.onFailure(new FailureResponse(e));
                }
            }
        }

        /**
         * Draws the view into a bitmap and writes it as the JPEG image of a one-page PDF (catalog,
         * pages, page, image, content stream, xref), one pixel to one point.
         */
        private File writePdf() throws IOException {
            View view = activity.findViewById(viewId);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                int width = context.getResources().getDisplayMetrics().widthPixels;
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            int w = view.getWidth(), h = view.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            byte[] draw = ("q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.US_ASCII);
            String[] dicts = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 4 0 R >> >> /Contents 5 0 R >>",
                    "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                            + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.size() + " >>",
                    "<< /Length " + draw.length + " >>"};
            byte[][] streams = {null, null, null, jpeg.toByteArray(), draw};
            ByteArrayOutputStream pdf = new ByteArrayOutputStream();
            StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
            pdf.write("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n".getBytes(StandardCharsets.ISO_8859_1));
            for (int i = 0; i < dicts.length; i++) {
                xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.size()));
                pdf.write(((i + 1) + " 0 obj\n" + dicts[i] + (streams[i] == null ? "" : "\nstream\n")).getBytes(StandardCharsets.US_ASCII));
                if (streams[i] != null) pdf.write(streams[i]);
                pdf.write(((streams[i] == null ? "" : "\nendstream") + "\nendobj\n").getBytes(StandardCharsets.US_ASCII));
            }
            int xrefAt = pdf.size();
            pdf.write((xref + "trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n" + xrefAt + "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
            File dir = context.getExternalFilesDir(null);
            File file = new File(dir != null ? dir : context.getCacheDir(), fileName + ".pdf");
            try (FileOutputStream out = new FileOutputStream(file)) {
                pdf.writeTo(out);
            }
            return file;
        }

        private void share(File file) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("application/pdf")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(send, null);
            Activity host = observer != null ? observer.activity : null;
            if (host != null) {
                host.startActivity(chooser);
            } else {
                context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
