// Stand-in for FailureResponse of the XML-to-PDF library (com.gkemon.XMLtoPDF), which cannot be
// obtained here. A small stand-in: the error that stopped the PDF generation.
package com.gkemon.XMLtoPDF.model;

public class FailureResponse {

    private final Throwable throwable;

    public FailureResponse(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getErrorMessage() {
        return String.valueOf(throwable);
    }
}
