/*
 * Subclasses the support library FileProvider unchanged, giving the app its own provider class.
 */
package com.valbetia.utils;

import android.support.v4.content.FileProvider;

public class KukeFileProvider extends FileProvider {
}
