/*
 * Empty serializable type with no fields or methods.
 */
package com.valbetia.bean;

import java.io.Serializable;

public class SummaryInfoBean implements Serializable {
}
