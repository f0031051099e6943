// Stand-in for iText's Document (iText is not used here): hands on to OpenPDF's.
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
}
