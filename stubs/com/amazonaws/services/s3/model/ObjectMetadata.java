// Stand-in for the AWS SDK (com.amazonaws.services.s3.model.ObjectMetadata): headers of an uploaded object.
package com.amazonaws.services.s3.model;

public class ObjectMetadata {
    private String contentType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
