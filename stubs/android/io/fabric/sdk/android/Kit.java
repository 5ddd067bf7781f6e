/*
 * Stand-in for Fabric's Kit base class (see Fabric.java in this folder).
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
