/*
 * Shows one saved form read-only. init reads a FormInfo from the intent extra; when none is
 * present it posts false on the event bus under FormListFragment's update tag and finishes,
 * otherwise initView fills the bound TextViews. Trailer and unloading-point ids are turned into
 * names through lists taken from AppContext when the activity is constructed, while truck, driver
 * and supercargo records are looked up in AppContext lists inside initView. If any of those three
 * records is missing, a warning dialog is shown and the detailed fields stay as the layout left
 * them; when the maintain state is 1 only the top fields are filled.
 */
package com.evrelia.dangerous.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.app.AppContext;
import com.evrelia.dangerous.base.BaseActivity;
import com.evrelia.dangerous.entity.DriverInfo;
import com.evrelia.dangerous.entity.FormInfo;
import com.evrelia.dangerous.entity.LoadInfo;
import com.evrelia.dangerous.entity.SupercargoInfo;
import com.evrelia.dangerous.entity.TrailerInfo;
import com.evrelia.dangerous.entity.TruckInfo;
import com.evrelia.dangerous.fragment.vehicle.FormListFragment;

import java.util.List;

import org.simple.eventbus.EventBus;

public class FormViewActivity extends BaseActivity {

    @InjectView(R.id.plate_number)
    TextView plateNo;
    @InjectView(R.id.trailer_number)
    TextView trailerNo;
    @InjectView(R.id.weight)
    TextView weight;
    @InjectView(R.id.truck_type)
    TextView truckType;
    @InjectView(R.id.danger_name)
    TextView dangerName;
    @InjectView(R.id.danger_type)
    TextView dangerType;
    @InjectView(R.id.scheme)
    TextView scheme;
    @InjectView(R.id.price)
    TextView price;
    @InjectView(R.id.distance)
    TextView distance;
    @InjectView(R.id.load_number)
    TextView loadNum;
    @InjectView(R.id.out_time)
    TextView outTime;
    @InjectView(R.id.back_time)
    TextView backTime;
    @InjectView(R.id.check_company)
    TextView checkCompany;
    @InjectView(R.id.load_on)
    TextView loadOn;
    @InjectView(R.id.load_off)
    TextView loadOff;
    @InjectView(R.id.full_loading)
    TextView fullLoading;
    @InjectView(R.id.driver_name)
    TextView driverName;
    @InjectView(R.id.driver_code)
    TextView driverCode;
    @InjectView(R.id.driver_tel)
    TextView driverTel;
    @InjectView(R.id.supercargo_name)
    TextView supercargoName;
    @InjectView(R.id.supercargo_code)
    TextView supercargoCode;
    @InjectView(R.id.supercargo_tel)
    TextView supercargoTel;
    @InjectView(R.id.from)
    TextView from;
    @InjectView(R.id.to)
    TextView to;
    @InjectView(R.id.through)
    TextView through;
    @InjectView(R.id.layout_loadoff)
    LinearLayout childLayout;

    /**
     * The form being shown; null only before init, and init finishes the activity instead of
     * calling initView when it is null.
     */
    private FormInfo info;
    private List<TrailerInfo> trailerInfos;
    private List<LoadInfo> loadInfos;
    private TruckInfo truckInfo;
    private DriverInfo driverInfo;
    private SupercargoInfo supercargoInfo;

    /**
     * The two lists are read once at construction, before init runs, so initView and
     * getLoadInfoName work from whatever these calls returned at that moment.
     */
    public FormViewActivity() {
        trailerInfos = AppContext.getTrailerInfo();
        loadInfos = AppContext.getLoadInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_form_view;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("查看电子运单");
        // The key must match the one used by whoever starts this activity; any other key yields
        // null and the activity closes at once.
        info = (FormInfo) getIntent().getSerializableExtra("BUNDLE_KEY_ARGS");

        if (info != null) {
            initView();
        } else {
            // Tells the form list (tagged TAG_FORM_UPDATE) that nothing was shown before closing.
            EventBus.getDefault().post(false, FormListFragment.TAG_FORM_UPDATE);
            finish();
        }
    }

    private void initView() {
        plateNo.setText(info.getPlateNo());
        String trailerNumber = info.getTrailerNo();
        // An empty trailer number becomes id 0, and a non-numeric one makes Integer.valueOf throw;
        // a match depends on how TrailerInfo compares for equality.
        int index = trailerInfos.indexOf(new TrailerInfo(Integer.valueOf(TextUtils.isEmpty(trailerNumber) ? "0" : trailerNumber)));
        // When nothing matches, index 0 is used only so get does not fail, and the text is left
        // blank; e.g. trailer "" gives id 0, and if no entry has id 0 the field shows "". The list
        // must not be empty.
        TrailerInfo trailerInfo = trailerInfos.get(index == -1 ? 0 : index);
        trailerNo.setText(index == -1 ? "" : trailerInfo.getName());
        truckType.setText(info.getTruckType());
        dangerType.setText(info.getDangerType());
        outTime.setText(info.getOutTime());
        backTime.setText(info.getBackTime());

        // With maintain state 1 the method stops after the six fields above.
        if (info.getMaintainState() != 1) {
            // 未找到对应记录时置为null,由下方提示加载失败
            int truckIndex = AppContext.getTruckInfo().indexOf(new TruckInfo(info.getVehicleId()));
            truckInfo = truckIndex == -1 ? null : AppContext.getTruckInfo().get(truckIndex);
            int driverIndex = AppContext.getDriverInfo().indexOf(new DriverInfo(info.getDriverName()));
            driverInfo = driverIndex == -1 ? null : AppContext.getDriverInfo().get(driverIndex);
            int supercargoIndex = AppContext.getSupercargoInfo().indexOf(new SupercargoInfo(info.getSupercargoName()));
            supercargoInfo = supercargoIndex == -1 ? null : AppContext.getSupercargoInfo().get(supercargoIndex);
            // Checked in order truck, driver, supercargo, so only the first missing record is
            // reported, and nothing below is filled.
            if (truckInfo == null) {
                showWarnDialog("车辆信息加载失败!");
            } else if (driverInfo == null) {
                showWarnDialog("驾驶员信息加载失败!");
            } else if (supercargoInfo == null) {
                showWarnDialog("押运员信息加载失败!");
            } else {
                // The $ is escaped because split takes a regex; e.g. "3$7$9" gives three ids, and
                // an empty string gives one empty id, which getLoadInfoName reads as 0.
                String[] loadOffIds = info.getLoadOff().split("\\$");
                // FILLCOMPANY holds the loading unit's name, as FormActivity saves it (KIND 116).
                loadOn.setText(TextUtils.isEmpty(info.getLoadOn()) ? "未选择" : info.getLoadOn());
                loadOff.setText(getLoadInfoName(loadOffIds[0]));
                // The first id fills the fixed loadOff field; each further id adds a row to
                // childLayout, which is made visible only when such rows exist.
                if (loadOffIds.length > 1) {
                    childLayout.setVisibility(View.VISIBLE);
                    for (int i = 1; i < loadOffIds.length; i++) {
                        View view = inflateView(R.layout.view_loadoff_viewer);
                        // Searched inside the inflated row, so each row's own load_off view is
                        // found rather than the activity's loadOff field with the same id.
                        TextView tvLoadOff = ButterKnife.findById(view, R.id.load_off);
                        tvLoadOff.setText(getLoadInfoName(loadOffIds[i]));
                        childLayout.addView(view);
                    }
                }

                // Weight comes from the matched truck record, not from the form.
                weight.setText(truckInfo.getWeight());
                dangerName.setText(info.getDangerName());
                scheme.setText(info.getScheme());
                price.setText(info.getPrice());
                distance.setText(info.getDistance());
                loadNum.setText(info.getLoadNum());
                checkCompany.setText(info.getCheckCompany());
                // 0 shows the empty-load label; any other value shows the loaded label.
                fullLoading.setText(info.getFullLoad() == 0 ? "空载" : "重载");
                driverName.setText(driverInfo.getName());
                driverCode.setText(driverInfo.getCode());
                driverTel.setText(driverInfo.getTel());
                supercargoName.setText(supercargoInfo.getName());
                supercargoCode.setText(supercargoInfo.getCode());
                supercargoTel.setText(supercargoInfo.getTel());
                from.setText(info.getFrom());
                to.setText(info.getTo());
                through.setText(info.getThrough());
            }
        }
    }

    /**
     * Maps an unloading point's id (UNLOADCOMPANY holds ids) to its name. Empty input means id 0.
     * An unknown id falls back to the first entry, so the list must not be empty. The "please
     * select" placeholder is shown as "not selected".
     */
    String getLoadInfoName(String loadOffId) {
        String id = TextUtils.isEmpty(loadOffId) ? "0" : loadOffId;
        // parseInt throws on a non-numeric id; matching depends on how LoadInfo compares for
        // equality.
        int index = loadInfos.indexOf(new LoadInfo(Integer.parseInt(id)));
        // An unknown id falls back to the first entry's name, so a missing point is shown as
        // whatever entry 0 holds.
        String name = loadInfos.get(index == -1 ? 0 : index).getName();
        if ("请选择".equals(name)) {
            name = "未选择";
        }

        return name;
    }
}
