/*
 * Abstracts how a Camera is obtained, so callers need not call Camera.open directly.
 */
package com.zalnetix.shop.bracode.camera;

import android.hardware.Camera;

/**
 * @description: 获取相机的接口
 */
public interface OpenCameraInterface {
    Camera open();
}
