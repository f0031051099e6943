// Stand-in for iText's Paragraph (iText is not used here): hands on to OpenPDF's.
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {
	public Paragraph(String text) {
		super(text);
	}
}
