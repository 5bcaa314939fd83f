/*
 * Gson root for the area asset; DBHelper reads its china list.
 */
package com.evrelia.dangerous.entity;

import java.util.List;

public class AllAreaJson {

	List<AreaJson> china;

	public List<AreaJson> getChina() {
		return china;
	}

	public void setChina(List<AreaJson> china) {
		this.china = china;
	}

}
