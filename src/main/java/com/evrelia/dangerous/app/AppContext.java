/*
 * Holds app-wide state: the Application instance set in onCreate, and static lists of entity
 * records (TruckInfo, TrailerInfo, DriverInfo and others) that callers fill through the setters
 * and read back through the getters. Several setters insert a placeholder entry at index 0 of the
 * stored list, so those lists start with that entry. The link lists tie a truck id to trailer,
 * driver and supercargo records, and the getMatch methods follow a truck id through a link into
 * the matching detail list. getUDID, toString and getAppContext read the static app field, so
 * onCreate must have run before they are called.
 */
package com.evrelia.dangerous.app;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.leakcanary.LeakCanary;
import com.evrelia.dangerous.base.BaseApplicaiton;
import com.evrelia.dangerous.entity.CheckCompany;
import com.evrelia.dangerous.entity.CheckInfo;
import com.evrelia.dangerous.entity.DangerInfo;
import com.evrelia.dangerous.entity.DangerInfos;
import com.evrelia.dangerous.entity.DriverInfo;
import com.evrelia.dangerous.entity.LinkPeople;
import com.evrelia.dangerous.entity.LinkTruck;
import com.evrelia.dangerous.entity.LoadInfo;
import com.evrelia.dangerous.entity.PoisonInfo;
import com.evrelia.dangerous.entity.SupercargoInfo;
import com.evrelia.dangerous.entity.TrailerInfo;
import com.evrelia.dangerous.entity.TruckInfo;
import com.evrelia.dangerous.entity.ZHCompany;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.network.ApiHttpClient;

import java.util.ArrayList;
import java.util.List;

public class AppContext extends BaseApplicaiton {

    /**
     * Set in onCreate and null until then, so the static helpers that read it fail if they are
     * called earlier.
     */
    private static Application app;
    /**
     * Cache of the last value read by getSgid; it is overwritten on every call and read nowhere
     * else in this class.
     */
    private static int sgid;
    /**
     * Each list starts empty, and a setter replaces the reference with the caller's own list, so
     * getters hand out that same object rather than a copy.
     */
    private static List<TruckInfo> truckInfo = new ArrayList<>();
    private static List<TrailerInfo> trailerInfo = new ArrayList<>();
    private static List<CheckCompany> checkCompany = new ArrayList<>();
    private static List<CheckInfo> checkInfo = new ArrayList<>();
    private static List<LoadInfo> loadInfo = new ArrayList<>();
    private static List<ZHCompany> zhCompanyInfo = new ArrayList<>();
    private static List<DangerInfo> dangerInfo = new ArrayList<>();
    private static List<PoisonInfo> poisonInfo = new ArrayList<>();
    private static List<DriverInfo> driverInfo = new ArrayList<>();
    private static List<DangerInfos> dangerInfos = new ArrayList<>();
    private static List<SupercargoInfo> supercargoInfo = new ArrayList<>();
    private static List<LinkTruck> linkTruck = new ArrayList<>();
    private static List<LinkPeople> linkPeople = new ArrayList<>();

    public static List<TruckInfo> getTruckInfo() {
        return truckInfo;
    }

    /**
     * Empties the current list first, so any list a caller got earlier from getTruckInfo becomes
     * empty. It then adopts the passed list itself, or keeps the emptied one on null, and inserts
     * a TruckInfo(-1, ...) placeholder at index 0. Example: passing three trucks leaves a
     * four-entry list with the placeholder first, and the caller's list changes the same way. The
     * trailer, check company, load, danger, driver and supercargo setters follow this pattern; the
     * other setters add no placeholder.
     */
    public static void setTruckInfo(List<TruckInfo> _truckInfo) {
        truckInfo.clear();
        if (_truckInfo != null)
            truckInfo = _truckInfo;

        //添加空信息
        TruckInfo info = new TruckInfo(-1, "请选择");
        truckInfo.add(0, info);
    }

    public static List<TrailerInfo> getTrailerInfo() {
        return trailerInfo;
    }

    public static void setTrailerInfo(List<TrailerInfo> _trailerInfo) {
        trailerInfo.clear();
        if (_trailerInfo != null)
            trailerInfo = _trailerInfo;

        TrailerInfo info = new TrailerInfo(-1, "请选择");
        trailerInfo.add(0, info);
    }

    public static List<CheckCompany> getCheckCompany() {
        return checkCompany;
    }

    public static void setCheckCompany(List<CheckCompany> _checkCompany) {
        checkCompany.clear();
        if (_checkCompany != null)
            checkCompany = _checkCompany;

        CheckCompany company = new CheckCompany("请选择");
        checkCompany.add(0, company);
    }

    public static List<CheckInfo> getCheckInfo() {
        return checkInfo;
    }

    /**
     * Same replace-or-keep-empty rule as setTruckInfo, but no placeholder is inserted, so index 0
     * holds real data.
     */
    public static void setCheckInfo(List<CheckInfo> _checkInfo) {
        checkInfo.clear();
        if (_checkInfo != null)
            checkInfo = _checkInfo;
    }

    public static List<LoadInfo> getLoadInfo() {
        return loadInfo;
    }

    public static void setLoadInfo(List<LoadInfo> _loadInfo) {
        loadInfo.clear();
        if (_loadInfo != null)
            loadInfo = _loadInfo;

        LoadInfo info = new LoadInfo("请选择");
        loadInfo.add(0, info);
    }

    public static List<ZHCompany> getZHCompanyInfo() {
        return zhCompanyInfo;
    }

    public static void setZhCompanyInfo(List<ZHCompany> _zhCompanyInfo) {
        zhCompanyInfo.clear();
        if (_zhCompanyInfo != null)
            zhCompanyInfo = _zhCompanyInfo;
    }

    public static List<DangerInfo> getDangerInfo() {
        return dangerInfo;
    }

    public static void setDangerInfo(List<DangerInfo> _dangerInfo) {
        dangerInfo.clear();
        if (_dangerInfo != null)
            dangerInfo = _dangerInfo;

        DangerInfo info = new DangerInfo("请选择");
        dangerInfo.add(0, info);
    }

    public static List<PoisonInfo> getPiosonInfo() {
        return poisonInfo;
    }

    public static void setPoisonInfo(List<PoisonInfo> _poisonInfo) {
        poisonInfo.clear();
        if (_poisonInfo != null)
            poisonInfo = _poisonInfo;
    }

    public static List<DangerInfos> getDangerInfos() {
        return dangerInfos;
    }

    public static void setDangerInfos(List<DangerInfos> _dangerInfos) {
        dangerInfos.clear();
        if (_dangerInfos != null)
            dangerInfos = _dangerInfos;
    }

    public static List<DriverInfo> getDriverInfo() {
        return driverInfo;
    }

    public static void setDriverInfo(List<DriverInfo> _driverInfo) {
        driverInfo.clear();
        if (_driverInfo != null)
            driverInfo = _driverInfo;

        DriverInfo info = new DriverInfo(-1, "请选择");
        driverInfo.add(0, info);
    }

    public static List<SupercargoInfo> getSupercargoInfo() {
        return supercargoInfo;
    }

    public static void setSupercargoInfo(List<SupercargoInfo> _supercargoInfo) {
        supercargoInfo.clear();
        if (_supercargoInfo != null)
            supercargoInfo = _supercargoInfo;

        SupercargoInfo info = new SupercargoInfo(-1, "请选择");
        supercargoInfo.add(0, info);
    }

    public static List<LinkTruck> getLinkTruck() {
        return linkTruck;
    }

    /**
     * Stores the link table that getMatchTrailerInfo searches; no placeholder is added.
     */
    public static void setLinkTruck(List<LinkTruck> _linkTruck) {
        linkTruck.clear();
        if (_linkTruck != null)
            linkTruck = _linkTruck;
    }

    public static List<LinkPeople> getLinkPeople() {
        return linkPeople;
    }

    /**
     * Stores the link table read by both getMatchDriverInfo and getMatchSupercargoInfo.
     */
    public static void setLinkPeople(List<LinkPeople> _linkPeople) {
        linkPeople.clear();
        if (_linkPeople != null)
            linkPeople = _linkPeople;
    }

    //获取某个牵引车对应的车挂信息
    public static TrailerInfo getMatchTrailerInfo(int qid) {
        // Searches with probe objects: indexOf compares through LinkTruck.equals, so a LinkTruck
        // built from qid alone finds the link entry whenever equals matches on that id. The link's
        // getGid() then builds a TrailerInfo probe for a second search. The method returns null
        // when either search misses.
        TrailerInfo info = null;
        LinkTruck _lt = new LinkTruck(qid);
        int index = linkTruck.indexOf(_lt);
        if (index != -1) {
            LinkTruck lt = linkTruck.get(index);
            TrailerInfo _ti = new TrailerInfo(lt.getGid());
            index = trailerInfo.indexOf(_ti);
            if (index != -1) {
                info = trailerInfo.get(index);
            }
        }
        return info;
    }

    //获取某个牵引车对应的驾驶员信息
    public static DriverInfo getMatchDriverInfo(int qid) {
        // Same two-step probe search as getMatchTrailerInfo: it finds the LinkPeople entry by qid,
        // then the DriverInfo by the link's getDriverId(), and returns null if either step misses.
        DriverInfo info = null;
        LinkPeople _lp = new LinkPeople(qid);
        int index = linkPeople.indexOf(_lp);
        if (index != -1) {
            LinkPeople lp = linkPeople.get(index);
            DriverInfo _di = new DriverInfo(lp.getDriverId());
            index = driverInfo.indexOf(_di);
            if (index != -1) {
                info = driverInfo.get(index);
            }
        }
        return info;
    }

    public static SupercargoInfo getMatchSupercargoInfo(int qid) {
        // Uses the same LinkPeople entry as getMatchDriverInfo but follows getSupercargoId() into
        // the supercargo list, and returns null when the link or the record is absent.
        SupercargoInfo info = null;
        LinkPeople _lp = new LinkPeople(qid);
        int index = linkPeople.indexOf(_lp);
        if (index != -1) {
            LinkPeople lp = linkPeople.get(index);
            SupercargoInfo _si = new SupercargoInfo(lp.getSupercargoId());
            index = supercargoInfo.indexOf(_si);
            if (index != -1) {
                info = supercargoInfo.get(index);
            }
        }
        return info;
    }

    public static int getSgid() {
        // Reads PrefManager on every call instead of returning the cached field, so a value newly
        // stored there is seen at once.
        sgid = PrefManager.getSgid();
        return sgid;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化leakCanary
        LeakCanary.install(this);
        //初始化百度地图
        SDKInitializer.initialize(this);
        // Stored after the two library initializers; static helpers that read app work only from
        // this point on.
        app = this;
        // A single AsyncHttpClient with a 60 * 1000 = 60000 ms timeout is built here and handed to
        // ApiHttpClient.
        AsyncHttpClient client = new AsyncHttpClient();
        //设置超时时间
        client.setTimeout(60 * 1000);
        ApiHttpClient.setHttpClient(client);

        // PrefManager is initialized last, with this application as its context.
        PrefManager.initManager(this);
    }

    public static String getUDID() {
        // Prefers ANDROID_ID. When it is null or empty (TextUtils.isEmpty covers both), it falls
        // back to the TelephonyManager device id. Both paths read the static app field, so
        // onCreate must have run first.
        String udid = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(udid)) {
            TelephonyManager tm = (TelephonyManager)app.getSystemService(Context.TELEPHONY_SERVICE);
            udid = tm.getDeviceId();
        }
        return udid;
    }

    public static String toString(int resId) {
        // Resource id 0 counts as no text and yields an empty string without touching app; any
        // other id is resolved through the application's resources.
        return resId == 0 ? "" : app.getString(resId);
    }

    public static Context getAppContext() {
        // Returns null until onCreate has set app.
        return app;
    }
}
