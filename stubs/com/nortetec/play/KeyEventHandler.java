// Stand-in for the cloud-phone play SDK's input target.
package com.nortetec.play;

public interface KeyEventHandler {
}
