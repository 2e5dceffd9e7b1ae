// Stand-in for the maker's shared library (com.ts.social.ScoreRecoverListner): what the score screen
// and its backup call back in the game.
package com.ts.social;

import org.xml.sax.Attributes;

public interface ScoreRecoverListner {

	boolean dataReceived();

	String prepareBackupData();

	void xmlStartElement(TiddaService1.ParseDataSet parseDataSet, String namespaceURI, String localName, String qName, Attributes atts);

	void xmlEndElement(TiddaService1.ParseDataSet parseDataSet, String namespaceURI, String localName, String qName);
}
