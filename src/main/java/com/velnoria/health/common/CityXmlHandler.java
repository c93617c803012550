/*
 * Builds a province → city → district tree from SAX events and returns it through getProvinces
 * once parsing ends. startElement creates a fresh model for each of the three tags, and endElement
 * attaches the finished model to its parent. A district therefore lands in whichever city is
 * current when it closes, and a city in whichever province is current. The three current fields
 * are the only state the two callbacks share.
 */
package com.velnoria.health.common;

import java.util.ArrayList;
import java.util.List;

import com.velnoria.health.model.CityModel;
import com.velnoria.health.model.DistrictModel;
import com.velnoria.health.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CityXmlHandler extends DefaultHandler {
	private final String provinceTag = "province";
	private final String cityTag = "city";
	private final String districtTag = "district";
	
	private List<ProvinceModel> provinces;
	ProvinceModel currentProvince;
	CityModel currentCity;
	DistrictModel currentDistrict;
	
	public CityXmlHandler() {
		super();
		provinces = new ArrayList<ProvinceModel>();
		currentProvince = new ProvinceModel();
		currentCity = new CityModel();
		currentDistrict = new DistrictModel();
	}
	
	public List<ProvinceModel> getProvinces() {
		return provinces;
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes attrs) throws SAXException {
		if (qName.equals(provinceTag)) {
			currentProvince = new ProvinceModel();
			currentProvince.setName(attrs.getValue(0));
			currentProvince.setCityList(new ArrayList<CityModel>());
		} else if (qName.equals(cityTag)) {
			currentCity = new CityModel();
			currentCity.setName(attrs.getValue(0));
			currentCity.setDistrictList(new ArrayList<DistrictModel>());
		} else if (qName.equals(districtTag)) {
			currentDistrict = new DistrictModel();
			currentDistrict.setName(attrs.getValue(0));
			// Attributes are read by position, not by name: index 0 is the name for all three
			// tags, and districts also need index 1 for zipcode and index 2 for code.
			currentDistrict.setZipcode(attrs.getValue(1));
			currentDistrict.setCode(attrs.getValue(2));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName.equals(districtTag)) {
			currentCity.getDistrictList().add(currentDistrict);
		} else if (qName.equals(cityTag)) {
			currentProvince.getCityList().add(currentCity);
		} else if (qName.equals(provinceTag)) {
			// Provinces are appended in closing order, which for well-formed XML matches document
			// order.
			provinces.add(currentProvince);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
	}

}
