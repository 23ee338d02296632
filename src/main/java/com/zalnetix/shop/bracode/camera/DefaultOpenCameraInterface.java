/*
 * Implements the camera-opening interface by opening the device's default camera.
 */
package com.zalnetix.shop.bracode.camera;

import android.hardware.Camera;

final class DefaultOpenCameraInterface implements OpenCameraInterface {

    @Override
    public Camera open() {
        return Camera.open();
    }
}
