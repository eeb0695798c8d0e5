/*
 * Declares an empty class in the SDK package, with no members.
 */
package com.mp.rewardsathi.SDKs;

public class Bitlabs_SDK {
}
