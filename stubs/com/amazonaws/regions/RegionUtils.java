// Stand-in for the AWS SDK (com.amazonaws.regions.RegionUtils): looks a region up by name.
package com.amazonaws.regions;

public final class RegionUtils {
    private RegionUtils() {
    }

    public static Region getRegion(String name) {
        return name == null || name.isEmpty() ? null : new Region(name);
    }
}
