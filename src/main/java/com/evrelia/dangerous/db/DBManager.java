/*
 * Static helpers that read and write the two tables created by DBHelper, each working on a
 * SQLiteDatabase the caller supplies. Area rows are bulk-loaded once and then read back one level
 * at a time: provinces, then the cities of a province, then the areas of a city. Each read filters
 * on the country, province and city index triple and orders by idx. Focus rows tie a phone, an
 * sgid and a vid together; they can be added, removed, tested for, and listed as a comma-joined
 * vid string.
 */
package com.evrelia.dangerous.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrelia.dangerous.entity.AreaInfo;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

	/**
	 * 将区域列表插入到数据库
	 * 
	 * @param db
	 * @param list
	 */
	public static void importAreaData(SQLiteDatabase db, List<AreaInfo> list) {
		// All inserts share one transaction so they are committed together;
		// setTransactionSuccessful must run before endTransaction, otherwise every row is rolled
		// back.
		db.beginTransaction();
		for (AreaInfo info : list) {
			ContentValues values = new ContentValues();
			values.put("country_idx", info.getCountryIdx());
			values.put("province_idx", info.getProvinceIdx());
			values.put("city_idx", info.getCityIdx());
			values.put("idx", info.getIdx());
			values.put("name", info.getName());
			db.insert("area", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * 获取省份
	 * 
	 * @param db
	 * @return
	 */
	public static List<AreaInfo> getProvinces(SQLiteDatabase db) {
		List<AreaInfo> aList = new ArrayList<AreaInfo>();
		// Province rows are the ones DBHelper writes for one-part keys: country 0, with province
		// and city both -1. Ordering by idx returns them in their asset array order.
		Cursor c = db
				.rawQuery(
						"select * from area where country_idx = ? and province_idx =? and city_idx=? order by idx",
						new String[] { "0", "-1", "-1" });
		while (c.moveToNext()) {
			AreaInfo info = new AreaInfo();
			info.setCountryIdx(c.getInt(c.getColumnIndex("country_idx")));
			info.setProvinceIdx(c.getInt(c.getColumnIndex("province_idx")));
			info.setCityIdx(c.getInt(c.getColumnIndex("city_idx")));
			info.setIdx(c.getInt(c.getColumnIndex("idx")));
			info.setName(c.getString(c.getColumnIndex("name")));

			aList.add(info);
		}
		c.close();
		return aList;
	}

	/**
	 * 根据省份获取城市
	 * 
	 * @param db
	 * @param provinceIdx
	 * @return
	 */
	public static List<AreaInfo> getCitiesByProvince(SQLiteDatabase db,
			int provinceIdx) {
		List<AreaInfo> aList = new ArrayList<AreaInfo>();
		// Matches rows with the given province_idx and city_idx -1, which DBHelper writes for
		// two-part keys; a province with no such rows gives an empty list.
		Cursor c = db
				.rawQuery(
						"select * from area where country_idx = ? and province_idx =? and city_idx=? order by idx",
						new String[] { "0", provinceIdx + "", "-1" });
		while (c.moveToNext()) {
			AreaInfo info = new AreaInfo();
			info.setCountryIdx(c.getInt(c.getColumnIndex("country_idx")));
			info.setProvinceIdx(c.getInt(c.getColumnIndex("province_idx")));
			info.setCityIdx(c.getInt(c.getColumnIndex("city_idx")));
			info.setIdx(c.getInt(c.getColumnIndex("idx")));
			info.setName(c.getString(c.getColumnIndex("name")));

			aList.add(info);
		}
		c.close();
		return aList;
	}

	/**
	 * 根据省份和城市Id获取区
	 * 
	 * @param db
	 * @param provinceIdx
	 * @param cityIdx
	 * @return
	 */
	public static List<AreaInfo> getAreasByProvinceAndCity(SQLiteDatabase db,
			int provinceIdx, int cityIdx) {
		List<AreaInfo> aList = new ArrayList<AreaInfo>();
		// Both indexes must match and country is fixed at 0, so only rows written for three-part
		// keys are returned.
		Cursor c = db
				.rawQuery(
						"select * from area where country_idx = ? and province_idx =? and city_idx=? order by idx",
						new String[] { "0", provinceIdx + "", cityIdx + "" });
		while (c.moveToNext()) {
			AreaInfo info = new AreaInfo();
			info.setCountryIdx(c.getInt(c.getColumnIndex("country_idx")));
			info.setProvinceIdx(c.getInt(c.getColumnIndex("province_idx")));
			info.setCityIdx(c.getInt(c.getColumnIndex("city_idx")));
			info.setIdx(c.getInt(c.getColumnIndex("idx")));
			info.setName(c.getString(c.getColumnIndex("name")));

			aList.add(info);
		}
		c.close();
		return aList;
	}

	/**
	 * 加入关注车辆
	 * 
	 * @param db
	 * @param phone
	 * @param sgid
	 * @param vid
	 */
	public static long addFocus(SQLiteDatabase db, String phone, int sgid,
			String vid) {
		// The focus table enforces no uniqueness, so calling this twice stores two rows; the
		// result is the new row id, or -1 if the insert fails.
		ContentValues values = new ContentValues();
		values.put("phone", phone);
		// sgid goes in as an integer, but the column is declared text, so SQLite stores its text
		// form; the string arguments in the other focus queries compare against that form.
		values.put("sgid", sgid);
		values.put("vid", vid);
		return db.insert("focus", null, values);
	}

	/**
	 * 删除关注车辆
	 * 
	 * @param db
	 * @param phone
	 * @param sgid
	 * @param vid
	 * @return
	 */
	public static int deleteFocus(SQLiteDatabase db, String phone, int sgid,
			String vid) {
		String whereClause = "phone = ? and sgid = ? and vid = ?";
		String[] whereArgs = { phone, sgid + "", vid };
		// Every row matching all three values is removed, duplicates included, and the number of
		// removed rows is returned.
		return db.delete("focus", whereClause, whereArgs);
	}

	/**
	 * 判断车辆是否已被关注
	 * 
	 * @param db
	 * @param phone
	 * @param sgid
	 * @param vid
	 * @return
	 */
	public static boolean isFocusExist(SQLiteDatabase db, String phone,
			int sgid, String vid) {
		boolean ret = false;
		String sql = "select vid from focus where phone = ? and sgid =? and vid = ?";
		Cursor cursor = db
				.rawQuery(sql, new String[] { phone, sgid + "", vid });
		// Any matching row counts, so duplicates still give true.
		int count = cursor.getCount();
		if (count > 0) {
			ret = true;
		}
		cursor.close();
		return ret;
	}

	/**
	 * 获取已关注车辆Id
	 * 
	 * @param db
	 * @param phone
	 * @param sgid
	 * @return
	 */
	public static String getFocusedTruckIds(SQLiteDatabase db, String phone,
			int sgid) {
		// Vids are joined with commas and the trailing comma is dropped: rows "12" and "34" give
		// "12,34", and no rows give an empty string. There is no order by, so the order is
		// whatever SQLite returns.
		StringBuffer sb = new StringBuffer();
		Cursor c = db.rawQuery("select vid from focus where phone = ? and sgid = ?",
				new String[] { phone, sgid + "" });
		while (c.moveToNext()) {
			String str = c.getString(c.getColumnIndex("vid"));
			sb.append(str).append(",");
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		c.close();
		return sb.toString();
	}

}
