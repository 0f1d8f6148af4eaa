/*
 * Parses gallery XML text with SAX into a Galeria that holds one Imagen per IMAGEN element. The
 * constructor builds one XMLReader and one GaleriaSaxHandler and wires the handler in as both
 * content and lexical handler. parse then feeds a string through that reader and reads the
 * handler's result. The reader and handler are kept across calls, and startDocument resets the
 * handler's state for each new document.
 */
package app.dallevik.activity.api.deserializadores;

import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Fuente;
import app.dallevik.activity.model.Galeria;
import app.dallevik.activity.model.Imagen;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

public class DeserializadorGaleriaXML {
    public static final String LOG_TAG = DeserializadorGaleriaXML.class.getSimpleName();

    /**
     * Built once in the constructor and reused by every call to parse.
     */
    public XMLReader reader;
    /**
     * Holds the parse state; parse reads its result once the reader has finished.
     */
    public GaleriaSaxHandler handler;

    /**
     * Throws if the SAX parser can't be created or if the reader doesn't recognise the
     * lexical-handler property.
     */
    public DeserializadorGaleriaXML() throws Exception {
        reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        /* Las entidades externas no se resuelven: se reemplazan por contenido vacío */
        reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        handler = new GaleriaSaxHandler();
        reader.setContentHandler(handler);
        // With this property set, comment, CDATA, DTD and entity events go to the handler's empty
        // overrides.
        reader.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
    }

    public Galeria parse(String source) throws Exception {
        // Starts as an empty Galeria, so an OutOfMemoryError returns an empty gallery instead of a
        // partial one. Any other exception, such as a SAXException or a NumberFormatException from
        // an IMAGEN attribute, leaves the method because it declares throws Exception.
        Galeria result = new Galeria();
        try {
            InputSource inputSource = new InputSource(new StringReader(source));
            reader.parse(inputSource);
            result = handler.getResult();
        } catch (OutOfMemoryError outOfMemoryError) {
            CustomLog.e(LOG_TAG, "Out of memory al intentar parsear la galería");
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "Out of memory al intentar parsear la galería");
        }
        return result;
    }

    /**
     * Builds the gallery from SAX events: startElement creates images and reads attributes,
     * characters collects text, and endElement hands the text to setCharacterValue.
     */
    public static class GaleriaSaxHandler extends DefaultHandler implements LexicalHandler {
        public Galeria galeria;
        public Imagen imagen;
        /**
         * Qualified name of the most recently started element, or null after an end tag. match
         * compares against it.
         */
        public String currentElement;
        /**
         * Holds the text of the current element. It is cleared at each start tag, so a parent's
         * text that comes before a child element is dropped.
         */
        public StringBuilder chars;

        private GaleriaSaxHandler() {
        }

        /**
         * Returns null until a document has started, because galeria is only created in
         * startDocument.
         */
        public Galeria getResult() {
            return this.galeria;
        }

        public void startDocument() throws SAXException {
            this.chars = new StringBuilder();
            this.galeria = new Galeria();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            this.currentElement = qName;
            this.chars.setLength(0);

            if (match("IMAGEN")) {
                this.imagen = new Imagen();
                // IMAGEN_ID is required. If the attribute is missing or not a number,
                // Long.parseLong throws NumberFormatException and the whole parse fails.
                this.imagen.setId(Long.parseLong(attributes.getValue("IMAGEN_ID")));
                this.imagen.setSrc(attributes.getValue("SRC"));

                Fuente fuente = new Fuente();
                fuente.setId(attributes.getValue("FUENTE_ID"));
                fuente.setValor(attributes.getValue("FUENTE_NOMBRE"));

                this.imagen.setFuente(fuente);
                this.imagen.setAutor(attributes.getValue("IMAGEN_AUTOR"));

                // ORDEN, IMAGEN_ALTO and IMAGEN_ANCHO are optional and only set when present. If
                // one is present but not an integer, Integer.valueOf throws and the parse fails.
                String orden = attributes.getValue("ORDEN");
                if (orden != null) {
                    this.imagen.setOrden(Integer.valueOf(orden));
                }

                String alto = attributes.getValue("IMAGEN_ALTO");
                if (alto != null) {
                    this.imagen.setAlto(Integer.valueOf(alto));
                }

                String ancho = attributes.getValue("IMAGEN_ANCHO");
                if (ancho != null) {
                    this.imagen.setAncho(Integer.valueOf(ancho));
                }

                // Height equal to width also counts as vertical. For example, alto 1300 and ancho
                // 740 gives true, and alto 500 and ancho 500 gives true.
                this.imagen.setEsVertical(this.imagen.getAlto() >= this.imagen.getAncho());

                // The image is added to the list when the element opens, so a later EPIGRAFE still
                // fills in this same object through the imagen reference.
                this.galeria.getImagenes().add(this.imagen);
                // Returning here skips the GALERIA check, which can't match once IMAGEN has
                // matched.
                return;
            }

            if (match("GALERIA")) {
                this.galeria.setId(attributes.getValue("GALERIA_ID"));
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            // Text is applied at the end tag. At that point currentElement is still the element
            // that just closed, as long as no child started in between.
            if (chars.length() > 0) {
                setCharacterValue(this.chars);
            }

            // Clearing imagen means an EPIGRAFE that appears outside an IMAGEN is ignored by the
            // null check in setCharacterValue.
            if ("IMAGEN".equals(qName)) { /* La IMAGEN fue procesada y no sirve más... */
                this.imagen = null;
            }

            // After this, a parent's end tag sees currentElement as null, so setCharacterValue
            // doesn't match for it even though chars may still hold the child's text.
            this.currentElement = null; /* Quedamos igual que al principio */
        }

        @Override
        public void characters(char[] ch, int st, int len) throws SAXException {
            // SAX can deliver one text node in several chunks, so the chunks are appended rather
            // than assigned.
            this.chars.append(ch, st, len);
        }

        @Override
        public void comment(char[] arg0, int arg1, int arg2) throws SAXException {
        }

        @Override
        public void endCDATA() throws SAXException {
        }

        @Override
        public void endDTD() throws SAXException {
        }

        @Override
        public void endEntity(String arg0) throws SAXException {
        }

        @Override
        public void startCDATA() throws SAXException {
        }

        @Override
        public void startDTD(String arg0, String arg1, String arg2) throws SAXException {
        }

        @Override
        public void startEntity(String arg0) throws SAXException {
        }

        private void setCharacterValue(StringBuilder characters) {
            String charactersStr = characters.toString();

            // Only EPIGRAFE text is kept, and only inside an open IMAGEN.
            if (match("EPIGRAFE") && imagen != null) {
                imagen.setEpigrafe(charactersStr);
            }
        }

        private boolean match(String elementName) {
            // Compares the qualified name case-sensitively. Calling equals on the literal avoids a
            // NullPointerException when currentElement is null.
            return elementName.equals(this.currentElement);
        }
    }
}
