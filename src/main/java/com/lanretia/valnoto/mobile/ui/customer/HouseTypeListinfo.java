/*
 * A plain bean holding one house type id, with a getter and setter.
 */
package com.lanretia.valnoto.mobile.ui.customer;

public class HouseTypeListinfo {

	private String houseTypeId;


	public String getHouseTypeId() {

		return houseTypeId;
	}

	public void setHouseTypeId(String houseTypeId) {
		this.houseTypeId = houseTypeId;
	}

}
