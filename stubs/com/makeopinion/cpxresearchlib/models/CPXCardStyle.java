// Stand-in for the CPX Research survey SDK's card style (not served by any registry here).
package com.makeopinion.cpxresearchlib.models;

public enum CPXCardStyle {
    DEFAULT
}
