/*
 * Gson target for a set of alarm statistics, all held as strings exactly as the JSON sends them.
 * The fields come in W and S groups, each with a second set suffixed 2 that maps to keys ending in
 * 2. Every getter replaces null with an empty string, so readers never receive null even when a
 * key is missing, while setters store whatever they are given.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

public class ComplexInfo {

	/**
	 * No field has an initializer, so a key absent from the JSON leaves it null; the getters hide
	 * that, making a missing key and an empty value look the same.
	 */
	@SerializedName("WINL")
	private String winl;// 警报里程
	@SerializedName("WNOL")
	private String wnol;// 非报警行驶时间
	@SerializedName("WINP")
	private String winp;// 超速报警次数
	@SerializedName("SINL")
	private String sinl;// 警报里程
	@SerializedName("SNOL")
	private String snol;// 非报警行驶时间
	@SerializedName("SINP")
	private String sinp;// 超速报警次数

	@SerializedName("WINTOTAL")
	private String wintotal;// 报警数量

	@SerializedName("SINTOTAL")
	private String sintotal;// 报警数量

	@SerializedName("WINL2")
	private String winl2;// 警报里程
	@SerializedName("WNOL2")
	private String wnol2;// 非报警行驶时间
	@SerializedName("WINP2")
	private String winp2;// 超速报警次数
	@SerializedName("SINL2")
	private String sinl2;// 警报里程
	@SerializedName("SNOL2")
	private String snol2;// 非报警行驶时间
	@SerializedName("SINP2")
	private String sinp2;// 超速报警次数

	/**
	 * The field name is upper case, but Gson reads the key from the annotation, so only the getter
	 * and setter names follow the field.
	 */
	@SerializedName("WINTOTAL2")
	private String WINTOTAL2;// 防御报警数量

	@SerializedName("SINTOTAL2")
	private String sintotal2;// 报警数量

	/**
	 * Returning an empty string instead of null lets callers show or compare the value without a
	 * null check; numeric use still needs parsing and a guard for empty.
	 */
	public String getSintotal() {
		return sintotal == null ? "" : sintotal;
	}

	public void setSintotal(String sintotal) {
		this.sintotal = sintotal;
	}

	public String getSintotal2() {
		return sintotal2 == null ? "" : sintotal2;
	}

	public void setSintotal2(String sintotal2) {
		this.sintotal2 = sintotal2;
	}

	public String getSinl() {
		return sinl == null ? "" : sinl;
	}

	public void setSinl(String sinl) {
		this.sinl = sinl;
	}

	public String getSinl2() {
		return sinl2 == null ? "" : sinl2;
	}

	public void setSinl2(String sinl2) {
		this.sinl2 = sinl2;
	}

	public String getSnol() {
		return snol == null ? "" : snol;
	}

	public void setSnol(String snol) {
		this.snol = snol;
	}

	public String getSnol2() {
		return snol2 == null ? "" : snol2;
	}

	public void setSnol2(String snol2) {
		this.snol2 = snol2;
	}

	public String getSinp() {
		return sinp == null ? "" : sinp;
	}

	public void setSinp(String sinp) {
		this.sinp = sinp;
	}

	public String getSinp2() {
		return sinp2 == null ? "" : sinp2;
	}

	public void setSinp2(String sinp2) {
		this.sinp2 = sinp2;
	}

	public String getWintotal() {
		return wintotal == null ? "" : wintotal;
	}

	public void setWintotal(String wintotal) {
		this.wintotal = wintotal;
	}

	public String getWINTOTAL2() {
		return WINTOTAL2 == null ? "" : WINTOTAL2;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the assignment
	 * needs no this prefix.
	 */
	public void setWINTOTAL2(String wINTOTAL2) {
		WINTOTAL2 = wINTOTAL2;
	}

	public String getWinl() {
		return winl == null ? "" : winl;
	}

	public void setWinl(String winl) {
		this.winl = winl;
	}

	public String getWinl2() {
		return winl2 == null ? "" : winl2;
	}

	public void setWinl2(String winl2) {
		this.winl2 = winl2;
	}

	public String getWnol() {
		return wnol == null ? "" : wnol;
	}

	public void setWnol(String wnol) {
		this.wnol = wnol;
	}

	public String getWnol2() {
		return wnol2 == null ? "" : wnol2;
	}

	public void setWnol2(String wnol2) {
		this.wnol2 = wnol2;
	}

	public String getWinp() {
		return winp == null ? "" : winp;
	}

	public void setWinp(String winp) {
		this.winp = winp;
	}

	public String getWinp2() {
		return winp2 == null ? "" : winp2;
	}

	public void setWinp2(String winp2) {
		this.winp2 = winp2;
	}

}
