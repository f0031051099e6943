// Stand-in for iText's HTMLWorker (iText is not used here): hands on to OpenPDF's.
package com.itextpdf.text.html.simpleparser;

import com.itextpdf.text.Document;

public class HTMLWorker extends com.lowagie.text.html.simpleparser.HTMLWorker {
	public HTMLWorker(Document document) {
		super(document);
	}
}
