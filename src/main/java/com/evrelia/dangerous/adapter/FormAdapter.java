package com.evrelia.dangerous.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.entity.FormInfo;

import java.util.List;

/**
 * List adapter for FormInfo rows built from list_item_form. The item, the driver view and the
 * image view are looked up, but only the row background is set.
 */
public class FormAdapter extends SimpleBaseAdapter<FormInfo> {

    private Context context;

    public FormAdapter(Context context,List<FormInfo> data){
        super(context,data);
        this.context = context;
    }

    public int getItemResource() {
        return R.layout.list_item_form;
    }

    public View getItemView(int position, View convertView, ViewHolder holder) {

        final FormInfo item = getItem(position);

        TextView tvDriver = holder.getView(R.id.driver);

        ImageView imageView = holder.getView(R.id.imageView);

        // Rows 0–4 get the accent color and rows 5–9 the darker material color. Positions from 10
        // on go back to the layout's own background, none, as a reused row may carry a color.
        switch (position){
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                convertView.setBackgroundColor(context.getResources().getColor(R.color.accent));
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                convertView.setBackgroundColor(context.getResources().getColor(R.color.accent_material_dark));
                break;
            default:
                convertView.setBackgroundResource(0);
                break;
        }

        return convertView;
    }
}
