// Stand-in for iText's HtmlEncoder (iText is not used here): hands on to OpenPDF's.
package com.itextpdf.text.html;

public class HtmlEncoder {
	public static String encode(String text) {
		return com.lowagie.text.html.HtmlEncoder.encode(text);
	}
}
