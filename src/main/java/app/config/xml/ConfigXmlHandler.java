package app.config.xml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the config tree from a property-list style document:
 * <pre>
 * &lt;plist&gt;&lt;dict&gt;
 *   &lt;key&gt;ShuJu&lt;/key&gt;&lt;dict&gt;
 *     &lt;key&gt;YingYongDomain&lt;/key&gt;&lt;string&gt;http://127.0.0.1:8080/&lt;/string&gt;
 *     &lt;key&gt;country&lt;/key&gt;&lt;array&gt;&lt;string&gt;us&lt;/string&gt;&lt;/array&gt;
 *   &lt;/dict&gt;
 * &lt;/dict&gt;&lt;/plist&gt;
 * </pre>
 * A dict becomes a Map (each value under the key before it), an array a List, and every other
 * element (string, integer, real, ...) its text; &lt;true/&gt; and &lt;false/&gt; become "true" and
 * "false". The outermost dict or array is the result; the plist wrapper is optional.
 */
public class ConfigXmlHandler extends DefaultHandler {
    public Object result;

    private final Deque<Object> containers = new ArrayDeque<>();
    private final Deque<String> pendingKeys = new ArrayDeque<>();
    private final StringBuilder text = new StringBuilder();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        if ("dict".equals(qName)) {
            containers.push(new HashMap<String, Object>());
        } else if ("array".equals(qName)) {
            containers.push(new ArrayList<Object>());
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        switch (qName) {
            case "plist":
                return;
            case "key":
                pendingKeys.push(text.toString());
                return;
            case "dict":
            case "array":
                add(containers.pop());
                return;
            case "true":
            case "false":
                add(qName);
                return;
            default:
                add(text.toString());
        }
    }

    @SuppressWarnings("unchecked")
    private void add(Object value) {
        text.setLength(0);
        Object parent = containers.peek();
        if (parent == null) {
            result = value;
        } else if (parent instanceof Map) {
            if (!pendingKeys.isEmpty()) {
                ((Map<String, Object>) parent).put(pendingKeys.pop(), value);
            }
        } else {
            ((List<Object>) parent).add(value);
        }
    }
}
