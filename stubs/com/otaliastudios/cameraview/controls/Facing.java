// Stand-in for the CameraView library (com.otaliastudios.cameraview.controls.Facing): which camera is used.
package com.otaliastudios.cameraview.controls;

public enum Facing { BACK, FRONT }
