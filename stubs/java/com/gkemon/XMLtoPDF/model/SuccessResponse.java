// Stand-in for SuccessResponse of the XML-to-PDF library (com.gkemon.XMLtoPDF), which cannot be
// obtained here. A small stand-in: the PDF file that was written.
package com.gkemon.XMLtoPDF.model;

import java.io.File;

public class SuccessResponse {

    private final File file;

    public SuccessResponse(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }
}
