// Stand-in for AndroidAutoSize's CancelAdapt (me.jessyan.autosize.internal): marks an activity left unadapted.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
