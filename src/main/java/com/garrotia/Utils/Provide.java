/*
 * Uses the support library FileProvider unchanged under this class name.
 */
package com.garrotia.Utils;

import android.support.v4.content.FileProvider;

public class Provide extends FileProvider {
}
