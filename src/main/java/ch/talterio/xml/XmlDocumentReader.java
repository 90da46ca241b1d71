package ch.talterio.xml;

import java.net.URL;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;

/**
 * Reads one XML document with XMLBeans when it is created. The document is typed by the compiled
 * schema of its namespace, so subclasses cast it to the schema's document type. A missing source
 * or a document that cannot be parsed leaves the reader unloaded.
 */
public class XmlDocumentReader {

    private static final Logger log = Logger.getLogger(XmlDocumentReader.class);

    private XmlObject document;

    /** The namespace declaration is the prefix of the subclass's queries; it is not needed here. */
    public XmlDocumentReader(String namespaceDeclaration, URL source) {
        if (source == null) {
            log.error("XML-Dokument nicht gefunden");
            return;
        }
        try {
            document = XmlObject.Factory.parse(source);
        } catch (Exception e) {
            log.error("XML-Dokument " + source + " nicht lesbar: " + e);
        }
    }

    public boolean isLoaded() {
        return document != null;
    }

    public XmlObject getDocument() {
        return document;
    }
}
