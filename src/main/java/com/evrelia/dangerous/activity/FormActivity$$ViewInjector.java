/*
 * Binds FormActivity's fields and click handlers to views in a layout through ButterKnife's
 * injector contract. inject looks up every id in source with the Finder, then stores each view in
 * the matching field on target, casting it where needed. After the fields, it attaches click
 * listeners that forward to target's handler methods. reset clears the same fields, while the
 * listeners stay on their views. Both methods rely on FormActivity exposing these fields and
 * handlers as non-private members, since they are reached directly as target.x.
 */
package com.evrelia.dangerous.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrelia.dangerous.R;

/**
 * The bound T extends FormActivity lets one injector serve FormActivity and any subclass, because
 * every access below goes through FormActivity's members.
 */
public class FormActivity$$ViewInjector<T extends FormActivity> implements ButterKnife.Injector<T> {
    /**
     * source is the object the Finder searches, such as an activity or a view. Fields are bound in
     * a fixed order and listeners after them. findRequiredView throws as soon as an id is missing,
     * so fields earlier in the list are already assigned while later fields and all listeners are
     * left unset.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value is copied into its field or given its
        // listener before the next lookup replaces it.
        View view1;
        // The quoted description only goes into the error that findRequiredView raises, so a
        // missing id is reported with the field it was meant for.
        view1 = finder.findRequiredView(source, R.id.layout_maintain, "field 'maintainLayout'");
        target.maintainLayout = view1;
        // This field and the one above are assigned without castView, so they take the found View
        // as it is; the compiler accepts this only if both fields are declared with a type that a
        // View can be assigned to.
        view1 = finder.findRequiredView(source, R.id.layout_not_maintain, "field 'notMaintainLayout'");
        target.notMaintainLayout = view1;
        view1 = finder.findRequiredView(source, R.id.layout_loadoff, "field 'childLayout'");
        // castView adds a checked cast to the field's declared type. If the layout's view has a
        // different class, the error names the id and the field instead of surfacing as a bare
        // ClassCastException.
        target.childLayout = finder.castView(view1, R.id.layout_loadoff, "field 'childLayout'");
        // Every pair from here to the last field repeats the same find-then-cast step. Each id
        // must exist in the layout FormActivity inflates and must have a class that fits its
        // field; one mismatch stops injection at that point.
        view1 = finder.findRequiredView(source, R.id.act_truck, "field 'actTruck'");
        target.actTruck = finder.castView(view1, R.id.act_truck, "field 'actTruck'");
        view1 = finder.findRequiredView(source, R.id.sp_truck, "field 'spTruck'");
        target.spTruck = finder.castView(view1, R.id.sp_truck, "field 'spTruck'");
        view1 = finder.findRequiredView(source, R.id.sp_trailer, "field 'spTrailer'");
        target.spTrailer = finder.castView(view1, R.id.sp_trailer, "field 'spTrailer'");
        view1 = finder.findRequiredView(source, R.id.cb_maintain, "field 'cbMaintain'");
        target.cbMaintain = finder.castView(view1, R.id.cb_maintain, "field 'cbMaintain'");
        view1 = finder.findRequiredView(source, R.id.chb_poison, "field 'chbPoison'");
        target.chbPoison = finder.castView(view1, R.id.chb_poison, "field 'chbPoison'");
        view1 = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
        target.tvWeight = finder.castView(view1, R.id.tv_weight, "field 'tvWeight'");
        view1 = finder.findRequiredView(source, R.id.tv_truck_type, "field 'tvTruckType'");
        target.tvTruckType = finder.castView(view1, R.id.tv_truck_type, "field 'tvTruckType'");
        view1 = finder.findRequiredView(source, R.id.sp_danger_type, "field 'spDangerType'");
        target.spDangerType = finder.castView(view1, R.id.sp_danger_type, "field 'spDangerType'");
        view1 = finder.findRequiredView(source, R.id.act_dgname, "field 'actDgName'");
        target.actDgName = finder.castView(view1, R.id.act_dgname, "field 'actDgName'");
        view1 = finder.findRequiredView(source, R.id.et_scheme, "field 'etScheme'");
        target.etScheme = finder.castView(view1, R.id.et_scheme, "field 'etScheme'");
        view1 = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
        target.etPrice = finder.castView(view1, R.id.et_price, "field 'etPrice'");
        view1 = finder.findRequiredView(source, R.id.et_distance, "field 'etDistance'");
        target.etDistance = finder.castView(view1, R.id.et_distance, "field 'etDistance'");
        view1 = finder.findRequiredView(source, R.id.et_load_num, "field 'etLoadNum'");
        target.etLoadNum = finder.castView(view1, R.id.et_load_num, "field 'etLoadNum'");
        view1 = finder.findRequiredView(source, R.id.et_out_time, "field 'etOutTime'");
        target.etOutTime = finder.castView(view1, R.id.et_out_time, "field 'etOutTime'");
        view1 = finder.findRequiredView(source, R.id.et_back_time, "field 'etBackTime'");
        target.etBackTime = finder.castView(view1, R.id.et_back_time, "field 'etBackTime'");
        view1 = finder.findRequiredView(source, R.id.sp_check_company, "field 'spCheckCompany'");
        target.spCheckCompany = finder.castView(view1, R.id.sp_check_company, "field 'spCheckCompany'");
        view1 = finder.findRequiredView(source, R.id.sp_loadon, "field 'spLoadOn'");
        target.spLoadOn = finder.castView(view1, R.id.sp_loadon, "field 'spLoadOn'");
        view1 = finder.findRequiredView(source, R.id.editText_loadon, "field 'editTextLoadon'");
        target.editTextLoadon = finder.castView(view1, R.id.editText_loadon, "field 'editTextLoadon'");
        view1 = finder.findRequiredView(source, R.id.sp_loadoff, "field 'spLoadOff'");
        target.spLoadOff = finder.castView(view1, R.id.sp_loadoff, "field 'spLoadOff'");
        view1 = finder.findRequiredView(source, R.id.sp_full_loading, "field 'spFullLoad'");
        target.spFullLoad = finder.castView(view1, R.id.sp_full_loading, "field 'spFullLoad'");
        view1 = finder.findRequiredView(source, R.id.act_driver, "field 'actDriver'");
        target.actDriver = finder.castView(view1, R.id.act_driver, "field 'actDriver'");
        view1 = finder.findRequiredView(source, R.id.sp_driver, "field 'spDriver'");
        target.spDriver = finder.castView(view1, R.id.sp_driver, "field 'spDriver'");
        view1 = finder.findRequiredView(source, R.id.tv_driver_code, "field 'tvDriverCode'");
        target.tvDriverCode = finder.castView(view1, R.id.tv_driver_code, "field 'tvDriverCode'");
        view1 = finder.findRequiredView(source, R.id.tv_driver_tel, "field 'tvDriverTel'");
        target.tvDriverTel = finder.castView(view1, R.id.tv_driver_tel, "field 'tvDriverTel'");
        view1 = finder.findRequiredView(source, R.id.act_supercargo, "field 'actSupercargo'");
        target.actSupercargo = finder.castView(view1, R.id.act_supercargo, "field 'actSupercargo'");
        view1 = finder.findRequiredView(source, R.id.sp_supercargo, "field 'spSupercargo'");
        target.spSupercargo = finder.castView(view1, R.id.sp_supercargo, "field 'spSupercargo'");
        view1 = finder.findRequiredView(source, R.id.tv_supercargo_code, "field 'tvSupercargoCode'");
        target.tvSupercargoCode = finder.castView(view1, R.id.tv_supercargo_code, "field 'tvSupercargoCode'");
        view1 = finder.findRequiredView(source, R.id.tv_supercargo_tel, "field 'tvSupercargoTel'");
        target.tvSupercargoTel = finder.castView(view1, R.id.tv_supercargo_tel, "field 'tvSupercargoTel'");
        view1 = finder.findRequiredView(source, R.id.sp_start_province, "field 'spStartProvince'");
        target.spStartProvince = finder.castView(view1, R.id.sp_start_province, "field 'spStartProvince'");
        view1 = finder.findRequiredView(source, R.id.sp_start_city, "field 'spStartCity'");
        target.spStartCity = finder.castView(view1, R.id.sp_start_city, "field 'spStartCity'");
        view1 = finder.findRequiredView(source, R.id.sp_start_area, "field 'spStartArea'");
        target.spStartArea = finder.castView(view1, R.id.sp_start_area, "field 'spStartArea'");
        view1 = finder.findRequiredView(source, R.id.sp_end_province, "field 'spEndProvince'");
        target.spEndProvince = finder.castView(view1, R.id.sp_end_province, "field 'spEndProvince'");
        view1 = finder.findRequiredView(source, R.id.sp_end_city, "field 'spEndCity'");
        target.spEndCity = finder.castView(view1, R.id.sp_end_city, "field 'spEndCity'");
        view1 = finder.findRequiredView(source, R.id.sp_end_area, "field 'spEndArea'");
        target.spEndArea = finder.castView(view1, R.id.sp_end_area, "field 'spEndArea'");
        view1 = finder.findRequiredView(source, R.id.et_through, "field 'etThrough'");
        target.etThrough = finder.castView(view1, R.id.et_through, "field 'etThrough'");
        view1 = finder.findRequiredView(source, R.id.et_begin_time, "field 'etBeginTime'");
        target.etBeginTime = finder.castView(view1, R.id.et_begin_time, "field 'etBeginTime'");
        view1 = finder.findRequiredView(source, R.id.et_end_time, "field 'etEndTime'");
        target.etEndTime = finder.castView(view1, R.id.et_end_time, "field 'etEndTime'");
        // Listener bindings start here. The description reads "method" rather than "field", so a
        // missing id is reported against the handler it would have driven.
        view1 = finder.findRequiredView(source, R.id.tv_loadoff, "method 'addChildView'");
        // DebouncingOnClickListener suppresses a second click that arrives in quick succession, so
        // a double tap calls the handler once.
        view1.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              // The clicked view goes straight to the handler, so the handler can read its id or
              // state.
              target.addChildView(
                p0
              );
            }
          });
        // Each time chooser has its own view and its own handler, so the four handlers below never
        // need to tell their sources apart.
        view1 = finder.findRequiredView(source, R.id.tv_choose_out, "method 'chooseOutTime'");
        view1.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.chooseOutTime(
                p0
              );
            }
          });
        view1 = finder.findRequiredView(source, R.id.tv_choose_back, "method 'chooseBackTime'");
        view1.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.chooseBackTime(
                p0
              );
            }
          });
        view1 = finder.findRequiredView(source, R.id.tv_choose_begin, "method 'chooseBeginTime'");
        view1.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.chooseBeginTime(
                p0
              );
            }
          });
        view1 = finder.findRequiredView(source, R.id.tv_choose_end, "method 'chooseEndTime'");
        view1.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.chooseEndTime(
                p0
              );
            }
          });
        // This view and the next both call the same onClick method, so onClick must use the passed
        // view, for example its id, to decide which search to run.
        view1 = finder.findRequiredView(source, R.id.textViewGoodsSearch, "method 'onClick'");
        view1.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(
                p0
              );
            }
          });
        view1 = finder.findRequiredView(source, R.id.textViewUintSearch, "method 'onClick'");
        view1.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(
                p0
              );
            }
          });
    }

    /**
     * Sets every injected field back to null, in the same order as inject, so target no longer
     * holds the views. The click listeners set in inject are not removed and still point at target
     * until their views are discarded.
     */
    @Override public void reset(T target) {
        target.maintainLayout = null;
        target.notMaintainLayout = null;
        target.childLayout = null;
        target.actTruck = null;
        target.spTruck = null;
        target.spTrailer = null;
        target.cbMaintain = null;
        target.chbPoison = null;
        target.tvWeight = null;
        target.tvTruckType = null;
        target.spDangerType = null;
        target.actDgName = null;
        target.etScheme = null;
        target.etPrice = null;
        target.etDistance = null;
        target.etLoadNum = null;
        target.etOutTime = null;
        target.etBackTime = null;
        target.spCheckCompany = null;
        target.spLoadOn = null;
        target.editTextLoadon = null;
        target.spLoadOff = null;
        target.spFullLoad = null;
        target.actDriver = null;
        target.spDriver = null;
        target.tvDriverCode = null;
        target.tvDriverTel = null;
        target.actSupercargo = null;
        target.spSupercargo = null;
        target.tvSupercargoCode = null;
        target.tvSupercargoTel = null;
        target.spStartProvince = null;
        target.spStartCity = null;
        target.spStartArea = null;
        target.spEndProvince = null;
        target.spEndCity = null;
        target.spEndArea = null;
        target.etThrough = null;
        target.etBeginTime = null;
        target.etEndTime = null;
    }
}
