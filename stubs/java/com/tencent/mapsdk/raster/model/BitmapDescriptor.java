// Stand-in for a marker icon of the Tencent map SDK (com.tencent.mapsdk.raster.model): nothing is drawn.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
}
