// Stand-in for the AWS SDK (com.amazonaws.regions.Region): a region name.
package com.amazonaws.regions;

public final class Region {
    private final String name;

    Region(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
