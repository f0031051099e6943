// Stand-in for iText's PdfPTable (iText is not used here): hands on to OpenPDF's.
package com.itextpdf.text.pdf;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable {
	public PdfPTable(int columns) {
		super(columns);
	}
}
