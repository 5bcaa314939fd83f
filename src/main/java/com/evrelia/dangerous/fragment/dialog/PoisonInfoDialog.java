/*
 * Lists the danger types passed in and, on a tap, publishes that type and then asynchronously
 * fetches and publishes its details. The tap posts the name as EditInfo code 1 and the id as code
 * 7, starts ApiHttpClient.getInfo for the id, and dismisses without waiting. When the reply's
 * message code is 1, the body is read again as DangerInfos, and three more events follow: code 6,
 * then 4, then 5. Any other outcome shows a toast through mContext. The response callbacks run
 * after the dialog has closed, so they touch no dialog views.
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
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.evrelia.dangerous.R;
import com.evrelia.dangerous.app.Constants;
import com.evrelia.dangerous.entity.DangerInfos;
import com.evrelia.dangerous.entity.DangerTypeInfo;
import com.evrelia.dangerous.entity.EditInfo;
import com.evrelia.dangerous.entity.MessageInfo;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.evrelia.dangerous.utils.JsonUtils;
import com.evrelia.dangerous.utils.ScreenUtils;
import com.evrelia.dangerous.utils.UnitUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class PoisonInfoDialog extends Dialog {

	private List<DangerTypeInfo> dangerTypeInfo = new ArrayList<DangerTypeInfo>();
	private Context mContext;
	private String name;
	private String dangerId;
	private ListView poisonInfoList;
	private PoisonInfoAdapter poisonInfoAdapter;
	private TextView textViewInfo;
	private List<DangerInfos> mDangerInfoses;

	public PoisonInfoDialog(Context context, List<DangerTypeInfo> dangerTypeInfo) {
		super(context);
		mContext = context;
		this.dangerTypeInfo = dangerTypeInfo;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poison_info_dialog);
		//设置窗口大小
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = ScreenUtils.getScreenWidth(mContext) - UnitUtils.dp2px(160f);
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		// Both views must be found before poisonInfoListData runs, since it sets their text and
		// visibility.
		poisonInfoList = (ListView) findViewById(R.id.listViewPoisonInfo);
		textViewInfo = (TextView) findViewById(R.id.textViewInfo);

		poisonInfoListData();
		poisonInfoAdapter = new PoisonInfoAdapter();
		poisonInfoList.setAdapter(poisonInfoAdapter);

		//每个列表项的点击事件
		poisonInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id is read at tap time and handed to getInfo directly, so a later tap cannot
				// change the id of a request already sent.
				dangerId = dangerTypeInfo.get(position).getId();

				EventBus.getDefault().post(new EditInfo(1, dangerTypeInfo.get(position).getName()), Constants.TAG_UPDATE_POISONINFO);
				EventBus.getDefault().post(new EditInfo(7, dangerId), Constants.TAG_UPDATE_POISONINFO);
				// The request is asynchronous; the dismiss() below runs before any callback, so
				// the handler only posts events and shows toasts.
				ApiHttpClient.getInfo(mContext, dangerId, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						// The body is parsed first as the MessageInfo envelope to read its code,
						// and only on code 1 parsed again as DangerInfos; a null envelope falls
						// through to the generic failure toast.
						MessageInfo mi = JsonUtils.fromJson(response.toString(), MessageInfo.class);
						if (mi != null) {
							if (mi.getMessageCode() == 1) {
								DangerInfos _dangerInfos = JsonUtils.fromJson(response.toString(), DangerInfos.class);
								// Details go out in the order JuDuPin (6), SolveWay (4), Classify
								// (5), all under the same tag as the selection events.
								EventBus.getDefault().post(new EditInfo(6, _dangerInfos.getJuDuPin()), Constants.TAG_UPDATE_POISONINFO);
								EventBus.getDefault().post(new EditInfo(4, _dangerInfos.getSolveWay()), Constants.TAG_UPDATE_POISONINFO);
								EventBus.getDefault().post(new EditInfo(5, _dangerInfos.getClassify()), Constants.TAG_UPDATE_POISONINFO);
							} else {
								// For non-1 codes, the server's own message text is shown.
								Toast.makeText(mContext, mi.getMessageInfo(), Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(mContext, "获取信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					}

					// No waiting indicator is shown for this request, so there is nothing to hide
					// when it finishes.
					@Override
					public void onFinish() {
					}

					// This overload is called when the error body was parsed as JSON, and reports
					// a network problem.
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						Toast.makeText(mContext, "网路异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}

					// This overload is called when the error body could not be parsed as a JSON
					// object, and shows the same text as a null envelope.
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						Toast.makeText(mContext, "获取信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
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
	 * An empty list shows the "no results" text and hides the ListView; otherwise it shows the
	 * "please choose" prompt.
	 */
	public void poisonInfoListData() {
		if (dangerTypeInfo.size() < 1) {
			textViewInfo.setText("没有搜到结果");
			poisonInfoList.setVisibility(View.GONE);
		} else {
			textViewInfo.setText("请选择");
			poisonInfoList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Positions index dangerTypeInfo directly, so the adapter and the click handler always agree
	 * on which entry a row is.
	 */
	class PoisonInfoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dangerTypeInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return dangerTypeInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated only when none is recycled; the holder in the tag keeps the name
			// TextView for reuse.
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.item_poison_info, null);
				holder = new ViewHolder();
				holder.textViewPoisonInfo = (TextView) convertView.findViewById(R.id.textViewPoisonName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textViewPoisonInfo.setText(dangerTypeInfo.get(position).getName());
			return convertView;
		}
	}

	static class ViewHolder {
		public TextView textViewPoisonInfo;
	}
}
