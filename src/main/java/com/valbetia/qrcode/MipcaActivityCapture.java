package com.valbetia.qrcode;

/**
 * Stand-in for the oldest version's QR scanner (the camera is a device this host does not have):
 * the same plain screen as CaptureActivity, where the text a QR code holds is typed in. It answers
 * as the scanner does: RESULT_OK with the text in the "result" extra (HomePageActivity's
 * onActivityResult reads it); back returns RESULT_CANCELED.
 */
public class MipcaActivityCapture extends CaptureActivity {
}
