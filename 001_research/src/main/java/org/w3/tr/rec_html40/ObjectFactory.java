/*
 * Supplies JAXB with a fresh B, Data or Font instance for the HTML 4.0 namespace classes on each
 * call.
 */
package org.w3.tr.rec_html40;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public B createB() {
        return new B();
    }

    public Data createData() {
        return new Data();
    }

    public Font createFont() {
        return new Font();
    }

}
