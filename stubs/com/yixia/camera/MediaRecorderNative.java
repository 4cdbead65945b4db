// Stand-in for the yixia video recorder SDK (com.yixia.camera.MediaRecorderNative): the recorder the app uses;
// all of its work is in MediaRecorderBase.
package com.yixia.camera;

public class MediaRecorderNative extends MediaRecorderBase {
}
