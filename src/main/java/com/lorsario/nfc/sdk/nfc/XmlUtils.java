/*
 * DOM helpers. They create a namespace-aware DocumentBuilderFactory with external general and
 * parameter entities switched off where the parser supports it, and a parser that reads a whole
 * XML string into a Document. There is also a serializer that writes a Document's root element
 * back as indented UTF-8 text.
 */
package com.lorsario.nfc.sdk.nfc;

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
	
	public static DocumentBuilder  newDocumentBuilder() throws ParserConfigurationException {
	        // A fresh factory and builder are made on every call, so no builder instance is shared
	        // between callers.
	        return newDocumentBuilderFactory().newDocumentBuilder();
	}

	public static DocumentBuilderFactory newDocumentBuilderFactory() {
	        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
	        documentBuilderFactory.setNamespaceAware(true);
	        // Turning these features off stops the parser from resolving external entities
	        // referenced by the input. If the parser rejects the first feature, the exception also
	        // skips the second call, so the second is only set when the first succeeds.
	        try {
	            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        } catch (ParserConfigurationException e) {
	            // 平台解析器不支持这些特性时保持默认
	        }
	        return documentBuilderFactory;
	}
	
	public static Document parseXml(String data){
		// Null input fails at once with IllegalArgumentException instead of reaching the parser.
		if (data == null) {
			throw new IllegalArgumentException();
		}
		try {
			DocumentBuilder documentBuilder = newDocumentBuilder();
			InputSource inputSource = new InputSource(new StringReader(data));
			return documentBuilder.parse(inputSource);
		} catch (Exception e) {
			// Parse and configuration failures are rethrown unchecked, keeping only the message
			// text; the original exception is not attached as the cause.
			throw new RuntimeException(e.getMessage());
		} 
	}
	
	public static String toXmlString(Document doc) {                                                    
        StringWriter stringWriter = null;                                                               
        StreamResult streamResult = null;                                                               
        // A null document returns null without creating a transformer.
        if (doc != null){                                                                               
        	stringWriter = new StringWriter();
        	streamResult = new StreamResult(stringWriter);
            TransformerFactory tf = TransformerFactory.newInstance();
            try {
            	Transformer transformer = tf.newTransformer();
                transformer.setOutputProperty(OutputKeys.ENCODING,"UTF-8");         
                transformer.setOutputProperty(OutputKeys.INDENT,"yes");             
                transformer.setOutputProperty(OutputKeys.METHOD,"xml");             
                // An implementation-specific property that sets four spaces per indent level where
                // the transformer recognises it; INDENT alone leaves the width to the
                // implementation.
                transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount","4");                                                                             
                transformer.transform(new DOMSource(doc.getDocumentElement()), streamResult);           
            } catch (Exception e){                                                               
                // A failed transform is only logged; the method still returns whatever was written
                // before the failure, possibly an empty string.
                System.err.println("XML.toString(Document): " + e);                                 
            }                                                                                       
            try {
                // Closing a StringWriter has no effect, so its buffer stays readable for the
                // return below.
                stringWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }                                                                                           
        return (streamResult != null ? streamResult.getWriter().toString() : null);
	}        
	
}
