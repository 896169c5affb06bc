/*
 * Subclasses the androidx FileProvider without adding or overriding anything, so it inherits all
 * of its behaviour.
 */
package com.ixterio.amlaak.datamodel.pdf;

import androidx.core.content.FileProvider;

public class XmlToPDFFileProvider extends FileProvider {
}
