/*
 * Shows a centered, cancelable dialog that lists the companies passed to the constructor and
 * reports the tapped one over EventBus. onCreate sizes the window, looks up the list and info
 * views, lets ListData choose the header text and list visibility, then attaches LoadOnAdapter.
 * The adapter and the click handler both read mZHCompanyList by the same position. A tap posts the
 * company name as EditInfo code 2 and its id as code 3 under Constants.TAG_UPDATE_POISONINFO, then
 * dismisses; tapping the info text only dismisses.
 */
package com.evrelia.dangerous.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.app.AppContext;
import com.evrelia.dangerous.app.Constants;
import com.evrelia.dangerous.entity.EditInfo;
import com.evrelia.dangerous.entity.LoadInfo;
import com.evrelia.dangerous.entity.ZHCompany;
import com.evrelia.dangerous.utils.ScreenUtils;
import com.evrelia.dangerous.utils.UnitUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class LoadOnDialog extends Dialog {

	/**
	 * Replaced by the constructor argument, so the empty list here is only a default; a null
	 * argument would fail at size() in ListData.
	 */
	private List<ZHCompany> mZHCompanyList = new ArrayList<ZHCompany>();
	private Context mContext;
	private List<ZHCompany> zhCompanyInfo = AppContext.getZHCompanyInfo();
	private List<LoadInfo> mLoadInfos = AppContext.getLoadInfo();
	/**
	 * Hold the name and id of the last tapped row; they are set just before being posted.
	 */
	private String name;
	private String loadOnId;
	private ListView loadOnList;
	private LoadOnAdapter loadOnAdapter;
	private TextView textViewInfo;

	public LoadOnDialog(Context context, List<ZHCompany> mZHCompanyList) {
		super(context);
		mContext = context;
		this.mZHCompanyList = mZHCompanyList;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadon_dialog);
		//设置窗口大小
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window is narrower than the screen by UnitUtils.dp2px(160f), and CENTER gravity
		// splits that margin evenly: on a 1080 px screen where dp2px returns 480, the window is
		// 600 px wide with 240 px on each side.
		lp.width = ScreenUtils.getScreenWidth(mContext) - UnitUtils.dp2px(160f);
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		loadOnList = (ListView) findViewById(R.id.listViewLoadOn);
		textViewInfo = (TextView) findViewById(R.id.textViewInfo);

		// Must run after both findViewById calls, because ListData writes to textViewInfo and
		// loadOnList and would throw on null views.
		ListData();
		loadOnAdapter = new LoadOnAdapter();
		loadOnList.setAdapter(loadOnAdapter);

		//每个列表项的点击事件
		loadOnList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				name = mZHCompanyList.get(position).getName();
				loadOnId = mZHCompanyList.get(position).getId();
				// Name and id go out as two separate events on the same tag, told apart only by
				// their codes 2 and 3.
				EventBus.getDefault().post(new EditInfo(2, name), Constants.TAG_UPDATE_POISONINFO);
				EventBus.getDefault().post(new EditInfo(3, loadOnId), Constants.TAG_UPDATE_POISONINFO);
				// Dismissing after the posts means the selection is delivered even though the
				// dialog closes at once.
				dismiss();
			}
		});

		//空白，即取消Dialog显示
		textViewInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * An empty list shows the "no results" text and hides the ListView; any other size shows the
	 * "please choose" prompt and the list.
	 */
	public void ListData() {
		if (mZHCompanyList.size() < 1) {
			textViewInfo.setText("没有搜到结果");
			loadOnList.setVisibility(View.GONE);
		} else {
			textViewInfo.setText("请选择");
			loadOnList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Row positions map directly to mZHCompanyList indexes, and getItemId returns the position
	 * itself.
	 */
	class LoadOnAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mZHCompanyList.size();
		}

		@Override
		public Object getItem(int position) {
			return mZHCompanyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means there is no row to recycle, so item_loadon is inflated and
			// its TextView is cached in the tag; later calls rebind the cached view without
			// another findViewById.
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.item_loadon, null);
				holder = new ViewHolder();
				holder.textViewLoadOn = (TextView) convertView.findViewById(R.id.textViewLoadOnName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textViewLoadOn.setText(mZHCompanyList.get(position).getName());
			return convertView;
		}
	}

	static class ViewHolder {
		public TextView textViewLoadOn;
	}
}
