/*
 * Runs one screen that builds a dangerous-goods transport form (运单), either a new one or an
 * existing one passed in, and sends it to the server through ApiHttpClient. init decides the mode.
 * initView then fills every spinner from AppContext lists and a local SQLite area database and
 * wires the listeners, and initEdit adds the saved values on top of that. The spinner listeners
 * are where the shared fields (selected truck, driver and escort, area positions, times, load
 * unit, goods id) get set. A search dialog's results come back through the EventBus subscriber
 * onEdit. Saving goes from the menu through checkSave or checkMaintainSave and a confirm dialog to
 * save, which reads those fields. On success it posts TAG_FORM_UPDATE and finishes.
 */
package com.evrelia.dangerous.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.evrelia.dangerous.R;
import com.evrelia.dangerous.adapter.AutoCompleteAdapter;
import com.evrelia.dangerous.app.AppContext;
import com.evrelia.dangerous.app.Constants;
import com.evrelia.dangerous.base.BaseActivity;
import com.evrelia.dangerous.db.DBHelper;
import com.evrelia.dangerous.db.DBManager;
import com.evrelia.dangerous.entity.AreaInfo;
import com.evrelia.dangerous.entity.CheckCompany;
import com.evrelia.dangerous.entity.DangerInfo;
import com.evrelia.dangerous.entity.DangerInfos;
import com.evrelia.dangerous.entity.DangerType;
import com.evrelia.dangerous.entity.DangerTypeInfo;
import com.evrelia.dangerous.entity.DangerTypeInfoJson;
import com.evrelia.dangerous.entity.DangerTypeJson;
import com.evrelia.dangerous.entity.DriverInfo;
import com.evrelia.dangerous.entity.EditInfo;
import com.evrelia.dangerous.entity.FormInfo;
import com.evrelia.dangerous.entity.LoadInfo;
import com.evrelia.dangerous.entity.MessageInfo;
import com.evrelia.dangerous.entity.PoisonInfo;
import com.evrelia.dangerous.entity.SupercargoInfo;
import com.evrelia.dangerous.entity.TrailerInfo;
import com.evrelia.dangerous.entity.TruckInfo;
import com.evrelia.dangerous.entity.ZHCompany;
import com.evrelia.dangerous.entity.ZHCompanyJson;
import com.evrelia.dangerous.fragment.dialog.LoadOnDialog;
import com.evrelia.dangerous.fragment.dialog.PoisonInfoDialog;
import com.evrelia.dangerous.fragment.vehicle.FormListFragment;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.evrelia.dangerous.utils.DateUtils;
import com.evrelia.dangerous.utils.JsonUtils;
import com.evrelia.dangerous.view.LoadOffView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Activity for the form screen. Its layout comes from getLayoutId, and setup starts in init.
 * Nearly all of its state lives in fields that listeners write and save reads, so the order in
 * which listeners fire matters.
 */
public class FormActivity extends BaseActivity {

    /**
     * 参数信息
     **/
    @InjectView(R.id.act_truck)
    AutoCompleteTextView actTruck;
    @InjectView(R.id.sp_truck)
    Spinner spTruck;
    @InjectView(R.id.act_driver)
    AutoCompleteTextView actDriver;
    @InjectView(R.id.sp_driver)
    Spinner spDriver;
    @InjectView(R.id.sp_supercargo)
    Spinner spSupercargo;
    @InjectView(R.id.act_supercargo)
    AutoCompleteTextView actSupercargo;
    @InjectView(R.id.sp_trailer)
    Spinner spTrailer;
    /**
     * Trip out-time field. Its text uses the yyyy-MM-dd HH:mm pattern, which is 16 characters
     * long; checkSave rejects anything shorter.
     */
    @InjectView(R.id.et_out_time)
    EditText etOutTime;
    /**
     * Trip return-time field. It uses the same 16-character pattern and is filled by the picker or
     * by initData's end-of-today default.
     */
    @InjectView(R.id.et_back_time)
    EditText etBackTime;
    @InjectView(R.id.sp_danger_type)
    Spinner spDangerType;
    /**
     * Holds the typed or picked dangerous-goods name even though it is a plain EditText. The
     * watcher in initDanger uses every change to it to decide the scheme text, the poison checkbox
     * and isDanger.
     */
    @InjectView(R.id.act_dgname)
    EditText actDgName;
    @InjectView(R.id.sp_full_loading)
    Spinner spFullLoad;
    @InjectView(R.id.et_load_num)
    EditText etLoadNum;
    @InjectView(R.id.tv_truck_type)
    TextView tvTruckType;
    @InjectView(R.id.et_price)
    EditText etPrice;
    @InjectView(R.id.et_distance)
    EditText etDistance;
    @InjectView(R.id.tv_weight)
    TextView tvWeight;
    @InjectView(R.id.tv_driver_code)
    TextView tvDriverCode;
    @InjectView(R.id.tv_driver_tel)
    TextView tvDriverTel;
    @InjectView(R.id.tv_supercargo_code)
    TextView tvSupercargoCode;
    @InjectView(R.id.tv_supercargo_tel)
    TextView tvSupercargoTel;
    @InjectView(R.id.sp_check_company)
    Spinner spCheckCompany;
    @InjectView(R.id.sp_start_province)
    Spinner spStartProvince;
    @InjectView(R.id.sp_start_city)
    Spinner spStartCity;
    @InjectView(R.id.sp_start_area)
    Spinner spStartArea;
    @InjectView(R.id.sp_end_province)
    Spinner spEndProvince;
    @InjectView(R.id.sp_end_city)
    Spinner spEndCity;
    @InjectView(R.id.sp_end_area)
    Spinner spEndArea;
    @InjectView(R.id.et_through)
    EditText etThrough;
    @InjectView(R.id.editText_loadon)
    EditText editTextLoadon;
    @InjectView(R.id.et_scheme)
    EditText etScheme;
    @InjectView(R.id.sp_loadoff)
    Spinner spLoadOff;
    /**
     * Container for the extra LoadOffView rows. It is shown when a row is added and hidden by
     * resetChildLayout once childViews is empty.
     */
    @InjectView(R.id.layout_loadoff)
    LinearLayout childLayout;
    @InjectView(R.id.chb_poison)
    CheckBox chbPoison;
    /**
     * Switches the form between trip mode and maintenance mode through initMaintain. In edit mode
     * it is set from the saved maintainState and then disabled.
     */
    @InjectView(R.id.cb_maintain)
    CheckBox cbMaintain;
    @InjectView(R.id.layout_not_maintain)
    View notMaintainLayout;
    @InjectView(R.id.layout_maintain)
    View maintainLayout;
    /**
     * Maintenance start time. timeListener stores it in outTime, the same field the trip out-time
     * uses.
     */
    @InjectView(R.id.et_begin_time)
    EditText etBeginTime;
    @InjectView(R.id.et_end_time)
    EditText etEndTime;

    /**
     * The form being edited, read from the intent extra BUNDLE_KEY_ARGS. It is null for a new
     * form, and save then sends an empty run id.
     */
    private FormInfo info;
    /**
     * Read from the intent extra isNewForm, defaulting to true. It picks the title, the default
     * area selections, whether the truck auto-fills linked people and whether the delete menu item
     * shows.
     */
    private boolean isNewForm = true;

    /**
     * Lists taken from AppContext. The spinner listeners below treat position 0 of each list as
     * the nothing-chosen entry, so these lists are expected to start with a placeholder item.
     */
    private List<TruckInfo> truckInfos = AppContext.getTruckInfo();
    private List<TrailerInfo> trailerInfos = AppContext.getTrailerInfo();
    private List<CheckCompany> checkCompanies = AppContext.getCheckCompany();
    /**
     * Starts empty. initData adds the 请选择 placeholder, and each truck selection rebuilds the list
     * after the danger-type request returns. dangerTypeAdapter wraps this same list object, so
     * clearing and refilling it in place keeps the spinner in step.
     */
    private List<DangerType> dangerTypes = new ArrayList<>();
    /**
     * Filled by the goods-name search. initDanger also checks it to tell whether the current name
     * is one of the search results.
     */
    private List<DangerTypeInfo> dangerTypesInfo = new ArrayList<>();
    private List<LoadInfo> loadInfos = AppContext.getLoadInfo();
    /**
     * Filled by the load-unit search and handed to LoadOnDialog.
     */
    private List<ZHCompany> zhCompanyList = new ArrayList<>();
    private List<ZHCompany> bblist = new ArrayList<>();
    private List<DangerInfo> dangerInfos = AppContext.getDangerInfo();
    private List<PoisonInfo> poisonInfos = AppContext.getPiosonInfo();
    private List<DriverInfo> driverInfos = AppContext.getDriverInfo();
    private List<SupercargoInfo> supercargoInfos = AppContext.getSupercargoInfo();
    /**
     * Area lists, each with a placeholder at index 0. initData makes endProvinces the same list
     * object as startProvinces. The city and area lists are replaced with fresh database results
     * on each upper-level selection.
     */
    private List<AreaInfo> startProvinces = new ArrayList<>();
    private List<AreaInfo> startCities = new ArrayList<>();
    private List<AreaInfo> startAreas = new ArrayList<>();
    private List<AreaInfo> endProvinces = new ArrayList<>();
    private List<AreaInfo> endCities = new ArrayList<>();
    private List<AreaInfo> endAreas = new ArrayList<>();


    /**
     * Set only by the spinner listeners. save reads the truck, driver and escort entries directly,
     * so a save needs those listeners to have run for a real choice.
     */
    private TruckInfo selectedTruckInfo;
    private DriverInfo selectedDriverInfo;
    private SupercargoInfo selectedSupercargoInfo;
    private TrailerInfo selectedTrailerInfo;
    private CheckCompany selectedCheckCompany;

    private ArrayAdapter<TruckInfo> truckAdapter;
    private ArrayAdapter<TrailerInfo> trailerAdapter;
    private ArrayAdapter<DangerType> dangerTypeAdapter;
    private ArrayAdapter<CheckCompany> checkCompanyAdapter;
    private ArrayAdapter<LoadInfo> loadOnAdapter;
    private ArrayAdapter<LoadInfo> loadOffAdapter;
    private ArrayAdapter<String> fullLoadingAdapter;

    private ArrayAdapter<DriverInfo> driverAdapter;
    private ArrayAdapter<SupercargoInfo> supercargoAdapter;

    private ArrayAdapter<AreaInfo> sProAdapter;
    private ArrayAdapter<AreaInfo> sCityAdapter;
    private ArrayAdapter<AreaInfo> sAreaAdapter;
    private ArrayAdapter<AreaInfo> eProAdapter;
    private ArrayAdapter<AreaInfo> eCityAdapter;
    private ArrayAdapter<AreaInfo> eAreaAdapter;

    /**
     * Adapters for the typed-filter fields. Picking a suggestion moves the matching spinner, and
     * the spinner listener then does the real work.
     */
    private AutoCompleteAdapter<TruckInfo> actTruckAdapter;
    private AutoCompleteAdapter<DriverInfo> actDriverAdapter;
    private AutoCompleteAdapter<SupercargoInfo> actSupercargoAdapter;
    private AutoCompleteAdapter<PoisonInfo> actPoisonAdapter;


    /**
     * Shared by the trip fields and the maintenance fields: timeListener writes both pairs into
     * these. save re-reads the text fields of the active mode before sending, so these hold
     * whatever was set last.
     */
    private String outTime = "";
    private String backTime = "";
    /**
     * True once a real truck is selected, or from the start in edit mode. The goods-name search
     * refuses to run while it is false.
     */
    private boolean isSelect = false;
    /**
     * Spinner position minus one. The placeholder gives -1, 空载 gives 0 and 重载 gives 1. checkSave
     * rejects position 0, so -1 is never sent.
     */
    private int isFullLoad;
    private String truckColor = "";
    /**
     * Comma-joined names of the current truck's danger types. It is rebuilt on each successful
     * type request and sent with the goods-name search.
     */
    private String dangerTypeInfo = "";
    /**
     * Goods name last picked through an onEdit type-1 event. The name watcher compares the typed
     * text against it to tell a picked name from a typed one.
     */
    private String poisonName = "";
    /**
     * Goods id from an onEdit type-7 event or the saved form. When it is non-empty, save sends an
     * empty scheme instead of the text field. The name watcher resets it to empty once the name no
     * longer matches the pick.
     */
    private String poisonId = "";
    /**
     * Load-unit name and id. The name follows the text field through its watcher, and the id comes
     * only from an onEdit type-3 event or the saved form. checkSave rejects a name without an id.
     */
    private String loadOnName = "";
    private String loadOnId = "";
    private LoadOnDialog loadOnDialog;
    private PoisonInfoDialog poisonInfoDialog;

    private String scheme = "";
    /**
     * Emergency scheme received with a picked goods name through onEdit type 4. The name watcher
     * puts it back into etScheme whenever the name matches a search result.
     */
    private String schemeWay = "";
    /**
     * Weight of the selected trailer. When it is empty, the displayed weight falls back to the
     * truck's weight.
     */
    private String weight = "";
    private int truckId;
    /**
     * Marks whether the trailer spinner has reported a selection yet. The first report, which
     * Android spinners make for their initial selection, skips the must-have-a-truck check.
     */
    private int first = 0;
    /**
     * Opened in initData and closed in onDestroy. The area listeners query it for every province
     * and city change.
     */
    private SQLiteDatabase db;
    private boolean isMain = false;
    /**
     * Set by the name watcher when the goods name was typed rather than picked.
     * onOptionsItemSelected then routes the save through actionSave2 and its extra confirmation.
     */
    private boolean isDanger = false;

    /**
     * 1 for a maintenance form, 0 for a trip form. It picks the validation method and the request
     * that save sends.
     */
    private int maintainState = 0;

    /**
     * Area names used to restore selections down the cascade. initEdit sets the city and area
     * names before selecting the province, so each later listener can select them. The city
     * listeners also update them, so a later province change tries to keep the same city name.
     */
    private String fromProvince;
    private String fromCity;
    private String fromArea;
    private String toProvince;
    private String toCity;
    private String toArea;

    /**
     * Produces exactly 16 characters, which is the length checkSave and checkMaintainSave require
     * of time fields.
     */
    private SimpleDateFormat format =
            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Used only to build the default return time: today's date followed by " 23:59".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Set by each choose method just before opening the picker, so timeListener knows which field
     * to fill.
     */
    private int chooseType = TimeChoice.NONE;

    /**
     * Writes the picked date into the field named by chooseType. BEGIN_TIME and END_TIME reuse
     * outTime and backTime, so the maintenance and trip times overwrite each other's stored value,
     * though not each other's text fields.
     */
    private SlideDateTimeListener timeListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            switch (chooseType) {
                case TimeChoice.OUT_TIME:
                    outTime = format.format(date);
                    etOutTime.setText(outTime);
                    break;
                case TimeChoice.BACK_TIME:
                    backTime = format.format(date);
                    etBackTime.setText(backTime);
                    break;
                case TimeChoice.BEGIN_TIME:
                    outTime = format.format(date);


                    etBeginTime.setText(outTime);

                    break;
                case TimeChoice.END_TIME:
                    backTime = format.format(date);
                    etEndTime.setText(backTime);
                    break;
            }
        }

        @Override
        public void onDateTimeCancel() {

        }
    };

    @InjectView(R.id.sp_loadon)
    Spinner spLoadOn;

    /**
     * Spinner positions including the placeholder at 0. Database lookups pass position minus one,
     * and save indexes the current area lists with these positions directly.
     */
    private int sSelectPro;
    private int sSelectCity;
    private int sSelectArea;
    private int eSelectPro;

    private int eSelectCity;
    private int eSelectArea;

    /**
     * Next key for childViews. It only grows and is never reused after a delete, so keys can have
     * gaps. SparseArray keeps keys sorted, so iterating by index follows the order rows were
     * added.
     */
    private int childIndex;
    private SparseArray<LoadOffView> childViews = new SparseArray<>();

    /**
     * Adds an empty load-off row, up to 200 rows. At the limit it only shows a toast. The layout
     * is made visible first in either case.
     */
    @OnClick(R.id.iv_addchild)
    void addChildView(View v) {
        childLayout.setVisibility(View.VISIBLE);
        if (childViews.size() == 200) {
            toast("已达最大数量");
        } else {
            LoadOffView childView = new LoadOffView(this);
            childView.setOnDeleteListener(onDeleteListener);
            childLayout.addView(childView);
            childViews.put(childIndex, childView);
            childIndex++;
        }
    }

    /**
     * Deletes a load-off row after confirmation, then hides the container if no rows remain.
     */
    LoadOffView.OnDeleteListener onDeleteListener = new LoadOffView.OnDeleteListener() {
        @Override
        public void onDelete(final LoadOffView childView) {
            showConfirmDialog("确认删除此项?", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    dialog.dismiss();
                    // indexOfValue compares by reference, so the key is found from this exact
                    // view. It must be looked up before the row is removed.
                    int key = childViews.keyAt(childViews.indexOfValue(childView));
                    childLayout.removeView(childView);
                    childViews.remove(key);
                    resetChildLayout();
                }
            });
        }
    };

    /**
     * Opens the picker at the time already in the field, or at the current time when the field is
     * empty. The choice comes back through timeListener as OUT_TIME.
     */
    @OnClick(R.id.ib_choose_out)
    public void chooseOutTime(View v) {
        chooseType = TimeChoice.OUT_TIME;
        outTime = etOutTime.getText().toString();
        new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(timeListener)
                .setInitialDate(
                        TextUtils.isEmpty(outTime) ? new Date() : DateUtils.str2Date(outTime,
                                "yyyy-MM-dd HH:mm"))
                .setIs24HourTime(false).build().show();
    }

    /**
     * Same as chooseOutTime but for the return time, delivered as BACK_TIME.
     */
    @OnClick(R.id.ib_choose_back)
    public void chooseBackTime(View v) {
        chooseType = TimeChoice.BACK_TIME;
        backTime = etBackTime.getText().toString();
        new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(timeListener)
                .setInitialDate(
                        TextUtils.isEmpty(backTime) ? new Date() : DateUtils.str2Date(
                                backTime,
                                "yyyy-MM-dd HH:mm"))

                .setIs24HourTime(false)
                .build()
                .show();
    }

    /**
     * Maintenance start time picker. It reads and later writes outTime, as the trip out-time does.
     */
    @OnClick(R.id.ib_choose_begin)
    public void chooseBeginTime(View v) {
        chooseType = TimeChoice.BEGIN_TIME;
        outTime = etBeginTime.getText().toString();
        new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(timeListener)
                .setInitialDate(
                        TextUtils.isEmpty(outTime) ? new Date() : DateUtils.str2Date(outTime,
                                "yyyy-MM-dd HH:mm"))
                .build()
                .show();
    }

    /**
     * Maintenance end time picker. It shares backTime with the trip return time.
     */
    @OnClick(R.id.ib_choose_end)
    public void chooseEndTime(View v) {
        chooseType = TimeChoice.END_TIME;
        backTime = etEndTime.getText().toString();
        new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(timeListener)
                .setInitialDate(
                        TextUtils.isEmpty(backTime) ? new Date() : DateUtils.str2Date(backTime,
                                "yyyy-MM-dd HH:mm"))
                .build()
                .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_form;
    }

    /**
     * Unregisters from EventBus, balancing the register in init. db is null when init finished
     * early without reaching initData, hence the null check before closing.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * Handles the two search buttons: the goods-name search and the load-unit search.
     */
    @Override
    @OnClick({
            R.id.textViewGoodsSearch, R.id.textViewUintSearch
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textViewGoodsSearch:
                String dgName = actDgName.getText().toString();
                // The goods search needs a truck (isSelect) and at least two characters. It also
                // sends dangerTypeInfo, the truck's danger types.
                if (isSelect) {
                    if (dgName.length() < 2) {
                        toast("您输入的内容少于两个字符");
                    } else {

                        ApiHttpClient.cheackInfo(mContext, dgName, dangerTypeInfo,
                                new JsonHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers,
                                                          JSONObject response) {

                                        DangerTypeInfoJson json =
                                                JsonUtils.fromJson(response.toString(),
                                                        DangerTypeInfoJson.class);

                                        // On message code 1 with a goods list, the list replaces
                                        // dangerTypesInfo and a PoisonInfoDialog shows it.
                                        // Otherwise the server's message or a fixed error is
                                        // shown.
                                        if (json != null) {
                                            if (json.getMessageCode() == 1
                                                    && json.getDangerGoods() != null) {
                                                dangerTypesInfo.clear();
                                                dangerTypesInfo.addAll(json.getDangerGoods());
                                                poisonInfoDialog = new PoisonInfoDialog(mContext,
                                                        dangerTypesInfo);

                                                poisonInfoDialog.show();
                                            } else {
                                                showWarnDialog(json.getMessageInfo());
                                            }
                                        } else {
                                            showWarnDialog("危险品名称获取失败,请稍后再试!");
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers,
                                                          Throwable throwable,
                                                          JSONObject errorResponse) {
                                        showWarnDialog("危险品名称获取失败,请稍后再试!");
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers,
                                                          String responseString,
                                                          Throwable throwable) {
                                        showWarnDialog("危险品名称获取失败,请稍后再试!");
                                    }

                                    // Hides the waiting dialog after success or failure alike.
                                    @Override
                                    public void onFinish() {
                                        hideWaitingDialog();
                                    }
                                });
                    }
                } else {
                    toast("请选择车牌号");
                }
                break;
            case R.id.textViewUintSearch:

                // The load-unit search uses the keyword plus the sgid saved in PrefManager, and
                // needs at least two characters.
                String keyword = editTextLoadon.getText().toString();

                String sgid = String.valueOf(PrefManager.getSgid());
                if (keyword.length() < 2) {
                    toast("您输入的内容少于两个字符");
                } else {

                    ApiHttpClient.getZhuangHuoCompany(mContext, keyword, sgid,
                            new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers,
                                                      JSONObject response) {


                                    ZHCompanyJson json =
                                            JsonUtils.fromJson(response.toString(),
                                                    ZHCompanyJson.class);

                                    if (json != null) {
                                        // A successful list replaces zhCompanyList, is also stored
                                        // in AppContext, and is shown in a LoadOnDialog.
                                        if (json.getMessageCode() == 1
                                                && json.getCompanyList() != null) {
                                            zhCompanyList.clear();
                                            zhCompanyList.addAll(json.getCompanyList());
                                            AppContext.setZhCompanyInfo(json.getCompanyList());
                                            loadOnDialog =
                                                    new LoadOnDialog(mContext, zhCompanyList);

                                            loadOnDialog.show();
                                        } else {
                                            showWarnDialog(json.getMessageInfo());
                                        }
                                    } else {
                                        showWarnDialog("装货单位获取失败,请稍后再试!");
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers,
                                                      Throwable throwable,
                                                      JSONObject errorResponse) {


                                    showWarnDialog("装货单位获取失败,请稍后再试!");
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers,
                                                      String responseString,
                                                      Throwable throwable) {


                                    showWarnDialog("装货单位获取失败,请稍后再试!");

                                }

                                @Override
                                public void onFinish() {


                                    hideWaitingDialog();
                                }
                            });
                }
                break;
        }
    }

    /**
     * Registers for EventBus and chooses the mode. A new form calls initView. An edit with a form
     * calls initEdit. An edit request without a form posts false to the form list and finishes
     * without building the screen.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        EventBus.getDefault().register(this);
        info = (FormInfo) getIntent().getSerializableExtra("BUNDLE_KEY_ARGS");
        isNewForm = getIntent().getBooleanExtra("isNewForm", true);
        setActionBarTitle(isNewForm ? "新增电子运单(带*栏目必填必选)" : "编辑电子运单(带*栏目必填必选)");
        if (info == null || isNewForm) {
            if (isNewForm) {
                isSelect = false;
                initView();
            } else {
                EventBus.getDefault().post(false, FormListFragment.TAG_FORM_UPDATE);
                finish();
            }
        } else {

            // The scheme field is editable only when the saved form has no goods id. A non-empty
            // id means the scheme is fetched from the server in initEdit.
            if (TextUtils.isEmpty(info.getDangerGoodsId())) {
                etScheme.setEnabled(true);
            } else {
                etScheme.setEnabled(false);
            }
            isSelect = true;
            initEdit();
        }
    }

    /**
     * Builds every adapter over the field lists themselves, not copies, so later changes to those
     * lists show through notifyDataSetChanged. It also opens db and loads the provinces. It must
     * run before initView sets any adapter.
     */
    private void initData() {

        dangerTypes.add(new DangerType("请选择"));
        actTruckAdapter =
                new AutoCompleteAdapter<>(this, R.layout.spinner_item_comm, truckInfos);
        actDriverAdapter =
                new AutoCompleteAdapter<>(this, R.layout.spinner_item_comm, driverInfos);
        actSupercargoAdapter =
                new AutoCompleteAdapter<>(this, R.layout.spinner_item_comm, supercargoInfos);
        truckAdapter =
                new ArrayAdapter<>(this, R.layout.spinner_item_comm, truckInfos);
        trailerAdapter =
                new ArrayAdapter<>(this, R.layout.spinner_item_comm, trailerInfos);
        dangerTypeAdapter =
                new ArrayAdapter<>(this, R.layout.spinner_item_comm, dangerTypes);
        checkCompanyAdapter =
                new ArrayAdapter<>(this, R.layout.spinner_item_comm, checkCompanies);
        loadOffAdapter =
                new ArrayAdapter<>(this, R.layout.spinner_item_comm, loadInfos);
        fullLoadingAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_comm,
                new String[]{
                        "请选择", "空载", "重载"
                });
        driverAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_comm, driverInfos);
        supercargoAdapter =
                new ArrayAdapter<>(this, R.layout.spinner_item_comm, supercargoInfos);
        // A writable database from DBHelper is kept open for the area queries until onDestroy.
        db = new DBHelper(this).getWritableDatabase();
        startProvinces = DBManager.getProvinces(db);
        // Placeholder at index 0. That is why province position p maps to database province index
        // p - 1 in the listeners.
        startProvinces.add(0, new AreaInfo("省份"));
        // Same list object, so the single placeholder above serves both province spinners.
        endProvinces = startProvinces;
        sProAdapter =
                new ArrayAdapter<>(this, R.layout.spinner_item_comm,
                        startProvinces);
        eProAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_comm,
                endProvinces);

        // Defaults for a new form: out time is now, and return time is 23:59 today.
        outTime = format.format(new Date());

        backTime = dateFormat.format(new Date()) + " 23:59";
    }

    /**
     * initData runs first because everything below uses its adapters. Each init method then wires
     * one group of widgets.
     */
    private void initView() {
        initData();
        etOutTime.setText(outTime);
        etBackTime.setText(backTime);
        etBeginTime.setText(outTime);
        etEndTime.setText(backTime);
        // Links text fields into the Next-key focus chain handled by actionListener.
        actDgName.setOnEditorActionListener(actionListener);
        etScheme.setOnEditorActionListener(actionListener);
        etPrice.setOnEditorActionListener(actionListener);
        etDistance.setOnEditorActionListener(actionListener);
        etLoadNum.setOnEditorActionListener(actionListener);
        etOutTime.setOnEditorActionListener(actionListener);
        etBackTime.setOnEditorActionListener(actionListener);
        etBeginTime.setOnEditorActionListener(actionListener);
        etThrough.setOnEditorActionListener(actionListener);
        spTrailer.setAdapter(trailerAdapter);
        spDangerType.setAdapter(dangerTypeAdapter);
        spCheckCompany.setAdapter(checkCompanyAdapter);
        spLoadOff.setAdapter(loadOffAdapter);


        // The truck setup comes before the driver, escort and area setup, and the area defaults
        // are selected inside initArea.
        initTruck();

        initDriver();

        initSupercargo();

        initDanger();

        initMaintain();

        initArea();

        initFullLoad();
    }

    /**
     * When the keyboard's Next action is used, moves focus to the following field in a fixed chain
     * and shows a toast naming what to enter. The cursor goes to the end of text fields and to the
     * start of time fields. It returns true for every action, so the keyboard's own handling is
     * never used.
     */
    TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                switch (v.getId()) {
                    case R.id.et_scheme:
                        toast("请输入运输价格");
                        etPrice.requestFocus();
                        etPrice.setSelection(etPrice.getEditableText().length());
                        break;
                    case R.id.et_price:
                        toast("请输入运输距离");
                        etDistance.requestFocus();
                        etDistance.setSelection(etDistance.getEditableText().length());
                        break;
                    case R.id.et_distance:
                        toast("请输入装载数量");
                        etLoadNum.requestFocus();
                        etLoadNum.setSelection(etLoadNum.getEditableText().length());
                        break;
                    case R.id.et_load_num:
                        toast("请输入出场时间");
                        etOutTime.requestFocus();
                        etOutTime.setSelection(0);
                        break;
                    case R.id.et_out_time:
                        toast("请输入返场时间");
                        etBackTime.requestFocus();
                        etBackTime.setSelection(0);
                        break;
                    case R.id.et_back_time:
                        toast("请输入途经地点,多个以逗号分隔");
                        etThrough.requestFocus();
                        etThrough.setSelection(etThrough.getEditableText().length());
                        break;
                    case R.id.et_through:
                        toast("请输入驾驶员姓名以快速筛选");
                        actDriver.requestFocus();
                        actDriver.setSelection(actDriver.getEditableText().length());
                        break;
                    case R.id.et_begin_time:
                        toast("请输入维护结束时间");
                        etEndTime.requestFocus();
                        etEndTime.setSelection(0);
                        break;
                }
            }

            return true;
        }
    };

    /**
     * Receives values by type on TAG_UPDATE_POISONINFO: 1 goods name, 2 load-unit name, 3
     * load-unit id, 4 scheme, 5 danger type name, 6 poison flag, 7 goods id. Every event disables
     * the poison checkbox first.
     */
    @Subscriber(tag = Constants.TAG_UPDATE_POISONINFO)
    private void onEdit(EditInfo editInfo) {
        chbPoison.setEnabled(false);
        int type = editInfo.getType();
        switch (type) {
            case 1:
                // poisonName is set before the text, so the name watcher sees a match and clears
                // isDanger. For example, a pick of "X" leaves isDanger false until the user edits
                // the name.
                poisonName = editInfo.getValue();
                actDgName.setText(poisonName);
                break;

            case 2:
                loadOnName = editInfo.getValue();
                editTextLoadon.setText(loadOnName);
                break;

            case 3:

                loadOnId = editInfo.getValue();

                break;
            case 4:
                schemeWay = editInfo.getValue();
                // Setting the scheme text here can be cleared again by the name watcher if the
                // current name is not in dangerTypesInfo.
                etScheme.setText(schemeWay);
                break;

            case 5:

                // Finds the type by constructing a DangerType from the name and relying on its
                // equality. A name not in the list selects the placeholder.
                int index = dangerTypes.indexOf(new DangerType(editInfo.getValue()));

                spDangerType.setSelection(index == -1 ? 0 : index);
                break;
            case 6:

                // Only the exact string "1" checks the box. Any other value unchecks it.
                if (editInfo.getValue().equals("1")) {
                    chbPoison.setChecked(true);
                } else {

                    chbPoison.setChecked(false);
                }
                break;
            case 7:
                poisonId = editInfo.getValue();
                // A goods id locks the scheme field, and save then sends an empty scheme.
                etScheme.setEnabled(false);
                break;

        }
    }

    /**
     * Maps the position to isFullLoad, for example 重载 at position 2 gives 1.
     */
    private void initFullLoad() {
        spFullLoad.setAdapter(fullLoadingAdapter);
        spFullLoad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                isFullLoad = position - 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Wires the province, city and area cascade for the start and end of the trip. Each
     * upper-level choice reloads the level below from db, adds a placeholder and sets a new
     * adapter, which makes the lower spinner report a fresh selection.
     */
    private void initArea() {
        spStartProvince.setAdapter(sProAdapter);

        spStartProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                sSelectPro = position;
                // Position 2, for example, loads cities of database province 1. The placeholder
                // position clears the current list instead.
                if (sSelectPro >= 1) {
                    startCities = DBManager.getCitiesByProvince(db, sSelectPro - 1);
                    fromProvince = startProvinces.get(position).getName();
                } else {
                    // Clears the list object still held by the previous adapter, then the
                    // placeholder is added back below.
                    startCities.clear();
                }
                startCities.add(0, new AreaInfo("地级市"));
                sCityAdapter =
                        new ArrayAdapter<>(FormActivity.this, R.layout.spinner_item_comm, startCities);
                spStartCity.setAdapter(sCityAdapter);
                // New forms default the city to 苏州市. A known fromCity, set by initEdit or by an
                // earlier city choice, is then selected and wins.
                if (isNewForm) {
                    spStartCity.setSelection(startCities.indexOf(new AreaInfo(
                            "苏州市")));
                }
                if (fromCity != null) {
                    spStartCity.setSelection(startCities.indexOf(new AreaInfo(fromCity)));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spEndProvince.setAdapter(eProAdapter);
        spEndProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                eSelectPro = position;

                // Same cascade as the start province, using toProvince and toCity.
                if (eSelectPro >= 1) {
                    endCities = DBManager.getCitiesByProvince(db, eSelectPro - 1);
                    toProvince = endProvinces.get(position).getName();
                } else {
                    endCities.clear();
                }
                endCities.add(0, new AreaInfo("地级市"));
                eCityAdapter =
                        new ArrayAdapter<>(FormActivity.this, R.layout.spinner_item_comm, endCities);
                spEndCity.setAdapter(eCityAdapter);
                if (isNewForm) {
                    spEndCity.setSelection(endCities.indexOf(new AreaInfo("苏州市")));
                }
                if (toCity != null) {
                    spEndCity.setSelection(endCities.indexOf(new AreaInfo(toCity)));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spStartCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Area lookups need both the current province position and this city position,
                // each minus one for the placeholder.
                sSelectCity = position;
                if (sSelectCity >= 1) {
                    startAreas =
                            DBManager.getAreasByProvinceAndCity(db, sSelectPro - 1, sSelectCity - 1);
                    fromCity = startCities.get(position).getName();
                } else {
                    startAreas.clear();
                }
                startAreas.add(0, new AreaInfo("市、县级市"));
                sAreaAdapter =
                        new ArrayAdapter<>(FormActivity.this, R.layout.spinner_item_comm, startAreas);
                spStartArea.setAdapter(sAreaAdapter);
                // Restores the saved area name once its city's list is loaded.
                if (fromArea != null) {
                    spStartArea.setSelection(startAreas.indexOf(new AreaInfo(fromArea)));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spEndCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                eSelectCity = position;
                if (eSelectCity >= 1) {
                    endAreas =
                            DBManager.getAreasByProvinceAndCity(db, eSelectPro - 1, eSelectCity - 1);
                    toCity = endCities.get(position).getName();
                } else {
                    endAreas.clear();
                }
                endAreas.add(0, new AreaInfo("市、县级市"));
                eAreaAdapter = new ArrayAdapter<>(FormActivity.this, R.layout.spinner_item_comm, endAreas);
                spEndArea.setAdapter(eAreaAdapter);
                if (toArea != null) {
                    spEndArea.setSelection(endAreas.indexOf(new AreaInfo(toArea)));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The area spinners only record their positions, which save and checkSave read.
        spStartArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                sSelectArea = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spEndArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                eSelectArea = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // New forms default both provinces to 江苏省. The listeners then cascade to the default city.
        if (isNewForm) {
            spStartProvince.setSelection(startProvinces.indexOf(new AreaInfo("江苏省")));
            spEndProvince.setSelection(endProvinces.indexOf(new AreaInfo("江苏省")));
        }
    }

    /**
     * Hides the load-off container once the last row is gone.
     */
    void resetChildLayout() {
        if (childViews.size() == 0) {
            childLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Saved load-off ids, split on "$". The first entry drives spLoadOff and the rest become rows.
     * For example, "12$34$56" gives main id 12 and rows 34 and 56, the same format save builds.
     */
    private String[] loadOffIds;

    /**
     * Rebuilds a saved form. It creates the extra load-off rows, calls initView for the base
     * setup, then selects the saved values. Trip forms restore every field, and maintenance forms
     * restore only the begin and end times.
     */
    private void initEdit() {
        maintainState = info.getMaintainState();
        loadOffIds = info.getLoadOff().split("\\$");
        // With only one id there are no extra rows, so the container keeps its layout default.
        if (loadOffIds.length > 1) {
            childLayout.setVisibility(View.VISIBLE);
            int size = loadOffIds.length;
            for (int i = 0; i < size; i++) {
                // Index 0 is skipped because that id belongs to spLoadOff, set further down.
                if (i != 0) {

                    LoadOffView childView = new LoadOffView(this, loadOffIds[i]);
                    childView.setOnDeleteListener(onDeleteListener);
                    childLayout.addView(childView);
                    childViews.put(childIndex, childView);
                    childIndex++;
                }
            }
        }
        initView();
        // The mode checkbox shows the saved state and cannot be changed while editing.
        cbMaintain.setChecked(maintainState == 1);
        cbMaintain.setEnabled(false);
        int index = truckInfos.indexOf(new TruckInfo(info.getVehicleId()));
        spTruck.setSelection(index);
        String trailerNo = info.getTrailerNo();
        // An empty trailer number is looked up as id 0. A missing trailer selects position 0.
        index = trailerInfos.indexOf(
                new TrailerInfo(Integer.valueOf(TextUtils.isEmpty(trailerNo) ? "0" : trailerNo)));
        spTrailer.setSelection(index == -1 ? 0 : index);
        outTime = info.getOutTime();
        backTime = info.getBackTime();
        if (maintainState == 0) {
            index = checkCompanies.indexOf(new CheckCompany(info.getCheckCompany()));
            spCheckCompany.setSelection(index == -1 ? 0 : index);
            // Both branches restore the saved load-unit name and id. An empty name only shows a
            // hint instead of text.
            if (TextUtils.isEmpty(info.getLoadOn())) {
                editTextLoadon.setHint("至少输入两个汉字");
                loadOnName = info.getLoadOn();
                loadOnId = info.getLoadOnId();
            } else {
                editTextLoadon.setText(info.getLoadOn());
                loadOnName = info.getLoadOn();
                loadOnId = info.getLoadOnId();
            }
            index = loadInfos.indexOf(new LoadInfo(Integer.parseInt(loadOffIds[0])));
            spLoadOff.setSelection(index == -1 ? 0 : index);
            // A saved fullLoad of 0 selects 空载, and any other value selects 重载, matching
            // isFullLoad = position - 1.
            spFullLoad.setSelection(info.getFullLoad() == 0 ? 1 : 2);
            index = driverInfos.indexOf(new DriverInfo(info.getDriverName()));
            spDriver.setSelection(index == -1 ? 0 : index);
            index = supercargoInfos.indexOf(new SupercargoInfo(info.getSupercargoName()));
            spSupercargo.setSelection(index == -1 ? 0 : index);
            // Saved routes have the form "province;city;area". The city and area are stored before
            // the province selection so the cascading listeners can select them once their lists
            // load.
            String[] fromArr = info.getFrom().split(";");
            // One AreaInfo is reused as the search key. setName is called before each province
            // lookup.
            AreaInfo ai = new AreaInfo();
            ai.setName(fromArr[0]);
            fromCity = fromArr[1];
            fromArea = fromArr[2];
            spStartProvince.setSelection(startProvinces.indexOf(ai));
            String[] toArr = info.getTo().split(";");
            ai.setName(toArr[0]);
            toCity = toArr[1];
            toArea = toArr[2];
            spEndProvince.setSelection(endProvinces.indexOf(ai));
            etThrough.setText(info.getThrough());
            actDgName.setText(info.getDangerName());
            chbPoison.setChecked("1".equals(info.getIsPoison()));
            etPrice.setText(info.getPrice());
            etDistance.setText(info.getDistance());
            etLoadNum.setText(info.getLoadNum());
            etOutTime.setText(outTime);
            etBackTime.setText(backTime);

            // With no goods id the saved scheme text is shown and editable. Otherwise the scheme
            // is fetched by id and the field stays locked.
            if (TextUtils.isEmpty(info.getDangerGoodsId())) {
                etScheme.setText(info.getScheme());
                etScheme.setEnabled(true);
                poisonId = info.getDangerGoodsId();
            } else {
                etScheme.setEnabled(false);
                poisonId = info.getDangerGoodsId();
                ApiHttpClient.getInfo(mContext, info.getDangerGoodsId(),
                        new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers,
                                                  JSONObject response) {
                                MessageInfo mi =
                                        JsonUtils.fromJson(response.toString(), MessageInfo.class);
                                if (mi != null) {
                                    if (mi.getMessageCode() == 1) {
                                        // The same response is parsed twice: first as MessageInfo
                                        // for the status code, then as DangerInfos for the solve
                                        // way.
                                        DangerInfos _dangerInfos =
                                                JsonUtils.fromJson(response.toString(),
                                                        DangerInfos.class);
                                        etScheme.setText(_dangerInfos.getSolveWay());
                                    } else {
                                        Toast.makeText(mContext, mi.getMessageInfo(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mContext, "获取信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers,
                                                  String responseString, Throwable throwable) {
                                Toast.makeText(mContext, "获取信息失败，请稍后再试", Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers,
                                                  Throwable throwable, JSONObject errorResponse) {
                                Toast.makeText(mContext, "网路异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
            }
        } else if (maintainState == 1) {
            // Maintenance forms reuse the saved out and back times as the begin and end times.
            etBeginTime.setText(outTime);
            etEndTime.setText(backTime);
        }
    }

    /**
     * Wires the truck field and spinner, then the trailer spinner. Picking a typed suggestion only
     * moves the spinner. The spinner listener fills the dependent fields and starts the
     * danger-type request.
     */
    private void initTruck() {
        actTruck.setAdapter(actTruckAdapter);
        spTruck.setAdapter(truckAdapter);
        actTruck.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) view;
                String name = textView.getText().toString();
                TruckInfo ti = new TruckInfo(name);
                // Matching is by name through a new TruckInfo. An unknown name falls back to the
                // placeholder.
                int index = truckInfos.indexOf(ti);
                spTruck.setSelection(index == -1 ? 0 : index);
            }
        });


        spTruck.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                selectedTruckInfo = truckInfos.get(position);

                // The placeholder clears the plate text and blocks the goods search.
                if (position == 0) {
                    isSelect = false;
                    actTruck.getEditableText().clear();
                } else {
                    truckId = selectedTruckInfo.getId();
                    // Trailer, driver and supercargo are auto-filled from the truck's links only
                    // for new forms, so an edited form keeps its saved people. Any real truck
                    // allows the goods search again.
                    if (isNewForm) {
                        TrailerInfo ti = AppContext.getMatchTrailerInfo(truckId);
                        if (ti != null) {
                            spTrailer.setSelection(trailerInfos.indexOf(ti));
                        }
                        DriverInfo di = AppContext.getMatchDriverInfo(truckId);

                        if (di != null) {
                            int index = driverInfos.indexOf(di);

                            spDriver.setSelection(index == -1 ? 0 : index);
                        }

                        SupercargoInfo si = AppContext.getMatchSupercargoInfo(truckId);
                        if (si != null) {
                            int index = supercargoInfos.indexOf(si);
                            spSupercargo.setSelection(index);
                        }
                    }
                    isSelect = true;

                    // The trailer weight, when one is set, takes priority over the truck weight on
                    // screen.
                    truckColor = selectedTruckInfo.getColor();
                    actTruck.setText(selectedTruckInfo.getName());
                    if (weight.isEmpty()) {
                        tvWeight.setText(String.format("%s吨", selectedTruckInfo.getWeight()));
                    } else {
                        tvWeight.setText(String.format("%s吨", weight));
                    }
                    tvTruckType.setText(selectedTruckInfo.getType());

                    // Requests the danger types this truck may carry, passing the login phone and
                    // the truck's getXkfw value. Each success replaces the type list, so the
                    // choices follow the latest truck.
                    ApiHttpClient.getDangerType(mContext, PrefManager.getPhone(),
                            selectedTruckInfo.getXkfw(), new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers,
                                                      JSONObject response) {


                                    DangerTypeJson json =
                                            JsonUtils.fromJson(response.toString(),
                                                    DangerTypeJson.class);
                                    if (json != null) {
                                        if (json.getMessageCode() == 1
                                                && json.getDangerTypes() != null) {
                                            dangerTypes.clear();
                                            dangerTypes.add(new DangerType("请选择"));
                                            dangerTypes.addAll(json.getDangerTypes());
                                            // comma-separated list of the current truck's danger types
                                            dangerTypeInfo = "";
                                            // Starts at 1 to skip the placeholder and adds a comma
                                            // after all but the last name. For example, types A
                                            // and B give "A,B".
                                            for (int i = 1; i < dangerTypes.size(); i++) {
                                                if (i == dangerTypes.size() - 1) {
                                                    dangerTypeInfo =
                                                            dangerTypeInfo + dangerTypes.get(i).getName();
                                                } else {
                                                    dangerTypeInfo =
                                                            dangerTypeInfo
                                                                    + dangerTypes.get(i).getName()
                                                                    + ",";
                                                }
                                            }
                                            System.out.println(dangerTypeInfo);

                                            dangerTypeAdapter.notifyDataSetChanged();
                                            // In edit mode the saved type is reselected after each
                                            // reload. A new form returns to the placeholder.
                                            if (info != null) {
                                                int index = dangerTypes.indexOf(new DangerType(info.getDangerType()));
                                                spDangerType.setSelection(index == -1 ? 0 : index);
                                            } else {

                                                spDangerType.setSelection(0);
                                            }
                                        } else {
                                            showWarnDialog(json.getMessageInfo());
                                        }
                                    } else {
                                        showWarnDialog("危险品分类(经营范围)获取失败,请稍后再试!");
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers,
                                                      Throwable throwable,
                                                      JSONObject errorResponse) {
                                    showWarnDialog("危险品分类(经营范围)获取失败,请稍后再试!");
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers,
                                                      String responseString,
                                                      Throwable throwable) {
                                    showWarnDialog("危险品分类(经营范围)获取失败,请稍后再试!");
                                }

                                @Override
                                public void onFinish() {


                                }
                            }
                    );


                    actTruck.setSelection(3);
                }
                actTruck.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Updates the shown weight from the chosen trailer. After the first report, choosing a
        // trailer without a real truck resets the trailer to position 0 and shows a toast.
        spTrailer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (first == 0) {
                    weight = trailerInfos.get(position).getWeight();
                    if (weight.isEmpty()) {
                        tvWeight.setText(String.format("%s吨", selectedTruckInfo.getWeight()));
                    } else {
                        tvWeight.setText(String.format("%s吨", weight));
                    }
                    first = 1;
                } else {
                    if (spTruck.getSelectedItemPosition() <= 0) {
                        spTrailer.setSelection(0);
                        Toast.makeText(getApplicationContext(), "请输入车牌号", Toast.LENGTH_SHORT).show();
                    } else {
                        weight = trailerInfos.get(position).getWeight();
                        // An empty trailer weight, as the placeholder has, shows the truck's
                        // weight instead.
                        if (weight.isEmpty()) {
                            tvWeight.setText(String.format("%s吨", selectedTruckInfo.getWeight()));
                        } else {
                            tvWeight.setText(String.format("%s吨", weight));
                        }
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Wires the driver field and spinner. A real driver is checked in order: qualification
     * certificate date, contract date, explosives code 112 for types containing "1类", then poison
     * code 108. The first failure warns and resets to position 0, which runs this listener again
     * and clears the fields.
     */
    private void initDriver() {
        actDriver.setAdapter(actDriverAdapter);
        spDriver.setAdapter(driverAdapter);
        actDriver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) view;
                String name = textView.getText().toString();
                DriverInfo di = new DriverInfo(name);
                int index = driverInfos.indexOf(di);
                spDriver.setSelection(index == -1 ? 0 : index);
            }
        });
        spDriver.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedDriverInfo = driverInfos.get(position);
                if (position == 0) {
                    actDriver.getEditableText().clear();
                    tvDriverCode.setText("");
                    tvDriverTel.setText("");
                } else {
                    actDriver.setText(selectedDriverInfo.getName());
                    tvDriverCode.setText(selectedDriverInfo.getCode());
                    tvDriverTel.setText(selectedDriverInfo.getTel());
                    String dangerType =
                            ((DangerType) spDangerType.getSelectedItem()).getName();
                    String dangerName = actDgName.getText().toString();

                    if (selectedDriverInfo.getIsLastDate() == 0) {

                        showWarnDialog("您选择的驾驶员资格证已过期");
                        spDriver.setSelection(0);
                    } else if (selectedDriverInfo.getIsContractOverDate() == 0) {
                        showWarnDialog("您选择的驾驶员合同已过期");
                        spDriver.setSelection(0);
                    } else if (dangerType.contains("1类")
                            && !selectedDriverInfo.getZgdm().contains("112")) {
                        showWarnDialog("您选择的驾驶员不具备运输爆炸品的资质");
                        spDriver.setSelection(0);
                    } else if (chbPoison.isChecked()
                            || poisonInfos.indexOf(new PoisonInfo(dangerName)) != -1) {
                        if (!selectedDriverInfo.getZgdm().contains("108")) {

                            showWarnDialog("您选择的驾驶员不具备运输剧毒品的资质");
                            spDriver.setSelection(0);
                        }
                    }


                }
                actDriver.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same checks as the driver, using codes 114 for explosives and 110 for poison.
     */
    private void initSupercargo() {
        actSupercargo.setAdapter(actSupercargoAdapter);
        spSupercargo.setAdapter(supercargoAdapter);
        actSupercargo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) view;
                String name = textView.getText().toString();
                SupercargoInfo si = new SupercargoInfo(name);
                int index = supercargoInfos.indexOf(si);
                spSupercargo.setSelection(index == -1 ? 0 : index);
            }
        });
        spSupercargo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedSupercargoInfo = supercargoInfos.get(position);
                if (position == 0) {
                    actSupercargo.getEditableText().clear();
                    tvSupercargoCode.setText("");
                    tvSupercargoTel.setText("");
                } else {
                    actSupercargo.setText(selectedSupercargoInfo.getName());
                    tvSupercargoCode.setText(selectedSupercargoInfo.getCode());
                    tvSupercargoTel.setText(selectedSupercargoInfo.getTel());

                    String dangerType =
                            ((DangerType) spDangerType.getSelectedItem()).getName();
                    String dangerName = actDgName.getText().toString();

                    if (selectedSupercargoInfo.getIsLastDate() == 0) {

                        showWarnDialog("您选择的押运员资格证已过期");
                        spSupercargo.setSelection(0);
                    } else if (selectedSupercargoInfo.getIsContractOverDate() == 0) {
                        showWarnDialog("您选择的押运员合同已过期");
                        spSupercargo.setSelection(0);
                    } else if (dangerType.contains("1类")
                            && !selectedSupercargoInfo.getZgdm().contains("114")) {
                        showWarnDialog("您选择的押运员不具备运输爆炸品的资质");
                        spSupercargo.setSelection(0);
                    } else if (chbPoison.isChecked()
                            || poisonInfos.indexOf(new PoisonInfo(dangerName)) != -1) {
                        if (!selectedSupercargoInfo.getZgdm().contains("110")) {
                            showWarnDialog("您选择的押运员不具备运输剧毒品的资质");
                            spSupercargo.setSelection(0);
                        }
                    }


                }
                actSupercargo.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Watches the goods-name and load-unit fields. Each goods-name edit re-enables the scheme
     * field, restores or clears the scheme, and decides whether the name counts as a typed rather
     * than picked name. That decision sets isDanger, enables the poison checkbox and clears
     * poisonId.
     */
    private void initDanger() {
        actDgName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etScheme.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {


                String name = s.toString();
                DangerTypeInfo di = new DangerTypeInfo(name);
                // A name found in the last search results restores schemeWay. Any other name
                // empties the scheme so the user types one.
                if (dangerTypesInfo.indexOf(di) != -1) {
                    etScheme.setText(schemeWay);
                } else {
                    etScheme.getEditableText().clear();
                }

                // When editing, a name that differs from the saved one counts as typed only while
                // nothing has been picked in this session. Once a pick has been made, later edits
                // keep isDanger false.
                if (!isNewForm) {
                    if (!name.equals(info.getDangerName())
                            && TextUtils.isEmpty(poisonName)) {
                        chbPoison.setEnabled(true);
                        isDanger = true;

                        shouShuDanger = name;
                        poisonId = "";
                    } else {
                        chbPoison.setEnabled(false);
                        isDanger = false;
                    }
                } else {
                    // New forms compare against the last pick. For example, after picking "X",
                    // typing "XY" sets isDanger true and clears poisonId, so save sends the typed
                    // scheme.
                    if (name.equals(poisonName)) {
                        chbPoison.setEnabled(false);
                        isDanger = false;
                    } else {
                        chbPoison.setEnabled(true);
                        isDanger = true;

                        shouShuDanger = name;
                        poisonId = "";
                    }
                }

            }
        });

        editTextLoadon
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String loadName = s.toString();


                        // When editing, the id is cleared only when the field is emptied.
                        // Otherwise the saved id stays with whatever name is typed, which
                        // checkSave's second load-unit rule catches.
                        if (!isNewForm) {
                            if (loadName.equals(info.getLoadOn())) {
                                loadOnName = info.getLoadOn();
                            } else {
                                loadOnName = loadName;
                            }
                            if (TextUtils.isEmpty(loadName)) {
                                loadOnId = "";
                            }
                        } else {
                            // New forms only track the name. The id arrives through onEdit type 3,
                            // and checkSave rejects a name without one.
                            loadOnName = loadName;
                        }

                    }
                });


    }

    /**
     * Switches maintainState and swaps the two layouts. This decides which validation method and
     * which save request are used.
     */
    private void initMaintain() {
        cbMaintain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    maintainState = 1;
                    maintainLayout.setVisibility(View.VISIBLE);
                    notMaintainLayout.setVisibility(View.GONE);
                } else {
                    maintainState = 0;
                    maintainLayout.setVisibility(View.GONE);
                    notMaintainLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form, menu);
        // New forms have nothing to delete, so the item is hidden. That also keeps actionDelete
        // away from a null info.
        if (isNewForm) {
            menu.findItem(R.id.action_delete).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_save:
                // A typed goods name needs the extra confirmation in actionSave2. Otherwise the
                // plain confirmation is used.
                if (isDanger) {
                    actionSave2();
                } else {
                    actionSave();

                }
                break;
            case R.id.action_delete:
                actionDelete();
                break;
        }
        return true;
    }

    /**
     * Last goods name the watcher counted as typed. actionSave2 shows it in its prompt.
     */
    private String shouShuDanger;

    /**
     * Sends the form after validation. The run id is empty for a new form and the form id when
     * editing. Maintenance mode sends only the truck, times and load unit. Trip mode gathers every
     * field from the widgets and the selected entries.
     */
    private void save() {
        showWaitingDialog();
        String phone = PrefManager.getPhone();
        String sgid = String.valueOf(PrefManager.getSgid());
        String runid;
        if (info == null) {
            runid = "";
        } else {
            runid = "" + info.getFormId();
        }
        if (maintainState == 1) {
            // Times are re-read from the maintenance fields, so the shared outTime and backTime
            // match what is shown.
            outTime = etBeginTime.getText().toString();
            backTime = etEndTime.getText().toString();

            ApiHttpClient.saveMaintainForm(mContext, phone, sgid, runid, truckId, truckColor,
                    outTime, backTime, loadOnName, loadOnId, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject response) {
                            MessageInfo ms = JsonUtils.fromJson(response.toString(), MessageInfo.class);
                            if (ms == null) {
                                showWarnDialog("保存失败");
                            } else if (ms.getMessageCode() == 1) {
                                // On success the list is told to refresh, the server message is
                                // shown and the screen closes. Other outcomes leave the form open
                                // with a warning.
                                isSelect = false;
                                EventBus.getDefault().post(true, FormListFragment.TAG_FORM_UPDATE);
                                Toast.makeText(mContext, ms.getMessageInfo(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                showWarnDialog(ms.getMessageInfo());
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                              JSONObject errorResponse) {
                            showWarnDialog("请求异常,保存失败");
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            showWarnDialog("网络异常,保存失败");
                        }

                        @Override
                        public void onFinish() {

                            hideWaitingDialog();
                        }
                    });
        } else {
            int trailerIndex = spTrailer.getSelectedItemPosition();
            String trailerNo;
            // Position 0, the placeholder, sends an empty trailer. Otherwise the trailer's id is
            // sent as text.
            if (trailerIndex == 0) {
                trailerNo = "";
            } else {
                trailerNo = "" + trailerInfos.get(trailerIndex).getId();
            }


            outTime = etOutTime.getText().toString();
            backTime = etBackTime.getText().toString();
            String dangerName = actDgName.getText().toString();
            String dangerType =
                    ((DangerType) spDangerType.getSelectedItem()).getName();
            // A goods id means the server already holds the scheme, so an empty one is sent.
            if (TextUtils.isEmpty(poisonId)) {
                scheme = etScheme.getText().toString();
            } else {
                scheme = "";
            }
            String loadNum = etLoadNum.getText().toString();
            String fullLoad = String.valueOf(isFullLoad);
            String truckType = selectedTruckInfo.getType();
            String price = etPrice.getText().toString();
            String distance = etDistance.getText().toString();
            // The value sent always comes from the truck, not from the trailer weight shown in
            // tvWeight. The truck weight is multiplied by 1000, for example "30" gives "30000.0".
            // A non-numeric weight throws NumberFormatException.
            String truckWeight = String.valueOf(Float.valueOf(selectedTruckInfo.getWeight()) * 1000.0f);

            String driverName = selectedDriverInfo.getName();
            String isPoison = chbPoison.isChecked() ? "1" : "0";
            String driverCode = selectedDriverInfo.getCode();
            String driverTel = selectedDriverInfo.getTel();
            String supercargoName = selectedSupercargoInfo.getName();
            String supercargoCode = selectedSupercargoInfo.getCode();
            String supercargoTel = selectedSupercargoInfo.getTel();
            String checkCompany =
                    ((CheckCompany) spCheckCompany.getSelectedItem()).getName();

            // Builds the "$"-joined load-off ids: the spinner's id first, then each row in key
            // order. For example, 12 with rows 34 and 56 gives "12$34$56".
            String loadOff = "" + ((LoadInfo) spLoadOff.getSelectedItem()).getId();
            int size = childViews.size();
            for (int i = 0; i < size; i++) {
                LoadOffView cv = childViews.valueAt(i);
                loadOff += "$" + cv.getLoadOffId();
            }


            // Builds "province;city;area" from the recorded positions. checkSave has already
            // required every position to be above 0, so no placeholder name is sent.
            String from = new StringBuilder(startProvinces.get(sSelectPro).getName()).append(";")
                    .append(startCities.get(sSelectCity).getName()).append(";").
                            append(startAreas.get(sSelectArea).getName()).toString();
            String to = new StringBuilder(endProvinces.get(eSelectPro).getName()).append(";")
                    .append(endCities.get(eSelectCity).getName()).append(";").
                            append(endAreas.get(eSelectArea).getName()).toString();
            String through = etThrough.getText().toString();

            // The edited form's saved out time, or empty for a new form, sent with the new out
            // time.
            String oldOutTime = info == null ? "" : info.getOutTime();


            ApiHttpClient.saveForm(mContext, phone, sgid, runid, truckId, truckColor, outTime,
                    backTime, trailerNo, dangerName, isPoison, dangerType, scheme, loadNum, fullLoad,
                    truckType, price, distance, truckWeight, driverName, driverCode, driverTel,
                    supercargoName, supercargoCode, supercargoTel, checkCompany, loadOnName,
                    loadOff, from, to, through, oldOutTime, loadOnId, poisonId, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject response) {
                            MessageInfo ms = JsonUtils.fromJson(response.toString(), MessageInfo.class);
                            if (ms == null) {
                                showWarnDialog("保存失败");
                            } else if (ms.getMessageCode() == 1) {
                                EventBus.getDefault().post(true, FormListFragment.TAG_FORM_UPDATE);
                                isSelect = false;
                                Toast.makeText(mContext, ms.getMessageInfo(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                showWarnDialog(ms.getMessageInfo());
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                              JSONObject errorResponse) {
                            showWarnDialog("请求异常,保存失败");
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            showWarnDialog("网络异常,保存失败");
                        }

                        @Override
                        public void onFinish() {

                            hideWaitingDialog();
                        }
                    });
        }
    }


    /**
     * Validates with the check for the current mode, shows the first problem found, or asks for
     * confirmation and then saves.
     */
    private void actionSave() {

        String checkInfo;
        if (maintainState == 1) {
            checkInfo = checkMaintainSave();
        } else {
            checkInfo = checkSave();
        }
        if (!TextUtils.isEmpty(checkInfo)) {
            showWarnDialog(checkInfo);
        } else {
            showConfirmDialog("保存路单", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    save();
                }
            });
        }
    }

    /**
     * Same validation as actionSave, but asks with the typed goods name in the message. Of the two
     * button listeners, only the second calls save.
     */
    private void actionSave2() {

        String checkInfo;
        if (maintainState == 1) {
            checkInfo = checkMaintainSave();
        } else {
            checkInfo = checkSave();
        }
        if (!TextUtils.isEmpty(checkInfo)) {
            showWarnDialog(checkInfo);
        } else {
            showCustomConfirmDialog(
                    "您输入的" + shouShuDanger + "属于废物品", "是否保存?",
                    "确定", "取消", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    },
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();

                            save();
                        }
                    }
            );
        }
    }

    /**
     * Deletes the edited form by its id after confirmation. Success refreshes the list and closes
     * the screen, and any failure shows a warning.
     */
    private void actionDelete() {
        showConfirmDialog("删除路单", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                showWaitingDialog();
                ApiHttpClient.deleteForm(mContext, PrefManager.getPhone(),
                        String.valueOf(info.getFormId()), new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers,
                                                  JSONObject response) {
                                MessageInfo ms = JsonUtils.fromJson(response.toString(), MessageInfo.class);
                                if (ms == null) {
                                    showWarnDialog("删除失败");
                                } else if (ms.getMessageCode() == 1) {
                                    EventBus.getDefault().post(true, FormListFragment.TAG_FORM_UPDATE);
                                    finish();
                                } else {
                                    showWarnDialog(ms.getMessageInfo());
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers,
                                                  Throwable throwable, JSONObject errorResponse) {
                                showWarnDialog("请求异常,删除失败");
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers,
                                                  String responseString, Throwable throwable) {
                                showWarnDialog("网络异常,删除失败");
                            }

                            @Override
                            public void onFinish() {
                                hideWaitingDialog();
                            }
                        });
            }
        });
    }

    /**
     * Returns the first failing rule's message, or an empty string when every rule passes. Checks
     * run in order: truck, goods fields, times, shipper, load unit, full-load, then the driver and
     * escort qualifications, the route and each load-off row.
     */
    private String checkSave() {
        String dangerType =
                ((DangerType) spDangerType.getSelectedItem()).getName();
        String dangerName = actDgName.getText().toString();
        String result = "";
        if (spTruck.getSelectedItemPosition() <= 0) {
            result = "请选择车牌号";
        } else if (actDgName.getText().length() == 0) {
            result = "请输入危险品名称";
        } else if (etScheme.getText().length() == 0) {
            result = "请输入应急解决方案";
        } else if (tvTruckType.getText().length() == 0) {
            result = "请输入危险品名称";
        } else if (spDangerType.getSelectedItemPosition() <= 0) {
            result = "请选择危险品分类";
        } else if (etPrice.getText().length() == 0) {
            result = "请输入运输价格";
        } else if (etDistance.getText().length() == 0) {
            result = "请输入运输距离";
        } else if (etLoadNum.getText().length() == 0) {
            result = "请输入装载数量";
        } else if (etOutTime.getText().length() < 16) {
            result = "运输出场时间格式有误";
        } else if (etBackTime.getText().length() < 16) {
            result = "运输返场时间格式有误";
        } else if (spCheckCompany.getSelectedItemPosition() <= 0) {
            result = "请选择托运单位";
        } else if (!TextUtils.isEmpty(loadOnName)
                && TextUtils.isEmpty(loadOnId)) {
            result = "请输入正确的装货单位";
        } else if (!isNewForm && !TextUtils.isEmpty(loadOnName)
                && !TextUtils.isEmpty(loadOnId)
                && !info.getLoadOn().equals(loadOnName) && info.getLoadOnId().equals(loadOnId)) {
            result = "请输入正确的装货单位";
        } else if (spFullLoad.getSelectedItemPosition() <= 0) {
            result = "请选择是否满载";
        } else if (spDriver.getSelectedItemPosition() <= 0) {
            result = "请选择驾驶员";
        } else if (!chbPoison.isChecked()
                && poisonInfos.indexOf(new PoisonInfo(dangerName)) == -1
                || selectedDriverInfo.getZgdm().contains("108")) {
            if (dangerType.contains("1类")
                    && !selectedDriverInfo.getZgdm().contains("112")) {
                result = "您选择的驾驶员不具备运输爆炸品的资质";
            } else if (spSupercargo.getSelectedItemPosition() <= 0) {
                result = "请选择押运员";
            } else if (!chbPoison.isChecked()
                    && poisonInfos.indexOf(new PoisonInfo(dangerName)) == -1
                    || selectedSupercargoInfo.getZgdm().contains("110")) {
                if (dangerType.contains("1类")
                        && !selectedSupercargoInfo.getZgdm().contains("114")) {
                    result = "您选择的押运员不具备运输爆炸品的资质";
                } else if (spStartProvince.getSelectedItemPosition() <= 0) {
                    result = "请选择始发地省市区";
                } else if (spStartCity.getSelectedItemPosition() <= 0) {
                    result = "请选择始发地省市区";
                } else if (spStartArea.getSelectedItemPosition() <= 0) {
                    result = "请选择始发地省市区";
                } else if (spEndProvince.getSelectedItemPosition() <= 0) {
                    result = "请选择目的地省市区";
                } else if (spEndCity.getSelectedItemPosition() <= 0) {
                    result = "请选择目的地省市区";
                } else if (spEndArea.getSelectedItemPosition() <= 0) {
                    result = "请选择目的地省市区";
                } else if (childViews.size() > 0) {
                    int size = childViews.size();
                    for (int i = 0; i < size; i++) {
                        LoadOffView cv = childViews.get(childViews.keyAt(i));
                        if (!TextUtils.isEmpty(cv.checkSave(i))) {
                            result = cv.checkSave(i);
                            return result;
                        }
                    }
                }
            } else {
                result = "您选择的押运员不具备运输剧毒品的资质";
            }
        } else {
            result = "您选择的驾驶员不具备运输剧毒品的资质";
        }

        return result;
    }

    /**
     * Maintenance forms need only a truck and two 16-character times, for example begin and end
     * both filled from the picker.
     */
    private String checkMaintainSave() {
        String result = "";
        if (spTruck.getSelectedItemPosition() <= 0) {
            result = "请选择车牌号";
        } else if (etBeginTime.getText().length() < 16) {
            result = "维护起始时间格式有误";
        } else if (etEndTime.getText().length() < 16) {
            result = "维护结束时间格式有误";
        }
        return result;
    }

    /**
     * Uses the application context, so the toast does not depend on this activity.
     */
    private void toast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Pads single digits with a leading zero, for example 7 gives "07" while 12 stays "12".
     */
    private String padToTwoDigits(int number) {
        String result = "0";
        if (number < 10) {
            result += number;
        } else {
            result = String.valueOf(number);
        }
        return result;
    }

    /**
     * Values for chooseType. NONE is the starting value and has no case in timeListener, so a
     * picked date does nothing until a choose method sets another value.
     */
    private interface TimeChoice {
        int NONE = -1;
        int OUT_TIME = 0;
        int BACK_TIME = 1;
        int BEGIN_TIME = 2;
        int END_TIME = 3;
    }
}
