/*
 * Binds the view fields of FormViewActivity to views found in a source by resource id, and clears
 * them again. inject runs one lookup pair per field: findRequiredView locates the view by id and
 * fails with the quoted field description when it is missing, then castView converts it to the
 * field's declared type (LinearLayout for childLayout, TextView for the rest). reset sets every
 * one of those fields back to null so the target stops holding views. The ids and field names here
 * must stay in step with the @InjectView annotations in FormViewActivity, so a new annotated field
 * needs a lookup pair in inject and a null line in reset.
 */
package com.evrelia.dangerous.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrelia.dangerous.R;

/**
 * Binds a FormViewActivity or any subclass, which is why the fields are reached through T rather
 * than a fixed type.
 */
public class FormViewActivity$$ViewInjector<T extends FormViewActivity> implements
		ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted text only labels the error when the id is absent from the source; it does not
		// affect which view is found.
		view = (View) finder.findRequiredView(source, R.id.layout_loadoff, "field 'childLayout'");
		// The cast must match the field's type; a layout that puts a different widget under this
		// id fails here rather than later in the activity.
		target.childLayout = (LinearLayout) finder.castView(view, R.id.layout_loadoff, "field 'childLayout'");
		view = (View) finder.findRequiredView(source, R.id.plate_number, "field 'plateNo'");
		target.plateNo = (TextView) finder.castView(view, R.id.plate_number, "field 'plateNo'");
		view = (View) finder.findRequiredView(source, R.id.trailer_number, "field 'trailerNo'");
		target.trailerNo = (TextView) finder.castView(view, R.id.trailer_number, "field 'trailerNo'");
		view = (View) finder.findRequiredView(source, R.id.weight, "field 'weight'");
		target.weight = (TextView) finder.castView(view, R.id.weight, "field 'weight'");
		view = (View) finder.findRequiredView(source, R.id.truck_type, "field 'truckType'");
		target.truckType = (TextView) finder.castView(view, R.id.truck_type, "field 'truckType'");
		view = (View) finder.findRequiredView(source, R.id.danger_name, "field 'dangerName'");
		target.dangerName = (TextView) finder.castView(view, R.id.danger_name, "field 'dangerName'");
		view = (View) finder.findRequiredView(source, R.id.danger_type, "field 'dangerType'");
		target.dangerType = (TextView) finder.castView(view, R.id.danger_type, "field 'dangerType'");
		view = (View) finder.findRequiredView(source, R.id.scheme, "field 'scheme'");
		target.scheme = (TextView) finder.castView(view, R.id.scheme, "field 'scheme'");
		view = (View) finder.findRequiredView(source, R.id.price, "field 'price'");
		target.price = (TextView) finder.castView(view, R.id.price, "field 'price'");
		view = (View) finder.findRequiredView(source, R.id.distance, "field 'distance'");
		target.distance = (TextView) finder.castView(view, R.id.distance, "field 'distance'");
		view = (View) finder.findRequiredView(source, R.id.load_number, "field 'loadNum'");
		target.loadNum = (TextView) finder.castView(view, R.id.load_number, "field 'loadNum'");
		view = (View) finder.findRequiredView(source, R.id.out_time, "field 'outTime'");
		target.outTime = (TextView) finder.castView(view, R.id.out_time, "field 'outTime'");
		view = (View) finder.findRequiredView(source, R.id.back_time, "field 'backTime'");
		target.backTime = (TextView) finder.castView(view, R.id.back_time, "field 'backTime'");
		view = (View) finder.findRequiredView(source, R.id.check_company, "field 'checkCompany'");
		target.checkCompany = (TextView) finder.castView(view, R.id.check_company, "field 'checkCompany'");
		view = (View) finder.findRequiredView(source, R.id.load_on, "field 'loadOn'");
		target.loadOn = (TextView) finder.castView(view, R.id.load_on, "field 'loadOn'");
		view = (View) finder.findRequiredView(source, R.id.load_off, "field 'loadOff'");
		target.loadOff = (TextView) finder.castView(view, R.id.load_off, "field 'loadOff'");
		view = (View) finder.findRequiredView(source, R.id.full_loading, "field 'fullLoading'");
		target.fullLoading = (TextView) finder.castView(view, R.id.full_loading, "field 'fullLoading'");
		view = (View) finder.findRequiredView(source, R.id.driver_name, "field 'driverName'");
		target.driverName = (TextView) finder.castView(view, R.id.driver_name, "field 'driverName'");
		view = (View) finder.findRequiredView(source, R.id.driver_code, "field 'driverCode'");
		target.driverCode = (TextView) finder.castView(view, R.id.driver_code, "field 'driverCode'");
		view = (View) finder.findRequiredView(source, R.id.driver_tel, "field 'driverTel'");
		target.driverTel = (TextView) finder.castView(view, R.id.driver_tel, "field 'driverTel'");
		view = (View) finder.findRequiredView(source, R.id.supercargo_name, "field 'supercargoName'");
		target.supercargoName = (TextView) finder.castView(view, R.id.supercargo_name, "field 'supercargoName'");
		view = (View) finder.findRequiredView(source, R.id.supercargo_code, "field 'supercargoCode'");
		target.supercargoCode = (TextView) finder.castView(view, R.id.supercargo_code, "field 'supercargoCode'");
		view = (View) finder.findRequiredView(source, R.id.supercargo_tel, "field 'supercargoTel'");
		target.supercargoTel = (TextView) finder.castView(view, R.id.supercargo_tel, "field 'supercargoTel'");
		// These last three ids bind the route fields, which initView fills only when truck, driver
		// and supercargo were all found.
		view = (View) finder.findRequiredView(source, R.id.from, "field 'from'");
		target.from = (TextView) finder.castView(view, R.id.from, "field 'from'");
		view = (View) finder.findRequiredView(source, R.id.to, "field 'to'");
		target.to = (TextView) finder.castView(view, R.id.to, "field 'to'");
		view = (View) finder.findRequiredView(source, R.id.through, "field 'through'");
		target.through = (TextView) finder.castView(view, R.id.through, "field 'through'");
	}

	/**
	 * Must mirror inject field for field; any field left out here keeps a reference to its view
	 * after reset.
	 */
	@Override
	public void reset(T target) {
		target.childLayout = null;
		target.plateNo = null;
		target.trailerNo = null;
		target.weight = null;
		target.truckType = null;
		target.dangerName = null;
		target.dangerType = null;
		target.scheme = null;
		target.price = null;
		target.distance = null;
		target.loadNum = null;
		target.outTime = null;
		target.backTime = null;
		target.checkCompany = null;
		target.loadOn = null;
		target.loadOff = null;
		target.fullLoading = null;
		target.driverName = null;
		target.driverCode = null;
		target.driverTel = null;
		target.supercargoName = null;
		target.supercargoCode = null;
		target.supercargoTel = null;
		target.from = null;
		target.to = null;
		// Last field bound in inject is also the last cleared, keeping the two lists in the same
		// order for easy comparison.
		target.through = null;
	}
}
