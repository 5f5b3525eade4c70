/*
 * Holds a status-id key string and a static, mutable list shared across the process.
 */
package com.garrotia.Utils;

import java.util.ArrayList;

public class Constants {

    public static String iStatusId = "iStatusId";
    public static ArrayList<String> alIStatusId = new ArrayList<>();

}
