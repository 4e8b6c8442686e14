// Stand-in for the AWS SDK (com.amazonaws.services.s3.AmazonS3Client): an S3 client for a region.
package com.amazonaws.services.s3;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.regions.Region;

public class AmazonS3Client {
    private final Region region;

    public AmazonS3Client(AWSMobileClient credentialsProvider, Region region) {
        this.region = region;
    }

    public Region getRegion() {
        return region;
    }
}
