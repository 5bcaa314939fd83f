/*
 * Binds the twelve views of a FormListAdapter row holder from a source view, and clears them
 * again. inject looks up each view by its resource id and casts it into the matching holder field.
 * The Finder's required lookup throws when an id is missing, and the message names the field.
 * reset nulls the same fields. FormListAdapter.ViewHolder's constructor runs inject through
 * ButterKnife.inject, so every id here must match an @InjectView annotation on the holder and
 * exist in list_item_form.
 */
package com.evrelia.dangerous.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrelia.dangerous.R;

public class FormListAdapter$ViewHolder$$ViewInjector<T extends FormListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The third argument of each lookup and cast is the description shown in the error when the id
   * is absent or the view has the wrong type. Keep it in step with the field name if a field is
   * renamed.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup. Each pair of lines finds a view, then casts and
    // stores it before the next lookup overwrites the local.
    view = finder.findRequiredView(source, R.id.form_number, "field 'tvFormNo'");
    target.tvFormNo = finder.castView(view, R.id.form_number, "field 'tvFormNo'");
    view = finder.findRequiredView(source, R.id.driver, "field 'tvDriver'");
    target.tvDriver = finder.castView(view, R.id.driver, "field 'tvDriver'");
    view = finder.findRequiredView(source, R.id.plate_number, "field 'tvPlateNo'");
    target.tvPlateNo = finder.castView(view, R.id.plate_number, "field 'tvPlateNo'");
    view = finder.findRequiredView(source, R.id.danger_name, "field 'tvDangerName'");
    target.tvDangerName = finder.castView(view, R.id.danger_name, "field 'tvDangerName'");
    view = finder.findRequiredView(source, R.id.load_number, "field 'tvLoadNum'");
    target.tvLoadNum = finder.castView(view, R.id.load_number, "field 'tvLoadNum'");
    view = finder.findRequiredView(source, R.id.out_time, "field 'tvOutTime'");
    target.tvOutTime = finder.castView(view, R.id.out_time, "field 'tvOutTime'");
    view = finder.findRequiredView(source, R.id.back_time, "field 'tvBackTime'");
    target.tvBackTime = finder.castView(view, R.id.back_time, "field 'tvBackTime'");
    view = finder.findRequiredView(source, R.id.from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.to, "field 'tvTo'");
    target.tvTo = finder.castView(view, R.id.to, "field 'tvTo'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.bt_tracks, "field 'btTracks'");
    target.btTracks = finder.castView(view, R.id.bt_tracks, "field 'btTracks'");
    view = finder.findRequiredView(source, R.id.bt_check, "field 'btCheck'");
    target.btCheck = finder.castView(view, R.id.bt_check, "field 'btCheck'");
  }

  /**
   * Nulls every field that inject sets, in the same order, so the holder stops pointing at the
   * row's views. A field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.tvFormNo = null;
    target.tvDriver = null;
    target.tvPlateNo = null;
    target.tvDangerName = null;
    target.tvLoadNum = null;
    target.tvOutTime = null;
    target.tvBackTime = null;
    target.tvFrom = null;
    target.tvTo = null;
    target.imageView = null;
    target.btTracks = null;
    target.btCheck = null;
  }
}
