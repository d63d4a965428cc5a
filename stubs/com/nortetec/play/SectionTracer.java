// Stand-in for the cloud-phone play SDK's trace sections, over android.os.Trace.
package com.nortetec.play;

import android.os.Trace;

class SectionTracer {
    static void begin(String name) { Trace.beginSection(name); }

    static void end() { Trace.endSection(); }
}
