// Plain stand-in for an internal class of the Open Measurement SDK bundled with the Mintegral ad SDK: builds the volume observer.
package com.iab.omid.library.mmadbridge.devicevolume;

import android.content.Context;
import android.os.Handler;

public class e_2 {
    public d_2 a(Handler handler, Context context, a_2 reader, c_2 callback) {
        return new d_2(handler, context, reader, callback);
    }
}
