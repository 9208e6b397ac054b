/*
 * Parses a config stream into the object built by ConfigXmlHandler. The input is first decrypted
 * by AesStreamDecryptor, then read fully and trimmed before SAX parsing. Callers cast the result
 * to a map and close the stream they passed in.
 */
package app.config.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class XmlConfigParser {

    public static Object parse(InputStream in) throws Exception
    {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // Keep external entities out of the parsed config.
        try {
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception ignore) {
        }
        // If the factory rejects these features, the failure is ignored and parsing goes on
        // without them.
        SAXParser saxParser = spf.newSAXParser();
        ConfigXmlHandler handler = new ConfigXmlHandler();

        in = AesStreamDecryptor.decrypt(in);
        InputStream trimmedIn = toTrimmedStream(in);
        saxParser.parse(trimmedIn, handler);

        return handler.result;
    }

    /**
     * Reads the whole stream into a new one without the surrounding whitespace.
     */
    private static InputStream toTrimmedStream(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        // Whitespace before the XML declaration would make the SAX parser reject the document, so
        // the text is trimmed.
        String content = out.toString(StandardCharsets.UTF_8.name()).trim();
        return new ByteArrayInputStream(content.getBytes());
    }
}
