/*
 * Plain beans for the address picker's three levels: each ProvinceCityDistrict holds its cities,
 * and each City holds its districts. Every level pairs a display name with an id, and the lists
 * are filled through the setters.
 */
package xf.tools.popu;

import java.util.ArrayList;

/**
 * Province, city and district data for the address picker. assets/province.json holds a JSON
 * array of ProvinceCityDistrict; each province has its cities and each city its districts.
 */
public class City_provinceCityDistrict {

	/**
	 * One province with its id and its list of cities; getCities returns the held list itself, so
	 * changes made to it show up here.
	 */
	public static class ProvinceCityDistrict {

		private String province;
		private String provinceId;
		private ArrayList<City> cities;

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getProvinceId() {
			return provinceId;
		}

		public void setProvinceId(String provinceId) {
			this.provinceId = provinceId;
		}

		public ArrayList<City> getCities() {
			return cities;
		}

		public void setCities(ArrayList<City> cities) {
			this.cities = cities;
		}
	}

	/**
	 * One city within a province, with its id and its own district list.
	 */
	public static class City {

		private String city;
		private String cityId;
		private ArrayList<District> districts;

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getCityId() {
			return cityId;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public ArrayList<District> getDistricts() {
			return districts;
		}

		public void setDistricts(ArrayList<District> districts) {
			this.districts = districts;
		}
	}

	/**
	 * The lowest level: a district name and its id, with no list below it.
	 */
	public static class District {

		private String district;
		private String districtId;

		public String getDistrict() {
			return district;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public String getDistrictId() {
			return districtId;
		}

		public void setDistrictId(String districtId) {
			this.districtId = districtId;
		}
	}
}
