// Stand-in for a marker of the Tencent map SDK (com.tencent.mapsdk.raster.model): it keeps its
// options and whether its info window is shown; nothing is drawn.
package com.tencent.mapsdk.raster.model;

public class Marker {

    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }
}
