// Stand-in for Fabric (io.fabric.sdk.android): a Fabric module.
package io.fabric.sdk.android;

public abstract class Kit {
}
