// Stand-in for the Android Image Cropper library (com.theartofdev.edmodo.cropper.CropImageView): only its option enums.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    public enum CropShape { RECTANGLE, OVAL }

    public enum Guidelines { OFF, ON_TOUCH, ON }
}
