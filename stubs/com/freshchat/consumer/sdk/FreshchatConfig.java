/*
 * Stand-in (stubs/): the customer-chat service's settings. The real service cannot be had here.
 */
package com.freshchat.consumer.sdk;

public class FreshchatConfig {
    final String appId;
    boolean cameraCaptureEnabled = true;
    boolean gallerySelectionEnabled = true;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
    }

    public void setCameraCaptureEnabled(boolean enabled) {
        cameraCaptureEnabled = enabled;
    }

    public void setGallerySelectionEnabled(boolean enabled) {
        gallerySelectionEnabled = enabled;
    }
}
