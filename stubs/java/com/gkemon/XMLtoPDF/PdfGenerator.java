// Stand-in for PdfGenerator of the XML-to-PDF library (com.gkemon.XMLtoPDF), which cannot be
// obtained here. A small stand-in: draws one view of an activity onto a single PDF page, writes
// <fileName>.pdf into the app's external files directory (the cache directory when there is none)
// and, for SHARE, offers the file to other apps through the app's FileProvider.
package com.gkemon.XMLtoPDF;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.gkemon.XMLtoPDF.model.FailureResponse;
import com.gkemon.XMLtoPDF.model.SuccessResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

        private File writePdf() throws IOException {
            View view = activity.findViewById(viewId);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                int width = context.getResources().getDisplayMetrics().widthPixels;
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            PdfDocument document = new PdfDocument();
            try {
                PdfDocument.Page page = document.startPage(
                        new PdfDocument.PageInfo.Builder(view.getWidth(), view.getHeight(), 1).create());
                view.draw(page.getCanvas());
                document.finishPage(page);
                File dir = context.getExternalFilesDir(null);
                File file = new File(dir != null ? dir : context.getCacheDir(), fileName + ".pdf");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    document.writeTo(out);
                }
                return file;
            } finally {
                document.close();
            }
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
