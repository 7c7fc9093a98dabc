// Stand-in for the marker icon factory of the Tencent map SDK (com.tencent.mapsdk.raster.model).
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor();
    }
}
