// Stand-in for PdfGeneratorListener of the XML-to-PDF library (com.gkemon.XMLtoPDF), which cannot
// be obtained here. A small stand-in: the callbacks of one PdfGenerator run; the result callbacks
// log by default.
package com.gkemon.XMLtoPDF;

import android.util.Log;

import com.gkemon.XMLtoPDF.model.FailureResponse;
import com.gkemon.XMLtoPDF.model.SuccessResponse;

public abstract class PdfGeneratorListener {

    private static final String TAG = "PdfGenerator";

    public abstract void onStartPDFGeneration();

    public abstract void onFinishPDFGeneration();

    public void onSuccess(SuccessResponse response) {
        showLog("PDF written to " + response.getPath());
    }

    public void onFailure(FailureResponse failureResponse) {
        Log.e(TAG, "PDF generation failed", failureResponse.getThrowable());
    }

    public void showLog(String log) {
        Log.d(TAG, log);
    }
}
