// Stand-in for the maker's shared library (com.ts.social.TiddaService1): only the SAX handler that
// reads a score backup back, handing each element to scoreMain.listner.
package com.ts.social;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class TiddaService1 {

	public static class ParseDataSet extends DefaultHandler {

		private final StringBuilder sllExtractedString = new StringBuilder();

		public String getsllExtractedString() {
			return sllExtractedString.toString();
		}

		public void resetsllExtractedString() {
			sllExtractedString.setLength(0);
		}

		@Override
		public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
			scoreMain.listner.xmlStartElement(this, namespaceURI, localName, qName, atts);
		}

		@Override
		public void endElement(String namespaceURI, String localName, String qName) {
			scoreMain.listner.xmlEndElement(this, namespaceURI, localName, qName);
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			sllExtractedString.append(ch, start, length);
		}
	}
}
