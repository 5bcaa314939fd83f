/*
 * Creates the local SQLite database on first open: onCreate makes the focus table, then builds the
 * area table and fills it from the ssq.txt asset. Gson parses the asset into AllAreaJson. Each
 * entry's underscore-separated key becomes the country, province and city indexes, and each name
 * in the entry's array becomes one AreaInfo whose idx is its array position. The collected list
 * goes to DBManager.importAreaData, so DBManager's area queries rely on the index scheme chosen
 * here.
 */
package com.evrelia.dangerous.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.evrelia.dangerous.entity.AllAreaJson;
import com.evrelia.dangerous.entity.AreaInfo;
import com.evrelia.dangerous.entity.AreaJson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Rows are located by the triple country_idx, province_idx, city_idx, with -1 marking a level
	 * that does not apply; id is only a row key.
	 */
	private final static String TABLE_AREA = "create table if not exists area(id integer primary key autoincrement,country_idx integer,province_idx integer,city_idx integer,idx integer,name text)";

	private final static String TABLE_FOCUS = "create table if not exists focus (id integer primary key autoincrement,phone text,sgid text,vid text)";

	// idx 索引位置
	// country_idx 国家id
	// province_idx 省份id
	// city_idx 城市id

	private final static String dbName = "tiza_dangerous";

	private Context context = null;

	public DBHelper(Context context) {
		super(context, dbName, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		initFocus(db);
		initAreaData(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	private void initFocus(SQLiteDatabase db) {
		db.execSQL(TABLE_FOCUS);
	}

	/**
	 * 初始化地址库数据
	 */
	private void initAreaData(SQLiteDatabase db) {

		db.execSQL(TABLE_AREA);

		List<AreaInfo> aList = new ArrayList<AreaInfo>();
		InputStream is;
		try {
			is = context.getAssets().open("ssq.txt");
			Reader reader = new InputStreamReader(is, "UTF-8");
			AllAreaJson allArea = new Gson().fromJson(reader,
					AllAreaJson.class);
			List<AreaJson> areaList = allArea.getChina();
			int len = areaList.size();
			for (int i = 0; i < len; i++) {
				AreaJson ajs = areaList.get(i);
				String idx = ajs.getIdx();
				List<String> arr = ajs.getArr();
				String[] _split = idx.split("_");
				int splitCnt = _split.length;
				int arrSize = arr.size();

				for (int j = 0; j < arrSize; j++) {
					AreaInfo info = new AreaInfo();
					int countryIdx = -1;
					int provinceIdx = -1;
					int cityIdx = -1;
					int areaidx = j;
					String areaName = arr.get(j);

					// A one-part key always gives country 0 and no province or city, which is what
					// the provinces query looks for. For example, key "0_5" with names ["X","Y"]
					// gives rows (0,5,-1,0,X) and (0,5,-1,1,Y). A key with more than three parts
					// keeps all three indexes at -1.
					switch (splitCnt) {
					case 1:
						countryIdx = 0;
						provinceIdx = -1;
						cityIdx = -1;
						break;
					case 2:
						countryIdx = Integer.valueOf(_split[0]);
						provinceIdx = Integer.valueOf(_split[1]);
						cityIdx = -1;
						break;
					case 3:
						countryIdx = Integer.valueOf(_split[0]);
						provinceIdx = Integer.valueOf(_split[1]);
						cityIdx = Integer.valueOf(_split[2]);
						break;
					default:
						break;
					}

					info.setCountryIdx(countryIdx);
					info.setProvinceIdx(provinceIdx);
					info.setCityIdx(cityIdx);
					info.setIdx(areaidx);
					info.setName(areaName);

					aList.add(info);
				}

				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		DBManager.importAreaData(db, aList);
	}

}
