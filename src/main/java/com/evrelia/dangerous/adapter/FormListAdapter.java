/*
 * Shows each FormInfo of the adapter's data as a list_item_form row and wires the row's two
 * buttons. The RecycleBaseAdapter base calls onCreateItemView to inflate a row,
 * onCreateItemViewHolder to wrap it in a ViewHolder whose fields are bound once in its
 * constructor, and onBindItemViewHolder to fill that holder for a position. Pressing the check
 * button posts the row's FormInfo on the default EventBus under FormListFragment.TAG_FORM_CHECK.
 * The tracks button would open the track list for the form's vehicle and time span, but it is
 * hidden on every bind.
 */
package com.evrelia.dangerous.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.app.UIHelper;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.entity.FormInfo;
import com.evrelia.dangerous.fragment.vehicle.FormListFragment;
import com.evrelia.dangerous.manager.PrefManager;

import org.simple.eventbus.EventBus;

public class FormListAdapter extends RecycleBaseAdapter {

    public static class ViewHolder extends RecycleBaseAdapter.ViewHolder {

        @InjectView(R.id.form_number)
        TextView tvFormNo;
        @InjectView(R.id.driver)
        TextView tvDriver;
        @InjectView(R.id.plate_number)
        TextView tvPlateNo;
        @InjectView(R.id.danger_name)
        TextView tvDangerName;
        @InjectView(R.id.load_number)
        TextView tvLoadNum;
        @InjectView(R.id.out_time)
        TextView tvOutTime;
        @InjectView(R.id.back_time)
        TextView tvBackTime;
        @InjectView(R.id.from)
        TextView tvFrom;
        @InjectView(R.id.to)
        TextView tvTo;
        @InjectView(R.id.imageView)
        ImageView imageView;
        @InjectView(R.id.bt_tracks)
        Button btTracks;
        @InjectView(R.id.bt_check)
        Button btCheck;

        public ViewHolder(int viewType, View view) {
            super(viewType, view);
            // Views are looked up once per holder. Later binds of a reused holder only set text,
            // icons and state on these cached fields.
            ButterKnife.inject(this,view);
        }
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // attachToRoot false lets the parent's layout params apply without attaching the row,
        // leaving that to the list.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_form,parent,false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(viewType,view);
    }

    @Override
    protected void onBindItemViewHolder(RecycleBaseAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);

        ViewHolder vh = (ViewHolder) holder;

        // The cast assumes _data holds only FormInfo objects. A different type at this position
        // throws ClassCastException.
        final FormInfo item = (FormInfo)_data.get(position);

        vh.tvFormNo.setText(item.getFormNo());
        // Driver and supercargo names are joined by a slash, e.g. "A" and "B" show as "A/B".
        vh.tvDriver.setText(item.getDriverName()+"/"+item.getSupercargoName());
        vh.tvPlateNo.setText(item.getPlateNo());
        vh.tvDangerName.setText(item.getDangerName());
        // The load gets a unit suffix, e.g. "20" shows as "20m³/t". With %s a null load prints as
        // "null".
        vh.tvLoadNum.setText(String.format("%sm³/t",item.getLoadNum()));
        vh.tvOutTime.setText(item.getOutTime());
        vh.tvBackTime.setText(item.getBackTime());
        vh.btCheck.setTextColor(context.getResources().getColor(R.color.white));
        vh.tvTo.setText(item.getTo());

        // An edit state of 0 always shows the finish icon. Otherwise only account type 0 gets the
        // edit icon, and every other account type still sees finish.
        if(item.getEditState()==0){
            vh.imageView.setImageResource(R.drawable.ic_finish);
        }else {

            if(PrefManager.getAccountType()!=0){
                vh.imageView.setImageResource(R.drawable.ic_finish);
            }else {
                vh.imageView.setImageResource(R.drawable.ic_edit);
            }

        }

        String through = item.getThrough();

        // A non-empty through stop is shown after the start, e.g. from "A" and through "B" give
        // "A->B". A null or empty through shows just the start.
        if(!TextUtils.isEmpty(through)){
            vh.tvFrom.setText(item.getFrom()+"->"+through);
        }else {
            vh.tvFrom.setText(item.getFrom());
        }

        vh.btTracks.setVisibility(View.GONE);

        // Check stays enabled only when dgType is the string "0" and maintain state is 0.
        // "0".equals sends a null dgType to the disabled branch without throwing. Both branches
        // set enabled and text, so a reused holder never keeps the previous row's state.
        if ("0".equals(item.getDgType()) && item.getMaintainState() == 0 ) {
            vh.btCheck.setEnabled(true);
            vh.btCheck.setText("检查");
        } else {
            vh.btCheck.setEnabled(false);
            vh.btCheck.setText("已检查");
        }

        // Listeners are replaced on every bind and capture the final item, so a click always acts
        // on the item currently bound to this row.
        vh.btTracks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("stime",item.getOutTime());
                bundle.putString("etime",item.getBackTime());
                // The vehicle id is appended to an empty string so it goes into the bundle as a
                // String under "suid".
                bundle.putString("suid",item.getVehicleId()+"");
                bundle.putBoolean("fromForm",true);
                UIHelper.showTrackList(context, bundle);

            }
        });

        vh.btCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item itself is posted with a tag, so only subscribers registered for
                // TAG_FORM_CHECK receive it.
                EventBus.getDefault().post(item, FormListFragment.TAG_FORM_CHECK);
            }
        });
    }
}
