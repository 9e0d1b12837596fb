// Plain stand-in for an internal class of the Open Measurement SDK bundled with the Chartboost ad SDK: walks the view tree
// while measuring: h() starts or resumes, g() pauses, j() stops.
package com.iab.omid.library.chartboost.walking;

public class TreeWalker {
    private static final TreeWalker INSTANCE = new TreeWalker();
    private boolean running;

    public static TreeWalker getInstance() {
        return INSTANCE;
    }

    public synchronized void h() {
        running = true;
    }

    public synchronized void g() {
        running = false;
    }

    public synchronized void j() {
        running = false;
    }
}
