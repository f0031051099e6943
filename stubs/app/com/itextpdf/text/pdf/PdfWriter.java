// Stand-in for iText's PdfWriter (iText is not used here): hands on to OpenPDF's.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

import java.io.OutputStream;

public class PdfWriter {
	public static com.lowagie.text.pdf.PdfWriter getInstance(Document document, OutputStream os) {
		return com.lowagie.text.pdf.PdfWriter.getInstance(document, os);
	}
}
