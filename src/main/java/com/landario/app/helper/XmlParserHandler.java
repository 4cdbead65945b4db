/*
 * Builds the province list while a SAX parser walks the document. A province start tag creates and
 * appends a ProvinceModel, city tags add to it, and the matching end tag closes it. The list keeps
 * document order and is read after parsing.
 */
package com.landario.app.helper;

import com.landario.app.bean.CityModel;
import com.landario.app.bean.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler of the province_data.xml asset: each &lt;province name="..."&gt; holds its
 * &lt;city name="..."&gt; elements (anything inside a city, such as districts, is skipped).
 */
public class XmlParserHandler extends DefaultHandler {

    private final List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
    private ProvinceModel currentProvince;

    public List<ProvinceModel> getProvinceList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        // When the parser is not namespace aware, localName comes back empty, so the qualified
        // name is compared instead.
        String element = localName == null || localName.length() == 0 ? qName : localName;
        if ("province".equals(element)) {
            currentProvince = new ProvinceModel(attributes.getValue("name"));
            provinceList.add(currentProvince);
        } else if ("city".equals(element) && currentProvince != null) {
            currentProvince.getCityList().add(new CityModel(attributes.getValue("name")));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String element = localName == null || localName.length() == 0 ? qName : localName;
        if ("province".equals(element)) {
            currentProvince = null;
        }
    }
}
