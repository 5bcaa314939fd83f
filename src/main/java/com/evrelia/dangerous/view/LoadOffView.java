/*
 * A row for choosing one unloading address, as a spinner over the shared LoadInfo list from
 * AppContext, with a delete control that notifies a listener. The constructor must inflate and
 * inject before initViews, since spLoadOff is null until injection, and must run initDatas first
 * so the adapter exists. The second constructor then preselects an entry by id. checkSave treats
 * position 0 as nothing chosen and returns a message, or an empty string when valid.
 */
package com.evrelia.dangerous.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.app.AppContext;
import com.evrelia.dangerous.entity.LoadInfo;

import java.util.List;

public class LoadOffView extends LinearLayout {
    private Context mContext;
    @InjectView(R.id.sp_loadoff)
    Spinner spLoadOff;
    private ArrayAdapter<LoadInfo> mAdapter;
    /**
     * Field initializers run before the constructor body, so the list is ready when initDatas
     * builds the adapter.
     */
    private List<LoadInfo> loadInfos = AppContext.getLoadInfo();
    private OnDeleteListener mOnDeleteListener;

    public LoadOffView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_loadoff, this);
        ButterKnife.inject(this);

        initDatas();
        initViews();
    }

    @OnClick(R.id.tv_delete)
    void onDelete(View view) {
        if (mOnDeleteListener != null) {
            mOnDeleteListener.onDelete(this);
        }
    }

    public LoadOffView(Context context, String loaderId) {
        this(context);
        fillData(loaderId);

    }

    private void fillData(String loaderId) {
        // A non-numeric loaderId makes parseInt throw NumberFormatException.
        int id = Integer.parseInt(loaderId);
        // The match depends on how LoadInfo defines equality for new LoadInfo(id). An unknown id
        // gives -1, which falls back to position 0.
        int index = loadInfos.indexOf(new LoadInfo(id));
        spLoadOff.setSelection(index == -1 ? 0 : index);
    }

    private void initViews() {
        spLoadOff.setAdapter(mAdapter);
    }

    private void initDatas() {
        mAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_item_comm, loadInfos);
    }

    private void toast(String info) {
        Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
    }

    public void setOnDeleteListener(OnDeleteListener listener) {

        this.mOnDeleteListener = listener;
    }

    public int getLoadOffId() {
        return ((LoadInfo) spLoadOff.getSelectedItem()).getId();
    }


    public String checkSave(int index) {
        String msg = "";
        // The row number in the message is index + 2, so index 0 reads as the 2nd item.
        String strIndex = String.valueOf(index + 2);

        // Position 0 and -1 (no selection) both count as unset.
        if (spLoadOff.getSelectedItemPosition() <= 0) {
            msg = "请选择第" + strIndex + "项卸货地址";
        }
        return msg;
    }

    public interface OnDeleteListener {
        void onDelete(LoadOffView view);
    }
}
