// Stand-in for ksoap2-android's SoapSerializationEnvelope: writes a SOAP 1.2 envelope (headerOut
// kdom elements in the header, the bodyOut SoapObject in the body) and reads the reply, keeping
// the text of its return element as the response; a SOAP fault becomes an IOException.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope {
	public static final int VER12 = 120;
	private static final String ENV = "http://www.w3.org/2003/05/soap-envelope";
	public Object bodyOut;
	public Element[] headerOut;
	private Object response;

	/** Only SOAP 1.2 (VER12) is written. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public Object getResponse() {
		return response;
	}

	public void write(OutputStream out) throws IOException {
		KXmlSerializer s = new KXmlSerializer();
		s.setOutput(out, "UTF-8");
		s.startDocument("UTF-8", null);
		s.setPrefix("soap", ENV);
		s.startTag(ENV, "Envelope").startTag(ENV, "Header");
		if (headerOut != null)
			for (Element e : headerOut)
				e.write(s);
		s.endTag(ENV, "Header").startTag(ENV, "Body");
		SoapObject body = (SoapObject) bodyOut;
		s.startTag(body.namespace, body.name);
		for (int i = 0; i < body.names.size(); i++) {
			s.startTag("", body.names.get(i));
			// A null leaves the element empty and no xsi:type is written, where ksoap2 by default
			// adds xsi:type and marks a null with xsi:nil.
			if (body.values.get(i) != null)
				s.text(String.valueOf(body.values.get(i)));
			s.endTag("", body.names.get(i));
		}
		s.endTag(body.namespace, body.name).endTag(ENV, "Body").endTag(ENV, "Envelope");
		s.endDocument();
	}

	public void parse(InputStream in) throws IOException, XmlPullParserException {
		KXmlParser p = new KXmlParser();
		p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		p.setInput(in, null);
		Document doc = new Document();
		doc.parse(p);
		Element root = doc.getRootElement(), body = null;
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getType(i) == Node.ELEMENT && "Body".equals(root.getElement(i).getName()))
				body = root.getElement(i);
		Element reply = firstElement(body);
		if (reply == null)
			throw new XmlPullParserException("SOAP reply without body");
		if ("Fault".equals(reply.getName()))
			throw new IOException("SOAP fault: " + text(reply).trim());
		Element result = firstElement(reply);
		// The response is a String or null here, where ksoap2's getResponse gives a SoapPrimitive
		// or SoapObject.
		response = result == null ? null : text(result);
	}

	private static Element firstElement(Element e) {
		for (int i = 0; e != null && i < e.getChildCount(); i++)
			if (e.getType(i) == Node.ELEMENT)
				return e.getElement(i);
		return null;
	}

	private static String text(Element e) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < e.getChildCount(); i++)
			sb.append(e.getType(i) == Node.ELEMENT ? text(e.getElement(i)) + " " : e.isText(i) ? e.getText(i) : "");
		return sb.toString();
	}
}
