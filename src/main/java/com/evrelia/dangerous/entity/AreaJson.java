package com.evrelia.dangerous.entity;

import java.util.List;

/**
 * One element of ssq.txt's "china" array: idx names the parent ("0", "0_P" or "0_P_C") and arr
 * holds the names below it in order.
 */
public class AreaJson {
	private String idx;
	private List<String> arr;

	public String getIdx() {
		return idx;
	}

	public List<String> getArr() {
		return arr;
	}
}
