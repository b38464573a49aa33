/*
 * Stand-in for Google Maps' MapView (the real one draws through Play services, which cannot run
 * here). Only what the map screens call: the lifecycle calls, which have nothing to do, and
 * getMapAsync. It draws a plain placeholder with the markers as dots, and a tap gives the map's
 * click listener the point under it, from the camera target at the centre and the zoom.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends View {

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(200, 230, 201));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    /** Hands the map over on the main thread, as the real view does once it is ready. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /** Pixels per degree at the camera's zoom: 256 * 2^zoom pixels span 360 degrees. */
    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.getCameraPosition().zoom) / 360;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
            LatLng centre = map.getCameraPosition().target;
            double scale = pixelsPerDegree();
            map.clickListener.onMapClick(new LatLng(
                    centre.latitude - (event.getY() - getHeight() / 2f) / scale,
                    centre.longitude + (event.getX() - getWidth() / 2f) / scale));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LatLng centre = map.getCameraPosition().target;
        double scale = pixelsPerDegree();
        paint.setColor(Color.rgb(198, 40, 40));
        for (Marker marker : map.getMarkers()) {
            float x = (float) (getWidth() / 2f + (marker.getPosition().longitude - centre.longitude) * scale);
            float y = (float) (getHeight() / 2f - (marker.getPosition().latitude - centre.latitude) * scale);
            canvas.drawCircle(x, y, 12, paint);
        }
    }
}
