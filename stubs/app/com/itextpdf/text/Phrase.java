// Stand-in for iText's Phrase (iText is not used here): hands on to OpenPDF's.
package com.itextpdf.text;

public class Phrase extends com.lowagie.text.Phrase {
	public Phrase(String text) {
		super(text);
	}
}
