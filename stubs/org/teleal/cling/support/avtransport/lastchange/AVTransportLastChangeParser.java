// Stand-in for Cling 1.x (org.teleal.cling.support.avtransport.lastchange):
// AVTransportLastChangeParser. Reads an AVTransport LastChange document
// (<Event><InstanceID val="0"><TransportState val="PLAYING"/>...</InstanceID></Event>) into the
// values of each instance, by variable name.
package org.teleal.cling.support.avtransport.lastchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class AVTransportLastChangeParser {

    /**
     * Returns plain strings by instance and variable name, where Cling's parser returns an Event
     * of typed values.
     */
    public Map<Integer, Map<String, String>> parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(false);
        Document document = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        Map<Integer, Map<String, String>> instances = new HashMap<>();
        NodeList instanceNodes = document.getElementsByTagName("InstanceID");
        for (int i = 0; i < instanceNodes.getLength(); i++) {
            Element instance = (Element) instanceNodes.item(i);
            Map<String, String> values = new HashMap<>();
            NodeList children = instance.getChildNodes();
            for (int j = 0; j < children.getLength(); j++) {
                Node child = children.item(j);
                if (child instanceof Element) {
                    values.put(localName(child.getNodeName()), ((Element) child).getAttribute("val"));
                }
            }
            instances.put(Integer.parseInt(instance.getAttribute("val").trim()), values);
        }
        return instances;
    }

    private static String localName(String name) {
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(colon + 1);
    }
}
