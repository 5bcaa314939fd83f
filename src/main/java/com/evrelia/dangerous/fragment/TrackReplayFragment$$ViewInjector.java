/*
 * Binds the replay screen's views to TrackReplayFragment. inject looks up each view under the
 * given source and stores seven of them in the fragment's fields. It also routes clicks on the
 * five playback buttons to the fragment's onClick. reset clears the same seven fields. The
 * fragment's ButterKnife.inject call with its root view is what reaches inject.
 */
package com.evrelia.dangerous.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrelia.dangerous.R;

public class TrackReplayFragment$$ViewInjector<T extends TrackReplayFragment> implements ButterKnife.Injector<T> {
    /**
     * Every lookup is required, so a layout missing any of these ids fails here, and the quoted
     * description names the field or method in the error. castView gives the view the field's
     * declared type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
        view = finder.findRequiredView(source, R.id.tv_plate_no, "field 'tvPlateNo'");
        target.tvPlateNo = finder.castView(view, R.id.tv_plate_no, "field 'tvPlateNo'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
        target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
        view = finder.findRequiredView(source, R.id.tv_play_speed, "field 'tvPlaySpeed'");
        target.tvPlaySpeed = finder.castView(view, R.id.tv_play_speed, "field 'tvPlaySpeed'");
        // Play and pause are both stored and clickable, so one lookup serves both the field and
        // the listener.
        view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
        target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
        // DebouncingOnClickListener drops taps that arrive before the main thread has handled the
        // previous one, then forwards to onClick through doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'onClick'");
        target.ivPause = finder.castView(view, R.id.iv_pause, "field 'ivPause'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Stop, forward and rewind are only clickable. The fragment keeps no field for them, so
        // reset has nothing to clear for these three.
        view = finder.findRequiredView(source, R.id.iv_stop, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_forward, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_rewind, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls only the seven stored fields; the listeners set in inject stay on their views.
     */
    @Override public void reset(T target) {
        target.mMapView = null;
        target.tvPlateNo = null;
        target.tvDate = null;
        target.tvInfo = null;
        target.tvPlaySpeed = null;
        target.ivPlay = null;
        target.ivPause = null;
    }
}
