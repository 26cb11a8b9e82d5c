/*
 * Parses XML strings into DOM documents and writes documents back out as indented UTF-8 text.
 * parseXml gets its builder from newDocumentBuilderFactory. That factory turns on namespace
 * awareness and turns off external general and parameter entities where the parser supports those
 * features. documentToString serializes only the root element, with four-space indentation.
 */
package com.wellenex.tposapp.nfc;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class XmlUtils {



       public static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
            return newDocumentBuilderFactory().newDocumentBuilder();

       }



    public static DocumentBuilderFactory newDocumentBuilderFactory() {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        // 不解析外部实体
        try {
            // A parser that lacks either feature throws ParserConfigurationException. Because both
            // calls share one try, a failure on the first also skips the second.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // 解析器不支持这些特性时保持默认设置
        }
        return dbf;
    }

    public static Document parseXml(String xml){
        Document doc = null;
        // A null string is rejected with IllegalArgumentException. Any parse failure is rethrown
        // as a RuntimeException that carries only the original message.
        if (xml != null) {
            try {
                doc = newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage());
            }
        } else {
            throw new IllegalArgumentException();
        }
        return doc;
    }



    //Write a Document to an indented String.

    public static String documentToString(Document doc){
        String xml = null;
        // A null document returns null. A transform error is printed, and whatever the writer
        // holds so far is returned, which may be an empty string.
        if (doc != null) {
            StringWriter sw = new StringWriter();
            StreamResult result = new StreamResult(sw);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            try {
                Transformer transformer = transformerFactory.newTransformer();

                transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer.setOutputProperty(OutputKeys.METHOD, "xml");
                // OutputKeys has no key for indent width, so the width is set through this
                // extension property.
                transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

                transformer.transform(new DOMSource(doc.getDocumentElement()), result);
            } catch (Exception e) {
                System.err.println("XML.toString(Document): " + e);
            }
            xml = result.getWriter().toString();
            try {
                sw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return xml;
    }



}
