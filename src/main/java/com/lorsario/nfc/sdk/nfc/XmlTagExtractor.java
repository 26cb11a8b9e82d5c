package com.lorsario.nfc.sdk.nfc;

import org.w3c.dom.NodeList;

/**
 * Reads single values out of the card read's result XML.
 */
public class XmlTagExtractor {

    /**
     * Text of the first element named tag, or null when there is none.
     */
    public static String getTagValue(String xml, String tag) {
        NodeList nodes = XmlUtils.parseXml(xml).getElementsByTagName(tag);
        // getTextContent also includes the text of nested elements.
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }
}
