// Stand-in for the AWS SDK (com.amazonaws.services.s3.model.CannedAccessControlList): who may read an uploaded object.
package com.amazonaws.services.s3.model;

public enum CannedAccessControlList {
    Private("private"), PublicRead("public-read");

    private final String header;

    CannedAccessControlList(String header) {
        this.header = header;
    }

    @Override
    public String toString() {
        return header;
    }
}
